/*
 * Abstract callback that turns a raw Retrofit ResponseBody into a typed result. setData parses the
 * JSON body into an HttpResult whose payload type is the subclass's type argument. It calls
 * onResult when resultCode is 0 and onAfterFailure otherwise. If typed parsing fails, it reparses
 * the body without a payload type to show the server message, and for one code it exits the app.
 * onFailure shows a network or generic error toast, while onComplete, onBeforeResult and
 * onServerError are empty hooks for subclasses.
 */
package com.elrivel.util.net;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.elrivel.base.BaseDataManager;
import com.elrivel.util.R;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.net.result.HttpResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

public abstract class Subscriber<T> {

    /**
     * Captured when the subscriber is constructed, so BaseDataManager must already hold the
     * application context by then.
     */
    Context context = BaseDataManager.getInstance().getApplicationContext();

    public abstract void onResult(T t);

    public void onComplete() {

    }

    protected void onBeforeResult() {
    }

    public void onFailure(Throwable t) {
        // Timeouts and refused connections show the not-connected message, and other Exceptions
        // show the unknown-error message. Throwables that are not Exceptions show nothing.
        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
            Toast.makeText(context, R.string.net_not_connected, Toast.LENGTH_SHORT).show();
        } else if (t instanceof Exception) {
            Toast.makeText(context, R.string.net_unknown_error, Toast.LENGTH_SHORT).show();
        }
    }

    public void onAfterFailure(int errorCode,String errmsg) {
    }

    public void onServerError() {

    }

    public void setData(ResponseBody body) {
        String jsonData = null;
        try {

            // Reading the body consumes it, so one body can go through setData only once.
            jsonData = body.string();
            Gson gson = new Gson();
            // The payload type comes from the direct superclass's generic argument, so T must be
            // named concretely, as in new Subscriber<User>(){}. If the superclass is not
            // parameterized, no callback runs at all.
            Type type = this.getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Class c = HttpResult.class;
                // Builds HttpResult<T> as a Type so that Gson fills obj with T rather than a
                // generic map.
                type = new ParameterizedTypeImpl(c, new Type[]{((ParameterizedType) type).getActualTypeArguments()[0]});
                HttpResult<T> data = gson.fromJson(jsonData, type);
                if (data == null) {
                    // An empty body makes Gson return null, which is reported as code -1 with no
                    // message.
                    onAfterFailure(-1,null);
                    return;
                }
                if (data.resultCode != 0) {
                    onAfterFailure(data.resultCode,data.msg);
                } else {
                    onResult(data.getObj());
                }

            }

        } catch (JsonSyntaxException e) {
            // A typed parse that fails, for example because the payload shape does not match T,
            // triggers an untyped reparse to still read resultCode and msg.
            e.printStackTrace();
            Gson gson = new Gson();
            HttpResult data;
            try {
                data = gson.fromJson(jsonData, HttpResult.class);
            } catch (JsonSyntaxException e2) {
                e2.printStackTrace();
                onFailure(e2);
                onAfterFailure(-1,null);
                return;
            }



            // If the reparse yields null, no callback runs.
            if (data != null) {
                // Codes 18802, 10086, 18801 and the default case all toast msg, with 18802 as a
                // long toast, and 18801 also calls exitApp with the message. Code 0 shows nothing,
                // yet onAfterFailure runs for every code including 0, and onResult is never called
                // on this path.
                switch (data.resultCode) {
                    case 18802:
                        ToastUtils.showToastLong(context, data.msg);
                        break;
                    case 10086:
                        ToastUtils.show(context, data.msg);
                        break;
                    case 18801:
                        ToastUtils.show(context, data.msg);
                        BaseDataManager.getInstance().exitApp(data.msg);
                        break;
                    case 0:
                        break;
                    default:
                        ToastUtils.show(context, data.msg);
                        break;
                }
                onAfterFailure(data.resultCode,data.msg);
            }

        } catch (Exception e) {
            // Any other exception, such as an IOException while reading the body, ends in
            // onFailure followed by onAfterFailure(-1, null).
            e.printStackTrace();
            onFailure(e);
            onAfterFailure(-1,null);
        }

    }


}
