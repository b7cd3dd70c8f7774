/*
 * Around-advice body that calls fail_aroundBody4 on SoftwarePackageManagerImpl$13$2$1 with the
 * instance from the first argument and the error code held in the closure's stored state.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class SoftwarePackageManagerImpl$13$2$1$AjcClosure5 extends AroundClosure {
    public SoftwarePackageManagerImpl$13$2$1$AjcClosure5(Object[] _state) {
        super(_state);
    }

    public Object run(Object[] _args) {
        SoftwarePackageManagerImpl$13$2$1.fail_aroundBody4((SoftwarePackageManagerImpl$13$2$1)(_args[0]), (ErrorCode)(state[1]));
        return null;
    }
}
