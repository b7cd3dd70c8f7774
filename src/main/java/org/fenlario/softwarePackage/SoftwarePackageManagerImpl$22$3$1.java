/*
 * Handles the reply to a request that uploads a software package file to a backup storage host, as
 * one step of a workflow. On success it records the chosen host on the shared job data and writes
 * system tags that link the package to that host and to its backup storage. It then either saves
 * the direct upload URL and starts a tracker (tracked uploads), or stores the md5 and size from
 * the reply on the package row. After that it moves the flow on. A failed reply fails the flow
 * with the reply's error.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.SQL;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.storage.backup.UploadFileToBackupStorageHostReply;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;
import org.fenlario.tag.SystemTagCreator;
import org.fenlario.utils.CollectionDSL;

class SoftwarePackageManagerImpl$22$3$1 extends CloudBusCallBack {
    final SoftwarePackageManagerImpl$22$3 outer;
    private final FlowTrigger trigger;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;

    SoftwarePackageManagerImpl$22$3$1(SoftwarePackageManagerImpl$22$3 outer, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger, UploadSoftwarePackageToBackupStorageLongJobData msgData) {
        super(backup, backups);
        this.outer = outer;
        this.trigger = trigger;
        this.msgData = msgData;
    }

    public void run(MessageReply reply) {
        if (reply.isSuccess()) {
            UploadFileToBackupStorageHostReply r = reply.castReply();
            // The host UUID goes onto msgData first because the tag created just below reads it
            // back from msgData rather than from the reply.
            this.msgData.setBackupStorageHostUuid(r.getBackupStorageHostUuid());
            SystemTagCreator creator = SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_HOST_UUID.newSystemTagCreator(this.msgData.getSoftwarePackageUuid());
            creator.inherent = false;
            creator.recreate = true;
            creator.setTagByTokens(CollectionDSL.map(CollectionDSL.e("backupStorageHostUuid", this.msgData.getBackupStorageHostUuid())));
            creator.create();
            creator = SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_UUID.newSystemTagCreator(this.msgData.getSoftwarePackageUuid());
            creator.inherent = false;
            creator.recreate = true;
            creator.setTagByTokens(CollectionDSL.map(CollectionDSL.e("backupStorageUuid", this.msgData.getBackupStorageUuid())));
            creator.create();
            // In the tracked case the md5 and size are not written here; instead the direct upload
            // URL from the reply is kept as a tag and a tracker with upgrade set runs on the same
            // job data.
            if (this.msgData.needTrack()) {
                creator = SoftwarePackageSystemTags.UPLOAD_URL.newSystemTagCreator(this.msgData.getSoftwarePackageUuid());
                creator.inherent = false;
                creator.recreate = true;
                creator.setTagByTokens(CollectionDSL.map(CollectionDSL.e("uploadUrl", r.getDirectUploadUrl())));
                creator.create();
                UploadSoftwarePackageToBackupStorageTracker tracker = new UploadSoftwarePackageToBackupStorageTracker();
                tracker.setUpgrade(true);
                tracker.runTrackTask(this.msgData);
            } else {
                // The reply already carries the file's md5 and size, so they are written to the
                // package row directly.
                SQL.New(SoftwarePackageVO.class).eq(SoftwarePackageVO_.uuid, this.msgData.getSoftwarePackageUuid()).set(SoftwarePackageVO_.md5sum, r.getMd5sum()).set(SoftwarePackageVO_.size, r.getSize()).update();
            }
            // next() follows either branch, so the flow continues as soon as runTrackTask returns.
            this.trigger.next();
            return;
        }
        // On a failed reply no tags or row changes are made and the flow is failed with the
        // reply's error.
        this.trigger.fail(reply.getError());
    }
}
