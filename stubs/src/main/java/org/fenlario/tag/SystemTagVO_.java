// Stand-in for the management node's static JPA metamodel of SystemTagVO (filled in by Hibernate at boot).
package org.fenlario.tag;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(SystemTagVO.class)
public class SystemTagVO_ extends ResourceVO_ {
    public static volatile SingularAttribute<SystemTagVO, String> resourceUuid;
    public static volatile SingularAttribute<SystemTagVO, String> resourceType;
    public static volatile SingularAttribute<SystemTagVO, String> tag;
    public static volatile SingularAttribute<SystemTagVO, Boolean> inherent;
}
