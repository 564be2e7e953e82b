/*
 * A RecyclerView that lays out recommended search titles in a single row, each of them tappable.
 * setData builds a GridLayoutManager whose span count equals the item count, and a new
 * SearchRecommendAdapter over the list. Binding shows each title and hides the divider after the
 * last one. A tap posts an EventModel tagged HOME_HISTORY_SEARCH with that title on the default
 * EventBus.
 */
package com.draledor.home.newhome.ui.homesearch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.home.R;
import com.draledor.home.bean.AppItemBean;
import com.draledor.xike.newcore.model.EventModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchRecommendView extends RecyclerView {

    public SearchRecommendView(Context context) {
        this(context, null);
    }

    public SearchRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public SearchRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        new ArrayList<>();
    }

    public void setData(List<AppItemBean> list) {
        // Null or empty input leaves the previous layout untouched; an empty list would also give
        // a span count of zero, which GridLayoutManager rejects.
        if(list == null || list.isEmpty())
            return;

        // One column per item puts them all on one row, so five titles give five equal-width
        // columns; each call replaces both the layout manager and the adapter.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), list.size());
        setLayoutManager(layoutManager);

        SearchRecommendAdapter adapter = new SearchRecommendAdapter(list);
        setAdapter(adapter);
    }

    // 内部类
    public class SearchRecommendAdapter extends RecyclerView.Adapter<SearchRecommendAdapter.ViewHolder> {

        private List<AppItemBean> list = new ArrayList<>();

        public SearchRecommendAdapter(List<AppItemBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .home_item_search_recommend, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


            holder.text.setText("" + list.get(position).getTitle());
            // Dividers only separate neighbours, so the final item has none; with three items,
            // positions 0 and 1 show a divider and position 2 hides it.
            holder.divide.setVisibility((position == list.size() - 1) ? GONE : VISIBLE);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title is read from the list when the tap happens, using the position
                    // bound here.
                    EventBus.getDefault().post(new EventModel("HOME_HISTORY_SEARCH",
                            list.get
                            (position).getTitle()));
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public View itemView;

            public View divide;
            public TextView text;

            ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;

                divide = itemView.findViewById(R.id.divide);

                text = itemView.findViewById(R.id.text);
            }


        }

    }
}
