/*
 * Done handler that, once the flow completes, reports success to the stored completion and ignores
 * the data map.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class SoftwarePackageManagerImpl$14$3 extends FlowDoneHandler {
    final SoftwarePackageManagerImpl$14 owner;
    private final Completion completion;

    SoftwarePackageManagerImpl$14$3(SoftwarePackageManagerImpl$14 outer, AsyncBackup backup, AsyncBackup[] backups, Completion completion) {
        super(backup, backups);
        this.owner = outer;
        this.completion = completion;
    }

    /**
     * Only the completion is used; the owner and the backups given to FlowDoneHandler play no part
     * here.
     */
    public void handle(Map data) {
        completion.success();
    }
}
