// Stand-in for the management node's backup storage record (not available): the columns the software-package module reads.
package org.fenlario.header.storage.backup;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.fenlario.header.vo.ResourceVO;

@MappedSuperclass
public abstract class BackupStorageAO extends ResourceVO {
    @Column
    private String name;
    /** root folder of the backup storage on this machine */
    @Column
    private String url;
    @Column
    private String state;
    @Column
    private String status;
    @Column
    private Long totalCapacity;
    @Column
    private Long availableCapacity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getTotalCapacity() {
        return totalCapacity;
    }

    public void setTotalCapacity(Long totalCapacity) {
        this.totalCapacity = totalCapacity;
    }

    public Long getAvailableCapacity() {
        return availableCapacity;
    }

    public void setAvailableCapacity(Long availableCapacity) {
        this.availableCapacity = availableCapacity;
    }
}
