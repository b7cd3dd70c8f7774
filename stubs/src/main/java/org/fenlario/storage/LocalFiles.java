// Stand-in for the file agents of the management node's backup storages and hosts (not available): fetching URLs, direct upload URLs, unzip, copy and delete under root folders on this machine.
package org.fenlario.storage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.LongConsumer;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.fenlario.header.host.GetFileDownloadProgressReply;

/**
 * One instance per service: it owns that service's direct upload server (started on first use). Paths in
 * messages are logical absolute paths ("/a/b.zip"); each lives under a root folder of the service.
 */
public class LocalFiles {
    /** md5sum and size of a stored file, or (md5sum null) the direct upload URL that takes it */
    public record Transfer(String md5sum, long size, String directUploadUrl) {
    }

    private static class Upload {
        final String installPath;
        final Path target;
        final LongConsumer onStored;
        volatile long received;
        volatile boolean completed;
        volatile String md5sum;
        volatile long size;

        Upload(String installPath, Path target, LongConsumer onStored) {
            this.installPath = installPath;
            this.target = target;
            this.onStored = onStored;
        }
    }

    private static final String UPLOAD_CONTEXT = "/upload/";

    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    /**
     * Fetches a file:, http: or https: url into target. For an upload:// url it opens a direct upload URL
     * that takes the file (HTTP PUT or POST body) into target instead. onStored gets the size once stored.
     */
    public Transfer receive(String url, String taskUuid, String installPath, Path target, LongConsumer onStored) throws IOException {
        if (url.startsWith("upload://")) {
            uploads.put(taskUuid, new Upload(installPath, target, onStored));
            return new Transfer(null, 0, "http://127.0.0.1:" + server().getAddress().getPort() + UPLOAD_CONTEXT + taskUuid);
        }

        URL u = new URL(url);
        if (!List.of("file", "http", "https").contains(u.getProtocol())) {
            throw new IOException("unsupported url: " + url);
        }
        Transfer t;
        try (InputStream in = u.openStream()) {
            t = store(in, target, null);
        } catch (IOException e) {
            Files.deleteIfExists(target);
            throw new IOException(String.format("failed to fetch %s: %s", url, e), e);
        }
        onStored.accept(t.size());
        return t;
    }

    /** progress of the direct upload of the task */
    public GetFileDownloadProgressReply progress(String taskUuid) {
        Upload u = taskUuid == null ? null : uploads.get(taskUuid);
        if (u == null) {
            throw new IllegalArgumentException(String.format("no direct upload task [uuid:%s]", taskUuid));
        }
        GetFileDownloadProgressReply r = new GetFileDownloadProgressReply();
        r.setInstallPath(u.installPath);
        r.setDownloadSize(u.received);
        if (u.completed) {
            r.setCompleted(true);
            r.setMd5sum(u.md5sum);
            r.setSize(u.size);
        }
        return r;
    }

    public synchronized void close() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    private synchronized HttpServer server() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext(UPLOAD_CONTEXT, this::take);
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "direct-upload");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(executor);
            server.start();
        }
        return server;
    }

    private void take(HttpExchange ex) throws IOException {
        Upload u = uploads.get(ex.getRequestURI().getPath().substring(UPLOAD_CONTEXT.length()));
        String method = ex.getRequestMethod();
        int code = u == null ? 404 : u.completed ? 409 : method.equals("PUT") || method.equals("POST") ? 200 : 405;
        if (code == 200) {
            try (InputStream in = ex.getRequestBody()) {
                Transfer t = store(in, u.target, n -> u.received = n);
                u.md5sum = t.md5sum();
                u.size = t.size();
                u.onStored.accept(t.size());
                u.completed = true;
            } catch (IOException e) {
                Files.deleteIfExists(u.target);
                u.received = 0;
                code = 500;
            }
        }
        ex.sendResponseHeaders(code, -1);
        ex.close();
    }

    private static Transfer store(InputStream in, Path target, LongConsumer progress) throws IOException {
        Files.createDirectories(target.getParent());
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        long n = 0;
        byte[] buf = new byte[64 * 1024];
        try (OutputStream out = Files.newOutputStream(target)) {
            for (int r; (r = in.read(buf)) > 0; ) {
                out.write(buf, 0, r);
                md5.update(buf, 0, r);
                n += r;
                if (progress != null) {
                    progress.accept(n);
                }
            }
        }
        return new Transfer(HexFormat.of().formatHex(md5.digest()), n, null);
    }

    /** the place of a logical path under root; it must stay inside root */
    public static Path resolve(Path root, String logicalPath) {
        Objects.requireNonNull(logicalPath, "path is null");
        Path p = root.resolve(logicalPath.replaceFirst("^/+", "")).normalize();
        if (!p.startsWith(root) || p.equals(root)) {
            throw new IllegalArgumentException("path outside of the storage: " + logicalPath);
        }
        return p;
    }

    /** the first of roots that holds the logical path, or null */
    public static Path findRoot(Collection<Path> roots, String logicalPath) {
        for (Path root : roots) {
            if (Files.exists(resolve(root, logicalPath))) {
                return root;
            }
        }
        return null;
    }

    /** extracts the zip into dir; returns each extracted regular file's size by its logical path under logicalDir */
    public static Map<String, Long> unzip(Path zip, Path dir, String logicalDir) throws IOException {
        Map<String, Long> sizes = new TreeMap<>();
        try (ZipFile zf = new ZipFile(zip.toFile())) {
            for (ZipEntry e : Collections.list(zf.entries())) {
                Path p = dir.resolve(e.getName()).normalize();
                if (!p.startsWith(dir)) {
                    throw new IOException("zip entry outside of the unzip folder: " + e.getName());
                }
                if (e.isDirectory()) {
                    Files.createDirectories(p);
                    continue;
                }
                Files.createDirectories(p.getParent());
                try (InputStream in = zf.getInputStream(e)) {
                    sizes.put(logicalDir + "/" + dir.relativize(p), Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING));
                }
            }
        }
        return sizes;
    }

    /** copies a file or a folder tree */
    public static void copy(Path src, Path dst) throws IOException {
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.toList()) {
                Path t = dst.resolve(src.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(t);
                } else {
                    Files.createDirectories(t.getParent());
                    Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** bytes of the regular files at p (a file or a folder tree) */
    public static long usage(Path p) throws IOException {
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) {
            return 0;
        }
        try (Stream<Path> s = Files.walk(p)) {
            return s.filter(f -> Files.isRegularFile(f, LinkOption.NOFOLLOW_LINKS)).mapToLong(f -> f.toFile().length()).sum();
        }
    }

    /** deletes a file or a folder tree; returns the bytes freed */
    public static long delete(Path p) throws IOException {
        long freed = usage(p);
        if (Files.exists(p, LinkOption.NOFOLLOW_LINKS)) {
            try (Stream<Path> s = Files.walk(p)) {
                for (Path f : s.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(f);
                }
            }
        }
        return freed;
    }
}
