/*
 * Adapter that turns the extension's callbacks into workflow moves. On success it calls
 * trigger.next() so the chain continues. On failure it passes the same error code to
 * trigger.fail() so the chain stops with that error.
 */
package org.fenlario.softwarePackage;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;

class SoftwarePackageManagerImpl$23$2$1 extends Completion {
    final SoftwarePackageManagerImpl$23$2 outer;
    private final FlowTrigger trigger;

    SoftwarePackageManagerImpl$23$2$1(SoftwarePackageManagerImpl$23$2 outer, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger) {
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
