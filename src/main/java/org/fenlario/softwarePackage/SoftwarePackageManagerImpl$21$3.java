/*
 * Workflow step that uploads a software package from its URL to a backup storage, and on rollback
 * deletes the downloaded and unzipped files from the backup storage host. run addresses an upload
 * message, keyed by the package UUID as task UUID, to the backup storage service and hands the
 * flow trigger to its reply callback. rollback sends a delete message whose reply callback always
 * resumes the rollback.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.storage.backup.DeleteFilesOnBackupStorageHostMsg;
import org.fenlario.header.storage.backup.UploadFileToBackupStorageHostMsg;

class SoftwarePackageManagerImpl$21$3 implements Flow {
    String __name__ = "download-software-package";

    @Override
    public void run(final FlowTrigger trigger, Map data) {
        UploadFileToBackupStorageHostMsg umsg = new UploadFileToBackupStorageHostMsg();
        umsg.setBackupStorageUuid(msgData.getBackupStorageUuid());
        umsg.setUrl(msgData.getUrl());
        umsg.setInstallPath(msgData.getInstallPath());
        umsg.setTaskUuid(msgData.getSoftwarePackageUuid());
        // Addresses the message to the storage.backup service for this backup storage UUID.
        outer.manager.bus.makeTargetServiceIdByResourceUuid(umsg, "storage.backup", msgData.getBackupStorageUuid());
        outer.manager.bus.send(umsg,
                new SoftwarePackageManagerImpl$21$3$1(this, trigger, new AsyncBackup[0], trigger, msgData));
    }

    @Override
    public void rollback(FlowRollback trigger, Map data) {
        // When the flow data holds the UpgradePackageUploaded key, nothing is deleted. Only the
        // key's presence is checked, not its value.
        if (data.containsKey("UpgradePackageUploaded")) {
            trigger.rollback();
            return;
        }

        String bsUuid = msgData.getBackupStorageUuid();
        String bsHostUuid = msgData.getBackupStorageHostUuid();
        // The job data may lack the host UUID, so the backupStorageHostUuid token of the package's
        // system tag is tried next.
        if (bsHostUuid == null) {
            bsHostUuid = SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_HOST_UUID.getTokenByResourceUuid(msgData.getSoftwarePackageUuid(), "backupStorageHostUuid");
        }

        // Without both UUIDs the delete has no target, so rollback simply moves on.
        if (bsUuid == null || bsHostUuid == null) {
            trigger.rollback();
            return;
        }

        final String finalBsHostUuid = bsHostUuid;

        DeleteFilesOnBackupStorageHostMsg dmsg = new DeleteFilesOnBackupStorageHostMsg();
        dmsg.setBackupStorageUuid(bsUuid);
        dmsg.setBackupStorageHostUuid(finalBsHostUuid);
        // Only non-null paths are added. If neither path is set, the message carries an empty file
        // list.
        if (msgData.getInstallPath() != null) {
            dmsg.getFilePaths().add(msgData.getInstallPath());
        }
        if (msgData.getUnzipInstallPath() != null) {
            dmsg.getFilePaths().add(msgData.getUnzipInstallPath());
        }
        outer.manager.bus.makeTargetServiceIdByResourceUuid(dmsg, "storage.backup", bsUuid);
        // The trigger serves both as the callback's AsyncBackup and as the rollback it resumes
        // once the reply arrives.
        outer.manager.bus.send(dmsg,
                new SoftwarePackageManagerImpl$21$3$2(this, trigger, new AsyncBackup[0], msgData,
                finalBsHostUuid, trigger));
    }

    final SoftwarePackageManagerImpl$21 outer;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;

    SoftwarePackageManagerImpl$21$3(SoftwarePackageManagerImpl$21 outer,
            UploadSoftwarePackageToBackupStorageLongJobData msgData) {
        this.outer = outer;
        this.msgData = msgData;
    }
}
