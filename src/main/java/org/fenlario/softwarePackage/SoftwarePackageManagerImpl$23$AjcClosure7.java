/*
 * Around-closure for the outer fail layer. Its run calls fail_aroundBody6 with args[0] and with
 * the error code from state[1], which comes from the {this, errorCode} array built in fail.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class SoftwarePackageManagerImpl$23$AjcClosure7 extends AroundClosure {
    public SoftwarePackageManagerImpl$23$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SoftwarePackageManagerImpl$23.fail_aroundBody6((SoftwarePackageManagerImpl$23) args[0], (ErrorCode) state[1]);
        return null;
    }
}
