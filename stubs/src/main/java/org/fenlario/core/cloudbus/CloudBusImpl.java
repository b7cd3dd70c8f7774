// Stand-in for the management node's message bus: an in-process bus for a single node, delivering messages to services on a thread pool.
package org.fenlario.core.cloudbus;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

import org.fenlario.core.Platform;
import org.fenlario.header.Service;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.message.NeedReplyMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CloudBusImpl implements CloudBus {
    private static final Logger logger = LoggerFactory.getLogger(CloudBusImpl.class);

    private final Map<String, Service> services = new ConcurrentHashMap<>();
    // message id -> what to do with its answer (a MessageReply, or an APIEvent for a published API message)
    private final Map<String, Consumer<Object>> waiters = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cloudbus");
        t.setDaemon(true);
        return t;
    });

    @Override
    public void registerService(Service service) {
        services.put(service.getId(), service);
    }

    @Override
    public void makeTargetServiceIdByResourceUuid(Message msg, String serviceId, String resourceUuid) {
        msg.setServiceId(serviceId);
    }

    @Override
    public void makeLocalServiceId(Message msg, String serviceId) {
        msg.setServiceId(serviceId);
    }

    @Override
    public void send(Message msg) {
        deliver(msg);
    }

    @Override
    public void send(Message msg, CloudBusCallBack callback) {
        waiters.put(msg.getId(), answer -> executor.execute(() -> callback.run(asReply(answer))));
        deliver(msg);
    }

    @Override
    public void reply(Message request, MessageReply reply) {
        answer(request.getId(), reply);
    }

    @Override
    public void publish(APIEvent event) {
        answer(event.getApiId(), event);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T call(Message msg) {
        CompletableFuture<Object> answer = new CompletableFuture<>();
        waiters.put(msg.getId(), answer::complete);
        deliver(msg);
        try {
            return (T) answer.get(10, TimeUnit.MINUTES);
        } catch (TimeoutException e) {
            waiters.remove(msg.getId());
            MessageReply reply = new MessageReply();
            reply.setError(Platform.operr("timeout waiting for the answer to %s", msg.getClass().getName()));
            return (T) reply;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void answer(String messageId, Object answer) {
        Consumer<Object> waiter = messageId == null ? null : waiters.remove(messageId);
        if (waiter != null) {
            waiter.accept(answer);
        }
    }

    private static MessageReply asReply(Object answer) {
        if (answer instanceof MessageReply) {
            return (MessageReply) answer;
        }
        MessageReply reply = new MessageReply();
        reply.setError(((APIEvent) answer).getError());
        return reply;
    }

    private void deliver(Message msg) {
        Service service = msg.getServiceId() == null ? null : services.get(msg.getServiceId());
        if (service == null) {
            logger.warn("no service found for id [{}], message {}", msg.getServiceId(), msg.getClass().getName());
            fail(msg, Platform.operr("no service found for id [%s], message %s", msg.getServiceId(), msg.getClass().getName()));
            return;
        }

        executor.execute(() -> {
            try {
                service.handleMessage(msg);
            } catch (Throwable t) {
                logger.warn("service [{}] failed to handle {}", service.getId(), msg.getClass().getName(), t);
                fail(msg, Platform.operr("%s", String.valueOf(t.getMessage())));
            }
        });
    }

    private void fail(Message msg, ErrorCode error) {
        if (msg instanceof APIMessage) {
            APIEvent event = new APIEvent(msg.getId());
            event.setError(error);
            publish(event);
        } else if (msg instanceof NeedReplyMessage) {
            MessageReply reply = new MessageReply();
            reply.setError(error);
            reply(msg, reply);
        }
    }
}
