/*
 * Completion for the upload-and-execute API call. On either outcome it fills the API event with
 * the inventory or the error code, publishes it on manager.bus, and then calls chain.next().
 * Success and fail each run SetThreadContextAspect before advice and AsyncBackupAspect around
 * advice. The closure from that advice calls a static aroundBody wrapper, and the wrapper adds
 * CompletionSingleCallAspect around advice whose closure reaches the body. The event and the chain
 * are set once in the constructor and shared by both paths.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.softwarePackage.header.APIUploadAndExecuteSoftwareUpgradePackageEvent;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;

class SoftwarePackageManagerImpl$19$1 extends ReturnValueCompletion<SoftwarePackageInventory> {
	final SoftwarePackageManagerImpl$19 outer;
	private final APIUploadAndExecuteSoftwareUpgradePackageEvent event;
	private final SyncTaskChain chain;

	SoftwarePackageManagerImpl$19$1(SoftwarePackageManagerImpl$19 outer, AsyncBackup backup, org.fenlario.header.core.AsyncBackup[] backups, APIUploadAndExecuteSoftwareUpgradePackageEvent event, SyncTaskChain chain) {
		super(backup, backups);
		this.outer = outer;
		this.event = event;
		this.chain = chain;
		// HasThreadContextAspect after advice gets the instance only after event and chain are
		// assigned.
		HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
	}

	@Override
	public void success(SoftwarePackageInventory softwarePackage) {
		SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
		AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
		Object[] args = new Object[2];
		args[0] = this;
		args[1] = softwarePackage;
		// Success route: AjcClosure3 calls success_aroundBody2, which wraps AjcClosure1, which
		// calls success_aroundBody0.
		aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this, new SoftwarePackageManagerImpl$19$1$AjcClosure3(args));
	}

	@Override
	public void fail(ErrorCode errorCode) {
		SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
		AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
		Object[] args = new Object[2];
		args[0] = this;
		args[1] = errorCode;
		// Failure route: AjcClosure7 calls fail_aroundBody6, which wraps AjcClosure5, which calls
		// fail_aroundBody4.
		aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this, new SoftwarePackageManagerImpl$19$1$AjcClosure7(args));
	}

	static final void success_aroundBody0(SoftwarePackageManagerImpl$19$1 self, SoftwarePackageInventory softwarePackage) {
		// The inventory is set on the shared event before publishing, so subscribers see it in the
		// published event.
		self.event.setInventory(softwarePackage);
		self.outer.manager.bus.publish(self.event);
		// The chain is advanced only after the event is published.
		self.chain.next();
	}

	// Guards the completion so that it is only called once
	static final void success_aroundBody2(SoftwarePackageManagerImpl$19$1 self, SoftwarePackageInventory softwarePackage) {
		CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
		Object[] args = new Object[2];
		args[0] = self;
		args[1] = softwarePackage;
		aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(self, new SoftwarePackageManagerImpl$19$1$AjcClosure1(args));
	}

	static final void fail_aroundBody4(SoftwarePackageManagerImpl$19$1 self, ErrorCode errorCode) {
		// On failure the same event object carries the error code, and it is published and
		// followed by chain.next() in the same order as success.
		self.event.setError(errorCode);
		self.outer.manager.bus.publish(self.event);
		self.chain.next();
	}

	/**
	 * Failure counterpart of success_aroundBody2: the error code travels in slot 1 of the
	 * closure's state.
	 */
	static final void fail_aroundBody6(SoftwarePackageManagerImpl$19$1 self, ErrorCode errorCode) {
		CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
		Object[] args = new Object[2];
		args[0] = self;
		args[1] = errorCode;
		aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(self, new SoftwarePackageManagerImpl$19$1$AjcClosure5(args));
	}
}
