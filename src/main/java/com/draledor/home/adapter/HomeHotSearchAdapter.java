/*
 * RecyclerView adapter that shows each string from the list given to setDates as one row of text.
 */
package com.draledor.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.home.R;

import java.util.List;

public class HomeHotSearchAdapter extends RecyclerView.Adapter<HomeHotSearchAdapter.ViewHolder> {
    private List<String> dates = null;

    private Context context;

    public HomeHotSearchAdapter(Context context) {
        this.context = context;
    }


    /**
     * The list is not copied; a null list shows no rows, and every call refreshes all rows.
     */
    public void setDates(List<String> dates) {
        this.dates = dates;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_hot_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Row n shows the n-th string of the list.
        holder.textView.setText(dates.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dates == null ? 0 : dates.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_name);
        }
    }
}
