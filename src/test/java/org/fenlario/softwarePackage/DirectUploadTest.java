package org.fenlario.softwarePackage;

import static org.fenlario.utils.CollectionDSL.e;
import static org.fenlario.utils.CollectionDSL.map;
import static org.junit.jupiter.api.Assertions.*;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.fenlario.softwarePackage.header.APIGetUploadSoftwarePackageJobDetailsMsg;
import org.fenlario.softwarePackage.header.APIGetUploadSoftwarePackageJobDetailsReply;
import org.fenlario.softwarePackage.header.APIUploadAndExecuteSoftwareUpgradePackageEvent;
import org.fenlario.softwarePackage.header.APIUploadAndExecuteSoftwareUpgradePackageMsg;
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageEvent;
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageMsg;
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageToBackupStorageEvent;
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageToBackupStorageMsg;
import org.fenlario.softwarePackage.header.JobDetails;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.tag.SystemTagCreator;
import org.junit.jupiter.api.Test;

class DirectUploadTest extends NodeTestSupport {
    /**
     * No backup storage uuid is set here; the test that uses this finds the finished files on
     * BS_LARGE.
     */
    private static SoftwarePackageInventory directUploadToBackupStorage() {
        APIUploadSoftwarePackageToBackupStorageMsg msg = new APIUploadSoftwarePackageToBackupStorageMsg();
        msg.setName("direct");
        msg.setType("Demo");
        msg.setUrl("upload://demo.zip");
        APIUploadSoftwarePackageToBackupStorageEvent evt = call(msg);
        assertTrue(evt.isSuccess(), String.valueOf(evt.getError()));
        assertEquals(SoftwarePackageStatus.Uploading.toString(), evt.getInventory().getStatus());
        return evt.getInventory();
    }

    /**
     * Same request, aimed at HOST through the host upload message; only the uuid is returned.
     */
    private static String directUploadToHost() {
        APIUploadSoftwarePackageMsg msg = new APIUploadSoftwarePackageMsg();
        msg.setName("direct-to-host");
        msg.setType("Demo");
        msg.setUrl("upload://demo.zip");
        msg.setHostUuid(HOST);
        APIUploadSoftwarePackageEvent evt = call(msg);
        assertTrue(evt.isSuccess(), String.valueOf(evt.getError()));
        assertEquals(SoftwarePackageStatus.Uploading.toString(), evt.getInventory().getStatus());
        return evt.getInventory().getUuid();
    }

    /**
     * Reads the upload URL that the node stored for the job in the UPLOAD_URL system tag.
     */
    private static String uploadUrl(String uuid) {
        return SoftwarePackageSystemTags.UPLOAD_URL.getTokenByResourceUuid(uuid, "uploadUrl");
    }

    /**
     * Sends the whole file as one PUT body and discards the response body; only status 200 counts
     * as success.
     */
    private static void put(String uuid, Path file) throws Exception {
        HttpResponse<Void> put = HttpClient.newHttpClient().send(
                HttpRequest.newBuilder(URI.create(uploadUrl(uuid))).PUT(HttpRequest.BodyPublishers.ofFile(file)).build(),
                HttpResponse.BodyHandlers.discarding());
        assertEquals(200, put.statusCode());
    }

    @Test
    void trackerFinishesDirectUploadToBackupStorage() throws Exception {
        String uuid = directUploadToBackupStorage().getUuid();
        assertNotNull(uploadUrl(uuid));
        Path pkg = demoPackage(1000, false);
        put(uuid, pkg);

        // waitUntil gives up without failing after 300 polls of 100 ms (30 s), so the assertions
        // below are what catch a job that never finishes.
        waitUntil(() -> !SoftwarePackageStatus.Uploading.toString().equals(node.dbf().findByUuid(uuid, SoftwarePackageVO.class).getStatus()));
        SoftwarePackageVO vo = node.dbf().findByUuid(uuid, SoftwarePackageVO.class);
        assertEquals(SoftwarePackageStatus.Uploaded.toString(), vo.getStatus());
        // The md5sum and size on the record must match the bytes that were PUT.
        assertEquals(UploadToHostTest.md5(pkg), vo.getMd5sum());
        assertEquals(Files.size(pkg), vo.getSize());
        assertNotNull(vo.getUnzipInstallPath());
        // The unzip path on BS_LARGE must hold the image entry from the package.
        assertTrue(Files.isRegularFile(onBackupStorage(BS_LARGE, vo.getUnzipInstallPath()).resolve("images/disk.qcow2")));
        // The upload record file set in settings.plugin.uploadRecord must hold a line with the
        // uuid followed by BS_LARGE.
        assertTrue(Files.readString(dir.resolve("uploads.txt")).contains(uuid + " " + BS_LARGE));
    }

    @Test
    void trackerFinishesDirectUploadToHost() throws Exception {
        String uuid = directUploadToHost();
        Path pkg = demoPackage(1000, false);
        put(uuid, pkg);

        waitUntil(() -> !SoftwarePackageStatus.Uploading.toString().equals(node.dbf().findByUuid(uuid, SoftwarePackageVO.class).getStatus()));
        SoftwarePackageVO vo = node.dbf().findByUuid(uuid, SoftwarePackageVO.class);
        assertEquals(SoftwarePackageStatus.Uploaded.toString(), vo.getStatus());
        assertEquals("Demo", vo.getType());
        assertEquals(UploadToHostTest.md5(pkg), vo.getMd5sum());
        assertEquals(Files.size(pkg), vo.getSize());
        // Host files live under dir/host, and the leading slash of the logical path is cut so that
        // resolve treats it as relative. For example, /x/y becomes host/x/y; an absolute path
        // would replace the base.
        assertTrue(Files.isRegularFile(dir.resolve("host").resolve(vo.getUnzipInstallPath().substring(1)).resolve("images/disk.qcow2")));
    }

    @Test
    void trackerFinishesDirectUpgradeUpload() throws Exception {
        // An upgrade needs an existing package, so one is first uploaded from a file URL to
        // BS_SMALL.
        String uuid = PackageTestSupport.uploadToBackupStorage(BS_SMALL, demoPackage(100, false)).getUuid();
        APIUploadAndExecuteSoftwareUpgradePackageMsg msg = new APIUploadAndExecuteSoftwareUpgradePackageMsg();
        msg.setUuid(uuid);
        msg.setUrl("upload://upgrade.zip");
        APIUploadAndExecuteSoftwareUpgradePackageEvent evt = call(msg);
        assertTrue(evt.isSuccess(), String.valueOf(evt.getError()));
        // The status stays Upgrading until the upgrade zip is PUT.
        assertEquals(SoftwarePackageStatus.Upgrading.toString(), evt.getInventory().getStatus());

        Path upgrade = demoPackage(100, true);
        put(uuid, upgrade);
        // Polls for Upgraded itself, and the assertion below repeats the check because waitUntil
        // does not fail on timeout.
        waitUntil(() -> SoftwarePackageStatus.Upgraded.toString().equals(node.dbf().findByUuid(uuid, SoftwarePackageVO.class).getStatus()));
        SoftwarePackageVO vo = node.dbf().findByUuid(uuid, SoftwarePackageVO.class);
        assertEquals(SoftwarePackageStatus.Upgraded.toString(), vo.getStatus());
        assertEquals(UploadToHostTest.md5(upgrade), vo.getMd5sum());
        // A finished upgrade records where its upgrade package lies in the
        // SOFTWARE_PACKAGE_UPGRADE_PACKAGE_PATH tag.
        assertNotNull(SoftwarePackageSystemTags.SOFTWARE_PACKAGE_UPGRADE_PACKAGE_PATH.getTokenByResourceUuid(uuid, "upgradePackagePath"));
    }

    @Test
    void jobDetailsListDirectUploadsStillInTransfer() {
        String toBackupStorage = directUploadToBackupStorage().getUuid();

        String toHost = directUploadToHost();

        // a job with an upload URL but no transfer behind it: its progress query fails
        String noTransfer = UUID.randomUUID().toString().replace("-", "");
        // Only the tag is created here; no software package record exists for this uuid.
        SystemTagCreator creator = SoftwarePackageSystemTags.UPLOAD_URL.newSystemTagCreator(noTransfer);
        creator.setTagByTokens(map(e("uploadUrl", "http://127.0.0.1:1/upload/" + noTransfer)));
        creator.create();

        APIGetUploadSoftwarePackageJobDetailsMsg msg = new APIGetUploadSoftwarePackageJobDetailsMsg();
        // The ids are requested in mixed order, and the reply is keyed by job uuid below, so order
        // does not matter.
        msg.setJobUuids(List.of(toBackupStorage, noTransfer, toHost));
        APIGetUploadSoftwarePackageJobDetailsReply reply = call(msg);
        assertTrue(reply.isSuccess(), String.valueOf(reply.getError()));
        Map<String, JobDetails> details = reply.getExistingJobDetails().stream().collect(Collectors.toMap(JobDetails::getJobUuid, d -> d));
        // The job whose progress query fails is left out of the existing details rather than
        // failing the whole reply.
        assertEquals(Set.of(toBackupStorage, toHost), details.keySet());
        for (JobDetails d : details.values()) {
            // No bytes were PUT, so each offset is 0, and each reported URL matches the one in the
            // job's tag.
            assertEquals(0, d.getOffset());
            assertNotNull(d.getSoftwarePackageUploadUrl());
            assertEquals(uploadUrl(d.getJobUuid()), d.getSoftwarePackageUploadUrl());
        }
    }
}
