// Stand-in for the management node's backup storage metamodel (not available): attributes for Q/SQL.
package org.fenlario.header.storage.backup;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(BackupStorageAO.class)
public class BackupStorageAO_ extends ResourceVO_ {
    public static volatile SingularAttribute<BackupStorageAO, String> name;
    public static volatile SingularAttribute<BackupStorageAO, String> url;
    public static volatile SingularAttribute<BackupStorageAO, String> state;
    public static volatile SingularAttribute<BackupStorageAO, String> status;
    public static volatile SingularAttribute<BackupStorageAO, Long> totalCapacity;
    public static volatile SingularAttribute<BackupStorageAO, Long> availableCapacity;
}
