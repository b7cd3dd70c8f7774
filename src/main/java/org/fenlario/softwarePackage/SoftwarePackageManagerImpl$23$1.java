/*
 * Upgrade-chain step that marks the package as Upgrading and then starts the next step. The
 * package is looked up by the uuid carried in the job data.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.core.db.SQL;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;

class SoftwarePackageManagerImpl$23$1 extends NoRollbackFlow {
    final SoftwarePackageManagerImpl$23 outer;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;

    SoftwarePackageManagerImpl$23$1(SoftwarePackageManagerImpl$23 outer, UploadSoftwarePackageToBackupStorageLongJobData msgData) {
        super();
        this.outer = outer;
        this.msgData = msgData;
    }

    String __name__ = "update-software-package-status-to-upgrading";

    @Override
    public void run(FlowTrigger trigger, Map data) {
        // The status is stored as the toString text of the enum constant.
        SQL.New(SoftwarePackageVO.class).eq(SoftwarePackageVO_.uuid, this.msgData.getSoftwarePackageUuid()).set(SoftwarePackageVO_.status, SoftwarePackageStatus.Upgrading.toString()).update();
        // next() is reached only after the update returns, so later steps and handlers see the
        // package already in Upgrading.
        trigger.next();
    }
}
