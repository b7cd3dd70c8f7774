/*
 * Workflow step that settles which backup storage the upgrade uses. It records that storage's
 * available capacity on the parent flow's shared field, where later steps can read it. A storage
 * uuid already in the job data is looked up directly. Otherwise a storage is chosen for the
 * package and its uuid is written back into the job data.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import javax.persistence.Tuple;

import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.storage.backup.BackupStorageAO_;
import org.fenlario.header.storage.backup.BackupStorageVO;
import org.fenlario.header.vo.ResourceVO_;

class SoftwarePackageManagerImpl$21$2 extends NoRollbackFlow {
   String __name__ = "get-backupStorage-and-available-capacity";
   final SoftwarePackageManagerImpl$21 parent;
   private final UploadSoftwarePackageToBackupStorageLongJobData msgData;

   SoftwarePackageManagerImpl$21$2(SoftwarePackageManagerImpl$21 parent, UploadSoftwarePackageToBackupStorageLongJobData msgData) {
      this.parent = parent;
      this.msgData = msgData;
   }

   public void run(FlowTrigger trigger, Map data) {
      if (this.msgData.getBackupStorageUuid() != null) {
         this.parent.backupStorageAvailableCapacity = Q.New(BackupStorageVO.class).eq(ResourceVO_.uuid, this.msgData.getBackupStorageUuid()).select(BackupStorageAO_.availableCapacity).findValue();
         // A null capacity is treated as the storage not being found. The return stops
         // trigger.next from also running after the failure.
         if (this.parent.backupStorageAvailableCapacity == null) {
            trigger.fail(Platform.operr("backup storage [uuid:%s] not found", this.msgData.getBackupStorageUuid()));
            return;
         }

         trigger.next();
      } else {
         // Selection is given the estimated image size for the package type, and a null tuple
         // means no storage met the conditions.
         Tuple t = SoftwarePackageBackupStorageUtils.getUpgradeBackupStorageUuidAndAvailableCapacity(this.msgData.getSoftwarePackageUuid(), this.parent.manager.getEstimatedImageSize(this.msgData.getType()));
         if (t == null) {
            trigger.fail(Platform.operr("no backup storage state=Enabled and status=Connected with sufficient capacity available in the same zone(s) as the backup storage currently hosting software package [uuid:%s]", this.msgData.getSoftwarePackageUuid()));
            return;
         } else {
            // Slot 0 holds the storage uuid and slot 1 its capacity. The uuid is written into the
            // job data before the capacity check, so it stays set even when that check fails.
            this.msgData.setBackupStorageUuid(t.get(0, String.class));
            this.parent.backupStorageAvailableCapacity = t.get(1, Long.class);
            if (this.parent.backupStorageAvailableCapacity == null) {
               trigger.fail(Platform.operr("backup storage [uuid:%s] has null available capacity", this.msgData.getBackupStorageUuid()));
               return;
            } else {
               trigger.next();
            }
         }
      }
   }
}
