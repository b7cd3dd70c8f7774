/*
 * A workflow step that stops a package install when the environment already holds an installation
 * not managed by the management node. It looks up the extension registered for the package's type.
 * It fails the trigger if no extension exists or if that extension reports such an installation;
 * otherwise it calls next(). The step has no rollback and is skipped while unit-test mode is on.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.core.CoreGlobalProperty;
import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.softwarePackage.header.SoftwarePackageExtensionPoint;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

class NonMnInstallationCheckFlow extends NoRollbackFlow {
    String __name__;
    final SoftwarePackageManagerImpl$13 owner;
    private final SoftwarePackageVO softwarePackageVO;

    NonMnInstallationCheckFlow(SoftwarePackageManagerImpl$13 owner, SoftwarePackageVO softwarePackageVO) {
        this.owner = owner;
        this.softwarePackageVO = softwarePackageVO;
        // For package uuid p1 the name is check-software-package-p1-for-non-mn-installation.
        __name__ = String.format("check-software-package-%s-for-non-mn-installation", softwarePackageVO.getUuid());
    }

    @Override
    public boolean skip(Map data) {
        return CoreGlobalProperty.UNIT_TEST_ON;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        SoftwarePackageExtensionPoint ext = owner.manager.pluginRgty.getExtensionFromMap(softwarePackageVO.getType(), SoftwarePackageExtensionPoint.class);

        // Each branch calls the trigger once and returns, so the flow never receives both fail and
        // next.
        if (ext == null) {
            trigger.fail(Platform.operr("no extension point found for software package type: %s", softwarePackageVO.getType()));
            return;
        }

        if (ext.isInstalledAndUnmanagedByMn()) {
            trigger.fail(Platform.operr("a non-management node installation of the software package is detected in this environment. to proceed with a new management node-based installation, please first:\n1. uninstall the existing manually installed components\n2. ensure the environment is completely clean\nnote: this installation must be performed exclusively through the management node"));
            return;
        }

        trigger.next();
    }
}
