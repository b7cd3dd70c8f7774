/*
 * Around-closure used by the single-call advice on success. It takes the completion from the run
 * arguments and the inventory from state slot 1, then runs success_aroundBody0, which fills the
 * reply and sends it.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;

public class SoftwarePackageManagerImpl$20$AjcClosure1 extends AroundClosure {
   public SoftwarePackageManagerImpl$20$AjcClosure1(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      SoftwarePackageManagerImpl$20.success_aroundBody0((SoftwarePackageManagerImpl$20)args[0], (SoftwarePackageInventory)state[1]);
      return null;
   }
}
