/*
 * Error handler of the upload flow: it marks the package UploadFailed, writes that through
 * manager.dbf.updateAndRefresh, and passes the flow's error code unchanged to the caller's
 * completion. handle takes the same route as the done handler: thread-context before advice, then
 * AsyncBackupAspect around advice with a closure that calls handle_aroundBody0.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

class SoftwarePackageManagerImpl$18$7 extends FlowErrorHandler {
	final SoftwarePackageManagerImpl$18 outer;
	private final SoftwarePackageVO finalVo;
	private final ReturnValueCompletion valueCompletion;

	SoftwarePackageManagerImpl$18$7(SoftwarePackageManagerImpl$18 outer, AsyncBackup backup, org.fenlario.header.core.AsyncBackup[] backups, SoftwarePackageVO finalVo, ReturnValueCompletion valueCompletion) {
		super(backup, backups);
		this.outer = outer;
		this.finalVo = finalVo;
		this.valueCompletion = valueCompletion;
		HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
	}

	public void handle(ErrorCode errCode, Map data) {
		SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
		AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
		Object[] args = new Object[3];
		args[0] = this;
		args[1] = errCode;
		args[2] = data;
		aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this, new SoftwarePackageManagerImpl$18$7$AjcClosure1(args));
	}

	static final void handle_aroundBody0(SoftwarePackageManagerImpl$18$7 self, ErrorCode errCode, Map data) {
		// The status is written before the completion fails, so the stored record shows the
		// failure before the caller hears of it; the data map is not read.
		self.finalVo.setStatus(SoftwarePackageStatus.UploadFailed.toString());
		self.outer.manager.dbf.updateAndRefresh(self.finalVo);
		// The caller gets the same error code the flow failed with.
		self.valueCompletion.fail(errCode);
	}
}
