/*
 * AspectJ around closure for the error handler: run calls handle_aroundBody0 with the handler from
 * args[0] and the error code and flow data from the captured state.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class SoftwarePackageManagerImpl$21$8$AjcClosure1 extends AroundClosure {
    public SoftwarePackageManagerImpl$21$8$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SoftwarePackageManagerImpl$21$8.handle_aroundBody0((SoftwarePackageManagerImpl$21$8)args[0], (ErrorCode)state[1], (Map)state[2]);
        return null;
    }
}
