/*
 * Outer success closure, invoked by AsyncBackupAspect's advice; run passes the completion from
 * args and the inventory from captured state to success_aroundBody2, which adds the single-call
 * layer.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;

public
class SoftwarePackageManagerImpl$17$AjcClosure3
        extends AroundClosure {
    public SoftwarePackageManagerImpl$17$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SoftwarePackageManagerImpl$17.success_aroundBody2((SoftwarePackageManagerImpl$17) args[0], (SoftwarePackageInventory) state[1]);
        return null;
    }
}
