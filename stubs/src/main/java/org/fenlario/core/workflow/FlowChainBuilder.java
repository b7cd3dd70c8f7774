// Stand-in for the management node's flow chain factory.
package org.fenlario.core.workflow;

public class FlowChainBuilder {
    public static FlowChain newShareFlowChain() {
        return new FlowChain();
    }

    public static FlowChain newSimpleFlowChain() {
        return new FlowChain();
    }
}
