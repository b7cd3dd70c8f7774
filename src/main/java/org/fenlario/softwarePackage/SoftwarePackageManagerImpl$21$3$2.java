/*
 * Handles the reply to the delete request sent while rolling back the download step. A failed
 * delete is only logged, and the rollback of the flow goes on either way. run passes the reply to
 * AsyncBackupAspect's around advice, which reaches run_aroundBody0 through the closure.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.message.MessageReply;

class SoftwarePackageManagerImpl$21$3$2 extends CloudBusCallBack {
    private final FlowRollback trigger;

    SoftwarePackageManagerImpl$21$3$2(SoftwarePackageManagerImpl$21$3 outer, AsyncBackup callback,
            AsyncBackup[] callbacks, UploadSoftwarePackageToBackupStorageLongJobData msgData, String bsHostUuid,
            FlowRollback trigger) {
        super(callback, callbacks);
        this.outer = outer;
        this.msgData = msgData;
        this.bsHostUuid = bsHostUuid;
        this.trigger = trigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = reply;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new SoftwarePackageManagerImpl$21$3$2$AjcClosure1(args));
    }

    /**
     * The closure supplies the callback and reply. The trigger is rolled back even when the reply
     * failed, so files left on the host never stop the rest of the rollback.
     */
    static final void run_aroundBody0(SoftwarePackageManagerImpl$21$3$2 self, MessageReply reply) {
        if (!reply.isSuccess()) {
            SoftwarePackageManagerImpl.logger.warn(String.format("failed to delete files [%s, %s] on backup storage host %s",
                self.msgData.getInstallPath(), self.msgData.getUnzipInstallPath(), self.bsHostUuid));
        }

        self.trigger.rollback();
    }

    final SoftwarePackageManagerImpl$21$3 outer;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    /**
     * This is the host the delete went to, which may come from a system tag rather than the job
     * data. It is used only in the warning.
     */
    private final String bsHostUuid;
}
