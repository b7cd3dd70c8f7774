/*
 * Done handler of the install chain: it runs only after every step has called next. It writes
 * status Installed for the package's row and only then reports success. Because the update comes
 * first, the caller is told of success only after the status is written.
 */
package org.fenlario.softwarePackage;

import java.util.Map;

import org.fenlario.core.db.SQL;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;

/**
 * Done handler of the install chain: the package is Installed, then the completion succeeds.
 */
class SoftwarePackageManagerImpl$13$3 extends FlowDoneHandler {
    final SoftwarePackageManagerImpl$13 owner;
    private final Completion completion;
    private final SoftwarePackageVO softwarePackageVO;

    SoftwarePackageManagerImpl$13$3(SoftwarePackageManagerImpl$13 outer, AsyncBackup backup, AsyncBackup[] backups, Completion completion, SoftwarePackageVO softwarePackageVO) {
        // The completion also fills the async backup position, with no further backups.
        super(backup, backups);
        this.owner = outer;
        this.completion = completion;
        this.softwarePackageVO = softwarePackageVO;
    }

    public void handle(Map data) {
        // An update by uuid that changes only the status column. The in-memory softwarePackageVO
        // keeps its old status.
        SQL.New(SoftwarePackageVO.class).eq(ResourceVO_.uuid, softwarePackageVO.getUuid()).set(SoftwarePackageVO_.status, SoftwarePackageStatus.Installed.toString()).update();
        completion.success();
    }
}
