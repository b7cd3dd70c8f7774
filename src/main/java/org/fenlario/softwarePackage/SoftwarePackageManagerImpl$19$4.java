/*
 * Capacity check step, skipped for tracked jobs. It looks up the extension registered for the
 * package type and passes it the file sizes collected during unzip. It then sums the sizes of the
 * images the extension returns. If that total exceeds the available capacity held on the outer
 * object, the flow fails. Otherwise the image paths are saved on the job data. It has nothing to
 * undo on rollback.
 */
package org.fenlario.softwarePackage;

import java.util.ArrayList;
import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.UploadSoftwarePackageToBackupStorageExtensionPoint;

class SoftwarePackageManagerImpl$19$4 extends NoRollbackFlow {
    final SoftwarePackageManagerImpl$19 outer;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final SoftwarePackageVO finalVo;
    String __name__ = "adjust-bs-capacity";

    SoftwarePackageManagerImpl$19$4(SoftwarePackageManagerImpl$19 outer, UploadSoftwarePackageToBackupStorageLongJobData msgData, SoftwarePackageVO finalVo) {
        this.outer = outer;
        this.msgData = msgData;
        this.finalVo = finalVo;
    }

    public boolean skip(Map data) {
        return this.msgData.needTrack();
    }

    public void run(FlowTrigger trigger, Map data) {
        UploadSoftwarePackageToBackupStorageExtensionPoint ext = this.outer.manager.pluginRgty.getExtensionFromMap(this.finalVo.getType(), UploadSoftwarePackageToBackupStorageExtensionPoint.class);
        if (ext == null) {
            trigger.fail(Platform.operr("no UploadSoftwarePackageToBackupStorageExtensionPoint found for software package type: %s", this.finalVo.getType()));
        } else {
            // The keys of the returned map are later used as the image paths.
            Map<String, Long> imagesSize = ext.getImagesSize(this.outer.fileSizes);
            // Example: sizes 3000 and 5000 sum to 8000. With 7000 available the step fails; with
            // exactly 8000 it passes, because only a strictly greater total fails.
            long imageTotalSize = imagesSize.values().stream().mapToLong(Long::longValue).sum();
            if(imageTotalSize > this.outer.backupStorageAvailableCapacity) {
                trigger.fail(Platform.operr(String.format("imagesTotalSize %d greater than backupStorage available capacity %d", imageTotalSize, this.outer.backupStorageAvailableCapacity)));
            } else {
                // The keys are copied into a new list, so the job data does not hold a view of the
                // extension's map.
                this.msgData.setImagesPath(new ArrayList<>(imagesSize.keySet()));
                trigger.next();
            }
        }
    }
}
