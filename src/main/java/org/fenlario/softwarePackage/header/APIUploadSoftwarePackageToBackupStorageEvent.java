/*
 * An API event that can carry one SoftwarePackageInventory, which is null until setInventory is
 * called; the apiId constructor passes the id on to APIEvent.
 */
package org.fenlario.softwarePackage.header;

import org.fenlario.header.message.APIEvent;

public class APIUploadSoftwarePackageToBackupStorageEvent extends APIEvent {
    private SoftwarePackageInventory inventory;

    public APIUploadSoftwarePackageToBackupStorageEvent() {
    }

    public APIUploadSoftwarePackageToBackupStorageEvent(String apiId) {
        super(apiId);
    }

    public SoftwarePackageInventory getInventory() {
        return inventory;
    }

    public void setInventory(SoftwarePackageInventory inventory) {
        this.inventory = inventory;
    }
}
