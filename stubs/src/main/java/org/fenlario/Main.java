// Stand-in for the management node's start-up and API front (not available): boots the node stand-ins and the software-package service, then answers one message a line from standard input.
package org.fenlario;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusImpl;
import org.fenlario.core.db.DatabaseFacadeImpl;
import org.fenlario.core.plugin.PluginRegistryImpl;
import org.fenlario.core.thread.ThreadFacadeImpl;
import org.fenlario.header.Service;
import org.fenlario.header.message.Message;
import org.fenlario.header.storage.backup.BackupStorageVO;
import org.fenlario.header.storage.backup.BackupStorageZoneRefVO;
import org.fenlario.host.HostService;
import org.fenlario.softwarePackage.SoftwarePackageManagerImpl;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.plugin.DemoSoftwarePackagePlugin;
import org.fenlario.storage.backup.BackupStorageService;
import org.fenlario.tag.SystemTagVO;

/**
 * Usage: Main [settings file, default software-package.json]. Each input line is
 * "SimpleClassName {json fields}" of a message in org.fenlario.softwarePackage.header; the event (API
 * message) or reply (other message) is printed as one line of JSON. End of input stops the node.
 */
public class Main {
    private static final Gson GSON = new Gson();

    /** the pieces of a booted node */
    public record Node(CloudBusImpl bus, DatabaseFacadeImpl dbf, ThreadFacadeImpl thdf, PluginRegistryImpl pluginRgty,
                       BackupStorageService backupStorage, HostService hosts, DemoSoftwarePackagePlugin plugin,
                       SoftwarePackageManagerImpl softwarePackage) {
        public void stop() {
            softwarePackage.stop();
            hosts.stop();
            backupStorage.stop();
            dbf.getEntityManagerFactory().close();
        }
    }

    public static void main(String[] args) throws IOException {
        Path file = Path.of(args.length > 0 ? args[0] : "software-package.json");
        if (!Files.exists(file)) {
            System.err.println("settings file not found: " + file.toAbsolutePath() + " (see settings.example.json)");
            System.exit(1);
        }
        Node node = boot(Settings.load(file));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                System.out.println(execute(node.bus(), line.trim()));
                System.out.flush();
            }
        }
        node.stop();
        System.exit(0);
    }

    /** boots a node: embedded database in the settings' database folder, bus, queues, plug-in registry, services, plug-in, software-package service */
    public static Node boot(Settings s) {
        String jdbcUrl = "jdbc:h2:file:" + Path.of(s.databaseFolder).toAbsolutePath().normalize().resolve("software-package");
        DatabaseFacadeImpl dbf = new DatabaseFacadeImpl(jdbcUrl,
                List.of(SoftwarePackageVO.class, SystemTagVO.class, BackupStorageVO.class, BackupStorageZoneRefVO.class));
        CloudBusImpl bus = new CloudBusImpl();
        ThreadFacadeImpl thdf = new ThreadFacadeImpl();
        PluginRegistryImpl pluginRgty = new PluginRegistryImpl();
        for (Object component : List.of(dbf, bus, thdf, pluginRgty)) {
            Platform.registerComponent(component);
        }

        BackupStorageService backupStorage = new BackupStorageService(bus, dbf, s.backupStorages);
        HostService hosts = new HostService(bus, s.hosts);
        DemoSoftwarePackagePlugin plugin = new DemoSoftwarePackagePlugin(backupStorage, hosts, s.plugin);
        pluginRgty.registerExtension(plugin);
        SoftwarePackageManagerImpl softwarePackage = new SoftwarePackageManagerImpl(bus, dbf, pluginRgty, thdf);
        for (Service service : List.<Service>of(backupStorage, hosts, softwarePackage)) {
            bus.registerService(service);
            service.start();
        }
        return new Node(bus, dbf, thdf, pluginRgty, backupStorage, hosts, plugin, softwarePackage);
    }

    /** sends the message of one input line to the software-package service; returns the answer as one line of JSON */
    public static String execute(CloudBus bus, String line) {
        try {
            int space = line.indexOf(' ');
            String name = space < 0 ? line : line.substring(0, space);
            String json = space < 0 ? "{}" : line.substring(space + 1);
            Message msg = (Message) GSON.fromJson(json, Class.forName("org.fenlario.softwarePackage.header." + name));
            bus.makeLocalServiceId(msg, "softwarePackage");
            Object answer = bus.call(msg);
            return GSON.toJson(answer);
        } catch (Exception e) {
            return GSON.toJson(Map.of("success", false, "error", e.toString()));
        }
    }
}
