package org.fenlario.softwarePackage;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.core.workflow.FlowChain;
import org.fenlario.core.workflow.FlowChainBuilder;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.host.GetFileDownloadProgressMsg;
import org.fenlario.header.host.GetFileDownloadProgressReply;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.storage.backup.BackupStorageAO_;
import org.fenlario.header.storage.backup.BackupStorageVO;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;

/**
 * Follows a direct upload to a backup storage. Once the client's transfer is complete, it runs the
 * steps that an untracked upload runs after its download (unzip, capacity check, after-upload hook,
 * or in upgrade mode the upgrade), so the package ends in the same state.
 */
public class UploadSoftwarePackageToBackupStorageTracker {
    private static final long POLL_INTERVAL_MILLIS = 1000;

    private boolean upgrade;

    public void setUpgrade(boolean upgrade) {
        this.upgrade = upgrade;
    }

    public void runTrackTask(UploadSoftwarePackageToBackupStorageLongJobData msgData) {
        SoftwarePackageManagerImpl manager = Platform.getComponent(SoftwarePackageManagerImpl.class);
        manager.thdf.submitTimeoutTask(() -> poll(manager, msgData), TimeUnit.MILLISECONDS, POLL_INTERVAL_MILLIS);
    }

    private void poll(SoftwarePackageManagerImpl manager, UploadSoftwarePackageToBackupStorageLongJobData msgData) {
        GetFileDownloadProgressMsg msg = new GetFileDownloadProgressMsg();
        msg.setBackupStorageUuid(msgData.getBackupStorageUuid());
        msg.setTaskUuid(msgData.getSoftwarePackageUuid());
        manager.bus.makeTargetServiceIdByResourceUuid(msg, "storage.backup", msgData.getBackupStorageUuid());
        manager.bus.send(msg, new CloudBusCallBack(msg) {
            @Override
            public void run(MessageReply reply) {
                if (!reply.isSuccess()) {
                    failed(msgData, reply.getError());
                } else if (!((GetFileDownloadProgressReply) reply.castReply()).isCompleted()) {
                    runTrackTask(msgData);
                } else {
                    uploaded(manager, msgData, reply.castReply());
                }
            }
        });
    }

    private void failed(UploadSoftwarePackageToBackupStorageLongJobData msgData, ErrorCode error) {
        SoftwarePackageManagerImpl.logger.warn(String.format("direct upload of software package[uuid:%s] failed: %s", msgData.getSoftwarePackageUuid(), error));
        SoftwarePackageStatus status = upgrade ? SoftwarePackageStatus.UpgradePackageUploadFailed : SoftwarePackageStatus.UploadFailed;
        SQL.New(SoftwarePackageVO.class).eq(ResourceVO_.uuid, msgData.getSoftwarePackageUuid()).set(SoftwarePackageVO_.status, status.toString()).update();
    }

    private void uploaded(SoftwarePackageManagerImpl manager, UploadSoftwarePackageToBackupStorageLongJobData msgData, GetFileDownloadProgressReply progress) {
        msgData.setTrackDone(true);
        Long capacity = Q.New(BackupStorageVO.class).eq(ResourceVO_.uuid, msgData.getBackupStorageUuid()).select(BackupStorageAO_.availableCapacity).findValue();
        ReturnValueCompletion<SoftwarePackageInventory> completion = new ReturnValueCompletion<SoftwarePackageInventory>((AsyncBackup) null) {
            @Override
            public void success(SoftwarePackageInventory inv) {
                SoftwarePackageManagerImpl.logger.info(String.format("direct upload of software package[uuid:%s] finished as %s", inv.getUuid(), inv.getStatus()));
            }

            @Override
            public void fail(ErrorCode errorCode) {
                SoftwarePackageManagerImpl.logger.warn(String.format("direct upload of software package[uuid:%s] failed: %s", msgData.getSoftwarePackageUuid(), errorCode));
            }
        };

        FlowChain chain = FlowChainBuilder.newSimpleFlowChain().setName(String.format("track-upload-software-package-%s", msgData.getSoftwarePackageUuid()));
        if (upgrade) {
            SQL.New(SoftwarePackageVO.class).eq(ResourceVO_.uuid, msgData.getSoftwarePackageUuid())
                    .set(SoftwarePackageVO_.md5sum, progress.getMd5sum()).set(SoftwarePackageVO_.size, progress.getSize()).update();
            SoftwarePackageManagerImpl$21 outer = new SoftwarePackageManagerImpl$21(manager, completion, msgData);
            outer.backupStorageAvailableCapacity = capacity;
            chain.then(rollbackOnly(new SoftwarePackageManagerImpl$21$3(outer, msgData)))
                    .then(new SoftwarePackageManagerImpl$21$4(outer, msgData))
                    .then(new SoftwarePackageManagerImpl$21$5(outer, msgData))
                    .then(new SoftwarePackageManagerImpl$21$6(outer, msgData))
                    .done(new SoftwarePackageManagerImpl$21$7(outer, completion, new AsyncBackup[0], msgData, completion))
                    .error(new SoftwarePackageManagerImpl$21$8(outer, completion, new AsyncBackup[0], msgData, completion));
        } else {
            SoftwarePackageVO vo = manager.dbf.findByUuid(msgData.getSoftwarePackageUuid(), SoftwarePackageVO.class);
            vo.setMd5sum(progress.getMd5sum());
            vo.setSize(progress.getSize());
            SoftwarePackageManagerImpl$18 outer = new SoftwarePackageManagerImpl$18(manager, completion, msgData, vo);
            outer.backupStorageAvailableCapacity = capacity;
            chain.then(rollbackOnly(new SoftwarePackageDownloadFlow(outer, msgData, vo)))
                    .then(new SoftwarePackageUnzipFlow(outer, msgData, vo))
                    .then(new AdjustBsCapacityFlow(outer, msgData, vo))
                    .then(new SoftwarePackageManagerImpl$18$5(outer, msgData, vo))
                    .done(new SoftwarePackageManagerImpl$18$6(outer, completion, new AsyncBackup[0], msgData, completion, vo))
                    .error(new SoftwarePackageManagerImpl$18$7(outer, completion, new AsyncBackup[0], vo, completion));
        }
        chain.start();
    }

    /**
     * The client has already put the file on the backup storage; only the download step's rollback,
     * which deletes the file again, is still due when a later step fails.
     */
    private static Flow rollbackOnly(Flow download) {
        return new Flow() {
            @Override
            public void run(FlowTrigger trigger, Map data) {
                trigger.next();
            }

            @Override
            public void rollback(FlowRollback trigger, Map data) {
                download.rollback(trigger, data);
            }
        };
    }
}
