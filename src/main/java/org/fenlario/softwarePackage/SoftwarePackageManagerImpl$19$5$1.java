/*
 * Adapts the extension's completion to the flow. Success moves on to the next step, and failure
 * fails the flow with the same error code.
 */
package org.fenlario.softwarePackage;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;

class SoftwarePackageManagerImpl$19$5$1 extends Completion {
    final SoftwarePackageManagerImpl$19$5 outer;
    private final FlowTrigger trigger;

    SoftwarePackageManagerImpl$19$5$1(SoftwarePackageManagerImpl$19$5 outer, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger) {
        super(backup, backups);
        this.outer = outer;
        this.trigger = trigger;
    }

    public void success() {
        this.trigger.next();
    }

    public void fail(ErrorCode errorCode) {
        this.trigger.fail(errorCode);
    }
}
