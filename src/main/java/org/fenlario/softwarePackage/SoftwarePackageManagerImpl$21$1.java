/*
 * Workflow step that marks the target software package as upgrading and stores the install path
 * from the job data, then lets the flow continue.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.core.db.SQL;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;

class SoftwarePackageManagerImpl$21$1 extends NoRollbackFlow {
   String __name__ = "update-software-package-status-to-upgrading";
   final SoftwarePackageManagerImpl$21 parent;
   private final UploadSoftwarePackageToBackupStorageLongJobData msgData;

   SoftwarePackageManagerImpl$21$1(SoftwarePackageManagerImpl$21 parent, UploadSoftwarePackageToBackupStorageLongJobData msgData) {
      this.parent = parent;
      this.msgData = msgData;
   }

   public void run(FlowTrigger trigger, Map data) {
      // Only the row whose uuid matches the job's package uuid is touched. Status and install path
      // are set together in one update statement, before trigger.next is called.
      SQL.New(SoftwarePackageVO.class).eq(ResourceVO_.uuid, this.msgData.getSoftwarePackageUuid()).set(SoftwarePackageVO_.status, SoftwarePackageStatus.Upgrading.toString()).set(SoftwarePackageVO_.installPath, this.msgData.getInstallPath()).update();
      trigger.next();
   }
}
