/*
 * Done handler for the upgrade chain. It marks the package Upgraded, reloads the row and hands the
 * caller's completion an inventory built from it.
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

class SoftwarePackageManagerImpl$23$3 extends FlowDoneHandler {
    final SoftwarePackageManagerImpl$23 outer;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final ReturnValueCompletion valueCompletion;

    SoftwarePackageManagerImpl$23$3(SoftwarePackageManagerImpl$23 outer, AsyncBackup backup, AsyncBackup[] backups, UploadSoftwarePackageToBackupStorageLongJobData msgData, ReturnValueCompletion valueCompletion) {
        super(backup, backups);
        this.outer = outer;
        this.msgData = msgData;
        this.valueCompletion = valueCompletion;
    }

    @Override
    public void handle(Map data) {
        // The status is written before the reload, so the returned inventory already shows
        // Upgraded.
        SQL.New(SoftwarePackageVO.class).eq(SoftwarePackageVO_.uuid, this.msgData.getSoftwarePackageUuid()).set(SoftwarePackageVO_.status, SoftwarePackageStatus.Upgraded.toString()).update();
        // The row is read fresh through dbf, so the inventory reflects every change the chain
        // made, including this status update.
        SoftwarePackageVO vo = this.outer.manager.dbf.findByUuid(this.msgData.getSoftwarePackageUuid(), SoftwarePackageVO.class);
        this.valueCompletion.success(SoftwarePackageInventory.valueOf(vo));
    }
}
