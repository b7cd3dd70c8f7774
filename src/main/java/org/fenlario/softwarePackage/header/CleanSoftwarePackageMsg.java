/*
 * A NeedReplyMessage carrying one package uuid, with a plain getter and setter.
 */
package org.fenlario.softwarePackage.header;

import org.fenlario.header.message.NeedReplyMessage;

public class CleanSoftwarePackageMsg extends NeedReplyMessage {
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
