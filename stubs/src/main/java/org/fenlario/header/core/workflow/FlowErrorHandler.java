// Stand-in for the management node's handler run when a flow chain failed and has been rolled back.
package org.fenlario.header.core.workflow;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.errorcode.ErrorCode;

public abstract class FlowErrorHandler implements AsyncBackup {
    public FlowErrorHandler(AsyncBackup one, AsyncBackup... others) {
    }

    public abstract void handle(ErrorCode errCode, Map data);
}
