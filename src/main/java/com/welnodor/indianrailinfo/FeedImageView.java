package com.welnodor.indianrailinfo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Handles fetching an image from a URL as well as the life-cycle of the
 * associated request.
 */
public class FeedImageView extends ImageView {

	int defaultImageResId;
	int errorImageResId;
	FeedImageCallback responseObserver;

	private com.android.volley.toolbox.ImageLoader imageLoader;
	private com.android.volley.toolbox.ImageLoader.ImageContainer imageContainer;

	public FeedImageView(Context context) {
		this(context, null);
	}

	public FeedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FeedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sets the default image resource ID to be used for this view until the
	 * attempt to load it completes.
	 */
	public void setDefaultImageResId(int defaultImage) {
		this.defaultImageResId = defaultImage;
	}

	/**
	 * Sets the error image resource ID to be used for this view in the event
	 * that the image requested fails to load.
	 */
	public void setErrorImageResId(int errorImage) {
		this.errorImageResId = errorImage;
	}

	/**
	 * URL of the image to be loaded into this view.
	 */
	private String imageUrl;

	/**
	 * Sets the URL of the image that should be loaded into this view and
	 * starts loading it.
	 * 
	 * NOTE: If applicable, {@link FeedImageView#setDefaultImageResId(int)}
	 * and {@link FeedImageView#setErrorImageResId(int)} should be called
	 * prior to calling this function.
	 * 
	 * @param url
	 *            The URL that should be loaded into this ImageView.
	 * @param imageLoader
	 *            ImageLoader that will be used to make the request.
	 */
	public void setImageUrl(String url, com.android.volley.toolbox.ImageLoader imageLoader) {
		// The default and error resource ids must be set before this, since loadImage may reset
		// the image right away.
		imageUrl = url;
		this.imageLoader = imageLoader;
		// The URL has potentially changed. See if we need to load it.
		loadImage(false);
	}

	/**
	 * Loads the image for the view if it isn't already loaded.
	 * @param isInLayoutPass True if this was invoked from a layout pass, false
	 * otherwise.
	 */
	private void loadImage(boolean isInLayoutPass) {
		int width = getWidth();
		int height = getHeight();
		// Such a view may load before it has a size.
		boolean wrapWrapContent = getLayoutParams() != null
				&& (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT
						&& getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT);

		// if the view's bounds aren't known yet, and this is not a
		// wrap-content/wrap-content
		// view, hold off on loading the image.
		if (width == 0 && height == 0 && !wrapWrapContent) {
			// With no size yet, loading waits. onLayout calls loadImage again after layout.
			return;
		}

		// if the URL to be loaded in this view is empty, cancel any old
		// requests
		// and clear the currently loaded image.
		if (TextUtils.isEmpty(imageUrl)) {
			if (imageContainer != null) {
				// An empty or null URL cancels any earlier request and falls back to the default
				// image.
				imageContainer.cancelRequest();
				imageContainer = null;
			}
			resetImage();
			return;
		}

		// if there was an old request in this view, check if it needs to and
		// can be
		// re-used.
		if (imageContainer != null && imageContainer.getRequestUrl() != null) {
			// If the container's c() value equals imageUrl, the existing request is kept.
			if (imageContainer.getRequestUrl().equals(imageUrl)) {
				// if the request is from the same URL, return.
				return;
			} else {
				// if there is a pre-existing request, cancel it if it's
				// fetching
				// a different URL.
				imageContainer.cancelRequest();
				resetImage();
			}
		}

		imageContainer = imageLoader
				.get(imageUrl, new FeedImageLoadListener(this, isInLayoutPass));

	}

	/**
	 * Shows the default image, or clears the image if none is set.
	 */
	private void resetImage() {
		// 0 means no default image was set, so the view is cleared.
		if (defaultImageResId != 0) {
			setImageResource(defaultImageResId);
		} else {
			setImageBitmap(null);
		}

	}

	/**
	 * Adjust the height of the image view to honor the network image,
	 * maintaining the ratio.
	 */
	void adjustHeightToRatio(int bitmapWidth, int bitmapHeight) {
		// The cast needs a LinearLayout parent, or it throws ClassCastException.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();

		// if both are valid and not empty
		if (bitmapHeight != 0 && bitmapWidth != 0) {

			// current width
			int w = FeedImageView.this.getWidth();
			// scale the height to the current width
			int h = w * bitmapHeight / bitmapWidth;

			// set new ratio
			lp.width = w;
			// h = w * bitmapHeight / bitmapWidth with integer division, e.g. w 600, bitmapHeight 3
			// and bitmapWidth 4 give 450. Nothing changes if either ratio value is 0.
			lp.height = h;
			FeedImageView.this.setLayoutParams(lp);

		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (imageContainer != null) {
			// If the view was bound to an image request, cancel it and clear
			// out the image from the view.
			imageContainer.cancelRequest();
			// The container is cleared so that a later attach and layout reloads the image.
			setImageBitmap(null);
			// also clear out the container so we can reload the image if
			// necessary.
			imageContainer = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		loadImage(true);
	}

	public void setResponseObserver(FeedImageCallback callback) {
		responseObserver = callback;
	}

}
