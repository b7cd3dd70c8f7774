/*
 * A workflow step that settles the package's real type. It first stamps a new unzip path on the
 * record and saves it. It then asks each registered upload extension in turn to resolve the type
 * and keeps the first non-null answer. The step is skipped whenever the job data reports tracking,
 * and it fails the flow when no extension gives a type.
 */
package org.fenlario.softwarePackage;

import java.util.List;
import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.UploadSoftwarePackageExtensionPoint;

class SoftwarePackageManagerImpl$7$2 extends NoRollbackFlow {
    String __name__ = "get-software-package-true-type";

    final SoftwarePackageManagerImpl$6 parent;

    private final UploadSoftwarePackageLongJobData msgData;
    private final SoftwarePackageVO finalVo;

    SoftwarePackageManagerImpl$7$2(SoftwarePackageManagerImpl$6 $outer, UploadSoftwarePackageLongJobData msgData, SoftwarePackageVO finalVo) {
        parent = $outer;

        this.msgData = msgData;
        this.finalVo = finalVo;

    }

    @Override
    public boolean skip(Map data) {
        // Tracked jobs skip this step entirely, so their type and unzip path stay as they were.
        return msgData.needTrack();
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        // The unzip path joins the install path, the md5 and the current milliseconds with
        // underscores. For example, /opt/pkg with md5 abc at time 42 gives /opt/pkg_abc_42, so
        // runs in different milliseconds get distinct paths.
        String unzipInstallPath = String.format("%s_%s_%d", finalVo.getInstallPath(), finalVo.getMd5sum(), System.currentTimeMillis());
        finalVo.setUnzipInstallPath(unzipInstallPath);
        // The record is saved before the extensions run, so the unzip path is stored even if type
        // resolution then fails.
        parent.impl.dbf.updateAndRefresh(finalVo);

        List<UploadSoftwarePackageExtensionPoint> exts = parent.impl.pluginRgty.getExtensionList(UploadSoftwarePackageExtensionPoint.class);
        String type = null;
        // Extensions are asked in registry order, and later ones are not called once one returns
        // non-null. An empty list leaves type null and leads to failure.
        for (UploadSoftwarePackageExtensionPoint ext: exts) {
            type = ext.resolveAndPrepareActualType(finalVo.getType(), finalVo.getInstallPath(), finalVo.getUnzipInstallPath());
            if (type != null) {
                break;
            }
        }

        // The flow fails instead of going on with an unknown type, and the stored type is left
        // unchanged.
        if (type == null) {
            trigger.fail(Platform.operr("failed to identify software package type. package: %s, installPath: %s, unzipPath: %s. please verify the package format is correct and a corresponding extension point is registered.",
                    finalVo.getName(), finalVo.getInstallPath(), finalVo.getUnzipInstallPath()));
            return;
        }

        // The new type is set only on the in-memory record and is not saved here; a later
        // updateAndRefresh of this record is what writes it.
        finalVo.setType(type);
        trigger.next();
    }
}
