/*
 * Workflow step named upgrade-software-package that, for untracked uploads, hands the package to
 * its type's extension to carry out the upgrade. It asks the extension for the upgrade package
 * path among the unzipped files and records it on the job data and as a system tag. It marks the
 * package UpgradePackageUploaded both in the database and on the loaded entity, and flags this in
 * the flow data. Last, it calls the extension; the flow continues or fails when the extension's
 * completion reports back.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;
import org.fenlario.softwarePackage.header.UploadSoftwarePackageToBackupStorageExtensionPoint;
import org.fenlario.tag.SystemTagCreator;
import org.fenlario.utils.CollectionDSL;

class SoftwarePackageManagerImpl$22$6 extends NoRollbackFlow {
    String __name__ = "upgrade-software-package";
    final SoftwarePackageManagerImpl$22 outer;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;

    SoftwarePackageManagerImpl$22$6(SoftwarePackageManagerImpl$22 outer, UploadSoftwarePackageToBackupStorageLongJobData msgData) {
        this.outer = outer;
        this.msgData = msgData;
    }

    public boolean skip(Map data) {
        return this.msgData.needTrack();
    }

    public void run(FlowTrigger trigger, Map data) {
        SoftwarePackageVO softwarePackageVO = Q.New(SoftwarePackageVO.class).eq(SoftwarePackageVO_.uuid, this.msgData.getSoftwarePackageUuid()).find();
        UploadSoftwarePackageToBackupStorageExtensionPoint ext = this.outer.manager.pluginRgty.getExtensionFromMap(softwarePackageVO.getType(), UploadSoftwarePackageToBackupStorageExtensionPoint.class);
        if (ext == null) {
            trigger.fail(Platform.operr("no UploadSoftwarePackageToBackupStorageExtensionPoint found for software package type: %s", softwarePackageVO.getType()));
            return;
        }
        String upgradePackagePath = ext.getUpgradePackagePath(this.outer.fileSizes);
        // A null path means the extension found no upgrade package in fileSizes, so the step fails
        // before any tag or status change.
        if (upgradePackagePath == null) {
            trigger.fail(Platform.operr("no upgrade package found in software package"));
            return;
        }
        this.msgData.setUpgradePackagePath(upgradePackagePath);
        SystemTagCreator creator = SoftwarePackageSystemTags.SOFTWARE_PACKAGE_UPGRADE_PACKAGE_PATH.newSystemTagCreator(this.msgData.getSoftwarePackageUuid());
        creator.inherent = false;
        creator.recreate = true;
        creator.setTagByTokens(CollectionDSL.map(CollectionDSL.e("upgradePackagePath", upgradePackagePath)));
        creator.create();
        SQL.New(SoftwarePackageVO.class).eq(SoftwarePackageVO_.uuid, this.msgData.getSoftwarePackageUuid()).set(SoftwarePackageVO_.status, SoftwarePackageStatus.UpgradePackageUploaded.toString()).update();
        // The entity was loaded before the update, so its status is set by hand to match the row
        // before the entity goes to the extension.
        softwarePackageVO.setStatus(SoftwarePackageStatus.UpgradePackageUploaded.toString());
        // Records in the shared flow data that the package status has already been changed.
        data.put("UpgradePackageUploaded", true);
        // The trigger is passed both as the completion's AsyncBackup, with an empty backup array,
        // and as the trigger the completion drives.
        ext.upgradeSoftwarePackage(softwarePackageVO, this.msgData, new SoftwarePackageManagerImpl$22$6$1(this, trigger, new AsyncBackup[0], trigger));
    }
}
