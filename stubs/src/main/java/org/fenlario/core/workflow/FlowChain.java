// Stand-in for the management node's flow chain: runs flow steps in order over one shared data map, rolls back on failure.
package org.fenlario.core.workflow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FlowChain {
    private static final Logger logger = LoggerFactory.getLogger(FlowChain.class);

    private String name;
    private final List<Flow> flows = new ArrayList<>();
    // flows whose run() called next(), in run order; these are the ones a failure rolls back
    private final List<Flow> ran = new ArrayList<>();
    private final Map data = new HashMap();
    private FlowDoneHandler doneHandler;
    private FlowErrorHandler errorHandler;

    public FlowChain setName(String name) {
        this.name = name;
        return this;
    }

    public FlowChain then(Flow flow) {
        flows.add(flow);
        return this;
    }

    public FlowChain then(ShareFlow shareFlow) {
        shareFlow.setup();
        flows.addAll(shareFlow.getFlows());
        if (shareFlow.getDoneHandler() != null) {
            doneHandler = shareFlow.getDoneHandler();
        }
        if (shareFlow.getErrorHandler() != null) {
            errorHandler = shareFlow.getErrorHandler();
        }
        return this;
    }

    public FlowChain done(FlowDoneHandler handler) {
        doneHandler = handler;
        return this;
    }

    public FlowChain error(FlowErrorHandler handler) {
        errorHandler = handler;
        return this;
    }

    public void start() {
        runFrom(0);
    }

    private void runFrom(int index) {
        int i = index;
        while (i < flows.size() && flows.get(i).skip(data)) {
            i++;
        }
        if (i == flows.size()) {
            if (doneHandler != null) {
                doneHandler.handle(data);
            }
            return;
        }

        Flow flow = flows.get(i);
        int next = i + 1;
        AtomicBoolean called = new AtomicBoolean(false);
        FlowTrigger trigger = new FlowTrigger() {
            public void next() {
                if (called.compareAndSet(false, true)) {
                    synchronized (ran) {
                        ran.add(flow);
                    }
                    runFrom(next);
                }
            }

            public void fail(ErrorCode errorCode) {
                if (called.compareAndSet(false, true)) {
                    List<Flow> toRollback;
                    synchronized (ran) {
                        toRollback = new ArrayList<>(ran);
                    }
                    rollback(toRollback, toRollback.size() - 1, errorCode);
                }
            }
        };

        try {
            flow.run(trigger, data);
        } catch (Throwable t) {
            if (called.get()) {
                logger.warn("flow chain [{}]: exception after flow {} had already reported", name, flow.getClass().getName(), t);
            } else {
                logger.warn("flow chain [{}]: flow {} threw", name, flow.getClass().getName(), t);
                trigger.fail(Platform.operr("%s", String.valueOf(t.getMessage())));
            }
        }
    }

    private void rollback(List<Flow> toRollback, int index, ErrorCode errorCode) {
        if (index < 0) {
            if (errorHandler != null) {
                errorHandler.handle(errorCode, data);
            }
            return;
        }

        AtomicBoolean called = new AtomicBoolean(false);
        FlowRollback trigger = () -> {
            if (called.compareAndSet(false, true)) {
                rollback(toRollback, index - 1, errorCode);
            }
        };
        Flow flow = toRollback.get(index);
        try {
            flow.rollback(trigger, data);
        } catch (Throwable t) {
            logger.warn("flow chain [{}]: rollback of flow {} threw", name, flow.getClass().getName(), t);
            trigger.rollback();
        }
    }
}
