/*
 * Shows app categories (AppTypeBean) as an expandable list. Each group header shows the type name,
 * and each group has exactly one child: a 4-column MyGridView whose BodyChildAdapter holds that
 * group's app list. setEdit and endEdit flip a shared flag and call notifyDataSetChanged. The list
 * then rebuilds its child views, and each new BodyChildAdapter picks up the new mode. The grid
 * click and long-click callbacks point at this adapter but do nothing, so taps are handled by
 * listeners inside the child cells.
 */
package com.draledor.home.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.draledor.home.R;
import com.draledor.home.activity.EditActivity;
import com.draledor.home.bean.AppTypeBean;
import com.draledor.home.widget.MyGridView;

import java.util.List;

public class BodyParentAdapter extends BaseExpandableListAdapter  implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
 {

    /**
     * The host activity, used both for inflation and as the context each child adapter receives.
     */
    private EditActivity mContext;
    private LayoutInflater inflater;
    /**
     * Read only when a child grid is built, so a change takes effect after notifyDataSetChanged
     * rebuilds the grids.
     */
    private boolean IsEdit;//false未编辑 true 编辑状态
    /**
     * These two fields hold only the grid and adapter built most recently; each getChildView call
     * overwrites them, whatever the group.
     */
    private MyGridView toolbarGrid;
    private BodyChildAdapter adapter;
    /**
     * Not copied; group positions index straight into this list.
     */
    private List<AppTypeBean> addressProvincesList;

    public BodyParentAdapter(EditActivity mContext, List<AppTypeBean> addressProvincesList) {
        this.mContext = mContext;
        this.addressProvincesList = addressProvincesList;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * 获取组标签
     *
     * @param groupPosition
     * @return
     */
    @Override
    public Object getGroup(int groupPosition) {
        return addressProvincesList.get(groupPosition);
    }

    /**
     * 获取组数量
     *
     * @return
     */
    @Override
    public int getGroupCount() {
        return addressProvincesList.size();
    }

    /**
     * 获取组id
     *
     * @param groupPosition
     * @return
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 获取组显示的View
     *
     * @param groupPosition
     * @param isExpanded
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // View holder pattern for headers: the title view is looked up once and reused when the
        // header is recycled.
        GroupViewHolde holde;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.items_cate_parent, null);
            holde = new GroupViewHolde();
            holde.tv_item_cate_name = (TextView) convertView.findViewById(R.id.tv_item_cate_name);
            convertView.setTag(holde);
        } else {
            holde = (GroupViewHolde) convertView.getTag();
        }
        holde.tv_item_cate_name.setText(addressProvincesList.get(groupPosition).getTypeName());
        return convertView;
    }

    /**
     * 取得子View显示的列表项
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's whole app list, whatever childPosition is, because the single child
        // stands for the whole grid.
        return addressProvincesList.get(groupPosition).getAppList();
    }

    /**
     * 取得子View显示的ID
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    /**
     * 获取子内容view
     *
     * @param groupPosition
     * @param childPosition
     * @param isLastChild
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is ignored and a new layout is inflated on every call, so each bind builds a
        // fresh grid and adapter that carry the current IsEdit.
        convertView = inflater.inflate(R.layout.items_cate_grid_child, null);
        toolbarGrid = convertView.findViewById(R.id.gv_toolbar);
        // Four columns, so for example 10 apps fill three rows of 4, 4 and 2.
        toolbarGrid.setNumColumns(4);
        toolbarGrid.setGravity(Gravity.CENTER);
        adapter = new BodyChildAdapter(mContext, addressProvincesList.get(groupPosition).getAppList(), IsEdit);
        toolbarGrid.setAdapter(adapter);
        toolbarGrid.setOnItemClickListener(this);
        toolbarGrid.setOnItemLongClickListener(this);

        return convertView;
    }

    /**
     * 获取子级有多少个数据
     *
     * @param groupPosition
     * @return
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Always 1: the single child is the grid holding every app of the group.
        return 1;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not declared stable.
        return false;
    }

    /**
     * Turns on edit mode for every grid; the refresh makes getChildView build new child adapters
     * in that mode.
     */
    public void setEdit() {
        IsEdit = true;
        notifyDataSetChanged();
    }

    /**
     * Turns edit mode off the same way setEdit turns it on.
     */
    public void endEdit() {
        IsEdit = false;
        notifyDataSetChanged();
    }

    /**
     * Caches the header's title view.
     */
    class GroupViewHolde {
        TextView tv_item_cate_name;
    }

    /**
     * Registered on each grid but empty; cell taps are handled inside BodyChildAdapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
