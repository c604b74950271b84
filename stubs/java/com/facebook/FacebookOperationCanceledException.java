// Stand-in for Facebook SDK 3.x FacebookOperationCanceledException: a cancelled operation.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
    public FacebookOperationCanceledException() {}

    public FacebookOperationCanceledException(String message) {
        super(message);
    }
}
