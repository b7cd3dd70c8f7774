/*
 * Lets an around advice proceed into doCleanUpgradePackage_aroundBody44 with the manager, a
 * SoftwarePackageVO, four Strings, a Completion and the join point, eight slots in all.
 */
package org.fenlario.softwarePackage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

public class SoftwarePackageManagerImpl$AjcClosure45 extends AroundClosure {
    public SoftwarePackageManagerImpl$AjcClosure45(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // The four Strings at indexes 2 to 5 are told apart only by position, so swapping two of
        // them passes every cast and silently hands the body the wrong values.
        SoftwarePackageManagerImpl.doCleanUpgradePackage_aroundBody44((SoftwarePackageManagerImpl) state[0], (SoftwarePackageVO) state[1], (String) state[2], (String) state[3], (String) state[4], (String) state[5], (Completion) state[6], (JoinPoint) state[7]);
        return null;
    }
}
