/*
 * Binds a list of NotifiMsg items to list rows built from the notifacation_msg_item layout.
 * getView reuses a recycled row when the list view passes one back, and keeps that row's child
 * views in a ViewHodler stored as the row's tag. It then fills the title, time and content text
 * and switches two indicator views on or off from the item's URL and read flag.
 */
package com.draledor.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draledor.home.R;
import com.draledor.xike.core.bean.NotifiMsg;

import java.util.List;

public class NotifactionMgsListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list are what getCount
     * and getView see on the next bind.
     */
    private List<NotifiMsg> msgList;

    public NotifactionMgsListAdapter(Context context, List<NotifiMsg> msgList) {
        this.context = context;
        this.msgList = msgList;
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Object getItem(int i) {
        return msgList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHodler hodler;
        // A null convertView means no recycled row is available, so the row is inflated and the
        // five findViewById lookups run once here instead of on every bind.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.notifacation_msg_item, null);
            hodler = new ViewHodler();
            hodler.title = convertView.findViewById(R.id.msgTitle);
            hodler.time = convertView.findViewById(R.id.msgTime);
            hodler.content = convertView.findViewById(R.id.msgContent);
            hodler.bs = convertView.findViewById(R.id.msgBs);
            hodler.icon = convertView.findViewById(R.id.readMsgIcon);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        // The item is looked up by position on every call, because a recycled row still shows
        // whatever item was bound to it last.
        NotifiMsg item = msgList.get(i);
        hodler.title.setText(item.getTitle());
        hodler.time.setText(item.getTime());
        hodler.content.setText(item.getContext());
        if (item.getUrl() != null && item.getUrl().contains("http")) {
            hodler.icon.setVisibility(View.VISIBLE);
        } else {
            hodler.icon.setVisibility(View.GONE);
        }
        // Unread items show bs. Read items use INVISIBLE rather than GONE, which hides bs but
        // keeps its space in the layout.
        if (!item.getRead()) {
            hodler.bs.setVisibility(View.VISIBLE);
        } else {
            hodler.bs.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * One instance lives in the tag of each inflated row and caches that row's child views.
     */
    class ViewHodler {
        TextView title;
        TextView time;
        TextView content;
        TextView bs;
        ImageView icon;
    }
}
