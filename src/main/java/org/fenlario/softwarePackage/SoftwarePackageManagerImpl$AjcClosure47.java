/*
 * Lets an around advice proceed into access$1_aroundBody46 with the manager, an
 * UploadSoftwarePackageLongJobData, a ReturnValueCompletion and the join point from its state.
 */
package org.fenlario.softwarePackage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;

public class SoftwarePackageManagerImpl$AjcClosure47 extends AroundClosure {
    public SoftwarePackageManagerImpl$AjcClosure47(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 1 must hold the upload job data and slot 2 the completion, or the casts throw.
        SoftwarePackageManagerImpl.access$1_aroundBody46((SoftwarePackageManagerImpl) state[0], (UploadSoftwarePackageLongJobData) state[1], (ReturnValueCompletion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
