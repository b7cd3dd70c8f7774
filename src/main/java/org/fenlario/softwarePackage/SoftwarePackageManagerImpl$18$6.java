/*
 * Done handler of the upload flow: it reports the package inventory to the caller's completion,
 * and for untracked jobs it first marks the record Uploaded. handle runs SetThreadContextAspect
 * before advice and then gives AsyncBackupAspect around advice a closure, which calls
 * handle_aroundBody0 with the same map.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

class SoftwarePackageManagerImpl$18$6 extends FlowDoneHandler {
	final SoftwarePackageManagerImpl$18 outer;
	private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
	private final ReturnValueCompletion valueCompletion;
	private final SoftwarePackageVO finalVo;

	SoftwarePackageManagerImpl$18$6(SoftwarePackageManagerImpl$18 outer, AsyncBackup backup, org.fenlario.header.core.AsyncBackup[] backups, UploadSoftwarePackageToBackupStorageLongJobData msgData, ReturnValueCompletion valueCompletion, SoftwarePackageVO finalVo) {
		super(backup, backups);
		this.outer = outer;
		this.msgData = msgData;
		this.valueCompletion = valueCompletion;
		this.finalVo = finalVo;
		HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
	}

	public void handle(Map data) {
		SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
		AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
		Object[] args = new Object[2];
		args[0] = this;
		args[1] = data;
		aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this, new SoftwarePackageManagerImpl$18$6$AjcClosure1(args));
	}

	static final void handle_aroundBody0(SoftwarePackageManagerImpl$18$6 self, Map data) {
		// For tracked jobs the status is left unchanged and nothing is written; the inventory
		// comes from finalVo as it stands.
		if (self.msgData.needTrack()) {
			self.valueCompletion.success(SoftwarePackageInventory.valueOf(self.finalVo));
		} else {
			// The status is set before updateAndRefresh, so both the write and the inventory built
			// from finalVo carry Uploaded.
			self.finalVo.setStatus(SoftwarePackageStatus.Uploaded.toString());
			self.outer.manager.dbf.updateAndRefresh(self.finalVo);
			self.valueCompletion.success(SoftwarePackageInventory.valueOf(self.finalVo));
		}
	}
}
