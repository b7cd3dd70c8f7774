/*
 * Chain task for an upload API message. run() builds an APIUploadSoftwarePackageEvent for the
 * message id and starts manager.uploadPackage with job data built from the message, passing a $4$1
 * completion that publishes the event and advances the chain. run() goes through a
 * SetThreadContextAspect before-advice, then AsyncBackupAspect around advice with AjcClosure3,
 * which calls run_aroundBody2. That method passes AjcClosure1 to LogSafeAspect around advice,
 * which calls run_aroundBody0.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageEvent;
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageMsg;

class SoftwarePackageManagerImpl$4 extends ChainTask {
    final SoftwarePackageManagerImpl manager;
    private final APIUploadSoftwarePackageMsg msg;

    SoftwarePackageManagerImpl$4(SoftwarePackageManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, APIUploadSoftwarePackageMsg msg) {
        super(backup, backups);
        this.manager = manager;
        this.msg = msg;
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            // Placed in a finally block, so the PassMaskWordsAspect after-advice runs even if the
            // thread-context advice throws.
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }

    /**
     * Every instance returns the same constant, which getName also returns.
     */
    public String getSyncSignature() {
        return "upload-software-package";
    }

    // the actual work runs in run_aroundBody0, reached through the woven aspect chain
    public void run(SyncTaskChain chain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        AsyncBackupAspect asyncBackupAspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = chain;
        asyncBackupAspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this, new SoftwarePackageManagerImpl$4$AjcClosure3(args));
    }

    static final void run_aroundBody0(SoftwarePackageManagerImpl$4 task, SyncTaskChain chain) {
        APIUploadSoftwarePackageEvent event = new APIUploadSoftwarePackageEvent(task.msg.getId());
        // The chain is passed as the completion's first backup and the API message as its backup
        // list; this method returns without calling chain.next(), because the completion does
        // that.
        task.manager.uploadPackage(UploadSoftwarePackageLongJobData.buildFileLongJobDataFromApiMsg(task.msg), new SoftwarePackageManagerImpl$4$1(task, chain, new AsyncBackup[]{task.msg}, event, chain));
    }

    static final void run_aroundBody2(SoftwarePackageManagerImpl$4 task, SyncTaskChain syncTaskChain) {
        LogSafeAspect logSafeAspect = LogSafeAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = task;
        args[1] = syncTaskChain;
        logSafeAspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(task, new SoftwarePackageManagerImpl$4$AjcClosure1(args));
    }

    public String getName() {
        return "upload-software-package";
    }
}
