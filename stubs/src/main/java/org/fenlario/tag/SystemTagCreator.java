// Stand-in for the management node's system tag creator: writes one tag of a pattern for a resource.
package org.fenlario.tag;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.fenlario.core.db.DatabaseFacadeImpl;

public class SystemTagCreator {
    public boolean inherent;
    public boolean recreate;

    private final PatternedSystemTag tag;
    private final String resourceUuid;
    private Map<?, ?> tokens = new HashMap<>();

    SystemTagCreator(PatternedSystemTag tag, String resourceUuid) {
        this.tag = tag;
        this.resourceUuid = resourceUuid;
    }

    public void setTagByTokens(Map tokens) {
        this.tokens = tokens;
    }

    public SystemTagVO create() {
        if (recreate) {
            tag.delete(resourceUuid);
        }
        SystemTagVO vo = new SystemTagVO();
        vo.setUuid(UUID.randomUUID().toString().replace("-", ""));
        vo.setResourceUuid(resourceUuid);
        vo.setResourceType(tag.resourceType());
        vo.setTag(tag.instantiate(tokens));
        vo.setInherent(inherent);
        return DatabaseFacadeImpl.getGlobal().persist(vo);
    }
}
