/*
 * Around closure whose run calls fail_aroundBody4 with the error code taken from index 1 of the
 * state it was built with.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class SoftwarePackageManagerImpl$15$1$1$AjcClosure5 extends AroundClosure {
    public SoftwarePackageManagerImpl$15$1$1$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SoftwarePackageManagerImpl$15$1$1.fail_aroundBody4((SoftwarePackageManagerImpl$15$1$1) args[0], (ErrorCode) state[1]);
        return null;
    }
}
