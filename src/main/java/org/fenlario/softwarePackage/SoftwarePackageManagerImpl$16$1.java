/*
 * Completion for the API upload task. Whichever callback fires fills the task's event with the
 * inventory or the error code, publishes it on the manager's bus and calls chain.next(). Each
 * public callback first sets thread context. It then passes an AsyncBackupAspect closure, which
 * reaches a static body that adds a CompletionSingleCallAspect layer. success_aroundBody0 and
 * fail_aroundBody4 hold the actual work.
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
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageToBackupStorageEvent;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;

class SoftwarePackageManagerImpl$16$1
        extends ReturnValueCompletion<SoftwarePackageInventory> {
    /**
     * Enclosing task; its manager field supplies the bus the event is published on.
     */
    final SoftwarePackageManagerImpl$16 outer;

    /**
     * backup and backups go to ReturnValueCompletion and event and chain are stored for the
     * bodies; the HasThreadContextAspect after-advice runs last, once every field is set.
     */
    SoftwarePackageManagerImpl$16$1(SoftwarePackageManagerImpl$16 outer, AsyncBackup backup, AsyncBackup[] backups, APIUploadSoftwarePackageToBackupStorageEvent event, SyncTaskChain chain) {
        super(backup, backups);
        this.outer = outer;
        this.event = event;
        this.chain = chain;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void success(SoftwarePackageInventory inv) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this, new SoftwarePackageManagerImpl$16$1$AjcClosure3(new Object[]{this, inv}));
    }

    /**
     * Thread context is set before the AsyncBackupAspect around advice gets a closure holding this
     * completion and the error code.
     */
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this, new SoftwarePackageManagerImpl$16$1$AjcClosure7(new Object[]{this, errorCode}));
    }
    
    /**
     * The parameter named outer is this completion, so outer.outer.manager reaches the manager's
     * bus; the inventory is set before publishing so the published event carries it, and
     * chain.next() follows the publish.
     */
    static final void success_aroundBody0(SoftwarePackageManagerImpl$16$1 outer, SoftwarePackageInventory inv) {
        outer.event.setInventory(inv);
        outer.outer.manager.bus.publish(outer.event);
        outer.chain.next();
    }

    /**
     * Routes the success body through CompletionSingleCallAspect with a closure carrying this
     * completion and the inventory.
     */
    static final void success_aroundBody2(SoftwarePackageManagerImpl$16$1 self, SoftwarePackageInventory inv) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(self, new SoftwarePackageManagerImpl$16$1$AjcClosure1(new Object[]{self, inv}));
    }

    /**
     * Mirrors the success body but records the error code on the event; chain.next() is called on
     * this path as well.
     */
    static final void fail_aroundBody4(SoftwarePackageManagerImpl$16$1 outer, ErrorCode errorCode) {
        outer.event.setError(errorCode);
        outer.outer.manager.bus.publish(outer.event);
        outer.chain.next();
    }

    static final void fail_aroundBody6(SoftwarePackageManagerImpl$16$1 self, ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(self, new SoftwarePackageManagerImpl$16$1$AjcClosure5(new Object[]{self, errorCode}));
    }

    /**
     * Event built by the task from the API message id; the same object is filled and published
     * whichever callback fires.
     */
    private final APIUploadSoftwarePackageToBackupStorageEvent event;
    private final SyncTaskChain chain;
}
