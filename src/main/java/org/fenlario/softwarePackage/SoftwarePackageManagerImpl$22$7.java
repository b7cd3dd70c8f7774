/*
 * Done handler for the upload workflow that returns the package inventory to the caller. For
 * tracked uploads it returns the package as stored and leaves its status alone. For untracked
 * uploads it first sets the status to Upgraded.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.core.db.SQL;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;

class SoftwarePackageManagerImpl$22$7 extends FlowDoneHandler {
    final SoftwarePackageManagerImpl$22 outer;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final ReturnValueCompletion valueCompletion;

    SoftwarePackageManagerImpl$22$7(SoftwarePackageManagerImpl$22 outer, AsyncBackup backup, AsyncBackup[] backups, UploadSoftwarePackageToBackupStorageLongJobData msgData, ReturnValueCompletion valueCompletion) {
        super(backup, backups);
        this.outer = outer;
        this.msgData = msgData;
        this.valueCompletion = valueCompletion;
    }

    public void handle(Map data) {
        // Tracked uploads skip the status update, and the inventory is read straight from the
        // database.
        if (this.msgData.needTrack()) {
            this.valueCompletion.success(SoftwarePackageInventory.valueOf(this.outer.manager.dbf.findByUuid(this.msgData.getSoftwarePackageUuid(), SoftwarePackageVO.class)));
            return;
        }
        // The update runs before findByUuid, so the returned inventory already shows Upgraded.
        SQL.New(SoftwarePackageVO.class).eq(SoftwarePackageVO_.uuid, this.msgData.getSoftwarePackageUuid()).set(SoftwarePackageVO_.status, SoftwarePackageStatus.Upgraded.toString()).update();
        this.valueCompletion.success(SoftwarePackageInventory.valueOf(this.outer.manager.dbf.findByUuid(this.msgData.getSoftwarePackageUuid(), SoftwarePackageVO.class)));
    }
}
