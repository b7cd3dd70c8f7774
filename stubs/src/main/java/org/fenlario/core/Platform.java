// Stand-in for the management node's Platform: error-code factory and component registry.
package org.fenlario.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fenlario.header.errorcode.ErrorCode;

public class Platform {
    private static final List<Object> components = new CopyOnWriteArrayList<>();

    public static ErrorCode operr(String fmt, Object... args) {
        ErrorCode err = new ErrorCode();
        err.setCode("OPERATION_ERROR");
        err.setDescription("operation error");
        err.setDetails(args == null || args.length == 0 ? fmt : String.format(fmt, args));
        return err;
    }

    /** A component replaces an earlier one of the same class (a node booted again). */
    public static void registerComponent(Object component) {
        components.removeIf(c -> c.getClass() == component.getClass());
        components.add(component);
    }

    public static <T> T getComponent(Class<T> clz) {
        for (Object c : components) {
            if (clz.isInstance(c)) {
                return clz.cast(c);
            }
        }
        return null;
    }
}
