/*
 * An API event that can carry one SoftwarePackageInventory; it stays null until set, and the apiId
 * constructor passes the id to APIEvent.
 */
package org.fenlario.softwarePackage.header;

import org.fenlario.header.message.APIEvent;

public class APIUploadSoftwarePackageEvent extends APIEvent {
    private SoftwarePackageInventory inventory;

    public APIUploadSoftwarePackageEvent() {
    }

    public APIUploadSoftwarePackageEvent(String apiId) {
        super(apiId);
    }

    public SoftwarePackageInventory getInventory() {
        return inventory;
    }

    public void setInventory(SoftwarePackageInventory inventory) {
        this.inventory = inventory;
    }
}
