package com.quanefen.android.app.ad.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ObservableScrollView extends HorizontalScrollView {

    /**
     * Interface definition for a callback to be invoked when a
     * {@link ObservableScrollView} is scrolled.
     */
    public interface OnScrollChangedListener {
        /**
         * This method is called in {@link ObservableScrollView#onScrollChanged(int, int, int, int)}
         *
         * @param v The view whose scroll state is being reported
         * @param l Current horizontal scroll origin.
         * @param t Current vertical scroll origin.
         */
        void onScrollChanged(ObservableScrollView v, int l, int t);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Copying into a local means the null check and the call see the same listener.
        OnScrollChangedListener listener = scrollListener;
        if (listener != null) {
            // The previous origins oldl and oldt are dropped; only the new origin is reported.
            listener.onScrollChanged(this, l, t);
        }
    }

    public OnScrollChangedListener scrollListener;

    /**
     * Register a callback to be invoked when this view is scrolled.
     *
     * @param listener The listener that will be called
     */
    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        // Only one listener is kept: this replaces any earlier one, and null stops the callbacks.
        this.scrollListener = listener;
    }
}
