package org.fenlario.softwarePackage.header;

import org.fenlario.header.core.Completion;
import org.fenlario.softwarePackage.UploadSoftwarePackageToBackupStorageLongJobData;

import java.util.Map;

public interface UploadSoftwarePackageToBackupStorageExtensionPoint {
    String getSoftwarePackageType();

    long getEstimatedImageSize();

    /**
     * @param fileSizes size of each unzipped file, by path
     * @return size of each image file among them, by path
     */
    Map<String, Long> getImagesSize(Map<String, Long> fileSizes);

    /**
     * @param fileSizes size of each unzipped file, by path
     * @return path of the upgrade package among them
     */
    String getUpgradePackagePath(Map<String, Long> fileSizes);

    void afterUploadSoftwarePackageToBackupStorage(SoftwarePackageVO vo, UploadSoftwarePackageToBackupStorageLongJobData data, Completion completion);

    void upgradeSoftwarePackage(SoftwarePackageVO vo, UploadSoftwarePackageToBackupStorageLongJobData data, Completion completion);
}
