/*
 * Enumerates upload, install and upgrade states of a software package, including failure states.
 */
package org.fenlario.softwarePackage;

public enum SoftwarePackageStatus {
    Uploading,
    Uploaded,
    UploadFailed,
    Installed,
    Upgrading,
    UpgradePackageUploaded,
    Upgraded,
    UpgradePackageUploadFailed,
    UpgradeExecuteFailed
}
