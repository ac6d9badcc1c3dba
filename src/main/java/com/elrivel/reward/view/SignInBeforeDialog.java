/*
 * Shows the daily sign-in prompt: a seven-column grid of days and, when the data has boxes, a
 * five-column grid of reward boxes. Tapping today's day cell (background type 3) or the confirm
 * image runs the same chain, checkSignInDays then tosSignIn, which either signs in at once or goes
 * through loadVideoAdWithInLoad before toSignIn asks the activity-scoped SignInModel to sign in.
 * The shared flags signInClickMark, isCanInLoad and adCloseCalled serialise that chain: the first
 * blocks repeat taps until a sign-in result or an ad intercept resets it, and the last must be
 * true for toSignIn to do anything. Box taps either claim a reward and reload the data or toggle a
 * box's tip, and each tap and each show is reported as an analytics event.
 */
package com.elrivel.reward.view;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.buryingpoint.BusyPointForViewShow;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.VideoAdUtils;
import com.elrivel.reward.Vo.SignInBoxtemVo;
import com.elrivel.reward.Vo.SignInNewItemVo;
import com.elrivel.reward.Vo.SignInNewObj;
import com.elrivel.reward.Vo.SignInVo;
import com.elrivel.reward.activity.MineActivity;
import com.elrivel.reward.adapter.BaseRecyclerAdapter;
import com.elrivel.reward.adapter.SignInBeforeBottomAdapter;
import com.elrivel.reward.adapter.SignInBeforeGridAdapter;
import com.elrivel.reward.adapter.SpacingDecoration;
import com.elrivel.reward.data.AdIdHelper;
import com.elrivel.reward.model.SignInModel;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.reward.util.CustomProgressDialog;
import com.elrivel.reward.util.NetUtils;
import com.elrivel.reward.util.ShowProgressDialog;
import com.elrivel.util.PLog;
import com.elrivel.util.SharedPreferencesUtils;
import com.elrivel.util.StringUtils;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.UnitConvertUtils;
import com.elrivel.util.exception.McnException;
import com.elrivel.util.glide.GlideLoadUtils;
import com.elrivel.view.energyball.WaterModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 签到前的弹框状态
 */
public class SignInBeforeDialog extends Dialog implements View.OnClickListener {
    private FragmentActivity activity;
    /**
     * Last ACTION_DOWN event seen on the confirm image, attached to the confirm click report
     * because onClick receives no MotionEvent.
     */
    private MotionEvent againMotion;
    private OnSignInCallBack onSignInCallBack;
    //签到的点击标记，防止连点
    private final AtomicBoolean signInClickMark = new AtomicBoolean(true);
    private long adTime;
    /**
     * Gate for toSignIn: sign-in runs only while this is true, and tosSignIn and
     * loadVideoAdWithInLoad set it just before calling toSignIn.
     */
    private boolean adCloseCalled = false;
    private CustomProgressDialog customProgressDialog;
    private SignInBeforeGridAdapter signInBeforeGridAdapter;
    private SignInBeforeBottomAdapter signInBeforeBottomAdapter;
    /**
     * Day and box lists behind both adapters; replaced as a whole by reloadData after a box reward
     * is claimed.
     */
    private SignInNewObj datas;
    private String source;    //预留参数，上层调用来源
    /**
     * Guard against re-entering loadVideoAdWithInLoad; every path through that method sets it back
     * to true.
     */
    private final AtomicBoolean isCanInLoad = new AtomicBoolean(true);
    /**
     * Per-day date string computed at the end of the constructor and appended to the user id to
     * form the preference key read in tosSignIn.
     */
    private String curTime;
    //是否需要上报展示的标记，每次请求广告置为false
    protected AtomicBoolean isReportClickMark = new AtomicBoolean(false);

    /**
     * datas must be non-null with a non-null sign-in list, since the constructor reads its size
     * without checks.
     */
    public SignInBeforeDialog(FragmentActivity activity, SignInNewObj datas, String pageReferer, String pageName, String source) {
        super(activity, R.style.CustomDialog);
        this.activity = activity;
        this.source = source;
        this.datas = datas;
        setContentView(R.layout.dialog_sign_in_before);
        setCanceledOnTouchOutside(true);
        RecyclerView signInList = findViewById(R.id.sign_in_list);
        RecyclerView signInGiftList = findViewById(R.id.sign_gift_list);
        ImageView confirm = findViewById(R.id.iv_get_signIn);
        GlideLoadUtils.getInstance().glideLoadGif(activity, R.mipmap.signin_btn, confirm);
        confirm.setVisibility(View.GONE);
        confirm.setOnClickListener(this);
        // Returning false leaves the event unhandled so the click listener still fires; only the
        // press event is kept for reporting.
        confirm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    againMotion = event;
                }
                return false;
            }
        });
        findViewById(R.id.dialog_close).setOnClickListener(this);
        confirm.setVisibility(View.VISIBLE);
        // Seven columns give one row per seven days.
        signInList.setLayoutManager(new GridLayoutManager(this.activity, 7));
        signInList.addItemDecoration(new SpacingDecoration(UnitConvertUtils.dip2px(activity, 5), UnitConvertUtils.dip2px(activity, 5), false));
        signInBeforeGridAdapter = new SignInBeforeGridAdapter(activity, this.datas.getSignInList());
        signInBeforeGridAdapter.setOnRecyclerViewOptionListener(new BaseRecyclerAdapter.OnRecyclerViewOptionListener() {
            @Override
            public void onRecyclerViewItemClick(View v, int currentPosition, MotionEvent ev) {
                // Today's index goes to the host callback before the sign-in attempt, whichever
                // cell was tapped.
                checkSignInDays();
                SignInNewItemVo SignInNewItemVo = (com.elrivel.reward.Vo.SignInNewItemVo) signInBeforeGridAdapter.getItemData(currentPosition);

                if (SignInNewItemVo != null && SignInNewItemVo.getBackgroundType() == 3) {//今天才能进入
                    // Only the tap that wins this swap starts a sign-in; later taps do nothing
                    // until the mark is set back to true.
                    boolean compareAndSet = signInClickMark.compareAndSet(true, false);
                    if (compareAndSet) {
                        if (SignInBeforeDialog.this.activity instanceof MineActivity) {
                            ((MineActivity) SignInBeforeDialog.this.activity).setSignInOk(true);
                        }
                        tosSignIn();
                        BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                        busyPointForClickVo.setReferer("page_dialog_sign_in");
                        busyPointForClickVo.setSource("page_reward_video");
                        // The report uses a 1-based day number, so position 0 is reported as "1".
                        busyPointForClickVo.setItemId("" + (currentPosition + 1));
                        busyPointForClickVo.setItemName(StringUtils.getLocalFormatData());
                        busyPointForClickVo.setClickMotionEvent(ev);
                        busyPointForClickVo.setButtonType("button_dialog_sign_in_day");
                        busyPointForClickVo.setPageClazz(SignInBeforeDialog.this.activity.getClass());
                        BuryingPointConstantUtils.buttonClick(SignInBeforeDialog.this.activity, busyPointForClickVo);
                    }
                }
            }

            @Override
            public void onRecyclerViewItemLongClick(View v, int currentPosition) {

            }
        });
        signInList.setAdapter(signInBeforeGridAdapter);
        // Only a type 3 cell at an index above 6 triggers a scroll and ends the loop: with today
        // at index 9 the grid scrolls to 9, with today at index 4 it stays at the top.
        for (int i = 0; i < this.datas.getSignInList().size(); i++) {
            if (((SignInNewItemVo) this.datas.getSignInList().get(i)).getBackgroundType() == 3 && i > 6) {
                signInList.scrollToPosition(i);
                break;
            }
        }
        // With no boxes the bottom adapter stays null, which reloadData and setMaxAwardLayout
        // check for.
        if (this.datas.getBoxList() != null && this.datas.getBoxList().size() > 0) {
            signInGiftList.setLayoutManager(new GridLayoutManager(this.activity, 5));
            signInBeforeBottomAdapter = new SignInBeforeBottomAdapter(this.activity, this.datas.getBoxList());
            signInBeforeBottomAdapter.setOnRecyclerViewOptionListener(new BaseRecyclerAdapter.OnRecyclerViewOptionListener() {
                @Override
                public void onRecyclerViewItemClick(View v, int currentPosition, MotionEvent ev) {
                    SignInBoxtemVo signInBoxtemVo = (SignInBoxtemVo) signInBeforeBottomAdapter.getItemData(currentPosition);
                    // Open status 0 means the box is still to be claimed; any other status only
                    // toggles its tip.
                    if (signInBoxtemVo.getOpenStatus() == 0) {//领取奖励
                        getSignReward(signInBoxtemVo.getId(), currentPosition);
                    } else {//展示最大奖励
                        setMaxAwardLayout(currentPosition);
                    }
                    BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                    busyPointForClickVo.setReferer("page_dialog_sign_in");
                    busyPointForClickVo.setSource("page_dialog_sign_in");
                    busyPointForClickVo.setItemId("" + signInBoxtemVo.getId());
                    busyPointForClickVo.setItemName(signInBoxtemVo.getName());
                    busyPointForClickVo.setClickMotionEvent(ev);
                    busyPointForClickVo.setButtonType("button_dialog_sign_in_box");
                    busyPointForClickVo.setPageClazz(SignInBeforeDialog.this.activity.getClass());
                    BuryingPointConstantUtils.buttonClick(activity, busyPointForClickVo);
                }

                @Override
                public void onRecyclerViewItemLongClick(View v, int currentPosition) {

                }
            });
            signInGiftList.setAdapter(signInBeforeBottomAdapter);
        }
        // Computed once, so a dialog kept open past midnight still uses the date from when it was
        // built.
        curTime = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
    }

    /**
     * Claims the box by id; the callback yields either an Integer amount or a String reason. A
     * positive amount shows SignInTipDialog and reloads both lists, zero or less does nothing, and
     * a String is shown as a toast.
     */
    private void getSignReward(int id, int currentPosition) {
        NetUtils.getSignInBottomBox("" + id, new McnCallBack() {
            @Override
            public void callBack(Object object) {
                if (object instanceof Integer) {//代表领取后得到的金币数量
                    int hitGold = (int) object;
                    if (hitGold > 0) {
                        SignInTipDialog signInTipDialog = new SignInTipDialog(SignInBeforeDialog.this.activity, hitGold + "");
                        signInTipDialog.show();
                        //刷新页面
                        reloadData();
                    }
                } else if (object instanceof String) {//reasonMsg
                    String reasonMsg = (String) object;
                    ToastUtils.show(SignInBeforeDialog.this.activity, reasonMsg);
                }
            }
        });
    }

    /**
     * Runs only while the activity is alive and isCanInLoad can be taken. If
     * VideoAdUtils.loadAdBeforeIntercept returns true, both guards are reset so the user can tap
     * again and no sign-in happens. Otherwise, for sign-in type 0, adCloseCalled is cleared and
     * then set so toSignIn proceeds, and adTime records the current time in milliseconds.
     */
    private void loadVideoAdWithInLoad(String pageReferer) {
        if (activity != null && !activity.isFinishing()) {
            boolean compareAndSet = isCanInLoad.compareAndSet(true, false);
            if (compareAndSet) {
                if (VideoAdUtils.loadAdBeforeIntercept(activity)) {
                    isCanInLoad.set(true);
                    signInClickMark.set(true);
                    return;
                }
                //每次请求广告都需要重置视频关闭的标记
                if (datas.getSignInType() == 0) {
                    adCloseCalled = false;
                }
                isReportClickMark.set(false);
                isCanInLoad.set(true);
                if (datas.getSignInType() == 0) {
                    adCloseCalled = true;
                    toSignIn();
                }
                adTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Fetches fresh sign-in info and, on a SignInNewObj result, swaps datas and pushes its lists
     * into whichever adapters exist; any other result leaves the dialog unchanged.
     */
    private void reloadData() {
        NetUtils.getSignInInfo(new McnCallBack() {
            @Override
            public void callBack(Object object) {
                if (object instanceof SignInNewObj) {
                    datas = (SignInNewObj) object;
                    if (signInBeforeGridAdapter != null) {
                        signInBeforeGridAdapter.setData(datas.getSignInList());
                        signInBeforeGridAdapter.notifyDataSetChanged();
                    }
                    if (signInBeforeBottomAdapter != null) {
                        signInBeforeBottomAdapter.setData(datas.getBoxList());
                        signInBeforeBottomAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Flips the tip flag on the box at the given position and redraws the whole bottom grid; the
     * position must be a valid index into the box list.
     */
    private void setMaxAwardLayout(int currentPosition) {
        if (datas != null && datas.getBoxList() != null) {
            ((SignInBoxtemVo) datas.getBoxList().get(currentPosition)).setShowTipView(!((SignInBoxtemVo) datas.getBoxList().get(currentPosition)).isShowTipView());
            if (signInBeforeBottomAdapter != null) {
                signInBeforeBottomAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_get_signIn:
                // Same chain as a tap on today's day cell, but the report below names this button
                // and uses the stored press event.
                checkSignInDays();
                boolean compareAndSet = signInClickMark.compareAndSet(true, false);
                if (compareAndSet) {
                    if (activity instanceof MineActivity) {
                        ((MineActivity) activity).setSignInOk(true);
                    }
                    tosSignIn();
                    // The sign-in has already started by here; an empty list only skips the
                    // report.
                    if (datas == null || datas.getSignInList() == null || datas.getSignInList().isEmpty()) {
                        return;
                    }
                    // Reports the first day with background type 3, as a 1-based number, then
                    // stops.
                    for (int i = 0; i < datas.getSignInList().size(); i++) {
                        if (((SignInNewItemVo) datas.getSignInList().get(i)).getBackgroundType() == 3) {//今天才能进入
                            BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                            busyPointForClickVo.setReferer("page_dialog_sign_in");
                            busyPointForClickVo.setSource("page_reward_video");
                            busyPointForClickVo.setClickMotionEvent(againMotion);
                            busyPointForClickVo.setItemId((i + 1) + "");
                            busyPointForClickVo.setItemName(StringUtils.getLocalFormatData());
                            busyPointForClickVo.setButtonType("button_dialog_sign_in");
                            busyPointForClickVo.setPageClazz(activity.getClass());
                            BuryingPointConstantUtils.buttonClick(activity, busyPointForClickVo);
                            break;
                        }
                    }
                }
                break;
            case R.id.dialog_close:
                dismiss();
                break;
        }
    }

    //检查金币状态
    private void checkSignInDays() {
        // Hands the index of the first day with background type 3 to the callback; nothing is sent
        // when no day qualifies, the list is null or no callback is set.
        if (datas != null && datas.getSignInList() != null) {
            for (int i = 0; i < datas.getSignInList().size(); i++) {
                if (((SignInNewItemVo) datas.getSignInList().get(i)).getBackgroundType() == 3) {//今天
                    if (onSignInCallBack != null) {
                        onSignInCallBack.checkScoreStatus(i);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Chooses between signing in straight away and going through the ad step.
     */
    private void tosSignIn() {
        // The key is the current user id followed by curTime, so the flag is per user per day; a
        // missing key reads as false.
        if (SharedPreferencesUtils.getBoolean(McnApplication.getApplication().getCurrentUserId() + curTime, Boolean.FALSE)) {
            adCloseCalled = true;
            toSignIn();
        } else {
            // Types other than 0 sign in here; loadVideoAdWithInLoad calls toSignIn only for type
            // 0, so each type reaches toSignIn at most once per accepted tap.
            if (datas.getSignInType() != 0) {
                adCloseCalled = true;
                toSignIn();
            }
            String videoKey = AdIdHelper.getInstance().getAdIdByKey("rewardVideoAdNoCache");
            loadVideoAdWithInLoad(videoKey);
        }
    }


    public void setOnSignInCallBack(OnSignInCallBack onSignInCallBack) {
        this.onSignInCallBack = onSignInCallBack;
    }

    /**
     * Does nothing unless adCloseCalled is set. The SignInModel comes from a ViewModelProvider
     * scoped to the activity, so the activity and this dialog share one instance. Both outcomes
     * re-arm signInClickMark, dismiss this dialog and the progress dialog, and report to the host
     * callback.
     */
    private void toSignIn() {
        if (!adCloseCalled) return;
        customProgressDialog = ShowProgressDialog.showProgressDialog(activity, "\u6b63\u5728\u52a0\u8f7d" + StringUtils.getSimpleStr("Before1"), true);
        ViewModelProvider viewModelProvider = new ViewModelProvider(activity);
        SignInModel signInModel = viewModelProvider.get(SignInModel.class);
        signInModel.signIn(new SignInModel.OnRepCallBack() {
            @Override
            public void onError(Throwable e) {
                // Re-arming first lets the user try again after a failure.
                signInClickMark.set(true);
                if (SignInBeforeDialog.this.activity instanceof MineActivity) {
                    ((MineActivity) SignInBeforeDialog.this.activity).setSignInOk(false);
                }
                // Only an McnException with a non-empty message produces a toast; other errors are
                // silent apart from signInFail.
                if (e instanceof McnException) {
                    McnException mcnException = (McnException) e;
                    if (!TextUtils.isEmpty(mcnException.msg)) {
                        ToastUtils.show(SignInBeforeDialog.this.activity, mcnException.msg);
                    }
                }
                SignInBeforeDialog.this.dismiss();
                if (onSignInCallBack != null) {
                    onSignInCallBack.signInFail();
                }
                if (customProgressDialog != null) {
                    ShowProgressDialog.dismissProgressDialog(customProgressDialog);
                }
            }

            @Override
            public void onNext(SignInVo signInVo) {
                PLog.pi("*******onNext*******" + signInVo);
                signInClickMark.set(true);
                SignInBeforeDialog.this.dismiss();
                //签到成功
                if (signInVo != null && onSignInCallBack != null) {
                    onSignInCallBack.signInOk(signInVo);
                }
                if (customProgressDialog != null) {
                    ShowProgressDialog.dismissProgressDialog(customProgressDialog);
                }
            }
        });
    }

    @Override
    public void show() {
        // Each show records one view event, with the source given to the constructor as item name.
        super.show();
        BusyPointForViewShow busyPointForClickVo = BusyPointForViewShow.createBusyPointForClickVo();
        busyPointForClickVo.setViewName("page_dialog_sign_in");
        busyPointForClickVo.setPageName(activity.getClass().getSimpleName());
        busyPointForClickVo.setItemName(source);
        busyPointForClickVo.setParentPageClazz(activity.getClass());
        BuryingPointConstantUtils.viewShow(activity, busyPointForClickVo);
    }

    /**
     * Host callbacks: checkScoreStatus receives today's day index before each sign-in attempt, and
     * signInOk receives the server result.
     */
    public interface OnSignInCallBack {
        /**
         * 签到成功
         */
        void signInOk(SignInVo hitGold);


        /**
         * 视频播放
         */
        void showVideoAd(WaterModel waterModel);


        /**
         * 签到失败
         */
        void signInFail();

        /**
         * 检查金币状态
         */
        void checkScoreStatus(int position);
    }
}
