package app.net.callback;

import f.u.a.g.d_2;
import f.u.a.n.i.e_2;

import app.api.BaseConfig;

import okhttp3.Response;

public abstract class PlainCallback extends f.u.a.f.a_2<String> {

    public d_2 converter = new d_2();

    @Override
    public String a(Response response) throws Throwable {
        String s = converter.a(response);
        response.close();
        return s;
    }

    @Override
    public void a(e_2<String, ? extends e_2> request) {
        super.a(request);
        request.a("", "mySystem_" + BaseConfig.Companion.cookieHeader());
    }
}
