/*
 * Closure given to AsyncBackupAspect's around advice; run calls the error handler's static body
 * with the handler from args[0], the error code from state[1] and the data map from state[2].
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class SoftwarePackageManagerImpl$22$4$AjcClosure1 extends AroundClosure {
    public SoftwarePackageManagerImpl$22$4$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SoftwarePackageManagerImpl$22$4.handle_aroundBody0((SoftwarePackageManagerImpl$22$4) args[0], (ErrorCode) state[1], (Map) state[2]);
        return null;
    }
}
