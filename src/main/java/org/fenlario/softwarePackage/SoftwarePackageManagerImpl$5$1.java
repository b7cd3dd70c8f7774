/*
 * Upload completion with no aspect advice: it puts the inventory or the error on the API event,
 * publishes it and advances the chain in both cases.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageEvent;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;

class SoftwarePackageManagerImpl$5$1 extends ReturnValueCompletion<SoftwarePackageInventory> {
    final SoftwarePackageManagerImpl$5 task;
    private final APIUploadSoftwarePackageEvent event;
    private final SyncTaskChain chain;

    SoftwarePackageManagerImpl$5$1(SoftwarePackageManagerImpl$5 task, AsyncBackup backup, AsyncBackup[] backups, APIUploadSoftwarePackageEvent event, SyncTaskChain chain) {
        super(backup, backups);
        this.task = task;
        this.event = event;
        this.chain = chain;
    }

    @Override
    public void success(SoftwarePackageInventory inv) {
        this.event.setInventory(inv);
        // The bus comes from the object that SoftwarePackageManagerImpl$5._access$0 returns for
        // the enclosing task.
        SoftwarePackageManagerImpl$5._access$0(this.task).bus.publish(this.event);
        this.chain.next();
    }

    @Override
    public void fail(ErrorCode errorCode) {
        this.event.setError(errorCode);
        SoftwarePackageManagerImpl$5._access$0(this.task).bus.publish(this.event);
        // Failure also calls chain.next(), so the chain advances whether or not the upload
        // succeeds.
        this.chain.next();
    }
}
