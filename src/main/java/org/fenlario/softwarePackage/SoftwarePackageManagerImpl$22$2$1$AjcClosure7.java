/*
 * Outer closure for fail: run calls fail_aroundBody6 with the captured error code, which wraps the
 * inner fail body in the single-call aspect.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class SoftwarePackageManagerImpl$22$2$1$AjcClosure7 extends AroundClosure {
    public SoftwarePackageManagerImpl$22$2$1$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SoftwarePackageManagerImpl$22$2$1.fail_aroundBody6((SoftwarePackageManagerImpl$22$2$1)args[0], (ErrorCode)state[1]);
        return null;
    }
}
