/*
 * A completion that ends a package clean request by publishing its API event. On success the event
 * is published as it is, and on failure the error code is attached first. Each callback passes
 * through layers in a fixed order: a thread-context before-advice, then AsyncBackupAspect
 * around-advice through one closure, then CompletionSingleCallAspect around-advice through a
 * second closure, and finally the plain body. The body runs only if each around-advice invokes its
 * closure.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.softwarePackage.header.APICleanSoftwarePackageEvent;

class SoftwarePackageManagerImpl$7 extends Completion {
    /**
     * The outer manager; only its bus is used here.
     */
    final SoftwarePackageManagerImpl impl;

    /**
     * The event is published on both outcomes, and fail changes it by setting the error first.
     */
    private final APICleanSoftwarePackageEvent event;

    SoftwarePackageManagerImpl$7(SoftwarePackageManagerImpl $outer, AsyncBackup backup, AsyncBackup[] backups, APICleanSoftwarePackageEvent event) {
        super(backup, backups);
        impl = $outer;

        this.event = event;

        // The after-advice runs once every field is assigned, so it receives a fully set-up
        // instance.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        // Closure 3 leads to success_aroundBody2, which adds the single-call layer before the
        // body.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new SoftwarePackageManagerImpl$7$AjcClosure3(new Object[]{ this }));
    }

    @Override
    public void fail(final ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        // The error code travels at index 1 of the closure's state array, with this at index 0.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new SoftwarePackageManagerImpl$7$AjcClosure7(new Object[]{ this, errorCode }));
    }

    static final void success_aroundBody0(SoftwarePackageManagerImpl$7 ajc$this) {
        // Nothing in this class sets an error on the success path.
        ajc$this.impl.bus.publish(ajc$this.event);
    }

    static final void success_aroundBody2(SoftwarePackageManagerImpl$7 ajc$this) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(ajc$this, new SoftwarePackageManagerImpl$7$AjcClosure1(new Object[]{ ajc$this }));
    }

    static final void fail_aroundBody4(SoftwarePackageManagerImpl$7 ajc$this, ErrorCode errorCode) {
        // The error is set before publishing, so subscribers receive it in the same event.
        ajc$this.event.setError(errorCode);
        ajc$this.impl.bus.publish(ajc$this.event);
    }

    static final void fail_aroundBody6(SoftwarePackageManagerImpl$7 ajc$this, ErrorCode errorCode) {
        // Closure 5 carries both this and the error code into the innermost body.
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(ajc$this, new SoftwarePackageManagerImpl$7$AjcClosure5(new Object[]{ ajc$this, errorCode }));
    }
}
