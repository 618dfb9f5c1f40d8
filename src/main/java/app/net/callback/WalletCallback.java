/*
 * Handles wallet requests the same way ResponseCallback does: string body, a ResponseEntity type
 * built by reflection, data then obj payload, the login route on code "100001", and failure on any
 * exception. The difference is its own ST header.
 */
package app.net.callback;

import cn.jmessage.support.google.gson.Gson;

import com.quatetix.common.entity.ResponseEntity;

import app.api.BaseConfig;
import app.core.common.util.reflect.ParameterizedTypeBuilder;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.Response;
import com.lzy.okgo.callback.AbsCallback;
import com.alibaba.android.arouter.launcher.ARouter;

public abstract class WalletCallback<T> extends AbsCallback<String> {

    /**
     * When null, as after the no-argument constructor, the header falls back to BaseConfig's
     * wallet cookie value.
     */
    public String walletName;

    public StringConvert converter = new StringConvert();

    public WalletCallback() {
    }

    public WalletCallback(String wallet) {
        this.walletName = wallet;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        // The header is "wallet_" followed by walletName or that fallback, read when each request
        // starts, so a later change to walletName affects later requests.
        request.headers("ST", "wallet_" + (walletName == null ? BaseConfig.Companion.walletCookieHeader() : walletName));
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);
        // Transport errors report OkGo's message here; replies that parse but say failure go
        // through onSuccess.
        handleFailure(response.message());
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        try {
            //利用子类泛型参数 反向解析T
            Type superClass = this.getClass().getGenericSuperclass();
            // As in ResponseCallback, T must be a concrete class given by a direct subclass;
            // otherwise the cast fails and handleFailure("") is called.
            Type actualTypeArgument = ((ParameterizedType) superClass).getActualTypeArguments()[0];
            // 使用 ParameterizedTypeBuilder 以data的类型进行包装 【生成了真实类型】,再将json转成这个类型
            Type type = ParameterizedTypeBuilder.newInstance(ResponseEntity.class)
                    .addTypeParam((Class) actualTypeArgument)
                    .build();
            Gson gson = new Gson();
            ResponseEntity<T> resultError = gson.fromJson(response.body(), type);
            if (resultError.isSuccess()) {
                if (resultError.getData() != null) {
                    T data = resultError.getData();
                    handleResult(data, resultError.getMsg());
                } else if (resultError.getObj() != null) {
                    T data = resultError.getObj();
                    handleResult(data, resultError.getMsg());
                } else {
                    handleResult(null, resultError.getMsg());
                }
            } else {
                // Even with a wallet header, this code opens the same login route as the other
                // callbacks before the failure is reported.
                if (Objects.equals(resultError.getCode(), "100001")) {
                    ARouter.getInstance().build("/centre/LoginActivity").withInt("INTERCEPTOR", 10).navigation();
                }
                handleFailure(resultError.getMsg());
            }
        } catch (Exception throwable) {
            handleFailure("");
        }
    }

    @Override
    public String convertResponse(Response response) throws Throwable {
        String s = converter.convertResponse(response);
        response.close();
        return s;
    }

    /**
     * 成功返回的业务数据对象
     */
    public abstract void handleResult(T data, String msg);

    /**
     * 返回的失败信息
     */
    public abstract void handleFailure(String msg);
}
