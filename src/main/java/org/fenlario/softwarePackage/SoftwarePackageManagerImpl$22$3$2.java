/*
 * Handles the reply to deleting an uploaded package's install and unzip files on a backup storage
 * host during workflow rollback; a failed delete is only logged with both paths and the host UUID.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.message.MessageReply;

class SoftwarePackageManagerImpl$22$3$2 extends CloudBusCallBack {
    final SoftwarePackageManagerImpl$22$3 outer;
    private final FlowRollback trigger;
    private final String finalBsHostUuid;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;

    SoftwarePackageManagerImpl$22$3$2(SoftwarePackageManagerImpl$22$3 outer, AsyncBackup backup, AsyncBackup[] backups, UploadSoftwarePackageToBackupStorageLongJobData msgData, String bsHostUuid, FlowRollback trigger) {
        super(backup, backups);
        this.outer = outer;
        this.msgData = msgData;
        this.finalBsHostUuid = bsHostUuid;
        this.trigger = trigger;
    }

    public void run(MessageReply reply) {
        if (!reply.isSuccess()) {
            SoftwarePackageManagerImpl.logger.warn(String.format("failed to delete files [%s, %s] on backup storage host %s", this.msgData.getInstallPath(), this.msgData.getUnzipInstallPath(), this.finalBsHostUuid));
        }
        // rollback() is called on both outcomes, so one failed cleanup does not stop the remaining
        // rollback.
        this.trigger.rollback();
    }
}
