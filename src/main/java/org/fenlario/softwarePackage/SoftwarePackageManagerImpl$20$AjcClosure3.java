/*
 * Around-closure used by the async-backup advice on success. The completion comes from the run
 * arguments and the inventory from state slot 1; success_aroundBody2 then applies the single-call
 * advice.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;

public class SoftwarePackageManagerImpl$20$AjcClosure3 extends AroundClosure {
   public SoftwarePackageManagerImpl$20$AjcClosure3(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      SoftwarePackageManagerImpl$20.success_aroundBody2((SoftwarePackageManagerImpl$20)args[0], (SoftwarePackageInventory)state[1]);
      return null;
   }
}
