/*
 * Chain task that handles an API request to upload a software package to backup storage. run sets
 * thread context and then passes AsyncBackupAspect and LogSafeAspect advice. It then reaches
 * run_aroundBody0, which builds the event and turns the message into long-job data. Both go to the
 * manager with a completion that publishes the event and calls chain.next().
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
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageToBackupStorageEvent;
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageToBackupStorageMsg;

class SoftwarePackageManagerImpl$16
        extends ChainTask {
    final SoftwarePackageManagerImpl manager;

    /**
     * The HasThreadContextAspect advice sits in a try so the PassMaskWordsAspect advice in finally
     * still runs if it throws.
     */
    SoftwarePackageManagerImpl$16(SoftwarePackageManagerImpl impl, AsyncBackup backup, AsyncBackup[] backups, APIUploadSoftwarePackageToBackupStorageMsg msg) {
        super(backup, backups);
        this.manager = impl;
        this.msg = msg;
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }

    public String getSyncSignature() {
        return "upload-software-package-to-backupStorage";
    }

    public void run(SyncTaskChain chain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this, new SoftwarePackageManagerImpl$16$AjcClosure3(new Object[]{this, chain}));
    }

    public String getName() {
        return "upload-software-package-to-backupStorage";
    }
    
    static final void run_aroundBody0(SoftwarePackageManagerImpl$16 self, SyncTaskChain chain) {
        // The event is keyed to the API message id.
        APIUploadSoftwarePackageToBackupStorageEvent evt = new APIUploadSoftwarePackageToBackupStorageEvent(self.msg.getId());

        // The completion receives chain as its AsyncBackup and the message in its backups array,
        // plus the event and the same chain to advance after publishing.
        SoftwarePackageManagerImpl.access$5(self.manager, UploadSoftwarePackageToBackupStorageLongJobData.buildFileLongJobDataFromApiMsg(self.msg), new SoftwarePackageManagerImpl$16$1(self, chain, new AsyncBackup[]{self.msg}, evt, chain));
    }

    /**
     * Wraps run_aroundBody0 in LogSafeAspect's around advice through a closure carrying the task
     * and chain.
     */
    static final void run_aroundBody2(SoftwarePackageManagerImpl$16 self, SyncTaskChain chain) {
        LogSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(self, new SoftwarePackageManagerImpl$16$AjcClosure1(new Object[]{self, chain}));
    }

    /**
     * API request whose id keys the event and whose fields build the long-job data.
     */
    private final APIUploadSoftwarePackageToBackupStorageMsg msg;
}
