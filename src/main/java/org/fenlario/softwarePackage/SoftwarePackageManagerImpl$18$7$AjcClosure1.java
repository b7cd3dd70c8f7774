/*
 * Around-advice closure for handle: it calls handle_aroundBody0 with the target from the run
 * arguments and the error code and map from slots 1 and 2 of state.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class SoftwarePackageManagerImpl$18$7$AjcClosure1 extends AroundClosure {
	public SoftwarePackageManagerImpl$18$7$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		SoftwarePackageManagerImpl$18$7.handle_aroundBody0((SoftwarePackageManagerImpl$18$7)args[0], (ErrorCode)state[1], (Map)state[2]);
		return null;
	}
}
