/*
 * An API message carrying one directory path as a string, with plain accessors; nothing here
 * validates the path.
 */
package org.fenlario.softwarePackage.header;

import org.fenlario.header.message.APIMessage;

public class APIGetDirectoryUsageMsg extends APIMessage {
    private String directoryPath;

    public String getDirectoryPath() {
        return directoryPath;
    }

    public void setDirectoryPath(String directoryPath) {
        this.directoryPath = directoryPath;
    }
}
