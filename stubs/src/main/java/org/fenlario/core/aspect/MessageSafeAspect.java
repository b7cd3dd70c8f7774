// Stand-in for the management node's woven MessageSafe aspect: the around advice of a service's message handlers; it runs the advised body.
package org.fenlario.core.aspect;

import org.aspectj.runtime.internal.AroundClosure;

public class MessageSafeAspect {
    private static final MessageSafeAspect INSTANCE = new MessageSafeAspect();

    public static MessageSafeAspect aspectOf() {
        return INSTANCE;
    }

    public void ajc$around$org_fenlario_core_aspect_MessageSafeAspect$1$c3a0bbae(AroundClosure closure) {
        AsyncBackupAspect.proceed(closure, new Object[0]);
    }
}
