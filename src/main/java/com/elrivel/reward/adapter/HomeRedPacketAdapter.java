/*
 * Shows red packets in an adapter-backed list, choosing each RedPacketVo's image and whether the
 * countdown and coin text are visible from its status. While a packet has status 1, its
 * TimeRunTextView runs a countdown started from the item data. When that countdown ends, the
 * listener sets the item to status 3 on the UI thread and refreshes the list, so the row redraws
 * as a full packet with its timer stopped. The list is held by reference, so setData and
 * closeRedPacket change what getCount and getView see.
 */
package com.elrivel.reward.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivel.reward.R;
import com.elrivel.reward.Vo.RedPacketVo;
import com.elrivel.reward.view.TimeRunTextView;

import java.util.List;

/**
 * 首页红包
 */
public class HomeRedPacketAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<RedPacketVo> list;
    private Context mContext;

    public HomeRedPacketAdapter(Context context, List<RedPacketVo> data) {
        this.mContext = context;
        this.list = data;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return this.list == null ? 0 : this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 按控件宽度缩小文字，使时间文本能完整显示
     *
     * @param width   文本控件宽度
     * @param timeStr 时间格式
     * @return 调整后的文字大小
     */
    private static float adjustTvTextSize(TextView textView, int width, String timeStr) {
        float textSize;
        float tempSize;
        // Usable width is the given width minus the horizontal padding and a further 5 pixels.
        // With a width of 45 and padding of 4 on each side, the text must fit in 32 pixels.
        int mLineWidth = width - textView.getPaddingLeft() - textView.getPaddingRight() - 5;//需要再减去5（这是一个估值，暂时没有找到其他方法减去getPaint().measureText(timeStr)和width的误差）
        if (mLineWidth <= 0 || TextUtils.isEmpty(timeStr)) {
            return textView.getPaint().getTextSize();
        }
        // A copy of the view's paint is shrunk, so measuring does not change the view until the
        // final size is known.
        TextPaint textPaintClone = new TextPaint(textView.getPaint());
        tempSize = textPaintClone.getTextSize();
        // The size drops one pixel at a time until the sample string fits. The result is the
        // starting size minus the fewest whole pixels that make the string fit.
        while (textPaintClone.measureText(timeStr) > mLineWidth) {
            tempSize = tempSize - 1;
            textPaintClone.setTextSize(tempSize);
        }
        // The paint size is in pixels, and it is applied here as pixels, so the shown size matches
        // the measured one.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempSize);
        textSize = tempSize;
        return textSize;
    }

    public void setData(List<RedPacketVo> data) {
        this.list = data;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_red_packet_item, null);
        }
        RedPacketVo data = list.get(position);

        final ImageView img_red_packet = (ImageView) convertView.findViewById(R.id.img_red_packet);
        final TimeRunTextView tv_red_packet_time = (TimeRunTextView) convertView.findViewById(R.id.red_packet_time);
        final TextView tv_red_packet_coin = (TextView) convertView.findViewById(R.id.red_packet_coin);

        switch (data.getStatus()){
            // Status 0 has no statements of its own and falls through to status 3, so both show
            // the full packet with the timer hidden and stopped.
            case 0:

            case 3:
                img_red_packet.setImageResource(R.mipmap.red_packet_full);
                tv_red_packet_time.setVisibility(View.GONE);
                tv_red_packet_coin.setVisibility(View.GONE);
                tv_red_packet_time.stopTime();
                break;
            case 1:
                img_red_packet.setImageResource(R.mipmap.red_packet_empty);
                tv_red_packet_time.setVisibility(View.VISIBLE);
                tv_red_packet_coin.setText(String.valueOf(data.getRewardGold()));
                tv_red_packet_coin.setVisibility(View.VISIBLE);


                // The countdown is started first. The text is then fitted to a 45-pixel width,
                // using 00:00:00 as the sample time string.
                tv_red_packet_time.startTime(data);
                adjustTvTextSize(tv_red_packet_time, 45, "00:00:00");
                tv_red_packet_time.setTimeViewListener(new TimeRunTextView.OnTimeViewListener() {
                    @Override
                    public void onTimeStart() {
                    }

                    @Override
                    public void onTimeEnd() {
                        // The end callback posts to the UI thread through the Activity, because
                        // closeRedPacket changes the list and calls notifyDataSetChanged. With a
                        // context that is not an Activity, nothing happens.
                        if (mContext instanceof Activity) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                            public void run() {
                                    closeRedPacket(position);
                                }
                            });
                        }
                    }
                });
                break;
            case 2:
                img_red_packet.setImageResource(R.mipmap.red_packet_zero);
                tv_red_packet_time.setVisibility(View.GONE);
                tv_red_packet_coin.setVisibility(View.GONE);
                tv_red_packet_time.stopTime();
                break;
        }
        return convertView;
    }

    private void closeRedPacket(int position) {
        list.get(position).setStatus(3);
        notifyDataSetChanged();
    }
}
