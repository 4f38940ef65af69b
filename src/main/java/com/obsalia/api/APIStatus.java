/*
 * Plain result holder, filled by APIResponse.toStatus or built directly. The no-argument form
 * means success, while the message form records a failure with that message.
 */
package com.obsalia.api;

/**
 * Lightweight wrapper object for basic API response.
 *
 *
 */
public class APIStatus {

    public boolean success = true;
    public String message;
    public String result;       // value of the "Result" key, if present
    public Object data; // optional payload

    public APIStatus(){}

    public APIStatus(String message)   {
        success       = false;
        this.message  = message;
    }

    @Override
    public String toString() {

        return "Success: " + success + ", Message: " + message + (data != null ? ", Data: " + data.toString() : "");
    }
}
