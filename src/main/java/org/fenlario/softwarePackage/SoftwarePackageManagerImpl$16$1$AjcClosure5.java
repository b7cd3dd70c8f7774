/*
 * Around closure whose run calls fail_aroundBody4 with the owner from index 0 of the run arguments
 * and the error code from index 1 of its captured state.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class SoftwarePackageManagerImpl$16$1$AjcClosure5 extends AroundClosure {
    public SoftwarePackageManagerImpl$16$1$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SoftwarePackageManagerImpl$16$1.fail_aroundBody4((SoftwarePackageManagerImpl$16$1) args[0], (ErrorCode) state[1]);
        return null;
    }
}
