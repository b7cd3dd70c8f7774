/*
 * Completion for a clean-upgrade request. On success it sets the package back to Installed and
 * publishes the API event. On failure it puts the error on the event and publishes it. Each
 * callback first runs a thread-context before advice, then an async-backup around advice. That
 * advice's closure enters a single-call around advice, whose closure runs the static body, so the
 * body runs only if both around advices proceed.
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
import org.fenlario.softwarePackage.header.APICleanUpgradeSoftwarePackageEvent;
import org.fenlario.softwarePackage.header.APICleanUpgradeSoftwarePackageMsg;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;

class SoftwarePackageManagerImpl$23 extends Completion {
    final SoftwarePackageManagerImpl manager;
    private final APICleanUpgradeSoftwarePackageEvent event;
    private final APICleanUpgradeSoftwarePackageMsg msg;

    SoftwarePackageManagerImpl$23(SoftwarePackageManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, APICleanUpgradeSoftwarePackageMsg msg, APICleanUpgradeSoftwarePackageEvent event) {
        super(backup, backups);
        this.manager = manager;
        this.msg = msg;
        this.event = event;
        // The after advice runs once during construction with the new instance, so it runs before
        // either callback can fire.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        // The closure holds only this; the error code is captured only on the fail path.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new SoftwarePackageManagerImpl$23$AjcClosure3(new Object[]{this}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new SoftwarePackageManagerImpl$23$AjcClosure7(new Object[]{this, errorCode}));
    }

    static final void success_aroundBody0(SoftwarePackageManagerImpl$23 self) {
        // SoftwarePackageVO is matched through the ResourceVO_ uuid attribute using msg.getUuid(),
        // not a uuid from job data.
        SQL.New(SoftwarePackageVO.class).eq(ResourceVO_.uuid, self.msg.getUuid()).set(SoftwarePackageVO_.status, SoftwarePackageStatus.Installed.toString()).update();
        // The event is published only after the update, so listeners see the Installed status.
        self.manager.bus.publish(self.event);
    }

    static final void success_aroundBody2(SoftwarePackageManagerImpl$23 self) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(self, new SoftwarePackageManagerImpl$23$AjcClosure1(new Object[]{self}));
    }

    static final void fail_aroundBody4(SoftwarePackageManagerImpl$23 self, ErrorCode errorCode) {
        // The error is set on the same event object that success would publish. Publishing it is
        // the only report of the failure; no status row changes here.
        self.event.setError(errorCode);
        self.manager.bus.publish(self.event);
    }

    static final void fail_aroundBody6(SoftwarePackageManagerImpl$23 self, ErrorCode code) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(self, new SoftwarePackageManagerImpl$23$AjcClosure5(new Object[]{self, code}));
    }
}
