/*
 * Lets an around advice proceed into handle_aroundBody12 for an
 * APIGetUploadSoftwarePackageJobDetailsMsg, taking the manager, message and join point from its
 * state.
 */
package org.fenlario.softwarePackage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.softwarePackage.header.APIGetUploadSoftwarePackageJobDetailsMsg;

public class SoftwarePackageManagerImpl$AjcClosure13 extends AroundClosure {
    public SoftwarePackageManagerImpl$AjcClosure13(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // A state array packed in another order fails here with ClassCastException.
        SoftwarePackageManagerImpl.handle_aroundBody12((SoftwarePackageManagerImpl) state[0], (APIGetUploadSoftwarePackageJobDetailsMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
