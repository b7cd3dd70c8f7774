/*
 * Polls the progress of a package that a client is uploading directly to a backup storage or a
 * host, about once per second, until the progress reply fails or reports completion. runTrackTask
 * picks the target and the handler for completion. track schedules one poll, and poll either
 * records a failure, schedules the next poll through track, or hands the finished reply to
 * uploaded or uploadedToHost. Those two build and start a flow chain whose outcome is only logged
 * through logResult. The upgrade flag chooses the failure status and the chain used for a backup
 * storage.
 */
package org.fenlario.softwarePackage;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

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
 * Follows a direct upload to a backup storage or a host. Once the client's transfer is complete, it
 * runs the steps that an untracked upload runs after its download (unzip, capacity check, after-upload
 * hook, or in upgrade mode the upgrade; on a host, type resolution and unzip), so the package ends in
 * the same state.
 */
public class UploadSoftwarePackageToBackupStorageTracker {
    /**
     * Delay before each single poll; if replies come back quickly, a transfer that takes 10
     * seconds is seen as complete after about 10 polls.
     */
    private static final long POLL_INTERVAL_MILLIS = 1000;

    /**
     * Read later, on reply threads, by failed (for both targets) and by uploaded, so it has to be
     * set before runTrackTask; it defaults to false.
     */
    private boolean upgrade;

    public void setUpgrade(boolean upgrade) {
        this.upgrade = upgrade;
    }

    /**
     * Tracks by the package uuid with a null host uuid; when the transfer completes, uploaded
     * receives this job data.
     */
    public void runTrackTask(UploadSoftwarePackageToBackupStorageLongJobData msgData) {
        track(msgData.getSoftwarePackageUuid(), null, msgData.getBackupStorageUuid(), (manager, progress) -> uploaded(manager, msgData, progress));
    }

    /**
     * Follows a direct upload to the job's host, whose transfer task has the package's uuid.
     */
    public void runTrackTask(UploadSoftwarePackageLongJobData msgData, String softwarePackageUuid) {
        track(softwarePackageUuid, msgData.getHostUuid(), null, (manager, progress) -> uploadedToHost(manager, msgData, softwarePackageUuid, progress));
    }

    /**
     * Schedules one poll and returns at once. A poll that finds the transfer unfinished calls
     * track again, so a tracking has one poll pending at a time and never stops on a count, only
     * on a failed or completed reply.
     */
    private void track(String uuid, String hostUuid, String backupStorageUuid, BiConsumer<SoftwarePackageManagerImpl, GetFileDownloadProgressReply> uploaded) {
        SoftwarePackageManagerImpl manager = Platform.getComponent(SoftwarePackageManagerImpl.class);
        // Even the first poll is handed over as a timed task with POLL_INTERVAL_MILLIS in
        // milliseconds, not run inline.
        manager.thdf.submitTimeoutTask(() -> poll(manager, uuid, hostUuid, backupStorageUuid, uploaded), TimeUnit.MILLISECONDS, POLL_INTERVAL_MILLIS);
    }

    private void poll(SoftwarePackageManagerImpl manager, String uuid, String hostUuid, String backupStorageUuid, BiConsumer<SoftwarePackageManagerImpl, GetFileDownloadProgressReply> uploaded) {
        // Keyed by the package uuid plus whichever of hostUuid or backupStorageUuid the caller
        // set; the other one is null.
        GetFileDownloadProgressMsg msg = manager.newDownloadProgressMsg(uuid, hostUuid, backupStorageUuid);
        manager.bus.send(msg, new CloudBusCallBack(msg) {
            @Override
            public void run(MessageReply reply) {
                // A failed reply ends the tracking: no poll is scheduled, no chain runs, and only
                // the package status changes.
                if (!reply.isSuccess()) {
                    failed(uuid, reply.getError());
                } else if (!((GetFileDownloadProgressReply) reply.castReply()).isCompleted()) {
                    // Unfinished: the same arguments go round again, one interval later.
                    track(uuid, hostUuid, backupStorageUuid, uploaded);
                } else {
                    // Completed: the handler runs once, because this branch schedules nothing
                    // further.
                    uploaded.accept(manager, reply.castReply());
                }
            }
        });
    }

    private void failed(String uuid, ErrorCode error) {
        SoftwarePackageManagerImpl.logger.warn(String.format("direct upload of software package[uuid:%s] failed: %s", uuid, error));
        // In upgrade mode the status is UpgradePackageUploadFailed, otherwise UploadFailed, and it
        // is stored as the enum's toString text.
        SoftwarePackageStatus status = upgrade ? SoftwarePackageStatus.UpgradePackageUploadFailed : SoftwarePackageStatus.UploadFailed;
        // Writes only the status of the row with this uuid; no completion is told of the failure.
        SQL.New(SoftwarePackageVO.class).eq(ResourceVO_.uuid, uuid).set(SoftwarePackageVO_.status, status.toString()).update();
    }

    /**
     * This completion only logs the result; nothing goes back to an API caller from here.
     */
    private static ReturnValueCompletion<SoftwarePackageInventory> logResult(String uuid) {
        return new ReturnValueCompletion<SoftwarePackageInventory>((AsyncBackup) null) {
            @Override
            public void success(SoftwarePackageInventory inv) {
                // Success logs the uuid and status taken from the inventory, while fail logs the
                // uuid captured when the completion was made.
                SoftwarePackageManagerImpl.logger.info(String.format("direct upload of software package[uuid:%s] finished as %s", inv.getUuid(), inv.getStatus()));
            }

            @Override
            public void fail(ErrorCode errorCode) {
                SoftwarePackageManagerImpl.logger.warn(String.format("direct upload of software package[uuid:%s] failed: %s", uuid, errorCode));
            }
        };
    }

    /**
     * Runs the host chain's steps after the download: type resolution and unzip, then the done or
     * error handler, which end the package Uploaded or UploadFailed.
     */
    private void uploadedToHost(SoftwarePackageManagerImpl manager, UploadSoftwarePackageLongJobData msgData, String uuid, GetFileDownloadProgressReply progress) {
        // Set before the chain is even built, so it is already true while the steps run, whether
        // they succeed or fail.
        msgData.setTrackDone(true);
        // md5sum and size from the progress reply are set only on this loaded entity, and the same
        // vo object is given to the step and both handlers.
        SoftwarePackageVO vo = manager.dbf.findByUuid(uuid, SoftwarePackageVO.class);
        vo.setMd5sum(progress.getMd5sum());
        vo.setSize(progress.getSize());
        ReturnValueCompletion<SoftwarePackageInventory> completion = logResult(uuid);
        // The step and the handlers are each built with outer as their first argument, so they
        // share its manager, completion, job data and vo.
        SoftwarePackageManagerImpl$6 outer = new SoftwarePackageManagerImpl$6(manager, completion, msgData, vo);
        // One step, then done or error; the name embeds the uuid, as in
        // track-upload-software-package-<uuid>.
        FlowChainBuilder.newSimpleFlowChain().setName(String.format("track-upload-software-package-%s", uuid))
                .then(new SoftwarePackageManagerImpl$7$2(outer, msgData, vo))
                .done(new SoftwarePackageManagerImpl$7$3(outer, completion, new AsyncBackup[0], msgData, completion, vo))
                .error(new SoftwarePackageManagerImpl$7$4(outer, completion, new AsyncBackup[0], vo, completion))
                .start();
    }

    private void uploaded(SoftwarePackageManagerImpl manager, UploadSoftwarePackageToBackupStorageLongJobData msgData, GetFileDownloadProgressReply progress) {
        // Set in both modes before anything is fetched or any step is added.
        msgData.setTrackDone(true);
        // Fetched once here and placed on outer in either branch before the chain starts, so the
        // steps see this value and not a later one.
        Long capacity = Q.New(BackupStorageVO.class).eq(ResourceVO_.uuid, msgData.getBackupStorageUuid()).select(BackupStorageAO_.availableCapacity).findValue();
        ReturnValueCompletion<SoftwarePackageInventory> completion = logResult(msgData.getSoftwarePackageUuid());

        FlowChain chain = FlowChainBuilder.newSimpleFlowChain().setName(String.format("track-upload-software-package-%s", msgData.getSoftwarePackageUuid()));
        // Upgrade mode writes md5sum and size straight to the row, while the other branch only
        // sets them on a loaded entity.
        if (upgrade) {
            SQL.New(SoftwarePackageVO.class).eq(ResourceVO_.uuid, msgData.getSoftwarePackageUuid())
                    .set(SoftwarePackageVO_.md5sum, progress.getMd5sum()).set(SoftwarePackageVO_.size, progress.getSize()).update();
            SoftwarePackageManagerImpl$21 outer = new SoftwarePackageManagerImpl$21(manager, completion, msgData);
            outer.backupStorageAvailableCapacity = capacity;
            // Steps run in the order added; wrapping SoftwarePackageManagerImpl$21$3 in
            // rollbackOnly means it adds only its rollback.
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
            // SoftwarePackageDownloadFlow comes first so that its rollback sits under
            // SoftwarePackageUnzipFlow, AdjustBsCapacityFlow and SoftwarePackageManagerImpl$18$5.
            chain.then(rollbackOnly(new SoftwarePackageDownloadFlow(outer, msgData, vo)))
                    .then(new SoftwarePackageUnzipFlow(outer, msgData, vo))
                    .then(new AdjustBsCapacityFlow(outer, msgData, vo))
                    .then(new SoftwarePackageManagerImpl$18$5(outer, msgData, vo))
                    .done(new SoftwarePackageManagerImpl$18$6(outer, completion, new AsyncBackup[0], msgData, completion, vo))
                    .error(new SoftwarePackageManagerImpl$18$7(outer, completion, new AsyncBackup[0], vo, completion));
        }
        // Started once, after either branch has added its steps and handlers; no step runs before
        // this call.
        chain.start();
    }

    /**
     * The client has already put the file on the backup storage; only the download step's rollback,
     * which deletes the file again, is still due when a later step fails.
     */
    private static Flow rollbackOnly(Flow download) {
        // The wrapped flow's run is never called; only rollback reaches it.
        return new Flow() {
            @Override
            public void run(FlowTrigger trigger, Map data) {
                // Goes straight on to the next step and leaves the data map untouched.
                trigger.next();
            }

            @Override
            public void rollback(FlowRollback trigger, Map data) {
                // Hands over the same trigger and data map that the chain passed in.
                download.rollback(trigger, data);
            }
        };
    }
}
