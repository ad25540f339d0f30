// Stand-in for the MarqueeViewLibrary (com.gongwen:marqueelibrary) MarqueeFactory: turns data into item views.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {
    protected Context mContext;
    protected List<T> mViews = new ArrayList<>();
    private MarqueeView<T, E> mMarqueeView;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    protected abstract T generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        mViews.clear();
        for (E data : datas) {
            mViews.add(generateMarqueeItemView(data));
        }
        if (mMarqueeView != null) mMarqueeView.refresh();
    }

    public List<T> getMarqueeViews() {
        return mViews;
    }

    void attach(MarqueeView<T, E> view) {
        mMarqueeView = view;
    }
}
