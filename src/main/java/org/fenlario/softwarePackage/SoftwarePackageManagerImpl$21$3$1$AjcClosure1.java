/*
 * Around-closure for the async-backup advice on the upload callback. It takes the callback from
 * the run arguments and the message reply from state slot 1, then runs run_aroundBody0.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class SoftwarePackageManagerImpl$21$3$1$AjcClosure1 extends AroundClosure {
   public SoftwarePackageManagerImpl$21$3$1$AjcClosure1(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      SoftwarePackageManagerImpl$21$3$1.run_aroundBody0((SoftwarePackageManagerImpl$21$3$1)args[0], (MessageReply)state[1]);
      return null;
   }
}
