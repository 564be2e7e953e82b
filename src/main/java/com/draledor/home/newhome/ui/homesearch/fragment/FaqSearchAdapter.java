/*
 * Binds FAQ search results to RecyclerView rows that show the question, the reply and an optional
 * image. Tapping a row opens the detail screen together with the query set by setSearchText. After
 * each successful search the fragment supplies both the list and the query.
 */
package com.draledor.home.newhome.ui.homesearch.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draledor.home.R;
import com.draledor.home.newhome.bean.FaqSearch;
import com.draledor.home.newhome.helper.HomeActivitySwitcher;
import com.draledor.xike.newcore.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FaqSearchAdapter extends RecyclerView.Adapter<FaqSearchAdapter.ViewHolder> {

    private List<FaqSearch> list = new ArrayList<>();
    private String searchText;

    public void setData(List<FaqSearch> list) {
        // The given list object is kept as is, and every row is redrawn.
        this.list = list;
        notifyDataSetChanged();
    }

    public FaqSearch getItem(int position) {
        return list.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_item_search_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(getItem(position).getFaqQuestion());
        holder.text.setText(getItem(position).getFaqReply());
        // Rows are recycled, so a row without an image is hidden and its drawable cleared, which
        // keeps a previous item's picture from showing.
        if(TextUtils.isEmpty(getItem(position).getFaqImg())){
            holder.img.setVisibility(View.GONE);
            holder.img.setImageResource(0);
        }else{
            holder.img.setVisibility(View.VISIBLE);
            ImageLoader.load(holder.img,getItem(position).getFaqImg());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time selects the item, and the current searchText
                // is sent along with it.
                HomeActivitySwitcher.toSearchDetail(holder.itemView.getContext(), getItem(position),searchText);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once so that binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView text;
        public TextView title;
        public ImageView img;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.text = itemView.findViewById(R.id.content_text);
            this.title = itemView.findViewById(R.id.title);
            this.img = itemView.findViewById(R.id.img);
        }
    }

    public void setSearchText(String searchText){
        // The row listeners read this field at tap time, not at bind time.
        this.searchText = searchText;
    }
}
