/*
 * Completion for a software package upload run on a SyncTaskChain: on either outcome it fills in
 * the API event, with the inventory on success or the error on failure, publishes it on the
 * manager's bus and calls chain.next(). success() and fail() each run a SetThreadContextAspect
 * before-advice, then pass AjcClosure3 or AjcClosure7 to AsyncBackupAspect around advice. Those
 * closures call success_aroundBody2 or fail_aroundBody6, which pass AjcClosure1 or AjcClosure5 to
 * CompletionSingleCallAspect around advice, and those closures call the body methods.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageEvent;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;

class SoftwarePackageManagerImpl$4$1 extends ReturnValueCompletion<SoftwarePackageInventory> {
    /**
     * The enclosing upload task; the bus is reached through its manager field.
     */
    final SoftwarePackageManagerImpl$4 task;
    private final APIUploadSoftwarePackageEvent event;
    /**
     * The chain this upload runs on; both body methods advance it after publishing.
     */
    private final SyncTaskChain chain;

    SoftwarePackageManagerImpl$4$1(SoftwarePackageManagerImpl$4 task, AsyncBackup backup, AsyncBackup[] backups, APIUploadSoftwarePackageEvent event, SyncTaskChain chain) {
        super(backup, backups);
        this.task = task;
        this.event = event;
        this.chain = chain;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // the actual work runs in success_aroundBody0, reached through the woven aspect chain
    @Override
    public void success(SoftwarePackageInventory inv) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        AsyncBackupAspect asyncBackupAspect = AsyncBackupAspect.aspectOf();
        // Closure state: index 0 is this completion and index 1 the inventory, which AjcClosure3
        // reads back from state[1].
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = inv;
        asyncBackupAspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this, new SoftwarePackageManagerImpl$4$1$AjcClosure3(args));
    }

    static final void success_aroundBody0(SoftwarePackageManagerImpl$4$1 completion, SoftwarePackageInventory softwarePackageInventory) {
        // The event is filled in before it is published, so it carries the uploaded package's
        // inventory.
        completion.event.setInventory(softwarePackageInventory);
        completion.task.manager.bus.publish(completion.event);
        // Called after publishing, just as on the failure path, so the chain is advanced however
        // the upload ends.
        completion.chain.next();
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        AsyncBackupAspect asyncBackupAspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorCode;
        asyncBackupAspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this, new SoftwarePackageManagerImpl$4$1$AjcClosure7(args));
    }

    /**
     * Second layer on the success path: the completion and inventory go in a new two-slot array to
     * CompletionSingleCallAspect around advice.
     */
    static final void success_aroundBody2(SoftwarePackageManagerImpl$4$1 completion, SoftwarePackageInventory softwarePackageInventory) {
        CompletionSingleCallAspect completionSingleCallAspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = completion;
        args[1] = softwarePackageInventory;
        completionSingleCallAspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(completion, new SoftwarePackageManagerImpl$4$1$AjcClosure1(args));
    }

    static final void fail_aroundBody4(SoftwarePackageManagerImpl$4$1 completion, ErrorCode errorCode) {
        // Follows the same order as the success body: set the error instead of the inventory, then
        // publish, then chain.next().
        completion.event.setError(errorCode);
        completion.task.manager.bus.publish(completion.event);
        completion.chain.next();
    }

    /**
     * Second layer on the fail path, carrying the error code at index 1 for AjcClosure5 to read
     * from state[1].
     */
    static final void fail_aroundBody6(SoftwarePackageManagerImpl$4$1 completion, ErrorCode errorCode) {
        CompletionSingleCallAspect completionSingleCallAspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = completion;
        args[1] = errorCode;
        completionSingleCallAspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(completion, new SoftwarePackageManagerImpl$4$1$AjcClosure5(args));
    }
}
