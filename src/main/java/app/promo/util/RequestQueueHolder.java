package app.promo.util;

import android.content.Context;

import c.a.a.m;
import c.a.a.u.h;

public class RequestQueueHolder {

    public static RequestQueueHolder instance;
    public m requestQueue;

    /**
     * The queue is built from the first context given. The holder is static, so it keeps that
     * context.
     */
    public RequestQueueHolder(Context context) {
        requestQueue = c.a.a.u.m.a(context);

        new h(requestQueue,
                new h.a_2() {
                    {
                        // LRU cache with room for 10 entries
                        new a.a.b.f.e<>(10);
                    }
                });
    }

    /**
     * Only the first call constructs the holder. Later context arguments are ignored.
     */
    public static RequestQueueHolder getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueHolder(context);
        }
        return instance;
    }

    public m getRequestQueue() {
        return requestQueue;
    }
}
