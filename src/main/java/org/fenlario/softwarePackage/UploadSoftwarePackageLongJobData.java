/*
 * Carries the fields of a software package upload aimed at a host, built from either the API
 * request or its internal message. Both static builders route through one factory that copies
 * name, type, url, host uuid and install path. needTrack then combines the url scheme with the
 * trackDone flag to say whether the client upload is still pending.
 */
package org.fenlario.softwarePackage;

import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageMsg;
import org.fenlario.softwarePackage.header.UploadSoftwarePackageMsg;

public class UploadSoftwarePackageLongJobData {
    private String name;
    private String type;
    private String url;
    private String hostUuid;
    private String installPath;
    /**
     * Starts false and has no getter, so it is read only through needTrack.
     */
    private boolean trackDone;

    /**
     * @return true while the client is still to upload the file itself to a URL the host opens for it
     */
    public boolean needTrack() {
        return !trackDone && url != null && url.startsWith("upload://");
    }

    /**
     * Both overloads copy the same five fields, so an API request and an internal message with
     * equal values yield equal data.
     */
    public static UploadSoftwarePackageLongJobData buildFileLongJobDataFromApiMsg(APIUploadSoftwarePackageMsg msg) {
        return of(msg.getName(), msg.getType(), msg.getUrl(), msg.getHostUuid(), msg.getInstallPath());
    }

    public static UploadSoftwarePackageLongJobData buildFileLongJobDataFromApiMsg(UploadSoftwarePackageMsg msg) {
        return of(msg.getName(), msg.getType(), msg.getUrl(), msg.getHostUuid(), msg.getInstallPath());
    }

    /**
     * Sets only the five upload fields; trackDone keeps its default false, so needTrack depends on
     * the url alone until setTrackDone is called.
     */
    private static UploadSoftwarePackageLongJobData of(String name, String type, String url, String hostUuid, String installPath) {
        UploadSoftwarePackageLongJobData data = new UploadSoftwarePackageLongJobData();
        data.setName(name);
        data.setType(type);
        data.setUrl(url);
        data.setHostUuid(hostUuid);
        data.setInstallPath(installPath);
        return data;
    }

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

    public String getHostUuid() {
        return hostUuid;
    }

    public void setHostUuid(String hostUuid) {
        this.hostUuid = hostUuid;
    }

    public String getInstallPath() {
        return installPath;
    }

    public void setInstallPath(String installPath) {
        this.installPath = installPath;
    }

    public void setTrackDone(boolean trackDone) {
        this.trackDone = trackDone;
    }
}
