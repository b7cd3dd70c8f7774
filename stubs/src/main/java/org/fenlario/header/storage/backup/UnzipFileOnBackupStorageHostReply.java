// Stand-in for the management node's backup storage reply (not available): the unzip folder and each extracted file's size.
package org.fenlario.header.storage.backup;

import org.fenlario.header.message.MessageReply;
import java.util.HashMap;
import java.util.Map;

public class UnzipFileOnBackupStorageHostReply extends MessageReply {
    private String unzipInstallPath;
    private Map<String, Long> fileSizes = new HashMap<>();

    public String getUnzipInstallPath() {
        return unzipInstallPath;
    }

    public void setUnzipInstallPath(String unzipInstallPath) {
        this.unzipInstallPath = unzipInstallPath;
    }

    public Map<String, Long> getFileSizes() {
        return fileSizes;
    }

    public void setFileSizes(Map<String, Long> fileSizes) {
        this.fileSizes = fileSizes;
    }
}
