/*
 * Lets an around advice proceed into doCleanUpgradePackage_aroundBody42 with the manager, a
 * String, a Completion and the join point read from its state.
 */
package org.fenlario.softwarePackage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;

public class SoftwarePackageManagerImpl$AjcClosure43 extends AroundClosure {
    public SoftwarePackageManagerImpl$AjcClosure43(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // The String sits at index 1, ahead of the Completion at index 2.
        SoftwarePackageManagerImpl.doCleanUpgradePackage_aroundBody42((SoftwarePackageManagerImpl) state[0], (String) state[1], (Completion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
