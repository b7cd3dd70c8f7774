/*
 * An API message carrying one uuid string, with a plain getter and setter and no validation.
 */
package org.fenlario.softwarePackage.header;

import org.fenlario.header.message.APIMessage;

public class APIInstallSoftwarePackageMsg extends APIMessage {
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
