/*
 * Builds the install chain for one package. The non-management-node installation check runs first,
 * then the install through the extension for the package's type. The done handler marks the
 * package Installed and succeeds, while the error handler passes any step's error to the same
 * completion. Both steps and both handlers share the one SoftwarePackageVO given here.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.workflow.ShareFlow;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

/**
 * Install chain: the non-management-node installation check, then the install through the
 * extension of the package's type.
 */
class SoftwarePackageManagerImpl$13 extends ShareFlow {
    final SoftwarePackageManagerImpl manager;
    private final Completion completion;
    private final SoftwarePackageVO softwarePackageVO;

    SoftwarePackageManagerImpl$13(SoftwarePackageManagerImpl manager, Completion completion, SoftwarePackageVO softwarePackageVO) {
        this.manager = manager;
        this.completion = completion;
        this.softwarePackageVO = softwarePackageVO;
    }

    public void setup() {
        // The check is added first, so a failing check ends the chain before any extension is
        // asked to install.
        flow(new NonMnInstallationCheckFlow(this, softwarePackageVO));
        flow(new SoftwarePackageManagerImpl$13$2(this, softwarePackageVO));
        // The completion doubles as the async backup of each handler, with an empty array for
        // others.
        done(new SoftwarePackageManagerImpl$13$3(this, completion, new AsyncBackup[0], completion, softwarePackageVO));
        error(new SoftwarePackageManagerImpl$13$4(this, completion, new AsyncBackup[0], completion));
    }
}
