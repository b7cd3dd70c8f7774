/*
 * Turns the outcome of a software package upload into the answer to the message that asked for it.
 * Both outcomes fill the one reply object given at construction, with the inventory or the error
 * code, and send it on the manager's bus against the original msg. Each public method applies the
 * thread-context before-advice and then the AsyncBackup around advice. The argument arrays it
 * builds pass through the single-call advice to success_aroundBody0 or fail_aroundBody4.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;
import org.fenlario.softwarePackage.header.UploadSoftwarePackageMsg;
import org.fenlario.softwarePackage.header.UploadSoftwarePackageReply;

/**
 * Completion for an internal upload-to-host message. It answers through bus.reply and does not
 * advance any task chain.
 */
class SoftwarePackageManagerImpl$5
        extends ReturnValueCompletion<SoftwarePackageInventory> {
    /**
     * Its bus sends the reply, and _access$0 also returns this field.
     */
    final SoftwarePackageManagerImpl manager;

    SoftwarePackageManagerImpl$5(SoftwarePackageManagerImpl impl, AsyncBackup backup, AsyncBackup[] backups, UploadSoftwarePackageReply reply, UploadSoftwarePackageMsg msg) {
        super(backup, backups);
        this.manager = impl;
        // The caller creates the reply object; each outcome fills one part of it before sending.
        this.reply = reply;
        this.msg = msg;
        // This runs after every field is set, so the after-advice sees the complete completion.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void success(SoftwarePackageInventory inv) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this, new SoftwarePackageManagerImpl$5$AjcClosure3(new Object[]{this, inv}));
    }

    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this, new SoftwarePackageManagerImpl$5$AjcClosure7(new Object[]{this, errorCode}));
    }
    
    /**
     * Innermost success body: the inventory must be stored before bus.reply, because the reply is
     * sent as it stands at that moment.
     */
    static final void success_aroundBody0(SoftwarePackageManagerImpl$5 outer, SoftwarePackageInventory inv) {
        outer.reply.setInventory(inv);
        outer.manager.bus.reply(outer.msg, outer.reply);
    }

    static final void success_aroundBody2(SoftwarePackageManagerImpl$5 self, SoftwarePackageInventory inv) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(self, new SoftwarePackageManagerImpl$5$AjcClosure1(new Object[]{self, inv}));
    }

    /**
     * Innermost fail body: the reply carries the error code back to the sender of msg instead of
     * an inventory.
     */
    static final void fail_aroundBody4(SoftwarePackageManagerImpl$5 outer, ErrorCode errorCode) {
        outer.reply.setError(errorCode);
        outer.manager.bus.reply(outer.msg, outer.reply);
    }

    /**
     * This is the same middle layer as success_aroundBody2, with the error code kept beside the
     * completion in the array.
     */
    static final void fail_aroundBody6(SoftwarePackageManagerImpl$5 self, ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(self, new SoftwarePackageManagerImpl$5$AjcClosure5(new Object[]{self, errorCode}));
    }

    /**
     * Both fields are set once in the constructor and read only by the two innermost bodies.
     */
    private final UploadSoftwarePackageReply reply;
    private final UploadSoftwarePackageMsg msg;

    static SoftwarePackageManagerImpl _access$0(SoftwarePackageManagerImpl$5 task) {
        return task.manager;
    }
}
