/*
 * Completion adapter that maps success to trigger.next and fail to trigger.fail, passing the error
 * code through unchanged.
 */
package org.fenlario.softwarePackage;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;

class SoftwarePackageManagerImpl$16$1$1
extends Completion {
    final SoftwarePackageManagerImpl$16$1 owner;
    private final FlowTrigger trigger;

    SoftwarePackageManagerImpl$16$1$1(SoftwarePackageManagerImpl$16$1 outer, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger) {
        super(backup, backups);
        this.owner = outer;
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
