/*
 * Queues one software package installation on a synchronized task chain. When the chain runs the
 * task, run() sets the thread context and passes through async-backup advice and then log-safe
 * advice. Finally, startInstallation builds an install event from the message id and hands the
 * message to the manager along with an InstallCompletion. That completion publishes the event and
 * calls next() on the chain, so the chain advances only after the install reports back.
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
import org.fenlario.softwarePackage.header.APIInstallSoftwarePackageEvent;
import org.fenlario.softwarePackage.header.APIInstallSoftwarePackageMsg;

class InstallSoftwarePackageChainTask extends ChainTask {
    final SoftwarePackageManagerImpl outer;
    private final APIInstallSoftwarePackageMsg msg;

    InstallSoftwarePackageChainTask(SoftwarePackageManagerImpl outer, AsyncBackup backup, AsyncBackup[] backups, APIInstallSoftwarePackageMsg msg) {
        super(backup, backups);
        this.outer = outer;
        this.msg = msg;
        // The mask-words advice sits in finally, so it still runs if the thread-context advice
        // throws.
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }

    @Override
    public String getSyncSignature() {
      // Tasks for the same message uuid share this signature; for uuid abc it is
      // install-software-package-abc.
      return "install-software-package-" + msg.getUuid();
    }

    @Override
    public void run(SyncTaskChain chain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = chain;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this, new InstallSoftwarePackageChainTaskClosure3(args));
    }

    static final void startInstallation(InstallSoftwarePackageChainTask outer, SyncTaskChain chain) {
        // A new event is built from the message id on each run and travels inside the completion
        // until it is published.
        APIInstallSoftwarePackageEvent evt = new APIInstallSoftwarePackageEvent(outer.msg.getId());
        outer.outer.installSoftwarePackage(outer.msg, new InstallCompletion(outer, chain, new AsyncBackup[]{outer.msg}, evt, chain));
    }

    @Override
    public String getName() {
        // Gives the same string as the sync signature, built with String.format instead of
        // concatenation.
        return String.format("install-software-package-%s", msg.getUuid());
    }

    static final void runLogSafe(InstallSoftwarePackageChainTask outer, SyncTaskChain chain) {
        LogSafeAspect aspect = LogSafeAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = outer;
        args[1] = chain;
        aspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(outer, new InstallSoftwarePackageChainTaskClosure1(args));
    }

}
