/*
 * Shared flow chain that uploads a software package to backup storage. setup registers five steps
 * in order, then a done handler and an error handler. All of them are built around the same job
 * data, package record and caller completion.
 */
package org.fenlario.softwarePackage;

import java.util.HashMap;
import java.util.Map;

import org.fenlario.core.workflow.ShareFlow;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

class SoftwarePackageManagerImpl$18 extends ShareFlow {
	Long backupStorageAvailableCapacity;
	final Map<String, Long> fileSizes = new HashMap<>();

	final SoftwarePackageManagerImpl manager;
	private final ReturnValueCompletion valueCompletion;
	private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
	private final SoftwarePackageVO finalVo;

	SoftwarePackageManagerImpl$18(SoftwarePackageManagerImpl manager, ReturnValueCompletion valueCompletion, UploadSoftwarePackageToBackupStorageLongJobData msgData, SoftwarePackageVO finalVo) {
		this.manager = manager;
		this.valueCompletion = valueCompletion;
		this.msgData = msgData;
		this.finalVo = finalVo;
	}

	public void setup() {
		// The steps run in the order of these flow calls, and the extension-callback step comes
		// last.
		this.flow(new SoftwarePackageManagerImpl$18$1(this, this.msgData));
		this.flow(new SoftwarePackageDownloadFlow(this, this.msgData, this.finalVo));
		this.flow(new SoftwarePackageUnzipFlow(this, this.msgData, this.finalVo));
		this.flow(new AdjustBsCapacityFlow(this, this.msgData, this.finalVo));
		this.flow(new SoftwarePackageManagerImpl$18$5(this, this.msgData, this.finalVo));
		// valueCompletion is passed both as the backup argument and as the completion to settle,
		// with an empty backups array.
		this.done(new SoftwarePackageManagerImpl$18$6(this, this.valueCompletion, new org.fenlario.header.core.AsyncBackup[0], this.msgData, this.valueCompletion, this.finalVo));
		// The error handler is built the same way, so a failure at any step ends in UploadFailed
		// and a failed valueCompletion.
		this.error(new SoftwarePackageManagerImpl$18$7(this, this.valueCompletion, new org.fenlario.header.core.AsyncBackup[0], this.finalVo, this.valueCompletion));
	}
}
