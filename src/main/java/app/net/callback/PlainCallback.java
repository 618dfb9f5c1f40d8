/*
 * Reads an OkGo response body as a string and closes the response once read; before each request
 * starts, it adds an ST header of "mySystem_" followed by BaseConfig's cookie header value.
 */
package app.net.callback;

import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.base.Request;

import app.api.BaseConfig;

import okhttp3.Response;
import com.lzy.okgo.callback.AbsCallback;

public abstract class PlainCallback extends AbsCallback<String> {

    public StringConvert converter = new StringConvert();

    @Override
    public String convertResponse(Response response) throws Throwable {
        String s = converter.convertResponse(response);
        response.close();
        return s;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        request.headers("ST", "mySystem_" + BaseConfig.Companion.cookieHeader());
    }
}
