package org.fenlario.softwarePackage;

import org.fenlario.core.db.SQL;

import javax.persistence.Tuple;

public class SoftwarePackageBackupStorageUtils {
    private static final String USABLE = " bs.state = :state and bs.status = :status and bs.availableCapacity >= :size";
    private static final String LARGEST_FIRST = " order by bs.availableCapacity desc";

    /**
     * @return (uuid, availableCapacity) of the Enabled and Connected backup storage with the
     * largest available capacity of at least size, or null when there is none
     */
    public static Tuple getBackupStorageUuidAndAvailableCapacity(long size) {
        String jpql = "select bs.uuid, bs.availableCapacity from BackupStorageVO bs where" + USABLE + LARGEST_FIRST;
        return usable(SQL.New(jpql, Tuple.class), size).limit(1).find();
    }

    /**
     * Same as {@link #getBackupStorageUuidAndAvailableCapacity(long)}, limited to backup storages
     * in the zone(s) of the backup storage that holds the software package now.
     */
    public static Tuple getUpgradeBackupStorageUuidAndAvailableCapacity(String softwarePackageUuid, long size) {
        String currentBsUuid = SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_UUID
                .getTokenByResourceUuid(softwarePackageUuid, "backupStorageUuid");
        if (currentBsUuid == null) {
            return null;
        }

        String jpql = "select bs.uuid, bs.availableCapacity from BackupStorageVO bs, BackupStorageZoneRefVO ref" +
                " where ref.backupStorageUuid = bs.uuid and ref.zoneUuid in" +
                " (select cur.zoneUuid from BackupStorageZoneRefVO cur where cur.backupStorageUuid = :currentBsUuid)" +
                " and" + USABLE + LARGEST_FIRST;
        return usable(SQL.New(jpql, Tuple.class), size).param("currentBsUuid", currentBsUuid).limit(1).find();
    }

    private static SQL usable(SQL sql, long size) {
        return sql.param("state", "Enabled").param("status", "Connected").param("size", size);
    }
}
