/*
 * Closure for around advice. It takes the SoftwarePackageManagerImpl$18$5$1 object from index 0 of
 * the state passed to run, calls its success_aroundBody0, and returns null.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;

public
class SoftwarePackageManagerImpl$18$5$1$AjcClosure1 extends AroundClosure {
    public SoftwarePackageManagerImpl$18$5$1$AjcClosure1(Object[] state) {
        super(state);
    }
    public Object run(Object[] state) {
        Object[] threadContext;
        threadContext = super.state;
SoftwarePackageManagerImpl$18$5$1.success_aroundBody0((org.fenlario.softwarePackage.SoftwarePackageManagerImpl$18$5$1) state[0]);
        return null;
    }
}
