// Stand-in for the management node's woven HasThreadContext aspect: records the creating thread's context for an async object.
package org.fenlario.header;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.fenlario.core.aspect.SetThreadContextAspect;

public class HasThreadContextAspect {
    private static final HasThreadContextAspect INSTANCE = new HasThreadContextAspect();
    private final Map<Object, Map<String, String>> contexts = new WeakHashMap<>();

    public static HasThreadContextAspect aspectOf() {
        return INSTANCE;
    }

    public void ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(Object target) {
        Map<String, String> copy = new HashMap<>(SetThreadContextAspect.getContext());
        synchronized (contexts) {
            contexts.put(target, copy);
        }
    }

    // the context recorded for target, or null; read by SetThreadContextAspect
    public Map<String, String> getRecordedContext(Object target) {
        synchronized (contexts) {
            return contexts.get(target);
        }
    }
}
