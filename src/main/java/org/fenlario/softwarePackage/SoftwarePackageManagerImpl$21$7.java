/*
 * Done handler for the upload-and-upgrade chain: it reports the package's inventory to the
 * caller's completion. For a tracked job it returns the row as it stands; otherwise it first marks
 * the package Upgraded. Each call to handle sets thread context before the body runs.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.db.SQL;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;

class SoftwarePackageManagerImpl$21$7 extends FlowDoneHandler {
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final ReturnValueCompletion valueCompletion;
    final SoftwarePackageManagerImpl$21 parent;

    SoftwarePackageManagerImpl$21$7(SoftwarePackageManagerImpl$21 parent, AsyncBackup backup, AsyncBackup[] backups, UploadSoftwarePackageToBackupStorageLongJobData msgData, ReturnValueCompletion valueCompletion) {
        super(backup, backups);
        this.parent = parent;
        this.msgData = msgData;
        this.valueCompletion = valueCompletion;
        // The thread-context after-advice is applied to the new handler once its fields are
        // assigned.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void handle(Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // the body runs in handle_aroundBody0 through the async backup aspect
        Object[] args = new Object[] {this, data};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this, new SoftwarePackageManagerImpl$21$7$AjcClosure1(args));
    }

    static final void handle_aroundBody0(SoftwarePackageManagerImpl$21$7 handler, Map data) {
        // A tracked job skipped the upgrade step, so the status is left alone and only the current
        // row is returned.
        if (handler.msgData.needTrack()) {
            handler.valueCompletion.success(SoftwarePackageInventory.valueOf(handler.parent.manager.dbf.findByUuid(handler.msgData.getSoftwarePackageUuid(), SoftwarePackageVO.class)));
        } else {
            // The status is written first and the row read again afterwards, so the returned
            // inventory already shows Upgraded.
            SQL.New(SoftwarePackageVO.class).eq(ResourceVO_.uuid, handler.msgData.getSoftwarePackageUuid()).set(SoftwarePackageVO_.status, SoftwarePackageStatus.Upgraded.toString()).update();
            SoftwarePackageVO vo = handler.parent.manager.dbf.findByUuid(handler.msgData.getSoftwarePackageUuid(), SoftwarePackageVO.class);
            handler.valueCompletion.success(SoftwarePackageInventory.valueOf(vo));
        }

    }
}
