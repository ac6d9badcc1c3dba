/*
 * Shows the drink history screen: a grid of reward cups and a line chart of recent daily drink
 * counts. onCreate sets the layout and chart colors, then initViewState finds the views and wires
 * the grid adapter and the chart callback, and loadData starts two independent requests. The
 * drink-info reply fills drinkItemVoList, id and DEFAULT_CUP_NUMBER_COLOR, which GoldAdapter reads
 * when the grid redraws, and it loads a floor image behind the grid. The curve reply shows or
 * hides the chart block and feeds it at most seven points, and tapping a point writes its date and
 * count into the two header texts.
 */
package com.elrivel.reward.business.drink.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.DrinkConfigVo;
import com.elrivel.reward.Vo.DrinkItemVo;
import com.elrivel.reward.Vo.DrinkVo;
import com.elrivel.reward.activity.BaseBusinessActivity;
import com.elrivel.reward.business.drink.vo.WaterCurveVo;
import com.elrivel.reward.business.drink.vo.WaterRecordData;
import com.elrivel.reward.business.health.data.OtherApiModel;
import com.elrivel.reward.model.DrinkControlModel;
import com.elrivel.reward.util.jump.FunJumpUtils;
import com.elrivel.reward.view.MyGridView;
import com.elrivel.util.Subscriber;
import com.elrivel.util.glide.GlideApp;
import com.elrivel.view.chart.LineChartData;
import com.elrivel.view.chart.LineChartView;

import java.util.ArrayList;
import java.util.List;

public class DrinkCurveActivity extends BaseBusinessActivity{

    private View ll_water_curve;
    private TextView tv_date;
    private TextView tv_water_num;
    private LineChartView line_chart;
    /**
     * Fixed third argument given to every LineChartData built in getLineChartDatas, the same for
     * each day.
     */
    private static final int ALL_COUNT = 8;
    private View drink_gold_taizi;
    private GoldAdapter goldAdapter;
    private List<DrinkItemVo> drinkItemVoList;
    /**
     * Label color for cups that are not grayed out. It is set from the selected style's config
     * when drink info arrives, and stays 0 until then.
     */
    private int DEFAULT_CUP_NUMBER_COLOR;
    /**
     * Current id from the drink-info reply; GoldAdapter draws cups whose id is below it in gray.
     */
    private int id;
    /**
     * Glide options for the floor image: cached on disk in all forms, sized to a screenWidth
     * square and fitted inside it, with a transparent placeholder. screenWidth is read when this
     * field initializer runs.
     */
    private RequestOptions defaultOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(screenWidth, screenWidth).fitCenter()
            .placeholder(R.color.tranparent);

    /**
     * Turns each curve entry into one chart point, in list order, carrying its date and drink
     * count. A null or empty input gives an empty list rather than null.
     */
    private List<LineChartData> getLineChartDatas(List<WaterCurveVo> curveVoList) {
        List<LineChartData> result = new ArrayList<>();
              if (curveVoList != null && curveVoList.size() > 0){
                  for (WaterCurveVo waterCurveVo : curveVoList) {
                      LineChartData lineChartData = new LineChartData(waterCurveVo.getDate(), waterCurveVo.getDrinkNum(), ALL_COUNT);
                              result.add(lineChartData);
                          }
                  }
        return result;
    }

    @Override
    protected void initViewState() {
        ll_water_curve = findViewById(R.id.ll_water_curve);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_water_num = (TextView) findViewById(R.id.tv_water_num);
        drink_gold_taizi = findViewById(R.id.drink_gold_taizi);
        MyGridView mGridView = (MyGridView) findViewById(R.id.grid_view);
        line_chart = (LineChartView) findViewById(R.id.line_chart);
        goldAdapter = new GoldAdapter();
        mGridView.setAdapter(goldAdapter);
        // Opens the drink screen through the app's reward URI, passing an empty bundle.
        findViewById(R.id.tv_jump_drink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FunJumpUtils.jumpActivity(DrinkCurveActivity.this, "reward://drink?Login=1", new Bundle());
            }
        });

        // When the chart reports a selected point, its date and current count replace the header
        // texts. A null point leaves them as they were.
        line_chart.setOnCallBack(new LineChartView.OnCallBack() {
            @Override
            public void callBack(int i, LineChartData mLineChartData) {
                if (mLineChartData == null) return;
                if (tv_date != null){
                    tv_date.setText(mLineChartData.getDate());
                }
                if (tv_water_num != null){
                    tv_water_num.setText(String.valueOf(mLineChartData.getCurCount()));
                }
            }
        });
    }

    /**
     * Grid adapter over drinkItemVoList. It shows nothing until drink info arrives, since the
     * count is 0 while the list is null.
     */
    private class GoldAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return drinkItemVoList == null?0:drinkItemVoList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            DrinkItemVo drinkItemVo = drinkItemVoList.get(i);
            // Each call inflates a new item view and fills it from scratch.
            View inflate = LayoutInflater.from(DrinkCurveActivity.this).inflate(R.layout.drink_gold_item2, null);
            ImageView img_red_packet = (ImageView) inflate.findViewById(R.id.img_red_packet);
            TextView red_packet_time  = (TextView) inflate.findViewById(R.id.red_packet_time);
            TextView cup_number  = (TextView) inflate.findViewById(R.id.cup_number);
            // Cup labels count from one: position 0 reads 第1杯 and position 2 reads 第3杯.
            cup_number.setText(String.format("第%s杯", (i + 1)));

            // Cups whose id is below the current id are drawn gray, and the rest in color. For
            // example, with id 3 a cup with id 2 is gray and a cup with id 3 is not. In both
            // branches the last position shows a box icon and no gold amount, while every other
            // position shows its reward gold.
            if (drinkItemVo.getId() < id){
                if (i == drinkItemVoList.size() - 1){
                    img_red_packet.setImageResource(R.mipmap.drink_box_icon_gray);
                } else {
                    red_packet_time.setText(String.valueOf(drinkItemVo.getRewardGold()));
                    img_red_packet.setImageResource(R.mipmap.drink_gold_icon_gray);
                    red_packet_time.setTextColor(Color.parseColor("#B7B7B7"));
                }
                cup_number.setTextColor(Color.parseColor("#B7B7B7"));
            }else{
                if (i == drinkItemVoList.size() - 1){
                    img_red_packet.setImageResource(R.mipmap.drink_box_icon);
                } else {
                    red_packet_time.setText(String.valueOf(drinkItemVo.getRewardGold()));
                    img_red_packet.setImageResource(R.mipmap.drink_gold_icon);
                    red_packet_time.setTextColor(Color.WHITE);
                }
                cup_number.setTextColor(DEFAULT_CUP_NUMBER_COLOR);
            }
            return inflate;
        }
    }

    @Override
    protected void loadData() {
        // Drink-info reply: stores the cup list, the current id and the label color, redraws the
        // grid, then loads the floor image.
        DrinkControlModel.getDrinkInfo(new Subscriber<DrinkVo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(DrinkVo drinkVo) {
                if(drinkVo!=null&& drinkVo.getList()!=null){
                    // Stops before touching any view once the screen is already closing.
                    if (isFinishing()) {
                        return;
                    }
                    drinkItemVoList = drinkVo.getList();
                    id = drinkVo.getId();
                    // Picks the style config at the selected index. Its font color and floor image
                    // url set the grid's look.
                    DrinkConfigVo drinkConfigVo = drinkVo.getStyle().getConfigList().get(drinkVo.getStyle().getSelectNum());
                    DEFAULT_CUP_NUMBER_COLOR = Color.parseColor(drinkConfigVo.getGoldFloorFontColor());
                    // Redraws the grid only after the list, id and color are all set, so every row
                    // is built from the new values together.
                    goldAdapter.notifyDataSetChanged();
                    if (!isFinishing()) {
                        GlideApp.with(DrinkCurveActivity.this).applyDefaultRequestOptions(defaultOptions).load(drinkConfigVo.getGoldFloorUrl())
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                        if (drink_gold_taizi != null) {
                                            // The loaded image becomes the background of the floor
                                            // view behind the grid.
                                            drink_gold_taizi.setBackgroundDrawable(drawable);
                                        }
                                    }
                                });
                    }
                }

            }
        });

        // Curve reply: an error or an empty report list hides the whole chart block.
        OtherApiModel.getWaterCurveAbout(new Subscriber<WaterRecordData>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (ll_water_curve != null) {
                    ll_water_curve.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNext(WaterRecordData waterRecordData) {
                List<WaterCurveVo> reportList = waterRecordData.getReportList();
                if (reportList != null && reportList.size() > 0) {
                    if (ll_water_curve != null) {
                        ll_water_curve.setVisibility(View.VISIBLE);
                    }
                    final List<WaterCurveVo> curveVos;
                    // Only the first seven entries are charted; ten entries, for example, give
                    // points for indexes 0 to 6. subList returns a view backed by reportList, not
                    // a copy.
                    if (reportList.size() > 7) {
                        curveVos = reportList.subList(0, 7);
                    } else {
                        curveVos = reportList;
                    }
                    List<LineChartData> lineChartDatas = getLineChartDatas(curveVos);
                    if (line_chart != null){
                        // colors is filled in onCreate before loadData starts the request, so it
                        // is ready by the time this reply arrives.
                        line_chart.setData(lineChartDatas, colors);
                    }
                } else {
                    if (ll_water_curve != null) {
                        ll_water_curve.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    private int[] colors;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drink_record);
        setPageTitle("喝水记录");
        // Nine chart colors, in the order handed to the chart. They must exist before loadData is
        // called below.
        colors = new int[]{getResources().getColor(R.color.line_chart_colorf), getResources().getColor(R.color.line_chart_colord),
                getResources().getColor(R.color.line_chart_colorb), getResources().getColor(R.color.line_chart_color9),
                getResources().getColor(R.color.line_chart_color7), getResources().getColor(R.color.line_chart_color5),
                getResources().getColor(R.color.line_chart_color3), getResources().getColor(R.color.line_chart_color1),
                getResources().getColor(R.color.line_chart_color0)};
        // The views and the adapter are set up before the requests start, since the replies write
        // into them.
        initViewState();
        loadData();
    }

}
