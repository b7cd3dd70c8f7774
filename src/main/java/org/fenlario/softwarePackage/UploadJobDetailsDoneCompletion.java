/*
 * Sends the collected job-details reply back over the bus when done() is called on this
 * completion. done() wraps the send in async-backup advice, and replyToBus replies to the original
 * message with whatever details the callbacks added. The error list passed in is not read, so the
 * reply goes out the same way whether or not some queries failed.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.softwarePackage.header.APIGetUploadSoftwarePackageJobDetailsMsg;
import org.fenlario.softwarePackage.header.APIGetUploadSoftwarePackageJobDetailsReply;

class UploadJobDetailsDoneCompletion extends WhileDoneCompletion {
    final SoftwarePackageManagerImpl manager;
    private final APIGetUploadSoftwarePackageJobDetailsMsg msg;
    private final APIGetUploadSoftwarePackageJobDetailsReply reply;

    UploadJobDetailsDoneCompletion(SoftwarePackageManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, APIGetUploadSoftwarePackageJobDetailsMsg msg, APIGetUploadSoftwarePackageJobDetailsReply reply) {
        super(backup, backups);
        this.manager = manager;

        this.msg = msg;
        this.reply = reply;
        // The thread-context advice is called after msg and reply are set, so it runs on a
        // complete object.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void done(ErrorCodeList errorCodeList) {
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorCodeList;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this, new UploadJobDetailsDoneCompletionClosure1(args));
    }

    static final void replyToBus(UploadJobDetailsDoneCompletion outer, ErrorCodeList errorCodeList) {
        outer.manager.bus.reply(outer.msg, outer.reply);
    }

}
