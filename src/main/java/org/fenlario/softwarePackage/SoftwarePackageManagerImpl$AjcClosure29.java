/*
 * Lets an around advice proceed into uploadSoftwarePackageToBackupStorage_aroundBody28 with the
 * manager, an UploadSoftwarePackageToBackupStorageLongJobData, a ReturnValueCompletion and the
 * join point from its state.
 */
package org.fenlario.softwarePackage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;

public class SoftwarePackageManagerImpl$AjcClosure29 extends AroundClosure {
    public SoftwarePackageManagerImpl$AjcClosure29(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // The same data and completion types feed closures 35 and 37, so only the target body
        // differs between the three.
        SoftwarePackageManagerImpl.uploadSoftwarePackageToBackupStorage_aroundBody28((SoftwarePackageManagerImpl) state[0], (UploadSoftwarePackageToBackupStorageLongJobData) state[1], (ReturnValueCompletion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
