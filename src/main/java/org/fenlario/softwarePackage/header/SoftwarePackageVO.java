/*
 * A JPA entity for one software package, extending ResourceVO, with nine columns. Two lifecycle
 * callbacks keep the dates current: prePersist sets both dates on insert, and preUpdate refreshes
 * lastOpDate when the entity manager flushes a changed entity.
 */
package org.fenlario.softwarePackage.header;

import org.fenlario.header.vo.ResourceVO;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Table;
import java.sql.Timestamp;

@Entity
@Table
public class SoftwarePackageVO extends ResourceVO {
    @Column
    private String name;
    @Column
    private String type;
    @Column
    private String status;
    @Column
    private String installPath;
    @Column
    private String unzipInstallPath;
    @Column
    private String md5sum;
    /**
     * A boxed Long, so a row without a size reads as null, not 0.
     */
    @Column
    private Long size;
    @Column
    private Timestamp createDate;
    @Column
    private Timestamp lastOpDate;

    /**
     * Runs just before the first insert and overwrites any creation or last-op dates set through
     * the setters.
     */
    @PrePersist
    private void prePersist() {
        // The chained assignment gives both fields the same Timestamp object: if currentTimeMillis
        // returns t, then createDate and lastOpDate both hold that one Timestamp(t).
        createDate = lastOpDate = new Timestamp(System.currentTimeMillis());
    }

    /**
     * Runs before the entity manager writes a changed entity, so setLastOpDate values are replaced
     * at that point.
     */
    @PreUpdate
    private void preUpdate() {
        // A new Timestamp object, so createDate keeps its insert value and from here on the two
        // fields are separate objects.
        lastOpDate = new Timestamp(System.currentTimeMillis());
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
