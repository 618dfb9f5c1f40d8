// Stand-in for JMessage's relocated Gson, cn.jmessage.support.google.gson.Gson (not served):
// delegates to the served com.google.gson 2.8.5.
package cn.jmessage.support.google.gson;

import java.lang.reflect.Type;

public final class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
