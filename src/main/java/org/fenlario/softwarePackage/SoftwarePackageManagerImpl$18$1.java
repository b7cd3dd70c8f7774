/*
 * Workflow step that settles which backup storage receives the package and stores its available
 * capacity in the enclosing object's backupStorageAvailableCapacity. If the job data already names
 * a storage uuid, it looks up that storage's capacity. Otherwise it asks a helper for a candidate
 * sized by the estimated image size of the package type and writes the chosen uuid back into the
 * job data. Any miss fails the trigger and returns without calling next.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import javax.persistence.Tuple;

import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.storage.backup.BackupStorageAO_;
import org.fenlario.header.storage.backup.BackupStorageVO;
import org.fenlario.header.vo.ResourceVO_;

class SoftwarePackageManagerImpl$18$1 extends NoRollbackFlow {
    String __name__ = "get backupStorage and available capacity";
    final SoftwarePackageManagerImpl$18 outer;

    SoftwarePackageManagerImpl$18$1(SoftwarePackageManagerImpl$18 outer, UploadSoftwarePackageToBackupStorageLongJobData data) {
        this.outer = outer;
        this.msgData = data;
    }

    public void run(FlowTrigger trigger, Map data) {
        // Caller-chosen storage: a null result from the capacity query is reported as not found.
        if (msgData.getBackupStorageUuid() != null) {
            outer.backupStorageAvailableCapacity = Q.New(BackupStorageVO.class).
                    eq(ResourceVO_.uuid, msgData.getBackupStorageUuid()).
                    select(BackupStorageAO_.availableCapacity).findValue();

            if (outer.backupStorageAvailableCapacity == null) {
                trigger.fail(Platform.operr("backup storage [uuid:%s] not found",
                        msgData.getBackupStorageUuid()));
                return;
            }

            trigger.next();
            return;
        }

        // The tuple holds the uuid at index 0 and the capacity at index 1; a null tuple means no
        // candidate was found.
        Tuple t = SoftwarePackageBackupStorageUtils.getBackupStorageUuidAndAvailableCapacity(outer.manager.getEstimatedImageSize(msgData.getType()));
        if (t == null) {
            trigger.fail(Platform.operr("failed to find backup storage state=Enabled and status=Connected to upload package"));
            return;
        }

        // The chosen uuid is written into the job data, so later readers of msgData see this
        // storage.
        msgData.setBackupStorageUuid(t.get(0, String.class));
        outer.backupStorageAvailableCapacity = t.get(1, Long.class);
        // A candidate whose capacity comes back null fails the step instead of continuing.
        if (outer.backupStorageAvailableCapacity == null) {
            trigger.fail(Platform.operr("backup storage [uuid:%s] has null available capacity",
                    msgData.getBackupStorageUuid()));
            return;
        }

        trigger.next();
    }

    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
}
