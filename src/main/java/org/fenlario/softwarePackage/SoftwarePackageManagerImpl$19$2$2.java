/*
 * Handles the reply to the delete request that the download step's rollback sends. A failed delete
 * is only logged as a warning that names both paths and the host. Rollback goes on whether the
 * delete worked or not, so leftover files never stop the rest of the chain from rolling back.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.message.MessageReply;

class SoftwarePackageManagerImpl$19$2$2 extends CloudBusCallBack {
    final SoftwarePackageManagerImpl$19$2 outer;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final FlowRollback trigger;

    SoftwarePackageManagerImpl$19$2$2(SoftwarePackageManagerImpl$19$2 outer, AsyncBackup backup, AsyncBackup[] backups, UploadSoftwarePackageToBackupStorageLongJobData msgData, FlowRollback trigger) {
        super(backup, backups);
        this.outer = outer;
        this.msgData = msgData;
        this.trigger = trigger;
    }

    public void run(MessageReply reply) {
        if (!reply.isSuccess()) {
            SoftwarePackageManagerImpl.logger.warn(String.format("failed to delete files [%s, %s] on backup storage host %s", this.msgData.getInstallPath(), this.msgData.getUnzipInstallPath(), this.msgData.getBackupStorageHostUuid()));
        }

        this.trigger.rollback();
    }
}
