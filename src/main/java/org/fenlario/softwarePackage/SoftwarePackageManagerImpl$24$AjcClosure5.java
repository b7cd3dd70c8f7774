/*
 * Around-closure whose run calls SoftwarePackageManagerImpl$24.fail_aroundBody4 with the instance
 * from args[0] and the error code from state[1].
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class SoftwarePackageManagerImpl$24$AjcClosure5 extends AroundClosure {
    public SoftwarePackageManagerImpl$24$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SoftwarePackageManagerImpl$24.fail_aroundBody4((SoftwarePackageManagerImpl$24) args[0], (ErrorCode) state[1]);
        return null;
    }
}
