package app.net.http;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

/**
 * The screens' OkGo requests: post and get answer the body as a String for the project's
 * callbacks; cancel drops the requests of a tag.
 */
public final class HttpUtils {

    private static final HttpUtils INSTANCE = new HttpUtils();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    public static PostRequest<String> post(String url) {
        return OkGo.post(url);
    }

    public static GetRequest<String> get(String url) {
        return OkGo.get(url);
    }

    public void cancel(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }
}
