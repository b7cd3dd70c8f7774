package org.fenlario.softwarePackage;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageToBackupStorageEvent;
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageToBackupStorageMsg;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;
import org.junit.jupiter.api.Test;

class UploadToBackupStorageTest extends NodeTestSupport {
    @Test
    void uploadsPackageToChosenBackupStorage() throws Exception {
        Path pkg = demoPackage(1000, false);
        APIUploadSoftwarePackageToBackupStorageMsg msg = new APIUploadSoftwarePackageToBackupStorageMsg();
        msg.setName("demo");
        msg.setType("Demo");
        msg.setUrl(url(pkg));
        APIUploadSoftwarePackageToBackupStorageEvent evt = call(msg);
        assertTrue(evt.isSuccess(), String.valueOf(evt.getError()));
        SoftwarePackageInventory inv = evt.getInventory();
        assertEquals(SoftwarePackageStatus.Uploaded.toString(), inv.getStatus());
        assertEquals(Files.size(pkg), inv.getSize());
        assertEquals(BS_LARGE, SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_UUID.getTokenByResourceUuid(inv.getUuid(), "backupStorageUuid"));
        assertTrue(Files.isRegularFile(onBackupStorage(BS_LARGE, inv.getInstallPath())));
    }
}
