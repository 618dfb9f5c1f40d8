// Stand-in for OkGo 3.x com.lzy.okgo.request.base.Request (not served): url, tag, params and
// headers of a call; execute() enqueues it on OkGo's OkHttp client and delivers the callback on
// the main thread (onStart, then onSuccess or onError, then onFinish). The body is converted by
// the callback's convertResponse on the OkHttp thread. execute takes any callback type because
// the code pairs e.g. post<Entity> with callbacks that convert to String.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected final Headers.Builder headers = new Headers.Builder();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        if (params != null) this.params.putAll(params);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    protected abstract okhttp3.Request.Builder generateRequest();

    public <C> void execute(final Callback<C> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        Runnable start = () -> {
            callback.onStart((Request<C, ? extends Request>) this);
            okhttp3.Request request = generateRequest().headers(headers.build()).tag(tag).build();
            OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (call.isCanceled()) return;
                    deliver(delivery, callback, com.lzy.okgo.model.Response.error(e, null));
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) {
                    com.lzy.okgo.model.Response<C> result;
                    if (!response.isSuccessful()) {
                        result = com.lzy.okgo.model.Response.error(
                                new IOException("HTTP " + response.code()), response);
                        response.close();
                    } else {
                        try {
                            result = com.lzy.okgo.model.Response.success(callback.convertResponse(response), response);
                        } catch (Throwable t) {
                            result = com.lzy.okgo.model.Response.error(t, response);
                        }
                    }
                    if (!call.isCanceled()) deliver(delivery, callback, result);
                }
            });
        };
        if (Looper.myLooper() == Looper.getMainLooper()) start.run();
        else delivery.post(start);
    }

    private static <C> void deliver(Handler delivery, Callback<C> callback, com.lzy.okgo.model.Response<C> result) {
        delivery.post(() -> {
            if (result.getException() == null) callback.onSuccess(result);
            else callback.onError(result);
            callback.onFinish();
        });
    }
}
