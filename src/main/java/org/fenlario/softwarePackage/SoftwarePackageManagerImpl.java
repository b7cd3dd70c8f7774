/*
 * Software-package service on the message bus. handleMessage passes each known message type to its
 * own handler and throws on any other. The handlers upload a package to a host or to a backup
 * storage, either plainly or as an upgrade, and an upgrade can be a first run or a rerun. They
 * also install and uninstall through extensions picked by package type, delete a package's files
 * from a backup storage host, report direct-upload progress and measure a directory. All handlers
 * but the API clean run inside MessageSafeAspect's around advice. API install, uninstall, upload
 * and upgrade requests are queued as chain tasks, and the multi-step jobs run as named share flow
 * chains over one SoftwarePackageVO.
 */
package org.fenlario.softwarePackage;

import static org.fenlario.core.Platform.operr;
import static org.fenlario.utils.CollectionDSL.e;
import static org.fenlario.utils.CollectionDSL.map;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import org.apache.commons.lang.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.MessageSafeAspect;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.plugin.PluginRegistry;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.core.workflow.FlowChainBuilder;
import org.fenlario.header.Service;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.While;
import org.fenlario.header.host.GetFileDownloadProgressMsg;
import org.fenlario.header.message.Message;
import org.fenlario.header.storage.backup.DeleteFilesOnBackupStorageHostMsg;
import org.fenlario.softwarePackage.header.*;
import org.fenlario.tag.PatternedSystemTag;
import org.fenlario.tag.SystemTagCreator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The software-package service: takes the module's messages from the bus and runs each job.
 */
public class SoftwarePackageManagerImpl implements Service {
    static final Logger logger = LoggerFactory.getLogger(SoftwarePackageManagerImpl.class);
    public static final String SERVICE_ID = "softwarePackage";

    /**
     * These are package-visible so the callback classes can reach them, for example
     * owner.manager.pluginRgty in the install step and task.manager.bus in the uninstall
     * completion.
     */
    final CloudBus bus;
    final DatabaseFacade dbf;
    final PluginRegistry pluginRgty;
    final ThreadFacade thdf;

    /**
     * There is one static join-point part for each advised method: the handlers, the workers and
     * the three static access methods. Each records the method's name, declaring type, parameter
     * types and parameter names, so the advice can tell which method it wraps.
     */
    private static final JoinPoint.StaticPart ajc$tjp_0, ajc$tjp_1, ajc$tjp_2, ajc$tjp_3, ajc$tjp_4, ajc$tjp_5, ajc$tjp_6, ajc$tjp_7,
            ajc$tjp_8, ajc$tjp_9, ajc$tjp_10, ajc$tjp_11, ajc$tjp_12, ajc$tjp_13, ajc$tjp_14, ajc$tjp_15, ajc$tjp_16, ajc$tjp_17,
            ajc$tjp_18, ajc$tjp_19, ajc$tjp_20, ajc$tjp_21, ajc$tjp_22, ajc$tjp_23;

    static {
        // self, h and lj shorten the type names in the signatures below. lj is the parameter list
        // shared by the three backup-storage upload workers.
        String self = "org.fenlario.softwarePackage.SoftwarePackageManagerImpl";
        String h = "org.fenlario.softwarePackage.header.";
        String lj = "org.fenlario.softwarePackage.UploadSoftwarePackageToBackupStorageLongJobData:org.fenlario.header.core.ReturnValueCompletion";
        Factory f = new Factory("SoftwarePackageManagerImpl.java", SoftwarePackageManagerImpl.class);
        ajc$tjp_0 = f.makeSJP("method-execution", f.makeMethodSig("2", "handle", self, h + "APIUploadSoftwarePackageMsg", "msg", "", "void"), 0);
        ajc$tjp_1 = f.makeSJP("method-execution", f.makeMethodSig("2", "handle", self, h + "UploadSoftwarePackageMsg", "msg", "", "void"), 0);
        ajc$tjp_2 = f.makeSJP("method-execution", f.makeMethodSig("2", "uploadSoftwarePackage", self, "org.fenlario.softwarePackage.UploadSoftwarePackageLongJobData:org.fenlario.header.core.ReturnValueCompletion", "msgData:completion", "", "void"), 0);
        ajc$tjp_3 = f.makeSJP("method-execution", f.makeMethodSig("2", "handle", self, h + "CleanSoftwarePackageMsg", "msg", "", "void"), 0);
        ajc$tjp_4 = f.makeSJP("method-execution", f.makeMethodSig("2", "handle", self, h + "APIGetUploadSoftwarePackageJobDetailsMsg", "msg", "", "void"), 0);
        ajc$tjp_5 = f.makeSJP("method-execution", f.makeMethodSig("2", "handle", self, h + "APIGetDirectoryUsageMsg", "msg", "", "void"), 0);
        ajc$tjp_6 = f.makeSJP("method-execution", f.makeMethodSig("2", "handle", self, h + "APIInstallSoftwarePackageMsg", "msg", "", "void"), 0);
        ajc$tjp_7 = f.makeSJP("method-execution", f.makeMethodSig("0", "installSoftwarePackage", self, h + "APIInstallSoftwarePackageMsg:org.fenlario.header.core.Completion", "msg:completion", "", "void"), 0);
        ajc$tjp_8 = f.makeSJP("method-execution", f.makeMethodSig("2", "handle", self, h + "APIUninstallSoftwarePackageMsg", "msg", "", "void"), 0);
        ajc$tjp_9 = f.makeSJP("method-execution", f.makeMethodSig("2", "uninstallSoftwarePackage", self, h + "APIUninstallSoftwarePackageMsg:org.fenlario.header.core.Completion", "msg:completion", "", "void"), 0);
        ajc$tjp_10 = f.makeSJP("method-execution", f.makeMethodSig("2", "handle", self, h + "APIUploadSoftwarePackageToBackupStorageMsg", "msg", "", "void"), 0);
        ajc$tjp_11 = f.makeSJP("method-execution", f.makeMethodSig("2", "handle", self, h + "UploadSoftwarePackageToBackupStorageMsg", "msg", "", "void"), 0);
        ajc$tjp_12 = f.makeSJP("method-execution", f.makeMethodSig("2", "uploadSoftwarePackageToBackupStorage", self, lj, "msgData:completion", "", "void"), 0);
        ajc$tjp_13 = f.makeSJP("method-execution", f.makeMethodSig("2", "handle", self, h + "APIUploadAndExecuteSoftwareUpgradePackageMsg", "msg", "", "void"), 0);
        ajc$tjp_14 = f.makeSJP("method-execution", f.makeMethodSig("2", "handle", self, h + "UploadAndExecuteSoftwareUpgradePackageMsg", "msg", "", "void"), 0);
        ajc$tjp_15 = f.makeSJP("method-execution", f.makeMethodSig("2", "uploadAndExecuteSoftwareUpgradePackage", self, lj, "msgData:completion", "", "void"), 0);
        ajc$tjp_16 = f.makeSJP("method-execution", f.makeMethodSig("2", "reUploadAndExecuteSoftwareUpgradePackage", self, lj, "msgData:completion", "", "void"), 0);
        ajc$tjp_17 = f.makeSJP("method-execution", f.makeMethodSig("2", "handle", self, h + "APICleanUpgradeSoftwarePackageMsg", "msg", "", "void"), 0);
        ajc$tjp_18 = f.makeSJP("method-execution", f.makeMethodSig("2", "handle", self, h + "CleanUpgradeSoftwarePackageMsg", "msg", "", "void"), 0);
        ajc$tjp_19 = f.makeSJP("method-execution", f.makeMethodSig("2", "doCleanUpgradePackage", self, "java.lang.String:org.fenlario.header.core.Completion", "uuid:completion", "", "void"), 0);
        ajc$tjp_20 = f.makeSJP("method-execution", f.makeMethodSig("2", "doCleanUpgradePackage", self, h + "SoftwarePackageVO:java.lang.String:java.lang.String:java.lang.String:java.lang.String:org.fenlario.header.core.Completion", "vo:backupStorageUuid:backupStorageHostUuid:installPath:unzipInstallPath:completion", "", "void"), 0);
        // The access methods are static and take the service as their first argument, so arg0 is
        // the service and their real parameters follow it.
        ajc$tjp_21 = f.makeSJP("method-execution", f.makeMethodSig("1008", "access$1", self, self + ":org.fenlario.softwarePackage.UploadSoftwarePackageLongJobData:org.fenlario.header.core.ReturnValueCompletion", "arg0:arg1:arg2", "", "void"), 0);
        ajc$tjp_22 = f.makeSJP("method-execution", f.makeMethodSig("1008", "access$3", self, self + ":" + h + "APIInstallSoftwarePackageMsg:org.fenlario.header.core.Completion", "arg0:arg1:arg2", "", "void"), 0);
        ajc$tjp_23 = f.makeSJP("method-execution", f.makeMethodSig("1008", "access$4", self, self + ":" + h + "APIUninstallSoftwarePackageMsg:org.fenlario.header.core.Completion", "arg0:arg1:arg2", "", "void"), 0);
    }

    public SoftwarePackageManagerImpl(CloudBus bus, DatabaseFacade dbf, PluginRegistry pluginRgty, ThreadFacade thdf) {
        this.bus = bus;
        this.dbf = dbf;
        this.pluginRgty = pluginRgty;
        this.thdf = thdf;
    }

    @Override
    public String getId() {
        return SERVICE_ID;
    }

    @Override
    public boolean start() {
        Platform.registerComponent(this);
        // Both extension kinds are indexed by the type they report. That type is the key the
        // install step and getEstimatedImageSize later pass to getExtensionFromMap.
        pluginRgty.saveExtensionAsMap(SoftwarePackageExtensionPoint.class, ext -> ((SoftwarePackageExtensionPoint) ext).getSoftwarePackageType());
        pluginRgty.saveExtensionAsMap(UploadSoftwarePackageToBackupStorageExtensionPoint.class, ext -> ((UploadSoftwarePackageToBackupStorageExtensionPoint) ext).getSoftwarePackageType());
        return true;
    }

    @Override
    public boolean stop() {
        // There is nothing to release on stop.
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each message class has its own private overload of handle, and the cast chooses which
        // one runs.
        if (msg instanceof APIUploadSoftwarePackageMsg) {
            handle((APIUploadSoftwarePackageMsg) msg);
        } else if (msg instanceof UploadSoftwarePackageMsg) {
            handle((UploadSoftwarePackageMsg) msg);
        } else if (msg instanceof APIUploadSoftwarePackageToBackupStorageMsg) {
            handle((APIUploadSoftwarePackageToBackupStorageMsg) msg);
        } else if (msg instanceof UploadSoftwarePackageToBackupStorageMsg) {
            handle((UploadSoftwarePackageToBackupStorageMsg) msg);
        } else if (msg instanceof APIGetUploadSoftwarePackageJobDetailsMsg) {
            handle((APIGetUploadSoftwarePackageJobDetailsMsg) msg);
        } else if (msg instanceof APIGetDirectoryUsageMsg) {
            handle((APIGetDirectoryUsageMsg) msg);
        } else if (msg instanceof APIInstallSoftwarePackageMsg) {
            handle((APIInstallSoftwarePackageMsg) msg);
        } else if (msg instanceof APIUninstallSoftwarePackageMsg) {
            handle((APIUninstallSoftwarePackageMsg) msg);
        } else if (msg instanceof APIUploadAndExecuteSoftwareUpgradePackageMsg) {
            handle((APIUploadAndExecuteSoftwareUpgradePackageMsg) msg);
        } else if (msg instanceof UploadAndExecuteSoftwareUpgradePackageMsg) {
            handle((UploadAndExecuteSoftwareUpgradePackageMsg) msg);
        } else if (msg instanceof APICleanSoftwarePackageMsg) {
            handle((APICleanSoftwarePackageMsg) msg);
        } else if (msg instanceof CleanSoftwarePackageMsg) {
            handle((CleanSoftwarePackageMsg) msg);
        } else if (msg instanceof APICleanUpgradeSoftwarePackageMsg) {
            handle((APICleanUpgradeSoftwarePackageMsg) msg);
        } else if (msg instanceof CleanUpgradeSoftwarePackageMsg) {
            handle((CleanUpgradeSoftwarePackageMsg) msg);
        } else {
            // Any other message is rejected by throwing rather than by a reply.
            throw new IllegalArgumentException(String.format("unknown message %s", msg.getClass().getName()));
        }
    }

    private static String newUuid() {
        // A random UUID without its hyphens, 32 hex characters:
        // 1b4e28ba-2fa1-11d2-883f-0016d3cca427 becomes 1b4e28ba2fa111d2883f0016d3cca427.
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String fileNameOf(String url) {
        String name = StringUtils.substringAfterLast(url, "/");
        return StringUtils.isEmpty(name) ? "software-package" : name;
    }

    // upload to a host

    private void handle(APIUploadSoftwarePackageMsg msg) {
        // The join point holds this and msg. The advice gets a closure over this, msg and the join
        // point, and the work itself sits in handle_aroundBody0. Every advised method below
        // follows this same pattern.
        JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, msg);
        MessageSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_MessageSafeAspect$1$c3a0bbae(new SoftwarePackageManagerImpl$AjcClosure1(new Object[]{this, msg, jp}));
    }

    static final void handle_aroundBody0(SoftwarePackageManagerImpl ajc$this, APIUploadSoftwarePackageMsg msg, JoinPoint jp) {
        // The API upload is queued rather than run at once. msg goes in the async backup position
        // and again as the message the task handles.
        ajc$this.thdf.chainSubmit(new SoftwarePackageManagerImpl$4(ajc$this, msg, new AsyncBackup[0], msg));
    }

    private void handle(UploadSoftwarePackageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_1, this, this, msg);
        MessageSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_MessageSafeAspect$1$c3a0bbae(new SoftwarePackageManagerImpl$AjcClosure3(new Object[]{this, msg, jp}));
    }

    static final void handle_aroundBody2(SoftwarePackageManagerImpl ajc$this, UploadSoftwarePackageMsg msg, JoinPoint jp) {
        // The internal request is turned into job data and answered by a $5 completion. That
        // completion replies on the bus with either the inventory or the error, and no task queue
        // is involved.
        ajc$this.uploadPackage(UploadSoftwarePackageLongJobData.buildFileLongJobDataFromApiMsg(msg),
                new SoftwarePackageManagerImpl$5(ajc$this, msg, new AsyncBackup[0], new UploadSoftwarePackageReply(), msg));
    }

    void uploadPackage(UploadSoftwarePackageLongJobData msgData, ReturnValueCompletion<SoftwarePackageInventory> completion) {
        // Goes through access$1, so MessageSafeAspect's advice wraps both the static access and
        // uploadSoftwarePackage.
        access$1(this, msgData, completion);
    }

    static void access$1(SoftwarePackageManagerImpl impl, UploadSoftwarePackageLongJobData msgData, ReturnValueCompletion completion) {
        // access$1 is static, so the join point has no this or target, and the service travels as
        // the first argument.
        JoinPoint jp = Factory.makeJP(ajc$tjp_21, null, null, new Object[]{impl, msgData, completion});
        MessageSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_MessageSafeAspect$1$c3a0bbae(new SoftwarePackageManagerImpl$AjcClosure47(new Object[]{impl, msgData, completion, jp}));
    }

    static final void access$1_aroundBody46(SoftwarePackageManagerImpl impl, UploadSoftwarePackageLongJobData msgData, ReturnValueCompletion completion, JoinPoint jp) {
        impl.uploadSoftwarePackage(msgData, completion);
    }

    private void uploadSoftwarePackage(UploadSoftwarePackageLongJobData msgData, ReturnValueCompletion completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_2, this, this, msgData, completion);
        MessageSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_MessageSafeAspect$1$c3a0bbae(new SoftwarePackageManagerImpl$AjcClosure5(new Object[]{this, msgData, completion, jp}));
    }

    static final void uploadSoftwarePackage_aroundBody4(SoftwarePackageManagerImpl ajc$this, UploadSoftwarePackageLongJobData msgData, ReturnValueCompletion completion, JoinPoint jp) {
        SoftwarePackageVO vo = new SoftwarePackageVO();
        vo.setUuid(newUuid());
        vo.setName(msgData.getName());
        vo.setType(msgData.getType());
        vo.setStatus(SoftwarePackageStatus.Uploading.toString());
        vo.setInstallPath(msgData.getInstallPath() != null ? msgData.getInstallPath()
                : String.format("/software-package/%s/%s", vo.getUuid(), fileNameOf(msgData.getUrl())));
        // The record is persisted in status Uploading before the chain starts, and the chain's
        // steps and handlers get this same object.
        ajc$this.dbf.persist(vo);
        // The chain is named by the new uuid. $6 holds the completion, the job data and the
        // record.
        FlowChainBuilder.newShareFlowChain().setName(String.format("upload-software-package-%s", vo.getUuid()))
                .then(new SoftwarePackageManagerImpl$6(ajc$this, completion, msgData, vo)).start();
    }

    // clean a package

    private void handle(APICleanSoftwarePackageMsg msg) {
        APICleanSoftwarePackageEvent event = new APICleanSoftwarePackageEvent(msg.getId());
        // This handler calls cleanSoftwarePackage directly and answers through a $7 completion
        // that holds the event built from the message id.
        cleanSoftwarePackage(msg.getUuid(), new SoftwarePackageManagerImpl$7(this, msg, new AsyncBackup[0], event));
    }

    private void handle(CleanSoftwarePackageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_3, this, this, msg);
        MessageSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_MessageSafeAspect$1$c3a0bbae(new SoftwarePackageManagerImpl$AjcClosure11(new Object[]{this, msg, jp}));
    }

    static final void handle_aroundBody10(SoftwarePackageManagerImpl ajc$this, CleanSoftwarePackageMsg msg, JoinPoint jp) {
        // The internal variant answers through $9 with a CleanSoftwarePackageReply.
        ajc$this.cleanSoftwarePackage(msg.getUuid(), new SoftwarePackageManagerImpl$9(ajc$this, msg, new AsyncBackup[0], msg, new CleanSoftwarePackageReply()));
    }

    private void cleanSoftwarePackage(String uuid, Completion completion) {
        SoftwarePackageVO vo = dbf.findByUuid(uuid, SoftwarePackageVO.class);
        // A missing record fails with not found before any tag is read or any message is sent.
        if (vo == null) {
            completion.fail(operr("software package[uuid:%s] not found", uuid));
            return;
        }

        // The backup storage and its host come from system tags on the package. When the backup
        // storage token is null, deleteSoftwarePackageFiles succeeds at once without sending
        // anything. $8 receives the record and the completion.
        deleteSoftwarePackageFiles(SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_UUID.getTokenByResourceUuid(uuid, "backupStorageUuid"),
                SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_HOST_UUID.getTokenByResourceUuid(uuid, "backupStorageHostUuid"),
                Arrays.asList(vo.getInstallPath(), vo.getUnzipInstallPath()),
                new SoftwarePackageManagerImpl$8(this, completion, new AsyncBackup[0], vo, completion));
    }

    private void deleteSoftwarePackageFiles(String bsUuid, String bsHostUuid, List<String> paths, Completion completion) {
        DeleteFilesOnBackupStorageHostMsg dmsg = new DeleteFilesOnBackupStorageHostMsg();
        dmsg.setBackupStorageUuid(bsUuid);
        dmsg.setBackupStorageHostUuid(bsHostUuid);
        // Null paths are dropped, so the list [a, null] gives the single path a.
        paths.stream().filter(p -> p != null).forEach(dmsg.getFilePaths()::add);
        // a package that was never stored on a backup storage has no files there
        if (bsUuid == null || dmsg.getFilePaths().isEmpty()) {
            // The completion succeeds on the calling thread, with no message sent, when there is
            // no backup storage or no path left to delete.
            completion.success();
            return;
        }

        // The message is routed to the backup storage service by bsUuid. bsHostUuid only travels
        // inside the message.
        bus.makeTargetServiceIdByResourceUuid(dmsg, "storage.backup", bsUuid);
        // $10 passes success, or the host's error, straight to completion.
        bus.send(dmsg, new SoftwarePackageManagerImpl$10(this, completion, new AsyncBackup[0], completion));
    }

    // direct upload progress and directory usage

    private void handle(APIGetUploadSoftwarePackageJobDetailsMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_4, this, this, msg);
        MessageSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_MessageSafeAspect$1$c3a0bbae(new SoftwarePackageManagerImpl$AjcClosure13(new Object[]{this, msg, jp}));
    }

    static final void handle_aroundBody12(SoftwarePackageManagerImpl ajc$this, APIGetUploadSoftwarePackageJobDetailsMsg msg, JoinPoint jp) {
        // One reply collects the details of every job that has an upload URL tag. Each such job
        // sends a progress query, and UploadJobDetailsCallBack gets the detail, the shared reply
        // and whileCompletion. After the loop, UploadJobDetailsDoneCompletion gets msg and reply.
        APIGetUploadSoftwarePackageJobDetailsReply reply = new APIGetUploadSoftwarePackageJobDetailsReply();
        new While<>(msg.getJobUuids()).each((jobUuid, whileCompletion) -> {
            // only a direct upload has a transfer to follow
            if (!SoftwarePackageSystemTags.UPLOAD_URL.hasTag(jobUuid)) {
                whileCompletion.done();
                return;
            }

            JobDetails detail = new JobDetails();
            detail.setJobUuid(jobUuid);
            String bsUuid = SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_UUID.getTokenByResourceUuid(jobUuid, "backupStorageUuid");
            // No host uuid is known here. So without a backup storage tag the query is routed to
            // the host service by the job uuid itself: job j1 with no tag is addressed by j1.
            GetFileDownloadProgressMsg gmsg = ajc$this.newDownloadProgressMsg(jobUuid, null, bsUuid);
            ajc$this.bus.send(gmsg, new UploadJobDetailsCallBack(ajc$this, msg, new AsyncBackup[0], detail, reply, whileCompletion));
        }).run(new UploadJobDetailsDoneCompletion(ajc$this, msg, new AsyncBackup[0], msg, reply));
    }

    private void handle(APIGetDirectoryUsageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_5, this, this, msg);
        MessageSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_MessageSafeAspect$1$c3a0bbae(new SoftwarePackageManagerImpl$AjcClosure15(new Object[]{this, msg, jp}));
    }

    static final void handle_aroundBody14(SoftwarePackageManagerImpl ajc$this, APIGetDirectoryUsageMsg msg, JoinPoint jp) {
        APIGetDirectoryUsageReply reply = new APIGetDirectoryUsageReply();
        // defaultString turns a null path into an empty one, because Paths.get would throw on
        // null. An empty path would resolve to the working directory, which is a directory, so the
        // isEmpty check below rejects it first as not found.
        Path dir = Paths.get(StringUtils.defaultString(msg.getDirectoryPath()));
        if (StringUtils.isEmpty(msg.getDirectoryPath()) || !Files.isDirectory(dir)) {
            reply.setError(operr("directory[%s] not found", msg.getDirectoryPath()));
        } else {
            try (Stream<Path> files = Files.walk(dir)) {
                // Adds up the byte lengths of the regular files anywhere under dir, while
                // directories add nothing. For example, files of 100 and 250 bytes give 350. The
                // stream is closed by try-with-resources.
                reply.setUsedSize(files.map(Path::toFile).filter(File::isFile).mapToLong(File::length).sum());
            } catch (IOException | UncheckedIOException ex) {
                reply.setError(operr("failed to count the usage of directory[%s]: %s", msg.getDirectoryPath(), ex.getMessage()));
            }
        }
        // The same reply goes out from every branch above, carrying either the size or the error.
        ajc$this.bus.reply(msg, reply);
    }

    // install and uninstall

    private void handle(APIInstallSoftwarePackageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_6, this, this, msg);
        MessageSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_MessageSafeAspect$1$c3a0bbae(new SoftwarePackageManagerImpl$AjcClosure17(new Object[]{this, msg, jp}));
    }

    static final void handle_aroundBody16(SoftwarePackageManagerImpl ajc$this, APIInstallSoftwarePackageMsg msg, JoinPoint jp) {
        // Install requests are queued through InstallSoftwarePackageChainTask, with msg in the
        // async backup position.
        ajc$this.thdf.chainSubmit(new InstallSoftwarePackageChainTask(ajc$this, msg, new AsyncBackup[0], msg));
    }

    void installSoftwarePackage(APIInstallSoftwarePackageMsg msg, Completion completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_7, this, this, msg, completion);
        MessageSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_MessageSafeAspect$1$c3a0bbae(new SoftwarePackageManagerImpl$AjcClosure19(new Object[]{this, msg, completion, jp}));
    }

    static final void installSoftwarePackage_aroundBody18(SoftwarePackageManagerImpl ajc$this, APIInstallSoftwarePackageMsg msg, Completion completion, JoinPoint jp) {
        SoftwarePackageVO vo = ajc$this.dbf.findByUuid(msg.getUuid(), SoftwarePackageVO.class);
        // A missing package fails with not found before any chain is built.
        if (vo == null) {
            completion.fail(operr("software package[uuid:%s] not found", msg.getUuid()));
            return;
        }

        // Chain $13 runs the installation check and the extension's install. Its done handler then
        // marks the package Installed.
        FlowChainBuilder.newShareFlowChain().setName(String.format("install-software-package-%s", vo.getUuid()))
                .then(new SoftwarePackageManagerImpl$13(ajc$this, completion, vo)).start();
    }

    /**
     * Static access method that takes the service explicitly. Both it and installSoftwarePackage
     * are advised, so entering here wraps the install in the advice twice.
     */
    static void access$3(SoftwarePackageManagerImpl impl, APIInstallSoftwarePackageMsg msg, Completion completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_22, null, null, new Object[]{impl, msg, completion});
        MessageSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_MessageSafeAspect$1$c3a0bbae(new SoftwarePackageManagerImpl$AjcClosure49(new Object[]{impl, msg, completion, jp}));
    }

    static final void access$3_aroundBody48(SoftwarePackageManagerImpl impl, APIInstallSoftwarePackageMsg msg, Completion completion, JoinPoint jp) {
        impl.installSoftwarePackage(msg, completion);
    }

    private void handle(APIUninstallSoftwarePackageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_8, this, this, msg);
        MessageSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_MessageSafeAspect$1$c3a0bbae(new SoftwarePackageManagerImpl$AjcClosure21(new Object[]{this, msg, jp}));
    }

    static final void handle_aroundBody20(SoftwarePackageManagerImpl ajc$this, APIUninstallSoftwarePackageMsg msg, JoinPoint jp) {
        // Uninstall requests are queued through $14. $14$1, built with that task and the queue's
        // chain, publishes the event and then frees the queue.
        ajc$this.thdf.chainSubmit(new SoftwarePackageManagerImpl$14(ajc$this, msg, new AsyncBackup[0], msg));
    }

    static void access$4(SoftwarePackageManagerImpl impl, APIUninstallSoftwarePackageMsg msg, Completion completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_23, null, null, new Object[]{impl, msg, completion});
        MessageSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_MessageSafeAspect$1$c3a0bbae(new SoftwarePackageManagerImpl$AjcClosure51(new Object[]{impl, msg, completion, jp}));
    }

    static final void access$4_aroundBody50(SoftwarePackageManagerImpl impl, APIUninstallSoftwarePackageMsg msg, Completion completion, JoinPoint jp) {
        impl.uninstallSoftwarePackage(msg, completion);
    }

    private void uninstallSoftwarePackage(APIUninstallSoftwarePackageMsg msg, Completion completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_9, this, this, msg, completion);
        MessageSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_MessageSafeAspect$1$c3a0bbae(new SoftwarePackageManagerImpl$AjcClosure23(new Object[]{this, msg, completion, jp}));
    }

    static final void uninstallSoftwarePackage_aroundBody22(SoftwarePackageManagerImpl ajc$this, APIUninstallSoftwarePackageMsg msg, Completion completion, JoinPoint jp) {
        SoftwarePackageVO vo = ajc$this.dbf.findByUuid(msg.getUuid(), SoftwarePackageVO.class);
        // A missing package fails with not found before any chain is built.
        if (vo == null) {
            completion.fail(operr("software package[uuid:%s] not found", msg.getUuid()));
            return;
        }

        // Uninstall chain $15 gets the completion and the found record.
        FlowChainBuilder.newShareFlowChain().setName(String.format("uninstall-software-package-%s", vo.getUuid()))
                .then(new SoftwarePackageManagerImpl$15(ajc$this, completion, vo)).start();
    }

    // upload to a backup storage, plain or as an upgrade

    private void handle(APIUploadSoftwarePackageToBackupStorageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_10, this, this, msg);
        MessageSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_MessageSafeAspect$1$c3a0bbae(new SoftwarePackageManagerImpl$AjcClosure25(new Object[]{this, msg, jp}));
    }

    static final void handle_aroundBody24(SoftwarePackageManagerImpl ajc$this, APIUploadSoftwarePackageToBackupStorageMsg msg, JoinPoint jp) {
        // API uploads to a backup storage are queued through $16.
        ajc$this.thdf.chainSubmit(new SoftwarePackageManagerImpl$16(ajc$this, msg, new AsyncBackup[0], msg));
    }

    private void handle(UploadSoftwarePackageToBackupStorageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_11, this, this, msg);
        MessageSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_MessageSafeAspect$1$c3a0bbae(new SoftwarePackageManagerImpl$AjcClosure27(new Object[]{this, msg, jp}));
    }

    static final void handle_aroundBody26(SoftwarePackageManagerImpl ajc$this, UploadSoftwarePackageToBackupStorageMsg msg, JoinPoint jp) {
        // The internal request becomes job data and is answered by $17 with an
        // UploadSoftwarePackageToBackupStorageReply.
        ajc$this.doUploadSoftwarePackageToBackupStorageTask(UploadSoftwarePackageToBackupStorageLongJobData.buildFileLongJobDataFromApiMsg(msg),
                new SoftwarePackageManagerImpl$17(ajc$this, msg, new AsyncBackup[0], new UploadSoftwarePackageToBackupStorageReply(), msg));
    }

    static void access$5(SoftwarePackageManagerImpl impl, UploadSoftwarePackageToBackupStorageLongJobData msgData, ReturnValueCompletion<SoftwarePackageInventory> completion) {
        // Goes straight to the dispatcher. Unlike access$1, access$3 and access$4, it builds no
        // join point.
        impl.doUploadSoftwarePackageToBackupStorageTask(msgData, completion);
    }

    void doUploadSoftwarePackageToBackupStorageTask(UploadSoftwarePackageToBackupStorageLongJobData msgData, ReturnValueCompletion<SoftwarePackageInventory> completion) {
        // Chooses one of three workers: a non-upgrade does a plain upload, an upgrade marked
        // reexecute is rerun, and any other upgrade is a first run. isReexecute is read only for
        // upgrades.
        if (!msgData.isUpgrade()) {
            uploadSoftwarePackageToBackupStorage(msgData, completion);
        } else if (msgData.isReexecute()) {
            reUploadAndExecuteSoftwareUpgradePackage(msgData, completion);
        } else {
            uploadAndExecuteSoftwareUpgradePackage(msgData, completion);
        }
    }

    private void uploadSoftwarePackageToBackupStorage(UploadSoftwarePackageToBackupStorageLongJobData msgData, ReturnValueCompletion completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_12, this, this, msgData, completion);
        MessageSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_MessageSafeAspect$1$c3a0bbae(new SoftwarePackageManagerImpl$AjcClosure29(new Object[]{this, msgData, completion, jp}));
    }

    static final void uploadSoftwarePackageToBackupStorage_aroundBody28(SoftwarePackageManagerImpl ajc$this, UploadSoftwarePackageToBackupStorageLongJobData msgData, ReturnValueCompletion completion, JoinPoint jp) {
        SoftwarePackageVO vo = new SoftwarePackageVO();
        vo.setUuid(newUuid());
        vo.setName(msgData.getName());
        vo.setType(msgData.getType());
        vo.setStatus(SoftwarePackageStatus.Uploading.toString());
        if (msgData.getInstallPath() == null) {
            msgData.setInstallPath(String.format("/software-package/%s/%s", vo.getUuid(), fileNameOf(msgData.getUrl())));
        }
        vo.setInstallPath(msgData.getInstallPath());
        msgData.setSoftwarePackageUuid(vo.getUuid());
        ajc$this.dbf.persist(vo);
        // Chain $18 gets the completion, the job data and the persisted record.
        FlowChainBuilder.newShareFlowChain().setName(String.format("upload-software-package-%s-to-backup-storage", vo.getUuid()))
                .then(new SoftwarePackageManagerImpl$18(ajc$this, completion, msgData, vo)).start();
    }

    private void handle(APIUploadAndExecuteSoftwareUpgradePackageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_13, this, this, msg);
        MessageSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_MessageSafeAspect$1$c3a0bbae(new SoftwarePackageManagerImpl$AjcClosure31(new Object[]{this, msg, jp}));
    }

    static final void handle_aroundBody30(SoftwarePackageManagerImpl ajc$this, APIUploadAndExecuteSoftwareUpgradePackageMsg msg, JoinPoint jp) {
        // API upgrade requests are queued through $19.
        ajc$this.thdf.chainSubmit(new SoftwarePackageManagerImpl$19(ajc$this, msg, new AsyncBackup[0], msg));
    }

    private void handle(UploadAndExecuteSoftwareUpgradePackageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_14, this, this, msg);
        MessageSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_MessageSafeAspect$1$c3a0bbae(new SoftwarePackageManagerImpl$AjcClosure33(new Object[]{this, msg, jp}));
    }

    static final void handle_aroundBody32(SoftwarePackageManagerImpl ajc$this, UploadAndExecuteSoftwareUpgradePackageMsg msg, JoinPoint jp) {
        // Uses the same dispatcher as the internal backup-storage upload and is answered by $20
        // with an UploadAndExecuteSoftwareUpgradePackageReply. The job data's flags decide which
        // worker runs.
        ajc$this.doUploadSoftwarePackageToBackupStorageTask(UploadSoftwarePackageToBackupStorageLongJobData.buildFileLongJobDataFromApiMsg(msg),
                new SoftwarePackageManagerImpl$20(ajc$this, msg, new AsyncBackup[0], new UploadAndExecuteSoftwareUpgradePackageReply(), msg));
    }

    private void uploadAndExecuteSoftwareUpgradePackage(UploadSoftwarePackageToBackupStorageLongJobData msgData, ReturnValueCompletion completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_15, this, this, msgData, completion);
        MessageSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_MessageSafeAspect$1$c3a0bbae(new SoftwarePackageManagerImpl$AjcClosure35(new Object[]{this, msgData, completion, jp}));
    }

    static final void uploadAndExecuteSoftwareUpgradePackage_aroundBody34(SoftwarePackageManagerImpl ajc$this, UploadSoftwarePackageToBackupStorageLongJobData msgData, ReturnValueCompletion completion, JoinPoint jp) {
        // An upgrade acts on a package that already exists, found by the uuid in the job data. If
        // none is found it fails with not found.
        SoftwarePackageVO vo = ajc$this.dbf.findByUuid(msgData.getSoftwarePackageUuid(), SoftwarePackageVO.class);
        if (vo == null) {
            completion.fail(operr("software package[uuid:%s] not found", msgData.getSoftwarePackageUuid()));
            return;
        }

        // The package's own type replaces whatever the job data carried, so extensions are picked
        // by the stored type.
        msgData.setType(vo.getType());
        if (msgData.getInstallPath() == null) {
            msgData.setInstallPath(String.format("/software-package/%s/upgrade-%s/%s", vo.getUuid(), newUuid(), fileNameOf(msgData.getUrl())));
        }
        // Chain $21 gets only the completion and the job data, not the record.
        FlowChainBuilder.newShareFlowChain().setName(String.format("upgrade-software-package-%s", vo.getUuid()))
                .then(new SoftwarePackageManagerImpl$21(ajc$this, completion, msgData)).start();
    }

    private void reUploadAndExecuteSoftwareUpgradePackage(UploadSoftwarePackageToBackupStorageLongJobData msgData, ReturnValueCompletion completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_16, this, this, msgData, completion);
        MessageSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_MessageSafeAspect$1$c3a0bbae(new SoftwarePackageManagerImpl$AjcClosure37(new Object[]{this, msgData, completion, jp}));
    }

    static final void reUploadAndExecuteSoftwareUpgradePackage_aroundBody36(SoftwarePackageManagerImpl ajc$this, UploadSoftwarePackageToBackupStorageLongJobData msgData, ReturnValueCompletion completion, JoinPoint jp) {
        SoftwarePackageVO vo = ajc$this.dbf.findByUuid(msgData.getSoftwarePackageUuid(), SoftwarePackageVO.class);
        if (vo == null) {
            completion.fail(operr("software package[uuid:%s] not found", msgData.getSoftwarePackageUuid()));
            return;
        }

        // A rerun also takes the package's type, but keeps the install path exactly as the job
        // data has it; no default is filled in here.
        msgData.setType(vo.getType());
        // Chain $22 gets the completion and the job data.
        FlowChainBuilder.newShareFlowChain().setName(String.format("reexecute-upgrade-software-package-%s", vo.getUuid()))
                .then(new SoftwarePackageManagerImpl$22(ajc$this, completion, msgData)).start();
    }

    long getEstimatedImageSize(String type) {
        UploadSoftwarePackageToBackupStorageExtensionPoint ext = pluginRgty.getExtensionFromMap(type, UploadSoftwarePackageToBackupStorageExtensionPoint.class);
        // Returns the upload extension's estimate for type, or 0 when no extension is registered
        // for it.
        return ext == null ? 0 : ext.getEstimatedImageSize();
    }

    // clean an upgrade

    private void handle(APICleanUpgradeSoftwarePackageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_17, this, this, msg);
        MessageSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_MessageSafeAspect$1$c3a0bbae(new SoftwarePackageManagerImpl$AjcClosure39(new Object[]{this, msg, jp}));
    }

    static final void handle_aroundBody38(SoftwarePackageManagerImpl ajc$this, APICleanUpgradeSoftwarePackageMsg msg, JoinPoint jp) {
        // The API clean of an upgrade is not queued. It answers with an
        // APICleanUpgradeSoftwarePackageEvent built from the message id, through $23.
        ajc$this.doCleanUpgradePackage(msg.getUuid(), new SoftwarePackageManagerImpl$23(ajc$this, msg, new AsyncBackup[0], msg, new APICleanUpgradeSoftwarePackageEvent(msg.getId())));
    }

    private void handle(CleanUpgradeSoftwarePackageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_18, this, this, msg);
        MessageSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_MessageSafeAspect$1$c3a0bbae(new SoftwarePackageManagerImpl$AjcClosure41(new Object[]{this, msg, jp}));
    }

    static final void handle_aroundBody40(SoftwarePackageManagerImpl ajc$this, CleanUpgradeSoftwarePackageMsg msg, JoinPoint jp) {
        // The internal variant answers through $24 with a CleanSoftwarePackageReply.
        ajc$this.doCleanUpgradePackage(msg.getUuid(), new SoftwarePackageManagerImpl$24(ajc$this, msg, new AsyncBackup[0], msg, new CleanSoftwarePackageReply()));
    }

    private void doCleanUpgradePackage(String uuid, Completion completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_19, this, this, uuid, completion);
        MessageSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_MessageSafeAspect$1$c3a0bbae(new SoftwarePackageManagerImpl$AjcClosure43(new Object[]{this, uuid, completion, jp}));
    }

    static final void doCleanUpgradePackage_aroundBody42(SoftwarePackageManagerImpl ajc$this, String uuid, Completion completion, JoinPoint jp) {
        SoftwarePackageVO vo = ajc$this.dbf.findByUuid(uuid, SoftwarePackageVO.class);
        if (vo == null) {
            completion.fail(operr("software package[uuid:%s] not found", uuid));
            return;
        }

        // Reads the same two tags and two paths as cleanSoftwarePackage and passes them to the
        // six-argument overload.
        ajc$this.doCleanUpgradePackage(vo,
                SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_UUID.getTokenByResourceUuid(uuid, "backupStorageUuid"),
                SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_HOST_UUID.getTokenByResourceUuid(uuid, "backupStorageHostUuid"),
                vo.getInstallPath(), vo.getUnzipInstallPath(), completion);
    }

    private void doCleanUpgradePackage(SoftwarePackageVO vo, String bsUuid, String bsHostUuid, String installPath, String unzipInstallPath, Completion completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_20, this, this, new Object[]{vo, bsUuid, bsHostUuid, installPath, unzipInstallPath, completion});
        MessageSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_MessageSafeAspect$1$c3a0bbae(new SoftwarePackageManagerImpl$AjcClosure45(new Object[]{this, vo, bsUuid, bsHostUuid, installPath, unzipInstallPath, completion, jp}));
    }

    static final void doCleanUpgradePackage_aroundBody44(SoftwarePackageManagerImpl ajc$this, SoftwarePackageVO vo, String bsUuid, String bsHostUuid, String installPath, String unzipInstallPath, Completion completion, JoinPoint jp) {
        // Deletes only the files at the two paths, with the same rules as the plain clean: nothing
        // is sent when bsUuid is null or both paths are null. The package record stays.
        ajc$this.deleteSoftwarePackageFiles(bsUuid, bsHostUuid, Arrays.asList(installPath, unzipInstallPath), completion);
    }

    /**
     * The progress query of a direct upload's transfer: to its backup storage if it has one, else to
     * the host, found by its uuid or, where that is not known, by the task's.
     */
    GetFileDownloadProgressMsg newDownloadProgressMsg(String taskUuid, String hostUuid, String backupStorageUuid) {
        GetFileDownloadProgressMsg msg = new GetFileDownloadProgressMsg();
        msg.setTaskUuid(taskUuid);
        // Both uuids are stored on the message even when null; only the routing below depends on
        // which one is present.
        msg.setHostUuid(hostUuid);
        msg.setBackupStorageUuid(backupStorageUuid);
        if (backupStorageUuid != null) {
            bus.makeTargetServiceIdByResourceUuid(msg, "storage.backup", backupStorageUuid);
        } else {
            bus.makeTargetServiceIdByResourceUuid(msg, "host", hostUuid != null ? hostUuid : taskUuid);
        }
        return msg;
    }

    void restoreBackupStorageTag(PatternedSystemTag tag, String resourceUuid, String value, String token) {
        // A null value removes the tag from the resource instead of writing a token with no value.
        if (value == null) {
            tag.delete(resourceUuid);
            return;
        }

        SystemTagCreator creator = tag.newSystemTagCreator(resourceUuid);
        creator.inherent = false;
        creator.recreate = true;
        // The tag is written with a single token. For example, token backupStorageUuid and value
        // bs1 give a tag whose backupStorageUuid token reads bs1.
        creator.setTagByTokens(map(e(token, value)));
        creator.create();
    }
}
