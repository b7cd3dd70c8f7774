/*
 * Done handler for the upload chain, reached once every step has succeeded or been skipped. For
 * tracked jobs it returns the package inventory without changing the status. Otherwise it marks
 * the package Uploaded, writes it to the database and returns the refreshed inventory.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

class SoftwarePackageManagerImpl$19$6 extends FlowDoneHandler {
    final SoftwarePackageManagerImpl$19 outer;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final ReturnValueCompletion<SoftwarePackageInventory> valueCompletion;
    private final SoftwarePackageVO finalVo;

    SoftwarePackageManagerImpl$19$6(SoftwarePackageManagerImpl$19 outer, AsyncBackup backup, AsyncBackup[] backups, UploadSoftwarePackageToBackupStorageLongJobData msgData, ReturnValueCompletion<SoftwarePackageInventory> valueCompletion, SoftwarePackageVO finalVo) {
        super(backup, backups);
        this.outer = outer;
        this.msgData = msgData;
        this.valueCompletion = valueCompletion;
        this.finalVo = finalVo;
    }

    public void handle(Map data) {
        if (this.msgData.needTrack()) {
            valueCompletion.success(SoftwarePackageInventory.valueOf(finalVo));
        } else {
            // The status is set before updateAndRefresh, so it is saved together with the md5sum,
            // size and unzip path that earlier callbacks placed on the same VO.
            finalVo.setStatus(SoftwarePackageStatus.Uploaded.toString());
            outer.manager.dbf.updateAndRefresh(finalVo);
            this.valueCompletion.success(SoftwarePackageInventory.valueOf(finalVo));
        }
    }
}
