/*
 * Tests cleaning the files that an upgrade upload put on a backup storage, through the API message
 * and the internal message, and the error for an unknown package. Each test uploads an original
 * Demo package to BS_SMALL and then upgrades it. The upgraded helper checks that the upgrade files
 * landed on BS_LARGE, so cleaning must reach BS_LARGE while the original files on BS_SMALL stay.
 * After cleaning, the record's status is back to Installed.
 */
package org.fenlario.softwarePackage;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import org.fenlario.header.message.MessageReply;
import org.fenlario.softwarePackage.header.APICleanUpgradeSoftwarePackageEvent;
import org.fenlario.softwarePackage.header.APICleanUpgradeSoftwarePackageMsg;
import org.fenlario.softwarePackage.header.APIUploadAndExecuteSoftwareUpgradePackageEvent;
import org.fenlario.softwarePackage.header.CleanUpgradeSoftwarePackageMsg;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.junit.jupiter.api.Test;

class CleanUpgradeTest extends PackageTestSupport {
    /** the package after an upgrade upload; its upgrade files are on BS_LARGE */
    private static SoftwarePackageInventory upgraded(String uuid) {
        APIUploadAndExecuteSoftwareUpgradePackageEvent evt = call(upgradeMsg(uuid, demoPackage(100, true)));
        succeeds(evt);
        // BS_LARGE is zone A's storage with the most room, at 1 GiB (1L << 30) against BS_SMALL's
        // 1 MiB (1L << 20).
        assertEquals(BS_LARGE, bsTag(uuid));
        assertTrue(Files.isRegularFile(onBackupStorage(BS_LARGE, evt.getInventory().getInstallPath())));
        assertTrue(Files.isDirectory(onBackupStorage(BS_LARGE, evt.getInventory().getUnzipInstallPath())));
        return evt.getInventory();
    }

    @Test
    void cleansUpgradePackageFiles() {
        SoftwarePackageInventory original = uploadToBackupStorage(BS_SMALL, demoPackage(100, false));
        SoftwarePackageInventory upgrade = upgraded(original.getUuid());
        APICleanUpgradeSoftwarePackageMsg msg = new APICleanUpgradeSoftwarePackageMsg();
        msg.setUuid(original.getUuid());
        succeeds(call(msg));
        assertFalse(Files.exists(onBackupStorage(BS_LARGE, upgrade.getInstallPath())));
        assertFalse(Files.exists(onBackupStorage(BS_LARGE, upgrade.getUnzipInstallPath())));
        // Only the upgrade files are removed: the status returns to Installed and the original zip
        // on BS_SMALL is still there.
        assertEquals(SoftwarePackageStatus.Installed.toString(), record(original.getUuid()).getStatus());
        assertTrue(Files.isRegularFile(onBackupStorage(BS_SMALL, original.getInstallPath())));
    }

    @Test
    void apiCleanUpgradeOfUnknownPackagePublishesError() {
        // This uuid has no record, so the failure comes back in the event's error rather than as
        // an exception.
        String unknown = "ffffffffffffffffffffffffffffffff";
        APICleanUpgradeSoftwarePackageMsg msg = new APICleanUpgradeSoftwarePackageMsg();
        msg.setUuid(unknown);
        APICleanUpgradeSoftwarePackageEvent evt = call(msg);
        assertFailed(evt.getError(), "software package[uuid:" + unknown + "] not found");
    }

    @Test
    void internalCleanUpgradeRestoresOriginalValues() {
        SoftwarePackageInventory original = uploadToBackupStorage(BS_SMALL, demoPackage(100, false));
        String uuid = original.getUuid();
        // The first upload sets a host tag, so its absence at the end shows that the restore step
        // acted on it.
        assertNotNull(hostTag(uuid));
        SoftwarePackageInventory upgrade = upgraded(uuid);
        CleanUpgradeSoftwarePackageMsg msg = new CleanUpgradeSoftwarePackageMsg();
        msg.setUuid(uuid);
        // The values to restore come from the inventory returned by the first upload, before the
        // upgrade changed the record.
        msg.setOriginalInstallPath(original.getInstallPath());
        msg.setOriginalUnzipInstallPath(original.getUnzipInstallPath());
        msg.setOriginalMd5sum(original.getMd5sum());
        msg.setOriginalSize(original.getSize());
        msg.setOriginalBackupStorageUuid(BS_SMALL);
        // With a null original host uuid, the host tag is removed rather than restored, as the
        // last assertion checks.
        msg.setOriginalBackupStorageHostUuid(null);
        MessageReply reply = call(msg);
        assertTrue(reply.isSuccess(), String.valueOf(reply.getError()));
        assertFalse(Files.exists(onBackupStorage(BS_LARGE, upgrade.getInstallPath())));
        assertFalse(Files.exists(onBackupStorage(BS_LARGE, upgrade.getUnzipInstallPath())));
        SoftwarePackageVO vo = record(uuid);
        assertEquals(SoftwarePackageStatus.Installed.toString(), vo.getStatus());
        assertEquals(original.getInstallPath(), vo.getInstallPath());
        assertEquals(original.getUnzipInstallPath(), vo.getUnzipInstallPath());
        assertEquals(original.getMd5sum(), vo.getMd5sum());
        assertEquals(original.getSize(), vo.getSize());
        // The backup-storage tag points back at BS_SMALL after the restore.
        assertEquals(BS_SMALL, bsTag(uuid));
        assertNull(hostTag(uuid), "a null original drops the tag");
    }
}
