/*
 * Asks the backup storage host recorded by the download step to unzip the package at its install
 * path. UnzipReplyCallback then stores the resulting unzip path and per-file sizes and continues
 * the flow. Like the capacity step, it is skipped when needTrack() is true. Its rollback removes
 * only the unzip path, and only when that path, the backup storage and the host are all known.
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

class SoftwarePackageUnzipFlow implements Flow {
    String __name__ = "unzip-software-package";

    final SoftwarePackageManagerImpl$18 outer;

    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final SoftwarePackageVO finalVo;

    SoftwarePackageUnzipFlow(SoftwarePackageManagerImpl$18 outer,
                                    UploadSoftwarePackageToBackupStorageLongJobData msgData, SoftwarePackageVO vo) {
        this.outer = outer;
        this.msgData = msgData;
        this.finalVo = vo;
    }

    @Override
    public boolean skip(Map data) {
        return msgData.needTrack();
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        UnzipFileOnBackupStorageHostMsg unzipMsg = new UnzipFileOnBackupStorageHostMsg();
        unzipMsg.setBackupStorageUuid(msgData.getBackupStorageUuid());
        // Relies on the host UUID that DownloadReplyCallback stores in the job data.
        unzipMsg.setBackupStorageHostUuid(msgData.getBackupStorageHostUuid());
        unzipMsg.setInstallPath(finalVo.getInstallPath());
        outer.manager.bus.makeTargetServiceIdByResourceUuid(unzipMsg,  "storage.backup", msgData.getBackupStorageUuid());
        outer.manager.bus.send(unzipMsg, new UnzipReplyCallback(this, trigger, new AsyncBackup[0], trigger, finalVo, msgData));
    }

    @Override
    public void rollback(FlowRollback trigger, Map data) {
        // unzipInstallPath is set by UnzipReplyCallback only on a successful reply, so any missing
        // value leaves nothing addressable to delete and rollback passes on.
        if (msgData.getUnzipInstallPath() == null || msgData.getBackupStorageUuid() == null || msgData.getBackupStorageHostUuid() == null) {
            trigger.rollback();
            return;
        }

        DeleteFilesOnBackupStorageHostMsg dmsg = new DeleteFilesOnBackupStorageHostMsg();
        dmsg.setBackupStorageUuid(msgData.getBackupStorageUuid());
        dmsg.setBackupStorageHostUuid(msgData.getBackupStorageHostUuid());
        // Only the unzip path is deleted here; the install path is deleted by the download step's
        // rollback.
        dmsg.getFilePaths().add(msgData.getUnzipInstallPath());
        outer.manager.bus.makeTargetServiceIdByResourceUuid(dmsg, "storage.backup", msgData.getBackupStorageUuid());
        // the delete is not awaited; rollback continues right away
        outer.manager.bus.send(dmsg);
        trigger.rollback();
    }
}
