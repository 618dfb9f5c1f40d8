// Stand-in for JMessage's relocated Gson, cn.jmessage.support.google.gson.reflect.TypeToken (not
// served): reads the type argument of the anonymous subclass, as com.google.gson's TypeToken does.
package cn.jmessage.support.google.gson.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    private final Type type;

    protected TypeToken() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public final Type getType() {
        return type;
    }
}
