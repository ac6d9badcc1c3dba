/*
 * Generic holder for one decoded response; resultCode and msg are public fields, while obj is
 * readable only through getObj.
 */
package com.elrivel.util.net.result;

/**
 * Response body of the light client: {"resultCode": int, "msg": String, "obj": T}; resultCode 0
 * means success.
 */
public class HttpResult<T> {

    public int resultCode;
    public String msg;
    private T obj;

    public T getObj() {
        return obj;
    }
}
