// Stand-in: wraps an outside SDK that is not rebuilt here; every call does nothing, as if the SDK were absent.
package com.elrivel.util;

import android.app.Application;
import android.content.Context;

/**
 * Every method has an empty body, so calls have no effect and need no prior init; getInstance
 * always returns the one eagerly created object.
 */
public class JuLiYmUtils {

    private static final JuLiYmUtils INSTANCE = new JuLiYmUtils();

    public static JuLiYmUtils getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
    }

    public void jumpJuLiYmHome(Context context, String userId) {
    }

    public void jumpJuLiYmOneTask(String userId, String url) {
    }
}
