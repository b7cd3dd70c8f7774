// Stand-in for the management node's bus message.
package org.fenlario.header.message;

import java.util.UUID;

import org.fenlario.header.core.AsyncBackup;

public abstract class Message implements AsyncBackup {
    private String id;
    private String serviceId;

    public Message() {
        id = UUID.randomUUID().toString().replace("-", "");
    }

    public String getId() {
        return id;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
