package jp.co.belvinor.gemini.mobile.gui.view.Controls.Views;

import android.content.Context;
import android.util.AttributeSet;

public final class ScrollView extends android.widget.ScrollView
{
    private ScrollView.OnScrollListener scrollListener;

    public ScrollView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
    }

    /**
     * Arguments are the new x and y followed by the old x and y, as given by the platform.
     */
    protected void onScrollChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
        super.onScrollChanged(paramInt1, paramInt2, paramInt3, paramInt4);
        // A null listener means scroll changes are not reported.
        ScrollView.OnScrollListener localOnScrollListener = this.scrollListener;
        if (localOnScrollListener != null)
            localOnScrollListener.onScrolled(paramInt1, paramInt2, paramInt3, paramInt4);
    }

    /**
     * Only one listener is kept; passing null stops notifications.
     */
    public final void setOnScrollListener(ScrollView.OnScrollListener paramOnScrollListener)
    {
        this.scrollListener = paramOnScrollListener;
    }

    public static abstract interface OnScrollListener
    {
        public abstract void onScrolled(int paramInt1, int paramInt2, int paramInt3, int paramInt4);
    }
}
