/*
 * AspectJ around closure for the done handler: run calls handle_aroundBody0 with the handler from
 * args[0] and the flow data from the captured state.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class SoftwarePackageManagerImpl$21$7$AjcClosure1 extends AroundClosure {
    public SoftwarePackageManagerImpl$21$7$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SoftwarePackageManagerImpl$21$7.handle_aroundBody0((SoftwarePackageManagerImpl$21$7)args[0], (Map)state[1]);
        return null;
    }
}
