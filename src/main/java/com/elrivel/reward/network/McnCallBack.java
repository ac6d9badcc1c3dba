/*
 * Single-method callback that hands an untyped result object back to the caller.
 */
package com.elrivel.reward.network;

public interface McnCallBack {
    void callBack(Object object);
}
