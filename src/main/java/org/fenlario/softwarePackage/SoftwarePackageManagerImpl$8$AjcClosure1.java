/*
 * An around-advice closure whose run passes the instance in args[0] to success_aroundBody0, the
 * row-removing body.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;

public class SoftwarePackageManagerImpl$8$AjcClosure1 extends AroundClosure {
	public SoftwarePackageManagerImpl$8$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = ((Object[]) this.state);
		// It returns null because the wrapped body returns nothing.
		SoftwarePackageManagerImpl$8.success_aroundBody0((SoftwarePackageManagerImpl$8) args[0]); return null;
	}
}
