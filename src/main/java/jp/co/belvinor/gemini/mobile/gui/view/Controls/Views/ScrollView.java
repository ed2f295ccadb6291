/*
 * Forwards each scroll change to at most one listener, after the platform has handled it; setting
 * a listener replaces the previous one, and null stops forwarding.
 */
package jp.co.belvinor.gemini.mobile.gui.view.Controls.Views;

import android.content.Context;
import android.util.AttributeSet;

public final class ScrollView extends android.widget.ScrollView
{
    private ScrollView.OnScrollListener scrollListener;

    public ScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        // Read into a local once so the null check and the call use the same reference.
        ScrollView.OnScrollListener listener = this.scrollListener;
        if (listener != null)
            listener.onScrolled(l, t, oldl, oldt);
    }

    public final void setOnScrollListener(ScrollView.OnScrollListener listener)
    {
        this.scrollListener = listener;
    }

    /**
     * l and t are the new horizontal and vertical scroll offsets in pixels, and oldl and oldt are
     * the previous ones.
     */
    public static abstract interface OnScrollListener
    {
        public abstract void onScrolled(int l, int t, int oldl, int oldt);
    }
}
