/*
 * Innermost closure of the failure path, reaching fail_aroundBody4 through
 * CompletionSingleCallAspect's around advice. The error code is read from index 1 of the array
 * captured at construction.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class SoftwarePackageManagerImpl$21$6$1$AjcClosure5 extends AroundClosure {
    public SoftwarePackageManagerImpl$21$6$1$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        SoftwarePackageManagerImpl$21$6$1.fail_aroundBody4((SoftwarePackageManagerImpl$21$6$1) args[0], (ErrorCode) state[1]);
        return null;
    }
}
