/*
 * Volley image listener for one FeedImageView. It shows the loaded bitmap, a default image or an
 * error image, sizes the view to the bitmap's dimensions and reports the outcome to the view's
 * responseObserver. When deferLoad is set, an immediate response is posted to the view's queue
 * through ImageResponseRunnable, which calls onResponse again with isImmediate false.
 */
package com.welnodor.indianrailinfo;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class FeedImageLoadListener implements ImageLoader.ImageListener {
    FeedImageLoadListener(FeedImageView view, boolean deferLoad) {
        imageView = view;
        this.deferLoad = deferLoad;
    }

    public void onErrorResponse(VolleyError error) {
        // A zero resource id means no error image was configured, so the current image stays.
        if (imageView.errorImageResId != 0) {
            imageView.setImageResource(imageView.errorImageResId);
        }
        if (imageView.responseObserver != null) {
            imageView.responseObserver.onImageLoadFailed();
        }
    }

    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // An immediate response is handed back through the view's queue when deferring is requested
        if (!isImmediate || !deferLoad) {
	    Bitmap bitmap = response.getBitmap();
            // A null bitmap shows the default image if its id is non-zero; the observer hears
            // onImageLoaded in either case.
            if (bitmap != null) {
                imageView.setImageBitmap(response.getBitmap());
                imageView.adjustHeightToRatio(bitmap.getWidth(), bitmap.getHeight());
            } else if (imageView.defaultImageResId != 0) {
                imageView.setImageResource(imageView.defaultImageResId);
            }
            if (imageView.responseObserver != null) {
                imageView.responseObserver.onImageLoaded();
            }
	    return;
        } else {
            imageView.post(new ImageResponseRunnable(this, response));
        }
    }

    final FeedImageView imageView;
    private final boolean deferLoad;
}
