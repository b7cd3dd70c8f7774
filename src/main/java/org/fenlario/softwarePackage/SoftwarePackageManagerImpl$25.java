/*
 * Completion for a clean-upgrade request with no aspect advice: on success it writes the package's
 * original state back and replies, and on failure it replies with the error.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.db.SQL;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.softwarePackage.header.CleanSoftwarePackageReply;
import org.fenlario.softwarePackage.header.CleanUpgradeSoftwarePackageMsg;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;

class SoftwarePackageManagerImpl$25 extends Completion {
    final SoftwarePackageManagerImpl manager;
    private final CleanUpgradeSoftwarePackageMsg msg;
    private final CleanSoftwarePackageReply reply;

    SoftwarePackageManagerImpl$25(SoftwarePackageManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, CleanUpgradeSoftwarePackageMsg msg, CleanSoftwarePackageReply reply) {
        super(backup, backups);
        this.manager = manager;
        this.msg = msg;
        this.reply = reply;
    }

    @Override
    public void success() {
        // A single update matched on the package uuid: status becomes Installed, and installPath,
        // unzipInstallPath, md5sum and size take the original values carried by the message.
        SQL.New(SoftwarePackageVO.class).eq(SoftwarePackageVO_.uuid, this.msg.getUuid()).set(SoftwarePackageVO_.status, SoftwarePackageStatus.Installed.toString()).set(SoftwarePackageVO_.installPath, this.msg.getOriginalInstallPath()).set(SoftwarePackageVO_.unzipInstallPath, this.msg.getOriginalUnzipInstallPath()).set(SoftwarePackageVO_.md5sum, this.msg.getOriginalMd5sum()).set(SoftwarePackageVO_.size, this.msg.getOriginalSize()).update();
        // Both backup storage tags are restored before the reply, so if either call throws, no
        // reply is sent.
        this.manager.restoreBackupStorageTag(SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_UUID, this.msg.getUuid(), this.msg.getOriginalBackupStorageUuid(), "backupStorageUuid");
        this.manager.restoreBackupStorageTag(SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_HOST_UUID, this.msg.getUuid(), this.msg.getOriginalBackupStorageHostUuid(), "backupStorageHostUuid");
        this.manager.bus.reply(this.msg, this.reply);
    }

    @Override
    public void fail(ErrorCode errorCode) {
        // The error goes onto the same reply object the success path would send, and the package
        // record is left untouched.
        this.reply.setError(errorCode);
        this.manager.bus.reply(this.msg, this.reply);
    }
}
