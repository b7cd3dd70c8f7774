// Stand-in for the management node's host message (not available): fetch a URL into a path on a host.
package org.fenlario.header.host;

import org.fenlario.header.message.NeedReplyMessage;

public class UploadFileToHostMsg extends NeedReplyMessage {
    private String hostUuid;
    private String url;
    private String installPath;
    private String taskUuid;

    public String getHostUuid() {
        return hostUuid;
    }

    public void setHostUuid(String hostUuid) {
        this.hostUuid = hostUuid;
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
