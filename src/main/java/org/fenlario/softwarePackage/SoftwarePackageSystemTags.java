/*
 * Declares patterned system tags attached to software package records, each with a fixed prefix
 * and one named placeholder. The placeholder holds a backup storage uuid, that storage's host
 * uuid, an upload URL or an upgrade package path.
 */
package org.fenlario.softwarePackage;

import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.tag.PatternedSystemTag;

public class SoftwarePackageSystemTags {
    public static PatternedSystemTag SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_UUID = new PatternedSystemTag(
            "softwarePackageBackupStorageUuid::{backupStorageUuid}", SoftwarePackageVO.class);
    /**
     * Kept as its own tag next to the backup storage uuid, so the two values are stored and
     * matched independently.
     */
    public static PatternedSystemTag SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_HOST_UUID = new PatternedSystemTag(
            "softwarePackageBackupStorageHostUuid::{backupStorageHostUuid}", SoftwarePackageVO.class);
    public static PatternedSystemTag UPLOAD_URL = new PatternedSystemTag(
            "softwarePackageUploadUrl::{uploadUrl}", SoftwarePackageVO.class);
    public static PatternedSystemTag SOFTWARE_PACKAGE_UPGRADE_PACKAGE_PATH = new PatternedSystemTag(
            "softwarePackageUpgradePackagePath::{upgradePackagePath}", SoftwarePackageVO.class);
}
