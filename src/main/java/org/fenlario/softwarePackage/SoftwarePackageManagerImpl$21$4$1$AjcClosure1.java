/*
 * Closure through which the unzip reply callback's around advice reaches run_aroundBody0.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class SoftwarePackageManagerImpl$21$4$1$AjcClosure1 extends AroundClosure {
    public SoftwarePackageManagerImpl$21$4$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        // The callback comes from the array passed to run, and the reply from index 1 of the array
        // captured at construction.
        SoftwarePackageManagerImpl$21$4$1.run_aroundBody0((SoftwarePackageManagerImpl$21$4$1) args[0], (MessageReply) state[1]);
        return null;
    }
}
