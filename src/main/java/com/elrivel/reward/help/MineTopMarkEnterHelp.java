/*
 * Drives a sign-in label on the mine page and the reward-video dialog flow behind it.
 * setMineTopMarkEnter stores the TextView and calls changeText, which chooses text and visibility
 * from the current user's signIn flag and a progress int persisted under TEMPLATE_DIALOG_PROGRESS.
 * mineTopMarkEnterJump and showGlobalTemplateThird create a TemplateManager if none exists and
 * start a dialog flow. When a template dialog is dismissed, its callback writes the template
 * number into the same preference and refreshes the label. destroy releases the manager and the
 * view.
 */
package com.elrivel.reward.help;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.Vo.SignInVo;
import com.elrivel.reward.Vo.UserVo;
import com.elrivel.reward.data.AdIdHelper;
import com.elrivel.reward.template.optimize.TemplateManager;
import com.elrivel.util.SharedPreferencesUtils;

public class MineTopMarkEnterHelp {
    /**
     * Preference key shared by changeText, the dismiss callback and mineTopMarkEnterJump. Value 0
     * or 1 picks the dialog flow a click opens. After sign-in, any other value hides the label,
     * including the -1 default read when the key is unset.
     */
    public static final String TEMPLATE_DIALOG_PROGRESS = "templateDialogProgress";

    private TemplateManager templateManager;
    /**
     * Set only by setMineTopMarkEnter and cleared by destroy; while it is null, changeText returns
     * without doing anything.
     */
    private TextView mine_do_task;

    private void changeText() {
        if (mine_do_task == null) {
            return;
        }
        UserVo user = McnApplication.getApplication().getCurrentUser();
        if (user != null) {
            // A signIn of 0 resets progress to 0, so the first click after signing in takes the
            // early-dialog path. For example, signInReward 100 with type 0 gives "签到+100金币"; any
            // nonzero type gives "元".
            if (user.signIn == 0) {
                SharedPreferencesUtils.putIntWithApply(TEMPLATE_DIALOG_PROGRESS, 0);
                String text= "签到+"+user.signInReward;
                text+=(user.signInRewardType==0)?"金币":"元";
                mine_do_task.setText(text);
                mine_do_task.setVisibility(View.VISIBLE);
            } else {//已签到
                mine_do_task.setVisibility(View.VISIBLE);
                // After sign-in the label follows the stored progress: 0 shows "签到再领", 1 shows
                // "签到翻倍", and anything else hides it.
                int progress = SharedPreferencesUtils.getInt(
                        TEMPLATE_DIALOG_PROGRESS, -1);
                if (progress == 0) {
                    mine_do_task.setVisibility(View.VISIBLE);
                    mine_do_task.setText("签到再领");
                } else if (progress == 1) {
                    mine_do_task.setVisibility(View.VISIBLE);
                    mine_do_task.setText("签到翻倍");
                } else {
                    mine_do_task.setVisibility(View.GONE);
                }
            }

        } else {
            mine_do_task.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the manager only while the field is null, so later calls reuse the one bound to the
     * first activity until destroy clears it.
     */
    private void createTemplateManagerIfNull(Activity activity) {
        if (templateManager == null) {
            templateManager = new TemplateManager(activity, 3);
            templateManager.setNotifyCallBack(new TemplateManager.NotifyCallBack() {
                @Override
                public void getRewarding() {

                }

                @Override
                public void dialog2Dismiss(int currentTemplate, int interruptAction) {
                    SharedPreferencesUtils.putIntWithApply(
                            TEMPLATE_DIALOG_PROGRESS, currentTemplate);
                    mInterruptAction = interruptAction;
                    changeText();
                }
            });
        }


    }

    public MineTopMarkEnterHelp() {
        getMineTopMarkEnterConfig();
    }

    /**
     * Reads the stored progress and starts a flow for 0 or 1; any other value starts no dialog.
     * The click is tracked every time, with the item id recording the progress, e.g.
     * "curDialog=-1".
     */
    public void mineTopMarkEnterJump(Activity activity) {
        createTemplateManagerIfNull(activity);
        // The early and after ad ids both come from the same key, so they are equal.
        String earlyVideoTag = AdIdHelper.getInstance().getAdIdByKey("rewardVideoAdNoCache");
        String afterVideoTag = AdIdHelper.getInstance().getAdIdByKey("rewardVideoAdNoCache");
        int currentProgress = SharedPreferencesUtils.getInt(
                TEMPLATE_DIALOG_PROGRESS, -1);
        if (currentProgress == 0) {
            templateManager.loadEarlyAfterVideoAd(
                    earlyVideoTag,
                    "mineSignIn",
                    20008,
                    afterVideoTag,
                    "SignInTemplateAgainBtn",
                    "mineSignInEarlyDialog",
                    3,
                    "",
                    "");
        } else if (currentProgress == 1) {
            templateManager.loadBeforeAfterVideoAd(
                    "mineSignIn",
                    20008,
                    afterVideoTag,
                    2,
                    "",
                    "", "mineSignInBeforeDialog");
        }
        BusyPointForClickVo busyPointForClickVo =
                BusyPointForClickVo.createBusyPointForClickVo();
        busyPointForClickVo.setReferer("my_page");
        busyPointForClickVo.setSource("my_page");
        busyPointForClickVo.setButtonType("button_mine_top_mark_enter");
        busyPointForClickVo.setItemId("curDialog=" + currentProgress);
        busyPointForClickVo.setPageClazz(activity.getClass());
        BuryingPointConstantUtils.buttonClick(activity.getApplicationContext(), busyPointForClickVo);//点击自定义埋点
    }

    /**
     * 我的tab上的签到入口
     *
     * @param mine_do_task
     */
    public void setMineTopMarkEnter(final TextView mine_do_task) {
        // For a logged-out user the new view is not stored and its text is left unchanged.
        if (!McnApplication.getApplication().isLogin()) {
            return;
        }
        this.mine_do_task = mine_do_task;
        changeText();
    }

    /**
     * Returns for a null or finishing activity. The early dialog is shown only when isCheck is
     * false, and then signInVo must be non-null; an award of 50 gives "50金币".
     */
    public void showGlobalTemplateThird(Activity activity, SignInVo signInVo) {
        if (null == activity) {
            return;
        }
        if (null == activity || activity.isFinishing()) return;
        String earlyVideoTag = AdIdHelper.getInstance().getAdIdByKey("rewardVideoAdNoCache");
        String afterVideoTag = AdIdHelper.getInstance().getAdIdByKey("rewardVideoAdNoCache");
        // The manager is created before the isCheck test, so it exists even when no dialog is
        // shown.
        createTemplateManagerIfNull(activity);
        //提审中不会显示
        if (!McnApplication.getApplication().isCheck()) {
            templateManager.showEarlyDialog(signInVo.getAward() + "金币",
                    earlyVideoTag,
                    "mineSignIn",
                    20008,
                    afterVideoTag,
                    "SignInTemplateAgainBtn",
                    "mineSignInEarlyDialog",
                    3,
                    "",
                    ""
            );
        }
    }

    private int mInterruptAction;

    /**
     * After this call, mineTopMarkEnterJump recreates a manager, but the label stays unchanged
     * until setMineTopMarkEnter supplies a view again.
     */
    public void destroy() {
        if (templateManager != null) {
            templateManager.destroy();
            templateManager = null;
        }
        mine_do_task = null;
    }

    public boolean hasDialogShow() {
        if (null != templateManager){
            return templateManager.hasDialogShow();
        }
        return false;
    }

    public void getMineTopMarkEnterConfig() {
    }
}
