/*
 * An API event with no fields of its own; one constructor passes an API id to APIEvent.
 */
package org.fenlario.softwarePackage.header;

import org.fenlario.header.message.APIEvent;

public class APICleanSoftwarePackageEvent extends APIEvent {
    public APICleanSoftwarePackageEvent() {
    }

    public APICleanSoftwarePackageEvent(String apiId) {
        super(apiId);
    }
}
