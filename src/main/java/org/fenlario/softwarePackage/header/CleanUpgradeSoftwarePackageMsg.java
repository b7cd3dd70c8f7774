/*
 * A NeedReplyMessage with a package uuid plus six values prefixed original: install path, unzip
 * install path, md5sum, size, backup storage uuid and that storage's host uuid. All are plain
 * fields with accessors, and this class neither fills them nor checks them.
 */
package org.fenlario.softwarePackage.header;

import org.fenlario.header.message.NeedReplyMessage;

public class CleanUpgradeSoftwarePackageMsg extends NeedReplyMessage {
    private String uuid;
    private String originalInstallPath;
    private String originalUnzipInstallPath;
    private String originalMd5sum;
    /**
     * A boxed Long, unlike the primitive sizes elsewhere, so an unset size stays null and unboxing
     * it without a check throws NullPointerException.
     */
    private Long originalSize;
    private String originalBackupStorageUuid;
    private String originalBackupStorageHostUuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getOriginalInstallPath() {
        return originalInstallPath;
    }

    public void setOriginalInstallPath(String originalInstallPath) {
        this.originalInstallPath = originalInstallPath;
    }

    public String getOriginalUnzipInstallPath() {
        return originalUnzipInstallPath;
    }

    public void setOriginalUnzipInstallPath(String originalUnzipInstallPath) {
        this.originalUnzipInstallPath = originalUnzipInstallPath;
    }

    public String getOriginalMd5sum() {
        return originalMd5sum;
    }

    public void setOriginalMd5sum(String originalMd5sum) {
        this.originalMd5sum = originalMd5sum;
    }

    public Long getOriginalSize() {
        return originalSize;
    }

    public void setOriginalSize(Long originalSize) {
        this.originalSize = originalSize;
    }

    public String getOriginalBackupStorageUuid() {
        return originalBackupStorageUuid;
    }

    public void setOriginalBackupStorageUuid(String originalBackupStorageUuid) {
        this.originalBackupStorageUuid = originalBackupStorageUuid;
    }

    public String getOriginalBackupStorageHostUuid() {
        return originalBackupStorageHostUuid;
    }

    public void setOriginalBackupStorageHostUuid(String originalBackupStorageHostUuid) {
        this.originalBackupStorageHostUuid = originalBackupStorageHostUuid;
    }
}
