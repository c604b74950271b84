/*
 * Receives a feed image's load results for a FeedAdapter; both callbacks have empty bodies.
 */
package com.welnodor.indianrailinfo;

class FeedImageObserver implements FeedImageCallback {
 
	FeedImageObserver(FeedAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void onImageLoadFailed()
    {
    }

    public void onImageLoaded()
    {
    }

    final FeedAdapter adapter;
}
