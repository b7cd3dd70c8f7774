/*
 * Completion that forwards its outcome to a flow trigger. Success calls next, and failure calls
 * fail with the same error code. Each call passes through two layers of around advice, first
 * AsyncBackupAspect and then CompletionSingleCallAspect, before reaching the body that uses the
 * trigger.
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

class SoftwarePackageManagerImpl$21$6$1 extends Completion {
    final SoftwarePackageManagerImpl$21$6 outer;
    private final FlowTrigger trigger;

    SoftwarePackageManagerImpl$21$6$1(SoftwarePackageManagerImpl$21$6 outer, AsyncBackup callback,
            AsyncBackup[] callbacks, FlowTrigger trigger) {
        super(callback, callbacks);
        this.outer = outer;
        this.trigger = trigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        // The success chain runs in this order: AsyncBackupAspect advice, closure 3,
        // success_aroundBody2, CompletionSingleCallAspect advice, closure 1, success_aroundBody0,
        // then trigger.next().
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = this;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this,
                new SoftwarePackageManagerImpl$21$6$1$AjcClosure3(args));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // The error code sits at index 1 so the closures can pass it down the failure chain:
        // closure 7, fail_aroundBody6, CompletionSingleCallAspect advice, closure 5,
        // fail_aroundBody4.
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this,
                new SoftwarePackageManagerImpl$21$6$1$AjcClosure7(args));
    }

    static final void success_aroundBody0(SoftwarePackageManagerImpl$21$6$1 self) {
        // The trigger is reached only after both around advices let the call proceed.
        self.trigger.next();
    }

    static final void success_aroundBody2(SoftwarePackageManagerImpl$21$6$1 self) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = self;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(self,
                new SoftwarePackageManagerImpl$21$6$1$AjcClosure1(args));
    }

    static final void fail_aroundBody4(SoftwarePackageManagerImpl$21$6$1 self, ErrorCode errorCode) {
        // The error code is passed on unchanged, so the flow fails with the caller's error.
        self.trigger.fail(errorCode);
    }

    static final void fail_aroundBody6(SoftwarePackageManagerImpl$21$6$1 self, ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = self;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(self,
                new SoftwarePackageManagerImpl$21$6$1$AjcClosure5(args));
    }
}
