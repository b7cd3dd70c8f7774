/*
 * Handles the reply to unzipping the uploaded package on a backup storage host. On success it
 * saves the unzip path on the job data and on the package row, merges the reported per-file sizes
 * into the enclosing object's fileSizes map, and moves the flow on. Otherwise it fails the flow
 * with the reply's error.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.SQL;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.storage.backup.UnzipFileOnBackupStorageHostReply;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;

class SoftwarePackageManagerImpl$22$4$1 extends CloudBusCallBack {
    final SoftwarePackageManagerImpl$22$4 outer;
    private final FlowTrigger trigger;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;

    SoftwarePackageManagerImpl$22$4$1(SoftwarePackageManagerImpl$22$4 outer, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger, UploadSoftwarePackageToBackupStorageLongJobData msgData) {
        super(backup, backups);
        this.outer = outer;
        this.trigger = trigger;
        this.msgData = msgData;
    }

    public void run(MessageReply reply) {
        if (reply.isSuccess()) {
            UnzipFileOnBackupStorageHostReply unzipR = reply.castReply();
            this.msgData.setUnzipInstallPath(unzipR.getUnzipInstallPath());
            SQL.New(SoftwarePackageVO.class).eq(SoftwarePackageVO_.uuid, this.msgData.getSoftwarePackageUuid()).set(SoftwarePackageVO_.unzipInstallPath, unzipR.getUnzipInstallPath()).update();
            // fileSizes is shared with the capacity and upgrade steps, which read it to find image
            // sizes and the upgrade package path; putAll overwrites the size of any path already
            // present.
            this.outer.outer.fileSizes.putAll(unzipR.getFileSizes());
            this.trigger.next();
            return;
        }
        this.trigger.fail(reply.getError());
    }
}
