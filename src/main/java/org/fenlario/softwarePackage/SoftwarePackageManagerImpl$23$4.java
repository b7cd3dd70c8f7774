/*
 * Error handler for the upgrade chain. Whatever step failed, it records UpgradeExecuteFailed for
 * the package and passes the error unchanged to the caller's completion.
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

class SoftwarePackageManagerImpl$23$4 extends FlowErrorHandler {
    final SoftwarePackageManagerImpl$23 outer;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final ReturnValueCompletion valueCompletion;

    SoftwarePackageManagerImpl$23$4(SoftwarePackageManagerImpl$23 outer, AsyncBackup backup, AsyncBackup[] backups, UploadSoftwarePackageToBackupStorageLongJobData msgData, ReturnValueCompletion valueCompletion) {
        super(backup, backups);
        this.outer = outer;
        this.msgData = msgData;
        this.valueCompletion = valueCompletion;
    }

    @Override
    public void handle(ErrorCode errCode, Map data) {
        // Unlike the upload error handler, this one checks no data-map key. A failure in the
        // status step and a failure in the plugin step both end as UpgradeExecuteFailed.
        SQL.New(SoftwarePackageVO.class).eq(SoftwarePackageVO_.uuid, this.msgData.getSoftwarePackageUuid()).set(SoftwarePackageVO_.status, SoftwarePackageStatus.UpgradeExecuteFailed.toString()).update();
        this.valueCompletion.fail(errCode);
    }
}
