/*
 * Lets an around advice proceed into access$4_aroundBody50 with the manager, an
 * APIUninstallSoftwarePackageMsg, a Completion and the join point from its state.
 */
package org.fenlario.softwarePackage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;
import org.fenlario.softwarePackage.header.APIUninstallSoftwarePackageMsg;

public class SoftwarePackageManagerImpl$AjcClosure51 extends AroundClosure {
    public SoftwarePackageManagerImpl$AjcClosure51(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slot layout matches closure 23, but this closure runs a different static body; null
        // is returned because the body is void.
        SoftwarePackageManagerImpl.access$4_aroundBody50((SoftwarePackageManagerImpl) state[0], (APIUninstallSoftwarePackageMsg) state[1], (Completion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
