// Stand-in for the management node's plugin registry: extensions registered in code, found by the interfaces they implement.
package org.fenlario.core.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class PluginRegistryImpl implements PluginRegistry {
    private final List<Object> extensions = new ArrayList<>();
    private final Map<Class<?>, Function<Object, Object>> keyOfs = new HashMap<>();
    private final Map<Class<?>, Map<Object, Object>> maps = new HashMap<>();

    @Override
    public synchronized void registerExtension(Object extension) {
        extensions.add(extension);
        keyOfs.forEach((clz, keyOf) -> {
            if (clz.isInstance(extension)) {
                maps.get(clz).put(keyOf.apply(extension), extension);
            }
        });
    }

    @Override
    public synchronized <T> List<T> getExtensionList(Class<T> clz) {
        List<T> list = new ArrayList<>();
        for (Object e : extensions) {
            if (clz.isInstance(e)) {
                list.add(clz.cast(e));
            }
        }
        return list;
    }

    @Override
    public synchronized void saveExtensionAsMap(Class<?> clz, Function<Object, Object> keyOf) {
        keyOfs.put(clz, keyOf);
        Map<Object, Object> map = new HashMap<>();
        maps.put(clz, map);
        for (Object e : extensions) {
            if (clz.isInstance(e)) {
                map.put(keyOf.apply(e), e);
            }
        }
    }

    @Override
    public synchronized <T> T getExtensionFromMap(Object key, Class<T> clz) {
        Map<Object, Object> map = maps.get(clz);
        return map == null ? null : clz.cast(map.get(key));
    }
}
