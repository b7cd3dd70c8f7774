/*
 * Install step of the package's install chain: finds the extension registered under the package's
 * type and hands it the package, along with a completion that moves the flow to its next step or
 * fails it. When no extension is registered for the type, the flow fails at once with an operation
 * error and no extension is called. The flow trigger is the only state it keeps, and it reaches
 * that only through the completion.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.softwarePackage.header.SoftwarePackageExtensionPoint;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

/**
 * Install step: hands the package to the extension registered for its type.
 */
class SoftwarePackageManagerImpl$13$2 extends NoRollbackFlow {
    final SoftwarePackageManagerImpl$13 owner;
    private final SoftwarePackageVO softwarePackageVO;
    String __name__;

    SoftwarePackageManagerImpl$13$2(SoftwarePackageManagerImpl$13 outer, SoftwarePackageVO softwarePackageVO) {
        this.owner = outer;
        this.softwarePackageVO = softwarePackageVO;
        // The step name carries the package uuid, so a package with uuid ab12 gives
        // install-software-package-ab12.
        this.__name__ = String.format("install-software-package-%s", softwarePackageVO.getUuid());
    }

    public void run(final FlowTrigger trigger, Map data) {
        // The registry map is keyed by the type each SoftwarePackageExtensionPoint reports, as
        // saved by the service's start(); owner.manager is that service.
        SoftwarePackageExtensionPoint ext = owner.manager.pluginRgty.getExtensionFromMap(softwarePackageVO.getType(), SoftwarePackageExtensionPoint.class);
        if (ext == null) {
            trigger.fail(Platform.operr("no extension point found for software package type: %s", softwarePackageVO.getType()));
            return;
        }

        // trigger is given twice: once in the completion's async backup position, with an empty
        // array for further backups, and once as the flow that success and failure drive.
        ext.installSoftwarePackage(softwarePackageVO, new SoftwarePackageManagerImpl$13$2$1(this, trigger, new AsyncBackup[0], trigger));
    }
}
