/*
 * An API message carrying a list of job uuids; the field starts null and the setter keeps the
 * given list itself.
 */
package org.fenlario.softwarePackage.header;

import org.fenlario.header.message.APIMessage;

import java.util.List;

public class APIGetUploadSoftwarePackageJobDetailsMsg extends APIMessage {
    private List<String> jobUuids;

    public List<String> getJobUuids() {
        return jobUuids;
    }

    public void setJobUuids(List<String> jobUuids) {
        this.jobUuids = jobUuids;
    }
}
