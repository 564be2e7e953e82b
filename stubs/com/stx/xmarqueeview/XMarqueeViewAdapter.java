// Stand-in for XMarqueeView (com.stx.xmarqueeview): makes and fills the item views of an
// XMarqueeView from a list (mDatas).
package com.stx.xmarqueeview;

import android.view.View;

import java.util.List;

public abstract class XMarqueeViewAdapter<T> {

    protected List<T> mDatas;

    public XMarqueeViewAdapter(List<T> datas) {
        mDatas = datas;
    }

    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /** A new, empty item view. */
    public abstract View onCreateView(XMarqueeView parent);

    /** Fills view with the item at position. */
    public abstract void onBindView(View parent, View view, int position);
}
