/*
 * Runs the daily water-drinking reward screen. On creation it loads the user's drink progress from
 * DrinkControlModel, fills a grid of cups with their gold rewards, styles the cup, backgrounds and
 * button from a server-chosen theme, and starts a looping barrage of user comments. A tap on the
 * button or the cup plays a scale animation and then a one-shot GIF, and only then calls
 * JustDrink. Its reply opens the success screen, claims the gold and reloads the data, so the grid
 * and the button follow the new current cup id. The fields id, drinkVo and drinkItemVoList are
 * rewritten by every successful loadData and read by GoldAdapter, resetBtn and JustDrink.
 */
package com.elrivel.reward.business.drink;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.DrinkBarrageVo;
import com.elrivel.reward.Vo.DrinkConfigVo;
import com.elrivel.reward.Vo.DrinkHintData;
import com.elrivel.reward.Vo.DrinkItemVo;
import com.elrivel.reward.Vo.DrinkStyleVo;
import com.elrivel.reward.Vo.DrinkVo;
import com.elrivel.reward.activity.BaseBusinessActivity;
import com.elrivel.reward.business.drink.activity.DrinkCurveActivity;
import com.elrivel.reward.business.drink.activity.DrinkSuccess2Activity;
import com.elrivel.reward.business.drink.adapter.DrinkHintAdapter;
import com.elrivel.reward.business.drink.adapter.DrinkThemeAdapter;
import com.elrivel.reward.business.drink.view.DrinkCalendarDialog;
import com.elrivel.reward.business.drink.view.DrinkDanmuDialog;
import com.elrivel.reward.data.AdIdHelper;
import com.elrivel.reward.login.LoginHomeActivity;
import com.elrivel.reward.model.DrinkControlModel;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.reward.step.StepUtil;
import com.elrivel.reward.template.VideoAdDialogUseManager1;
import com.elrivel.reward.view.DrinkTimeRunTextView;
import com.elrivel.reward.view.FullScreenAdHelper;
import com.elrivel.reward.view.MyGridView;
import com.elrivel.reward.view.cbarrage.Barrage;
import com.elrivel.reward.view.cbarrage.BarrageDataAdapter;
import com.elrivel.reward.view.cbarrage.CBarrageView;
import com.elrivel.util.AnimUtils;
import com.elrivel.util.CalendarReminderUtils;
import com.elrivel.util.CanClearSpUtils;
import com.elrivel.util.DateUtils;
import com.elrivel.util.StatusBarUtils;
import com.elrivel.util.Subscriber;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.glide.GlideApp;
import com.elrivel.util.glide.GlideLoadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DrinkActivity extends BaseBusinessActivity {
    /**
     * Notice text colour handed to DrinkHintAdapter when it is built; initDefaultUI replaces it
     * with the theme's notice font colour, but only once the adapter exists.
     */
    private String DEFAULT_VIEW_PAGER_COLOR = "#10455c";
    /**
     * Colour int for the labels of cups not yet passed; it is the default int until initDefaultUI
     * parses the theme's gold floor font colour, and a parse failure leaves the previous value.
     */
    private int DEFAULT_CUP_NUMBER_COLOR;
    /**
     * Barrage text and background colours given to BarrageDataAdapter when it is built;
     * getBarrageList overwrites both before initDanmu runs, and a theme pick updates them through
     * changeColor.
     */
    private String DEFAULT_DANMU_COLOR = "#ffffff";
    private String DEFAULT_DANMU_BG = "#4D000000";

    /**
     * Surface that scrolls the comment barrage; MyHandler feeds it one item at a time and
     * onDestroy releases it.
     */
    @BindView(R.id.sv_danmaku)
    CBarrageView cBarrageView;
    @BindView(R.id.iv_mark)
    ImageView iv_mark;
    @BindView(R.id.cup_full)
    ImageView cup_full;
    @BindView(R.id.cup_img)
    ImageView cup_img;
    @BindView(R.id.cup_zhezhao)
    ImageView cup_zhezhao;
    @BindView(R.id.cup_layout)
    RelativeLayout cup_layout;

    /**
     * Drink button, which can also run a countdown through startTime; its onTimeEnd listener turns
     * it back into a tappable button.
     */
    @BindView(R.id.btn_drink)
    DrinkTimeRunTextView btn_drink;
    @BindView(R.id.drink_record)
    ImageView drink_record;
    @BindView(R.id.drink_barrage_num)
    TextView drink_barrage_num;
    @BindView(R.id.drink_barrage_num_layout)
    LinearLayout drink_barrage_num_layout;
    @BindView(R.id.drink_gold_taizi)
    View drink_gold_taizi;
    @BindView(R.id.iv_danmu_edit)
    ImageView iv_danmu_edit;

    /**
     * Preferences file holding only the flag for the current day; checkCalendarPermission clears
     * it before writing a new one.
     */
    private static final String WRITE_CALENDAR_SP_NAME = "write_drink_calendar_sp_name";
    /**
     * Key prefix; joined with dayStr it marks the day the calendar offer was shown, for example a
     * prefix plus 20240101.
     */
    private static final String CALENDAR = "drink_calendar";

    private CanClearSpUtils spUtils;

    @BindView(R.id.vp_drink_hint)
    ViewPager vp_drink_hint;

    /**
     * Today's date as yyyyMMdd, captured once in onCreate, so an activity left open past midnight
     * still uses the earlier day.
     */
    private String dayStr;

    @BindView(R.id.grid_view)
    MyGridView grid_view;
    GoldAdapter goldAdapter;

    /**
     * True until the first usable getDrinkInfo reply; compareAndSet lets only that reply build the
     * notice pager, the theme UI and the theme list, while later replies refresh only progress,
     * grid and button.
     */
    private AtomicBoolean oneMark = new AtomicBoolean(true);
    /**
     * Fades the full-cup image from 0.7 to 0 alpha over 200 ms while the drinking GIF plays;
     * resetAnimator below restores it when the GIF ends.
     */
    private ObjectAnimator objectAnimator;
    private ObjectAnimator resetAnimator;


    /**
     * Cups for today, taken from drinkVo.getList(); null until the first load, so GoldAdapter
     * reports zero cells until then.
     */
    private List<DrinkItemVo> drinkItemVoList;

    /**
     * First entry of the reply's image list, preloaded and passed to the success screen; it stays
     * null or keeps an older value when that list is empty.
     */
    private String resultImg;

    /**
     * Last reply of drinkWater; onActivityResult reads its reward gold to decide on the coin
     * dialog.
     */
    private DrinkItemVo drinkItemVo;
    private DrinkHintAdapter drinkHintAdapter;
    private VideoAdDialogUseManager1 redPacketAdDialog;
    /**
     * Stamped when a tap's scale animation ends; a tap within 2000 ms after that stamp is ignored,
     * and the first tap always passes because the value starts at zero.
     */
    private long clickTime = 0;
    private DrinkVo drinkVo;

    /**
     * GIF played once per tap; set by initDefaultUI, so it is null before any theme config has
     * been applied.
     */
    private String cupDynamicTwoUrl;

    /**
     * Shared one-second debounce stamp for barrage reply, praise and the send-dialog icon; a tap
     * on any of them blocks all three for a second.
     */
    private long curTime;
    @BindView(R.id.drink_theme_recycler)
    RecyclerView drink_theme_recycler;
    private DrinkThemeAdapter drinkThemeAdapter;


    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;

    /**
     * Kept so a second request while the dialog is showing is ignored instead of stacking dialogs.
     */
    DrinkDanmuDialog drinkDanmuDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drink, ContentLayoutType.LAYOUT_TYPE_PROGRESS);
        StatusBarUtils.transparencyBar(this);

        spUtils = CanClearSpUtils.getInstance(getApplicationContext(), WRITE_CALENDAR_SP_NAME);
        dayStr = DateUtils.formatNow("yyyyMMdd");

        // Without a login it opens the login screen with a link back to this page and finishes;
        // finish() does not return from onCreate, so the rest of this method still runs.
        if (!McnApplication.getApplication().isLogin()) {
            Intent intent = LoginHomeActivity.createIntent(context, "drinkJump", 0);
            intent.putExtra("jumpUrl", "reward://drink?Login=1");
            startActivity(intent);
            finish();
        }

        // Makes sure the first reply of loadData builds the one-time UI.
        oneMark.set(true);
        findViewById(R.id.close_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAnim();
            }
        });

        loadData();


        initListener();

        // loadData's reply calls notifyDataSetChanged on this adapter, so this relies on the
        // getDrinkInfo reply arriving after this line.
        goldAdapter = new GoldAdapter();
        grid_view.setAdapter(goldAdapter);

        //来源步数的跳转，上报埋点
        if (getIntent() != null) {
            // A missing extra reads as 0, so only an explicit from value of 1 reports the widget
            // entry.
            int from = getIntent().getIntExtra("from", 0);
            if (from == 1) {
                BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                busyPointForClickVo.setReferer("page_drink_home");
                busyPointForClickVo.setSource("page_drink_home");
                busyPointForClickVo.setButtonType("button_walk_widget_drink");
                busyPointForClickVo.setPageClazz(DrinkActivity.class);
                BuryingPointConstantUtils.buttonClick(this, busyPointForClickVo);
            }
        }
        // Loads a splash ad into rl_ad_root; its callback re-enables taps five seconds later if
        // isAdInited is still false.
        showFullScreenAdDialog132(AdIdHelper.getInstance().getAdIdByKey("rewardSplashAd"), 3);

        // Sets isAdInited, so taps are accepted as soon as the views are ready.
        loadInterstitial();

        preLoadAd();

        // Fetches barrage comments; initDanmu runs only when the list is non-empty.
        getBarrageList();

    }

    /**
     * Current cup id from drinkVo.getId(); drives JustDrink, the button label and the grey state
     * in GoldAdapter, so with id 3 cups 1 and 2 are grey and the button names the third cup.
     */
    private int id;

    @Override
    protected void initListener() {

        //验证步数组件用户领取奖励
        if (McnApplication.getApplication().isLogin())
        {
            if (StepUtil.isFormStepWidget(context)){
                getStepWidgetAward();
            }
        }

        // Both animators target cup_full and must exist before any tap, because showClickAnim
        // starts them without a null check.
        objectAnimator = ObjectAnimator.ofFloat(cup_full, "alpha", 0.7f, 0.0f);
        objectAnimator.setDuration(200);
        resetAnimator = ObjectAnimator.ofFloat(cup_full, "alpha", 0.0f, 0.7f);
        resetAnimator.setDuration(200);
        btn_drink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two gates per tap: isAdInited must be set, and at least 2000 ms must have passed
                // since the last tap animation ended; with clickTime 10000, a tap at 11500 is
                // dropped and one at 12100 goes through.
                if ( !isAdInited){
                    return;
                }
                if (clickTime > 0 && (System.currentTimeMillis() - clickTime) < 2000) {
                    return;
                }
                showClickAnim(view);
            }
        });
        // The cup itself takes the same gated tap as the button, so either starts the same drink
        // sequence.
        cup_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( !isAdInited){
                    return;
                }
                if (clickTime > 0 && (System.currentTimeMillis() - clickTime) < 2000) {
                    return;
                }
                showClickAnim(view);
            }
        });

        // The countdown end re-enables the button for the current id; resetBtn touches views, so
        // it is posted to the UI thread.
        btn_drink.setTimeViewListener(new DrinkTimeRunTextView.OnTimeViewListener() {
            @Override
            public void onTimeStart() {

            }

            @Override
            public void onTimeEnd() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the field id rather than a captured value, so a loadData that
                        // landed during the countdown decides the label.
                        resetBtn(DrinkActivity.this.id);
                    }
                });

            }
        });

        // Opens the drink history screen and reports the click.
        drink_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DrinkActivity.this, DrinkCurveActivity.class));
                BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                busyPointForClickVo.setReferer("page_drink_home");
                busyPointForClickVo.setSource("page_drink_home");
                busyPointForClickVo.setButtonType("button_drink_record");
                busyPointForClickVo.setPageClazz(getClass());
                BuryingPointConstantUtils.buttonClick(DrinkActivity.this, busyPointForClickVo);
            }
        });

        // Only reports the click; no screen is opened from here.
        drink_barrage_num_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                busyPointForClickVo.setReferer("page_drink_home");
                busyPointForClickVo.setSource("page_drink_home");
                busyPointForClickVo.setButtonType("button_drink_danmu_all");
                busyPointForClickVo.setPageClazz(getClass());
                BuryingPointConstantUtils.buttonClick(DrinkActivity.this, busyPointForClickVo);
            }
        });

    }

    private void preLoadAd() {
        AdIdHelper.getInstance().getAdIdByKey("rewardDrinkNativeAd");
    }

    /**
     * Gate read by both tap listeners; loadInterstitial and the splash-ad callback are the only
     * places that set it.
     */
    boolean isAdInited = false;

    private void loadInterstitial() {
        isAdInited = true;
    }


    /**
     * Posts a drink for the current id; errors are dropped, so a failed request leaves the screen
     * as it was with no message, and only a reply moves the flow on to the success screen and a
     * reload.
     */
    private void JustDrink() {
        DrinkControlModel.drinkWater(id, new Subscriber<DrinkItemVo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DrinkItemVo drinkItemVo2) {
                // Stored before the UI-thread hop so onActivityResult can read the reward when the
                // success screen returns.
                drinkItemVo = drinkItemVo2;
                runOnUiThread(() -> {
                    // Opens the success screen and claims the gold first, then reloads progress,
                    // so the grid and button advance to the next cup.
                    showScreenAd(drinkItemVo2);
                    loadData();

                    BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                    busyPointForClickVo.setReferer("page_drink_get_coin");
                    busyPointForClickVo.setSource("page_drink_get_coin");
                    busyPointForClickVo.setItemId(String.valueOf(id));
                    busyPointForClickVo.setButtonType("button_drink");
                    busyPointForClickVo.setPageClazz(getClass());
                    BuryingPointConstantUtils.buttonClick(DrinkActivity.this, busyPointForClickVo);


                });
            }
        });


    }

    private void drinkGold(int id) {
        // Claims the cup's gold; a reply reloads the data again, so one drink can trigger two
        // loadData calls, one here and one in JustDrink.
        DrinkControlModel.drinkGold(id, new Subscriber<DrinkItemVo>() {
            @Override
            public void onCompleted() {
                isInitTouTiao();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DrinkItemVo drinkItemVo) {
                loadData();
            }
        });
    }

    /**
     * Drives the barrage feed. danRunable sends a message whose what field is the current position
     * and advances that position; handleMessage adds that item to the view and posts danRunable
     * again 500 ms later, so one comment is added every half second in an endless loop. The
     * activity is held through a WeakReference, and the loop stops once it is collected or its
     * barrage view is null.
     */
    static class MyHandler extends Handler {
        WeakReference<DrinkActivity> weakReference;
        DrinkActivity drinkActivity;
        List<Barrage> list;

        public MyHandler(DrinkActivity drinkActivity, List<Barrage> danmuList) {
            this.weakReference = new WeakReference<DrinkActivity>(drinkActivity);
            // The list given here is the one read by index, while danRunable bounds the index by
            // the activity's danmuList; onPrepared passes the same list to both, which keeps the
            // indices in range.
            this.list = danmuList;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            drinkActivity = weakReference.get();
            if (drinkActivity == null) {
                return;
            }
            if (drinkActivity.cBarrageView != null) {
                // msg.what carries the list index, not a message type.
                drinkActivity.cBarrageView.addDanmaku(list.get(msg.what), false);
                postDelayed(danRunable, 500);
            }
        }

        /**
         * Starts the loop only while the activity is still reachable.
         */
        public void postDanRunable() {
            drinkActivity = weakReference.get();
            if (drinkActivity == null) {
                return;
            }
            post(danRunable);
        }


        /**
         * Sends the current index, then advances it and wraps to 0 after the last item; with three
         * comments the order is 0, 1, 2, 0, 1 and so on.
         */
        Runnable danRunable = new Runnable() {
            @Override
            public void run() {
                sendEmptyMessage(drinkActivity.curPosition);
                if (drinkActivity.curPosition < (drinkActivity.danmuList.size() - 1)) {
                    drinkActivity.curPosition++;
                } else {
                    drinkActivity.curPosition = 0;

                }

            }
        };


    }

    /**
     * Built in initDanmu; stays null when no barrage list arrives, which is why initDefaultUI
     * checks it before changing colours.
     */
    private BarrageDataAdapter mBarrageAdapter;

    /**
     * Stores the list, then defers all setup to onPrepared: row layout, start of scrolling, the
     * MyHandler loop, the edit icon and the item click handlers. Without a barrage view the list
     * is kept but nothing starts.
     */
    private void initDanmu(List<Barrage> danmuList) {
        this.danmuList = danmuList;
        if (cBarrageView == null) {
            return;
        }
        mBarrageAdapter = new BarrageDataAdapter(this, DEFAULT_DANMU_COLOR, DEFAULT_DANMU_BG);
        cBarrageView.setAdapter(mBarrageAdapter);
        cBarrageView.setListener(new CBarrageView.CBarrageViewListener() {
            @Override
            public void onPrepared(CBarrageView barrageView) {
                if (isFinishing()) {
                    return;
                }
                // Three rows 35 high with a gap of 14, centred, shown in order at a row speed of
                // 8000.
                barrageView.setItemGap(14);
                barrageView.setRowNum(3);
                barrageView.setItemGravity(Gravity.CENTER);
                barrageView.setRowHeight(35);
                barrageView.setRowSpeed(8000);

                barrageView.setMode(CBarrageView.MODE_ORDER);

                barrageView.start();

                // The handler gets the same list that initDanmu stored, so its index and the
                // activity's curPosition bound agree.
                myHandler = new MyHandler(DrinkActivity.this, DrinkActivity.this.danmuList);
                myHandler.postDanRunable();


                // Looks the edit icon up again if the binding left it null, so the send-dialog
                // listener can always be attached.
                if (iv_danmu_edit == null) {
                    iv_danmu_edit = findViewById(R.id.iv_danmu_edit);
                }
                iv_danmu_edit.setOnClickListener(onShowSendDialogClick);
                mBarrageAdapter.setOnBarrageClickListener(new BarrageDataAdapter.OnBarrageClickListener() {
                    @Override
                    public void onBarrageClick(Barrage barrage) {
                        // Shares curTime with praise and the edit icon, so any of the three taps
                        // blocks the others for one second.
                        if (System.currentTimeMillis() - curTime < 1000) {
                            return;
                        }
                        curTime = System.currentTimeMillis();
                        // Passes the tapped comment to the dialog, while the edit icon passes
                        // null.
                        showSendDialog(barrage.getComment());
                        BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                        busyPointForClickVo.setReferer("page_drink_home");
                        busyPointForClickVo.setSource("page_drink_home");
                        busyPointForClickVo.setButtonType("button_drink_danmu_comment");
                        busyPointForClickVo.setPageClazz(getClass());
                        BuryingPointConstantUtils.buttonClick(DrinkActivity.this, busyPointForClickVo);

                    }

                    @Override
                    public void onPraiseClick(Barrage barrage) {
                        if (System.currentTimeMillis() - curTime < 1000) {
                            return;
                        }
                        curTime = System.currentTimeMillis();
                        // Sends the praise for this comment's user and id; the reply is ignored
                        // and nothing changes on screen.
                        DrinkControlModel.praiseBarrage(barrage.getUserid(), barrage.getBulletScreenId(), new Subscriber() {
                            @Override
                            public void onNext(Object o) {

                            }
                        });

                        BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                        busyPointForClickVo.setReferer("page_drink_home");
                        busyPointForClickVo.setSource("page_drink_home");
                        busyPointForClickVo.setButtonType("button_drink_danmu_praise");
                        busyPointForClickVo.setPageClazz(getClass());
                        BuryingPointConstantUtils.buttonClick(DrinkActivity.this, busyPointForClickVo);

                    }
                });

            }

            @Override
            public void onIdle(long idledTimeMillis, CBarrageView cBarrageView1) {

            }
        });

    }

    /**
     * Edit icon handler: opens the send dialog with no comment, under the shared one-second
     * debounce.
     */
    private View.OnClickListener onShowSendDialogClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (System.currentTimeMillis() - curTime < 1000) {
                return;
            }
            curTime = System.currentTimeMillis();
            showSendDialog(null);

            BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
            busyPointForClickVo.setReferer("page_drink_home");
            busyPointForClickVo.setSource("page_drink_home");
            busyPointForClickVo.setButtonType("button_drink_danmu");
            busyPointForClickVo.setPageClazz(getClass());
            BuryingPointConstantUtils.buttonClick(DrinkActivity.this, busyPointForClickVo);
        }
    };

    /**
     * Opens a single send dialog, building a new one each time with the given comment. On send,
     * the text is added at once to the local barrage as the user's own item, then posted to the
     * server; the server reply is ignored, so the local item stays even if the post fails.
     */
    private void showSendDialog(String comment) {
        if (drinkDanmuDialog != null && drinkDanmuDialog.isShowing()) {
            return;
        }
        if (!isFinishing()) {
            drinkDanmuDialog = new DrinkDanmuDialog(comment, this, new DrinkDanmuDialog.OnSendClickListener() {
                @Override
                public void onSendClick(String content) {
                    // obtinBarrage supplies the item object; it is filled and marked MINE before
                    // being added with the true flag.
                    Barrage barrage = mBarrageAdapter.obtinBarrage();
                    barrage.setComment(content);
                    barrage.setType(BarrageDataAdapter.BarrageType.MINE);
                    cBarrageView.addDanmaku(barrage, true);
                    DrinkControlModel.sendDrinkDanmu(content, new Subscriber() {
                        @Override
                        public void onNext(Object o) {

                        }
                    });

                    BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                    busyPointForClickVo.setReferer("page_drink_home");
                    busyPointForClickVo.setSource("page_drink_home");
                    busyPointForClickVo.setButtonType("button_drink_danmu_send");
                    busyPointForClickVo.setPageClazz(getClass());
                    BuryingPointConstantUtils.buttonClick(DrinkActivity.this, busyPointForClickVo);
                }
            });
        }
        // Checked again because the dialog was built only when the activity was not finishing, and
        // it must not be shown on a closing window.
        if (isFinishing()) {
            return;
        }
        if (drinkDanmuDialog != null) {
            drinkDanmuDialog.show();
        }
    }

    /**
     * Posted on btn_drink so the scroll runs on the UI thread after the current work; the null
     * check covers a view that is gone.
     */
    private Runnable bottomRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroll_view != null) {
                scroll_view.fullScroll(View.FOCUS_UP);
            }
        }
    };
    private Runnable topRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroll_view != null) {
                scroll_view.fullScroll(View.FOCUS_UP);
            }
        }
    };

    /**
     * One option set for every cup and background image: all variants disk-cached, sized to
     * screenWidth square, fit-centred, with a transparent placeholder.
     */
    private RequestOptions defaultOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
            .override(screenWidth, screenWidth).fitCenter().placeholder(R.color.tranparent);


    /**
     * Applies one theme config. isInit is true for the first load and false for a theme picked
     * from the list; only a pick repositions the scroll after the GIF loads and changes the
     * barrage colours. The loading state ends in the GIF listener on either success or failure, so
     * the page stays in loading until cup_full's GIF resolves. Backgrounds are set only for
     * non-empty URLs, so a missing URL keeps the previous image.
     */
    private void initDefaultUI(boolean isInit, DrinkConfigVo configVo) {

        onLoadStart();

        Glide.with(this).load(configVo.getCupBasicUrl()).apply(defaultOptions).into(iv_mark);
        Glide.with(this).load(configVo.getCupCoverUrl()).apply(defaultOptions).into(cup_zhezhao);
        // The second GIF is only preloaded here; showClickAnim plays it from cupDynamicTwoUrl on
        // each tap.
        GlideApp.with(this).load(configVo.getCupDynamicTwoUrl()).apply(defaultOptions).preload();
        Glide.with(this).asGif().load(configVo.getCupDynamicOneUrl()).apply(defaultOptions).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                //初始化渲染的位置不变化
                if (!isInit) {
                    btn_drink.post(bottomRunnable);
                }
                onLoadSuccess();
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                //初始化渲染的位置不变化
                if (!isInit) {
                    btn_drink.post(bottomRunnable);
                }
                onLoadSuccess();
                return false;
            }
        }).into(cup_full);
        cupDynamicTwoUrl = configVo.getCupDynamicTwoUrl();

        if (!TextUtils.isEmpty(configVo.getNoticeUrl())) {
            GlideApp.with(this).setDefaultRequestOptions(defaultOptions).load(configVo.getNoticeUrl()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource,@Nullable Transition<? super Drawable> transition) {

                    vp_drink_hint.setBackground(resource);
                }
            });
        }

        if (!TextUtils.isEmpty(configVo.getBackgroudUrl())) {

            GlideApp.with(this).setDefaultRequestOptions(defaultOptions).load(configVo.getBackgroudUrl()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource,@Nullable Transition<? super Drawable> transition) {
                    scroll_view.setBackground(resource);

                }
            });
        }

        if (!TextUtils.isEmpty(configVo.getButtonUrl())) {

            GlideApp.with(this).setDefaultRequestOptions(defaultOptions).load(configVo.getButtonUrl()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource,@Nullable Transition<? super Drawable> transition) {
                    btn_drink.setBackground(resource);
                }
            });
        }


        // The colours are parsed in sequence inside one try, so a bad button font colour skips the
        // barrage colours and the cup number colour too, leaving their old values.
        try {
            btn_drink.setTextColor(Color.parseColor(configVo.getButtonFontColor()));
            if (!isInit) {
                DEFAULT_DANMU_COLOR = configVo.getBulletScreenFontColor();
                DEFAULT_DANMU_BG = configVo.getBulletScreenBgColor();

                if (mBarrageAdapter != null) {
                    mBarrageAdapter.changeColor(DEFAULT_DANMU_COLOR, DEFAULT_DANMU_BG);
                }
            }
            DEFAULT_CUP_NUMBER_COLOR = Color.parseColor(configVo.getGoldFloorFontColor());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The hint adapter exists only when notices were shown on the first load, so the notice
        // colour is kept for later otherwise.
        if (drinkHintAdapter != null) {

            DEFAULT_VIEW_PAGER_COLOR = configVo.getNoticeFontColor();
            drinkHintAdapter.notifyColor(DEFAULT_VIEW_PAGER_COLOR);
        }
        // Redraws the grid so not-yet-reached cup labels take the new DEFAULT_CUP_NUMBER_COLOR.
        goldAdapter.notifyDataSetChanged();

        if (!TextUtils.isEmpty(configVo.getGoldFloorUrl())) {
            GlideApp.with(this).applyDefaultRequestOptions(defaultOptions).load(configVo.getGoldFloorUrl()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource,@Nullable Transition<? super Drawable> transition) {
                    drink_gold_taizi.setBackgroundDrawable(resource);
                }
            });

        }

        // A first load posts topRunnable and a theme pick posts bottomRunnable.
        if (!isInit) {
            btn_drink.post(bottomRunnable);
        }else{
            btn_drink.post(topRunnable);
        }

    }


    @Override
    protected void loadData() {

        onLoadStart();

        DrinkControlModel.getDrinkInfo(new Subscriber<DrinkVo>() {

            @Override
            public void onNext(DrinkVo drinkVo) {
                if (drinkVo == null || drinkVo.getList() == null) {
                    onLoadError();
                    return;
                }
                // Replies that arrive after close, or before the views are bound, are dropped.
                if (isFinishing() || btn_drink == null) {
                    return;
                }

                // Progress is done over total: with 8 cups, status 1 and id 3 it is 2/8, and
                // status 2, which initBtn treats as finished for the day, forces 8/8.
                drinkProgress[1] = drinkVo.getList().size();

                if (drinkVo.getStatus() == 2){
                    drinkProgress[0] = drinkVo.getList().size();
                }else{
                    drinkProgress[0] = drinkVo.getId()-1;
                }


                String progress = drinkProgress[0] + "/" + drinkProgress[1];
                // Saved as text such as 2/8 through StepUtil.
                StepUtil.saveDrinkProgressContent(DrinkActivity.this, progress);

                // The shared fields are set before notifyDataSetChanged and initBtn because both
                // read id and drinkItemVoList.
                DrinkActivity.this.drinkVo = drinkVo;
                drinkItemVoList = DrinkActivity.this.drinkVo.getList();
                id = DrinkActivity.this.drinkVo.getId();
                goldAdapter.notifyDataSetChanged();
                initBtn(DrinkActivity.this.drinkVo);

                if (drinkVo.getImageList() != null && !drinkVo.getImageList().isEmpty()) {
                    // Only the first image is kept and preloaded with the application context, so
                    // the load does not depend on this activity.
                    resultImg = drinkVo.getImageList().get(0);
                    // 预加载奖励图片
                    Glide.with(McnApplication.getApplication()).load(resultImg).preload();
                }

                // The total count is formatted by DateUtils.int2w before it is shown.
                drink_barrage_num.setText(String.format("累计弹幕 %s", DateUtils.int2w(DrinkActivity.this.drinkVo.getBulletScreenNum())));
                if (oneMark.compareAndSet(true, false)) {
                    DrinkHintData drinkHintData = drinkVo.getWaterNotice();

                    if (drinkHintData != null && drinkHintData.getNoticeList() != null && drinkHintData.getNoticeList().size() > 0) {
                        // showNum must be a valid index into the notices for the pager to appear:
                        // with 4 notices, showNum 1 opens it at the second one, and showNum 4
                        // hides it.
                        if (drinkHintData.getShowNum() < drinkHintData.getNoticeList().size()) {
                            vp_drink_hint.setVisibility(View.VISIBLE);
                            drinkHintAdapter = new DrinkHintAdapter(DrinkActivity.this, drinkHintData.getNoticeList(), DEFAULT_VIEW_PAGER_COLOR);
                            vp_drink_hint.setAdapter(drinkHintAdapter);
                            vp_drink_hint.setCurrentItem(drinkHintData.getShowNum());
                        } else {
                            vp_drink_hint.setVisibility(View.GONE);
                        }
                    } else {
                        vp_drink_hint.setVisibility(View.GONE);
                    }
                    //初始化样式
                    if (drinkVo.getStyle() != null) {
                        if (drinkVo.getStyle().getConfigList() != null) {
                            // selectNum must be a valid index into configList; the selected theme
                            // is applied and its GIF listener ends the loading state.
                            DrinkConfigVo configVo = drinkVo.getStyle().getConfigList().get(drinkVo.getStyle().getSelectNum());
                            initDefaultUI(true, configVo);
                        } else {
                            // With no theme config, nothing else would end loading, so it ends
                            // here.
                            onLoadSuccess();
                        }
                        // The theme list is built whenever a style exists, even without a config
                        // list.
                        initRecycler(drinkVo.getStyle());
                    } else {
                        onLoadSuccess();
                    }


                } else {
                    // Later replies skip the theme work, so loading ends here at once.
                    onLoadSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                onLoadError();

            }

            @Override
            public void onCompleted() {
            }
        });
    }

    // 初始化按钮状态
    private void initBtn(DrinkVo drinkVo) {
        // Status 2 disables the button and the cup and shows the come-back-tomorrow text. Status 1
        // with a positive interval starts the countdown and leaves both untappable until onTimeEnd
        // calls resetBtn. Every other case makes the button tappable for the current id.
        int status = drinkVo.getStatus();
        if (isFinishing()) {
            return;
        }
        if (btn_drink == null) {
            return;
        }

        if (btn_drink == null) {
            btn_drink = findViewById(R.id.btn_drink);
        }
        if (cup_layout == null) {
            cup_layout = findViewById(R.id.cup_layout);
        }

        if (status == 2) {
            btn_drink.setClickable(false);
            cup_layout.setClickable(false);
            btn_drink.setEnabled(false);
            // Returns early so resetBtn, which would re-enable everything, is not reached.
            btn_drink.setText("明日再来");
            btn_drink.setAlpha(0.7f);
            return;
        } else if (drinkVo.getIntervalTime() > 0 && status == 1) {
            btn_drink.startTime(drinkVo.getIntervalTime());
            cup_layout.setClickable(false);
            btn_drink.setClickable(false);
            btn_drink.setAlpha(0.7f);
            return;
        }
        resetBtn(id);
    }

    private void resetBtn(int id) {

        if (btn_drink == null) {
            btn_drink = findViewById(R.id.btn_drink);
        }
        if (cup_layout == null) {
            cup_layout = findViewById(R.id.cup_layout);
        }
        btn_drink.setAlpha(1f);
        cup_layout.setClickable(true);
        btn_drink.setClickable(true);
        btn_drink.setEnabled(true);

        // Any id outside 2 to 8, including 1, 0 or 9, keeps this default numeral.
        String cup = "一";
        switch (id) {
            case 2:
                cup = "二";
                break;
            case 3:
                cup = "三";
                break;
            case 4:
                cup = "四";
                break;
            case 5:
                cup = "五";
                break;
            case 6:
                cup = "六";
                break;
            case 7:
                cup = "七";
                break;
            case 8:
                cup = "八";
                break;
        }
        btn_drink.setText(String.format("喝第%s杯水", cup));

    }


    /**
     * Gates the success and failure toasts after a calendar write; the shown code only reads it.
     */
    private boolean isCanShowToast = true;

    /**
     * Claims the gold and opens the success screen in the same step; the claim's reply is not
     * awaited before the screen opens.
     */
    private void jumporshow(int rewardGold,int id) {
        drinkGold(id);
        DrinkSuccess2Activity.openForResult(this, rewardGold, id, resultImg);
    }


    private void requestPermission() {
        // Both read and write are requested, but only write is checked to skip the prompt.
        String[] calendar = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            writeEvent2Calendar();
        } else {
            ActivityCompat.requestPermissions(this, calendar, 8990);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 8990 must match the code used in requestPermissions above.
        if (requestCode == 8990) {
            writeEvent2Calendar();
        }
    }


    // 点击缩放动画结束后播放喝水动图
    private void showClickAnim(View clickView) {

        AnimUtils.scaleAnimWithRepeatCount(clickView, 100, 0, new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                clickTime = System.currentTimeMillis();
                objectAnimator.start();
                if (cup_img == null) {
                    cup_img = findViewById(R.id.cup_img);
                }
                cup_img.setVisibility(View.VISIBLE);
                GlideLoadUtils.getInstance().loadOneTimeGif(getApplicationContext(), cupDynamicTwoUrl, cup_img, new GlideLoadUtils.GifListener() {
                    @Override
                    public void gifPlayComplete() {
                        JustDrink();
                        resetAnimator.start();
                        if (cup_img != null) {
                            cup_img.setVisibility(View.GONE);
                        }

                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {

            }
        }, 1, 0.8f, 1);

    }

    /**
     * Wraps the step in onPreSubmit and onFinishSubmit, clears isReportClickMark, then hands the
     * reply's gold and id to jumporshow.
     */
    protected void showScreenAd(DrinkItemVo drinkItemVo) {
        onPreSubmit();
        AdIdHelper.getInstance().getAdIdByKey("rewardDrinkFullScreenAd");
        isReportClickMark.set(false);
        onFinishSubmit();
        jumporshow(drinkItemVo.getRewardGold(),drinkItemVo.getId());
    }

    /**
     * Index 0 holds cups done and index 1 the total, both written by loadData.
     */
    int[] drinkProgress = new int[2];

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request code 8989 shows the coin dialog only when the last drink reply gave
        // positive gold.
        if (requestCode == 8989) {
            if (drinkItemVo != null) {
                if (drinkItemVo.getRewardGold() > 0) {
                    showGoldDialog(drinkItemVo.getRewardGold());
                }
            }

        }
    }

    private void showGoldDialog(int gold) {
        // Looks up the ad id and passes it to the dialog that is built once and then reused.
        String adId = AdIdHelper.getInstance().getAdIdByKey("rewardVideoAdNoCache");
        showGoldDialogBefare(adId, gold);
    }

    /**
     * Creates the ad dialog once per activity and reuses it. The notify callback is set again on
     * every call, and closing the dialog leads to the daily calendar offer.
     */
    private void showGoldDialogBefare(String adId, int gold) {
        if (redPacketAdDialog == null && !isFinishing()) {
            redPacketAdDialog = new VideoAdDialogUseManager1(this, adId, 3, 30039, "DrinkWater", "DrinkWater");
        }
        if (isFinishing()) {
            return;
        }
        if (redPacketAdDialog != null) {
            // Shows the gold amount in the message; the 3 and the two empty strings are passed as
            // given.
            redPacketAdDialog.showDoubleCoinBeforeDialog("恭喜获得" + gold + "金币", 3, "", "");
            redPacketAdDialog.setNotifyCallBack(new VideoAdDialogUseManager1.NotifyCallBack() {
                @Override
                public void getRewarding() {
                }

                @Override
                public void dialog2Dismiss() {
                    checkCalendarPermission();

                }
            });
        }

    }

    protected void checkCalendarPermission() {
        // Offers the calendar reminder once a day.
        if (isFinishing() || spUtils.getBoolean(CALENDAR + dayStr, false)) {
            return;
        }
        // Clearing first leaves only today's key in the file, so the flags of earlier days do not
        // pile up.
        spUtils.clearAll();
        spUtils.putBooleanWithApply(CALENDAR + dayStr, true);
        DrinkCalendarDialog drinkCalendarDialog = new DrinkCalendarDialog(this);
        // Accepting the offer runs requestPermission, which writes the event at once when
        // permission is held and otherwise prompts.
        drinkCalendarDialog.setCallBack(this::requestPermission);
        drinkCalendarDialog.show();
    }


    //写日程到 日历
    private void writeEvent2Calendar() {
        // Runs only above API level 23; on that level and below nothing is written and no toast
        // appears.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            //获取当前时间后的 自动每天推送的 打卡 提醒
            boolean success = CalendarReminderUtils.addEventToCalendar(this, 10,
                    "FREQ=DAILY;COUNT=30", "【步步多赚】每天8杯水, 打卡领奖励", "喝水打卡");
            if (isCanShowToast) {
                if (success) {
                    //成功
                    ToastUtils.show(context, "添加日历提醒成功");
                } else {
                    //失败
                    ToastUtils.show(context, "添加日历提醒失败");
                }
            }
        }
    }


    private void isInitTouTiao() {
    }


    /**
     * Builds one cell per cup. Each call inflates a fresh view and ignores the recycled one. Cups
     * whose id is below the current id are grey, and the last cell shows a box icon without a gold
     * amount; with 8 cups and id 3, cells 1 and 2 are grey, 3 to 7 show gold and cell 8 shows the
     * box.
     */
    private class GoldAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Zero cells until the first load sets the list.
            return drinkItemVoList == null ? 0 : drinkItemVoList.size();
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
        public View getView(final int p, View view, ViewGroup viewGroup) {
            // The position is assumed to be in range of drinkItemVoList, which holds because
            // getCount reports its size.
            final DrinkItemVo itemVo = drinkItemVoList.get(p);

            view = LayoutInflater.from(DrinkActivity.this).inflate(R.layout.drink_gold_item, null);
            ImageView img_red_packet = view.findViewById(R.id.img_red_packet);
            TextView red_packet_time = view.findViewById(R.id.red_packet_time);
            TextView cup_number = view.findViewById(R.id.cup_number);


            // The label comes from the position, not the item id, so it counts from 1 in list
            // order.
            cup_number.setText(String.format("第%s杯", p + 1));

            if (itemVo.getId() < id) {
                if (p == (drinkItemVoList.size() - 1)) {
                    img_red_packet.setImageResource(R.mipmap.drink_box_icon_gray);
                } else {
                    red_packet_time.setText(String.valueOf(itemVo.getRewardGold()));
                    img_red_packet.setImageResource(R.mipmap.drink_gold_icon_gray);
                    red_packet_time.setTextColor(Color.parseColor("#B7B7B7"));
                }
                cup_number.setTextColor(Color.parseColor("#B7B7B7"));

            } else {
                if (p == (drinkItemVoList.size() - 1)) {
                    img_red_packet.setImageResource(R.mipmap.drink_box_icon);
                } else {
                    red_packet_time.setText(String.valueOf(itemVo.getRewardGold()));
                    img_red_packet.setImageResource(R.mipmap.drink_gold_icon);
                    red_packet_time.setTextColor(Color.parseColor("#FFFFFF"));
                }
                // Cups not yet reached use the theme colour set in initDefaultUI.
                cup_number.setTextColor(DEFAULT_CUP_NUMBER_COLOR);
            }

            return view;
        }
    }

    @Override
    protected void initViewState() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (redPacketAdDialog != null) {
            redPacketAdDialog.destroy();
        }
        if (btn_drink != null) {
            btn_drink.stopTime();
        }
        if (cBarrageView != null) {
            cBarrageView.release();
        }

    }

    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);

    }

    /**
     * 是否触发开屏广告
     */
    private boolean isScreenAdDismiss = false;

    /**
     * Loads the splash ad into rl_ad_root. When its callback fires it records that and, five
     * seconds later, sets isAdInited if nothing has set it yet.
     */
    public void showFullScreenAdDialog132(String adId, int requestCode) {
        FullScreenAdHelper.getInstance().loadSdkSplashAd(this, findViewById(R.id.rl_ad_root), adId, requestCode, new McnCallBack() {
            @Override
            public void callBack(Object object) {
                isScreenAdDismiss = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdInited) {
                            isAdInited = true;
                        }
                    }
                }, 5000);
            }
        });
    }


    /**
     * Shows the themes in a horizontal list. Picking position n applies config n as a later pick,
     * which changes the scroll and barrage colours, and reports its cup id to the server; that
     * reply is ignored.
     */
    private void initRecycler(DrinkStyleVo drinkStyleVo) {
        drinkThemeAdapter = new DrinkThemeAdapter(this, drinkStyleVo);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        drink_theme_recycler.setLayoutManager(linearLayoutManager);
        drink_theme_recycler.setAdapter(drinkThemeAdapter);

        drinkThemeAdapter.setOnSeclectItemLinstener(new DrinkThemeAdapter.OnSeclectItemLinstener() {
            @Override
            public void onSeclectItem(int postion) {
                initDefaultUI(false, drinkStyleVo.getConfigList().get(postion));
                DrinkControlModel.changeCupTheme(drinkStyleVo.getConfigList().get(postion).getCupId(),
                        new Subscriber() {
                    @Override
                    public void onNext(Object o) {

                    }
                });
            }
        });

    }

    private void getStepWidgetAward() {

    }


    /**
     * Created in onPrepared; it posts danRunable and so drives the barrage loop.
     */
    private MyHandler myHandler;
    /**
     * Next index danRunable will send; always kept between 0 and danmuList size minus one.
     */
    private int curPosition = 0;

    /**
     * Starts empty, so curPosition's bound is valid before initDanmu replaces the list.
     */
    private List<Barrage> danmuList = new ArrayList<>();

    /**
     * Stores the reply's colours before initDanmu, so the new adapter uses them. A null or empty
     * list hides the barrage view, and errors are ignored, leaving the view as laid out.
     */
    private void getBarrageList() {
        DrinkControlModel.getBarrageList(new Subscriber<DrinkBarrageVo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DrinkBarrageVo drinkBarrageVo) {
                DEFAULT_DANMU_BG = drinkBarrageVo.getBulletScreenBgColor();
                DEFAULT_DANMU_COLOR = drinkBarrageVo.getBulletScreenFontColor();
                if (drinkBarrageVo.getBulletScreenList() != null && drinkBarrageVo.getBulletScreenList().size() > 0) {
                    initDanmu(drinkBarrageVo.getBulletScreenList());
                }else{
                    cBarrageView.setVisibility(View.GONE);
                }
            }
        });
    }
}
