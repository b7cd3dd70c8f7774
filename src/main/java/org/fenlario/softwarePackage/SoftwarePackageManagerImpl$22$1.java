/*
 * First step of the re-execute chain: marks the package Upgrading in the database and moves
 * straight on.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.core.db.SQL;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;

class SoftwarePackageManagerImpl$22$1 extends NoRollbackFlow {
    String __name__ = "update-software-package-status-to-upgrading";
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    final SoftwarePackageManagerImpl$22 parent;

    SoftwarePackageManagerImpl$22$1(SoftwarePackageManagerImpl$22 parent, UploadSoftwarePackageToBackupStorageLongJobData msgData) {
        super();
        this.parent = parent;
        this.msgData = msgData;
    }

    public void run(FlowTrigger trigger, Map data) {
        SQL.New(SoftwarePackageVO.class).eq(ResourceVO_.uuid, this.msgData.getSoftwarePackageUuid())
                .set(SoftwarePackageVO_.status, SoftwarePackageStatus.Upgrading.toString()).update();
        // The update runs before next, so later steps start only after the status is written.
        trigger.next();
    }
}
