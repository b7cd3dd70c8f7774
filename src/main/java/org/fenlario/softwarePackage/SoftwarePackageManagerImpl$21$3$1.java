/*
 * Bus callback that handles the reply to uploading the package file to a backup storage host. run
 * sets the thread context and hands the body to async-backup advice through closure 1;
 * run_aroundBody0 does the work. A failed reply fails the flow. A successful one records the host
 * on the job data and tags the package with its host and storage. It then either starts tracking a
 * direct upload, or writes the md5sum and size from the reply straight into the package row,
 * before moving the flow on.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.SQL;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.storage.backup.UploadFileToBackupStorageHostReply;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;
import org.fenlario.tag.SystemTagCreator;
import org.fenlario.utils.CollectionDSL;

class SoftwarePackageManagerImpl$21$3$1 extends CloudBusCallBack {
   final SoftwarePackageManagerImpl$21$3 parent;
   private final FlowTrigger trigger;
   private final UploadSoftwarePackageToBackupStorageLongJobData msgData;

   SoftwarePackageManagerImpl$21$3$1(SoftwarePackageManagerImpl$21$3 parent, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger, UploadSoftwarePackageToBackupStorageLongJobData msgData) {
      super(backup, backups);
      this.parent = parent;
      this.trigger = trigger;
      this.msgData = msgData;
      HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
   }

   public void run(final MessageReply reply) {
      // thread context first, then async backup around the body
      SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
      AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
      Object[] args = new Object[]{this, reply};
      aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new SoftwarePackageManagerImpl$21$3$1$AjcClosure1(args));
   }

   static final void run_aroundBody0(SoftwarePackageManagerImpl$21$3$1 callback, MessageReply reply) {
      if (!reply.isSuccess()) {
         // On this path no tags are created, no row is updated, and next is not called.
         callback.trigger.fail(reply.getError());
      } else {
         UploadFileToBackupStorageHostReply r = reply.castReply();
         // The host uuid is stored first, because the host tag below reads it back from the job
         // data rather than from the reply.
         callback.msgData.setBackupStorageHostUuid(r.getBackupStorageHostUuid());
         SystemTagCreator creator = SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_HOST_UUID.newSystemTagCreator(callback.msgData.getSoftwarePackageUuid());
         // Each tag is created with inherent off and recreate on. The same creator variable is
         // reused for every later tag.
         creator.inherent = false;
         creator.recreate = true;
         creator.setTagByTokens(CollectionDSL.map(new Map.Entry[]{CollectionDSL.e("backupStorageHostUuid", callback.msgData.getBackupStorageHostUuid())}));
         creator.create();
         creator = SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_UUID.newSystemTagCreator(callback.msgData.getSoftwarePackageUuid());
         creator.inherent = false;
         creator.recreate = true;
         creator.setTagByTokens(CollectionDSL.map(new Map.Entry[]{CollectionDSL.e("backupStorageUuid", callback.msgData.getBackupStorageUuid())}));
         creator.create();
         // When tracking is needed, the reply's direct upload url is saved as a tag and a tracker
         // flagged as an upgrade takes the job data. In that case md5sum and size are not written
         // here.
         if (callback.msgData.needTrack()) {
            creator = SoftwarePackageSystemTags.UPLOAD_URL.newSystemTagCreator(callback.msgData.getSoftwarePackageUuid());
            creator.inherent = false;
            creator.recreate = true;
            creator.setTagByTokens(CollectionDSL.map(new Map.Entry[]{CollectionDSL.e("uploadUrl", r.getDirectUploadUrl())}));
            creator.create();
            UploadSoftwarePackageToBackupStorageTracker tracker = new UploadSoftwarePackageToBackupStorageTracker();
            tracker.setUpgrade(true);
            tracker.runTrackTask(callback.msgData);
         } else {
            SQL.New(SoftwarePackageVO.class).eq(ResourceVO_.uuid, callback.msgData.getSoftwarePackageUuid()).set(SoftwarePackageVO_.md5sum, r.getMd5sum()).set(SoftwarePackageVO_.size, r.getSize()).update();
         }

         // Both branches reach next, so in the tracked case the flow moves on as soon as
         // runTrackTask returns.
         callback.trigger.next();
      }
   }
}
