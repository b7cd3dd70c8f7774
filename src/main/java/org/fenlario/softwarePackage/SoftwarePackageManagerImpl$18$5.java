/*
 * Flow step that looks up the upload extension registered for the package's type and gives it the
 * package and the job data. The step resumes the flow through the trigger when the extension calls
 * the completion it is handed.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.UploadSoftwarePackageToBackupStorageExtensionPoint;

class SoftwarePackageManagerImpl$18$5 extends NoRollbackFlow {
	/**
	 * Label string for this step.
	 */
	String __name__ = "after-upload-software-package-to-backupStorage";

	final SoftwarePackageManagerImpl$18 outer;
	private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
	private final SoftwarePackageVO finalVo;

	SoftwarePackageManagerImpl$18$5(SoftwarePackageManagerImpl$18 outer, UploadSoftwarePackageToBackupStorageLongJobData msgData, SoftwarePackageVO finalVo) {
		this.outer = outer;
		this.msgData = msgData;
		this.finalVo = finalVo;
	}

	public boolean skip(Map data) {
		// Returns true when needTrack() is true, so this step runs only for jobs that are not
		// tracked.
		return this.msgData.needTrack();
	}

	public void run(FlowTrigger trigger, Map data) {
		UploadSoftwarePackageToBackupStorageExtensionPoint ext = this.outer.manager.pluginRgty.getExtensionFromMap(this.finalVo.getType(), UploadSoftwarePackageToBackupStorageExtensionPoint.class);
		if (ext == null) {
			// With no extension for the type, the step fails with a message naming that type, and
			// the flow goes to its error handler.
			trigger.fail(Platform.operr("no UploadSoftwarePackageToBackupStorageExtensionPoint found for software package type: %s", this.finalVo.getType()));
		} else {
			// The trigger is passed both as the backup argument and as the target of the
			// completion, with an empty backups array.
			ext.afterUploadSoftwarePackageToBackupStorage(this.finalVo, this.msgData, new SoftwarePackageManagerImpl$18$5$1(this, trigger, new org.fenlario.header.core.AsyncBackup[0], trigger));
		}

	}
}
