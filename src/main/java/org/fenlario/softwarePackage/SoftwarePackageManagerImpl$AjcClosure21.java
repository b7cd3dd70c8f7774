/*
 * Lets an around advice proceed into handle_aroundBody20 for an APIUninstallSoftwarePackageMsg,
 * using the manager, message and join point held in its state.
 */
package org.fenlario.softwarePackage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.softwarePackage.header.APIUninstallSoftwarePackageMsg;

public class SoftwarePackageManagerImpl$AjcClosure21 extends AroundClosure {
    public SoftwarePackageManagerImpl$AjcClosure21(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // Run's arguments are unused, and null is returned because the body returns nothing.
        SoftwarePackageManagerImpl.handle_aroundBody20((SoftwarePackageManagerImpl) state[0], (APIUninstallSoftwarePackageMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
