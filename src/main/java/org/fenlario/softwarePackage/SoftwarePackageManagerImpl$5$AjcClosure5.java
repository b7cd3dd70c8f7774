/*
 * AroundClosure whose run() calls SoftwarePackageManagerImpl$5.fail_aroundBody4, using args[0] as
 * the target and the error code held at state[1].
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class SoftwarePackageManagerImpl$5$AjcClosure5 extends AroundClosure {
    public SoftwarePackageManagerImpl$5$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        SoftwarePackageManagerImpl$5.fail_aroundBody4((SoftwarePackageManagerImpl$5) args[0], (ErrorCode) this.state[1]);
        return null;
    }
}
