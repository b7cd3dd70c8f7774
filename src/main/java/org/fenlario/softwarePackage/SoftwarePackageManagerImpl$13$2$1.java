/*
 * Routes each outcome through two layers of around advice before it reaches the flow trigger.
 * success() and fail() first apply the thread-context before-advice, then hand AsyncBackupAspect a
 * closure over an argument array. success_aroundBody2 and fail_aroundBody6 do the same with
 * CompletionSingleCallAspect, and success_aroundBody0 and fail_aroundBody4 hold the calls on the
 * trigger. The only per-instance state is the owner and the trigger, both fixed at construction.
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

/**
 * Completion given to the extension's install call. Success moves the flow to its next step, and
 * failure fails the flow with the same error code.
 */
class SoftwarePackageManagerImpl$13$2$1
extends Completion {
    final SoftwarePackageManagerImpl$13$2 owner;
    /**
     * The flow step that this completion ends; its next or fail call decides how the flow goes on.
     */
    private final FlowTrigger trigger;

    SoftwarePackageManagerImpl$13$2$1(SoftwarePackageManagerImpl$13$2 outer, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger) {
        // Here backup is the flow trigger and backups is empty, as passed by the flow step.
        super(backup, backups);
        this.owner = outer;
        this.trigger = trigger;
        // This runs last, after both fields are assigned, so the after-advice sees a fully built
        // completion.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    /**
     * Innermost body of success: it runs only when the single-call advice proceeds, and then only
     * advances the trigger.
     */
    static final void success_aroundBody0(SoftwarePackageManagerImpl$13$2$1 self) {
        self.trigger.next();
    }

    @Override
    public void success() {
        // This is applied before the around chain, so the thread context is set before any advice
        // or body runs.
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        // async backup advice wraps the single-call advice, which wraps the body
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // The array holds only this completion, since success takes no argument.
        Object[] args = new Object[]{this};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new SoftwarePackageManagerImpl$13$2$1$AjcClosure3(args));
    }

    /**
     * Middle layer of success: it hands the completion to the single-call advice as that advice's
     * target.
     */
    static final void success_aroundBody2(SoftwarePackageManagerImpl$13$2$1 self) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[]{self};
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(self, new SoftwarePackageManagerImpl$13$2$1$AjcClosure1(args));
    }

    /**
     * Innermost body of fail: it passes the caller's error code to the trigger unchanged.
     */
    static final void fail_aroundBody4(SoftwarePackageManagerImpl$13$2$1 self, ErrorCode errorCode) {
        self.trigger.fail(errorCode);
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // The error code travels next to the completion, since fail_aroundBody4 needs both.
        Object[] args = new Object[]{this, errorCode};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new SoftwarePackageManagerImpl$13$2$1$AjcClosure7(args));
    }

    /**
     * This is the same middle layer as success_aroundBody2, but the array also carries the error
     * code.
     */
    static final void fail_aroundBody6(SoftwarePackageManagerImpl$13$2$1 self, ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[]{self, errorCode};
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(self, new SoftwarePackageManagerImpl$13$2$1$AjcClosure5(args));
    }
}
