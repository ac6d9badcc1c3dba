/*
 * Both ints have getters only, so each reads 0 unless set reflectively.
 */
package com.elrivel.reward.Vo;

/**
 * One account bound for withdrawals: its binding id and its type (2 WeChat).
 */
public class WalletBindTypeVo {
    private int id;
    private int type;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
