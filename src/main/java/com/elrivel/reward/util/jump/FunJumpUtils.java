package com.elrivel.reward.util.jump;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.elrivel.reward.McnApplication;
import com.elrivel.reward.activity.ActWebActivity;
import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.activity.MyWalletActivity;
import com.elrivel.reward.activity.WalletForwardActivity;
import com.elrivel.reward.activity.WebviewActivity;
import com.elrivel.reward.assdk.yjf.YjfHelper;
import com.elrivel.reward.assdk.zfby.ZFBYHelper;
import com.elrivel.reward.business.drink.DrinkActivity;
import com.elrivel.reward.business.drink.activity.DrinkCurveActivity;
import com.elrivel.reward.business.fission.FissionRealizationActivity;
import com.elrivel.reward.business.fuli.FuLiTaskListActivity;
import com.elrivel.reward.business.highreward.HighRewardListActivity;
import com.elrivel.reward.business.highreward.RealNameAuthActivity;
import com.elrivel.reward.business.highreward.api.HighRewardApiModel;
import com.elrivel.reward.business.moku.MokuManager;
import com.elrivel.reward.business.rank.GoldRankActivity;
import com.elrivel.reward.business.tixianrank.TixianGoldRankActivity;
import com.elrivel.reward.business.wallet.WithdrawDayToSignActivity;
import com.elrivel.reward.invite.InviteActivity;
import com.elrivel.reward.login.LoginHomeActivity;
import com.elrivel.reward.widget.clearner.ClearSpeedActivity;
import com.elrivel.util.JuLiYmUtils;
import com.elrivel.util.LogUtils;
import com.elrivel.util.StringUtils;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.Utils;

public class FunJumpUtils {

    private static final String TAG = "FunJumpUtils";
    /**
     * Marks a link as needing login wherever it appears in the string; the match is
     * case-sensitive, so "login=1" does not count.
     */
    private static final String urlLogin = "Login=1";

    /**
     * Returns "" when key or url is empty or parsing throws, and null when the key is absent from
     * the query (Uri.getQueryParameter); callers test the result with TextUtils.isEmpty, which
     * covers both.
     */
    public static String getParamFromUrlIfHas(String url, String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            Uri uri = Uri.parse(url);
            return uri.getQueryParameter(key);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The first constant that url contains wins, so the order of the checks matters, and url must
     * not be null. A null bundle is replaced by an empty one so later branches can read it. The
     * WeChat branch builds no intent, so the method returns null there.
     */
    public static Intent getTargetIntent(Context context, String url, Bundle mBundle) {
        Intent intent = null;

        if (mBundle == null) {
            mBundle = new Bundle();
        }

        if (url.contains(JumpConstants.PAGE_HOME)) {
            intent = MainActivity.createIntent(context, 1, "");
        } else if (url.contains(JumpConstants.PAGE_CLEAR)) {
            intent = new Intent(context, ClearSpeedActivity.class);
            // NEW_TASK lets startActivity work from a non-Activity context; the screen is also
            // kept out of recents and opens without animation.
            intent.putExtra("isCard", 0);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        } else if (url.contains(JumpConstants.PAGE_LITTLE_VIDEO)) {
            intent = MainActivity.createIntent(context, 2, "");
        } else if (url.contains(JumpConstants.PAGE_MAIN_ACTION)) {
            intent = MainActivity.createIntent(context, 3, "");
        } else if (url.contains(JumpConstants.PAGE_CM_GAME)) {
            intent = MainActivity.createIntent(context, 4, "");
        } else if (url.contains(JumpConstants.PAGE_CM_GAME_BAOQU)) {
            intent = MainActivity.createIntent(context, 4, "");
            // The boolean extra is keyed by the constant string itself; it is what tells this link
            // apart from PAGE_CM_GAME, which builds the same tab-4 intent.
            intent.putExtra(JumpConstants.PAGE_CM_GAME_BAOQU, true);
        } else if (url.contains(JumpConstants.PAGE_MY)) {
            intent = MainActivity.createIntent(context, 5, "");
        } else if (url.contains(JumpConstants.PAGE_WALLET)) {
            intent = new Intent(context, MyWalletActivity.class);
            // Only this branch and the web fallback copy the caller's bundle into the intent; the
            // other screens get none of its entries.
            intent.putExtras(mBundle);
        } else if (url.contains(JumpConstants.PAGE_DRINK)) {
            intent = new Intent(context, DrinkActivity.class);
        } else if (url.contains(JumpConstants.PAGE_GOLD_RANK)) {
            intent = new Intent(context, GoldRankActivity.class);
        } else if (url.contains(JumpConstants.PAGE_TIXIAN_GOLD_RANK)) {
            intent = new Intent(context, TixianGoldRankActivity.class);
        } else if (url.contains(JumpConstants.PAGE_HEALTH_MAIN)) {
            // Uses the same tab index 3 as PAGE_MAIN_ACTION.
            intent = MainActivity.createIntent(context, 3, "");
        } else if (url.contains(JumpConstants.PAGE_HEALTH_DRINK_CURVE)) {
            intent = new Intent(context, DrinkCurveActivity.class);
        } else if (url.contains(JumpConstants.PAGE_WITH_DRAW)) {
            intent = new Intent(context, WalletForwardActivity.class);
        } else if (url.contains(JumpConstants.PAGE_CORAL_LIST)) {
            intent = new Intent(context, FuLiTaskListActivity.class);
        } else if (url.contains(JumpConstants.PAGE_HIGH_REWARD)) {
            intent = new Intent(context, HighRewardListActivity.class);
        } else if (url.contains(JumpConstants.PAGE_WITH_DRAW_DAY_TO_SIGN)) {
            intent = new Intent(context, WithdrawDayToSignActivity.class);
        } else if (url.contains(JumpConstants.INVITE_HOME)) {
            intent = new Intent(context, InviteActivity.class);
        } else if (url.contains(JumpConstants.PAGE_REAL_NAME)) {
            intent = new Intent(context, RealNameAuthActivity.class);
        } else if (url.contains(JumpConstants.FISSION_REALIZATION)) {
            intent = FissionRealizationActivity.createIntent(context);
        } else if (url.contains(JumpConstants.PAGE_WECHAT)) {
            // URL query values take priority. Only when the URL has no wxId are both wxId and
            // wxHome read from the bundle, so in that case a wxHome in the URL is ignored.
            Uri uri = Uri.parse(url);
            String wxId = uri.getQueryParameter("wxId");
            String wxHome = uri.getQueryParameter("wxHome");
            if (TextUtils.isEmpty(wxId)) {
                wxId = mBundle.getString("wxId");
                wxHome = mBundle.getString("wxHome");
                if (!TextUtils.isEmpty(wxId)) {
                    Utils.wxMiniProgram(context, wxId, wxHome);
                } else {
                    ToastUtils.showToast(context, "微信小程序配置异常");
                }
            } else {
                Utils.wxMiniProgram(context, wxId, wxHome);
            }
        } else if (url.contains(JumpConstants.PAGE_DEFAULT)) {
            intent = MainActivity.createIntent(context, 1, "");
        } else {
            intent = getWebViewIntent(context, url, mBundle);
        }

        if (intent != null) {
            // The check is case-sensitive and applies to every non-null result, web pages
            // included.
            if (url.contains("hideback=true")) {
                intent.putExtra("hideBack", true);
            }
        }
        return intent;
    }

    /**
     * URLs containing "wanzhuanmohe." go to ActWebActivity with a taskId taken from the bundle
     * first and the URL query second. All others go to WebviewActivity with the bundle's "title".
     * mBundle must be non-null, which getTargetIntent ensures. An empty url gives null.
     */
    private static Intent getWebViewIntent(Context context, String url, Bundle mBundle) {
        Intent intent = null;

        if (!TextUtils.isEmpty(url)) {
            if (url.contains("wanzhuanmohe.")) {
                String mTaskId = mBundle.getString("taskId");
                if (TextUtils.isEmpty(mTaskId)) {
                    mTaskId = StringUtils.parseUrlKey(url, "taskId");
                }
                intent = ActWebActivity.creatIntent(context, url, mTaskId);
            } else {
                intent = WebviewActivity.createIntent(context, url, mBundle.getString("title"));
            }
        }

        if (intent != null) {
            intent.putExtras(mBundle);
        }
        return intent;
    }

    /**
     * Matches urlLogin anywhere in the string, not only as a query parameter.
     */
    private static boolean ifNeedLogin(String url) {
        if (url.contains(urlLogin)) {
            return true;
        }
        return false;
    }

    public static void jumpActivity(Context context, String url) {
        // Passes a null bundle; getTargetIntent swaps in an empty one, but the login screen
        // receives null as jumpData.
        jumpActivity(context, url, null);
    }

    /**
     * Logged-out users get the login screen with the original url and bundle. For a logged-in
     * user, a third_ad_id in the url triggers reportAdInfoAndPhoneInfo instead, and intent itself
     * is not started here.
     */
    private static void jumpLoginActivity(Context context, Intent intent, String url, Bundle mBundle) {
        if (!McnApplication.getApplication().isLogin()) {
            Intent intent1 = LoginHomeActivity.createIntent(context, "functionJump", 0);
            intent1.putExtra("jumpUrl", url);
            intent1.putExtra("jumpData", mBundle);
            context.startActivity(intent1);
        } else {
            String adId = getParamFromUrlIfHas(url, "third_ad_id");
            if (!TextUtils.isEmpty(adId)) {
                HighRewardApiModel.reportAdInfoAndPhoneInfo(context, adId, url);
            } else {
                context.startActivity(intent);
            }
        }
    }

    public static void jumpActivity(Context context, String url, Bundle mBundle) {
        LogUtils.d(TAG, "jumpActivity---url=" + url);
        // Novel links are recognised by a prefix built from the running app's package name,
        // "<package>.novel", not by a JumpConstants string.
        String novelPrefix = context.getPackageName() + ".novel";
        if (url.contains(JumpConstants.PAGE_MOKU) || url.contains(JumpConstants.JULI_YM) || url.startsWith(
                novelPrefix) || url.contains(JumpConstants.PAGE_ZFBY) || url.contains(JumpConstants.PAGE_YJF)) {
            // Novel links require login whether or not they carry Login=1.
            if (url.startsWith(novelPrefix)) {
                if (McnApplication.getApplication().isLogin()) {
                    JuLiYmUtils.getInstance().jumpJuLiYmOneTask(
                            String.valueOf(McnApplication.getApplication().getCurrentUserId()), url);
                } else {
                    Intent intent = LoginHomeActivity.createIntent(context, "functionJump", 0);
                    intent.putExtra("jumpUrl", url);
                    intent.putExtra("jumpData", mBundle);
                    context.startActivity(intent);
                }
            } else {
                // For a logged-in user, the first helper whose constant the url contains is run.
                if (ifNeedLogin(url)) {
                    if (McnApplication.getApplication().isLogin()) {
                        if (url.contains(JumpConstants.PAGE_MOKU)) {
                            MokuManager.jumpMoku(context);
                        } else if (url.contains(JumpConstants.JULI_YM)) {
                            JuLiYmUtils.getInstance().jumpJuLiYmHome(context,
                                    String.valueOf(McnApplication.getApplication().getCurrentUserId()));
                        } else if (url.contains(JumpConstants.PAGE_ZFBY)) {
                            ZFBYHelper.startRead();
                        } else if (url.contains(JumpConstants.PAGE_YJF)) {
                            YjfHelper.getInstance().jumpYjf(context);
                        }
                    } else {
                        Intent intent = LoginHomeActivity.createIntent(context, "functionJump", 0);
                        intent.putExtra("jumpUrl", url);
                        intent.putExtra("jumpData", mBundle);
                        context.startActivity(intent);
                    }
                }
            }
            return;
        }

        // A null result means there is nothing to start, e.g. the WeChat link has already launched
        // the mini program.
        Intent intent = getTargetIntent(context, url, mBundle);
        if (intent != null) {
            // Exceptions thrown while starting the activity or reporting the ad are caught and
            // printed rather than propagated to the caller.
            if (!TextUtils.isEmpty(intent.getComponent().getClassName())) {
                try {
                    if (ifNeedLogin(url)) {
                        jumpLoginActivity(context, intent, url, mBundle);
                    } else {
                        String adId = getParamFromUrlIfHas(url, "third_ad_id");
                        if (!TextUtils.isEmpty(adId)) {
                            HighRewardApiModel.reportAdInfoAndPhoneInfo(context, adId, url);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // An intent with an empty component class name is started directly, skipping both
                // the login gate and the exception guard.
                context.startActivity(intent);
            }
        }
    }
}
