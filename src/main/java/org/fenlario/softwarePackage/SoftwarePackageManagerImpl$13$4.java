/*
 * Error handler of the install chain: the failing step's error code goes unchanged to the
 * completion. Nothing here touches the package row, so a failed install leaves its status as it
 * was.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

/**
 * Error handler of the install chain: passes the failing step's error to the completion.
 */
class SoftwarePackageManagerImpl$13$4 extends FlowErrorHandler {
    final SoftwarePackageManagerImpl$13 owner;
    private final Completion completion;

    SoftwarePackageManagerImpl$13$4(SoftwarePackageManagerImpl$13 outer, AsyncBackup backup, AsyncBackup[] backups, Completion completion) {
        super(backup, backups);
        this.owner = outer;
        this.completion = completion;
    }

    public void handle(ErrorCode errCode, Map data) {
        // The chain's shared data map is not read; only the error is passed on.
        completion.fail(errCode);
    }
}
