/*
 * A MessageReply that can carry one SoftwarePackageInventory, which stays null unless setInventory
 * is called.
 */
package org.fenlario.softwarePackage.header;

import org.fenlario.header.message.MessageReply;

public class UploadSoftwarePackageReply extends MessageReply {
    private SoftwarePackageInventory inventory;

    public SoftwarePackageInventory getInventory() {
        return inventory;
    }

    public void setInventory(SoftwarePackageInventory inventory) {
        this.inventory = inventory;
    }
}
