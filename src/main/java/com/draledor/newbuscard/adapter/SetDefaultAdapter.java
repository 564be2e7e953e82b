/*
 * Feeds a ListView with cloud cards. Each row shows the card name with a fixed bus-card icon, and
 * a selected label appears on the card whose area code matches CoreCloudCard's default card. The
 * list is supplied through notifyData, which has to be called before the ListView asks for a
 * count, because cards starts out null. Each inflated row keeps its ViewHolder in the view tag, so
 * recycled rows skip the view lookups.
 */
package com.draledor.newbuscard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draledor.newbuscard.CoreCloudCard;
import com.draledor.xike.core.bean.buscard.CloudCardConfig;
import com.dalsanex.buscard.R;

import java.util.List;

public class SetDefaultAdapter extends BaseAdapter {
    private List<CloudCardConfig> cards;

    @Override
    public int getCount() {
        // Gives 0 for an empty list and the list size otherwise.
        return (cards.size()<1 ? 0:cards.size());
    }

    @Override
    public Object getItem(int i) {
        return cards.get(i);
    }

    @Override
    public long getItemId(int i) {
        return cards.size();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates only when no recycled view is offered. A recycled view already carries its
        // ViewHolder as its tag.
        if (convertView==null){
            LayoutInflater inflater=LayoutInflater.from(viewGroup.getContext());
            convertView=inflater.inflate(R.layout.application_list_item,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
            holder.im.setImageResource(R.mipmap.card_gongjiao);
            holder.tv_cardName.setText(cards.get(i).getCloudcardName());
            // Checked against the default card on every bind, so the label follows whatever
            // CoreCloudCard returns at that moment. The default card and its area code must be
            // non-null.
            if (CoreCloudCard.getDefaultCloudCard().getCloudcardAreacode().equals(cards.get(i).getCloudcardAreacode())){
                holder.tv_isDefault.setText("已选择");
                holder.tv_isDefault.setVisibility(View.VISIBLE);
            }else {
                holder.tv_isDefault.setVisibility(View.GONE);
            }

        return convertView;
    }




    /**
     * Swaps in the given list and redraws every row.
     */
    public void notifyData(List<CloudCardConfig> cards){
        this.cards=cards;
        notifyDataSetChanged();
    }


    class ViewHolder{
    private ImageView im;
    private TextView tv_cardName,tv_isDefault;

    public ViewHolder(View view){
        im=view.findViewById(R.id.img_icon);
        tv_cardName=view.findViewById(R.id.tv_describle);
        tv_isDefault=view.findViewById(R.id.tv_state);

    }
}
}
