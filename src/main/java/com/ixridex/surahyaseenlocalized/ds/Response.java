package com.ixridex.surahyaseenlocalized.ds;

/**
 * Outcome of one download: whether it succeeded and, when it did not, why.
 */
public class Response {
    private String message;
    private boolean success = false;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
