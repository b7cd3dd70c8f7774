/*
 * An around-advice closure whose run passes the completion in args[0] to success_aroundBody2, the
 * next advice layer.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;

public class SoftwarePackageManagerImpl$7$AjcClosure3 extends AroundClosure {
	public SoftwarePackageManagerImpl$7$AjcClosure3(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = ((Object[]) this.state);
		// It returns null because the wrapped body returns nothing.
		SoftwarePackageManagerImpl$7.success_aroundBody2((SoftwarePackageManagerImpl$7) args[0]); return null;
	}
}
