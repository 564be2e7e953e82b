/*
 * Holds the editable list of common apps shown on EditActivity and supports drag reordering
 * through DragAdapterInterface. setDatas builds the list through sortDatas, which puts entries
 * whose iscard value is 0 in front. In edit mode every cell except the first shows a delete
 * button. The button tells the activity through DelMeun, removes the entry and hands the new list
 * to TempletData; reOrder moves an entry and hands the list over the same way. Deletion is refused
 * while only one entry is left.
 */
package com.draledor.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draledor.home.R;
import com.draledor.home.activity.EditActivity;
import com.draledor.home.bean.AppListBean;
import com.draledor.home.bean.TempletData;
import com.draledor.home.callback.DragAdapterInterface;
import com.draledor.xike.core.image.GlideUtil;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonAdapter extends BaseAdapter implements DragAdapterInterface {
    private List<AppListBean> datas;
    private Context appContext;
    private EditActivity context;
    /**
     * Only setEdit and endEdit change this; getView reads it to show or hide the delete buttons.
     */
    private boolean IsEdit = false;//false未编辑 true 编辑状态

    public CommonAdapter(EditActivity context, Context appContext) {
        // Starts empty, so getCount is 0 until setDatas is called.
        datas = new ArrayList<>();
        this.context = context;
        this.appContext = appContext;
    }

    public void setDatas(List<AppListBean> datas) {
        // A fresh list, so sortDatas starts from empty instead of adding to the old entries.
        this.datas = new ArrayList<>();
        sortDatas(datas);
    }

    /**
     * If the first entry's iscard is 0, the caller's list is taken as it is. Otherwise entries
     * with iscard 0 are each inserted at the front and the rest appended, e.g. iscard [1,0,0] for
     * A,B,C gives [C,B,A]. Called directly without setDatas, it adds to the current list instead
     * of replacing it.
     */
    public void sortDatas(List<AppListBean> datas) {
        for (int i = 0; i < datas.size(); i++) {
            //第一次进来 默认第一条为排班
            if (datas.get(0).getCcAppIscard() == 0) {
                this.datas = datas;
            } else {
                if (datas.get(i).getCcAppIscard() != 0) {
                    this.datas.add(datas.get(i));
                } else {
                    this.datas.add(0, datas.get(i));
                }
            }
        }

        // The list is refreshed once after all entries are placed.
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    /**
     * Binds one cell; the delete button's visibility depends on both the edit mode and the
     * position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        final AppListBean bean = datas.get(position);
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_item, null);
            holder.deleteImg = (ImageView) convertView.findViewById(R.id.common_delete_img);
            holder.iconImg = (ImageView) convertView.findViewById(R.id.common_icon_img);
            holder.nameTv = (TextView) convertView.findViewById(R.id.common_name_tv);
            holder.tv_corner_mark = convertView.findViewById(R.id.tv_corner_mark);
            holder.container = convertView.findViewById(R.id.common_item_container);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The listener captures the position of this bind; the refresh after a removal rebinds
        // every cell, so the positions it captures stay current.
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("常用的个数" + datas.size());
                // Keeps at least one entry, so the list never becomes empty through deletion.
                if (datas.size() == 1) {
                    ToastUtils.show("常用至少要保存一项呦");
                } else {
                    // DelMeun gets the entry and its index before the removal, while both still
                    // refer to the same item.
                    context.DelMeun(datas.get(position), position);
                    datas.remove(position);
                    // Every change to the list, here and in reOrder, is handed to TempletData
                    // right away.
                    TempletData.setDatas(datas);
                    notifyDataSetChanged();
                }
            }
        });
        if (IsEdit) {
            //第一个默认首页 不可删除
            if (position == 0) {
                holder.deleteImg.setVisibility(View.GONE);
            } else {
                holder.deleteImg.setVisibility(View.VISIBLE);
            }
        } else {
            holder.deleteImg.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty covers both null and "", and VISIBLE is set again because a recycled
        // cell may have been hidden.
        if (TextUtils.isEmpty(datas.get(position).getCornerMark())) {
            holder.tv_corner_mark.setVisibility(View.GONE);
        } else {
            holder.tv_corner_mark.setVisibility(View.VISIBLE);
            holder.tv_corner_mark.setText(datas.get(position).getCornerMark());
        }
        GlideUtil.loadImage(context, bean.getCcAppIcon1(), holder.iconImg);
        holder.nameTv.setText(bean.getCcAppChname());
        // Reset on every bind, so a recycled cell never keeps a color set on its container
        // elsewhere.
        holder.container.setBackgroundColor(Color.WHITE);
        return convertView;
    }

    @Override
    public void reOrder(int currentPos, int toPosition) {
        // Moves only when toPosition is inside the list; e.g. with 5 entries, reOrder(1,3) removes
        // index 1 and reinserts it at 3, while reOrder(1,5) does nothing.
        if (toPosition < datas.size()) {
            AppListBean application = datas.remove(currentPos);
            datas.add(toPosition, application);
            TempletData.setDatas(datas);
            notifyDataSetChanged();
        }
    }


    /**
     * Caches the cell's views so that getView does not look them up again on reuse.
     */
    class Holder {
        public ImageView iconImg, deleteImg;
        public TextView nameTv, tv_corner_mark;
        public View container;
    }

    /**
     * Turns on the delete buttons and rebinds all cells.
     */
    public void setEdit() {
        IsEdit = true;
        notifyDataSetChanged();
    }

    /**
     * Turns the delete buttons off again and rebinds all cells.
     */
    public void endEdit() {
        IsEdit = false;
        notifyDataSetChanged();
    }


    /**
     * Reports the current mode, as set by setEdit or endEdit.
     */
    public boolean getEditStatue() {
        return IsEdit;
    }
}
