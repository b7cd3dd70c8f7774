/*
 * Innermost success closure: it calls success_aroundBody0, the body that publishes the event, with
 * the target from the run arguments and the inventory from slot 1 of state.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;

public class SoftwarePackageManagerImpl$19$1$AjcClosure1 extends AroundClosure {
	public SoftwarePackageManagerImpl$19$1$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		SoftwarePackageManagerImpl$19$1.success_aroundBody0((SoftwarePackageManagerImpl$19$1)args[0], (SoftwarePackageInventory)state[1]);
		return null;
	}
}
