/*
 * Flow step that asks the backup storage service to fetch the package from the job's URL into the
 * package's install path, using the package UUID as the task UUID. The reply goes to the $19$2$1
 * callback, which records the host and advances the flow. Rollback deletes the install and unzip
 * paths from that host once both the backup storage UUID and the host UUID are known. Otherwise it
 * rolls back at once without sending anything.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.storage.backup.DeleteFilesOnBackupStorageHostMsg;
import org.fenlario.header.storage.backup.UploadFileToBackupStorageHostMsg;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

class SoftwarePackageManagerImpl$19$2 implements Flow {
    final SoftwarePackageManagerImpl$19 outer;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final SoftwarePackageVO finalVo;
    String __name__;

    SoftwarePackageManagerImpl$19$2(SoftwarePackageManagerImpl$19 outer, UploadSoftwarePackageToBackupStorageLongJobData msgData, SoftwarePackageVO finalVo) {
        this.outer = outer;
        this.msgData = msgData;
        this.finalVo = finalVo;
        this.__name__ = "download-software-package";
    }

    public void run(FlowTrigger trigger, Map data) {
        UploadFileToBackupStorageHostMsg umsg = new UploadFileToBackupStorageHostMsg();
        umsg.setBackupStorageUuid(this.msgData.getBackupStorageUuid());
        umsg.setUrl(this.msgData.getUrl());
        umsg.setInstallPath(this.finalVo.getInstallPath());
        umsg.setTaskUuid(this.finalVo.getUuid());
        // Routes the message to the storage.backup service instance for this backup storage UUID,
        // so this call has to come before send.
        this.outer.manager.bus.makeTargetServiceIdByResourceUuid(umsg, "storage.backup", this.msgData.getBackupStorageUuid());
        // The trigger is passed twice: once as the callback's backup and once as the trigger the
        // callback drives.
        this.outer.manager.bus.send(umsg, new SoftwarePackageManagerImpl$19$2$1(this, trigger, new AsyncBackup[0], trigger, this.msgData, this.finalVo));
    }

    public void rollback(FlowRollback trigger, Map data) {
        // The host UUID is set only by a successful upload reply. If the upload never succeeded,
        // the delete is skipped.
        if (this.msgData.getBackupStorageUuid() != null && this.msgData.getBackupStorageHostUuid() != null) {
            DeleteFilesOnBackupStorageHostMsg dmsg = new DeleteFilesOnBackupStorageHostMsg();
            dmsg.setBackupStorageUuid(this.msgData.getBackupStorageUuid());
            dmsg.setBackupStorageHostUuid(this.msgData.getBackupStorageHostUuid());
            // Each path is added only when it is non-null. The unzip path is set only after a
            // successful unzip reply, so a rollback before that point deletes just the install
            // path.
            if (this.msgData.getInstallPath() != null) {
                dmsg.getFilePaths().add(this.msgData.getInstallPath());
            }

            if (this.msgData.getUnzipInstallPath() != null) {
                dmsg.getFilePaths().add(this.msgData.getUnzipInstallPath());
            }

            this.outer.manager.bus.makeTargetServiceIdByResourceUuid(dmsg, "storage.backup", this.msgData.getBackupStorageUuid());
            // The callback calls rollback after the reply, so the chain waits for the delete to
            // finish.
            this.outer.manager.bus.send(dmsg, new SoftwarePackageManagerImpl$19$2$2(this, trigger, new AsyncBackup[0], this.msgData, trigger));
        } else {
            trigger.rollback();
        }

    }
}
