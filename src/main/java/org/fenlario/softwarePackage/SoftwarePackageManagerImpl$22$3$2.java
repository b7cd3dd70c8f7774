package org.fenlario.softwarePackage;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.message.MessageReply;

/**
 * Rollback callback for deleting the uploaded and unzipped files on the backup storage host.
 */
class SoftwarePackageManagerImpl$22$3$2 extends CloudBusCallBack {
    final SoftwarePackageManagerImpl$22$3 this$2;
    private final FlowRollback val$trigger;
    private final String val$finalBsHostUuid;
    private final UploadSoftwarePackageToBackupStorageLongJobData val$msgData;

    SoftwarePackageManagerImpl$22$3$2(SoftwarePackageManagerImpl$22$3 this$2, AsyncBackup asyncBackup, AsyncBackup[] asyncBackupArr, UploadSoftwarePackageToBackupStorageLongJobData uploadSoftwarePackageToBackupStorageLongJobData, String bsHostUuid, FlowRollback flowRollback) {
        super(asyncBackup, asyncBackupArr);
        this.this$2 = this$2;
        this.val$msgData = uploadSoftwarePackageToBackupStorageLongJobData;
        this.val$finalBsHostUuid = bsHostUuid;
        this.val$trigger = flowRollback;
    }

    public void run(MessageReply reply) {
        // A failed delete is only logged. Rollback continues either way, so leftover files never
        // stop the rest of the rollback.
        if (!reply.isSuccess()) {
            SoftwarePackageManagerImpl.logger.warn(String.format("failed to delete files [%s, %s] on backup storage host %s", this.val$msgData.getInstallPath(), this.val$msgData.getUnzipInstallPath(), this.val$finalBsHostUuid));
        }
        this.val$trigger.rollback();
    }
}
