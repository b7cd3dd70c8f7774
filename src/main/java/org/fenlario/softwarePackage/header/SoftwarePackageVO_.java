/*
 * A JPA static metamodel for SoftwarePackageVO, one attribute per column, used in typed queries
 * such as the tracker's status, md5sum and size updates.
 */
package org.fenlario.softwarePackage.header;

import org.fenlario.header.vo.ResourceVO_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;
import java.sql.Timestamp;

@StaticMetamodel(SoftwarePackageVO.class)
public class SoftwarePackageVO_ extends ResourceVO_ {
    /**
     * The persistence provider fills these static fields at startup, so they are null until then;
     * volatile makes that write visible across threads.
     */
    public static volatile SingularAttribute<SoftwarePackageVO, String> name;
    public static volatile SingularAttribute<SoftwarePackageVO, String> type;
    public static volatile SingularAttribute<SoftwarePackageVO, String> status;
    public static volatile SingularAttribute<SoftwarePackageVO, String> installPath;
    public static volatile SingularAttribute<SoftwarePackageVO, String> unzipInstallPath;
    public static volatile SingularAttribute<SoftwarePackageVO, String> md5sum;
    public static volatile SingularAttribute<SoftwarePackageVO, Long> size;
    public static volatile SingularAttribute<SoftwarePackageVO, Timestamp> createDate;
    public static volatile SingularAttribute<SoftwarePackageVO, Timestamp> lastOpDate;
}
