// Stand-in for WeChat share, a service that is not rebuilt: it receives what the app shares (the
// content, or the poster bitmap) to a chat or to Moments, keeps the last share as WeChat would have
// it, and answers at once that the share is done, as the share callback would.
package standin.wechat;

import android.os.Handler;
import android.os.Looper;

import com.elrivel.util.ShareContentVo;

public final class WeChatShare {

    public interface Callback {
        void onShared();
    }

    /** The last share WeChat received, and whether it went to Moments. */
    public static ShareContentVo lastShared;
    public static boolean lastToMoments;

    private WeChatShare() {
    }

    public static void share(ShareContentVo content, boolean toMoments, final Callback callback) {
        lastShared = content;
        lastToMoments = toMoments;
        // Always reports success, with no step for the user; a real WeChat share can be cancelled,
        // and this callback never sees that.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onShared();
                }
            }
        });
    }
}
