/*
 * Single no-rollback flow step that looks up the extension point registered for the package's type
 * and asks it to uninstall the package. The outcome reaches the flow trigger through a
 * SoftwarePackageManagerImpl$15$1$1 completion.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.softwarePackage.header.SoftwarePackageExtensionPoint;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

class SoftwarePackageManagerImpl$15$1
extends NoRollbackFlow {
    final SoftwarePackageManagerImpl$15 owner;
    private final SoftwarePackageVO softwarePackageVO;
    String __name__;

    SoftwarePackageManagerImpl$15$1(SoftwarePackageManagerImpl$15 outer, SoftwarePackageVO softwarePackageVO) {
        this.owner = outer;
        this.softwarePackageVO = softwarePackageVO;
        // For uuid "abc" the step name becomes "uninstall-software-package-abc".
        this.__name__ = String.format("uninstall-software-package-%s", this.softwarePackageVO.getUuid());
    }

    public void run(final FlowTrigger trigger, Map data) {
        SoftwarePackageExtensionPoint ext = this.owner.manager.pluginRgty.getExtensionFromMap(this.softwarePackageVO.getType(), SoftwarePackageExtensionPoint.class);
        // With no extension for the type, the step fails with an operation error naming that type.
        // The return keeps the null extension from being called.
        if (ext == null) {
            trigger.fail(Platform.operr("no extension point found for software package type: %s", this.softwarePackageVO.getType()));
            return;
        }
        // The trigger serves as both the completion's backup and its target, and the backup array
        // is empty.
        ext.uninstallSoftwarePackage(this.softwarePackageVO, new SoftwarePackageManagerImpl$15$1$1(this, trigger, new AsyncBackup[0], trigger));
    }
}
