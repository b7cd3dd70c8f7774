/*
 * Outer closure of the failure path. AsyncBackupAspect's around advice proceeds through it to
 * fail_aroundBody6, passing along the error code held at index 1 of the captured array.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class SoftwarePackageManagerImpl$21$6$1$AjcClosure7 extends AroundClosure {
    public SoftwarePackageManagerImpl$21$6$1$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        SoftwarePackageManagerImpl$21$6$1.fail_aroundBody6((SoftwarePackageManagerImpl$21$6$1) args[0], (ErrorCode) state[1]);
        return null;
    }
}
