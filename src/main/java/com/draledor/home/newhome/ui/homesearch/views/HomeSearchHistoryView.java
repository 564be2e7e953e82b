/*
 * Shows past search titles as wrapping chips and lets the user clear them. The view inflates its
 * layout, then gives the RecyclerView a FlexboxLayoutManager and a HistorySearchAdapter. Callers
 * feed titles through setData or addFirstItem, which drop null input and pass the rest to the
 * adapter. Tapping a chip posts an EventModel tagged HOME_HISTORY_SEARCH with that title on the
 * default EventBus. The delete icon clears HomeSearchHistoryCache, empties the list and hides the
 * whole view.
 */
package com.draledor.home.newhome.ui.homesearch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.home.R;
import com.draledor.home.bean.AppItemBean;
import com.draledor.home.newhome.ui.homesearch.control.HomeSearchHistoryCache;
import com.draledor.xike.newcore.model.EventModel;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页搜索 历史搜索view
 */
public class HomeSearchHistoryView extends LinearLayout {
    private RecyclerView mRecyclerView;
    private ImageView history_delete;
    private HistorySearchAdapter adapter;

    public HomeSearchHistoryView(Context context) {
        this(context, null);
    }

    public HomeSearchHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public HomeSearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated into this view before the findViewById calls below;
        // otherwise both fields would be null and init would throw when it uses them.
        inflate(context, R.layout.home_view_search_history, this);

        this.mRecyclerView = findViewById(R.id.history_recycler_view);
        this.history_delete = findViewById(R.id.history_delete);
        init();
    }

    private void init() {

        // Row direction with wrap places chips left to right and starts a new line when one is
        // full, and turning off vertical scrolling keeps the chips from scrolling inside this
        // view.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext(), FlexDirection
                .ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(flexboxLayoutManager);
        adapter = new HistorySearchAdapter();
        mRecyclerView.setAdapter(adapter);

        history_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeSearchHistoryCache.clear();
                // A fresh mutable list replaces the adapter's data, so a later addFirstItem has a
                // list to insert into.
                setData(new ArrayList<>());
                setVisibility(GONE);
            }
        });
    }


    /**
     * Null is ignored and the current chips stay; an empty list clears them.
     */
    public void setData(List<AppItemBean> list) {

        if (list == null)
            return;
        adapter.setData(list);
    }

    /**
     * Inserts at the top so the newest search shows first; null items are skipped.
     */
    public void addFirstItem(AppItemBean item) {
        if (item == null)
            return;
        adapter.addFirstItem(item);
    }

    static class HistorySearchAdapter extends RecyclerView.Adapter<HistorySearchAdapter.ViewHolder> {

        private List<AppItemBean> list = new ArrayList<>();

        /**
         * Keeps the given list itself rather than a copy, so later addFirstItem calls also insert
         * into the caller's list.
         */
        public void setData(List<AppItemBean> list) {

            this.list = list;
            notifyDataSetChanged();

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .home_item_search_history, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // 绑定时取下标题，插入新条目后位置会变
            final String title = "" + list.get(position).getTitle();
            holder.text.setText(title);
            holder.text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // SearchRecommendView's items post this same tag.
                    EventBus.getDefault().post(new EventModel("HOME_HISTORY_SEARCH", title));
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public View itemView;

            public TextView text;

            ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;

                text = itemView.findViewById(R.id.text);
            }


        }

        public void addFirstItem(AppItemBean item) {
            // notifyItemInserted(0) shifts the existing chips instead of rebinding everything; for
            // example, with [a, b], adding c gives [c, a, b], and a and b move from positions 0
            // and 1 to 1 and 2.
            list.add(0, item);
            notifyItemInserted(0);
        }
    }

}
