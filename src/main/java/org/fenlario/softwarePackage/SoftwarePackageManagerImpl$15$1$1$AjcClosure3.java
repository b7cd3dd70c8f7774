/*
 * Around closure whose run calls success_aroundBody2, the layer applying the single-call advice,
 * when the async backup advice proceeds.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;

public class SoftwarePackageManagerImpl$15$1$1$AjcClosure3 extends AroundClosure {
    public SoftwarePackageManagerImpl$15$1$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SoftwarePackageManagerImpl$15$1$1.success_aroundBody2((SoftwarePackageManagerImpl$15$1$1) args[0]);
        return null;
    }
}
