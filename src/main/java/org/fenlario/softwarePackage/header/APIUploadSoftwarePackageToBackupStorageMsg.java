/*
 * An API message with name, type, url, backupStorageUuid and installPath, laid out like
 * APIUploadSoftwarePackageMsg but with a backup storage uuid where that one has a host uuid; all
 * are plain strings with no checks.
 */
package org.fenlario.softwarePackage.header;

import org.fenlario.header.message.APIMessage;

public class APIUploadSoftwarePackageToBackupStorageMsg extends APIMessage {
    private String name;
    private String type;
    private String url;
    private String backupStorageUuid;
    private String installPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
}
