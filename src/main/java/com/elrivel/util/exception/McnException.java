/*
 * Unchecked exception holding a message and an int code; getMessage returns that message unless
 * null or empty, then the superclass one.
 */
package com.elrivel.util.exception;

import android.text.TextUtils;

public class McnException extends RuntimeException {

    public String msg;
    public int msgCode;

    public McnException(String msg, int msgCode){
        this.msg =msg;
        this.msgCode =msgCode;
    }

    @Override
    public String getMessage() {
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        return super.getMessage();
    }

    @Override
    public String toString() {
        return "McnException{" +
                "msg='" + msg + '\'' +
                ", msgCode=" + msgCode +
                '}';
    }

    /**
     * Copies the wrapped exception's message and sets code -101; no cause is recorded.
     */
    public McnException(RuntimeException e){
        msg = e.getMessage();
        msgCode  = -101;
    }
}
