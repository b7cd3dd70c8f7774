package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.core.db.SQL;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;

/**
 * Done handler for the flow chain; returns the package inventory in both modes.
 */
class SoftwarePackageManagerImpl$22$7 extends FlowDoneHandler {
    final SoftwarePackageManagerImpl$22 this$1;
    private final UploadSoftwarePackageToBackupStorageLongJobData val$msgData;
    private final ReturnValueCompletion val$valueCompletion;

    SoftwarePackageManagerImpl$22$7(SoftwarePackageManagerImpl$22 outer, AsyncBackup asyncBackup, AsyncBackup[] asyncBackupArr, UploadSoftwarePackageToBackupStorageLongJobData uploadSoftwarePackageToBackupStorageLongJobData, ReturnValueCompletion returnValueCompletion) {
        super(asyncBackup, asyncBackupArr);
        this.this$1 = outer;
        this.val$msgData = uploadSoftwarePackageToBackupStorageLongJobData;
        this.val$valueCompletion = returnValueCompletion;
    }

    public void handle(Map data) {
        // Tracked uploads return the inventory without writing a status. Only the untracked path
        // sets Upgraded here.
        if (this.val$msgData.needTrack()) {
            this.val$valueCompletion.success(SoftwarePackageInventory.valueOf(this.this$1.this$0.dbf.findByUuid(this.val$msgData.getSoftwarePackageUuid(), SoftwarePackageVO.class)));
            return;
        }
        // Status is written first so the inventory read back afterwards shows Upgraded.
        SQL.New(SoftwarePackageVO.class).eq(SoftwarePackageVO_.uuid, this.val$msgData.getSoftwarePackageUuid()).set(SoftwarePackageVO_.status, SoftwarePackageStatus.Upgraded.toString()).update();
        this.val$valueCompletion.success(SoftwarePackageInventory.valueOf(this.this$1.this$0.dbf.findByUuid(this.val$msgData.getSoftwarePackageUuid(), SoftwarePackageVO.class)));
    }
}
