// Stand-in for the Chirp SDK (not served): the outcome of an SDK call; code 0 means no error.
package io.chirp.chirpsdk.models;

public class ChirpError {
    private final int code;
    private final String message;

    public ChirpError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
