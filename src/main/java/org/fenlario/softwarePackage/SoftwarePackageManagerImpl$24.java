/*
 * Completion for a clean-upgrade request: on success it sets the software package row back to
 * Installed with its original paths, md5sum and size, restores two backup-storage tags and replies
 * to the message; on failure it replies with the error set. success() and fail() each run a
 * SetThreadContextAspect before-advice and then pass a closure holding this object, and the error
 * code for fail(), to AsyncBackupAspect around advice. success_aroundBody2 and fail_aroundBody6
 * pass a further closure to CompletionSingleCallAspect around advice. The work itself is done in
 * success_aroundBody0 and fail_aroundBody4, and both paths read the msg and reply set in the
 * constructor.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.db.SQL;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.softwarePackage.header.CleanSoftwarePackageReply;
import org.fenlario.softwarePackage.header.CleanUpgradeSoftwarePackageMsg;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;

class SoftwarePackageManagerImpl$24 extends Completion {
    final SoftwarePackageManagerImpl manager;
    /**
     * Request being answered; its getOriginal* values supply the pre-upgrade state that the
     * success body writes back.
     */
    private final CleanUpgradeSoftwarePackageMsg msg;
    private final CleanSoftwarePackageReply reply;

    SoftwarePackageManagerImpl$24(SoftwarePackageManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, CleanUpgradeSoftwarePackageMsg msg, CleanSoftwarePackageReply reply) {
        super(backup, backups);
        this.manager = manager;
        this.msg = msg;
        this.reply = reply;
        // The HasThreadContextAspect after-advice runs as the last step of the constructor, after
        // manager, msg and reply are stored.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // the actual work runs in success_aroundBody0, reached through the woven aspect chain
    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect asyncBackupAspect = AsyncBackupAspect.aspectOf();
        // Closure arguments: index 0 is this completion, and there is no second slot because
        // success takes no value.
        Object[] args = new Object[1];
        args[0] = this;
        asyncBackupAspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new SoftwarePackageManagerImpl$24$AjcClosure3(args));
    }

    /**
     * Does one SQL update keyed on the package uuid, then two tag restores, then the reply; if the
     * update or either restore throws, the reply line is not reached.
     */
    static final void success_aroundBody0(SoftwarePackageManagerImpl$24 completion) {
        SQL.New(SoftwarePackageVO.class).eq(ResourceVO_.uuid, completion.msg.getUuid()).set(SoftwarePackageVO_.status, SoftwarePackageStatus.Installed.toString()).set(SoftwarePackageVO_.installPath, completion.msg.getOriginalInstallPath()).set(SoftwarePackageVO_.unzipInstallPath, completion.msg.getOriginalUnzipInstallPath()).set(SoftwarePackageVO_.md5sum, completion.msg.getOriginalMd5sum()).set(SoftwarePackageVO_.size, completion.msg.getOriginalSize()).update();
        // Restores the backup storage uuid tag for this package from the value saved in the
        // message, passing the string key "backupStorageUuid" alongside it.
        completion.manager.restoreBackupStorageTag(SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_UUID, completion.msg.getUuid(), completion.msg.getOriginalBackupStorageUuid(), "backupStorageUuid");
        completion.manager.restoreBackupStorageTag(SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_HOST_UUID, completion.msg.getUuid(), completion.msg.getOriginalBackupStorageHostUuid(), "backupStorageHostUuid");
        completion.manager.bus.reply(completion.msg, completion.reply);
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect asyncBackupAspect = AsyncBackupAspect.aspectOf();
        // Index 0 is this completion and index 1 the error code, the same order the fail body
        // takes its parameters.
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorCode;
        asyncBackupAspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new SoftwarePackageManagerImpl$24$AjcClosure7(args));
    }

    /**
     * Second layer on the success path: it hands a fresh one-slot array holding the same
     * completion to CompletionSingleCallAspect around advice.
     */
    static final void success_aroundBody2(SoftwarePackageManagerImpl$24 completion) {
        CompletionSingleCallAspect completionSingleCallAspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = completion;
        completionSingleCallAspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion, new SoftwarePackageManagerImpl$24$AjcClosure1(args));
    }

    /**
     * The error is set on the reply before it is sent, and the package row and tags are left as
     * they are.
     */
    static final void fail_aroundBody4(SoftwarePackageManagerImpl$24 completion, ErrorCode errorCode) {
        completion.reply.setError(errorCode);
        completion.manager.bus.reply(completion.msg, completion.reply);
    }

    /**
     * Second layer on the fail path, the same shape as success_aroundBody2 but carrying the error
     * code at index 1.
     */
    static final void fail_aroundBody6(SoftwarePackageManagerImpl$24 completion, ErrorCode errorCode) {
        CompletionSingleCallAspect completionSingleCallAspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = completion;
        args[1] = errorCode;
        completionSingleCallAspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion, new SoftwarePackageManagerImpl$24$AjcClosure5(args));
    }
}
