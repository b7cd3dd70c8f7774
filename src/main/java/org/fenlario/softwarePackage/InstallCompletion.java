/*
 * Reports the outcome of one software package installation back to the caller and to the task
 * chain. success() and fail() each pass through thread-context advice and async-backup advice, and
 * then through single-call advice. Only the innermost step does the work: it publishes the install
 * event, with the error code set on failure, and then calls next() on the chain. The owning task,
 * the event and the chain are fixed at construction and shared by both paths.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.softwarePackage.header.APIInstallSoftwarePackageEvent;

class InstallCompletion extends Completion {
    /**
     * Owning chain task, reached through its outer field to get the manager's bus for publishing.
     */
    final InstallSoftwarePackageChainTask owner;
    private final APIInstallSoftwarePackageEvent evt;
    private final SyncTaskChain chain;

    InstallCompletion(InstallSoftwarePackageChainTask owner, AsyncBackup backup, AsyncBackup[] backups, APIInstallSoftwarePackageEvent evt, SyncTaskChain taskChain) {
        super(backup, backups);
        this.owner = owner;
        this.evt = evt;
        this.chain = taskChain;
        // The thread-context advice is called only after every field is assigned, so it runs on a
        // fully initialised completion.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = this;
        // Closure3 goes on to successSingleCall, which adds the single-call layer before the event
        // is published.
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new InstallCompletionClosure3(args));
    }

    static final void publishEventAndNext(InstallCompletion outer) {
        // The event is published before next() is called, so it is already out when the chain
        // moves on.
        outer.owner.outer.bus.publish(outer.evt);
        outer.chain.next();
    }

    static final void successSingleCall(InstallCompletion outer) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = outer;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(outer, new InstallCompletionClosure1(args));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new InstallCompletionClosure7(args));
    }

    static final void failPublishAndNext(InstallCompletion outer, ErrorCode errorCode) {
        // The error is set on the same event object that the success path publishes, so callers
        // receive one event type either way.
        outer.evt.setError(errorCode);
        outer.owner.outer.bus.publish(outer.evt);
        outer.chain.next();
    }

    static final void failSingleCall(InstallCompletion outer, ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = outer;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(outer, new InstallCompletionClosure5(args));
    }

}
