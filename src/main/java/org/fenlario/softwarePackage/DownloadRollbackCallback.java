/*
 * Handles the reply to the delete-files message sent when SoftwarePackageDownloadFlow rolls back.
 * A failed delete is only logged with the install path, the unzip path and the host. In both cases
 * the rollback chain continues, so a cleanup failure does not stop the rollback.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.message.MessageReply;

class DownloadRollbackCallback extends CloudBusCallBack {
    final SoftwarePackageDownloadFlow flow;

    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final FlowRollback trigger;

    DownloadRollbackCallback(SoftwarePackageDownloadFlow flow, AsyncBackup backup, AsyncBackup[] backups,
                                    UploadSoftwarePackageToBackupStorageLongJobData msgData, FlowRollback trigger) {
        super(backup, backups);
        this.flow = flow;
        this.msgData = msgData;
        this.trigger = trigger;
    }

    @Override
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new DownloadRollbackCallbackClosure(new Object[]{this, reply}));
    }

    /**
     * Static, so DownloadRollbackCallbackClosure can call it with the callback and reply taken
     * from its state arrays.
     */
    static void handleReply(DownloadRollbackCallback callback, MessageReply reply) {
        if (!reply.isSuccess()) {
            SoftwarePackageManagerImpl.logger.warn(String.format("failed to delete files [%s, %s] on backup storage host %s",
                    callback.msgData.getInstallPath(), callback.msgData.getUnzipInstallPath(), callback.msgData.getBackupStorageHostUuid()));

        }
        // Called on success and on failure alike.
        callback.trigger.rollback();
    }
}
