// Stand-in for the management node's reply to a bus message.
package org.fenlario.header.message;

import org.fenlario.header.errorcode.ErrorCode;

public class MessageReply {
    private boolean success = true;
    private ErrorCode error;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ErrorCode getError() {
        return error;
    }

    public void setError(ErrorCode error) {
        this.error = error;
        if (error != null) {
            success = false;
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends MessageReply> T castReply() {
        return (T) this;
    }
}
