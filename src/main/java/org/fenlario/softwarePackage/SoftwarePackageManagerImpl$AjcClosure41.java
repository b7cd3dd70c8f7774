/*
 * Lets an around advice proceed into handle_aroundBody40 for a CleanUpgradeSoftwarePackageMsg,
 * with the manager, message and join point taken from its state.
 */
package org.fenlario.softwarePackage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.softwarePackage.header.CleanUpgradeSoftwarePackageMsg;

public class SoftwarePackageManagerImpl$AjcClosure41 extends AroundClosure {
    public SoftwarePackageManagerImpl$AjcClosure41(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // Run's arguments are unused, and null is returned because the body returns nothing.
        SoftwarePackageManagerImpl.handle_aroundBody40((SoftwarePackageManagerImpl) state[0], (CleanUpgradeSoftwarePackageMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
