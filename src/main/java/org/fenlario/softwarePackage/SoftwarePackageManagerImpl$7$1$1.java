/*
 * Reply handler for the host download started by the upload chain's first step. A failed reply
 * fails the flow with the host's error. On success, a tracked upload stores the host's direct
 * upload URL as a tag on the package and starts a tracker that follows the transfer. An untracked
 * one copies the reported md5sum and size onto the shared record. Either way the flow then moves
 * on.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.host.UploadFileToHostReply;
import org.fenlario.header.message.MessageReply;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.tag.SystemTagCreator;
import org.fenlario.utils.CollectionDSL;

/**
 * Handles the host's reply to the download: an error fails the flow; otherwise md5sum and size go on
 * the record, or for a direct upload the upload URL goes in its tag and the tracker follows the transfer.
 */
class SoftwarePackageManagerImpl$7$1$1 extends CloudBusCallBack {
    final SoftwarePackageManagerImpl$7$1 parent;
    private final FlowTrigger trigger;
    private final UploadSoftwarePackageLongJobData msgData;
    private final SoftwarePackageVO finalVo;

    SoftwarePackageManagerImpl$7$1$1(SoftwarePackageManagerImpl$7$1 parent, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger, UploadSoftwarePackageLongJobData msgData, SoftwarePackageVO finalVo) {
        super(backup, backups);
        this.parent = parent;
        this.trigger = trigger;
        this.msgData = msgData;
        this.finalVo = finalVo;
    }

    public void run(MessageReply reply) {
        if (!reply.isSuccess()) {
            trigger.fail(reply.getError());
            return;
        }

        // The cast is reached only after the success check, so error replies are never cast.
        UploadFileToHostReply r = reply.castReply();
        if (msgData.needTrack()) {
            SystemTagCreator creator = SoftwarePackageSystemTags.UPLOAD_URL.newSystemTagCreator(finalVo.getUuid());
            // inherent false and recreate true are the same settings the service's
            // restoreBackupStorageTag uses.
            creator.inherent = false;
            creator.recreate = true;
            // The tag is set on the package uuid, and the job-details query reports progress only
            // for uuids that carry this tag.
            creator.setTagByTokens(CollectionDSL.map(CollectionDSL.e("uploadUrl", r.getDirectUploadUrl())));
            creator.create();

            // The tracker starts before trigger.next, keyed by the package uuid and given the job
            // data.
            new UploadSoftwarePackageToBackupStorageTracker().runTrackTask(msgData, finalVo.getUuid());
        } else {
            // Only the in-memory record changes here. Later steps and handlers see the values
            // because they hold this same object.
            finalVo.setMd5sum(r.getMd5sum());
            finalVo.setSize(r.getSize());
        }
        trigger.next();
    }
}
