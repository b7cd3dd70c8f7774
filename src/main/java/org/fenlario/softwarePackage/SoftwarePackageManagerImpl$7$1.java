/*
 * A workflow step that asks the host named in the job data to download the package from the job's
 * URL into the package record's install path. The step never calls trigger.next or trigger.fail
 * itself; the reply handler it registers is given the trigger and decides whether the flow goes on
 * or fails.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.host.UploadFileToHostMsg;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

class SoftwarePackageManagerImpl$7$1 extends NoRollbackFlow {
    String __name__ = "download-software-package";

    final SoftwarePackageManagerImpl$6 parent;

    /**
     * Supplies the target host uuid and the source URL.
     */
    private final UploadSoftwarePackageLongJobData msgData;
    /**
     * Supplies the install path and the uuid sent as the task uuid.
     */
    private final SoftwarePackageVO finalVo;

    SoftwarePackageManagerImpl$7$1(SoftwarePackageManagerImpl$6 $outer, UploadSoftwarePackageLongJobData msgData, SoftwarePackageVO finalVo) {
        parent = $outer;

        this.msgData = msgData;
        this.finalVo = finalVo;

    }

    @Override
    public void run(final FlowTrigger trigger, Map data) {
        UploadFileToHostMsg umsg = new UploadFileToHostMsg();
        umsg.setHostUuid(msgData.getHostUuid());
        umsg.setUrl(msgData.getUrl());
        umsg.setInstallPath(finalVo.getInstallPath());
        // The package record's uuid is sent as the task uuid, which ties the host's transfer to
        // this record.
        umsg.setTaskUuid(finalVo.getUuid());
        // The routing must be set before send, because the target service id is derived from the
        // host uuid.
        parent.impl.bus.makeTargetServiceIdByResourceUuid(umsg, "host", msgData.getHostUuid());
        // The trigger is passed once as the handler's backup, with an empty backup array, and once
        // more so that the handler can continue or fail the flow.
        parent.impl.bus.send(umsg, new SoftwarePackageManagerImpl$7$1$1(this, trigger, new AsyncBackup[0], trigger, msgData, finalVo));
    }
}
