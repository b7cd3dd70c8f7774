/*
 * Completion for the internal upload-and-execute message; it answers the sender through the bus
 * with either the inventory or the error. Each outcome passes through three layers of advice:
 * thread-context setup, async-backup around advice, then completion single-call around advice.
 * Only the innermost body fills the reply and sends it. success goes through closure 3 into
 * success_aroundBody2, then closure 1 into success_aroundBody0. fail goes through closure 7 into
 * fail_aroundBody6, then closure 5 into fail_aroundBody4. The reply object and message are fixed
 * at construction and shared by both paths.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;
import org.fenlario.softwarePackage.header.UploadAndExecuteSoftwareUpgradePackageMsg;
import org.fenlario.softwarePackage.header.UploadAndExecuteSoftwareUpgradePackageReply;

class SoftwarePackageManagerImpl$20 extends ReturnValueCompletion<SoftwarePackageInventory> {
   final SoftwarePackageManagerImpl manager;
   private final UploadAndExecuteSoftwareUpgradePackageReply reply;
   private final UploadAndExecuteSoftwareUpgradePackageMsg msg;

   SoftwarePackageManagerImpl$20(SoftwarePackageManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, UploadAndExecuteSoftwareUpgradePackageReply reply, UploadAndExecuteSoftwareUpgradePackageMsg msg) {
      super(backup, backups);
      this.manager = manager;
      this.reply = reply;
      this.msg = msg;
      // The thread-context after-advice runs once all three fields are assigned.
      HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
   }

   @Override
   public void success(SoftwarePackageInventory spi) {
      // thread context first, then async backup around the single-call body
      SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
      AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
      Object[] args = new Object[]{this, spi};
      aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this, new SoftwarePackageManagerImpl$20$AjcClosure3(args));
   }

   @Override
   public void fail(ErrorCode errorCode) {
      SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
      AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
      Object[] args = new Object[]{this, errorCode};
      // This follows the same layering as success, but through closure 7, so the body ends in
      // fail_aroundBody4.
      aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this, new SoftwarePackageManagerImpl$20$AjcClosure7(args));
   }

   static final void success_aroundBody0(SoftwarePackageManagerImpl$20 completion, SoftwarePackageInventory spi) {
      completion.reply.setInventory(spi);
      // This body runs only inside the single-call advice applied in success_aroundBody2, and it
      // replies on the same reply object the failure path uses.
      completion.manager.bus.reply(completion.msg, completion.reply);
   }

   static final void success_aroundBody2(SoftwarePackageManagerImpl$20 completion, SoftwarePackageInventory spi) {
      CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
      Object[] args = new Object[]{completion, spi};
      // The closure captures the completion and the inventory; closure 1 later reads the inventory
      // back from slot 1.
      aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(completion, new SoftwarePackageManagerImpl$20$AjcClosure1(args));
   }

   static final void fail_aroundBody4(SoftwarePackageManagerImpl$20 completion, ErrorCode errorCode) {
      completion.reply.setError(errorCode);
      // Failure replies to the same message, with the error set on the reply instead of an
      // inventory.
      completion.manager.bus.reply(completion.msg, completion.reply);
   }

   static final void fail_aroundBody6(SoftwarePackageManagerImpl$20 completion, ErrorCode errorCode) {
      CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
      Object[] args = new Object[]{completion, errorCode};
      aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(completion, new SoftwarePackageManagerImpl$20$AjcClosure5(args));
   }
}
