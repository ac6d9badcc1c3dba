/*
 * Retrofit service issuing a GET to a URL given per call, with every map entry sent as a query
 * parameter.
 */
package com.elrivel.util.net;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * get请求
 */

public interface GetRequest {
    @GET
    Call<ResponseBody> getUrl(@Url String url, @QueryMap Map<String, Object> params);


}
