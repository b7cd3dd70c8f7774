/*
 * An API event with no fields; the apiId constructor forwards the id to APIEvent.
 */
package org.fenlario.softwarePackage.header;

import org.fenlario.header.message.APIEvent;

public class APIInstallSoftwarePackageEvent extends APIEvent {
    public APIInstallSoftwarePackageEvent() {
    }

    public APIInstallSoftwarePackageEvent(String apiId) {
        super(apiId);
    }
}
