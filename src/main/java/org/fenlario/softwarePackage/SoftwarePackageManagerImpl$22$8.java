/*
 * Error handler for a software package workflow. It picks a failure status from the flow's shared
 * data map, writes that status to the matching SoftwarePackageVO row and then forwards the error
 * code to the caller's completion.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.core.db.SQL;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;

class SoftwarePackageManagerImpl$22$8 extends FlowErrorHandler {
    final SoftwarePackageManagerImpl$22 outer;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final ReturnValueCompletion valueCompletion;

    SoftwarePackageManagerImpl$22$8(SoftwarePackageManagerImpl$22 outer, AsyncBackup backup, AsyncBackup[] backups, UploadSoftwarePackageToBackupStorageLongJobData msgData, ReturnValueCompletion valueCompletion) {
        super(backup, backups);
        this.outer = outer;
        this.msgData = msgData;
        this.valueCompletion = valueCompletion;
    }

    /**
     * Only the presence of the UpgradePackageUploaded key decides the status, not its value. A map
     * that holds the key mapped to null still yields UpgradeExecuteFailed.
     */
    public void handle(ErrorCode errCode, Map data) {
        // once the upgrade package has been uploaded, a failure means the upgrade itself failed
        SoftwarePackageStatus failStatus = data.containsKey("UpgradePackageUploaded") ? SoftwarePackageStatus.UpgradeExecuteFailed : SoftwarePackageStatus.UpgradePackageUploadFailed;
        // The row is written before fail is called, so a caller that reads the package when the
        // failure arrives already sees the failed status.
        SQL.New(SoftwarePackageVO.class).eq(SoftwarePackageVO_.uuid, this.msgData.getSoftwarePackageUuid()).set(SoftwarePackageVO_.status, failStatus.toString()).update();
        this.valueCompletion.fail(errCode);
    }
}
