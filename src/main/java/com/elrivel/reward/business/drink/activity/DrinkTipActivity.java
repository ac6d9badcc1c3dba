/*
 * Shows a full-window drink reminder with a message and two buttons. onCreate sizes the window to
 * fill the screen, turns off swipe-back and sets the layout. Then initViewState puts the message
 * from the drink_tip_msg extra into place and initListener wires the buttons. Both buttons log a
 * click event and close the screen, and the go button first opens the drink screen.
 */
package com.elrivel.reward.business.drink.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.coorchice.library.SuperTextView;
import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.reward.R;
import com.elrivel.reward.activity.BaseActivity;
import com.elrivel.reward.activity.BaseBusinessActivity;
import com.elrivel.reward.util.jump.FunJumpUtils;

public class DrinkTipActivity extends BaseBusinessActivity {
    @BindView(R.id.tv_act_drinkTip_tipMsg)
    TextView tv_act_drinkTip_tipMsg;
    @BindView(R.id.iv_act_drinkTip_close)
    ImageView iv_act_drinkTip_close;
    @BindView(R.id.stv_act_drinkTip_go)
    SuperTextView stv_act_drinkTip_go;
    @BindView(R.id.iv_act_drinkTip_icon)
    ImageView iv_act_drinkTip_icon;

    @Override
    protected void initListener() {
        stv_act_drinkTip_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the drink screen through the reward URI with no bundle. It then records
                // the click with this page as referer and the drink home page as source before
                // closing.
                FunJumpUtils.jumpActivity(DrinkTipActivity.this,"reward://drink?Login=1",null);
                BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                busyPointForClickVo.setReferer("page_drink_tip");
                busyPointForClickVo.setSource("page_drink_home");
                busyPointForClickVo.setButtonType("button_drink_tip_go");
                busyPointForClickVo.setPageClazz(getClass());
                BuryingPointConstantUtils.buttonClick(DrinkTipActivity.this,busyPointForClickVo);
                finish();
            }
        });
        
        iv_act_drinkTip_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing records a click whose referer and source are both this tip page.
                BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                busyPointForClickVo.setReferer("page_drink_tip");
                busyPointForClickVo.setSource("page_drink_tip");
                busyPointForClickVo.setButtonType("button_drink_tip_close");
                busyPointForClickVo.setPageClazz(getClass());
                BuryingPointConstantUtils.buttonClick(DrinkTipActivity.this,busyPointForClickVo);
                finish();
            }
        });
    }

    @Override
    protected void initViewState() {
        String drink_tip_msg = getIntent().getStringExtra("drink_tip_msg");
        // A null or empty message keeps the layout's own text.
        if (!TextUtils.isEmpty(drink_tip_msg)){
            tv_act_drinkTip_tipMsg.setText(drink_tip_msg);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window=this.getWindow();
        WindowManager.LayoutParams lp= window.getAttributes();
        lp.width= FrameLayout.LayoutParams.MATCH_PARENT;//设置宽度
        lp.height=FrameLayout.LayoutParams.MATCH_PARENT;//设置高度
        // The window is made full size and centered before the layout is set.
        lp.gravity= Gravity.CENTER;
        window.setAttributes(lp); //设置生效
        // With swipe-back off, the tip closes only through its buttons or the back key.
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_drink_tip, BaseActivity.ContentLayoutType.LAYOUT_TYPE_NORMAL);
        // Both run after setContentView, since they use views from that layout.
        initViewState();
        initListener();
    }
}
