/*
 * Tests executing upgrade packages. An upgrade zip is uploaded to a backup storage in the
 * package's zone and unpacked, and the Demo plug-in copies the upgrade package inside it into the
 * install folder's upgrades directory. The tests cover the normal path and re-execution through
 * the internal message from the recorded upgrade path. They also cover failures during the upload,
 * from a missing upgrade package or no room in the zone, which mark the record and remove the
 * files, and failures during execution, which keep them.
 */
package org.fenlario.softwarePackage;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.storage.backup.BackupStorageAO_;
import org.fenlario.header.storage.backup.BackupStorageVO;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.softwarePackage.header.APIUploadAndExecuteSoftwareUpgradePackageEvent;
import org.fenlario.softwarePackage.header.APIUploadAndExecuteSoftwareUpgradePackageMsg;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.UploadAndExecuteSoftwareUpgradePackageMsg;
import org.fenlario.softwarePackage.header.UploadAndExecuteSoftwareUpgradePackageReply;
import org.fenlario.storage.LocalFiles;
import org.junit.jupiter.api.Test;

class UpgradeTest extends PackageTestSupport {
    /**
     * The entry name that demoPackage adds only when its upgrade flag is true.
     */
    private static final String UPGRADE_PACKAGE = "demo-2-upgrade.tar.gz";

    /**
     * Sends the internal message with reexecute set and no URL, so it can only run from an upgrade
     * path already recorded for the package.
     */
    private static UploadAndExecuteSoftwareUpgradePackageReply reexecute(String uuid) {
        UploadAndExecuteSoftwareUpgradePackageMsg msg = new UploadAndExecuteSoftwareUpgradePackageMsg();
        msg.setUuid(uuid);
        msg.setReexecute(true);
        return call(msg);
    }

    @Test
    void upgradesInstalledPackageOnBackupStorageOfSameZone() throws Exception {
        String uuid = uploadToBackupStorage(BS_SMALL, demoPackage(100, false)).getUuid();
        succeeds(call(installMsg(uuid)));
        APIUploadAndExecuteSoftwareUpgradePackageEvent evt = call(upgradeMsg(uuid, demoPackage(100, true)));
        succeeds(evt);
        assertEquals(SoftwarePackageStatus.Upgraded.toString(), evt.getInventory().getStatus());
        assertEquals(SoftwarePackageStatus.Upgraded.toString(), record(uuid).getStatus());
        // zone A's backup storage with the most room
        assertEquals(BS_LARGE, bsTag(uuid));
        String path = upgradePathTag(uuid);
        // The recorded path is the unzip folder joined with the entry name, for example unzip path
        // plus /demo-2-upgrade.tar.gz.
        assertEquals(evt.getInventory().getUnzipInstallPath() + "/" + UPGRADE_PACKAGE, path);
        assertTrue(Files.isRegularFile(onBackupStorage(BS_LARGE, path)));
        // The copy holds the entry's content, the text upgrade.
        assertEquals("upgrade", Files.readString(installFolder().resolve("upgrades").resolve(UPGRADE_PACKAGE)));
    }

    @Test
    void reexecuteRepliesAndReusesRecordedUpgradePackage() throws Exception {
        String uuid = uploadToBackupStorage(BS_SMALL, demoPackage(100, false)).getUuid();
        UploadAndExecuteSoftwareUpgradePackageReply reply = reexecute(uuid);
        // Before any upgrade upload, no upgrade path is recorded, so re-execution fails and marks
        // the record UpgradeExecuteFailed.
        assertFailed(reply.getError(), "upgrade package path not found for software package[uuid:" + uuid + "]");
        assertEquals(SoftwarePackageStatus.UpgradeExecuteFailed.toString(), record(uuid).getStatus());

        succeeds(call(upgradeMsg(uuid, demoPackage(100, true))));
        String installPath = record(uuid).getInstallPath();
        Path copy = installFolder().resolve("upgrades").resolve(UPGRADE_PACKAGE);
        // Deleting the copy lets the re-execution prove that it copies the package again.
        Files.delete(copy);
        reply = reexecute(uuid);
        assertTrue(reply.isSuccess(), String.valueOf(reply.getError()));
        assertEquals(SoftwarePackageStatus.Upgraded.toString(), reply.getInventory().getStatus());
        // An unchanged install path shows the upgrade zip was not fetched a second time.
        assertEquals(installPath, reply.getInventory().getInstallPath(), "nothing downloaded again");
        assertTrue(Files.isRegularFile(copy));
    }

    @Test
    void failedUpgradeUploadsAreMarkedAndRolledBack() throws Exception {
        String uuid = uploadToBackupStorage(BS_SMALL, demoPackage(100, false)).getUuid();
        // A package with no upgrade entry is sent as the upgrade, with a fixed install path so its
        // files can be located afterwards.
        APIUploadAndExecuteSoftwareUpgradePackageMsg msg = upgradeMsg(uuid, demoPackage(100, false));
        msg.setInstallPath("/upgrade-without-package/" + uuid + ".zip");
        APIUploadAndExecuteSoftwareUpgradePackageEvent evt = call(msg);
        assertFailed(evt.getError(), "no upgrade package found in software package");
        SoftwarePackageVO vo = record(uuid);
        assertEquals(SoftwarePackageStatus.UpgradePackageUploadFailed.toString(), vo.getStatus());
        assertTrue(vo.getUnzipInstallPath().startsWith(msg.getInstallPath()), "the upgrade zip was unzipped before the failure");
        Path zip = onBackupStorage(BS_LARGE, msg.getInstallPath());
        Path unzipped = onBackupStorage(BS_LARGE, vo.getUnzipInstallPath());
        // Polls for the removal for up to 30 s (300 tries of 100 ms); the assertions below fail if
        // it never happens.
        waitUntil(() -> !Files.exists(zip) && !Files.exists(unzipped));
        assertFalse(Files.exists(zip));
        assertFalse(Files.exists(unzipped));

        // zone B has one backup storage; with it full, zone A's room must not be used
        String inZoneB = uploadToBackupStorage(BS_ZONE_B, demoPackage(100, false)).getUuid();
        // The real value is saved so finally can put it back; 1000 bytes leaves zone B's only
        // storage without enough room, as the expected error shows.
        Long available = Q.New(BackupStorageVO.class).eq(ResourceVO_.uuid, BS_ZONE_B).select(BackupStorageAO_.availableCapacity).findValue();
        SQL.New(BackupStorageVO.class).eq(ResourceVO_.uuid, BS_ZONE_B).set(BackupStorageAO_.availableCapacity, 1000L).update();
        try {
            evt = call(upgradeMsg(inZoneB, demoPackage(100, true)));
        } finally {
            SQL.New(BackupStorageVO.class).eq(ResourceVO_.uuid, BS_ZONE_B).set(BackupStorageAO_.availableCapacity, available).update();
        }
        // The zone A storages are not used, even though they have room.
        assertFailed(evt.getError(), "no backup storage state=Enabled and status=Connected with sufficient capacity available in the same zone(s)");
        assertEquals(SoftwarePackageStatus.UpgradePackageUploadFailed.toString(), record(inZoneB).getStatus());
        // The record keeps its backup-storage tag on zone B's storage.
        assertEquals(BS_ZONE_B, bsTag(inZoneB));
    }

    @Test
    void failedUpgradeExecutionKeepsUploadedFiles() throws Exception {
        String uuid = uploadToBackupStorage(BS_SMALL, demoPackage(100, false)).getUuid();
        // a file where the plug-in puts its upgrades folder
        Path upgrades = installFolder().resolve("upgrades");
        LocalFiles.delete(upgrades);
        Files.createDirectories(installFolder());
        // A regular file at that path makes the plug-in's write into upgrades fail.
        Files.writeString(upgrades, "not a folder");
        APIUploadAndExecuteSoftwareUpgradePackageEvent evt;
        try {
            evt = call(upgradeMsg(uuid, demoPackage(100, true)));
        } finally {
            // Removed even if the call throws, so later tests get a usable install folder.
            Files.delete(upgrades);
        }
        // The error names the blocked path.
        assertFailed(evt.getError(), upgrades.toString());
        SoftwarePackageVO vo = record(uuid);
        assertEquals(SoftwarePackageStatus.UpgradeExecuteFailed.toString(), vo.getStatus());
        // The failure came after the upload, so both the upgrade zip and the extracted upgrade
        // package stay on BS_LARGE.
        assertTrue(Files.isRegularFile(onBackupStorage(BS_LARGE, vo.getInstallPath())));
        assertTrue(Files.isRegularFile(onBackupStorage(BS_LARGE, upgradePathTag(uuid))));
    }
}
