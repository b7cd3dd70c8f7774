// Stand-in for the management node's backup storage table (not available): one row per backup storage of the settings.
package org.fenlario.header.storage.backup;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table
public class BackupStorageVO extends BackupStorageAO {
}
