// Stand-in for the management node's message bus.
package org.fenlario.core.cloudbus;

import org.fenlario.header.Service;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;

public interface CloudBus {
    void registerService(Service service);

    void makeTargetServiceIdByResourceUuid(Message msg, String serviceId, String resourceUuid);

    void makeLocalServiceId(Message msg, String serviceId);

    void send(Message msg);

    void send(Message msg, CloudBusCallBack callback);

    void reply(Message request, MessageReply reply);

    void publish(APIEvent event);

    <T> T call(Message msg);
}
