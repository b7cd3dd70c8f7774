// Stand-in for the management node's backup storage service (not available): backup storages of the settings file, each a root folder on this machine, doing the file work asked of them.
package org.fenlario.storage.backup;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.fenlario.Settings;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.Service;
import org.fenlario.header.host.GetFileDownloadProgressMsg;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.storage.backup.BackupStorageAO_;
import org.fenlario.header.storage.backup.BackupStorageVO;
import org.fenlario.header.storage.backup.BackupStorageZoneRefVO;
import org.fenlario.header.storage.backup.BackupStorageZoneRefVO_;
import org.fenlario.header.storage.backup.DeleteFilesOnBackupStorageHostMsg;
import org.fenlario.header.storage.backup.DeleteFilesOnBackupStorageHostReply;
import org.fenlario.header.storage.backup.UnzipFileOnBackupStorageHostMsg;
import org.fenlario.header.storage.backup.UnzipFileOnBackupStorageHostReply;
import org.fenlario.header.storage.backup.UploadFileToBackupStorageHostMsg;
import org.fenlario.header.storage.backup.UploadFileToBackupStorageHostReply;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.storage.LocalFiles;

/**
 * Service id "storage.backup". availableCapacity of a backup storage is its totalCapacity less the bytes
 * under its root at start, then goes down by what it stores and up by what it deletes.
 */
public class BackupStorageService implements Service {
    private final CloudBus bus;
    private final DatabaseFacade dbf;
    private final List<Settings.BackupStorage> storages;
    /** backup storage uuid -> root folder */
    private final Map<String, Path> roots = new LinkedHashMap<>();
    private final LocalFiles files = new LocalFiles();

    public BackupStorageService(CloudBus bus, DatabaseFacade dbf, List<Settings.BackupStorage> storages) {
        this.bus = bus;
        this.dbf = dbf;
        this.storages = storages;
    }

    @Override
    public String getId() {
        return "storage.backup";
    }

    /** stores the backup storages of the settings as rows (Enabled, Connected); rows no longer in the settings become Disconnected */
    @Override
    public boolean start() {
        try {
            for (Settings.BackupStorage s : storages) {
                Path root = Files.createDirectories(Path.of(s.root).toAbsolutePath().normalize());
                roots.put(s.uuid, root);
                BackupStorageVO vo = new BackupStorageVO();
                vo.setUuid(s.uuid);
                vo.setName(s.name);
                vo.setUrl(root.toString());
                vo.setState("Enabled");
                vo.setStatus("Connected");
                vo.setTotalCapacity(s.totalCapacity);
                vo.setAvailableCapacity(s.totalCapacity - LocalFiles.usage(root));
                if (dbf.findByUuid(s.uuid, BackupStorageVO.class) == null) {
                    dbf.persist(vo);
                } else {
                    dbf.updateAndRefresh(vo);
                }
                SQL.New(BackupStorageZoneRefVO.class).eq(BackupStorageZoneRefVO_.backupStorageUuid, s.uuid).delete();
                BackupStorageZoneRefVO ref = new BackupStorageZoneRefVO();
                ref.setBackupStorageUuid(s.uuid);
                ref.setZoneUuid(s.zoneUuid);
                dbf.persist(ref);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<String> uuids = Q.New(BackupStorageVO.class).select(ResourceVO_.uuid).listValues();
        for (String uuid : uuids) {
            if (!roots.containsKey(uuid)) {
                SQL.New(BackupStorageVO.class).eq(ResourceVO_.uuid, uuid).set(BackupStorageAO_.status, "Disconnected").update();
            }
        }
        return true;
    }

    @Override
    public boolean stop() {
        files.close();
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        MessageReply reply;
        try {
            if (msg instanceof UploadFileToBackupStorageHostMsg m) {
                reply = upload(m);
            } else if (msg instanceof UnzipFileOnBackupStorageHostMsg m) {
                reply = unzip(m);
            } else if (msg instanceof DeleteFilesOnBackupStorageHostMsg m) {
                reply = delete(m);
            } else if (msg instanceof GetFileDownloadProgressMsg m) {
                if (m.getBackupStorageUuid() != null) {
                    root(m.getBackupStorageUuid());
                }
                reply = files.progress(m.getTaskUuid());
            } else {
                throw new IllegalArgumentException("unknown message " + msg.getClass().getName());
            }
        } catch (Exception e) {
            reply = new MessageReply();
            reply.setError(Platform.operr("%s", e.getMessage() != null ? e.getMessage() : e.toString()));
        }
        bus.reply(msg, reply);
    }

    /** where a logical path of a backup storage lies on this machine */
    public Path resolve(String backupStorageUuid, String logicalPath) {
        return LocalFiles.resolve(root(backupStorageUuid), logicalPath);
    }

    /** the root folder of the first backup storage that holds the logical path, or null */
    public Path findRoot(String logicalPath) {
        return LocalFiles.findRoot(roots.values(), logicalPath);
    }

    private MessageReply upload(UploadFileToBackupStorageHostMsg m) throws IOException {
        String bsUuid = m.getBackupStorageUuid();
        Path target = resolve(bsUuid, m.getInstallPath());
        adjustCapacity(bsUuid, LocalFiles.delete(target));
        LocalFiles.Transfer t = files.receive(m.getUrl(), m.getTaskUuid(), m.getInstallPath(), target, size -> adjustCapacity(bsUuid, -size));
        UploadFileToBackupStorageHostReply r = new UploadFileToBackupStorageHostReply();
        r.setBackupStorageHostUuid(hostUuid(bsUuid));
        r.setMd5sum(t.md5sum());
        r.setSize(t.size());
        r.setDirectUploadUrl(t.directUploadUrl());
        return r;
    }

    private MessageReply unzip(UnzipFileOnBackupStorageHostMsg m) throws IOException {
        String bsUuid = m.getBackupStorageUuid();
        checkHost(bsUuid, m.getBackupStorageHostUuid());
        Path zip = resolve(bsUuid, m.getInstallPath());
        if (!Files.isRegularFile(zip)) {
            throw new IllegalArgumentException(String.format("no file %s on backup storage [uuid:%s]", m.getInstallPath(), bsUuid));
        }
        String unzipPath = m.getInstallPath() + "_unzip";
        Path dir = resolve(bsUuid, unzipPath);
        adjustCapacity(bsUuid, LocalFiles.delete(dir));
        Map<String, Long> sizes;
        try {
            sizes = LocalFiles.unzip(zip, dir, unzipPath);
        } catch (IOException e) {
            LocalFiles.delete(dir);
            throw new IOException(String.format("failed to unzip %s: %s", m.getInstallPath(), e.getMessage()), e);
        }
        adjustCapacity(bsUuid, -sizes.values().stream().mapToLong(Long::longValue).sum());
        UnzipFileOnBackupStorageHostReply r = new UnzipFileOnBackupStorageHostReply();
        r.setUnzipInstallPath(unzipPath);
        r.setFileSizes(sizes);
        return r;
    }

    private MessageReply delete(DeleteFilesOnBackupStorageHostMsg m) throws IOException {
        checkHost(m.getBackupStorageUuid(), m.getBackupStorageHostUuid());
        for (String p : m.getFilePaths()) {
            adjustCapacity(m.getBackupStorageUuid(), LocalFiles.delete(resolve(m.getBackupStorageUuid(), p)));
        }
        return new DeleteFilesOnBackupStorageHostReply();
    }

    private synchronized void adjustCapacity(String bsUuid, long delta) {
        if (delta == 0) {
            return;
        }
        Long available = Q.New(BackupStorageVO.class).eq(ResourceVO_.uuid, bsUuid).select(BackupStorageAO_.availableCapacity).findValue();
        SQL.New(BackupStorageVO.class).eq(ResourceVO_.uuid, bsUuid).set(BackupStorageAO_.availableCapacity, available + delta).update();
    }

    private Path root(String bsUuid) {
        Path root = bsUuid == null ? null : roots.get(bsUuid);
        if (root == null) {
            throw new IllegalArgumentException(String.format("backup storage [uuid:%s] not found", bsUuid));
        }
        return root;
    }

    /** the (single) host of a backup storage; its uuid is derived from the backup storage uuid so it is the same in every run */
    private static String hostUuid(String bsUuid) {
        return UUID.nameUUIDFromBytes(("backup-storage-host:" + bsUuid).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private void checkHost(String bsUuid, String hostUuid) {
        root(bsUuid);
        if (hostUuid != null && !hostUuid.equals(hostUuid(bsUuid))) {
            throw new IllegalArgumentException(String.format("backup storage host [uuid:%s] not found on backup storage [uuid:%s]", hostUuid, bsUuid));
        }
    }
}
