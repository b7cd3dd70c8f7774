/*
 * Last work step, skipped for tracked jobs. It hands the package VO and the job data to the
 * extension registered for the package type. A missing extension fails the flow with an error that
 * names the type. The extension reports back through the $19$5$1 completion, so the chain waits
 * until that completion succeeds or fails.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.UploadSoftwarePackageToBackupStorageExtensionPoint;

class SoftwarePackageManagerImpl$19$5 extends NoRollbackFlow {
    final SoftwarePackageManagerImpl$19 outer;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final SoftwarePackageVO finalVo;
    String __name__ = "after-upload-software-package-to-backupStorage";

    SoftwarePackageManagerImpl$19$5(SoftwarePackageManagerImpl$19 outer, UploadSoftwarePackageToBackupStorageLongJobData msgData, SoftwarePackageVO finalVo) {
        this.outer = outer;
        this.msgData = msgData;
        this.finalVo = finalVo;
    }

    public boolean skip(Map data) {
        return this.msgData.needTrack();
    }

    public void run(FlowTrigger trigger, Map data) {
        // Same lookup as the capacity step, and both fail the same way when the type has no
        // registered extension.
        UploadSoftwarePackageToBackupStorageExtensionPoint ext = this.outer.manager.pluginRgty.getExtensionFromMap(this.finalVo.getType(), UploadSoftwarePackageToBackupStorageExtensionPoint.class);
        if (ext == null) {
            trigger.fail(Platform.operr("no UploadSoftwarePackageToBackupStorageExtensionPoint found for software package type: %s", this.finalVo.getType()));
        } else {
            ext.afterUploadSoftwarePackageToBackupStorage(this.finalVo, this.msgData, new SoftwarePackageManagerImpl$19$5$1(this, trigger, new AsyncBackup[0], trigger));
        }
    }
}
