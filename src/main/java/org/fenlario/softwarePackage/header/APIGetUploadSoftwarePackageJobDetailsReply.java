package org.fenlario.softwarePackage.header;

import org.fenlario.header.message.APIReply;

import java.util.ArrayList;
import java.util.List;

public class APIGetUploadSoftwarePackageJobDetailsReply extends APIReply {
    private List<JobDetails> existingJobDetails = new ArrayList<>();

    public List<JobDetails> getExistingJobDetails() {
        return existingJobDetails;
    }

    public void setExistingJobDetails(List<JobDetails> existingJobDetails) {
        this.existingJobDetails = existingJobDetails;
    }

    // the progress replies of one request come back on several bus threads at once
    public synchronized void addExistingJobDetails(JobDetails details) {
        existingJobDetails.add(details);
    }
}
