/*
 * Around-closure used by the async-backup advice on failure. The completion comes from the run
 * arguments and the error code from state slot 1, then fail_aroundBody6 applies the single-call
 * advice.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class SoftwarePackageManagerImpl$20$AjcClosure7 extends AroundClosure {
   public SoftwarePackageManagerImpl$20$AjcClosure7(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      SoftwarePackageManagerImpl$20.fail_aroundBody6((SoftwarePackageManagerImpl$20)args[0], (ErrorCode)state[1]);
      return null;
   }
}
