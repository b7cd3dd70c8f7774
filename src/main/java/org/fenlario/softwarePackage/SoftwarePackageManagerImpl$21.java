/*
 * Builds the upload-and-upgrade chain for one software package job. Six steps run in the order
 * added, then the done handler or the error handler reports to the caller's completion. The
 * upgrade step reaches the manager and fileSizes through this object as its parent.
 */
package org.fenlario.softwarePackage;

import java.util.HashMap;
import java.util.Map;

import org.fenlario.core.workflow.ShareFlow;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;

class SoftwarePackageManagerImpl$21 extends ShareFlow {
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final ReturnValueCompletion valueCompletion;
    final SoftwarePackageManagerImpl manager;
    /**
     * Maps string keys to long sizes; the upgrade step passes it to the extension to find the
     * upgrade package path.
     */
    final Map<String, Long> fileSizes = new HashMap();
    Long backupStorageAvailableCapacity;

    SoftwarePackageManagerImpl$21(SoftwarePackageManagerImpl manager, ReturnValueCompletion valueCompletion, UploadSoftwarePackageToBackupStorageLongJobData msgData) {
        super();
        this.manager = manager;
        this.valueCompletion = valueCompletion;
        this.msgData = msgData;
    }

    public void setup() {
        this.flow(new SoftwarePackageManagerImpl$21$1(this, msgData));
        this.flow(new SoftwarePackageManagerImpl$21$2(this, msgData));
        this.flow(new SoftwarePackageManagerImpl$21$3(this, msgData));
        this.flow(new SoftwarePackageManagerImpl$21$4(this, msgData));
        this.flow(new SoftwarePackageManagerImpl$21$5(this, msgData));
        this.flow(new SoftwarePackageManagerImpl$21$6(this, msgData));
        // The caller's completion is also passed as the handler's AsyncBackup, next to an empty
        // backup array; the error handler below gets the same arguments.
        this.done(new SoftwarePackageManagerImpl$21$7(this, valueCompletion, new AsyncBackup[0], msgData, valueCompletion));
        this.error(new SoftwarePackageManagerImpl$21$8(this, valueCompletion, new AsyncBackup[0], msgData, valueCompletion));
    }
}
