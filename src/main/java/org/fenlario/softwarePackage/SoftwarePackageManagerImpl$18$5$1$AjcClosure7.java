/*
 * Closure for around advice. It calls fail_aroundBody6 with the SoftwarePackageManagerImpl$18$5$1
 * object from index 0 of run's state and the ErrorCode from index 1 of the stored state.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;

public
class SoftwarePackageManagerImpl$18$5$1$AjcClosure7 extends AroundClosure {
    public SoftwarePackageManagerImpl$18$5$1$AjcClosure7(Object[] state) {
        super(state);
    }
    public Object run(Object[] state) {
        Object[] threadContext;
        threadContext = super.state;
SoftwarePackageManagerImpl$18$5$1.fail_aroundBody6((org.fenlario.softwarePackage.SoftwarePackageManagerImpl$18$5$1) state[0],(org.fenlario.header.errorcode.ErrorCode) threadContext[1]);
        return null;
    }
}
