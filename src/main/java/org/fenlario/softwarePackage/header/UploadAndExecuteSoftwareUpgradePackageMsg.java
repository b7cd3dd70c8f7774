/*
 * A NeedReplyMessage carrying a package uuid, a url, a backup storage uuid, an install path and a
 * reexecute flag, the same set of fields as APIUploadAndExecuteSoftwareUpgradePackageMsg.
 */
package org.fenlario.softwarePackage.header;

import org.fenlario.header.message.NeedReplyMessage;

public class UploadAndExecuteSoftwareUpgradePackageMsg extends NeedReplyMessage {
    private String uuid;
    private String url;
    private String backupStorageUuid;
    private String installPath;
    /**
     * A primitive boolean that defaults to false, so a sender that leaves it unset does not get
     * reexecution.
     */
    private boolean reexecute;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBackupStorageUuid() {
        return backupStorageUuid;
    }

    public void setBackupStorageUuid(String backupStorageUuid) {
        this.backupStorageUuid = backupStorageUuid;
    }

    public String getInstallPath() {
        return installPath;
    }

    public void setInstallPath(String installPath) {
        this.installPath = installPath;
    }

    public boolean isReexecute() {
        return reexecute;
    }

    public void setReexecute(boolean reexecute) {
        this.reexecute = reexecute;
    }
}
