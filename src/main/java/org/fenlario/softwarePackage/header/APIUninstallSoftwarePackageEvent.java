/*
 * An API event with no fields of its own; the apiId constructor forwards the id to APIEvent.
 */
package org.fenlario.softwarePackage.header;

import org.fenlario.header.message.APIEvent;

public class APIUninstallSoftwarePackageEvent extends APIEvent {
    public APIUninstallSoftwarePackageEvent() {
    }

    public APIUninstallSoftwarePackageEvent(String apiId) {
        super(apiId);
    }
}
