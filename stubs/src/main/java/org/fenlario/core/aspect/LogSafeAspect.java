// Stand-in for the management node's woven LogSafe aspect: runs the advised body and logs (and swallows) anything it throws.
package org.fenlario.core.aspect;

import org.aspectj.runtime.internal.AroundClosure;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogSafeAspect {
    private static final Logger logger = LoggerFactory.getLogger(LogSafeAspect.class);
    private static final LogSafeAspect INSTANCE = new LogSafeAspect();

    public static LogSafeAspect aspectOf() {
        return INSTANCE;
    }

    public void ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(Object target, AroundClosure closure) {
        try {
            closure.run(new Object[]{target});
        } catch (Throwable t) {
            logger.warn("unhandled exception in {}", target.getClass().getName(), t);
        }
    }
}
