/*
 * Handles the reply to the unzip message from SoftwarePackageUnzipFlow. A failed reply fails the
 * flow with its error. A successful one writes the unzip path to both the package and the job
 * data. It also merges the per-file sizes into the fileSizes map on the flow's outer object, which
 * AdjustBsCapacityFlow reads. run applies thread-context advice, then hands handleReply to the
 * async-backup around advice through UnzipReplyCallbackClosure.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.storage.backup.UnzipFileOnBackupStorageHostReply;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

class UnzipReplyCallback extends CloudBusCallBack {
    final SoftwarePackageUnzipFlow flow;

    private final FlowTrigger trigger;
    private final SoftwarePackageVO finalVo;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;

    UnzipReplyCallback(SoftwarePackageUnzipFlow flow,AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger,
                              SoftwarePackageVO vo, UploadSoftwarePackageToBackupStorageLongJobData msgData) {
        super(backup, backups);
        this.flow = flow;
        this.trigger = trigger;
        this.finalVo = vo;
        this.msgData = msgData;
    }

    @Override
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new UnzipReplyCallbackClosure(new Object[]{this, reply}));
    }

    static void handleReply(UnzipReplyCallback callback, MessageReply reply) {
        if (!reply.isSuccess()) {
            callback.trigger.fail(reply.getError());
            return;
        }
        UnzipFileOnBackupStorageHostReply unzipR = reply.castReply();
        // The package keeps the path, while the job data's copy is what both rollbacks check
        // before deleting, so both must be set.
        callback.finalVo.setUnzipInstallPath(unzipR.getUnzipInstallPath());
        callback.msgData.setUnzipInstallPath(unzipR.getUnzipInstallPath());

        // putAll overwrites any size already stored under the same path.
        callback.flow.outer.fileSizes.putAll(unzipR.getFileSizes());

        callback.trigger.next();
    }
}
