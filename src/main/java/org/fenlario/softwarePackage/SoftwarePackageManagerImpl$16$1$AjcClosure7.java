/*
 * Lets an AsyncBackupAspect around advice run the failure callback of the upload-event completion.
 * run passes the completion from args and the error code from captured state to fail_aroundBody6.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public
class SoftwarePackageManagerImpl$16$1$AjcClosure7
        extends AroundClosure {
    public SoftwarePackageManagerImpl$16$1$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SoftwarePackageManagerImpl$16$1.fail_aroundBody6((SoftwarePackageManagerImpl$16$1) args[0], (ErrorCode) state[1]);
        return null;
    }
}
