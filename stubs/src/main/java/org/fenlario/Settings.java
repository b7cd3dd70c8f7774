// Stand-in for the management node's configuration (not available): the settings file read by Main (see settings.example.json).
package org.fenlario;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

public class Settings {
    /** folder of the embedded database */
    public String databaseFolder;
    public List<BackupStorage> backupStorages = new ArrayList<>();
    public List<Host> hosts = new ArrayList<>();
    public Plugin plugin = new Plugin();

    public static class BackupStorage {
        public String uuid;
        public String zoneUuid;
        public String name;
        /** folder on this machine that holds the backup storage's files */
        public String root;
        public long totalCapacity;
    }

    public static class Host {
        public String uuid;
        /** folder on this machine that holds the host's files */
        public String root;
    }

    /** settings of the "Demo" package-type plug-in */
    public static class Plugin {
        /** folder the plug-in installs packages into */
        public String installFolder;
        /** file the plug-in appends a line to after each upload to backup storage */
        public String uploadRecord;
        /** estimated image size of a package, used to pick a backup storage before the package is known */
        public long estimatedImageSize;
    }

    /** reads a settings file; relative folders are taken from the settings file's folder */
    public static Settings load(Path file) throws IOException {
        Settings s = new Gson().fromJson(Files.readString(file), Settings.class);
        Path dir = file.toAbsolutePath().getParent();
        s.databaseFolder = dir.resolve(s.databaseFolder).toString();
        s.backupStorages.forEach(b -> b.root = dir.resolve(b.root).toString());
        s.hosts.forEach(h -> h.root = dir.resolve(h.root).toString());
        s.plugin.installFolder = dir.resolve(s.plugin.installFolder).toString();
        s.plugin.uploadRecord = dir.resolve(s.plugin.uploadRecord).toString();
        return s;
    }
}
