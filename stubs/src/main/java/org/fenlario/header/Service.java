// Stand-in for the management node's service: a message handler registered on the bus under its id.
package org.fenlario.header;

import org.fenlario.header.message.Message;

public interface Service {
    String getId();

    void handleMessage(Message msg);

    boolean start();

    boolean stop();
}
