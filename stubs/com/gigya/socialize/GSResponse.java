/* Stand-in for the Gigya social sign-in SDK (not served by any registry): GSResponse, the answer
 * to a request. Field names as the callers use them: a = error code (0 is success),
 * b = error message, c = response data. */
package com.gigya.socialize;

public class GSResponse {
    public final int a;
    public final String b;
    public final GSObject c;

    public GSResponse(int errorCode, String errorMessage, GSObject data) {
        this.a = errorCode;
        this.b = errorMessage;
        this.c = data == null ? new GSObject() : data;
    }

    @Override
    public String toString() {
        return "errorCode=" + a + (b != null ? " errorMessage=" + b : "") + " data=" + c.b();
    }
}
