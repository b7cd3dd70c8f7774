/*
 * Completion for an API upload task: it sets the inventory or the error code on the stored event,
 * publishes it on the manager's bus and then calls chain.next(). No aspect advice wraps either
 * callback.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageToBackupStorageEvent;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;

class SoftwarePackageManagerImpl$17$1
        extends ReturnValueCompletion<SoftwarePackageInventory> {
    final SoftwarePackageManagerImpl$17 outer;

    SoftwarePackageManagerImpl$17$1(SoftwarePackageManagerImpl$17 outer, AsyncBackup backup, AsyncBackup[] backups, APIUploadSoftwarePackageToBackupStorageEvent event, SyncTaskChain chain) {
        super(backup, backups);
        this.outer = outer;
        this.event = event;
        this.chain = chain;
    }

    /**
     * Publishing comes before chain.next(), so the event is out before the chain moves on.
     */
    public void success(SoftwarePackageInventory inv) {
        event.setInventory(inv);
        outer.manager.bus.publish(event);
        chain.next();
    }

    /**
     * The failure path also publishes and calls chain.next().
     */
    public void fail(ErrorCode errorCode) {
        event.setError(errorCode);
        outer.manager.bus.publish(event);
        chain.next();
    }

    private final APIUploadSoftwarePackageToBackupStorageEvent event;
    private final SyncTaskChain chain;
}
