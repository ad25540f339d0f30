// Stand-in for the MarqueeViewLibrary (com.gongwen:marqueelibrary) SimpleMarqueeView: a MarqueeView of TextViews.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SimpleMarqueeView<E> extends MarqueeView<TextView, E> {
    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
