/*
 * One step of the upload-and-upgrade chain. It loads the package row and picks the upload
 * extension registered for its type. It then asks that extension for the upgrade package path,
 * using the parent's shared file-size map. The path is stored on the job data and in a system tag,
 * the package is marked UpgradePackageUploaded, and the package goes to the extension to run the
 * upgrade. The step is skipped for tracked jobs, and its callback moves the chain on.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;
import org.fenlario.softwarePackage.header.UploadSoftwarePackageToBackupStorageExtensionPoint;
import org.fenlario.tag.SystemTagCreator;
import org.fenlario.utils.CollectionDSL;

class SoftwarePackageManagerImpl$21$6 extends NoRollbackFlow {
    String __name__ = "upgrade-software-package";
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    final SoftwarePackageManagerImpl$21 parent;

    SoftwarePackageManagerImpl$21$6(SoftwarePackageManagerImpl$21 parent, UploadSoftwarePackageToBackupStorageLongJobData msgData) {
        super();
        this.parent = parent;
        this.msgData = msgData;
    }

    /**
     * Returning true makes the chain pass over this step, so a tracked job never records a path or
     * starts the upgrade.
     */
    public boolean skip(Map data) {
        return this.msgData.needTrack();
    }

    public void run(FlowTrigger trigger, Map data) {
        SoftwarePackageVO softwarePackageVO = Q.New(SoftwarePackageVO.class)
                .eq(ResourceVO_.uuid, this.msgData.getSoftwarePackageUuid()).find();

        UploadSoftwarePackageToBackupStorageExtensionPoint ext = this.parent.manager.pluginRgty.getExtensionFromMap(softwarePackageVO.getType(), UploadSoftwarePackageToBackupStorageExtensionPoint.class);
        if (ext == null) {
            trigger.fail(Platform.operr("no UploadSoftwarePackageToBackupStorageExtensionPoint found for software package type: %s", softwarePackageVO.getType()));
            return;
        }

        // A null path ends the step with an error before any tag or status is written, so the
        // package keeps the status it had.
        String upgradePackagePath = ext.getUpgradePackagePath(this.parent.fileSizes);
        if (upgradePackagePath == null) {
            trigger.fail(Platform.operr("no upgrade package found in software package"));
            return;
        }

        msgData.setUpgradePackagePath(upgradePackagePath);
        // The path is kept as a system tag on the package so the re-execute step can read it back
        // later by the token name upgradePackagePath.
        SystemTagCreator creator = SoftwarePackageSystemTags.SOFTWARE_PACKAGE_UPGRADE_PACKAGE_PATH.newSystemTagCreator(msgData.getSoftwarePackageUuid());
        creator.inherent = false;
        creator.recreate = true;
        creator.setTagByTokens(CollectionDSL.map(CollectionDSL.e("upgradePackagePath", upgradePackagePath)));
        creator.create();

        SQL.New(SoftwarePackageVO.class).eq(ResourceVO_.uuid, this.msgData.getSoftwarePackageUuid())
                .set(SoftwarePackageVO_.status, SoftwarePackageStatus.UpgradePackageUploaded.toString()).update();
        // The in-memory row is updated as well, since this object, not a fresh read, is what the
        // extension receives.
        softwarePackageVO.setStatus(SoftwarePackageStatus.UpgradePackageUploaded.toString());

        // lets the error handler tell an upload failure from an execute failure
        data.put("UpgradePackageUploaded", true);
        // The step does not call next itself; the completion built around trigger moves the chain
        // on or fails it once the extension finishes.
        ext.upgradeSoftwarePackage(softwarePackageVO, msgData, new SoftwarePackageManagerImpl$21$6$1(this, trigger, new AsyncBackup[0], trigger));
    }
}
