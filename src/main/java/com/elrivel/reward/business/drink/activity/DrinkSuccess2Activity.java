/*
 * Shows the reward result after drinking: the gold earned, an optional result image, and an ad
 * button that pulses with a repeating tada animation. Callers start it through open or
 * openForResult with the coin amount, an id and an image url. While the screen is open it listens
 * on the default EventBus for ad actions and calls finishAnim when an action of type 1 arrives.
 * onDestroy stops the animation and unregisters.
 */
package com.elrivel.reward.business.drink.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivel.reward.R;
import com.elrivel.reward.Vo.EventBusAdAction;
import com.elrivel.reward.activity.BaseBusinessActivity;
import com.elrivel.util.AnimUtils;
import com.elrivel.util.StatusBarUtils;
import com.elrivel.util.glide.GlideLoadUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DrinkSuccess2Activity extends BaseBusinessActivity {

    @BindView(R.id.tv_drink_gold)
    TextView tv_drink_gold;
    @BindView(R.id.ll_ad_root)
    LinearLayout ll_ad_root;
    @BindView(R.id.iv_ad_img)
    ImageView iv_ad_img;
    @BindView(R.id.iv_ad_icon)
    ImageView iv_ad_icon;
    @BindView(R.id.tv_ad_content)
    TextView tv_ad_content;
    @BindView(R.id.tv_ad_btn)
    TextView tv_ad_btn;
    @BindView(R.id.iv_result)
    ImageView iv_result;
    @BindView(R.id.ll_ad_video)
    ViewGroup ll_ad_video;

    /**
     * Starts the screen normally. The image url goes into the intent only when it is non-empty, so
     * a null or empty url leaves that extra absent.
     */
    public static void open(Activity activity, int coin,int id,String resultImg) {
        Intent intent = new Intent(activity, DrinkSuccess2Activity.class);
        intent.putExtra("COIN", coin);
        intent.putExtra("ID", id);
        if (!TextUtils.isEmpty(resultImg)){
            intent.putExtra("resultImg",resultImg);
        }
        activity.startActivity(intent);
    }

    /**
     * Same extras as open, but started for a result with request code 8989, which the caller
     * matches in its result callback.
     */
    public static void openForResult(Activity activity, int coin,int id,String resultImg) {
        Intent intent = new Intent(activity, DrinkSuccess2Activity.class);
        intent.putExtra("COIN", coin);
        intent.putExtra("ID", id);
        if (!TextUtils.isEmpty(resultImg)){
            intent.putExtra("resultImg",resultImg);
        }
        activity.startActivityForResult(intent,8989);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClick(EventBusAdAction action) {
        if (action != null && action.getActionType() == 1){
            finishAnim();
        }
    }

    @Override
    protected void initListener() {

    }
    String resultImg;
    ObjectAnimator objectAnimator;
    @Override
    protected void initViewState() {
        // A missing COIN extra reads as 0, so the text shows 0金币; with 50 it shows 50金币.
        int coin = getIntent().getIntExtra("COIN", 0);
        resultImg = getIntent().getStringExtra("resultImg");
        tv_drink_gold.setText(String.format("%s金币", coin));
        objectAnimator = AnimUtils.tada(tv_ad_btn, 0.8f, 1000L);
        // The tada animation repeats with no end while the screen is open.
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.start();
        findViewById(R.id.close_layout).setOnClickListener(v -> {
            finish();
        });

        // The result image is loaded and made tappable only when a url was passed, and tapping it
        // closes the screen.
        if (!TextUtils.isEmpty(resultImg)){
            GlideLoadUtils.getInstance().glideLoadImg(this, resultImg, iv_result);
            iv_result.setOnClickListener(v->{
                finish();
            });
        }

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drink_success2);
        // The isRegistered check keeps a repeat registration from making EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getTitleBar().setVisibility(View.GONE);
        StatusBarUtils.transparencyBar(this);
        // loadData is empty, so only initViewState does work here.
        loadData();
        initViewState();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before teardown so the endless animation stops driving the button view once
        // the screen goes away.
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
