/*
 * AroundClosure whose run() calls SoftwarePackageManagerImpl$4$1.success_aroundBody2, using
 * args[0] as the completion and the inventory stored at state[1] by its constructor.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;

public class SoftwarePackageManagerImpl$4$1$AjcClosure3 extends AroundClosure {
    public SoftwarePackageManagerImpl$4$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        SoftwarePackageManagerImpl$4$1.success_aroundBody2((SoftwarePackageManagerImpl$4$1) args[0], (SoftwarePackageInventory) this.state[1]);
        return null;
    }
}
