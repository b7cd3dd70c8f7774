/*
 * Lets an around advice proceed into handle_aroundBody14 for an APIGetDirectoryUsageMsg, with the
 * manager, message and join point taken from its state.
 */
package org.fenlario.softwarePackage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.softwarePackage.header.APIGetDirectoryUsageMsg;

public class SoftwarePackageManagerImpl$AjcClosure15 extends AroundClosure {
    public SoftwarePackageManagerImpl$AjcClosure15(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Run ignores its arguments; the result is null because the body returns nothing.
        Object[] state = this.state;
        SoftwarePackageManagerImpl.handle_aroundBody14((SoftwarePackageManagerImpl) state[0], (APIGetDirectoryUsageMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
