/*
 * Handles the reply to one download-progress query made while collecting upload job details. run()
 * sets the thread context and wraps the work in async-backup advice. On a successful reply,
 * handleProgress sets the shared JobDetails offset to the downloaded size, adds the stored upload
 * URL and adds the details to the shared API reply. Whether or not the reply succeeded, it calls
 * done() on the completion, so each queried job is accounted for once.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.host.GetFileDownloadProgressReply;
import org.fenlario.header.message.MessageReply;
import org.fenlario.softwarePackage.header.APIGetUploadSoftwarePackageJobDetailsReply;
import org.fenlario.softwarePackage.header.JobDetails;

class UploadJobDetailsCallBack extends CloudBusCallBack {
    final SoftwarePackageManagerImpl manager;
    private final JobDetails detail;
    private final APIGetUploadSoftwarePackageJobDetailsReply reply;
    private final WhileCompletion completion;

    UploadJobDetailsCallBack(SoftwarePackageManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, JobDetails detail, APIGetUploadSoftwarePackageJobDetailsReply reply, WhileCompletion completion) {
        super(backup, backups);
        this.manager = manager;
        this.detail = detail;
        this.reply = reply;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(MessageReply r) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = r;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new UploadJobDetailsCallBackClosure1(args));
    }

    static final void handleProgress(UploadJobDetailsCallBack outer, MessageReply r) {
        // A failed reply adds nothing, so that job is simply left out of the reply.
        if (r.isSuccess()) {
            GetFileDownloadProgressReply gr = r.castReply();
            outer.detail.setOffset(gr.getDownloadSize());
            // The URL is read from the uploadUrl token of a system tag on the job uuid, not from
            // the progress reply.
            outer.detail.setSoftwarePackageUploadUrl(SoftwarePackageSystemTags.UPLOAD_URL.getTokenByResourceUuid(outer.detail.getJobUuid(), "uploadUrl"));
            outer.reply.addExistingJobDetails(outer.detail);
        }

        // This call sits outside the if, so failed replies also signal done.
        outer.completion.done();
    }

}
