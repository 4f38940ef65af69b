/* Stand-in for the Gigya social sign-in SDK (not served by any registry): GSResponse, the answer
 * to a request: an error code (0 is success), an error message and the response data. */
package com.gigya.socialize;

public class GSResponse {
    private final int errorCode;
    private final String errorMessage;
    private final GSObject data;

    public GSResponse(int errorCode, String errorMessage, GSObject data) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.data = data == null ? new GSObject() : data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public GSObject getData() {
        return data;
    }

    @Override
    public String toString() {
        return "errorCode=" + errorCode + (errorMessage != null ? " errorMessage=" + errorMessage : "") + " data=" + data.toJsonString();
    }
}
