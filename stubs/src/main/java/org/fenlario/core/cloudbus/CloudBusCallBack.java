// Stand-in for the management node's bus callback: receives the reply to a sent message.
package org.fenlario.core.cloudbus;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.message.MessageReply;

public abstract class CloudBusCallBack implements AsyncBackup {
    public CloudBusCallBack(AsyncBackup one, AsyncBackup... others) {
    }

    public abstract void run(MessageReply reply);
}
