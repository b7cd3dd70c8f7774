/*
 * Upload chain for one new package record. Two steps run in order, and each gets the shared job
 * data and the record already persisted by the caller. The first step's reply handler fills md5sum
 * and size into that same record or sets up tracking of a direct upload. On success the done
 * handler gets the job data, record and completion; on failure the error handler gets the record
 * and completion. Both handlers answer through the same completion.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.workflow.ShareFlow;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

/**
 * Share flow that has a host fetch a software package and then resolves its true type.
 */
class SoftwarePackageManagerImpl$6 extends ShareFlow {
    final SoftwarePackageManagerImpl impl;
    private final ReturnValueCompletion valueCompletion;
    private final UploadSoftwarePackageLongJobData msgData;
    /**
     * The record object shared by both steps and both handlers, so values one sets are seen by the
     * next.
     */
    private final SoftwarePackageVO finalVo;

    SoftwarePackageManagerImpl$6(SoftwarePackageManagerImpl impl, ReturnValueCompletion valueCompletion, UploadSoftwarePackageLongJobData msgData, SoftwarePackageVO finalVo) {
        this.impl = impl;
        this.valueCompletion = valueCompletion;
        this.msgData = msgData;
        this.finalVo = finalVo;
    }

    public void setup() {
        flow(new SoftwarePackageManagerImpl$7$1(this, msgData, finalVo));
        flow(new SoftwarePackageManagerImpl$7$2(this, msgData, finalVo));
        // valueCompletion fills the async backup position of each handler as well as being the
        // completion it answers.
        done(new SoftwarePackageManagerImpl$7$3(this, valueCompletion, new AsyncBackup[0], msgData, valueCompletion, finalVo));
        error(new SoftwarePackageManagerImpl$7$4(this, valueCompletion, new AsyncBackup[0], finalVo, valueCompletion));
    }
}
