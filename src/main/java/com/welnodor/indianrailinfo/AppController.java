/*
 * Subclass of Application that starts Fabric crash reporting on launch, publishes itself through a
 * static field, and lazily creates one Volley request queue, bitmap cache and image loader that
 * all callers share.
 */
package com.welnodor.indianrailinfo;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class AppController extends Application {

	public static final String TAG = AppController.class.getSimpleName();

	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	BitmapLruCache imageCache;

	private static AppController mInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
		mInstance = this;
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static synchronized AppController getInstance() {
		return mInstance;
	}

	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return requestQueue;
	}

	public ImageLoader getImageLoader() {
		// Called only for its side effect, because the ImageLoader below reads the requestQueue
		// field directly and would get null otherwise.
		getRequestQueue();
		if (imageLoader == null) {
			getLruBitmapCache();
			imageLoader = new ImageLoader(this.requestQueue, imageCache);
		}
		return this.imageLoader;
	}

	public BitmapLruCache getLruBitmapCache() {
		if (imageCache == null) {
			imageCache = new BitmapLruCache();
		}
		return this.imageCache;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		req.setTag(TAG);
		getRequestQueue().add(req);
	}

}
