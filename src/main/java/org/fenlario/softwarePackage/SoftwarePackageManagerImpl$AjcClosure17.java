/*
 * Lets an around advice proceed into handle_aroundBody16 for an APIInstallSoftwarePackageMsg, with
 * the manager, message and join point stored in its state.
 */
package org.fenlario.softwarePackage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.softwarePackage.header.APIInstallSoftwarePackageMsg;

public class SoftwarePackageManagerImpl$AjcClosure17 extends AroundClosure {
    public SoftwarePackageManagerImpl$AjcClosure17(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slots must be the manager, the message and then the join point, or the casts throw.
        SoftwarePackageManagerImpl.handle_aroundBody16((SoftwarePackageManagerImpl) state[0], (APIInstallSoftwarePackageMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
