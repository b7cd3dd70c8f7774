/*
 * Error handler that passes the flow's error code to the stored completion and ignores the data
 * map.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

class SoftwarePackageManagerImpl$14$4 extends FlowErrorHandler {
    final SoftwarePackageManagerImpl$14 owner;
    private final Completion completion;

    SoftwarePackageManagerImpl$14$4(SoftwarePackageManagerImpl$14 outer, AsyncBackup backup, AsyncBackup[] backups, Completion completion) {
        super(backup, backups);
        this.owner = outer;
        this.completion = completion;
    }

    /**
     * Whatever code the flow failed with reaches the caller unchanged through completion.fail.
     */
    public void handle(ErrorCode errCode, Map data) {
        completion.fail(errCode);
    }
}
