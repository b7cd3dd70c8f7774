package org.fenlario.softwarePackage;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;

/**
 * Bridges the extension's completion to the flow. Success moves to the next flow; failure fails
 * the chain with the same error.
 */
class SoftwarePackageManagerImpl$22$6$1 extends Completion {
    final SoftwarePackageManagerImpl$22$6 this$2;
    private final FlowTrigger val$trigger;

    SoftwarePackageManagerImpl$22$6$1(SoftwarePackageManagerImpl$22$6 this$2, AsyncBackup asyncBackup, AsyncBackup[] asyncBackupArr, FlowTrigger flowTrigger) {
        super(asyncBackup, asyncBackupArr);
        this.this$2 = this$2;
        this.val$trigger = flowTrigger;
    }

    @Override
    public void success() {
        this.val$trigger.next();
    }

    @Override
    public void fail(ErrorCode errorCode) {
        this.val$trigger.fail(errorCode);
    }
}
