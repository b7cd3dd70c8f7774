/*
 * Chain task that carries out one uninstall request for a software package. A call to run first
 * applies SetThreadContextAspect's before advice, then AsyncBackupAspect's around advice with
 * AjcClosure3. That closure calls run_aroundBody2, which applies LogSafeAspect's around advice
 * with AjcClosure1, and AjcClosure1 reaches run_aroundBody0. That body builds an
 * APIUninstallSoftwarePackageEvent from the message id and passes the message, plus a
 * SoftwarePackageManagerImpl$14$1 callback, to the manager through access$4.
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
import org.fenlario.softwarePackage.header.APIUninstallSoftwarePackageEvent;
import org.fenlario.softwarePackage.header.APIUninstallSoftwarePackageMsg;

class SoftwarePackageManagerImpl$14
extends ChainTask {
    /**
     * Its uuid gives the sync signature and the name, and its id seeds the event.
     */
    private final APIUninstallSoftwarePackageMsg msg;
    final SoftwarePackageManagerImpl manager;

    SoftwarePackageManagerImpl$14(SoftwarePackageManagerImpl outer, AsyncBackup backup, AsyncBackup[] backups, APIUninstallSoftwarePackageMsg msg) {
        super(backup, backups);
        this.manager = outer;
        this.msg = msg;
        // woven advice capturing the thread context and mask words of the new task
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            // Because this call sits in the finally clause, the mask-words advice still runs if
            // the thread-context advice throws, and the exception propagates afterwards.
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }

    /**
     * For uuid "abc" this returns "uninstall-software-package-abc", and a null uuid gives
     * "uninstall-software-package-null". getName yields the same text.
     */
    public String getSyncSignature() {
        return "uninstall-software-package-" + this.msg.getUuid();
    }

    /**
     * This body never calls the chain itself. It only hands the chain on inside the callback,
     * along with a one-element backup array holding the message.
     */
    static final void run_aroundBody0(SoftwarePackageManagerImpl$14 task, SyncTaskChain chain) {
        APIUninstallSoftwarePackageEvent evt = new APIUninstallSoftwarePackageEvent(task.msg.getId());
        SoftwarePackageManagerImpl.access$4(task.manager, task.msg, new SoftwarePackageManagerImpl$14$1(task, chain, new AsyncBackup[]{task.msg}, evt, chain));
    }

    public void run(SyncTaskChain chain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        // async backup advice wraps the log-safe advice, which wraps the task body
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[]{this, chain};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this, new SoftwarePackageManagerImpl$14$AjcClosure3(args));
    }

    public String getName() {
        return String.format("uninstall-software-package-%s", this.msg.getUuid());
    }

    static final void run_aroundBody2(SoftwarePackageManagerImpl$14 task, SyncTaskChain syncTaskChain) {
        LogSafeAspect aspect = LogSafeAspect.aspectOf();
        Object[] args = new Object[]{task, syncTaskChain};
        aspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(task, new SoftwarePackageManagerImpl$14$AjcClosure1(args));
    }
}
