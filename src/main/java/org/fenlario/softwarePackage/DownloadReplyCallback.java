/*
 * Handles the reply to the upload-to-host message sent by SoftwarePackageDownloadFlow. A failed
 * reply fails the flow with the reply's error. On success it stores the backup storage host in the
 * job data and tags the package with that host and with the backup storage. It then either copies
 * md5 and size onto the package, or, when tracking is requested, tags the direct upload URL and
 * starts a tracker. run applies thread-context advice, then hands the work to the async-backup
 * around advice with a closure holding this callback and the reply.
 */
package org.fenlario.softwarePackage;

import static org.fenlario.utils.CollectionDSL.e;
import static org.fenlario.utils.CollectionDSL.map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.storage.backup.UploadFileToBackupStorageHostReply;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.tag.SystemTagCreator;

class DownloadReplyCallback extends CloudBusCallBack {
    final SoftwarePackageDownloadFlow flow;

    private final FlowTrigger trigger;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final SoftwarePackageVO finalVo;

    DownloadReplyCallback(SoftwarePackageDownloadFlow flow, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger,
                                 UploadSoftwarePackageToBackupStorageLongJobData msgData, SoftwarePackageVO vo) {
        super(backup, backups);
        this.flow = flow;
        this.trigger = trigger;
        this.msgData = msgData;
        this.finalVo = vo;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(MessageReply reply) {
        // Thread-context advice runs first, so the context is in place before the around advice
        // and the handler run.
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new SoftwarePackageManagerImpl$18$2$1$AjcClosure1(new Object[]{this, reply}));
    }

    /**
     * Static, taking the callback as a parameter, so a closure can call it with the values in its
     * state array.
     */
    static final void run_aroundBody0(DownloadReplyCallback self, MessageReply reply) {
        self.handle(reply);
    }

    private void handle(MessageReply reply) {
        if (!reply.isSuccess()) {
            trigger.fail(reply.getError());
            return;
        }

        UploadFileToBackupStorageHostReply r = reply.castReply();
        // Stored on the shared job data so the unzip step and both rollbacks can address the same
        // host; the download rollback skips deletion while this is null.
        msgData.setBackupStorageHostUuid(r.getBackupStorageHostUuid());

        SystemTagCreator creator = SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_HOST_UUID.newSystemTagCreator(finalVo.getUuid());
        creator.inherent = false;
        creator.recreate = true;
        creator.setTagByTokens(map(e("backupStorageHostUuid", msgData.getBackupStorageHostUuid())));
        creator.create();

        creator = SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_UUID.newSystemTagCreator(finalVo.getUuid());
        creator.inherent = false;
        creator.recreate = true;
        creator.setTagByTokens(map(e("backupStorageUuid", msgData.getBackupStorageUuid())));
        creator.create();

        // Without tracking, the reply's md5 and size are copied onto the package. With tracking,
        // the reply's direct upload URL is saved as a tag instead, and a tracker is started on the
        // same job data.
        if (!msgData.needTrack()) {
            finalVo.setMd5sum(r.getMd5sum());
            finalVo.setSize(r.getSize());
        } else {
            creator = SoftwarePackageSystemTags.UPLOAD_URL.newSystemTagCreator(finalVo.getUuid());
            creator.inherent = false;
            creator.recreate = true;
            creator.setTagByTokens(map(e("uploadUrl", r.getDirectUploadUrl())));
            creator.create();

            new UploadSoftwarePackageToBackupStorageTracker().runTrackTask(msgData);
        }

        // Reached only on a successful reply, after all tags are created.
        trigger.next();
    }
}
