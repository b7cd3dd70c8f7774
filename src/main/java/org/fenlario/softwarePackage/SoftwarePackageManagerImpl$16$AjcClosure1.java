/*
 * Innermost closure of the task's run, handed to LogSafeAspect's around advice; run passes the
 * task from args and the chain from captured state to run_aroundBody0.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public
class SoftwarePackageManagerImpl$16$AjcClosure1
        extends AroundClosure {
    public SoftwarePackageManagerImpl$16$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SoftwarePackageManagerImpl$16.run_aroundBody0((SoftwarePackageManagerImpl$16) args[0], (SyncTaskChain) state[1]);
        return null;
    }
}
