/*
 * AspectJ around closure that calls run_aroundBody2, passing the object in args[0] and the
 * SyncTaskChain held in state[1]. It always returns null.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class SoftwarePackageManagerImpl$19$AjcClosure3 extends AroundClosure {
    public SoftwarePackageManagerImpl$19$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SoftwarePackageManagerImpl$19.run_aroundBody2((SoftwarePackageManagerImpl$19)args[0], (SyncTaskChain)state[1]);
        return null;
    }
}
