/*
 * Closure given to AsyncBackupAspect's around advice; run calls the done handler's static body
 * with the handler from args[0] and the data map from state[1].
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class SoftwarePackageManagerImpl$22$3$AjcClosure1 extends AroundClosure {
    public SoftwarePackageManagerImpl$22$3$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SoftwarePackageManagerImpl$22$3.handle_aroundBody0((SoftwarePackageManagerImpl$22$3) args[0], (Map) state[1]);
        return null;
    }
}
