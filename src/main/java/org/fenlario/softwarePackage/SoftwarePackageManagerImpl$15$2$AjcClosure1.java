/*
 * Around closure whose run calls handle_aroundBody0, passing the data map from index 1 of its
 * captured state.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class SoftwarePackageManagerImpl$15$2$AjcClosure1 extends AroundClosure {
    public SoftwarePackageManagerImpl$15$2$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SoftwarePackageManagerImpl$15$2.handle_aroundBody0((SoftwarePackageManagerImpl$15$2) args[0], (Map) state[1]);
        return null;
    }
}
