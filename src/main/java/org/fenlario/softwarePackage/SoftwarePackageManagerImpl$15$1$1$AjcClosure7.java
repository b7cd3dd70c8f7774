/*
 * Around closure whose run calls fail_aroundBody6, forwarding the error code from index 1 of its
 * captured state.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class SoftwarePackageManagerImpl$15$1$1$AjcClosure7 extends AroundClosure {
    public SoftwarePackageManagerImpl$15$1$1$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SoftwarePackageManagerImpl$15$1$1.fail_aroundBody6((SoftwarePackageManagerImpl$15$1$1) args[0], (ErrorCode) state[1]);
        return null;
    }
}
