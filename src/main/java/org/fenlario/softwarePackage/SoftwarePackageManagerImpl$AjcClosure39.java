/*
 * Lets an around advice proceed into handle_aroundBody38 for an APICleanUpgradeSoftwarePackageMsg,
 * using the manager, message and join point held in its state.
 */
package org.fenlario.softwarePackage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.softwarePackage.header.APICleanUpgradeSoftwarePackageMsg;

public class SoftwarePackageManagerImpl$AjcClosure39 extends AroundClosure {
    public SoftwarePackageManagerImpl$AjcClosure39(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // A state array packed in another order fails here with ClassCastException.
        SoftwarePackageManagerImpl.handle_aroundBody38((SoftwarePackageManagerImpl) state[0], (APICleanUpgradeSoftwarePackageMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
