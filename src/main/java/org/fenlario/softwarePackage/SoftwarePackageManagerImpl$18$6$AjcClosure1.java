/*
 * Around-advice closure for handle: it calls handle_aroundBody0 with the target taken from the run
 * arguments and the map stored in slot 1 of state.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class SoftwarePackageManagerImpl$18$6$AjcClosure1 extends AroundClosure {
	public SoftwarePackageManagerImpl$18$6$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		SoftwarePackageManagerImpl$18$6.handle_aroundBody0((SoftwarePackageManagerImpl$18$6)args[0], (Map)state[1]);
		return null;
	}
}
