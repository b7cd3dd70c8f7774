// Stand-in for the management node's share flow: a set of flow steps (plus done/error handlers) sharing the fields of one object.
package org.fenlario.core.workflow;

import java.util.ArrayList;
import java.util.List;

import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.core.workflow.FlowErrorHandler;

public abstract class ShareFlow {
    private final List<Flow> flows = new ArrayList<>();
    private FlowDoneHandler doneHandler;
    private FlowErrorHandler errorHandler;

    public abstract void setup();

    protected void flow(Flow flow) {
        flows.add(flow);
    }

    protected void done(FlowDoneHandler handler) {
        doneHandler = handler;
    }

    protected void error(FlowErrorHandler handler) {
        errorHandler = handler;
    }

    List<Flow> getFlows() {
        return flows;
    }

    FlowDoneHandler getDoneHandler() {
        return doneHandler;
    }

    FlowErrorHandler getErrorHandler() {
        return errorHandler;
    }
}
