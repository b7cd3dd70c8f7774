/*
 * Error handler for the uninstall flow that passes the failure to the caller's completion. handle
 * first applies SetThreadContextAspect's before advice. It then runs AsyncBackupAspect's around
 * advice with SoftwarePackageManagerImpl$15$3$AjcClosure1, which reaches handle_aroundBody0. The
 * completion is both the stored target and the backup given to FlowErrorHandler.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

class SoftwarePackageManagerImpl$15$3
extends FlowErrorHandler {
    final SoftwarePackageManagerImpl$15 owner;
    private final Completion completion;

    SoftwarePackageManagerImpl$15$3(SoftwarePackageManagerImpl$15 outer, AsyncBackup backup, AsyncBackup[] backups, Completion completion) {
        super(backup, backups);
        this.owner = outer;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    /**
     * The data map is not read; the error code goes to completion.fail unchanged.
     */
    static final void handle_aroundBody0(SoftwarePackageManagerImpl$15$3 self, ErrorCode errCode, Map data) {
        self.completion.fail(errCode);
    }

    public void handle(ErrorCode errCode, Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        // async backup advice wraps the handler body
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Index 1 holds the error code and index 2 the data map, matching what the closure reads.
        Object[] args = new Object[]{this, errCode, data};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this, new SoftwarePackageManagerImpl$15$3$AjcClosure1(args));
    }
}
