/*
 * AroundClosure whose run() calls SoftwarePackageManagerImpl$4.run_aroundBody0, using args[0] as
 * the task and the chain stored at state[1] by its constructor.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class SoftwarePackageManagerImpl$4$AjcClosure1 extends AroundClosure {
    public SoftwarePackageManagerImpl$4$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        SoftwarePackageManagerImpl$4.run_aroundBody0((SoftwarePackageManagerImpl$4) args[0], (SyncTaskChain) this.state[1]);
        return null;
    }
}
