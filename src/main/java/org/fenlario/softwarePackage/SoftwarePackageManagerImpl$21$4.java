/*
 * Workflow step that unzips the uploaded package on the backup storage host. It is skipped when
 * the job data reports needTrack. run sends the unzip request with reply callback $21$4$1, which
 * records the unzip path. rollback asks the host to delete that path without waiting for the
 * reply.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.storage.backup.DeleteFilesOnBackupStorageHostMsg;
import org.fenlario.header.storage.backup.UnzipFileOnBackupStorageHostMsg;

class SoftwarePackageManagerImpl$21$4 implements Flow {
    String __name__ = "unzip-software-package";

    @Override
    public boolean skip(Map data) {
        // A true result skips this step. The capacity step skips on the same test, so the
        // fileSizes it reads are filled here only for jobs where both run.
        return msgData.needTrack();
    }

    @Override
    public void run(final FlowTrigger trigger, Map data) {
        UnzipFileOnBackupStorageHostMsg unzipMsg = new UnzipFileOnBackupStorageHostMsg();
        unzipMsg.setBackupStorageUuid(msgData.getBackupStorageUuid());
        unzipMsg.setBackupStorageHostUuid(msgData.getBackupStorageHostUuid());
        unzipMsg.setInstallPath(msgData.getInstallPath());
        outer.manager.bus.makeTargetServiceIdByResourceUuid(unzipMsg, "storage.backup", msgData.getBackupStorageUuid());
        outer.manager.bus.send(unzipMsg,
                new SoftwarePackageManagerImpl$21$4$1(this, trigger, new AsyncBackup[0], trigger, msgData));
    }

    @Override
    public void rollback(FlowRollback trigger, Map data) {
        if (data.containsKey("UpgradePackageUploaded")) {
            trigger.rollback();
            return;
        }

        // Nothing is deleted unless an unzip path was recorded and both UUIDs are known. Here the
        // host UUID comes only from the job data, with no system-tag lookup.
        if (msgData.getUnzipInstallPath() == null || msgData.getBackupStorageUuid() == null || msgData.getBackupStorageHostUuid() == null) {
            trigger.rollback();
            return;
        }
        DeleteFilesOnBackupStorageHostMsg dmsg = new DeleteFilesOnBackupStorageHostMsg();
        dmsg.setBackupStorageUuid(msgData.getBackupStorageUuid());
        dmsg.setBackupStorageHostUuid(msgData.getBackupStorageHostUuid());
        dmsg.getFilePaths().add(msgData.getUnzipInstallPath());
        outer.manager.bus.makeTargetServiceIdByResourceUuid(dmsg, "storage.backup", msgData.getBackupStorageUuid());
        // The delete is sent without a reply callback, so rollback continues at once and the
        // delete result is not checked.
        outer.manager.bus.send(dmsg);

        trigger.rollback();
    }

    final SoftwarePackageManagerImpl$21 outer;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;

    SoftwarePackageManagerImpl$21$4(SoftwarePackageManagerImpl$21 outer,
            UploadSoftwarePackageToBackupStorageLongJobData msgData) {
        this.outer = outer;
        this.msgData = msgData;
    }
}
