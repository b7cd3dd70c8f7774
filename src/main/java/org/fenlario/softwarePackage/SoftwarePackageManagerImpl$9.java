/*
 * Replies to a CleanSoftwarePackageMsg on the manager's bus once asynchronous work reports its
 * outcome: success sends the prepared reply, and fail first records the error code in it. Each
 * entry point runs the SetThreadContext before advice and then the AsyncBackup around advice. The
 * static aroundBody methods add the CompletionSingleCall around advice in front of the reply.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.softwarePackage.header.CleanSoftwarePackageMsg;
import org.fenlario.softwarePackage.header.CleanSoftwarePackageReply;

class SoftwarePackageManagerImpl$9 extends Completion {
    /**
     * Source of the bus that carries the reply for both outcomes.
     */
    final SoftwarePackageManagerImpl manager;
    private final CleanSoftwarePackageMsg msg;
    private final CleanSoftwarePackageReply reply;

    /**
     * The backup arguments go to Completion; msg and reply are paired so that either outcome
     * answers this one message.
     */
    SoftwarePackageManagerImpl$9(SoftwarePackageManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, CleanSoftwarePackageMsg msg, CleanSoftwarePackageReply reply) {
        super(backup, backups);
        this.manager = manager;
        this.msg = msg;
        this.reply = reply;
        // The HasThreadContext after advice runs last, once all three fields are assigned.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // Woven entry point: the actual body runs through the AsyncBackup and CompletionSingleCall aspects.
    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // The around advice receives the work only as a closure over this array, so slot 0 carries
        // the completion.
        Object[] state = new Object[1];
        state[0] = this;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new SoftwarePackageManagerImpl$9$AjcClosure3(state));
    }

    /**
     * Same layering as success, except that the error code rides in slot 1 of the closure state.
     */
    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] state = new Object[2];
        state[0] = this;
        state[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new SoftwarePackageManagerImpl$9$AjcClosure7(state));
    }

    /**
     * Innermost success step: the reply goes out with nothing added to it.
     */
    static final void success_aroundBody0(SoftwarePackageManagerImpl$9 completion) {
        completion.manager.bus.reply(completion.msg, completion.reply);
    }

    /**
     * Wraps the completion in the CompletionSingleCall around advice through a new closure.
     */
    static final void success_aroundBody2(SoftwarePackageManagerImpl$9 completion) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] state = new Object[1];
        state[0] = completion;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion, new SoftwarePackageManagerImpl$9$AjcClosure1(state));
    }

    static final void fail_aroundBody4(SoftwarePackageManagerImpl$9 completion, ErrorCode errorCode) {
        // Setting the error before replying makes the failure travel in the same reply object that
        // success would send.
        completion.reply.setError(errorCode);
        completion.manager.bus.reply(completion.msg, completion.reply);
    }

    static final void fail_aroundBody6(SoftwarePackageManagerImpl$9 completion, ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] state = new Object[2];
        state[0] = completion;
        state[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion, new SoftwarePackageManagerImpl$9$AjcClosure5(state));
    }
}
