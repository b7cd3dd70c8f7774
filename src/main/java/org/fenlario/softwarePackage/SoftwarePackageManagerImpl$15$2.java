/*
 * Done handler for the uninstall flow that reports success to the caller's completion. handle
 * first applies SetThreadContextAspect's before advice. It then runs AsyncBackupAspect's around
 * advice with SoftwarePackageManagerImpl$15$2$AjcClosure1, which reaches handle_aroundBody0. The
 * completion is both the stored target and the backup given to FlowDoneHandler.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class SoftwarePackageManagerImpl$15$2
extends FlowDoneHandler {
    final SoftwarePackageManagerImpl$15 owner;
    private final Completion completion;

    SoftwarePackageManagerImpl$15$2(SoftwarePackageManagerImpl$15 outer, AsyncBackup backup, AsyncBackup[] backups, Completion completion) {
        super(backup, backups);
        this.owner = outer;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    /**
     * The data map is not read; only completion.success is called.
     */
    static final void handle_aroundBody0(SoftwarePackageManagerImpl$15$2 self, Map data) {
        self.completion.success();
    }

    public void handle(Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        // async backup advice wraps the handler body
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[]{this, data};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this, new SoftwarePackageManagerImpl$15$2$AjcClosure1(args));
    }
}
