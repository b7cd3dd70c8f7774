// Stand-in for the management node's backup storage message (not available): unzip a stored file beside it.
package org.fenlario.header.storage.backup;

import org.fenlario.header.message.NeedReplyMessage;

public class UnzipFileOnBackupStorageHostMsg extends NeedReplyMessage {
    private String backupStorageUuid;
    private String backupStorageHostUuid;
    private String installPath;

    public String getBackupStorageUuid() {
        return backupStorageUuid;
    }

    public void setBackupStorageUuid(String backupStorageUuid) {
        this.backupStorageUuid = backupStorageUuid;
    }

    public String getBackupStorageHostUuid() {
        return backupStorageHostUuid;
    }

    public void setBackupStorageHostUuid(String backupStorageHostUuid) {
        this.backupStorageHostUuid = backupStorageHostUuid;
    }

    public String getInstallPath() {
        return installPath;
    }

    public void setInstallPath(String installPath) {
        this.installPath = installPath;
    }
}
