// Stand-in for the management node's host reply (not available): what was stored, or the direct upload URL.
package org.fenlario.header.host;

import org.fenlario.header.message.MessageReply;

public class UploadFileToHostReply extends MessageReply {
    private String md5sum;
    private long size;
    private String directUploadUrl;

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
