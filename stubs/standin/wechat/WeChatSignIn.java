// Stand-in for WeChat sign-in, a service that is not rebuilt: an authorization is answered at once
// with this install's WeChat identity (openid, nickname, headimgurl, sex), as the sign-in callback
// would hand it to the app.
package standin.wechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class WeChatSignIn {

    public interface Callback {
        void onAuthorized(Map<String, String> loginData);
    }

    private WeChatSignIn() {
    }

    public static void authorize(Context context, final Callback callback) {
        SharedPreferences sp = context.getSharedPreferences("wechat_sign_in", Context.MODE_PRIVATE);
        String openId = sp.getString("openid", null);
        if (openId == null) {
            openId = "o" + UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("openid", openId).apply();
        }
        final Map<String, String> loginData = new HashMap<>();
        loginData.put("openid", openId);
        loginData.put("nickname", "微信用户");
        loginData.put("headimgurl", "");
        loginData.put("sex", "0");
        // Always succeeds, with no step for the user; a real WeChat authorization can be denied or
        // cancelled by the user.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAuthorized(loginData);
            }
        });
    }
}
