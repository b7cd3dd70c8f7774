/*
 * Workflow done handler that finishes by calling success() on the stored Completion; the flow data
 * map passed to handle is not read.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class SoftwarePackageManagerImpl$16$2
        extends FlowDoneHandler {
    final SoftwarePackageManagerImpl$16 outer;

    SoftwarePackageManagerImpl$16$2(SoftwarePackageManagerImpl$16 outer, AsyncBackup backup, AsyncBackup[] backups, Completion completion) {
        super(backup, backups);
        this.outer = outer;
        this.completion = completion;
    }

    public void handle(Map data) {
        completion.success();
    }

    private final Completion completion;
}
