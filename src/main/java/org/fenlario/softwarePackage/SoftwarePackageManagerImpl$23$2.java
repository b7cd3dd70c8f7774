/*
 * Upgrade step that hands the actual work to a plugin. It loads the package row and finds the
 * UploadSoftwarePackageToBackupStorageExtensionPoint registered for the package type. It then
 * reads the upgrade package path from a system tag, stores the path in the job data and calls the
 * extension's upgradeSoftwarePackage. The step ends only when the extension calls back through
 * SoftwarePackageManagerImpl$23$2$1.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;
import org.fenlario.softwarePackage.header.UploadSoftwarePackageToBackupStorageExtensionPoint;

class SoftwarePackageManagerImpl$23$2 extends NoRollbackFlow {
    final SoftwarePackageManagerImpl$23 outer;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;

    SoftwarePackageManagerImpl$23$2(SoftwarePackageManagerImpl$23 outer, UploadSoftwarePackageToBackupStorageLongJobData msgData) {
        super();
        this.outer = outer;
        this.msgData = msgData;
    }

    String __name__ = "upgrade-software-package";

    @Override
    public void run(final FlowTrigger trigger, Map data) {
        SoftwarePackageVO vo = Q.New(SoftwarePackageVO.class).eq(SoftwarePackageVO_.uuid, this.msgData.getSoftwarePackageUuid()).find();
        UploadSoftwarePackageToBackupStorageExtensionPoint ext = this.outer.manager.pluginRgty.getExtensionFromMap(vo.getType(), UploadSoftwarePackageToBackupStorageExtensionPoint.class);
        // A type with no registered extension fails the step with an operr error that names the
        // type, before any path lookup happens.
        if (ext == null) {
            trigger.fail(Platform.operr("no UploadSoftwarePackageToBackupStorageExtensionPoint found for software package type: %s", vo.getType()));
            return;
        }
        String upgradePackagePath = SoftwarePackageSystemTags.SOFTWARE_PACKAGE_UPGRADE_PACKAGE_PATH.getTokenByResourceUuid(this.msgData.getSoftwarePackageUuid(), "upgradePackagePath");
        // isEmpty covers both null and the empty string, so a missing tag and an empty token fail
        // the same way and ask for a re-upload.
        if (StringUtils.isEmpty(upgradePackagePath)) {
            trigger.fail(Platform.operr("upgrade package path not found for software package[uuid:%s], please re-upload the upgrade package before reexecute", this.msgData.getSoftwarePackageUuid()));
            return;
        }
        // The path is stored on the shared job data because the extension receives msgData and
        // reads the path from it.
        this.msgData.setUpgradePackagePath(upgradePackagePath);
        // No trigger call follows this line; the step finishes only when the extension calls
        // success or fail on the adapter.
        ext.upgradeSoftwarePackage(vo, this.msgData, new SoftwarePackageManagerImpl$23$2$1(this, trigger, new AsyncBackup[0], trigger));
    }
}
