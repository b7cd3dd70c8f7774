// Stand-in for the management node's backup storage reply (not available): where and what was stored, or the direct upload URL.
package org.fenlario.header.storage.backup;

import org.fenlario.header.message.MessageReply;

public class UploadFileToBackupStorageHostReply extends MessageReply {
    private String backupStorageHostUuid;
    private String md5sum;
    private long size;
    private String directUploadUrl;

    public String getBackupStorageHostUuid() {
        return backupStorageHostUuid;
    }

    public void setBackupStorageHostUuid(String backupStorageHostUuid) {
        this.backupStorageHostUuid = backupStorageHostUuid;
    }

    public String getMd5sum() {
        return md5sum;
    }

    public void setMd5sum(String md5sum) {
        this.md5sum = md5sum;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getDirectUploadUrl() {
        return directUploadUrl;
    }

    public void setDirectUploadUrl(String directUploadUrl) {
        this.directUploadUrl = directUploadUrl;
    }
}
