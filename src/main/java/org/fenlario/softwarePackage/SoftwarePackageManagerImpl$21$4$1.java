/*
 * Reply callback for the unzip request. On success it stores the unzipped install path in the job
 * data and on the package's database row, merges the reported file sizes into fileSizes on the
 * enclosing object, and moves the flow on. On failure it fails the flow with the reply's error.
 * run goes through AsyncBackupAspect's around advice to run_aroundBody0.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.SQL;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.storage.backup.UnzipFileOnBackupStorageHostReply;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;

class SoftwarePackageManagerImpl$21$4$1 extends CloudBusCallBack {
    SoftwarePackageManagerImpl$21$4$1(SoftwarePackageManagerImpl$21$4 outer, AsyncBackup callback,
            AsyncBackup[] callbacks, FlowTrigger trigger, UploadSoftwarePackageToBackupStorageLongJobData msgData) {
        super(callback, callbacks);
        this.outer = outer;
        this.trigger = trigger;
        this.msgData = msgData;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = reply;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new SoftwarePackageManagerImpl$21$4$1$AjcClosure1(args));
    }

    static final void run_aroundBody0(SoftwarePackageManagerImpl$21$4$1 self, MessageReply reply) {
        // On failure nothing is stored, and the flow fails with the reply's own error.
        if (!reply.isSuccess()) {
            self.trigger.fail(reply.getError());
            return;
        }
        UnzipFileOnBackupStorageHostReply unzipR = reply.castReply();
        // Storing the path on the job data lets the unzip step's rollback find the directory to
        // delete. The database update keeps the same path on the package row.
        self.msgData.setUnzipInstallPath(unzipR.getUnzipInstallPath());
        SQL.New(SoftwarePackageVO.class).eq(ResourceVO_.uuid, self.msgData.getSoftwarePackageUuid()).set(SoftwarePackageVO_.unzipInstallPath, unzipR.getUnzipInstallPath()).update();
        // putAll overwrites the sizes of keys already present, and an empty map from the reply
        // adds nothing.
        self.outer.outer.fileSizes.putAll(unzipR.getFileSizes());
        // The flow advances only after the path and sizes are recorded, so later steps can read
        // them.
        self.trigger.next();
    }

    final SoftwarePackageManagerImpl$21$4 outer;
    private final FlowTrigger trigger;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
}
