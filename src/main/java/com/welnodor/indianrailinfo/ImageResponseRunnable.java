/*
 * Replays a stored Volley image response to its listener with isImmediate false, so that when run
 * from the view's queue, FeedImageLoadListener applies it instead of posting it again.
 */
package com.welnodor.indianrailinfo;

import com.android.volley.toolbox.ImageLoader;

class ImageResponseRunnable implements Runnable {
    ImageResponseRunnable(FeedImageLoadListener imageListener, ImageLoader.ImageContainer container) {
        listener = imageListener;
        response = container;
    }

    public void run() {
        listener.onResponse(response, false);
    }

    final FeedImageLoadListener listener;
    private final ImageLoader.ImageContainer response;
}
