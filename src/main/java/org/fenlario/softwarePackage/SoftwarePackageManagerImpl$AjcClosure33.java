/*
 * Lets an around advice proceed into handle_aroundBody32 for an
 * UploadAndExecuteSoftwareUpgradePackageMsg, with the manager, message and join point taken from
 * its state.
 */
package org.fenlario.softwarePackage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.softwarePackage.header.UploadAndExecuteSoftwareUpgradePackageMsg;

public class SoftwarePackageManagerImpl$AjcClosure33 extends AroundClosure {
    public SoftwarePackageManagerImpl$AjcClosure33(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // Run ignores its arguments; only the constructor's array is read.
        SoftwarePackageManagerImpl.handle_aroundBody32((SoftwarePackageManagerImpl) state[0], (UploadAndExecuteSoftwareUpgradePackageMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
