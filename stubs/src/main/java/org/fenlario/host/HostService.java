// Stand-in for the management node's host service (not available): hosts of the settings file, each a root folder on this machine, fetching files and taking direct uploads.
package org.fenlario.host;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.fenlario.Settings;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.header.Service;
import org.fenlario.header.host.GetFileDownloadProgressMsg;
import org.fenlario.header.host.UploadFileToHostMsg;
import org.fenlario.header.host.UploadFileToHostReply;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.storage.LocalFiles;

/**
 * Service id "host".
 */
public class HostService implements Service {
    private final CloudBus bus;
    private final List<Settings.Host> hosts;
    /** host uuid -> root folder */
    private final Map<String, Path> roots = new LinkedHashMap<>();
    private final LocalFiles files = new LocalFiles();

    public HostService(CloudBus bus, List<Settings.Host> hosts) {
        this.bus = bus;
        this.hosts = hosts;
    }

    @Override
    public String getId() {
        return "host";
    }

    @Override
    public boolean start() {
        try {
            for (Settings.Host h : hosts) {
                roots.put(h.uuid, Files.createDirectories(Path.of(h.root).toAbsolutePath().normalize()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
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
            if (msg instanceof UploadFileToHostMsg m) {
                Path target = LocalFiles.resolve(root(m.getHostUuid()), m.getInstallPath());
                LocalFiles.Transfer t = files.receive(m.getUrl(), m.getTaskUuid(), m.getInstallPath(), target, size -> { });
                UploadFileToHostReply r = new UploadFileToHostReply();
                r.setMd5sum(t.md5sum());
                r.setSize(t.size());
                r.setDirectUploadUrl(t.directUploadUrl());
                reply = r;
            } else if (msg instanceof GetFileDownloadProgressMsg m) {
                if (m.getHostUuid() != null) {
                    root(m.getHostUuid());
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

    /** the root folder of the first host that holds the logical path, or null */
    public Path findRoot(String logicalPath) {
        return LocalFiles.findRoot(roots.values(), logicalPath);
    }

    private Path root(String hostUuid) {
        Path root = hostUuid == null ? null : roots.get(hostUuid);
        if (root == null) {
            throw new IllegalArgumentException(String.format("host [uuid:%s] not found", hostUuid));
        }
        return root;
    }
}
