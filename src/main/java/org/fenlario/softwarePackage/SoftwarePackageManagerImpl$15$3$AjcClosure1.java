/*
 * Around closure whose run calls handle_aroundBody0 with the error code from index 1 and the data
 * map from index 2 of its captured state.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class SoftwarePackageManagerImpl$15$3$AjcClosure1 extends AroundClosure {
    public SoftwarePackageManagerImpl$15$3$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SoftwarePackageManagerImpl$15$3.handle_aroundBody0((SoftwarePackageManagerImpl$15$3) args[0], (ErrorCode) state[1], (Map) state[2]);
        return null;
    }
}
