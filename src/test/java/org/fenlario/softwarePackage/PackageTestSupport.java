/*
 * Builders and lookups shared by the job tests, on top of NodeTestSupport. They build upload,
 * install and upgrade messages, assert an event's success or an expected error text, and read a
 * package's database record and its system tags. Messages go out with call, which routes them to
 * the software package service on the bus and waits for the answer.
 */
package org.fenlario.softwarePackage;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.fenlario.core.db.Q;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.message.APIEvent;
import org.fenlario.softwarePackage.header.APIInstallSoftwarePackageMsg;
import org.fenlario.softwarePackage.header.APIUploadAndExecuteSoftwareUpgradePackageMsg;
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageToBackupStorageEvent;
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageToBackupStorageMsg;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;

/** Steps the job tests share: each goes through the bus like the start does. */
abstract class PackageTestSupport extends NodeTestSupport {
    /**
     * The source URL is the file's file: URI, and the install path is left unset.
     */
    static APIUploadSoftwarePackageToBackupStorageMsg uploadMsg(String name, String type, String bsUuid, Path pkg) {
        APIUploadSoftwarePackageToBackupStorageMsg msg = new APIUploadSoftwarePackageToBackupStorageMsg();
        msg.setName(name);
        msg.setType(type);
        msg.setUrl(url(pkg));
        msg.setBackupStorageUuid(bsUuid);
        return msg;
    }

    /**
     * Every package uploaded here is named demo, so recordNamed cannot tell these apart.
     */
    static SoftwarePackageInventory uploadToBackupStorage(String bsUuid, Path pkg) {
        APIUploadSoftwarePackageToBackupStorageEvent evt = call(uploadMsg("demo", "Demo", bsUuid, pkg));
        assertTrue(evt.isSuccess(), String.valueOf(evt.getError()));
        return evt.getInventory();
    }

    static APIInstallSoftwarePackageMsg installMsg(String uuid) {
        APIInstallSoftwarePackageMsg msg = new APIInstallSoftwarePackageMsg();
        msg.setUuid(uuid);
        return msg;
    }

    /**
     * The upgrade zip is fetched from a file: URI; the install path is left unset unless a test
     * sets it.
     */
    static APIUploadAndExecuteSoftwareUpgradePackageMsg upgradeMsg(String uuid, Path zip) {
        APIUploadAndExecuteSoftwareUpgradePackageMsg msg = new APIUploadAndExecuteSoftwareUpgradePackageMsg();
        msg.setUuid(uuid);
        msg.setUrl(url(zip));
        return msg;
    }

    /**
     * The error becomes the assert message, so a failure shows the cause.
     */
    static void succeeds(APIEvent evt) {
        assertTrue(evt.isSuccess(), String.valueOf(evt.getError()));
    }

    /**
     * Matches a substring of the error's toString, so the expected text may come from any part of
     * it; a null error fails with the expected text named.
     */
    static void assertFailed(ErrorCode error, String expected) {
        assertNotNull(error, "expected the error: " + expected);
        assertTrue(error.toString().contains(expected), error.toString());
    }

    static SoftwarePackageVO record(String uuid) {
        return node.dbf().findByUuid(uuid, SoftwarePackageVO.class);
    }

    /**
     * Looks a record up by name, for cases where no inventory came back to take the uuid from.
     */
    static SoftwarePackageVO recordNamed(String name) {
        return Q.New(SoftwarePackageVO.class).eq(SoftwarePackageVO_.name, name).find();
    }

    static String bsTag(String uuid) {
        return SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_UUID.getTokenByResourceUuid(uuid, "backupStorageUuid");
    }

    /**
     * Returns the token of the host tag; after a restore with a null host, this gives null, as
     * CleanUpgradeTest checks.
     */
    static String hostTag(String uuid) {
        return SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_HOST_UUID.getTokenByResourceUuid(uuid, "backupStorageHostUuid");
    }

    static String upgradePathTag(String uuid) {
        return SoftwarePackageSystemTags.SOFTWARE_PACKAGE_UPGRADE_PACKAGE_PATH.getTokenByResourceUuid(uuid, "upgradePackagePath");
    }

    /**
     * Read from settings on each call; the Demo plug-in writes its files under this folder.
     */
    static Path installFolder() {
        return Path.of(settings.plugin.installFolder);
    }
}
