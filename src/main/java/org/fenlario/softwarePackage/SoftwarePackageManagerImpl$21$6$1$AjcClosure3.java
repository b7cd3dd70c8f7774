/*
 * Outer closure of the success path. AsyncBackupAspect's around advice proceeds through it to
 * success_aroundBody2, which then applies CompletionSingleCallAspect.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;

public class SoftwarePackageManagerImpl$21$6$1$AjcClosure3 extends AroundClosure {
    public SoftwarePackageManagerImpl$21$6$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        SoftwarePackageManagerImpl$21$6$1.success_aroundBody2((SoftwarePackageManagerImpl$21$6$1) args[0]);
        return null;
    }
}
