/*
 * Around-advice body that calls success_aroundBody0 on SoftwarePackageManagerImpl$13$2$1, passing
 * the instance found in the first argument, and returns null.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;

public class SoftwarePackageManagerImpl$13$2$1$AjcClosure1 extends AroundClosure {
    public SoftwarePackageManagerImpl$13$2$1$AjcClosure1(Object[] _state) {
        super(_state);
    }

    public Object run(Object[] _args) {
        SoftwarePackageManagerImpl$13$2$1.success_aroundBody0((SoftwarePackageManagerImpl$13$2$1)(_args[0]));
        return null;
    }
}
