// Stand-in for the management node's progress query (not available): how far a direct upload (by task uuid) has got.
package org.fenlario.header.host;

import org.fenlario.header.message.NeedReplyMessage;

public class GetFileDownloadProgressMsg extends NeedReplyMessage {
    private String hostUuid;
    private String backupStorageUuid;
    private String taskUuid;

    public String getHostUuid() {
        return hostUuid;
    }

    public void setHostUuid(String hostUuid) {
        this.hostUuid = hostUuid;
    }

    public String getBackupStorageUuid() {
        return backupStorageUuid;
    }

    public void setBackupStorageUuid(String backupStorageUuid) {
        this.backupStorageUuid = backupStorageUuid;
    }

    public String getTaskUuid() {
        return taskUuid;
    }

    public void setTaskUuid(String taskUuid) {
        this.taskUuid = taskUuid;
    }
}
