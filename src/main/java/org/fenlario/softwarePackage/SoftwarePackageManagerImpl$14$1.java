/*
 * Completion for one uninstall taken from the service's task queue. On success it publishes the
 * API event as it is. On failure it first sets the error on that same event. In both paths
 * chain.next() runs after the publish, so the next queued task starts only once this one has
 * answered.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.softwarePackage.header.APIUninstallSoftwarePackageEvent;

/**
 * Completion of one queued uninstall: publishes the event, with the error on failure, then frees
 * the queue.
 */
class SoftwarePackageManagerImpl$14$1 extends Completion {
    final SoftwarePackageManagerImpl$14 task;
    private final APIUninstallSoftwarePackageEvent event;
    private final SyncTaskChain chain;

    SoftwarePackageManagerImpl$14$1(SoftwarePackageManagerImpl$14 task, AsyncBackup backup, AsyncBackup[] backups, APIUninstallSoftwarePackageEvent event, SyncTaskChain chain) {
        super(backup, backups);
        this.task = task;
        this.event = event;
        this.chain = chain;
    }

    public void success() {
        // bus is reached through the task's service, which keeps it package-visible for this.
        task.manager.bus.publish(event);
        chain.next();
    }

    public void fail(ErrorCode errorCode) {
        // The same event object is reused; a failure differs only by carrying this error code.
        event.setError(errorCode);
        task.manager.bus.publish(event);
        chain.next();
    }
}
