// Stand-in for the management node's woven SetThreadContext aspect: before an async callback runs, restores the thread context recorded when it was created.
package org.fenlario.core.aspect;

import java.util.HashMap;
import java.util.Map;

import org.fenlario.header.HasThreadContextAspect;

public class SetThreadContextAspect {
    private static final SetThreadContextAspect INSTANCE = new SetThreadContextAspect();
    private static final ThreadLocal<Map<String, String>> context = ThreadLocal.withInitial(HashMap::new);

    public static SetThreadContextAspect aspectOf() {
        return INSTANCE;
    }

    public static Map<String, String> getContext() {
        return context.get();
    }

    private void restore(Object target) {
        Map<String, String> recorded = HasThreadContextAspect.aspectOf().getRecordedContext(target);
        if (recorded != null) {
            context.set(new HashMap<>(recorded));
        }
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(Object target) {
        restore(target);
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(Object target) {
        restore(target);
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(Object target) {
        restore(target);
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(Object target) {
        restore(target);
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(Object target) {
        restore(target);
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(Object target) {
        restore(target);
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(Object target) {
        restore(target);
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(Object target) {
        restore(target);
    }
}
