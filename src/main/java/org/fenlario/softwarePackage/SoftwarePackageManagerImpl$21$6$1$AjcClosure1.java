/*
 * Innermost closure of the success path. CompletionSingleCallAspect's around advice proceeds
 * through it to success_aroundBody0, which calls next on the flow trigger.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;

public class SoftwarePackageManagerImpl$21$6$1$AjcClosure1 extends AroundClosure {
    public SoftwarePackageManagerImpl$21$6$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        SoftwarePackageManagerImpl$21$6$1.success_aroundBody0((SoftwarePackageManagerImpl$21$6$1) args[0]);
        return null;
    }
}
