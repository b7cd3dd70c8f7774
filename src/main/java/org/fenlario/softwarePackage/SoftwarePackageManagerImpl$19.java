/*
 * Runs one upload-and-upgrade request as a task in a sync chain. run applies thread-context advice
 * and then async-backup around advice. run_aroundBody2 adds log-safe around advice, and
 * run_aroundBody0 holds the actual work: it starts the upload to backup storage. The upload's
 * completion receives the event and the chain, so publishing the result and moving the chain on
 * happen there. getSyncSignature and getName both key the task on the message uuid.
 */
package org.fenlario.softwarePackage;

import java.util.HashMap;
import java.util.Map;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.softwarePackage.header.APIUploadAndExecuteSoftwareUpgradePackageEvent;
import org.fenlario.softwarePackage.header.APIUploadAndExecuteSoftwareUpgradePackageMsg;

class SoftwarePackageManagerImpl$19 extends ChainTask {
   final SoftwarePackageManagerImpl manager;
   final Map<String, Long> fileSizes = new HashMap<>();
   Long backupStorageAvailableCapacity;
   private final APIUploadAndExecuteSoftwareUpgradePackageMsg msg;

   SoftwarePackageManagerImpl$19(SoftwarePackageManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, APIUploadAndExecuteSoftwareUpgradePackageMsg msg) {
      super(backup, backups);
      this.manager = manager;
      this.msg = msg;
      try {
         // The mask-words advice sits in a finally, so it runs even if the thread-context advice
         // throws; the exception still propagates afterwards.
         HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
      } finally {
         PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
      }
   }

   public String getSyncSignature() {
      // Two requests carrying the same message uuid produce the same signature; for example, uuid
      // abc gives upgrade-software-package-abc. getName builds the identical string.
      return String.format("upgrade-software-package-%s", this.msg.getUuid());
   }

   public void run(SyncTaskChain chain) {
      // thread context first, then async backup around the log-safe body
      SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
      AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
      Object[] args = new Object[]{this, chain};
      // The closure captures this task and the chain in its state array, and the advice receives
      // the task itself as its target.
      aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this, new SoftwarePackageManagerImpl$19$AjcClosure3(args));
   }

   public String getName() {
      return String.format("upgrade-software-package-%s", this.msg.getUuid());
   }

   static final void run_aroundBody0(SoftwarePackageManagerImpl$19 task, SyncTaskChain chain) {
      APIUploadAndExecuteSoftwareUpgradePackageEvent event = new APIUploadAndExecuteSoftwareUpgradePackageEvent(task.msg.getId());
      // The API message becomes long-job data for the upload. The completion gets the message as
      // its backup, an event holding only the message id, and the chain, so the outcome is
      // published and the chain advanced inside that completion, not here.
      task.manager.doUploadSoftwarePackageToBackupStorageTask(UploadSoftwarePackageToBackupStorageLongJobData.buildFileLongJobDataFromApiMsg(task.msg), new SoftwarePackageManagerImpl$19$1(task, chain, new AsyncBackup[]{task.msg}, event, chain));
   }

   static final void run_aroundBody2(SoftwarePackageManagerImpl$19 task, SyncTaskChain chain) {
      LogSafeAspect aspect = LogSafeAspect.aspectOf();
      Object[] args = new Object[]{task, chain};
      // The closure captures the task and chain in the same order as in run, with the task first.
      aspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(task, new SoftwarePackageManagerImpl$19$AjcClosure1(args));
   }
}
