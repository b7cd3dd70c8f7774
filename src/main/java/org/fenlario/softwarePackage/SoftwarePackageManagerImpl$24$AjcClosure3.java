/*
 * Around-closure whose run calls SoftwarePackageManagerImpl$24.success_aroundBody2 with the
 * instance taken from args[0], then returns null.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;

public class SoftwarePackageManagerImpl$24$AjcClosure3 extends AroundClosure {
    public SoftwarePackageManagerImpl$24$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SoftwarePackageManagerImpl$24.success_aroundBody2((SoftwarePackageManagerImpl$24) args[0]);
        return null;
    }
}
