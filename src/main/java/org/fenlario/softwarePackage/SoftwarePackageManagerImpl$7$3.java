/*
 * The completion handler for the upload workflow reports the package inventory through the
 * caller's completion. For untracked jobs it first marks the record Uploaded and saves it. Tracked
 * jobs get the record back as it stands, with no status change or save.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

class SoftwarePackageManagerImpl$7$3 extends FlowDoneHandler {
    final SoftwarePackageManagerImpl$6 parent;

    private final UploadSoftwarePackageLongJobData msgData;
    private final ReturnValueCompletion valueCompletion;
    private final SoftwarePackageVO finalVo;

    SoftwarePackageManagerImpl$7$3(SoftwarePackageManagerImpl$6 $outer, AsyncBackup backup, AsyncBackup[] backups, UploadSoftwarePackageLongJobData msgData, ReturnValueCompletion valueCompletion,
                                   SoftwarePackageVO finalVo) {
        super(backup, backups);
        parent = $outer;

        this.msgData = msgData;
        this.valueCompletion = valueCompletion;
        this.finalVo = finalVo;

    }

    @Override
    public void handle(Map data) {
        // Tracked jobs return at once, and their status is not touched here.
        if (msgData.needTrack()) {
            valueCompletion.success(SoftwarePackageInventory.valueOf(finalVo));
            return;
        }

        finalVo.setStatus(SoftwarePackageStatus.Uploaded.toString());
        // This save also stores any unsaved in-memory changes on the record, such as a resolved
        // type.
        parent.impl.dbf.updateAndRefresh(finalVo);
        // The inventory is built from the refreshed record, so it reflects the Uploaded status.
        valueCompletion.success(SoftwarePackageInventory.valueOf(finalVo));
    }
}
