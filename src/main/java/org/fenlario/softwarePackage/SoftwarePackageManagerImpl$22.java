/*
 * Builds a shared-data workflow for uploading a software package to backup storage. Two steps run
 * in order, then either a done handler or an error handler fires. Each handler gets the job data
 * and the caller's completion.
 */
package org.fenlario.softwarePackage;

import java.util.HashMap;
import java.util.Map;
import org.fenlario.core.workflow.ShareFlow;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;

class SoftwarePackageManagerImpl$22 extends ShareFlow {
    final SoftwarePackageManagerImpl manager;
    /**
     * Shared state for the steps: every flow and handler is built with this instance as its outer,
     * so they can read and write these fields across steps.
     */
    final Map<String, Long> fileSizes = new HashMap<>();
    Long backupStorageAvailableCapacity;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final ReturnValueCompletion valueCompletion;

    SoftwarePackageManagerImpl$22(SoftwarePackageManagerImpl manager, ReturnValueCompletion valueCompletion, UploadSoftwarePackageToBackupStorageLongJobData msgData) {
        super();
        this.manager = manager;
        this.valueCompletion = valueCompletion;
        this.msgData = msgData;
    }

    public void setup() {
        flow(new SoftwarePackageManagerImpl$22$1(this, this.msgData));
        flow(new SoftwarePackageManagerImpl$22$2(this, this.msgData));
        // The caller's completion is passed twice: once as the handler's backup and once as the
        // completion that receives the result.
        done(new SoftwarePackageManagerImpl$22$3(this, this.valueCompletion, new AsyncBackup[0], this.msgData, this.valueCompletion));
        error(new SoftwarePackageManagerImpl$22$4(this, this.valueCompletion, new AsyncBackup[0], this.msgData, this.valueCompletion));
    }
}
