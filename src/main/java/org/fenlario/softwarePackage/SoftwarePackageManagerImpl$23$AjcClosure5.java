/*
 * Around-closure for the innermost fail layer. Its run calls fail_aroundBody4 with the completion
 * from args[0] and the error code from state[1], the second entry of the {self, code} array.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class SoftwarePackageManagerImpl$23$AjcClosure5 extends AroundClosure {
    public SoftwarePackageManagerImpl$23$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SoftwarePackageManagerImpl$23.fail_aroundBody4((SoftwarePackageManagerImpl$23) args[0], (ErrorCode) state[1]);
        return null;
    }
}
