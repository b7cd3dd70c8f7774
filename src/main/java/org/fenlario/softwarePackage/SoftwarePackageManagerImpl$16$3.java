/*
 * Workflow error handler that forwards the flow's error code to fail() on the stored Completion;
 * the flow data map passed to handle is not read.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

class SoftwarePackageManagerImpl$16$3
        extends FlowErrorHandler {
    final SoftwarePackageManagerImpl$16 outer;

    SoftwarePackageManagerImpl$16$3(SoftwarePackageManagerImpl$16 outer, AsyncBackup backup, AsyncBackup[] backups, Completion completion) {
        super(backup, backups);
        this.outer = outer;
        this.completion = completion;
    }

    public void handle(ErrorCode errCode, Map data) {
        completion.fail(errCode);
    }

    private final Completion completion;
}
