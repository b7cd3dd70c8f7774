/*
 * Handles the unzip reply. On failure it fails the flow. On success it stores the unzip install
 * path on both the package VO and the shared job data, and merges the reported file sizes into the
 * outer fileSizes map. The path on the job data lets the rollbacks delete the unzipped files, and
 * fileSizes feeds the capacity check that follows.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.storage.backup.UnzipFileOnBackupStorageHostReply;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

class SoftwarePackageManagerImpl$19$3$1 extends CloudBusCallBack {
    final SoftwarePackageManagerImpl$19$3 outer;
    private final FlowTrigger trigger;
    private final SoftwarePackageVO finalVo;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;

    SoftwarePackageManagerImpl$19$3$1(SoftwarePackageManagerImpl$19$3 outer, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger, SoftwarePackageVO finalVo, UploadSoftwarePackageToBackupStorageLongJobData msgData) {
        super(backup, backups);
        this.outer = outer;
        this.trigger = trigger;
        this.finalVo = finalVo;
        this.msgData = msgData;
    }

    public void run(MessageReply reply) {
        if (!reply.isSuccess()) {
            this.trigger.fail(reply.getError());
        } else {
            UnzipFileOnBackupStorageHostReply unzipR = reply.castReply();
            this.finalVo.setUnzipInstallPath(unzipR.getUnzipInstallPath());
            this.msgData.setUnzipInstallPath(unzipR.getUnzipInstallPath());
            // putAll overwrites any existing entry that has an equal key.
            this.outer.outer.fileSizes.putAll(unzipR.getFileSizes());
            this.trigger.next();
        }
    }
}
