/*
 * Around closure whose run calls success_aroundBody0, the body that advances the flow trigger,
 * when the single-call advice proceeds.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;

public class SoftwarePackageManagerImpl$15$1$1$AjcClosure1 extends AroundClosure {
    public SoftwarePackageManagerImpl$15$1$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SoftwarePackageManagerImpl$15$1$1.success_aroundBody0((SoftwarePackageManagerImpl$15$1$1) args[0]);
        return null;
    }
}
