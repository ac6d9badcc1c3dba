/*
 * The public no-argument constructor and public fields let a reflective parser create it and fill
 * every field.
 */
package com.elrivel.reward.Vo;

/**
 * Response wrapper of the main client: {"resultCode": int, "msg": String, "obj": T}. resultCode 0
 * means success; HttpDataLoad reads the fields directly.
 */
public class HttpResult<T> {
    public int resultCode;
    public String msg;
    public T obj;

    public HttpResult() {
    }
}
