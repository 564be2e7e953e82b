/*
 * Binds hot-recommendation items into cells inflated from a layout id chosen by the caller. Each
 * cell shows an icon, a title and a subtitle, with per-item colors and sizes that fall back to
 * fixed defaults. Taps go to the listener given through setOnItemClickListener. When the first
 * item is shown outside the grid, the reported position is one higher than the cell's position.
 * The static parseColor is also used by the application-grid adapter and the first-item view.
 */
package com.draledor.home.newhome.ui.moduleview.hotsquare;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draledor.home.R;
import com.draledor.home.bean.AppItemBean;
import com.draledor.xike.newcore.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HotGridAdapter extends RecyclerView.Adapter<HotGridAdapter.ViewHolder> {

    private List<AppItemBean> list = new ArrayList<>();
    private int layoutId;
    private boolean isFirst;
    /**
     * Must be set before any cell is tapped, because the click handler calls it without a null
     * check.
     */
    private HomeHotGridView.OnItemClickListener onItemClickListener;

    public HotGridAdapter(List<AppItemBean> list, int layoutId, boolean isFirst) {
        this.list = list;
        this.isFirst = isFirst;
        this.layoutId = layoutId;
    }

    public void setList(List<AppItemBean> list) {
        this.list = list;
    }

    @Override
    public HotGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same layout, so the square or rectangle choice covers the whole
        // grid.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HotGridAdapter.ViewHolder holder, final int position) {
        final AppItemBean bean = list.get(position);
        // A null title is shown as empty text instead of the string "null".
        holder.title.setText(bean.getTitle() == null ? "" : bean.getTitle() + "");
        if (!TextUtils.isEmpty(bean.getTitleFontColor())) {
            holder.title.setTextColor(parseColor("" + bean.getTitleFontColor(), "#222222"));
        } else {
            holder.title.setTextColor(Color.parseColor("#222222"));
        }

        // Missing, non-numeric or non-positive sizes leave 0, which selects the 16sp default.
        float fontSize = 0;
        try {
            fontSize = Float.parseFloat(bean.getTitleFontSize());
        } catch (Exception e) {

        }
        if (fontSize > 0) {
            holder.title.setTextSize(fontSize);
        } else {
            holder.title.setTextSize(16);
        }


        // The subtitle is always reset, so a recycled cell never keeps an earlier item's text.
        if (bean.getSubTitle() != null) {
            holder.subTitle.setText(bean.getSubTitle() + "");
        } else {
            holder.subTitle.setText("");
        }
        if (!TextUtils.isEmpty(bean.getSubTitleFontColor())) {
            holder.subTitle.setTextColor(parseColor("" + bean.getSubTitleFontColor(), "#777777"));
        } else {
            holder.subTitle.setTextColor(Color.parseColor("#777777"));
        }

        float fontSize1 = 0;
        try {
            fontSize1 = Float.parseFloat(bean.getSubTitleFontSize());
        } catch (Exception e) {

        }
        if (fontSize1 > 0) {
            holder.subTitle.setTextSize(fontSize1);
        } else {
            // The subtitle's default size is 11sp.
            holder.subTitle.setTextSize(11);
        }



        ImageLoader.load(holder.img, bean.getIcon()).ignoreError();
        // For example, with five original items and isFirst set, grid position 0 holds the
        // original second item and is reported as 1.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shift the position when the first item is shown outside the grid
                HotGridAdapter.this.onItemClickListener.onItemClick(holder.itemView, list.get(position), isFirst ? position + 1 : position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Color.parseColor throws IllegalArgumentException for text it cannot parse, such as "abc". In
     * that case the fallback is parsed instead, so the fallback must itself be a valid color.
     */
    public static int parseColor(String color, String fallback) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.parseColor(fallback);
        }
    }

    public void setOnItemClickListener(HomeHotGridView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looks up the icon, title and subtitle once per inflated cell. Both cell layouts must provide
     * these ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView img;
        public TextView title;
        public TextView subTitle;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img = itemView.findViewById(R.id.home_hot_item_img);
            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.sub_title);
        }
    }
}
