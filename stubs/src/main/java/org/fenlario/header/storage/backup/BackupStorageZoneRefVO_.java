// Stand-in for the management node's backup storage to zone metamodel (not available): attributes for Q/SQL.
package org.fenlario.header.storage.backup;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BackupStorageZoneRefVO.class)
public class BackupStorageZoneRefVO_ {
    public static volatile SingularAttribute<BackupStorageZoneRefVO, Long> id;
    public static volatile SingularAttribute<BackupStorageZoneRefVO, String> backupStorageUuid;
    public static volatile SingularAttribute<BackupStorageZoneRefVO, String> zoneUuid;
}
