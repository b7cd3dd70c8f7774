/*
 * An API event that can carry one SoftwarePackageInventory snapshot; it stays null unless
 * setInventory is called, and the apiId constructor forwards the id to APIEvent.
 */
package org.fenlario.softwarePackage.header;

import org.fenlario.header.message.APIEvent;

public class APIUploadAndExecuteSoftwareUpgradePackageEvent extends APIEvent {
    private SoftwarePackageInventory inventory;

    public APIUploadAndExecuteSoftwareUpgradePackageEvent() {
    }

    public APIUploadAndExecuteSoftwareUpgradePackageEvent(String apiId) {
        super(apiId);
    }

    public SoftwarePackageInventory getInventory() {
        return inventory;
    }

    public void setInventory(SoftwarePackageInventory inventory) {
        this.inventory = inventory;
    }
}
