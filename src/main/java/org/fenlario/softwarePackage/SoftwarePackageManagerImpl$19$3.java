/*
 * Flow step that unzips the uploaded package on the host chosen by the download step, so the host
 * UUID must already be on the job data. Its callback records the unzip path and the file sizes.
 * Rollback sends a delete for the unzip path without waiting for any reply, then continues rolling
 * back straight away.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.storage.backup.DeleteFilesOnBackupStorageHostMsg;
import org.fenlario.header.storage.backup.UnzipFileOnBackupStorageHostMsg;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

class SoftwarePackageManagerImpl$19$3 implements Flow {
    final SoftwarePackageManagerImpl$19 outer;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final SoftwarePackageVO finalVo;
    String __name__;

    SoftwarePackageManagerImpl$19$3(SoftwarePackageManagerImpl$19 outer, UploadSoftwarePackageToBackupStorageLongJobData msgData, SoftwarePackageVO finalVo) {
        this.outer = outer;
        this.msgData = msgData;
        this.finalVo = finalVo;
        this.__name__ = "unzip-software-package";
    }

    /**
     * Returns true for tracked jobs. The capacity and after-upload steps use the same test, so a
     * tracked job goes from the download step straight to the done handler.
     */
    public boolean skip(Map data) {
        return this.msgData.needTrack();
    }

    public void run(FlowTrigger trigger, Map data) {
        UnzipFileOnBackupStorageHostMsg unzipMsg = new UnzipFileOnBackupStorageHostMsg();
        unzipMsg.setBackupStorageUuid(this.msgData.getBackupStorageUuid());
        unzipMsg.setBackupStorageHostUuid(this.msgData.getBackupStorageHostUuid());
        unzipMsg.setInstallPath(this.finalVo.getInstallPath());
        this.outer.manager.bus.makeTargetServiceIdByResourceUuid(unzipMsg, "storage.backup", this.msgData.getBackupStorageUuid());
        this.outer.manager.bus.send(unzipMsg, new SoftwarePackageManagerImpl$19$3$1(this, trigger, new AsyncBackup[0], trigger, this.finalVo, this.msgData));
    }

    public void rollback(FlowRollback trigger, Map data) {
        // All three values must be set. The unzip path stays null unless the unzip reply
        // succeeded, so a failed unzip deletes nothing here.
        if (this.msgData.getUnzipInstallPath() != null && this.msgData.getBackupStorageUuid() != null && this.msgData.getBackupStorageHostUuid() != null) {
            DeleteFilesOnBackupStorageHostMsg dmsg = new DeleteFilesOnBackupStorageHostMsg();
            dmsg.setBackupStorageUuid(this.msgData.getBackupStorageUuid());
            dmsg.setBackupStorageHostUuid(this.msgData.getBackupStorageHostUuid());
            dmsg.getFilePaths().add(this.msgData.getUnzipInstallPath());
            this.outer.manager.bus.makeTargetServiceIdByResourceUuid(dmsg, "storage.backup", this.msgData.getBackupStorageUuid());
            // Sent with no callback, so a failed delete is never reported. Unlike the download
            // step's rollback, the chain does not wait for it.
            this.outer.manager.bus.send(dmsg);
        }

        // Runs in both cases, whether or not a delete was sent.
        trigger.rollback();
    }
}
