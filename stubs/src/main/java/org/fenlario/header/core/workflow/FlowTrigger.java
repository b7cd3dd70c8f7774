// Stand-in for the management node's flow trigger: a flow step reports success (next) or failure through it.
package org.fenlario.header.core.workflow;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.errorcode.ErrorCode;

public interface FlowTrigger extends AsyncBackup {
    void fail(ErrorCode errorCode);

    void next();
}
