// Stand-in: the splash ad SDK is not part of this build, so this page acts as a failed ad and closes at once.
package com.elrivel.reward.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Opened when the app returns from the background after the configured time. A pending push
 * payload ("bodyJson") is handed on to MainActivity, as after a shown ad.
 */
public class SplashAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a non-empty payload no screen is started, and finishing returns to whatever
        // activity lay beneath. The page sets no layout of its own.
        String bodyJson = getIntent().getStringExtra("bodyJson");
        if (!TextUtils.isEmpty(bodyJson)) {
            startActivity(MainActivity.createIntent(this, bodyJson));
        }
        // Always reached, so the page never stays open.
        finish();
    }
}
