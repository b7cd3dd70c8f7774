/*
 * Shared flow that uninstalls one software package. setup registers one step that calls the type's
 * extension, a done handler that reports success and an error handler that reports failure, all to
 * the same completion.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.workflow.ShareFlow;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

class SoftwarePackageManagerImpl$15
extends ShareFlow {
    private final SoftwarePackageVO softwarePackageVO;
    final SoftwarePackageManagerImpl manager;
    private final Completion completion;

    SoftwarePackageManagerImpl$15(SoftwarePackageManagerImpl outer, Completion completion, SoftwarePackageVO softwarePackageVO) {
        this.manager = outer;
        this.completion = completion;
        this.softwarePackageVO = softwarePackageVO;
    }

    public void setup() {
        this.flow(new SoftwarePackageManagerImpl$15$1(this, this.softwarePackageVO));
        // The completion serves as both backup and target for the done and error handlers, each
        // with an empty backup array.
        this.done(new SoftwarePackageManagerImpl$15$2(this, this.completion, new AsyncBackup[0], this.completion));
        this.error(new SoftwarePackageManagerImpl$15$3(this, this.completion, new AsyncBackup[0], this.completion));
    }
}
