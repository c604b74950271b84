package com.welnodor.indianrailinfo;

import android.graphics.Bitmap;

/**
 * LRU cache of bitmaps keyed by string, sized in kilobytes.
 */
public class BitmapLruCache
        extends android.util.LruCache<String, Bitmap>
        implements com.android.volley.toolbox.ImageLoader.ImageCache
{

    /**
     * Returns the default cache size in kilobytes.
     * This is 1/8th of the maximum available memory.
     */
    public static int defaultCacheSize() {
        // For example, a 64 MB heap gives 65536 KB / 8 = 8192 KB.
        return (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
    }

    public BitmapLruCache() {
        this(defaultCacheSize());
    }
    /**
     * maxSize is in kilobytes, the same unit as the per-entry size below.
     */
    public BitmapLruCache(int maxSize)
    {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Example: 400 row bytes × 100 rows = 40000 / 1024 = 39 KB. Bitmaps under 1 KB count as 0.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
         put(url, bitmap);
    }
    
}
