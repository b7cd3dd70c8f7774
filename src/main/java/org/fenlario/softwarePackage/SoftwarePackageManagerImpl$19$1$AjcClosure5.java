/*
 * Innermost failure closure: it calls fail_aroundBody4, the body that publishes the event with the
 * error, using slot 1 of state.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class SoftwarePackageManagerImpl$19$1$AjcClosure5 extends AroundClosure {
	public SoftwarePackageManagerImpl$19$1$AjcClosure5(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		SoftwarePackageManagerImpl$19$1.fail_aroundBody4((SoftwarePackageManagerImpl$19$1)args[0], (ErrorCode)state[1]);
		return null;
	}
}
