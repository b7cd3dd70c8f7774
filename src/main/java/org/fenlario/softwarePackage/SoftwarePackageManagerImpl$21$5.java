/*
 * Workflow step, with no rollback of its own, that checks whether the unzipped package's images
 * fit into the backup storage's available capacity and records their paths in the job data. It
 * reads the package type from the database and asks the
 * UploadSoftwarePackageToBackupStorageExtensionPoint registered for that type for image sizes,
 * computed from fileSizes on the enclosing object. It fails the flow when the total is too large.
 */
package org.fenlario.softwarePackage;

import java.util.ArrayList;
import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;
import org.fenlario.softwarePackage.header.UploadSoftwarePackageToBackupStorageExtensionPoint;

class SoftwarePackageManagerImpl$21$5 extends NoRollbackFlow {
    String __name__ = "adjust-bs-capacity";

    @Override
    public boolean skip(Map data) {
        return msgData.needTrack();
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        String type = Q.New(SoftwarePackageVO.class)
                .eq(ResourceVO_.uuid, msgData.getSoftwarePackageUuid())
                .select(SoftwarePackageVO_.type).findValue();
        // The extension is chosen by package type. A type with no registered extension fails the
        // flow.
        UploadSoftwarePackageToBackupStorageExtensionPoint ext = outer.manager.pluginRgty.getExtensionFromMap(type, UploadSoftwarePackageToBackupStorageExtensionPoint.class);
        if (ext == null) {
            trigger.fail(Platform.operr("no UploadSoftwarePackageToBackupStorageExtensionPoint found for software package type: %s", type));
            return;
        }

        // check imagesSize cannot exceed backupStorage available capacity
        Map<String, Long> imagesSize = ext.getImagesSize(outer.fileSizes);
        long imageTotalSize = imagesSize.values().stream().mapToLong(Long::longValue).sum();
        // The comparison is strict, so a total equal to the capacity passes. For example, sizes
        // 3000 and 2000 sum to 5000, which fails against a capacity of 4000 but passes against
        // 5000. An empty map sums to 0.
        if (imageTotalSize > outer.backupStorageAvailableCapacity) {
            trigger.fail(Platform.operr(String.format("imagesTotalSize %d greater than backupStorage available capacity %d", imageTotalSize, outer.backupStorageAvailableCapacity)));
            return;
        }
        // The image paths are the keys of the extension's size map, copied into a new list.
        msgData.setImagesPath(new ArrayList<>(imagesSize.keySet()));
        trigger.next();
    }

    final SoftwarePackageManagerImpl$21 outer;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;

    SoftwarePackageManagerImpl$21$5(SoftwarePackageManagerImpl$21 outer,
            UploadSoftwarePackageToBackupStorageLongJobData msgData) {
        super();
        this.outer = outer;
        this.msgData = msgData;
    }
}
