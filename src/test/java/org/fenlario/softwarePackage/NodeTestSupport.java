package org.fenlario.softwarePackage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.fenlario.Main;
import org.fenlario.Settings;
import org.fenlario.header.message.Message;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/**
 * Boots one node per test class, as the start does: two backup storages in zone A (a large and a
 * small one), one in zone B, one host, and the Demo plug-in; messages go through the bus.
 */
abstract class NodeTestSupport {
    static final String ZONE_A = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa";
    static final String ZONE_B = "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb";
    static final String BS_LARGE = "1a000000000000000000000000000001";
    static final String BS_SMALL = "1a000000000000000000000000000002";
    static final String BS_ZONE_B = "1b000000000000000000000000000003";
    static final String HOST = "40000000000000000000000000000004";

    @TempDir
    static Path dir;
    static Settings settings;
    static Main.Node node;

    @BeforeAll
    static void bootNode() {
        settings = new Settings();
        settings.databaseFolder = dir.resolve("db").toString();
        settings.backupStorages.add(backupStorage(BS_LARGE, ZONE_A, 1L << 30));
        settings.backupStorages.add(backupStorage(BS_SMALL, ZONE_A, 1L << 20));
        settings.backupStorages.add(backupStorage(BS_ZONE_B, ZONE_B, 1L << 29));
        Settings.Host host = new Settings.Host();
        host.uuid = HOST;
        host.root = dir.resolve("host").toString();
        settings.hosts.add(host);
        settings.plugin.installFolder = dir.resolve("install").toString();
        settings.plugin.uploadRecord = dir.resolve("uploads.txt").toString();
        settings.plugin.estimatedImageSize = 4096;
        node = Main.boot(settings);
    }

    @AfterAll
    static void stopNode() {
        node.stop();
    }

    private static Settings.BackupStorage backupStorage(String uuid, String zone, long capacity) {
        Settings.BackupStorage bs = new Settings.BackupStorage();
        bs.uuid = uuid;
        bs.zoneUuid = zone;
        bs.name = uuid;
        bs.root = dir.resolve("bs-" + uuid).toString();
        bs.totalCapacity = capacity;
        return bs;
    }

    static <T> T call(Message msg) {
        node.bus().makeLocalServiceId(msg, SoftwarePackageManagerImpl.SERVICE_ID);
        return node.bus().call(msg);
    }

    /** a zip file with the given entries; a Demo package when one of them is demo-package.json */
    static Path zip(Map<String, byte[]> entries) {
        Path file = dir.resolve("files").resolve(UUID.randomUUID() + ".zip");
        try {
            Files.createDirectories(file.getParent());
            try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(file))) {
                for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                    out.putNextEntry(new ZipEntry(e.getKey()));
                    out.write(e.getValue());
                    out.closeEntry();
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /** a Demo package with one image of the given size and, if upgrade is set, an upgrade package */
    static Path demoPackage(int imageSize, boolean upgrade) {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        entries.put("demo-package.json", "{\"version\":\"1\"}".getBytes());
        entries.put("images/disk.qcow2", new byte[imageSize]);
        entries.put("README.txt", "demo".getBytes());
        if (upgrade) {
            entries.put("demo-2-upgrade.tar.gz", "upgrade".getBytes());
        }
        return zip(entries);
    }

    static String url(Path file) {
        return file.toUri().toString();
    }

    /** a file on a backup storage or host, by its logical path */
    static Path onBackupStorage(String bsUuid, String logicalPath) {
        return node.backupStorage().resolve(bsUuid, logicalPath);
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
    }
}
