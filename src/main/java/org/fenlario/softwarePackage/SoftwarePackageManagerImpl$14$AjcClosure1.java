/*
 * Around closure whose run calls run_aroundBody0, the uninstall task's innermost body, once the
 * enclosing advice proceeds.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class SoftwarePackageManagerImpl$14$AjcClosure1 extends AroundClosure {
    public SoftwarePackageManagerImpl$14$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // The task comes from index 0 of the run arguments and the chain from index 1 of the
        // captured state.
        SoftwarePackageManagerImpl$14.run_aroundBody0((SoftwarePackageManagerImpl$14) args[0], (SyncTaskChain) state[1]);
        return null;
    }
}
