/*
 * Around-closure used by the single-call advice on failure. It takes the completion from the run
 * arguments and the error code from state slot 1, then runs fail_aroundBody4.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class SoftwarePackageManagerImpl$20$AjcClosure5 extends AroundClosure {
   public SoftwarePackageManagerImpl$20$AjcClosure5(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      SoftwarePackageManagerImpl$20.fail_aroundBody4((SoftwarePackageManagerImpl$20)args[0], (ErrorCode)state[1]);
      return null;
   }
}
