/*
 * Sends HTTP requests for the app in two ways. One is a blocking HttpURLConnection GET with an
 * optional raw-thread wrapper. The other is a Retrofit path that looks up a service method by the
 * name under "apiNameKey" through reflection. loadApiData is the main Retrofit route: it checks
 * whether a token is needed, then on an io thread adds device and app fields plus the current
 * token to the caller's map. It passes that map through encryptRequest, runs the Call
 * synchronously, prunes cached responses that carry no usable data, maps server resultCodes to
 * errors or app actions, and hands obj to the Subscriber on the main thread. The caller's map is
 * changed in place, and failures reach the subscriber as McnException codes -100 or -101 or the
 * server's own code.
 */
package com.elrivel.reward.network;

import android.net.Uri;
import android.text.TextUtils;

import com.elrivel.reward.McnApplication;
import com.elrivel.reward.Vo.HttpResult;
import com.elrivel.reward.cache.CacheCallback;
import com.elrivel.reward.interfaces.ApiService;
import com.elrivel.util.DeviceUtils;
import com.elrivel.util.LogUtils;
import com.elrivel.util.SecurityEncode;
import com.elrivel.util.SharedPreferencesUtils;
import com.elrivel.util.Subscriber;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.Utils;
import com.elrivel.util.exception.McnException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Response;

public class HttpDataLoad {
    private static final String TAG = "HttpDataLoad";
    //http请求默认超时时间
    private static final int TIMEOUT_IN_MILLIONS = 10000;

    /**
      * 耗时操作，需要在子线程中执行
     */
    public static String doGet(String urlStr)
    {
        // Blocks the calling thread. Returns the body text only for status 200 and returns null on
        // every caught failure, because the catch below swallows them.
        URL url = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try
        {

            LogUtils.i("http","原始"+urlStr);
            String urlAEncoder = Uri.encode(urlStr).replaceAll("%3A",":").replaceAll("%2F","/").replaceAll("%3F","?").replaceAll("%26","&").replaceAll("%3D","=");

            url = new URL(urlAEncoder);
            conn = (HttpURLConnection) url.openConnection();
            //超时时间
            conn.setReadTimeout(TIMEOUT_IN_MILLIONS);
            // Connect and read each wait up to 10 seconds; a timeout throws into the catch and the
            // method returns null.
            conn.setConnectTimeout(TIMEOUT_IN_MILLIONS);
            //请求提交类型
            conn.setRequestMethod("GET");
            //请求文件类型
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            // utf-8编码
            conn.setRequestProperty("charset", "utf-8");

            // Any status other than exactly 200, including other 2xx codes such as 204, throws
            // here and the catch turns it into a null result.
            if (conn.getResponseCode() != 200)
            {
                throw new RuntimeException(" responseCode is not 200 ... ");
            }

            is = conn.getInputStream();

            baos = new ByteArrayOutputStream();
            int len = -1;
            // The whole body is buffered in memory, read in 128-byte chunks until read returns -1
            // at end of stream.
            byte[] buf = new byte[128];

            while ((len = is.read(buf)) != -1)
            {
                baos.write(buf, 0, len);
            }
            baos.flush();
            if(baos.toString() == null || baos.toString().equals("")){
                LogUtils.i("http","result为空");
            }else{
                LogUtils.i("http",baos.toString());
            }

            // ByteArrayOutputStream.toString() decodes with the platform default charset, which is
            // UTF-8 on Android.
            return baos.toString();

        } catch (Exception e)
        {
            // Logs the stack trace and falls through to the null return; callers cannot tell a
            // timeout from a non-200 status.
            e.printStackTrace();
        } finally
        {
            // Each close sits in its own try so a failing close cannot skip the next one or the
            // disconnect.
            try
            {
                if (is != null)
                    is.close();
            } catch (IOException e)
            {
            }
            try
            {
                if (baos != null)
                    baos.close();
            } catch (IOException e)
            {
            }

            if (conn != null)
                conn.disconnect();
        }
        return null;

    }


    /**
     * Runs doGet on a new unmanaged Thread, so subscriber.onNext is called on that background
     * thread, not the main thread. A failed request arrives as onNext(null), because doGet catches
     * its own exceptions. onCompleted is not called here.
     */
    public static void doGetAsyn(final String urlStr, final Subscriber<Object> subscriber)
    {
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    String result = doGet(urlStr);
                    if(subscriber != null){
                        subscriber.onNext(result);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    // Reached only when something inside the try throws, such as the subscriber's
                    // own onNext, since doGet itself does not throw.
                    if(subscriber != null){
                        subscriber.onError(e);
                    }
                }
            }

            ;
        }.start();
    }

    //salt是固定的，value是将所有请求参数转化为字符串进行编码
    public static Map<String, Object> encryptRequest(Map<String, Object> map) {
        // Joins every entry as key===value with &&& between them, in the map's iteration order.
        // For example, {a=1, b=2} becomes "a===1&&&b===2". The string is DES-encoded with a key
        // made of the token, when present, prefixed to the fixed salt. The input map is not
        // changed; a new map holding only "token" and "value" is returned.
        StringBuilder sb = new StringBuilder();
        String token = "";
        if (map.get("token") != null) {
            token = map.get("token") + "";
        }
        String salt = "YOUR_REQUEST_SALT";
        if (token != null) {
            salt = token + salt;
        }
        Map<String, Object> map1 = new HashMap<>();
        Set<Map.Entry<String, Object>> set = map.entrySet();
        for (Iterator it = set.iterator(); it.hasNext(); ) {
            Map.Entry<String, Object> entry = (Map.Entry<String, Object>) it.next();
            sb.append(entry.getKey());
            sb.append("===");
            sb.append(entry.getValue());
            sb.append("&&&");
        }
        // Each entry leaves a trailing "&&&", so deleting the last three characters removes only
        // the final separator. For example, "a===1&&&" (length 8) becomes "a===1". An empty map
        // leaves sb at length 0, and an empty string is encoded.
        if (sb.length() > 2) {
            sb.delete(sb.length() - 3, sb.length());
        }
        String encodeStr = SecurityEncode.encoderByDES(sb.toString(), salt);
        // The token is sent in clear beside the cipher text and is also inside it, since the loop
        // above included every key.
        if (map.get("token") != null) {
            map1.put("token", map.get("token"));
        }
        map1.put("value", encodeStr);
        return map1;
    }

    /**
     * Reads the application's token at call time, so each request uses whatever value is current
     * then.
     */
    private static String getToken() {
        return McnApplication.getApplication().token();
    }

    /**
     * Uses ApiService as the Retrofit interface and no cache callback.
     */
    public static <T> void loadApiData(final Subscriber<T> subscriber, Map<String, Object> paramsMap) {
        loadApiData(subscriber, paramsMap, null,ApiService.class);
    }


    private static void showErrorToast(String apiNameKey, String error) {
    }

    /**
     * Synchronous. It removes "apiNameKey" from the caller's map, adds the current token, invokes
     * the public one-Map-argument method of that name on a fresh Retrofit proxy, and executes the
     * Call. Any exception, a null Call or a non-200 status gives the default -100 error result.
     */
    private static <T, K> HttpResult<T> repeatFunction(Map<String, Object> paramsMap,Class<K> clazz){
        String oldToken = getToken();
        K apiService = RetrofitManager.builder().createRxRetrofit().create(clazz);
        String apiNameKey = "";
        try {
            //获取请求API名称
            apiNameKey = (String) paramsMap.remove("apiNameKey");
            if (!TextUtils.isEmpty(oldToken)) {
                paramsMap.put("token", oldToken);
            }
           //反射获取对应途径的API接口
            Method api_m = clazz.getMethod(apiNameKey, Map.class);
            Object object = api_m.invoke(apiService, encryptRequest(paramsMap));
            if (object != null) {
                Call<HttpResult<T>> apiMethod = (Call<HttpResult<T>>) object;
                Response<HttpResult<T>> response = apiMethod.execute();
                if (response.code() == 200) {
                    return response.body();
                }
            }

        } catch (Exception e) {
            LogUtils.e(TAG, "repeatFunction,e=" + e.toString());
        }
        return createDefaultError(null);
    }


    /**
     * Builds its map from ApiParamProvider.getToken("") plus device fields and sends it
     * unencrypted, without the app token. It returns null on the caught reflection or IO failures
     * and on a non-200 status. A null "apiNameKey" throws a NullPointerException that is not
     * caught here.
     */
    private static <T> HttpResult<T> requestUserInfo() {
            try {
                //反射获取对应途径的API接口
                ApiService apiService =
                        RetrofitManager.builder().createRxRetrofit().create(ApiService.class);
                String apiNameKey = "";
                Map<String, Object> paramsMap = ApiParamProvider.getToken("");
                paramsMap.put("appChannel", Utils.getAppChannel()); //渠道
                paramsMap.put("appVersion", DeviceUtils.getCurrentVersionCode(McnApplication.getApplication())); //appVersion
                paramsMap.put("appVersionName", DeviceUtils.getCurrentVersionName(McnApplication.getApplication()));  //版本名称
                paramsMap.put("appPlatform", 1); //平台
                paramsMap.put("phoneImei", DeviceUtils.getDeviceIMEI(McnApplication.getApplication()));  //手机IMEI号
                paramsMap.put("phoneId", "");
                paramsMap.put("phoneMac", DeviceUtils.getMacCommon(McnApplication.getApplication()));  // MAC
                paramsMap.put("appCheatId", "");
                apiNameKey = (String) paramsMap.get("apiNameKey");
                //反射获取对应途径的API接口
                Method api_m = ApiService.class.getMethod(apiNameKey, Map.class);
                Object object = api_m.invoke(apiService, paramsMap);
                if (object != null) {
                    Call<HttpResult<T>> apiMethod = (Call<HttpResult<T>>) object;
                    Response<HttpResult<T>> response = apiMethod.execute();
                    if (response.code() == 200) {
                        return response.body();
                    }
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        return null;
    }

    /**
     * Same as requestUserInfo, except that it also puts the current non-empty app token into the
     * map before calling. The parameters are still sent unencrypted.
     */
    private static <T> HttpResult<T> requestUserInfo1() {
        try {
            //反射获取对应途径的API接口
            ApiService apiService =
                    RetrofitManager.builder().createRxRetrofit().create(ApiService.class);
            String apiNameKey = "";
            Map<String, Object> paramsMap = ApiParamProvider.getToken("");
            paramsMap.put("appChannel", Utils.getAppChannel()); //渠道
            paramsMap.put("appVersion", DeviceUtils.getCurrentVersionCode(McnApplication.getApplication())); //appVersion
            paramsMap.put("appVersionName", DeviceUtils.getCurrentVersionName(McnApplication.getApplication()));  //版本名称
            paramsMap.put("appPlatform", 1); //平台
            paramsMap.put("phoneImei", DeviceUtils.getDeviceIMEI(McnApplication.getApplication()));  //手机IMEI号
            paramsMap.put("phoneId", "");
            paramsMap.put("phoneMac", DeviceUtils.getMacCommon(McnApplication.getApplication()));  // MAC
            paramsMap.put("appCheatId", "");

            String oldToken = getToken();

            if (!TextUtils.isEmpty(oldToken)) {
                paramsMap.put("token", oldToken);
            }
            apiNameKey = (String) paramsMap.get("apiNameKey");
            //反射获取对应途径的API接口
            Method api_m = ApiService.class.getMethod(apiNameKey, Map.class);
            Object object = api_m.invoke(apiService, paramsMap);
            if (object != null) {
                Call<HttpResult<T>> apiMethod = (Call<HttpResult<T>>) object;
                Response<HttpResult<T>> response = apiMethod.execute();
                if (response.code() == 200) {
                    return response.body();
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Shows a long toast through the application context, so it needs no Activity.
     */
    private static void showToastNoUI(String message) {
        ToastUtils.showToastLong(McnApplication.getApplication(), message);
    }

    /**
     * Lets callers choose the Retrofit interface whose methods are looked up by name.
     */
    public static <T,K> void loadApiData(final Subscriber<T> subscriber, Map<String, Object> paramsMap,Class<K> clazz) {
        loadApiData(subscriber, paramsMap, null,clazz);
    }

    private static <T,K> void loadApiData(final Subscriber<T> subscriber, final Map<String, Object> paramsMap, final CacheCallback callback,final Class<K> clazz) {

        // A present "apiTokenRequired" must be a Boolean. A value of false fails at once, and an
        // absent flag fails when the app token is null. This error is raised synchronously on the
        // caller's thread before onStart, with no network call. For example,
        // {apiTokenRequired=false} gives onError with -100 immediately.
        Object apiTokenRequired = paramsMap.get("apiTokenRequired");
        if (apiTokenRequired != null ? !((Boolean) apiTokenRequired).booleanValue() : McnApplication.getApplication().token() == null) {
            subscriber.onError(new McnException("数据请求失败，请重试", -100));
            return;
        }
        //获取请求
        final String oldToken = getToken();

        // The token is read on the caller's thread before subscribing; a null or empty token is
        // emitted as "", and the work below runs on the io scheduler.
        Observable.just(TextUtils.isEmpty(oldToken) ? "" : oldToken).subscribeOn(Schedulers.io())
                .map(new Function<String, HttpResult<T>>() {
                    @Override
                    public HttpResult<T> apply(String s) throws Exception {
                        String apiNameKey = "";
                        // A new Retrofit proxy is created for each request.
                        K apiService = RetrofitManager.builder().createRxRetrofit().create(clazz);
                        Response<HttpResult<T>> apiResponse = null;
                        Request request;
                        String keyURL = null;
                        try {
                            //获取请求API名称
                            apiNameKey = (String) paramsMap.get("apiNameKey");
                            // These puts change the caller's map, so a reused map keeps and
                            // overwrites these keys across calls.
                            paramsMap.put("appChannel", Utils.getAppChannel()); //渠道
                            paramsMap.put("appVersion", DeviceUtils.getCurrentVersionCode(McnApplication.getApplication())); //appVersion
                            paramsMap.put("appVersionName", DeviceUtils.getCurrentVersionName(McnApplication.getApplication()));  //版本名称
                            paramsMap.put("appPlatform", 1); //平台
                            paramsMap.put("phoneImei", DeviceUtils.getDeviceIMEI(McnApplication.getApplication()));  //手机IMEI号
                            paramsMap.put("phoneId", "");
                            paramsMap.put("phoneMac", DeviceUtils.getMacCommon(McnApplication.getApplication()));  // MAC
                            paramsMap.put("appCheatId", "");
                            paramsMap.put("UMDeviceToken",SharedPreferencesUtils.getString("UMDeviceToken", ""));
                            paramsMap.put("appPackage", DeviceUtils.getPackageName(McnApplication.getApplication()));
                            //请求加上token
                            if (!TextUtils.isEmpty(s)) {
                                paramsMap.put("token", s);
                            }
                            //打印请求参数
                            printParams(apiNameKey, paramsMap);
                            //反射获取对应途径的API接口
                            Method api_m = clazz.getMethod(apiNameKey, Map.class);
                            // The map is still holding "apiNameKey" and any "apiTokenRequired", so
                            // they go into the encrypted value along with the other fields.
                            Object object = api_m.invoke(apiService, encryptRequest(paramsMap));
                            if (object != null) {
                                Call<HttpResult<T>> apiMethod = (Call<HttpResult<T>>) object;
                                // The request URL is taken before executing, so it can serve as
                                // the cache key for RetrofitManager.deleteCache on any failure
                                // path.
                                request = apiMethod.request();
                                keyURL = request.url().toString();
                                try {
                                    // A transport failure drops the cached entry for this URL. The
                                    // wrapping Exception is then caught by the outer
                                    // catch(Exception) and becomes McnException -101.
                                    apiResponse = apiMethod.execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    RetrofitManager.deleteCache(keyURL);
                                    throw new Exception(e);
                                }
                                // A null networkResponse means OkHttp answered from its cache. The
                                // optional callback is told which source was used; both public
                                // overloads pass null, so it is skipped there.
                                if (apiResponse.raw().networkResponse() == null) {
                                    if (callback != null) callback.onGetCache("");
                                } else {
                                    if (callback != null) callback.onNetwork();
                                }
                                if (apiResponse.code() == 200) {
                                    // When the request carries the header cacheApi=true, the
                                    // cached copy is kept only if the body is non-null, resultCode
                                    // is 0, obj is non-null and obj is not an empty List. For
                                    // example, resultCode 0 with an empty list deletes the entry
                                    // but still returns the body below.
                                    List<String> cacheApi = request.headers("cacheApi");
                                    if (!cacheApi.isEmpty() && !TextUtils.isEmpty(cacheApi.get(0)) && Boolean.valueOf(cacheApi.get(0))) {
                                        if(apiResponse.body()!=null){
                                            if(apiResponse.body().resultCode !=0){
                                                RetrofitManager.deleteCache(keyURL);
                                            }else{
                                                if(apiResponse.body().obj == null){
                                                    RetrofitManager.deleteCache(keyURL);
                                                }else{
                                                    if(apiResponse.body().obj instanceof List<?>){
                                                        if(((List<?>)apiResponse.body().obj).size()==0){
                                                            RetrofitManager.deleteCache(keyURL);
                                                        }
                                                    }
                                                }
                                            }
                                        }else{
                                            RetrofitManager.deleteCache(keyURL);
                                        }
                                    }
                                    return apiResponse.body();
                                }else{
                                    // A non-200 status deletes the cache entry and falls through
                                    // to build an error from the HTTP status. For example, 500
                                    // becomes resultCode 500 and is then thrown as McnException by
                                    // the next map.
                                    RetrofitManager.deleteCache(keyURL);
                                }
                            }
                        } catch (NoSuchMethodException e) {
                            showErrorToast(apiNameKey, e.getMessage());
                            e.printStackTrace();
                            LogUtils.e(TAG, "NoSuchMethodException=" + e.toString());
                            throw new McnException(e.toString(), -101);
                        } catch (InvocationTargetException e) {
                            showErrorToast(apiNameKey, e.getMessage());
                            e.printStackTrace();
                            LogUtils.e(TAG, "InvocationTargetException=" + e.toString());
                            throw new McnException(e.toString(), -101);
                        } catch (IllegalAccessException e) {
                            showErrorToast(apiNameKey, e.getMessage());
                            e.printStackTrace();
                            LogUtils.e(TAG, "IllegalAccessException=" + e.toString());
                            throw new McnException(e.toString(), -101);
                        } catch (Exception e) {
                            LogUtils.e(TAG, "Exception=" + e.toString());
                            showErrorToast(apiNameKey, e.getMessage());
                            e.printStackTrace();
                            throw new McnException(e.toString(), -101);
                        }
                        // Reached after a non-200 response or when the invoked method returned
                        // null. In the null case apiResponse is still null, so the result is the
                        // -100 default.
                        showErrorToast(apiNameKey, "http请求code != 200 code=" + (apiResponse != null ? apiResponse.code() : "reponse 为空"));
                        return createDefaultError(apiResponse);
                    }
                }).map(
                new Function<HttpResult<T>, HttpResult<T>>() {
                    @Override
                    public HttpResult<T> apply(HttpResult<T> result) throws Exception {
                        // Translates server resultCodes. 10086 and 10088, the token errors, and
                        // every other non-zero code outside 18800-18802 are thrown as McnException
                        // carrying the server msg and code. Only 0 passes through unchanged.
                        int resultCode = result.resultCode;
                        // token 异常
                        if (10088 == resultCode || 10086 == resultCode) {
                            LogUtils.d(TAG, "准备从新获取token，token异常信息=" + result.resultCode);
                            throw new McnException(result.msg, result.resultCode);
                        } else if (18800 == resultCode||18801 == resultCode||18802 == resultCode) {
                            // 18800 不处理，18802 提示消息，18801 退出应用
                            if(18800 != resultCode){
                                if(18802 == resultCode){
                                    showToastNoUI(result.msg);
                                }else{
                                    McnApplication.getApplication().exitApp(result.msg);
                                }
                            }
                            return createDefaultError(null);
                        } else {
                            if (resultCode == 0) {
                                // 直接返回对象
                                return result;
                            } else {
                                throw new McnException(result.msg, result.resultCode);
                            }
                        }
                    }
                }
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<HttpResult<T>>() {
                    // The observeOn above moves these callbacks to the main thread.
                    @Override
                    public void onComplete() {
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "======================"+ e.toString());
                        // McnException keeps its code, such as -101 or a server code like 10086.
                        // Any other Throwable is replaced by the generic -100 exception.
                        if(e instanceof McnException){
                            subscriber.onError(e);
                        }else{
                            subscriber.onError(new McnException("数据请求失败，请重试", -100));
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs synchronously on the thread that called loadApiData, so
                        // onStart is called there, before any background work.
                        subscriber.onStart();
                    }

                    @Override
                    public void onNext(HttpResult<T> result) {
                        // Only resultCode 0 reaches the subscriber, which receives the unwrapped
                        // obj. Any other result that reaches here is dropped without an error.
                        if (result.resultCode == 0) {
                            subscriber.onNext(result.obj);
                        }
                    }
                }
        );

    }

    /**
     * Without a response, this gives -100 and the generic retry message. With a response, it
     * copies the HTTP status and reason phrase, for example 404 and "Not Found", into resultCode
     * and msg.
     */
    private static <T> HttpResult<T> createDefaultError(Response<HttpResult<T>> apiResponse) {
        int resultCode = -100;
        String resultMsg = "数据请求失败，请重试";
        if (apiResponse != null) {
            resultCode = apiResponse.code();
            resultMsg = apiResponse.message();
        }
        HttpResult<T> defaultError = new HttpResult<>();
        defaultError.resultCode = resultCode;
        defaultError.msg = resultMsg;
        return defaultError;
    }
    /**
     * Same as the other overload, but without a response it gives -101 and the supplied message.
     */
    private static <T> HttpResult<T> createDefaultError(Response<HttpResult<T>> apiResponse, String msg) {
        int resultCode = -101;
        String resultMsg = msg;
        if (apiResponse != null) {
            resultCode = apiResponse.code();
            resultMsg = apiResponse.message();
        }
        HttpResult<T> defaultError = new HttpResult<>();
        defaultError.resultCode = resultCode;
        defaultError.msg = resultMsg;
        return defaultError;
    }
    private static void printParams(String requestName, Map<String, Object> paramsMap) {
    }

}
