/*
 * Around closure whose run calls success_aroundBody0 with the owner from index 0 of the run
 * arguments and the inventory from index 1 of its captured state.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;

public class SoftwarePackageManagerImpl$16$1$AjcClosure1 extends AroundClosure {
    public SoftwarePackageManagerImpl$16$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SoftwarePackageManagerImpl$16$1.success_aroundBody0((SoftwarePackageManagerImpl$16$1) args[0], (SoftwarePackageInventory) state[1]);
        return null;
    }
}
