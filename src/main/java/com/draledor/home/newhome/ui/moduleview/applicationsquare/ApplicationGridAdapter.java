/*
 * Binds a list of app entries into a RecyclerView grid. Each cell shows an image, a title and an
 * optional corner label. A tap is passed to HomeModuleClick along with the module id, the cell
 * position and the whole list. The adapter keeps the caller's list by reference. setList only
 * swaps that reference and does not notify the adapter, so the caller must refresh the grid
 * itself.
 */
package com.draledor.home.newhome.ui.moduleview.applicationsquare;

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
import com.draledor.home.newhome.ui.homemodule.clickevent.HomeModuleClick;
import com.draledor.home.newhome.ui.moduleview.hotsquare.HotGridAdapter;
import com.draledor.xike.newcore.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页应用广场
 */
public class ApplicationGridAdapter extends RecyclerView.Adapter<ApplicationGridAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty list with its argument, so passing null there makes
     * getItemCount throw.
     */
    private List<AppItemBean> list = new ArrayList<>();
    private String modelId;

    public ApplicationGridAdapter(String modelId, List<AppItemBean> list) {
        this.modelId = modelId;
        this.list = list;
    }

    public void setList(List<AppItemBean> list) {
        this.list = list;
    }

    @Override
    public ApplicationGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_application_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ApplicationGridAdapter.ViewHolder holder, int position) {
        final AppItemBean bean = list.get(position);
        holder.text.setText("" + bean.getTitle());

        // Prefer the background image, fall back to the icon
        Object obj = (bean.getBackgroundImg() == null || "".equals(bean.getBackgroundImg() + "") || "null".equals(bean.getBackgroundImg() + "")) ? bean.getIcon() : bean.getBackgroundImg();
        // The background only counts as present when its string form is neither empty nor the
        // literal "null". Otherwise the icon is handed to ImageLoader in its place.
        ImageLoader.load(holder.img, obj);
        // Both branches set visibility because holders are recycled. A cell reused from an entry
        // that had a label would otherwise keep showing it. GONE also frees the label's space.
        if (TextUtils.isEmpty(bean.getCornerMark())) {
            holder.tv_corner_mark.setVisibility(View.GONE);
        } else {
            holder.tv_corner_mark.setVisibility(View.VISIBLE);
            holder.tv_corner_mark.setText(bean.getCornerMark());
        }
        // A color string that Color.parseColor rejects falls back to #222222, the same color used
        // when the field is empty.
        if (!TextUtils.isEmpty(bean.getTitleFontColor())) {
            holder.text.setTextColor(HotGridAdapter.parseColor("" + bean.getTitleFontColor(), "#222222"));
        } else {
            holder.text.setTextColor(Color.parseColor("#222222"));
        }

        // Float.parseFloat throws on null or non-numeric text, and the exception is swallowed, so
        // such input leaves 0. For example, "15" gives 15sp, while "abc", "0" or "-2" give the
        // 13sp default.
        float fontSize = 0;
        try {
            fontSize = Float.parseFloat(bean.getTitleFontSize());
        } catch (Exception e) {

        }
        if (fontSize > 0) {
            holder.text.setTextSize(fontSize);
        } else {
            holder.text.setTextSize(13);
        }

        // The listener is replaced on every bind and captures the position from the time of
        // binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeModuleClick.onHomeApplicationClick(modelId, holder.itemView, position, list);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three child views once per inflated cell, so binding does no findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView img;
        public TextView text;
        public TextView tv_corner_mark;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img = itemView.findViewById(R.id.img);
            text = itemView.findViewById(R.id.text);
            tv_corner_mark = itemView.findViewById(R.id.tv_corner_mark);
        }
    }
}
