/*
 * Error handler for the upload chain. It marks the package UploadFailed, saves it, and fails the
 * caller with the same error code. It does not check needTrack, so it does the same for tracked
 * jobs.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

class SoftwarePackageManagerImpl$19$7 extends FlowErrorHandler {
    final SoftwarePackageManagerImpl$19 outer;
    private final SoftwarePackageVO finalVo;
    private final ReturnValueCompletion<SoftwarePackageInventory> valueCompletion;

    SoftwarePackageManagerImpl$19$7(SoftwarePackageManagerImpl$19 outer, AsyncBackup backup, AsyncBackup[] backups, SoftwarePackageVO finalVo, ReturnValueCompletion<SoftwarePackageInventory> valueCompletion) {
        super(backup, backups);
        this.outer = outer;
        this.finalVo = finalVo;
        this.valueCompletion = valueCompletion;
    }

    public void handle(ErrorCode errCode, Map data) {
        finalVo.setStatus(SoftwarePackageStatus.UploadFailed.toString());
        outer.manager.dbf.updateAndRefresh(finalVo);
        // The caller is failed only after the status has been saved.
        valueCompletion.fail(errCode);
    }
}
