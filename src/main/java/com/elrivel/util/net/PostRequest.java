/*
 * Retrofit service issuing a form-encoded POST to a URL given per call, with each map entry sent
 * as a form field.
 */
package com.elrivel.util.net;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * post请求
 */

public interface PostRequest {
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postMap(@Url String url, @FieldMap Map<String, Object> params);

}
