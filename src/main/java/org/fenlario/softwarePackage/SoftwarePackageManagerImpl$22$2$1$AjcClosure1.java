/*
 * Innermost closure for the completion's success path: run calls success_aroundBody0, which
 * advances the flow trigger.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;

public class SoftwarePackageManagerImpl$22$2$1$AjcClosure1 extends AroundClosure {
    public SoftwarePackageManagerImpl$22$2$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SoftwarePackageManagerImpl$22$2$1.success_aroundBody0((SoftwarePackageManagerImpl$22$2$1)args[0]);
        return null;
    }
}
