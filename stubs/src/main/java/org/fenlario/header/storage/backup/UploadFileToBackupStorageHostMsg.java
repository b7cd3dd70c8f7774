// Stand-in for the management node's backup storage message (not available): fetch a URL into a path on a backup storage.
package org.fenlario.header.storage.backup;

import org.fenlario.header.message.NeedReplyMessage;

public class UploadFileToBackupStorageHostMsg extends NeedReplyMessage {
    private String backupStorageUuid;
    private String url;
    private String installPath;
    private String taskUuid;

    public String getBackupStorageUuid() {
        return backupStorageUuid;
    }

    public void setBackupStorageUuid(String backupStorageUuid) {
        this.backupStorageUuid = backupStorageUuid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInstallPath() {
        return installPath;
    }

    public void setInstallPath(String installPath) {
        this.installPath = installPath;
    }

    public String getTaskUuid() {
        return taskUuid;
    }

    public void setTaskUuid(String taskUuid) {
        this.taskUuid = taskUuid;
    }
}
