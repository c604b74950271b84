/*
 * Callbacks a feed image view fires after its image loads or fails.
 */
package com.welnodor.indianrailinfo;

public interface FeedImageCallback {

    public abstract void onImageLoadFailed();

    public abstract void onImageLoaded();
}
