// Stand-in for Facebook SDK 3.x FacebookRequestError: the message of a failed stand-in Request.
package com.facebook;

public class FacebookRequestError {
    private final String message;

    FacebookRequestError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
