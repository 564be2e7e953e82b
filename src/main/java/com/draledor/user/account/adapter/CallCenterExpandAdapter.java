/*
 * Feeds an expandable list with FAQ entries: each FaqInfosBean in the given list becomes one group
 * row showing its question, with exactly one child row showing its reply. Both kinds of row are
 * inflated once and then reused through a holder kept in the view's tag. The group row's arrow
 * image follows its expanded state. The adapter keeps the caller's list by reference and reads it
 * again on every call.
 */
package com.draledor.user.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draledor.user.R;
import com.draledor.user.account.bean.CallCenterQuestBean;

import java.util.List;

public class CallCenterExpandAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Source of the groups; it must be non-null, since getGroupCount calls size() on it directly.
     */
    private List<CallCenterQuestBean.QuestionType.FaqInfosBean> mCallCenterGroupBeans;

    public CallCenterExpandAdapter(Context context, List<CallCenterQuestBean.QuestionType.FaqInfosBean> beans) {
        mContext = context;
        mCallCenterGroupBeans = beans;
    }

    @Override
    public int getGroupCount() {
        return mCallCenterGroupBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has a single child, the reply, so childPosition is always 0 in the child
        // methods.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mCallCenterGroupBeans.get(groupPosition).getFaqQuestion();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mCallCenterGroupBeans.get(groupPosition).getFaqReply();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // With one child per group this is always 0; group ids are likewise plain positions.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // Views are inflated and looked up only when there is no recycled row; a recycled row
        // already carries its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.call_center_parent_item, parent,false);
            holder = new GroupViewHolder();
            holder.tvTitle = convertView.findViewById(R.id.call_center_parent_item_tv);
            holder.mImageView = convertView.findViewById(R.id.call_center_parent_item_iv);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(mCallCenterGroupBeans.get(groupPosition).getFaqQuestion());
        // Expanded groups show line_bottom_icom and collapsed ones line_right_icon. Both branches
        // set the image because a recycled row may still show the icon from its previous state.
        if (isExpanded) {
            holder.mImageView.setImageResource(R.drawable.line_bottom_icom);
        } else {
            holder.mImageView.setImageResource(R.drawable.line_right_icon);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.call_center_child_item, parent,false);
            holder = new ChildViewHolder();
            holder.tvTitle = convertView.findViewById(R.id.call_center_child_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The reply is read from the group bean; childPosition is not consulted.
        holder.tvTitle.setText(mCallCenterGroupBeans.get(groupPosition).getFaqReply());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupViewHolder {
        private TextView tvTitle;
        private ImageView mImageView;
    }

    private class ChildViewHolder {
        private TextView tvTitle;
    }
}
