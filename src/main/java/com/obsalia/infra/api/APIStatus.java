package com.obsalia.infra.api;

/**
 * Outcome of an API call: success flag, message, optional data and result.
 */
public class APIStatus {
    public boolean success = true;
    public String message;
    public Object data;
    public String result;

    public APIStatus(){}

    public APIStatus(String errorMessage){
        this.success = false;
        this.message = errorMessage;
    }

    @Override
    public String toString() {
        return "Success: " + success + ", Message: " + message + (data != null ? ", Data: " + data.toString() : "");
    }
}
