package com.elrivel.reward;

import android.app.Activity;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Executor;

/**
 * Fills gaps of the host, so that MainActivity's TabHost runs its tab activities as Android does:
 * Robolectric's own TabActivity and TabHost shadows only record tabs and start no activity, and its
 * package manager cannot name the SDK sandbox that ActivityThread asks about. Retrofit, which knows
 * Android by its VM's name, calls back on the main thread as on Android. Registered in
 * robolectric.properties.
 */
public final class HostShadows {

    private HostShadows() {
    }

    /** The real TabActivity (a plain activity shadow, without Robolectric's fake getTabHost), with the real parent. */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealParent {
    }

    /** The real TabHost, whose tabs start their activities through the LocalActivityManager. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    /** The real TabSpec, with its indicator and content. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** No SDK sandbox runs here. */
    @Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }

    /** Retrofit's callbacks come on the main thread, as its Android platform posts them. */
    @Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
    public static class RetrofitOnAndroid {
        @Implementation
        protected Executor defaultCallbackExecutor() {
            return new Handler(Looper.getMainLooper())::post;
        }
    }

    /** An activity's parent is the one Android attached it to (a tab's is its TabActivity); Robolectric's shadow keeps its own, never set. */
    @Implements(Activity.class)
    public static class RealParent extends ShadowActivity {
        @Implementation
        protected Activity getParent() {
            return ReflectionHelpers.getField(realActivity, "mParent");
        }
    }
}
