// Stand-in for Facebook SDK 3.x FacebookException: the error type of the stand-in SDK.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException() {}

    public FacebookException(String message) {
        super(message);
    }
}
