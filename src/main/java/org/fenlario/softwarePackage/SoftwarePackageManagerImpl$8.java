/*
 * A completion that finishes removing a software package. On success it deletes the package row by
 * uuid and then signals the wrapped completion. On failure it forwards the error and leaves the
 * row in place. Each callback goes through the same layers in order: a thread-context
 * before-advice, then AsyncBackupAspect around-advice, then CompletionSingleCallAspect
 * around-advice, then the body. Each around layer is reached through its own closure, and the body
 * runs only if every around-advice invokes its closure.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

class SoftwarePackageManagerImpl$8 extends Completion {
    /**
     * The outer manager; only its database facade is used here.
     */
    final SoftwarePackageManagerImpl impl;

    /**
     * Only the uuid of this record is used, as the key of the row to delete.
     */
    private final SoftwarePackageVO softwarePackageVO;
    /**
     * The caller's completion, which is told the outcome after any local work here.
     */
    private final Completion completion;

    SoftwarePackageManagerImpl$8(SoftwarePackageManagerImpl $outer, AsyncBackup backup, AsyncBackup[] backups, SoftwarePackageVO softwarePackageVO, Completion completion) {
        super(backup, backups);
        impl = $outer;

        this.softwarePackageVO = softwarePackageVO;
        this.completion = completion;

        // The after-advice runs once all fields are assigned.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        // Closure 3 leads to success_aroundBody2, which adds the single-call layer before the
        // body.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new SoftwarePackageManagerImpl$8$AjcClosure3(new Object[]{ this }));
    }

    @Override
    public void fail(final ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        // The error code rides at index 1 of the closure's state, with this at index 0.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new SoftwarePackageManagerImpl$8$AjcClosure7(new Object[]{ this, errorCode }));
    }

    static final void success_aroundBody0(SoftwarePackageManagerImpl$8 ajc$this) {
        // The row is removed before the caller hears of success, so a caller that queries again
        // finds it gone. If the removal throws, completion.success is never reached.
        ajc$this.impl.dbf.removeByPrimaryKey(ajc$this.softwarePackageVO.getUuid(), SoftwarePackageVO.class);
        ajc$this.completion.success();
    }

    static final void success_aroundBody2(SoftwarePackageManagerImpl$8 ajc$this) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(ajc$this, new SoftwarePackageManagerImpl$8$AjcClosure1(new Object[]{ ajc$this }));
    }

    static final void fail_aroundBody4(SoftwarePackageManagerImpl$8 ajc$this, ErrorCode errorCode) {
        // On failure the database row stays, and only the error is passed on.
        ajc$this.completion.fail(errorCode);
    }

    static final void fail_aroundBody6(SoftwarePackageManagerImpl$8 ajc$this, ErrorCode errorCode) {
        // Closure 5 carries this and the error code so that the innermost body gets both.
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(ajc$this, new SoftwarePackageManagerImpl$8$AjcClosure5(new Object[]{ ajc$this, errorCode }));
    }
}
