// Stand-in for a package-type plug-in of the management node (not available): handles packages of type "Demo" by plain file work on this machine.
package org.fenlario.softwarePackage.plugin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipFile;

import org.fenlario.Settings;
import org.fenlario.core.Platform;
import org.fenlario.header.core.Completion;
import org.fenlario.host.HostService;
import org.fenlario.softwarePackage.UploadSoftwarePackageToBackupStorageLongJobData;
import org.fenlario.softwarePackage.header.SoftwarePackageExtensionPoint;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.UploadSoftwarePackageExtensionPoint;
import org.fenlario.softwarePackage.header.UploadSoftwarePackageToBackupStorageExtensionPoint;
import org.fenlario.storage.LocalFiles;
import org.fenlario.storage.backup.BackupStorageService;

/**
 * A "Demo" package is a zip with a top-level demo-package.json entry. Its images are the entries ending
 * ".qcow2" or ".img", its upgrade package the entry ending "-upgrade.tar.gz". Installing copies the
 * package's unzipped files into the install folder and writes a marker holding the package uuid there;
 * an install folder holding demo-package.json without that marker is an installation made outside the
 * management node. Upgrading copies the upgrade package into the install folder's "upgrades" folder.
 * After an upload to backup storage one line is appended to the upload record:
 * "packageUuid backupStorageUuid imagePath=size ...".
 */
public class DemoSoftwarePackagePlugin implements SoftwarePackageExtensionPoint, UploadSoftwarePackageExtensionPoint,
        UploadSoftwarePackageToBackupStorageExtensionPoint {
    public static final String TYPE = "Demo";
    public static final String DESCRIPTOR = "demo-package.json";
    public static final String MARKER = ".installed-by-management-node";

    private final BackupStorageService backupStorage;
    private final HostService hosts;
    private final Path installFolder;
    private final Path uploadRecord;
    private final long estimatedImageSize;

    private interface FileWork {
        void run() throws Exception;
    }

    public DemoSoftwarePackagePlugin(BackupStorageService backupStorage, HostService hosts, Settings.Plugin settings) {
        this.backupStorage = backupStorage;
        this.hosts = hosts;
        this.installFolder = Path.of(settings.installFolder).toAbsolutePath().normalize();
        this.uploadRecord = Path.of(settings.uploadRecord).toAbsolutePath().normalize();
        this.estimatedImageSize = settings.estimatedImageSize;
    }

    @Override
    public String getSoftwarePackageType() {
        return TYPE;
    }

    @Override
    public long getEstimatedImageSize() {
        return estimatedImageSize;
    }

    /** "Demo" when the file at installPath (on a host or a backup storage) is a Demo package, which it then unzips at unzipInstallPath beside it */
    @Override
    public String resolveAndPrepareActualType(String type, String installPath, String unzipInstallPath) {
        Path root = findRoot(installPath);
        if (root == null) {
            return null;
        }
        Path zip = LocalFiles.resolve(root, installPath);
        try (ZipFile zf = new ZipFile(zip.toFile())) {
            if (zf.getEntry(DESCRIPTOR) == null) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        Path dir = unzipInstallPath == null ? null : LocalFiles.resolve(root, unzipInstallPath);
        if (dir != null && !Files.exists(dir)) {
            try {
                LocalFiles.unzip(zip, dir, unzipInstallPath);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return TYPE;
    }

    @Override
    public Map<String, Long> getImagesSize(Map<String, Long> fileSizes) {
        Map<String, Long> images = new TreeMap<>();
        fileSizes.forEach((path, size) -> {
            if (path.endsWith(".qcow2") || path.endsWith(".img")) {
                images.put(path, size);
            }
        });
        return images;
    }

    @Override
    public String getUpgradePackagePath(Map<String, Long> fileSizes) {
        return fileSizes.keySet().stream().filter(p -> p.endsWith("-upgrade.tar.gz")).sorted().findFirst().orElse(null);
    }

    @Override
    public boolean isInstalledAndUnmanagedByMn() {
        return Files.exists(installFolder.resolve(DESCRIPTOR)) && !Files.exists(installFolder.resolve(MARKER));
    }

    @Override
    public void installSoftwarePackage(SoftwarePackageVO vo, Completion completion) {
        run(completion, () -> {
            Path src = vo.getUnzipInstallPath() == null ? null : locate(null, vo.getUnzipInstallPath());
            if (src == null || !Files.isDirectory(src)) {
                throw new IOException(String.format("unzipped files of software package [uuid:%s] not found", vo.getUuid()));
            }
            LocalFiles.delete(installFolder);
            LocalFiles.copy(src, installFolder);
            Files.writeString(installFolder.resolve(MARKER), vo.getUuid());
        });
    }

    /** removes the install folder when it holds this package's installation; otherwise there is nothing to do */
    @Override
    public void uninstallSoftwarePackage(SoftwarePackageVO vo, Completion completion) {
        run(completion, () -> {
            Path marker = installFolder.resolve(MARKER);
            if (Files.exists(marker) && Files.readString(marker).trim().equals(vo.getUuid())) {
                LocalFiles.delete(installFolder);
            }
        });
    }

    @Override
    public void afterUploadSoftwarePackageToBackupStorage(SoftwarePackageVO vo, UploadSoftwarePackageToBackupStorageLongJobData data, Completion completion) {
        run(completion, () -> {
            StringBuilder line = new StringBuilder(vo.getUuid()).append(' ').append(data.getBackupStorageUuid());
            for (String image : data.getImagesPath() == null ? List.<String>of() : data.getImagesPath()) {
                Path p = backupStorage.resolve(data.getBackupStorageUuid(), image);
                if (!Files.isRegularFile(p)) {
                    throw new IOException(String.format("image %s not found on backup storage [uuid:%s]", image, data.getBackupStorageUuid()));
                }
                line.append(' ').append(image).append('=').append(Files.size(p));
            }
            Files.createDirectories(uploadRecord.getParent());
            Files.writeString(uploadRecord, line.append('\n'), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        });
    }

    @Override
    public void upgradeSoftwarePackage(SoftwarePackageVO vo, UploadSoftwarePackageToBackupStorageLongJobData data, Completion completion) {
        run(completion, () -> {
            String path = data.getUpgradePackagePath();
            Path pkg = path == null ? null : locate(data.getBackupStorageUuid(), path);
            if (pkg == null || !Files.isRegularFile(pkg)) {
                throw new IOException(String.format("upgrade package %s of software package [uuid:%s] not found", path, vo.getUuid()));
            }
            LocalFiles.copy(pkg, installFolder.resolve("upgrades").resolve(pkg.getFileName().toString()));
        });
    }

    private static void run(Completion completion, FileWork work) {
        try {
            work.run();
        } catch (Exception e) {
            completion.fail(Platform.operr("%s", e.getMessage() != null ? e.getMessage() : e.toString()));
            return;
        }
        completion.success();
    }

    /** a logical path on the given backup storage, or (backupStorageUuid null) on whichever host or backup storage holds it */
    private Path locate(String backupStorageUuid, String logicalPath) {
        if (backupStorageUuid != null) {
            return backupStorage.resolve(backupStorageUuid, logicalPath);
        }
        Path root = findRoot(logicalPath);
        return root == null ? null : LocalFiles.resolve(root, logicalPath);
    }

    private Path findRoot(String logicalPath) {
        Path root = hosts.findRoot(logicalPath);
        return root != null ? root : backupStorage.findRoot(logicalPath);
    }
}
