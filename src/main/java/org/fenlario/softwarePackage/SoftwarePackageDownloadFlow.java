/*
 * Asks the backup storage to fetch the package from the job's URL into the package's install path.
 * DownloadReplyCallback then advances or fails the flow. Messages are routed to the backup storage
 * service by the backup storage UUID. Rollback deletes the install path and the unzip path,
 * whichever are set, on the host recorded in the job data. It waits for the delete reply through
 * DownloadRollbackCallback, which continues the rollback either way.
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

class SoftwarePackageDownloadFlow implements Flow {
    String __name__ = "download-software-package";

    final SoftwarePackageManagerImpl$18 outer;

    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final SoftwarePackageVO finalVo;

    SoftwarePackageDownloadFlow(SoftwarePackageManagerImpl$18 outer,
                                       UploadSoftwarePackageToBackupStorageLongJobData msgData, SoftwarePackageVO vo) {
        this.outer = outer;
        this.msgData = msgData;
        this.finalVo = vo;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        UploadFileToBackupStorageHostMsg umsg = new UploadFileToBackupStorageHostMsg();
        umsg.setBackupStorageUuid(msgData.getBackupStorageUuid());
        umsg.setUrl(msgData.getUrl());
        umsg.setInstallPath(finalVo.getInstallPath());
        // The package UUID is used as the task UUID.
        umsg.setTaskUuid(finalVo.getUuid());
        outer.manager.bus.makeTargetServiceIdByResourceUuid(umsg, "storage.backup", msgData.getBackupStorageUuid());
        // trigger is passed both as the AsyncBackup and as the trigger the callback advances; no
        // further backups are given.
        outer.manager.bus.send(umsg, new DownloadReplyCallback(this, trigger, new AsyncBackup[0], trigger, msgData, finalVo));
    }

    @Override
    public void rollback(FlowRollback trigger, Map data) {
        // Without a backup storage or a recorded host there is nothing addressable to delete, for
        // example when the upload failed before a host was stored, so rollback passes straight on.
        if (msgData.getBackupStorageUuid() == null || msgData.getBackupStorageHostUuid() == null) {
            trigger.rollback();
            return;
        }

        DeleteFilesOnBackupStorageHostMsg dmsg = new DeleteFilesOnBackupStorageHostMsg();
        dmsg.setBackupStorageUuid(msgData.getBackupStorageUuid());
        dmsg.setBackupStorageHostUuid(msgData.getBackupStorageHostUuid());
        // Only non-null paths are added; if both are null, the message is sent with an empty path
        // list.
        if (msgData.getInstallPath() != null) {
            dmsg.getFilePaths().add(msgData.getInstallPath());
        }
        if (msgData.getUnzipInstallPath() != null) {
            dmsg.getFilePaths().add(msgData.getUnzipInstallPath());
        }
        outer.manager.bus.makeTargetServiceIdByResourceUuid(dmsg, "storage.backup", msgData.getBackupStorageUuid());
        outer.manager.bus.send(dmsg, new DownloadRollbackCallback(this, trigger, new AsyncBackup[0], msgData, trigger));
    }
}
