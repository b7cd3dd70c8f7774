// Stand-in for the management node's progress reply (not available): bytes received, completion, md5sum and size.
package org.fenlario.header.host;

import org.fenlario.header.message.MessageReply;

public class GetFileDownloadProgressReply extends MessageReply {
    private boolean completed;
    private long downloadSize;
    private long size;
    private String md5sum;
    private String installPath;

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5sum() {
        return md5sum;
    }

    public void setMd5sum(String md5sum) {
        this.md5sum = md5sum;
    }

    public String getInstallPath() {
        return installPath;
    }

    public void setInstallPath(String installPath) {
        this.installPath = installPath;
    }
}
