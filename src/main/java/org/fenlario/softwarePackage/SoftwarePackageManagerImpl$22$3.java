/*
 * Done handler for the upgrade workflow, run when every step succeeds. Construction applies the
 * thread-context after advice. handle applies the thread-context before advice, then routes the
 * real work through AsyncBackupAspect's around advice using a closure that carries this handler
 * and the flow data. The body marks the package Upgraded and returns the freshly read package
 * inventory through the caller's completion.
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

class SoftwarePackageManagerImpl$22$3 extends FlowDoneHandler {
    final SoftwarePackageManagerImpl$22 outer;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final ReturnValueCompletion valueCompletion;

    SoftwarePackageManagerImpl$22$3(SoftwarePackageManagerImpl$22 outer, AsyncBackup backup, AsyncBackup[] backups, UploadSoftwarePackageToBackupStorageLongJobData msgData, ReturnValueCompletion valueCompletion) {
        super(backup, backups);
        this.outer = outer;
        this.msgData = msgData;
        this.valueCompletion = valueCompletion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void handle(Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect asyncBackupAspect = AsyncBackupAspect.aspectOf();
        // Slot 0 must hold this handler and slot 1 the data map, because the closure reads them
        // back by these indexes.
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = data;
        asyncBackupAspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this, new SoftwarePackageManagerImpl$22$3$AjcClosure1(args));
    }

    static final void handle_aroundBody0(SoftwarePackageManagerImpl$22$3 ajc$this, Map data) {
        // The status update runs before the read below, so the returned inventory already shows
        // Upgraded.
        SQL.New(SoftwarePackageVO.class).eq(ResourceVO_.uuid, ajc$this.msgData.getSoftwarePackageUuid()).set(SoftwarePackageVO_.status, SoftwarePackageStatus.Upgraded.toString()).update();
        ajc$this.valueCompletion.success(SoftwarePackageInventory.valueOf(ajc$this.outer.manager.dbf.findByUuid(ajc$this.msgData.getSoftwarePackageUuid(), SoftwarePackageVO.class)));
    }
}
