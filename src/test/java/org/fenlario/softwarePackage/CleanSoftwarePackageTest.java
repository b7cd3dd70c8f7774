/*
 * Tests that cleaning a software package deletes its zip and unzipped folder from the backup
 * storage and removes its database record. It tests both the API message and the internal message,
 * and it checks that a failed delete keeps the record. Each test first uploads a Demo package
 * through the bus with uploaded, which checks that both files exist, so the later absence checks
 * mean something. The failure test restarts the shared node without zone B's backup storage and
 * restores it in finally, so later tests see the full node again.
 */
package org.fenlario.softwarePackage;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import org.fenlario.Main;
import org.fenlario.Settings;
import org.fenlario.softwarePackage.header.APICleanSoftwarePackageEvent;
import org.fenlario.softwarePackage.header.APICleanSoftwarePackageMsg;
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageToBackupStorageEvent;
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageToBackupStorageMsg;
import org.fenlario.softwarePackage.header.CleanSoftwarePackageMsg;
import org.fenlario.softwarePackage.header.CleanSoftwarePackageReply;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.junit.jupiter.api.Test;

class CleanSoftwarePackageTest extends NodeTestSupport {
    /**
     * Uploads a Demo package with a 1000-byte image to the given backup storage and returns its
     * inventory. The error text becomes the assert message, and String.valueOf prints null when
     * there is no error.
     */
    private static SoftwarePackageInventory uploaded(String bsUuid) {
        APIUploadSoftwarePackageToBackupStorageMsg msg = new APIUploadSoftwarePackageToBackupStorageMsg();
        msg.setName("to-clean");
        msg.setType("Demo");
        msg.setUrl(url(demoPackage(1000, false)));
        msg.setBackupStorageUuid(bsUuid);
        APIUploadSoftwarePackageToBackupStorageEvent evt = call(msg);
        assertTrue(evt.isSuccess(), String.valueOf(evt.getError()));
        SoftwarePackageInventory inv = evt.getInventory();
        assertTrue(Files.isRegularFile(onBackupStorage(bsUuid, inv.getInstallPath())));
        assertTrue(Files.isDirectory(onBackupStorage(bsUuid, inv.getUnzipInstallPath())));
        return inv;
    }

    /**
     * All three must hold: both file paths are gone and findByUuid no longer returns a record for
     * the uuid.
     */
    private static void assertCleaned(String bsUuid, SoftwarePackageInventory inv) {
        assertFalse(Files.exists(onBackupStorage(bsUuid, inv.getInstallPath())));
        assertFalse(Files.exists(onBackupStorage(bsUuid, inv.getUnzipInstallPath())));
        assertNull(node.dbf().findByUuid(inv.getUuid(), SoftwarePackageVO.class));
    }

    @Test
    void cleansPackageFilesAndRecord() {
        SoftwarePackageInventory inv = uploaded(BS_LARGE);
        APICleanSoftwarePackageMsg msg = new APICleanSoftwarePackageMsg();
        msg.setUuid(inv.getUuid());
        APICleanSoftwarePackageEvent evt = call(msg);
        assertTrue(evt.isSuccess(), String.valueOf(evt.getError()));
        assertCleaned(BS_LARGE, inv);
    }

    @Test
    void internalMessageCleansAndReplies() {
        SoftwarePackageInventory inv = uploaded(BS_LARGE);
        CleanSoftwarePackageMsg msg = new CleanSoftwarePackageMsg();
        msg.setUuid(inv.getUuid());
        CleanSoftwarePackageReply reply = call(msg);
        assertTrue(reply.isSuccess(), String.valueOf(reply.getError()));
        assertCleaned(BS_LARGE, inv);
    }

    /** the backup storage holding the package is gone from the node after a restart, so its files cannot be deleted */
    @Test
    void failedDeleteKeepsRecord() {
        SoftwarePackageInventory inv = uploaded(BS_ZONE_B);
        // The entry is kept so finally can add the same object back after the restart; orElseThrow
        // fails the test if settings lack it.
        Settings.BackupStorage zoneB = settings.backupStorages.stream().filter(b -> b.uuid.equals(BS_ZONE_B)).findFirst().orElseThrow();
        node.stop();
        settings.backupStorages.remove(zoneB);
        // node is static and shared by every test of the class, so it is replaced here and must be
        // rebooted with full settings afterwards.
        node = Main.boot(settings);
        try {
            APICleanSoftwarePackageMsg msg = new APICleanSoftwarePackageMsg();
            msg.setUuid(inv.getUuid());
            APICleanSoftwarePackageEvent evt = call(msg);
            assertFalse(evt.isSuccess());
            // The error details must name the backup storage that is no longer known, and the
            // record must survive the failed delete.
            assertTrue(evt.getError().getDetails().contains(BS_ZONE_B), evt.getError().getDetails());
            assertNotNull(node.dbf().findByUuid(inv.getUuid(), SoftwarePackageVO.class));
        } finally {
            // This runs even when an assertion fails, so the next test again boots with zone B's
            // storage.
            node.stop();
            settings.backupStorages.add(zoneB);
            node = Main.boot(settings);
        }
    }
}
