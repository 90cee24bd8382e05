/*
 * Creates one Volley RequestQueue lazily through getInstance and keeps the holder in a static
 * field, so later callers share that queue. The constructor also builds an ImageLoader over the
 * queue, backed by an in-memory bitmap cache keyed by URL.
 */
package app.promo.util;

import android.content.Context;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class RequestQueueHolder {

    public static RequestQueueHolder instance;
    public RequestQueue requestQueue;

    public RequestQueueHolder(Context context) {
        requestQueue = Volley.newRequestQueue(context);

        new ImageLoader(requestQueue,
                new ImageLoader.ImageCache() {
                    // LruCache's default sizeOf counts every entry as one, so the limit is ten
                    // bitmaps whatever their byte size. Putting an eleventh evicts the least
                    // recently used.
                    public LruCache<String, Bitmap> cache;
                    {
                        // LRU cache with room for 10 entries
                        cache = new LruCache<>(10);
                    }

                    @Override
                    public Bitmap getBitmap(String url) {
                        return cache.get(url);
                    }

                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                });
    }

    /**
     * Only the first call's Context builds the queue; Contexts passed on later calls are ignored.
     */
    public static RequestQueueHolder getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueHolder(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
