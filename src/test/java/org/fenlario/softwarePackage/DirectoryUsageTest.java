/*
 * Tests the directory usage query: it must add up the sizes of all files under a folder at any
 * depth, and it must return an error, not a size, for a folder that does not exist.
 */
package org.fenlario.softwarePackage;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.fenlario.softwarePackage.header.APIGetDirectoryUsageMsg;
import org.fenlario.softwarePackage.header.APIGetDirectoryUsageReply;
import org.junit.jupiter.api.Test;

class DirectoryUsageTest extends NodeTestSupport {
    private static APIGetDirectoryUsageReply usage(Path folder) {
        APIGetDirectoryUsageMsg msg = new APIGetDirectoryUsageMsg();
        msg.setDirectoryPath(folder.toString());
        return call(msg);
    }

    @Test
    void countsBytesOfFilesUnderFolder() throws Exception {
        Path folder = dir.resolve("usage");
        Files.createDirectories(folder.resolve("a/b"));
        // An empty subfolder must add nothing to the total.
        Files.createDirectories(folder.resolve("empty"));
        Files.write(folder.resolve("top.bin"), new byte[10]);
        Files.write(folder.resolve("a/mid.bin"), new byte[200]);
        Files.write(folder.resolve("a/b/deep.bin"), new byte[3000]);
        APIGetDirectoryUsageReply reply = usage(folder);
        assertTrue(reply.isSuccess(), String.valueOf(reply.getError()));
        // 10 + 200 + 3000 bytes from files at three depths give 3210; the folders themselves add
        // 0.
        assertEquals(3210, reply.getUsedSize());
    }

    @Test
    void missingFolderGivesError() {
        APIGetDirectoryUsageReply reply = usage(dir.resolve("no-such-folder"));
        assertFalse(reply.isSuccess());
        assertNotNull(reply.getError());
    }
}
