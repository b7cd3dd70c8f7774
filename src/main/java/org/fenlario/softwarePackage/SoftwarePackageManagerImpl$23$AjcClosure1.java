/*
 * AspectJ around-closure for the innermost success layer. Its run calls success_aroundBody0 with
 * the completion from args[0], which stores Installed and publishes the event, and then returns
 * null.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;

public class SoftwarePackageManagerImpl$23$AjcClosure1 extends AroundClosure {
    public SoftwarePackageManagerImpl$23$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SoftwarePackageManagerImpl$23.success_aroundBody0((SoftwarePackageManagerImpl$23) args[0]);
        return null;
    }
}
