/*
 * Hosts one WithdrawDayLayout card and refreshes it whenever the page returns to the foreground.
 * onCreate binds the card before any resume can happen, so loadData always finds the field set.
 * The first onResume is skipped and each later one calls loadData, which passes the work to the
 * card's requestInit.
 */
package com.elrivel.reward.business.wallet;

import android.os.Bundle;

import com.elrivel.reward.R;
import com.elrivel.reward.activity.BaseBusinessActivity;
import com.elrivel.reward.view.WithdrawDayLayout;

/**
 * The daily "watch videos, then withdraw" page: it hosts the WithdrawDayLayout card, which loads
 * and claims through /video/withdraw/*. The card is refreshed each time the page comes back.
 */
public class WithdrawDayToSignActivity extends BaseBusinessActivity {
    private WithdrawDayLayout withdraw_day_layout;
    /**
     * The card loads itself when it is inflated, so the first resume does not load it again.
     */
    private boolean isFirstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_day_to_sign);
        setPageTitle(getString(R.string.withdraw_day_to_sign_title));
        initViewState();
        initListener();
    }

    @Override
    protected void initViewState() {
        withdraw_day_layout = findViewById(R.id.withdraw_day_layout);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void loadData() {
        // All loading lives in the card; the page keeps no data of its own.
        withdraw_day_layout.requestInit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first pass flips the flag. For example, open, leave and return gives one
        // skipped resume and then one requestInit.
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            loadData();
        }
    }
}
