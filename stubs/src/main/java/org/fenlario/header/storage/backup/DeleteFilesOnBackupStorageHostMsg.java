// Stand-in for the management node's backup storage message (not available): delete paths (folders recursively).
package org.fenlario.header.storage.backup;

import org.fenlario.header.message.NeedReplyMessage;
import java.util.ArrayList;
import java.util.List;

public class DeleteFilesOnBackupStorageHostMsg extends NeedReplyMessage {
    private String backupStorageUuid;
    private String backupStorageHostUuid;
    private List<String> filePaths = new ArrayList<>();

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

    public List<String> getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
    }
}
