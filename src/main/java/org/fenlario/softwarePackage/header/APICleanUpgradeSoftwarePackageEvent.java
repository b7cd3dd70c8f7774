/*
 * An API event with no fields of its own; the apiId constructor passes the id to APIEvent.
 */
package org.fenlario.softwarePackage.header;

import org.fenlario.header.message.APIEvent;

public class APICleanUpgradeSoftwarePackageEvent extends APIEvent {
    public APICleanUpgradeSoftwarePackageEvent() {
    }

    public APICleanUpgradeSoftwarePackageEvent(String apiId) {
        super(apiId);
    }
}
