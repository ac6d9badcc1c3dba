/*
 * Shared HTTP layer built on OkHttp and Retrofit. Every request first goes through addPublicParam,
 * which adds app and device fields, and then through encryptRequest, which folds the whole map
 * into one DES-encoded "value" parameter keyed by the user token. The header interceptor stamps
 * each call with identifiers and a signature. Responses come back as a raw ResponseBody and are
 * passed to a Subscriber in a fixed callback order. The client and Retrofit are built once, when
 * the object is first used, so the base URL is read from BaseDataManager only at that moment.
 */
package com.elrivel.util.net

import com.elrivel.base.BaseDataManager
import com.elrivel.util.Des
import com.elrivel.util.DeviceUtils
import com.elrivel.util.SecurityEncode
import com.elrivel.util.SharedPreferencesUtils
import com.elrivel.util.Utils
import java.security.KeyStore
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

object RetrofitRequest {

    private const val TAG = "okhttp"
    private const val TIME_OUT = 30

    private var appChannel: String? = ""
    private var versionCode: Int? = 0
    private var versionName: String? = ""
    private var imei: String? = ""
    private var androidId: String? = ""
    private var mac: String? = ""
    private var deviceToken: String? = ""
    private var pkgName: String? = ""


    // System default trust manager, validates server certificates against the platform trust store
    private val defaultTrustManager: X509TrustManager = TrustManagerFactory
        .getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }
        .trustManagers
        .filterIsInstance<X509TrustManager>()
        .first()

    /**
     * The same platform trust manager that backs this factory is also passed to OkHttp together
     * with it in the client builder.
     */
    private val sslSocketFactory: SSLSocketFactory = SSLSocketFactoryCompat(defaultTrustManager)

    /**
     * Runs on every request. The uuid header gets a fresh random UUID with a leading underscore,
     * so no two calls share one, and PhoneTime is the device clock in epoch milliseconds.
     */
    private val headerInterceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            return chain.proceed(
                chain.request()
                    .newBuilder()
                    .addHeader("designVersion", "1.1.2")
                    .addHeader("uuid", "_${UUID.randomUUID()}")
                    .addHeader("PhoneTime", System.currentTimeMillis().toString())
                    .addHeader("magicTime", BaseDataManager.getInstance().magicTime)
                    .addHeader("sign", Des.getEncryValue())
                    .build()
            )
        }
    }

    /**
     * Body logging is active only in debug builds. Connect, read and write timeouts are each 30
     * seconds, and the pool keeps at most 8 idle connections, each closed after 3 seconds idle.
     */
    private val client = OkHttpClient.Builder()
        .sslSocketFactory(sslSocketFactory, defaultTrustManager)
        .addInterceptor(headerInterceptor)
        .addInterceptor(
            HttpLoggingInterceptor()
                .setLevel(if (Utils.isApkInDebug(BaseDataManager.getInstance().applicationContext)) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
        )
        .connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
        .readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
        .writeTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
        .connectionPool(ConnectionPool(8, 3, TimeUnit.SECONDS))
        .build()


    /**
     * getBaseUrl runs here only once, so a base URL changed in BaseDataManager later is not picked
     * up.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(getBaseUrl())
        .client(client)
        .build()

    /**
     * Mutates the caller's map and returns it, overwriting any same-named keys. phoneId and
     * appCheatId are always empty strings, appPlatform is always 1, and token is added only when
     * BaseDataManager has a non-null one.
     */
    private fun addPublicParam(paramsMap: MutableMap<String, Any?>): MutableMap<String, Any?> {
        paramsMap["appChannel"] = Utils.getAppChannel()
        paramsMap["appVersion"] = DeviceUtils.getCurrentVersionCode(BaseDataManager.getInstance().applicationContext)
        paramsMap["appVersionName"] = DeviceUtils.getCurrentVersionName(BaseDataManager.getInstance().applicationContext)
        paramsMap["appPlatform"] = 1
        paramsMap["phoneImei"] = DeviceUtils.getDeviceIMEI(BaseDataManager.getInstance().applicationContext)
        paramsMap["phoneId"] = ""
        paramsMap["phoneMac"] = DeviceUtils.getMacCommon(BaseDataManager.getInstance().applicationContext)
        paramsMap["appCheatId"] = ""
        paramsMap["UMDeviceToken"] = SharedPreferencesUtils.getString("UMDeviceToken", "")
        paramsMap["appPackage"] = DeviceUtils.getPackageName(BaseDataManager.getInstance().applicationContext)
        BaseDataManager.getInstance().token?.let {
            paramsMap["token"] = it
        }

        return paramsMap
    }

    /**
     * Flattens the map as key===value pairs joined by &&&, in the map's iteration order; for
     * example {a=1, token=t} gives "a===1&&&token===t". The DES key is the token followed by ";"
     * and a fixed suffix, so it changes with the token. The result holds only "value" and, when
     * present, "token".
     */
    private fun encryptRequest(paramsMap: Map<String, Any?>): Map<String, Any?> {
        val paramsStr = StringBuilder()
        val token = (if (paramsMap["token"] != null) paramsMap["token"] else "")
        val secretKey = "$token;DES_KEY_PLACEHOLDER"
        val resultMap = HashMap<String, Any?>()

        paramsMap.entries.forEach {
            val key = it.key
            val value = it.value
            paramsStr.append(key).append("===").append(value).append("&&&")
        }
        // Removes the trailing "&&&" separator. An empty map leaves the string empty, because the
        // length check fails.
        if (paramsStr.length > 2) {
            paramsStr.delete(paramsStr.length - 3, paramsStr.length)
        }
        val encodeValue = SecurityEncode.encoderByDES(paramsStr.toString(), secretKey)

        // The token is copied unencoded, so it travels both in the clear and inside the encoded
        // value.
        if (paramsMap["token"] != null)
            resultMap["token"] = paramsMap["token"]

        resultMap["value"] = encodeValue

        return resultMap
    }

    private fun getBaseUrl(): String {
        return BaseDataManager.getInstance().baseUrl
    }

    /**
     * Callback order on a network failure is onFailure, then onAfterFailure(-1, null), then
     * onComplete. On a response, onBeforeResult runs first; a non-null body then goes to setData
     * followed by onComplete. Retrofit gives a null body for non-2xx responses, which leads to
     * onServerError and onAfterFailure, and onComplete is not called on that path.
     */
    fun <T> sendGetRequest(url: String, paramMap: MutableMap<String, Any?>, resultHandler: Subscriber<T>) {
        retrofit.create(GetRequest::class.java)
            .getUrl(url, encryptRequest(addPublicParam(paramMap)))
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    resultHandler.onFailure(t)
                    resultHandler.onAfterFailure(-1, null)
                    resultHandler.onComplete()
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    resultHandler.onBeforeResult()
                    val result = response.body()
                    result?.let {
                        resultHandler.setData(it)
                        resultHandler.onComplete()
                    } ?: kotlin.run {
                        resultHandler.onServerError()
                        resultHandler.onAfterFailure(-1, null)
                    }
                }

            })
    }

    /**
     * Same parameter pipeline and callback order as sendGetRequest, but the encoded map is sent
     * through PostRequest.postMap.
     */
    fun <T> sendPostRequest(
        url: String,
        paramMap: MutableMap<String, Any?>,
        resultHandler: Subscriber<T>
    ) {
        retrofit.create(PostRequest::class.java)
            .postMap(url, encryptRequest(addPublicParam(paramMap)))
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    resultHandler.onFailure(t)
                    resultHandler.onAfterFailure(-1, null)
                    resultHandler.onComplete()
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    resultHandler.onBeforeResult()
                    val result = response.body()
                    result?.let {
                        resultHandler.setData(it)
                        resultHandler.onComplete()
                    } ?: kotlin.run {
                        resultHandler.onServerError()
                        resultHandler.onAfterFailure(-1, null)
                    }
                }

            })
    }
}
