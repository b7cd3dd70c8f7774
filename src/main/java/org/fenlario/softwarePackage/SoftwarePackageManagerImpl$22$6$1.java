/*
 * Connects the completion of the extension's upgrade call to the flow trigger: success moves the
 * flow to the next step, and failure fails it with the same error code.
 */
package org.fenlario.softwarePackage;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;

class SoftwarePackageManagerImpl$22$6$1 extends Completion {
    final SoftwarePackageManagerImpl$22$6 outer;
    private final FlowTrigger trigger;

    SoftwarePackageManagerImpl$22$6$1(SoftwarePackageManagerImpl$22$6 outer, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger) {
        super(backup, backups);
        this.outer = outer;
        this.trigger = trigger;
    }

    @Override
    public void success() {
        this.trigger.next();
    }

    @Override
    public void fail(ErrorCode errorCode) {
        this.trigger.fail(errorCode);
    }
}
