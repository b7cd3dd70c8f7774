/*
 * Handles the reply to the upload request sent by the download step. A failed reply fails the flow
 * with the reply's error. On success it stores the receiving backup storage host on the shared job
 * data and writes two system tags on the package: the host UUID and the backup storage UUID. It
 * then either saves the direct upload URL as a third tag and starts upload tracking, or copies the
 * reported md5sum and size onto the package VO, and moves the flow on.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.storage.backup.UploadFileToBackupStorageHostReply;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.tag.SystemTagCreator;
import org.fenlario.utils.CollectionDSL;

class SoftwarePackageManagerImpl$19$2$1 extends CloudBusCallBack {
    final SoftwarePackageManagerImpl$19$2 outer;
    private final FlowTrigger trigger;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final SoftwarePackageVO finalVo;

    SoftwarePackageManagerImpl$19$2$1(SoftwarePackageManagerImpl$19$2 outer, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger, UploadSoftwarePackageToBackupStorageLongJobData msgData, SoftwarePackageVO finalVo) {
        super(backup, backups);
        this.outer = outer;
        this.trigger = trigger;
        this.msgData = msgData;
        this.finalVo = finalVo;
    }

    public void run(MessageReply reply) {
        if (!reply.isSuccess()) {
            this.trigger.fail(reply.getError());
        } else {
            UploadFileToBackupStorageHostReply r = reply.castReply();
            // The host UUID has to reach the shared job data here, because the unzip step and both
            // rollbacks read it from there. While it stays null, the download rollback deletes
            // nothing.
            this.msgData.setBackupStorageHostUuid(r.getBackupStorageHostUuid());
            SystemTagCreator creator = SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_HOST_UUID.newSystemTagCreator(this.finalVo.getUuid());
            creator.inherent = false;
            creator.recreate = true;
            creator.setTagByTokens(CollectionDSL.map(CollectionDSL.e("backupStorageHostUuid", this.msgData.getBackupStorageHostUuid())));
            creator.create();
            creator = SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_UUID.newSystemTagCreator(this.finalVo.getUuid());
            creator.inherent = false;
            creator.recreate = true;
            creator.setTagByTokens(CollectionDSL.map(CollectionDSL.e("backupStorageUuid", this.msgData.getBackupStorageUuid())));
            creator.create();
            // For tracked jobs, md5sum and size are not taken from this reply. The unzip, capacity
            // and after-upload steps skip themselves on this same needTrack check.
            if (this.msgData.needTrack()) {
                creator = SoftwarePackageSystemTags.UPLOAD_URL.newSystemTagCreator(this.finalVo.getUuid());
                creator.inherent = false;
                creator.recreate = true;
                creator.setTagByTokens(CollectionDSL.map(CollectionDSL.e("uploadUrl", r.getDirectUploadUrl())));
                creator.create();
                new UploadSoftwarePackageToBackupStorageTracker().runTrackTask(this.msgData);
            } else {
                this.finalVo.setMd5sum(r.getMd5sum());
                this.finalVo.setSize(r.getSize());
            }

            // Reached on both branches, only after the tags have been written.
            this.trigger.next();
        }
    }
}
