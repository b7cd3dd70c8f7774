/*
 * Innermost failure closure, invoked by CompletionSingleCallAspect's advice; run hands the
 * completion and error code to fail_aroundBody4, which records the error and sends the reply.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public
class SoftwarePackageManagerImpl$17$AjcClosure5
        extends AroundClosure {
    public SoftwarePackageManagerImpl$17$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SoftwarePackageManagerImpl$17.fail_aroundBody4((SoftwarePackageManagerImpl$17) args[0], (ErrorCode) state[1]);
        return null;
    }
}
