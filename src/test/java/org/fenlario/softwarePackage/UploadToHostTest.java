/*
 * Checks uploading a software package to a host: two concurrent API uploads, two failing ones, and
 * the internal message. The API uploads pass type Unknown, so the type comes from the zip itself.
 * A demo zip comes back as Demo, and an unrecognized zip fails with an identification error.
 * Success is judged both on the returned inventory and on the stored row, including the install
 * path layout and a byte-for-byte copy under the test folder's host directory. Each failure must
 * leave its row, looked up by name, with status UploadFailed.
 */
package org.fenlario.softwarePackage;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.fenlario.core.db.Q;
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageEvent;
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageMsg;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;
import org.fenlario.softwarePackage.header.UploadSoftwarePackageMsg;
import org.fenlario.softwarePackage.header.UploadSoftwarePackageReply;
import org.junit.jupiter.api.Test;

class UploadToHostTest extends NodeTestSupport {
    /**
     * Type Unknown asks the service to identify the package type from its contents.
     */
    private static APIUploadSoftwarePackageMsg upload(String name, String url) {
        APIUploadSoftwarePackageMsg msg = new APIUploadSoftwarePackageMsg();
        msg.setName(name);
        msg.setType("Unknown");
        msg.setUrl(url);
        msg.setHostUuid(HOST);
        return msg;
    }

    /**
     * Reads the whole file into memory and returns its MD5 as lowercase hex, the form the
     * inventory uses.
     */
    static String md5(Path file) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file)));
    }

    /**
     * Reads only the status column of the row with this name, so failed uploads, which return no
     * inventory, can still be checked.
     */
    private static String statusOf(String name) {
        return Q.New(SoftwarePackageVO.class).eq(SoftwarePackageVO_.name, name).select(SoftwarePackageVO_.status).findValue();
    }

    @Test
    void uploadsPackagesToHostOneAfterAnother() throws Exception {
        Path first = demoPackage(1000, false);
        Path second = demoPackage(2000, false);
        // Both uploads are submitted at once on the common pool. Each get waits at most one minute
        // and throws if that runs out, which fails the test.
        CompletableFuture<APIUploadSoftwarePackageEvent> one = CompletableFuture.supplyAsync(() -> call(upload("first", url(first))));
        CompletableFuture<APIUploadSoftwarePackageEvent> two = CompletableFuture.supplyAsync(() -> call(upload("second", url(second))));
        APIUploadSoftwarePackageEvent evt = one.get(1, TimeUnit.MINUTES);
        APIUploadSoftwarePackageEvent evt2 = two.get(1, TimeUnit.MINUTES);

        assertTrue(evt.isSuccess(), String.valueOf(evt.getError()));
        SoftwarePackageInventory inv = evt.getInventory();
        assertEquals(SoftwarePackageStatus.Uploaded.toString(), inv.getStatus());
        assertEquals("Demo", inv.getType());
        assertEquals(md5(first), inv.getMd5sum());
        assertEquals(Files.size(first), inv.getSize());
        // The install path is /software-package/<package uuid>/<zip file name>.
        assertEquals("/software-package/" + inv.getUuid() + "/" + first.getFileName(), inv.getInstallPath());
        // The unzip path must be the install path, then _ and the MD5, then _ and one or more
        // digits. For example, /software-package/u1/p.zip_<md5>_42 matches.
        assertTrue(inv.getUnzipInstallPath().matches(inv.getInstallPath() + "_" + inv.getMd5sum() + "_\\d+"), inv.getUnzipInstallPath());
        // Host files sit under dir/host. The install path's leading slash is dropped so that it
        // resolves inside that folder.
        Path onHost = dir.resolve("host").resolve(inv.getInstallPath().substring(1));
        assertArrayEquals(Files.readAllBytes(first), Files.readAllBytes(onHost));
        // The stored row must also be Uploaded, not only the inventory in the event.
        assertEquals(SoftwarePackageStatus.Uploaded.toString(), node.dbf().findByUuid(inv.getUuid(), SoftwarePackageVO.class).getStatus());

        assertTrue(evt2.isSuccess(), String.valueOf(evt2.getError()));
        SoftwarePackageInventory inv2 = evt2.getInventory();
        // Concurrent uploads must get separate package uuids.
        assertNotEquals(inv.getUuid(), inv2.getUuid());
        SoftwarePackageVO vo2 = node.dbf().findByUuid(inv2.getUuid(), SoftwarePackageVO.class);
        assertEquals("second", vo2.getName());
        assertEquals(SoftwarePackageStatus.Uploaded.toString(), vo2.getStatus());
        assertEquals(md5(second), vo2.getMd5sum());
        assertTrue(Files.isRegularFile(dir.resolve("host").resolve(inv2.getInstallPath().substring(1))));
    }

    @Test
    void failedUploadsAreRecordedAsUploadFailed() {
        // This zip holds only other.txt, so no package type can be identified from it.
        Path notDemo = zip(Map.of("other.txt", "x".getBytes()));
        APIUploadSoftwarePackageEvent evt = call(upload("not-demo", url(notDemo)));
        assertFalse(evt.isSuccess());
        assertTrue(evt.getError().getDetails().contains("failed to identify software package type"), evt.getError().getDetails());
        assertEquals(SoftwarePackageStatus.UploadFailed.toString(), statusOf("not-demo"));

        // This URL points at a file that does not exist, so the fetch itself fails.
        String missing = url(dir.resolve("files").resolve("missing.zip"));
        evt = call(upload("missing", missing));
        assertFalse(evt.isSuccess());
        assertTrue(evt.getError().getDetails().contains("failed to fetch " + missing), evt.getError().getDetails());
        assertEquals(SoftwarePackageStatus.UploadFailed.toString(), statusOf("missing"));
    }

    @Test
    void internalMessageRepliesWithInventory() throws Exception {
        Path pkg = demoPackage(500, false);
        UploadSoftwarePackageMsg msg = new UploadSoftwarePackageMsg();
        msg.setName("internal");
        msg.setType("Demo");
        msg.setUrl(url(pkg));
        // Here the type is given as Demo rather than left for the service to identify.
        msg.setHostUuid(HOST);
        UploadSoftwarePackageReply reply = call(msg);
        assertTrue(reply.isSuccess(), String.valueOf(reply.getError()));
        assertEquals(SoftwarePackageStatus.Uploaded.toString(), reply.getInventory().getStatus());
        assertEquals(md5(pkg), reply.getInventory().getMd5sum());
        // The reply's inventory must match a row that was actually stored.
        assertNotNull(node.dbf().findByUuid(reply.getInventory().getUuid(), SoftwarePackageVO.class));
    }
}
