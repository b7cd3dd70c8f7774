/*
 * Lets an around advice proceed into access$3_aroundBody48 with the manager, an
 * APIInstallSoftwarePackageMsg, a Completion and the join point from its state.
 */
package org.fenlario.softwarePackage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;
import org.fenlario.softwarePackage.header.APIInstallSoftwarePackageMsg;

public class SoftwarePackageManagerImpl$AjcClosure49 extends AroundClosure {
    public SoftwarePackageManagerImpl$AjcClosure49(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slot layout matches closure 19, but this closure runs a different static body.
        SoftwarePackageManagerImpl.access$3_aroundBody48((SoftwarePackageManagerImpl) state[0], (APIInstallSoftwarePackageMsg) state[1], (Completion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
