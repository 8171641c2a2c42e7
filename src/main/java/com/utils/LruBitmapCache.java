/*
 * Backs Volley's ImageLoader with an LruCache keyed by the loader's cache key. Least recently used
 * bitmaps are evicted once their total size in kilobytes passes the limit.
 */
package com.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/* In-memory bitmap cache for Volley's ImageLoader */

public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageCache {

    /**
     * The cache holds up to an eighth of the app's maximum heap, counted in kilobytes.
     */
    public static int getDefaultLruCacheSize() {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // A 256 MB heap is 262144 KB, which gives a limit of 32768 KB.
        return maxMemory / 8;
    }

    public LruBitmapCache() {
        super(getDefaultLruCacheSize());
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Counts kilobytes, the same unit as the limit; a bitmap under 1 KB counts as 0.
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
