// Stand-in for the management node's API event: the published answer to an API message.
package org.fenlario.header.message;

import org.fenlario.header.errorcode.ErrorCode;

public class APIEvent extends Message {
    private String apiId;
    private boolean success = true;
    private ErrorCode error;

    public APIEvent() {
    }

    public APIEvent(String apiId) {
        this.apiId = apiId;
    }

    public String getApiId() {
        return apiId;
    }

    public boolean isSuccess() {
        return success;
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
}
