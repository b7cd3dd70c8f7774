/*
 * Error handler for the upload-and-upgrade chain: it picks a failure status from the shared flow
 * data, writes it to the package row, then passes the error code on to the caller's completion.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.db.SQL;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;

class SoftwarePackageManagerImpl$21$8 extends FlowErrorHandler {
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final ReturnValueCompletion valueCompletion;
    final SoftwarePackageManagerImpl$21 parent;

    SoftwarePackageManagerImpl$21$8(SoftwarePackageManagerImpl$21 parent, AsyncBackup backup, AsyncBackup[] backups, UploadSoftwarePackageToBackupStorageLongJobData msgData, ReturnValueCompletion valueCompletion) {
        super(backup, backups);
        this.parent = parent;
        this.msgData = msgData;
        this.valueCompletion = valueCompletion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void handle(ErrorCode errCode, Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // the body runs in handle_aroundBody0 through the async backup aspect
        Object[] args = new Object[] {this, errCode, data};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this, new SoftwarePackageManagerImpl$21$8$AjcClosure1(args));
    }

    static final void handle_aroundBody0(SoftwarePackageManagerImpl$21$8 handler, ErrorCode errCode, Map data) {
        SoftwarePackageStatus failStatus;
        // The upgrade step puts this key into the data just before calling the extension. For
        // example, a missing extension or a null upgrade path fails without the key and gives
        // UpgradePackageUploadFailed, while a failure reported by the extension gives
        // UpgradeExecuteFailed.
        if (data.containsKey("UpgradePackageUploaded")) {
            failStatus = SoftwarePackageStatus.UpgradeExecuteFailed;
        } else {
            failStatus = SoftwarePackageStatus.UpgradePackageUploadFailed;
        }

        SQL.New(SoftwarePackageVO.class).eq(ResourceVO_.uuid, handler.msgData.getSoftwarePackageUuid())
                .set(SoftwarePackageVO_.status, failStatus.toString()).update();
        // The status is written before the caller learns of the failure, so a caller reading the
        // row on failure sees the new status.
        handler.valueCompletion.fail(errCode);
    }
}
