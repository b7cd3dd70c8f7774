/*
 * Checks that a software package's images will fit on the backup storage, and records their paths
 * for later steps. It gets the upload extension registered for the package's type. It asks that
 * extension to size the images from the fileSizes map on the shared SoftwarePackageManagerImpl$18
 * object, and fails the flow when the total exceeds the available capacity stored there. It is
 * skipped when needTrack() is true, the same condition that skips the unzip step, whose reply
 * fills fileSizes.
 */
package org.fenlario.softwarePackage;

import static org.fenlario.core.Platform.operr;

import java.util.ArrayList;
import java.util.Map;

import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.UploadSoftwarePackageToBackupStorageExtensionPoint;

class AdjustBsCapacityFlow extends NoRollbackFlow {
    String __name__ = "adjust-bs-capacity";

    /**
     * Shared state holder; manager, fileSizes and backupStorageAvailableCapacity are all read from
     * it.
     */
    final SoftwarePackageManagerImpl$18 outer;

    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final SoftwarePackageVO finalVo;

    AdjustBsCapacityFlow(SoftwarePackageManagerImpl$18 outer,
                         UploadSoftwarePackageToBackupStorageLongJobData msgData, SoftwarePackageVO vo) {
        this.outer = outer;
        this.msgData = msgData;
        this.finalVo = vo;
    }

    @Override
    public boolean skip(Map data) {
        return msgData.needTrack();
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        UploadSoftwarePackageToBackupStorageExtensionPoint ext = outer.manager.pluginRgty.getExtensionFromMap(
                finalVo.getType(), UploadSoftwarePackageToBackupStorageExtensionPoint.class);

        // Without an extension for this type the images can't be sized, so the flow fails instead
        // of going on.
        if (ext == null) {
            trigger.fail(operr("no UploadSoftwarePackageToBackupStorageExtensionPoint found for software package type: %s", finalVo.getType()));
            return;
        }
        Map<String, Long> imagesSize = ext.getImagesSize(outer.fileSizes);

        // For example, sizes 300 and 700 sum to 1000; that fails against a capacity of 900 but
        // passes at exactly 1000, because the check is strictly greater. An empty map gives 0.
        long imageTotalSize = imagesSize.values().stream().mapToLong(Long::longValue).sum();
        if (imageTotalSize > outer.backupStorageAvailableCapacity) {
            trigger.fail(operr(String.format("imagesTotalSize %d greater than backupStorage available capacity %d", imageTotalSize, outer.backupStorageAvailableCapacity)));
            return;
        }
        // Only the map keys, the image paths, are kept, in the map's iteration order; an empty map
        // gives an empty list.
        msgData.setImagesPath(new ArrayList<>(imagesSize.keySet()));
        trigger.next();
    }
}
