// Stand-in for the management node's collection helpers (map literals).
package org.fenlario.utils;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CollectionDSL {
    public static <K, V> Map.Entry<K, V> e(K key, V value) {
        return new AbstractMap.SimpleEntry<>(key, value);
    }

    @SafeVarargs
    public static <K, V> Map<K, V> map(Map.Entry<K, V>... entries) {
        Map<K, V> m = new LinkedHashMap<>();
        for (Map.Entry<K, V> entry : entries) {
            m.put(entry.getKey(), entry.getValue());
        }
        return m;
    }
}
