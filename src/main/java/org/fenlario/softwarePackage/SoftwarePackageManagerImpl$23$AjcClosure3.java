/*
 * AspectJ around-closure for the outer success layer. Its run calls success_aroundBody2 with the
 * completion from args[0]; that method wraps success_aroundBody0 in the single-call advice.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;

public class SoftwarePackageManagerImpl$23$AjcClosure3 extends AroundClosure {
    public SoftwarePackageManagerImpl$23$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SoftwarePackageManagerImpl$23.success_aroundBody2((SoftwarePackageManagerImpl$23) args[0]);
        return null;
    }
}
