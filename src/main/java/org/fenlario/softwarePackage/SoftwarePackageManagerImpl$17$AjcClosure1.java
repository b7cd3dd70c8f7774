/*
 * Innermost success closure of the bus-reply completion, invoked by CompletionSingleCallAspect's
 * advice; run hands the completion and inventory to success_aroundBody0, which fills and sends the
 * reply.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;

public
class SoftwarePackageManagerImpl$17$AjcClosure1
        extends AroundClosure {
    public SoftwarePackageManagerImpl$17$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SoftwarePackageManagerImpl$17.success_aroundBody0((SoftwarePackageManagerImpl$17) args[0], (SoftwarePackageInventory) state[1]);
        return null;
    }
}
