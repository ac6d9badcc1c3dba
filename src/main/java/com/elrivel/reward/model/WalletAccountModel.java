/*
 * ViewModel and static helpers for wallet requests, all sent through HttpDataLoad with parameters
 * from ApiParamProvider. The methods relay different sets of outcomes: getForwardData publishes
 * only successes to a lazily created LiveData, and getWalletAccountData sends both results and
 * errors to one McnCallBack method. submitForwardData relays every lifecycle event, while
 * reportBeforeDoTask discards all of them. No state is shared between methods except the
 * accountData holder used by getForwardData.
 */
package com.elrivel.reward.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elrivel.reward.Vo.SubmitForwardOkVo;
import com.elrivel.reward.Vo.WalletAccountVo;
import com.elrivel.reward.network.ApiParamProvider;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.util.Subscriber;

public class WalletAccountModel extends ViewModel {
    private MutableLiveData<WalletAccountVo> accountData;

    public LiveData<WalletAccountVo> getForwardData() {
        // Created once, so repeated calls refresh the same LiveData instead of replacing it.
        if (accountData == null) {
            accountData = new MutableLiveData<>();
        }
        HttpDataLoad.loadApiData(new Subscriber<WalletAccountVo>() {
            @Override
            public void onCompleted() {
            }

            // Errors are dropped; observers keep the last value, or none if no request has
            // succeeded yet.
            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onNext(WalletAccountVo walletAccountVo) {
                // LiveData.setValue must run on the main thread, so this relies on the loader
                // delivering onNext there.
                accountData.setValue(walletAccountVo);
            }
        }, ApiParamProvider.getWalletForwardInfo());
        return accountData;
    }

    /**
     * Both outcomes go to the same callBack method, so the receiver tells them apart by type: a
     * Throwable means failure and a WalletAccountVo means success.
     */
    public void getWalletAccountData(McnCallBack mcnCallBack) {
        HttpDataLoad.loadApiData(new Subscriber<WalletAccountVo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                if (mcnCallBack != null) {
                    mcnCallBack.callBack(throwable);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onNext(WalletAccountVo walletAccountVo) {
                if (mcnCallBack != null) {
                    mcnCallBack.callBack(walletAccountVo);
                }

            }
        }, ApiParamProvider.getWalletAccount());

    }

    /**
     * Wraps the raw caller subscriber and forwards start, completion, result and error, each only
     * when the subscriber is non-null.
     */
    public void submitForwardData(int moneyMark, int type, final Subscriber subscriber) {

        HttpDataLoad.loadApiData(new Subscriber<SubmitForwardOkVo>() {
            @Override
            public void onCompleted() {
                if (subscriber != null) {
                    subscriber.onCompleted();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (subscriber != null) {
                    subscriber.onError(throwable);
                }
            }

            @Override
            public void onStart() {
                if (subscriber != null) {
                    subscriber.onStart();
                }
            }

            @Override
            public void onNext(SubmitForwardOkVo forwardOkVo) {
                if (subscriber != null) {
                    subscriber.onNext(forwardOkVo);
                }
            }
        }, ApiParamProvider.submitForwardInfo(moneyMark, type));
    }

    /**
     * 四个提现入口点击次数埋点
     *
     * @param pageType 1-签到赚钱提现按钮
     *                 2-走路赚钱提现按钮
     *                 3-抽奖赚钱提现按钮
     *                 4-闯关赚钱提现按钮
     */
    public static void walletForwardCount(String pageType, Subscriber<Boolean> subscriber) {
        // Passes the subscriber straight through, so it receives every lifecycle event directly.
        HttpDataLoad.loadApiData(subscriber, ApiParamProvider.walletForwardCount(pageType));
    }

    /**
     * 钱包 - 快速赚钱任务
     */
    public static void getWalletQuickTask(Subscriber subscriber) {
        // Only errors and results are forwarded; start and completion are swallowed, and a null
        // subscriber receives nothing.
        HttpDataLoad.loadApiData(new Subscriber<Object>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (subscriber != null) {
                    subscriber.onError(throwable);
                }
            }

            @Override
            public void onNext(Object object) {
                if (subscriber != null) {
                    subscriber.onNext(object);
                }
            }
        }, ApiParamProvider.getWalletQuickTask());
    }

    /**
     * 钱包上报做某事前事件触发
     *
     * @param event 1 - 点击预判断任务
     *              2 - 获取预判断及当前任务
     */
    public static void reportBeforeDoTask(String event) {
        // Fire-and-forget report: every callback is empty, so neither success nor failure reaches
        // the caller.
        HttpDataLoad.loadApiData(new Subscriber<Object>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Object object) {
            }
        }, ApiParamProvider.reportBeforeDoTask(event));
    }
}
