/*
 * Tests install and uninstall of uploaded packages through the Demo plug-in, which works in the
 * install folder from settings. A normal install unpacks README.txt and the image and writes a
 * marker holding the package uuid, and uninstall removes them. An install is refused when the
 * folder already holds only a descriptor, and a type with no plug-in fails both operations without
 * changing the record's status.
 */
package org.fenlario.softwarePackage;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.fenlario.header.message.APIEvent;
import org.fenlario.softwarePackage.header.APIUninstallSoftwarePackageMsg;
import org.fenlario.softwarePackage.plugin.DemoSoftwarePackagePlugin;
import org.fenlario.storage.LocalFiles;
import org.junit.jupiter.api.Test;

class InstallTest extends PackageTestSupport {
    private static APIUninstallSoftwarePackageMsg uninstallMsg(String uuid) {
        APIUninstallSoftwarePackageMsg msg = new APIUninstallSoftwarePackageMsg();
        msg.setUuid(uuid);
        return msg;
    }

    @Test
    void installsUploadedPackage() throws Exception {
        String uuid = uploadToBackupStorage(BS_LARGE, demoPackage(100, false)).getUuid();
        succeeds(call(installMsg(uuid)));
        assertEquals(SoftwarePackageStatus.Installed.toString(), record(uuid).getStatus());
        assertTrue(Files.isRegularFile(installFolder().resolve("README.txt")));
        assertTrue(Files.isRegularFile(installFolder().resolve("images/disk.qcow2")));
        // The marker's content is exactly the uuid of the installed package.
        assertEquals(uuid, Files.readString(installFolder().resolve(DemoSoftwarePackagePlugin.MARKER)));
    }

    @Test
    void uninstallsInstalledPackage() {
        String uuid = uploadToBackupStorage(BS_LARGE, demoPackage(100, false)).getUuid();
        succeeds(call(installMsg(uuid)));
        succeeds(call(uninstallMsg(uuid)));
        assertFalse(Files.exists(installFolder().resolve("README.txt")));
        assertFalse(Files.exists(installFolder().resolve(DemoSoftwarePackagePlugin.MARKER)));
    }

    @Test
    void installRefusedWhenInstalledOutsideManagementNode() throws Exception {
        String uuid = uploadToBackupStorage(BS_LARGE, demoPackage(100, false)).getUuid();
        Path folder = installFolder();
        // Clears leftovers from earlier tests, then fakes an existing installation with a
        // descriptor and no marker.
        LocalFiles.delete(folder);
        Files.createDirectories(folder);
        Files.writeString(folder.resolve(DemoSoftwarePackagePlugin.DESCRIPTOR), "{\"version\":\"0\"}");
        APIEvent evt;
        try {
            evt = call(installMsg(uuid));
            // These checks run inside try, before finally deletes the folder they look at.
            assertFalse(Files.exists(folder.resolve("README.txt")));
            assertFalse(Files.exists(folder.resolve(DemoSoftwarePackagePlugin.MARKER)));
        } finally {
            LocalFiles.delete(folder);
        }
        assertFailed(evt.getError(), "a non-management node installation of the software package is detected");
        // The refused install leaves the record in Uploaded.
        assertEquals(SoftwarePackageStatus.Uploaded.toString(), record(uuid).getStatus());
    }

    @Test
    void installAndUninstallFailForTypeWithoutPlugin() {
        // a record of type Other, left by an upload that no plug-in could finish
        APIEvent upload = call(uploadMsg("no-plugin", "Other", BS_LARGE, demoPackage(100, false)));
        // The upload must fail; the record it left is then found by its name rather than from the
        // event.
        assertFalse(upload.isSuccess());
        String uuid = recordNamed("no-plugin").getUuid();

        APIEvent evt = call(installMsg(uuid));
        assertFailed(evt.getError(), "no extension point found for software package type: Other");
        evt = call(uninstallMsg(uuid));
        assertFailed(evt.getError(), "no extension point found for software package type: Other");
        // Neither failure moves the record out of UploadFailed.
        assertEquals(SoftwarePackageStatus.UploadFailed.toString(), record(uuid).getStatus());
    }
}
