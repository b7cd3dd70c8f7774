// Stand-in for the management node's plugin registry (extension points).
package org.fenlario.core.plugin;

import java.util.List;
import java.util.function.Function;

public interface PluginRegistry {
    void registerExtension(Object extension);

    <T> List<T> getExtensionList(Class<T> clz);

    void saveExtensionAsMap(Class<?> clz, Function<Object, Object> keyOf);

    <T> T getExtensionFromMap(Object key, Class<T> clz);
}
