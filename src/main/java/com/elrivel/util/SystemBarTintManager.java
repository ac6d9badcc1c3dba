/*
 * Computes the navigation bar height once, when the manager is constructed, from the platform's
 * own resources; later configuration changes are not reflected in the stored value.
 */
package com.elrivel.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.ViewConfiguration;

/**
 * Reads the system bar sizes of an activity's window.
 */
public class SystemBarTintManager {

    private final SystemBarConfig mConfig;

    public SystemBarTintManager(Activity activity) {
        mConfig = new SystemBarConfig(activity);
    }

    public SystemBarConfig getConfig() {
        return mConfig;
    }

    public static class SystemBarConfig {

        private final int mNavigationBarHeight;

        private SystemBarConfig(Activity activity) {
            Resources res = activity.getResources();
            int height = 0;
            if (hasNavBar(activity)) {
                // Reads the single navigation_bar_height dimen whatever the orientation; a missing
                // resource id, 0, leaves the height at 0.
                int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    height = res.getDimensionPixelSize(resourceId);
                }
            }
            mNavigationBarHeight = height;
        }

        private static boolean hasNavBar(Activity activity) {
            Resources res = activity.getResources();
            // config_showNavigationBar is the platform's own flag for a software navigation bar;
            // when the resource is absent the menu-key test below decides.
            int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
            if (resourceId != 0) {
                return res.getBoolean(resourceId);
            }
            // Devices without the system setting have a navigation bar when they lack a menu key.
            return !ViewConfiguration.get(activity).hasPermanentMenuKey();
        }

        /**
         * 导航栏高度 in px, 0 when the device has no navigation bar.
         */
        public int getNavigationBarHeight() {
            return mNavigationBarHeight;
        }
    }
}
