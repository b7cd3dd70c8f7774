/*
 * Lets an around advice proceed into handle_aroundBody30 for an
 * APIUploadAndExecuteSoftwareUpgradePackageMsg, using the manager, message and join point held in
 * its state.
 */
package org.fenlario.softwarePackage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.softwarePackage.header.APIUploadAndExecuteSoftwareUpgradePackageMsg;

public class SoftwarePackageManagerImpl$AjcClosure31 extends AroundClosure {
    public SoftwarePackageManagerImpl$AjcClosure31(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slots must be the manager, the message and then the join point, or the casts throw.
        SoftwarePackageManagerImpl.handle_aroundBody30((SoftwarePackageManagerImpl) state[0], (APIUploadAndExecuteSoftwareUpgradePackageMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
