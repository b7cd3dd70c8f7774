/*
 * An around-advice closure whose run passes the instance in args[0] to
 * SoftwarePackageManagerImpl$9.success_aroundBody0.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;

public class SoftwarePackageManagerImpl$9$AjcClosure1 extends AroundClosure {
	public SoftwarePackageManagerImpl$9$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = ((Object[]) this.state);
		// It returns null because the wrapped body returns nothing.
		SoftwarePackageManagerImpl$9.success_aroundBody0((SoftwarePackageManagerImpl$9) args[0]); return null;
	}
}
