/*
 * Upgrade step of the re-execute chain: it reloads the package row, finds the upload extension for
 * its type, reads the upgrade package path stored as a system tag, and asks the extension to run
 * the upgrade again. Unlike the first run it reads no file sizes and writes no tag.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.UploadSoftwarePackageToBackupStorageExtensionPoint;

class SoftwarePackageManagerImpl$22$2 extends NoRollbackFlow {
    String __name__ = "upgrade-software-package";
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    final SoftwarePackageManagerImpl$22 parent;

    SoftwarePackageManagerImpl$22$2(SoftwarePackageManagerImpl$22 parent, UploadSoftwarePackageToBackupStorageLongJobData msgData) {
        super();
        this.parent = parent;
        this.msgData = msgData;
    }

    public void run(FlowTrigger trigger, Map data) {
        SoftwarePackageVO vo = Q.New(SoftwarePackageVO.class).eq(ResourceVO_.uuid, this.msgData.getSoftwarePackageUuid()).find();
        UploadSoftwarePackageToBackupStorageExtensionPoint ext = this.parent.manager.pluginRgty.getExtensionFromMap(vo.getType(), UploadSoftwarePackageToBackupStorageExtensionPoint.class);
        if (ext == null) {
            trigger.fail(Platform.operr("no UploadSoftwarePackageToBackupStorageExtensionPoint found for software package type: %s", vo.getType()));
        } else {
            // Reads the tag written by the upload-and-upgrade chain's upgrade step, using its
            // upgradePackagePath token.
            String upgradePackagePath = SoftwarePackageSystemTags.SOFTWARE_PACKAGE_UPGRADE_PACKAGE_PATH.getTokenByResourceUuid(this.msgData.getSoftwarePackageUuid(), "upgradePackagePath");
            // isEmpty treats null and an empty string alike, so a package whose tag was never
            // written fails here and asks for a fresh upload.
            if (StringUtils.isEmpty(upgradePackagePath)) {
                trigger.fail(Platform.operr("upgrade package path not found for software package[uuid:%s], please re-upload the upgrade package before reexecute", this.msgData.getSoftwarePackageUuid()));
            } else {
                // The path goes onto the job data before the call because the extension receives
                // the job data, not the tag.
                this.msgData.setUpgradePackagePath(upgradePackagePath);
                // The trigger advances only through this completion, once the extension finishes.
                ext.upgradeSoftwarePackage(vo, this.msgData, new SoftwarePackageManagerImpl$22$2$1(this, trigger, new AsyncBackup[0], trigger));
            }
        }
    }
}
