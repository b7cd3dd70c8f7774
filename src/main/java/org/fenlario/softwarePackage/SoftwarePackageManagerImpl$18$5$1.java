/*
 * Completion handed to the after-upload extension: success moves the owning flow on with
 * trigger.next(), and failure passes the error code to trigger.fail. Each public callback first
 * runs SetThreadContextAspect before advice, then gives a closure to AsyncBackupAspect around
 * advice. That closure calls a static aroundBody method, which wraps the final body in
 * CompletionSingleCallAspect around advice. The trigger is the only state, and it is set once in
 * the constructor.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;

class SoftwarePackageManagerImpl$18$5$1 extends Completion {
	final SoftwarePackageManagerImpl$18$5 outer;
	/**
	 * Flow trigger of the step that built this completion; both outcome bodies report to it.
	 */
	private final FlowTrigger trigger;

	SoftwarePackageManagerImpl$18$5$1(SoftwarePackageManagerImpl$18$5 outer, AsyncBackup backup, org.fenlario.header.core.AsyncBackup[] backups, FlowTrigger trigger) {
		super(backup, backups);
		this.outer = outer;
		this.trigger = trigger;
		// HasThreadContextAspect after advice gets the instance only after every field is
		// assigned.
		HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
	}

	@Override
	public void success() {
		SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
		AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
		Object[] args = new Object[1];
		args[0] = this;
		// Success route: AjcClosure3 calls success_aroundBody2, which wraps AjcClosure1, which
		// calls success_aroundBody0.
		aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new SoftwarePackageManagerImpl$18$5$1$AjcClosure3(args));
	}

	@Override
	public void fail(ErrorCode errorCode) {
		SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
		AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
		Object[] args = new Object[2];
		args[0] = this;
		args[1] = errorCode;
		// Failure route: AjcClosure7 calls fail_aroundBody6, which wraps AjcClosure5, which calls
		// fail_aroundBody4 with the error code from slot 1 of the closure's state.
		aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new SoftwarePackageManagerImpl$18$5$1$AjcClosure7(args));
	}

	static final void success_aroundBody0(SoftwarePackageManagerImpl$18$5$1 self) {
		self.trigger.next();
	}

	// Guards the completion so that it is only called once
	static final void success_aroundBody2(SoftwarePackageManagerImpl$18$5$1 self) {
		CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
		Object[] args = new Object[1];
		args[0] = self;
		aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(self, new SoftwarePackageManagerImpl$18$5$1$AjcClosure1(args));
	}

	static final void fail_aroundBody4(SoftwarePackageManagerImpl$18$5$1 self, ErrorCode errorCode) {
		// The error code goes to the trigger unchanged.
		self.trigger.fail(errorCode);
	}

	static final void fail_aroundBody6(SoftwarePackageManagerImpl$18$5$1 self, ErrorCode errorCode) {
		CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
		Object[] args = new Object[2];
		args[0] = self;
		args[1] = errorCode;
		aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(self, new SoftwarePackageManagerImpl$18$5$1$AjcClosure5(args));
	}
}
