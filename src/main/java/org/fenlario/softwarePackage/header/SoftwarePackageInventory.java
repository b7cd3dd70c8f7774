/*
 * A detached copy of a SoftwarePackageVO's ten columns, built by valueOf and read, for example, by
 * the tracker's logging of uuid and status. Later changes to the entity do not reach an inventory
 * that has already been built.
 */
package org.fenlario.softwarePackage.header;

import java.sql.Timestamp;

public class SoftwarePackageInventory {
    private String uuid;
    private String name;
    private String type;
    private String status;
    private String installPath;
    private String unzipInstallPath;
    private String md5sum;
    private Long size;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    /**
     * Copies each column one to one; a null vo throws NullPointerException at the first getter.
     */
    public static SoftwarePackageInventory valueOf(SoftwarePackageVO vo) {
        SoftwarePackageInventory inv = new SoftwarePackageInventory();
        inv.setUuid(vo.getUuid());
        inv.setName(vo.getName());
        inv.setType(vo.getType());
        inv.setStatus(vo.getStatus());
        inv.setInstallPath(vo.getInstallPath());
        inv.setUnzipInstallPath(vo.getUnzipInstallPath());
        inv.setMd5sum(vo.getMd5sum());
        // A boxed Long, so a null size on the entity is copied as null.
        inv.setSize(vo.getSize());
        // The Timestamp objects are shared with the entity rather than copied, so changing one in
        // place also changes the other.
        inv.setCreateDate(vo.getCreateDate());
        inv.setLastOpDate(vo.getLastOpDate());
        return inv;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getMd5sum() {
        return md5sum;
    }

    public void setMd5sum(String md5sum) {
        this.md5sum = md5sum;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }

    public Timestamp getLastOpDate() {
        return lastOpDate;
    }

    public void setLastOpDate(Timestamp lastOpDate) {
        this.lastOpDate = lastOpDate;
    }
}
