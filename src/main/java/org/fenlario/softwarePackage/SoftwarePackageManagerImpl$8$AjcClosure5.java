/*
 * An around-advice closure for the innermost failure body. The instance comes from args[0], and
 * the error code comes from the captured state at index 1.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class SoftwarePackageManagerImpl$8$AjcClosure5 extends AroundClosure {
	public SoftwarePackageManagerImpl$8$AjcClosure5(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = ((Object[]) this.state);
		// It returns null because fail_aroundBody4 returns nothing.
		SoftwarePackageManagerImpl$8.fail_aroundBody4((SoftwarePackageManagerImpl$8) args[0], (ErrorCode) state[1]); return null;
	}
}
