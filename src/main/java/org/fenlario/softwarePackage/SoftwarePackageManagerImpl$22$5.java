/*
 * Workflow step named adjust-bs-capacity that, for untracked uploads, checks that the package's
 * images fit on the backup storage. It looks up the extension registered for the package type,
 * asks it which entries in the shared fileSizes map are images and how big they are, and sums
 * those sizes. It fails if the total is larger than the recorded available capacity; otherwise it
 * stores the image paths on the job data.
 */
package org.fenlario.softwarePackage;

import java.util.ArrayList;
import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;
import org.fenlario.softwarePackage.header.UploadSoftwarePackageToBackupStorageExtensionPoint;

class SoftwarePackageManagerImpl$22$5 extends NoRollbackFlow {
    String __name__ = "adjust-bs-capacity";
    final SoftwarePackageManagerImpl$22 outer;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;

    SoftwarePackageManagerImpl$22$5(SoftwarePackageManagerImpl$22 outer, UploadSoftwarePackageToBackupStorageLongJobData msgData) {
        this.outer = outer;
        this.msgData = msgData;
    }

    /**
     * Returns true for tracked uploads, so the capacity check runs only for untracked ones.
     */
    public boolean skip(Map data) {
        return this.msgData.needTrack();
    }

    public void run(FlowTrigger trigger, Map data) {
        String type = Q.New(SoftwarePackageVO.class).eq(SoftwarePackageVO_.uuid, this.msgData.getSoftwarePackageUuid()).select(SoftwarePackageVO_.type).findValue();
        UploadSoftwarePackageToBackupStorageExtensionPoint ext = this.outer.manager.pluginRgty.getExtensionFromMap(type, UploadSoftwarePackageToBackupStorageExtensionPoint.class);
        // Fails the step when no extension is registered for the package's type.
        if (ext == null) {
            trigger.fail(Platform.operr("no UploadSoftwarePackageToBackupStorageExtensionPoint found for software package type: %s", type));
            return;
        }
        Map<String, Long> imagesSize = ext.getImagesSize(this.outer.fileSizes);
        long imageTotalSize = imagesSize.values().stream().mapToLong(Long::longValue).sum();
        // Only a strictly larger total fails: images of 3 and 5 sum to 8, which fails against 6
        // available but passes against 8.
        if (imageTotalSize > this.outer.backupStorageAvailableCapacity) {
            trigger.fail(Platform.operr(String.format("imagesTotalSize %d greater than backupStorage available capacity %d", imageTotalSize, this.outer.backupStorageAvailableCapacity)));
            return;
        }
        // The image paths are copied into a new list in the order of the map's keys.
        this.msgData.setImagesPath(new ArrayList<>(imagesSize.keySet()));
        trigger.next();
    }
}
