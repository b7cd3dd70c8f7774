/*
 * Carries the fields of a software package upload to backup storage, for either a new package or
 * an upgrade package of an existing one. Four overloaded builders take an API request or its
 * internal message. Plain uploads copy name, type, url, backup storage uuid and install path.
 * Upgrade uploads copy url, storage uuid, install path and reexecute, take the package uuid from
 * the message's uuid and set upgrade. Host uuid, unzip path, image paths and upgrade package path
 * are filled only through their setters, and needTrack weighs the url scheme against trackDone.
 */
package org.fenlario.softwarePackage;

import org.fenlario.softwarePackage.header.APIUploadAndExecuteSoftwareUpgradePackageMsg;
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageToBackupStorageMsg;
import org.fenlario.softwarePackage.header.UploadAndExecuteSoftwareUpgradePackageMsg;
import org.fenlario.softwarePackage.header.UploadSoftwarePackageToBackupStorageMsg;

import java.util.List;

public class UploadSoftwarePackageToBackupStorageLongJobData {
    private String name;
    private String type;
    private String url;
    private String backupStorageUuid;
    /**
     * No builder sets this; it stays null until setBackupStorageHostUuid is called.
     */
    private String backupStorageHostUuid;
    private String installPath;
    /**
     * Like the image paths and upgrade package path below, this is left null by every builder.
     */
    private String unzipInstallPath;
    private List<String> imagesPath;
    private String softwarePackageUuid;
    private String upgradePackagePath;
    /**
     * True only for data made by ofUpgrade; the plain builders leave it false.
     */
    private boolean upgrade;
    /**
     * Only the upgrade builders copy this from the message; plain uploads keep false.
     */
    private boolean reexecute;
    private boolean trackDone;

    /**
     * @return true while the client is still to upload the file itself to a URL the backup
     * storage opens for it
     */
    public boolean needTrack() {
        return !trackDone && url != null && url.startsWith("upload://");
    }

    /**
     * The two plain overloads read identical fields from the API request and the internal message,
     * so either path produces the same data.
     */
    public static UploadSoftwarePackageToBackupStorageLongJobData buildFileLongJobDataFromApiMsg(APIUploadSoftwarePackageToBackupStorageMsg msg) {
        return of(msg.getName(), msg.getType(), msg.getUrl(), msg.getBackupStorageUuid(), msg.getInstallPath());
    }

    public static UploadSoftwarePackageToBackupStorageLongJobData buildFileLongJobDataFromApiMsg(UploadSoftwarePackageToBackupStorageMsg msg) {
        return of(msg.getName(), msg.getType(), msg.getUrl(), msg.getBackupStorageUuid(), msg.getInstallPath());
    }

    /**
     * The upgrade overloads pass the message's uuid as softwarePackageUuid and supply no name or
     * type.
     */
    public static UploadSoftwarePackageToBackupStorageLongJobData buildFileLongJobDataFromApiMsg(APIUploadAndExecuteSoftwareUpgradePackageMsg msg) {
        return ofUpgrade(msg.getUuid(), msg.getUrl(), msg.getBackupStorageUuid(), msg.getInstallPath(), msg.isReexecute());
    }

    public static UploadSoftwarePackageToBackupStorageLongJobData buildFileLongJobDataFromApiMsg(UploadAndExecuteSoftwareUpgradePackageMsg msg) {
        return ofUpgrade(msg.getUuid(), msg.getUrl(), msg.getBackupStorageUuid(), msg.getInstallPath(), msg.isReexecute());
    }

    private static UploadSoftwarePackageToBackupStorageLongJobData of(String name, String type, String url, String backupStorageUuid, String installPath) {
        UploadSoftwarePackageToBackupStorageLongJobData data = new UploadSoftwarePackageToBackupStorageLongJobData();
        data.setName(name);
        data.setType(type);
        data.setUrl(url);
        data.setBackupStorageUuid(backupStorageUuid);
        data.setInstallPath(installPath);
        return data;
    }

    /**
     * Reuses of for the shared fields, then adds the three upgrade-only values on top.
     */
    private static UploadSoftwarePackageToBackupStorageLongJobData ofUpgrade(String softwarePackageUuid, String url, String backupStorageUuid, String installPath, boolean reexecute) {
        // Name and type are null here; the existing package is identified by softwarePackageUuid
        // instead.
        UploadSoftwarePackageToBackupStorageLongJobData data = of(null, null, url, backupStorageUuid, installPath);
        data.setUpgrade(true);
        data.setSoftwarePackageUuid(softwarePackageUuid);
        data.setReexecute(reexecute);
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

    public String getInstallPath() {
        return installPath;
    }

    public void setInstallPath(String installPath) {
        this.installPath = installPath;
    }

    public String getUnzipInstallPath() {
        return unzipInstallPath;
    }

    public void setUnzipInstallPath(String unzipInstallPath) {
        this.unzipInstallPath = unzipInstallPath;
    }

    /**
     * Returns the stored list reference itself, so changes by the caller show up in this object.
     */
    public List<String> getImagesPath() {
        return imagesPath;
    }

    public void setImagesPath(List<String> imagesPath) {
        this.imagesPath = imagesPath;
    }

    public String getSoftwarePackageUuid() {
        return softwarePackageUuid;
    }

    public void setSoftwarePackageUuid(String softwarePackageUuid) {
        this.softwarePackageUuid = softwarePackageUuid;
    }

    public String getUpgradePackagePath() {
        return upgradePackagePath;
    }

    public void setUpgradePackagePath(String upgradePackagePath) {
        this.upgradePackagePath = upgradePackagePath;
    }

    public boolean isUpgrade() {
        return upgrade;
    }

    public void setUpgrade(boolean upgrade) {
        this.upgrade = upgrade;
    }

    public boolean isReexecute() {
        return reexecute;
    }

    public void setReexecute(boolean reexecute) {
        this.reexecute = reexecute;
    }

    /**
     * Unlike the host upload data, trackDone is readable here as well as through needTrack.
     */
    public boolean isTrackDone() {
        return trackDone;
    }

    public void setTrackDone(boolean trackDone) {
        this.trackDone = trackDone;
    }
}
