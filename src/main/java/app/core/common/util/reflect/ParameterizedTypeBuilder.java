/*
 * Collects a raw class and its type arguments in the order they are added, then build turns them
 * into a ParameterizedType. The arguments are copied into an array when build runs, so later
 * addTypeParam calls do not change a type already built. The owner type is always null. equals
 * accepts any ParameterizedType with the same raw type, a null owner and equal arguments.
 */
package app.core.common.util.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds a ParameterizedType at run time, such as ResponseEntity&lt;T&gt; for the T of a callback,
 * so that Gson can read the envelope with its data.
 */
public class ParameterizedTypeBuilder {

    private final Class<?> raw;
    private final List<Type> args = new ArrayList<>();

    private ParameterizedTypeBuilder(Class<?> raw) {
        this.raw = raw;
    }

    public static ParameterizedTypeBuilder newInstance(Class<?> raw) {
        return new ParameterizedTypeBuilder(raw);
    }

    public ParameterizedTypeBuilder addTypeParam(Type type) {
        args.add(type);
        return this;
    }

    public ParameterizedType build() {
        final Type[] actual = args.toArray(new Type[0]);
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                // Returns a clone, so a caller that edits the array cannot change this type.
                return actual.clone();
            }

            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }

            @Override
            public boolean equals(Object o) {
                return o instanceof ParameterizedType && raw.equals(((ParameterizedType) o).getRawType())
                        && ((ParameterizedType) o).getOwnerType() == null
                        && Arrays.equals(actual, ((ParameterizedType) o).getActualTypeArguments());
            }

            @Override
            public int hashCode() {
                // Uses the same raw type and arguments as equals, so equal types give equal
                // hashes.
                return Arrays.hashCode(actual) ^ raw.hashCode();
            }
        };
    }
}
