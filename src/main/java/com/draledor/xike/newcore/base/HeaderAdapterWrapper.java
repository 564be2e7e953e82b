/*
 * Wraps another RecyclerView adapter so that any number of header views sit before its items and
 * footer views after them, shifting every position by the header count in both directions. Headers
 * and footers live in two insertion-ordered maps keyed by the view's hashCode. That hash is also
 * folded into the view type, so onCreateViewHolder can recover the exact view from the type alone.
 * An observer on the wrapped adapter forwards its change events with offset positions. Header and
 * footer views take the full row width: Grid managers get a span lookup, and StaggeredGrid
 * managers get full-span layout params on each view.
 */
package com.draledor.xike.newcore.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * recyclerView的adapter扩展,支持了添加多个header、footer.
 */
public class HeaderAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types are TYPE_HEADER plus the view's hashCode, and footer types are TYPE_FOOTER
     * minus it. Any type at or above TYPE_HEADER, or at or below TYPE_FOOTER, is handled as a
     * header or footer, so the wrapped adapter's own types have to fall strictly between the two.
     */
    public static final int TYPE_HEADER   = 99999;
    public static final int TYPE_FOOTER   = -99999;
    private             RecyclerView.Adapter mWrapped;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * The key is view.hashCode(), and insertion order is display order. Adding the same view again
     * replaces its entry and keeps its first position.
     */
    private LinkedHashMap<Integer, View> headerView = new LinkedHashMap<>();
    private LinkedHashMap<Integer, View> footerView = new LinkedHashMap<>();


    static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 构造方法.
     *
     * @param adapter The RecyclerView Adapter
     */
    public HeaderAdapterWrapper(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        mWrapped = adapter;
        // Wrapped positions become outer positions by adding the current header count. With 2
        // headers, a change at wrapped position 3 is reported at position 5.
        mWrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
                // 有footer且移除的是末尾数据时整体刷新
                if (getFooterCount() != 0 && (positionStart + getFooterCount() + getHeaderCount() == getItemCount())) {
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition + getHeaderCount(), toPosition + getHeaderCount());
            }
        });

        this.layoutManager = layoutManager;
        // Only Grid managers need a span lookup; other managers get their full width from each
        // view's layout params in setFullSpan.
        if (layoutManager instanceof GridLayoutManager) {
            setSpanSizeLookup(this, (GridLayoutManager) layoutManager);
        }
    }

    /**
     * Gets the size of the entire dataset.
     */
    @Override
    public int getItemCount() {
        return headerView.size() + footerView.size() + mWrapped.getItemCount();
    }

    /**
     * Gets the type of a specific Item.
     */
    @Override
    public int getItemViewType(int position) {
        // Positions run headers, then wrapped items, then footers. With 2 headers, 5 items and 1
        // footer (8 in all), position 1 is the second header, position 7 is footer index 7 - (8 -
        // 1) = 0, and position 4 becomes wrapped position 2.
        if (!headerView.isEmpty() && position < headerView.size()) {
            int i = 0;
            for (Map.Entry<Integer, View> entry : headerView.entrySet()) {
                if (i == position) {
                    return TYPE_HEADER + entry.getValue().hashCode();
                }
                i++;
            }
        } else if (!footerView.isEmpty() && position >= (getItemCount() - footerView.size())) {
            int i = 0;
            for (Map.Entry<Integer, View> entry : footerView.entrySet()) {
                if (i == position - (getItemCount() - footerView.size())) {
                    return TYPE_FOOTER - entry.getValue().hashCode();
                }
                i++;
            }
        }
        return mWrapped.getItemViewType(position - getHeaderCount());
    }

    /**
     * Creates a new ViewHolder of a specific type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        try {
            // Subtracting the base gives back the hashCode key used when the view was added, so
            // the stored view itself becomes the holder's item view.
            if (viewType >= TYPE_HEADER) {
                View headView = headerView.get(viewType - TYPE_HEADER);
                if (headView != null) {
                    return new SimpleViewHolder(headView);
                }
            } else if (viewType <= TYPE_FOOTER) {
                View footView = footerView.get(TYPE_FOOTER - viewType);
                if (footView != null) {
                    return new SimpleViewHolder(footView);
                }
            } else {
                return mWrapped.onCreateViewHolder(parent, viewType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no header or footer matches the type or when the lookup throws; the type is
        // then passed to the wrapped adapter.
        return mWrapped.onCreateViewHolder(parent, viewType);
    }

    /**
     * Replaces the content in the views that make up the ViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final int viewType = getItemViewType(position);

        // Header and footer views are shown as added, so nothing is bound and the wrapped adapter
        // never sees their positions.
        if (viewType >= TYPE_HEADER) {
            return;// 头部
        } else if (viewType <= TYPE_FOOTER) {
            return;// 底部
        }

        mWrapped.onBindViewHolder(holder, position - getHeaderCount());
    }

    /**
     * The span lookup is installed before the manager is stored, and every existing header and
     * footer is then given new layout params that suit the new manager.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            setSpanSizeLookup(this, (GridLayoutManager) layoutManager);
        }
        this.layoutManager = layoutManager;

        if (headerView != null && !headerView.isEmpty()) {
            for (Map.Entry<Integer, View> entry : headerView.entrySet()) {
                setFullSpan(entry.getValue(), layoutManager);
            }
            notifyDataSetChanged();
        }

        if (footerView != null && !footerView.isEmpty()) {
            for (Map.Entry<Integer, View> entry : footerView.entrySet()) {
                setFullSpan(entry.getValue(), layoutManager);
            }
            notifyDataSetChanged();
        }
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public RecyclerView.Adapter getWrapped() {
        return mWrapped;
    }

    /**
     * The argument is used as a map key, which is a view hashCode, not the header's index.
     */
    public View getHeaderView(int position) {
        View view = null;
        try {
            view = headerView.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public View getFooterView(int position) {
        View view = null;
        try {
            view = footerView.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public void addHeaderViews(List<View> views) {

        if (views == null || views.isEmpty()) {
            return;
        }

        {
            // Each setFullSpan call here also triggers a full refresh, and one more follows the
            // loop.
            for (View view : views) {
                headerView.put(view.hashCode(), view);
                setFullSpan(view, layoutManager);
            }
            notifyDataSetChanged();
        }
    }

    public void addFooterViews(List<View> views) {

        if (views == null || views.isEmpty()) {
            return;
        }

        {
            for (View view : views) {
                footerView.put(view.hashCode(), view);
                setFullSpan(view, layoutManager);
            }
            notifyDataSetChanged();
        }
    }

    public void addHeaderView(View view) {

        if (view == null) {
            return;
        }

        // setFullSpan notifies the adapter, so adding a single view also refreshes the list.
        headerView.put(view.hashCode(), view);
        setFullSpan(view, layoutManager);
    }

    public void addFooterView(View view) {

        if (view == null) {
            return;
        }

        footerView.put(view.hashCode(), view);
        setFullSpan(view, layoutManager);
    }

    public void removeHeaderView(View view) {

        if (view == null) {
            return;
        }

        // Headers begin at position 0, so the loop counter is the removed header's adapter
        // position.
        int i = 0;
        for (Map.Entry<Integer, View> entry : headerView.entrySet()) {
            if (entry.getValue().equals(view)) {
                headerView.remove(entry.getKey());
                notifyItemRemoved(i);
                break;
            }
            i++;
        }
    }

    public void removeFooterView(View view) {

        if (view == null) {
            return;
        }

        // This is taken before the entry is removed, so start + i is the footer's position in the
        // list as it was before removal.
        int start = getItemCount() - footerView.size();
        int i     = 0;
        for (Map.Entry<Integer, View> entry : footerView.entrySet()) {
            if (entry.getValue().equals(view)) {
                footerView.remove(entry.getKey());
                notifyItemRemoved(start + i);
                break;
            }
            i++;
        }
    }

    public void removeAllHeaderViews() {

        if (headerView.isEmpty()) {
            return;
        }

        int size = headerView.size();
        headerView.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void removeAllFooterViews() {

        if (footerView.isEmpty()) {
            return;
        }

        int size  = footerView.size();
        // The count is read before clear(), so start - size is the first footer's old position.
        int start = getItemCount();
        footerView.clear();
        notifyItemRangeRemoved(start - size, size);
    }

    /**
     * Any earlier layout params are replaced and only the height is kept, with WRAP_CONTENT used
     * when there were none. The width is always MATCH_PARENT.
     */
    private void setFullSpan(View view, RecyclerView.LayoutManager layoutManager, boolean notify) {
        //判断高度
        int totalHeight = 0;
        if (view.getLayoutParams() != null) {
            totalHeight = view.getLayoutParams().height;
        } else {
            totalHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // Only StaggeredGridLayoutManager reads the full-span flag; Grid managers rely on the span
        // lookup instead.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams params =
                    new StaggeredGridLayoutManager.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, totalHeight);
            params.setFullSpan(true);
            view.setLayoutParams(params);
        } else if (layoutManager instanceof GridLayoutManager) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight));
        } else {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight));
        }

        if (notify) {
            notifyDataSetChanged();
        }
    }

    private void setFullSpan(View view, RecyclerView.LayoutManager layoutManager) {
        setFullSpan(view, layoutManager, true);
    }


    public RecyclerView.Adapter getWrappedAdapter() {
        return mWrapped;
    }


    public int getHeaderCount() {
        return headerView.size();
    }

    public int getFooterCount() {
        return footerView.size();
    }


    /**
     * 将Adapter与GridLayoutManager绑定
     * 将每个Item占GridView的比重（span）设置为1，实现Item的正常显示
     */
    private void setSpanSizeLookup(final RecyclerView.Adapter adapter, final GridLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                //如果是HeaderView 或者 FooterView 那么该Item占得比重为 spanCount（也就是占据一行）
                if (viewType >= TYPE_HEADER && headerView.containsKey(viewType - TYPE_HEADER) || (viewType <= TYPE_FOOTER && footerView.containsKey(TYPE_FOOTER - viewType))) {
                    return layoutManager.getSpanCount();
                }
                // Items 占得比重为1
                return 1;
            }
        });
    }

}
