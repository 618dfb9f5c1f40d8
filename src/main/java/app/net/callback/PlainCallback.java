package app.net.callback;

import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.base.Request;

import app.api.BaseConfig;

import okhttp3.Response;
import com.lzy.okgo.callback.AbsCallback;

public abstract class PlainCallback extends AbsCallback<String> {

    public StringConvert converter = new StringConvert();

    @Override
    public String a(Response response) throws Throwable {
        String s = converter.a(response);
        response.close();
        return s;
    }

    @Override
    public void a(Request<String, ? extends Request> request) {
        super.a(request);
        request.a("", "mySystem_" + BaseConfig.Companion.cookieHeader());
    }
}
