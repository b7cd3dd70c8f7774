// Stand-in for the management node's system tag record: a text tag attached to a resource.
package org.fenlario.tag;

import javax.persistence.Column;
import javax.persistence.Entity;

import org.fenlario.header.vo.ResourceVO;

@Entity
public class SystemTagVO extends ResourceVO {
    @Column
    private String resourceUuid;
    @Column
    private String resourceType;
    @Column(length = 2048)
    private String tag;
    @Column
    private boolean inherent;

    public String getResourceUuid() {
        return resourceUuid;
    }

    public void setResourceUuid(String resourceUuid) {
        this.resourceUuid = resourceUuid;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isInherent() {
        return inherent;
    }

    public void setInherent(boolean inherent) {
        this.inherent = inherent;
    }
}
