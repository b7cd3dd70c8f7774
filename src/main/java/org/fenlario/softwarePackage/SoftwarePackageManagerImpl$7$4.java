/*
 * The error handler for the upload workflow. Whatever step failed, it marks the package record
 * UploadFailed, saves it, and passes the original error code unchanged to the caller's completion.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

class SoftwarePackageManagerImpl$7$4 extends FlowErrorHandler {
    final SoftwarePackageManagerImpl$6 parent;

    private final SoftwarePackageVO finalVo;
    private final ReturnValueCompletion valueCompletion;

    SoftwarePackageManagerImpl$7$4(SoftwarePackageManagerImpl$6 $outer, AsyncBackup backup, AsyncBackup[] backups, SoftwarePackageVO finalVo, ReturnValueCompletion valueCompletion) {
        super(backup, backups);
        parent = $outer;

        this.finalVo = finalVo;
        this.valueCompletion = valueCompletion;

    }

    @Override
    public void handle(ErrorCode errCode, Map data) {
        finalVo.setStatus(SoftwarePackageStatus.UploadFailed.toString());
        // The status is saved before the completion is failed, so a caller reacting to the failure
        // finds UploadFailed already stored.
        parent.impl.dbf.updateAndRefresh(finalVo);
        valueCompletion.fail(errCode);
    }
}
