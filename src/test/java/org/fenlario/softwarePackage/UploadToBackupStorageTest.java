/*
 * Checks uploading a software package to backup storage, both through the API message, which
 * answers with an event, and through the internal message, which names the backup storage and
 * answers with a reply. A successful upload must leave an Uploaded record whose size and
 * lowercase-hex MD5 match the local zip. The backup-storage tag must point at the storage used,
 * and both the zip and its unzipped folder must sit on that storage. Each failing upload must
 * still leave a record marked UploadFailed, and any files it already placed must be removed.
 */
package org.fenlario.softwarePackage;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;

import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageToBackupStorageEvent;
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageToBackupStorageMsg;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.UploadSoftwarePackageToBackupStorageMsg;
import org.fenlario.softwarePackage.header.UploadSoftwarePackageToBackupStorageReply;
import org.junit.jupiter.api.Test;

class UploadToBackupStorageTest extends PackageTestSupport {
    @Test
    void uploadsPackageToChosenBackupStorage() throws Exception {
        // No backup storage is named on this API message, yet the package is expected on BS_LARGE,
        // so the service picks the storage itself.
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
        // HexFormat.of() writes lowercase hex, so the inventory must report its MD5 as 32
        // lowercase hex digits of the whole zip.
        assertEquals(HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(pkg))), inv.getMd5sum());
        assertEquals(BS_LARGE, SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_UUID.getTokenByResourceUuid(inv.getUuid(), "backupStorageUuid"));
        // The package also gets a tag that hostTag reads, even though the upload went to backup
        // storage.
        assertNotNull(hostTag(inv.getUuid()));
        assertTrue(Files.isRegularFile(onBackupStorage(BS_LARGE, inv.getInstallPath())));
        String unzip = inv.getUnzipInstallPath();
        // The demo zip holds README.txt, which must appear inside the unzipped folder. The record
        // line checked next ends in =1000, the image size passed to demoPackage.
        assertTrue(Files.isRegularFile(onBackupStorage(BS_LARGE, unzip + "/README.txt")));
        // the plug-in's after-upload hook recorded the package's images
        assertTrue(Files.readAllLines(Path.of(settings.plugin.uploadRecord))
                .contains(inv.getUuid() + " " + BS_LARGE + " " + unzip + "/images/disk.qcow2=1000"));
    }

    @Test
    void internalMessageRepliesWithPackageOnNamedBackupStorage() {
        UploadSoftwarePackageToBackupStorageMsg msg = new UploadSoftwarePackageToBackupStorageMsg();
        msg.setName("internal");
        msg.setType("Demo");
        msg.setUrl(url(demoPackage(1000, false)));
        // A 1000-byte image fits within BS_SMALL, so this upload is expected to succeed there.
        msg.setBackupStorageUuid(BS_SMALL);
        UploadSoftwarePackageToBackupStorageReply reply = call(msg);
        assertTrue(reply.isSuccess(), String.valueOf(reply.getError()));
        SoftwarePackageInventory inv = reply.getInventory();
        assertEquals(SoftwarePackageStatus.Uploaded.toString(), inv.getStatus());
        assertEquals(BS_SMALL, bsTag(inv.getUuid()));
        assertTrue(Files.isRegularFile(onBackupStorage(BS_SMALL, inv.getInstallPath())));
        // The unzip path names a folder, not a file, on the storage.
        assertTrue(Files.isDirectory(onBackupStorage(BS_SMALL, inv.getUnzipInstallPath())));
    }

    @Test
    void failedUploadsAreMarkedUploadFailedAndRolledBack() throws Exception {
        // This 32-hex-digit uuid matches no configured backup storage.
        String unknownBs = "ffffffffffffffffffffffffffffffff";
        UploadSoftwarePackageToBackupStorageMsg msg = new UploadSoftwarePackageToBackupStorageMsg();
        msg.setName("unknown-bs");
        msg.setType("Demo");
        msg.setUrl(url(demoPackage(1000, false)));
        msg.setBackupStorageUuid(unknownBs);
        UploadSoftwarePackageToBackupStorageReply reply = call(msg);
        assertFailed(reply.getError(), "backup storage [uuid:" + unknownBs + "] not found");
        // The record survives the failed lookup and is kept with status UploadFailed.
        assertEquals(SoftwarePackageStatus.UploadFailed.toString(), recordNamed("unknown-bs").getStatus());

        // 2 MiB of images on a backup storage of 1 MiB
        failsAndDeletesFiles(uploadMsg("too-large", "Demo", BS_SMALL, demoPackage(2 << 20, false)), BS_SMALL,
                "imagesTotalSize 2097152 greater than backupStorage available capacity ");
        // Type Other has no upload extension point, so this upload fails even on the large
        // storage, after the package was unzipped.
        failsAndDeletesFiles(uploadMsg("other", "Other", BS_LARGE, demoPackage(1000, false)), BS_LARGE,
                "no UploadSoftwarePackageToBackupStorageExtensionPoint found for software package type: Other");
    }

    /**
     * Sends the API message and expects its error text, an UploadFailed record and a
     * backup-storage tag still naming bsUuid. It then expects both the zip and the unzipped folder
     * to disappear. In the too-large case, 2 << 20 = 2097152 bytes of images exceed BS_SMALL,
     * which is why the expected error carries 2097152.
     */
    private static void failsAndDeletesFiles(APIUploadSoftwarePackageToBackupStorageMsg msg, String bsUuid, String error) throws Exception {
        APIUploadSoftwarePackageToBackupStorageEvent evt = call(msg);
        assertFailed(evt.getError(), error);
        SoftwarePackageVO vo = recordNamed(msg.getName());
        assertEquals(SoftwarePackageStatus.UploadFailed.toString(), vo.getStatus());
        assertEquals(bsUuid, bsTag(vo.getUuid()));
        // A non-null unzip path shows the failure came after unzipping, so there are two paths
        // whose removal must be checked.
        assertNotNull(vo.getUnzipInstallPath(), "the package was unzipped before the failure");
        Path zip = onBackupStorage(bsUuid, vo.getInstallPath());
        Path unzipped = onBackupStorage(bsUuid, vo.getUnzipInstallPath());
        // Removal is polled rather than checked at once, because the test does not rely on it
        // finishing before the event arrives.
        waitUntil(() -> !Files.exists(zip) && !Files.exists(unzipped));
        // These make the test fail if either path still exists once waitUntil returns.
        assertFalse(Files.exists(zip));
        assertFalse(Files.exists(unzipped));
    }
}
