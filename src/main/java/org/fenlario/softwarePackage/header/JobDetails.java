/*
 * A plain holder of one job uuid, an offset and an upload url; it is the element type of the list
 * in APIGetUploadSoftwarePackageJobDetailsReply.
 */
package org.fenlario.softwarePackage.header;

public class JobDetails {
    private String jobUuid;
    /**
     * A primitive long, so it reads 0 until it is set.
     */
    private long offset;
    private String softwarePackageUploadUrl;

    public String getJobUuid() {
        return jobUuid;
    }

    public void setJobUuid(String jobUuid) {
        this.jobUuid = jobUuid;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public String getSoftwarePackageUploadUrl() {
        return softwarePackageUploadUrl;
    }

    public void setSoftwarePackageUploadUrl(String softwarePackageUploadUrl) {
        this.softwarePackageUploadUrl = softwarePackageUploadUrl;
    }
}
