/*
 * Completion handed to the extension by the re-execute upgrade step; it turns the extension's
 * outcome into the flow's next or fail. Each public call sets thread context, then passes through
 * two aspect layers before reaching a static body that touches the trigger. The closure classes
 * carry the instance and error code between the layers.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;

class SoftwarePackageManagerImpl$22$2$1 extends Completion {
    private final FlowTrigger trigger;
    final SoftwarePackageManagerImpl$22$2 parent;

    SoftwarePackageManagerImpl$22$2$1(SoftwarePackageManagerImpl$22$2 parent, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger) {
        super(backup, backups);
        this.parent = parent;
        this.trigger = trigger;
        // The thread-context after-advice runs once the trigger is stored.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // success() goes through the async backup aspect, then the single-call aspect, then success_aroundBody0
    @Override
    public void success() {
        // Thread context is set before either aspect layer runs.
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[] {this};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new SoftwarePackageManagerImpl$22$2$1$AjcClosure3(args));
    }

    // fail() goes through the async backup aspect, then the single-call aspect, then fail_aroundBody4
    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[] {this, errorCode};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new SoftwarePackageManagerImpl$22$2$1$AjcClosure7(args));
    }

    static final void success_aroundBody0(SoftwarePackageManagerImpl$22$2$1 completion) {
        // The innermost success body, and the only place where success reaches the trigger.
        completion.trigger.next();
    }

    static final void success_aroundBody2(SoftwarePackageManagerImpl$22$2$1 completion) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[] {completion};
        // Closure1 leads to success_aroundBody0, so this around advice controls whether and when
        // the trigger is advanced.
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion, new SoftwarePackageManagerImpl$22$2$1$AjcClosure1(args));
    }

    static final void fail_aroundBody4(SoftwarePackageManagerImpl$22$2$1 completion, ErrorCode errorCode) {
        // The error code reaches the trigger unchanged, so the flow fails with the extension's own
        // error.
        completion.trigger.fail(errorCode);
    }

    static final void fail_aroundBody6(SoftwarePackageManagerImpl$22$2$1 completion, ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[] {completion, errorCode};
        // Closure5 leads to fail_aroundBody4, so this around advice wraps the actual trigger
        // failure.
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion, new SoftwarePackageManagerImpl$22$2$1$AjcClosure5(args));
    }

}
