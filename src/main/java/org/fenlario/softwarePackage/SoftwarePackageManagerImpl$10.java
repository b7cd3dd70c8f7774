package org.fenlario.softwarePackage;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.message.MessageReply;

/**
 * Reply to a delete of package files on a backup storage host: success or the host's error goes to
 * the completion.
 */
class SoftwarePackageManagerImpl$10 extends CloudBusCallBack {
    final SoftwarePackageManagerImpl manager;
    private final Completion completion;

    SoftwarePackageManagerImpl$10(SoftwarePackageManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, Completion completion) {
        super(backup, backups);
        this.manager = manager;
        this.completion = completion;
    }

    public void run(MessageReply reply) {
        if (reply.isSuccess()) {
            completion.success();
        } else {
            completion.fail(reply.getError());
        }
    }
}
