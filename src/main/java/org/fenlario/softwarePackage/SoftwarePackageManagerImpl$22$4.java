/*
 * Error handler for the upgrade workflow: when a step fails, it marks the package
 * UpgradeExecuteFailed and hands the error to the caller's completion. Like the done handler,
 * construction applies the thread-context after advice. handle applies the thread-context before
 * advice, then routes the body through AsyncBackupAspect's around advice using a closure that
 * holds this handler, the error code and the data map.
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

class SoftwarePackageManagerImpl$22$4 extends FlowErrorHandler {
    final SoftwarePackageManagerImpl$22 outer;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final ReturnValueCompletion valueCompletion;

    SoftwarePackageManagerImpl$22$4(SoftwarePackageManagerImpl$22 outer, AsyncBackup backup, AsyncBackup[] backups, UploadSoftwarePackageToBackupStorageLongJobData msgData, ReturnValueCompletion valueCompletion) {
        super(backup, backups);
        this.outer = outer;
        this.msgData = msgData;
        this.valueCompletion = valueCompletion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void handle(ErrorCode errCode, Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        AsyncBackupAspect asyncBackupAspect = AsyncBackupAspect.aspectOf();
        // The order must be this, error code, data map, because the closure reads them back by
        // these indexes.
        Object[] args = new Object[3];
        args[0] = this;
        args[1] = errCode;
        args[2] = data;
        asyncBackupAspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this, new SoftwarePackageManagerImpl$22$4$AjcClosure1(args));
    }

    static final void handle_aroundBody0(SoftwarePackageManagerImpl$22$4 ajc$this, ErrorCode errCode, Map data) {
        // The status is written before fail is called, so anything reacting to the failure reads
        // the failed status.
        SQL.New(SoftwarePackageVO.class).eq(ResourceVO_.uuid, ajc$this.msgData.getSoftwarePackageUuid()).set(SoftwarePackageVO_.status, SoftwarePackageStatus.UpgradeExecuteFailed.toString()).update();
        // The error code from the failed step is passed on unchanged.
        ajc$this.valueCompletion.fail(errCode);
    }
}
