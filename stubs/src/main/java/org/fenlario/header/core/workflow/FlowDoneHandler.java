// Stand-in for the management node's handler run when every step of a flow chain has succeeded.
package org.fenlario.header.core.workflow;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;

public abstract class FlowDoneHandler implements AsyncBackup {
    public FlowDoneHandler(AsyncBackup one, AsyncBackup... others) {
    }

    public abstract void handle(Map data);
}
