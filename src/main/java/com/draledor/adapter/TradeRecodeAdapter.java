/*
 * Binds a list of trade records to ListView rows, inflating each row once and caching its five
 * text views in a ViewHolder kept as the row's tag. getView reads the record at the row's position
 * and fills in the amount, card name and type. It picks a charge-time or boarding-time label from
 * the record type and decides whether the withhold-time line shows. notifyDate swaps in a new list
 * and asks the list view to redraw.
 */
package com.draledor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draledor.entity.TradeRecordBean;
import com.draledor.xike.core.base.BaseApplication;
import com.dalsanex.buscard.R;

import java.util.ArrayList;

public class TradeRecodeAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; getCount, getItem and getView all read it, so it must be
     * non-null before the list view asks for rows.
     */
    private ArrayList<TradeRecordBean.DataBean> tradeRecodeList;

    public TradeRecodeAdapter(ArrayList<TradeRecordBean.DataBean> tradeRecodeList) {
        this.tradeRecodeList = tradeRecodeList;
    }

    @Override
    public int getCount() {
        return tradeRecodeList.size();
    }

    @Override
    public Object getItem(int position) {
        return tradeRecodeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not tied to a record and change meaning when
        // notifyDate swaps the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.iteam, null);
            //首先创建容器类,再创建容器类之后按照我们先前的所写的findviewById()来查找
            vh = new ViewHolder(convertView);
            // Storing the holder as the tag lets a recycled row skip the findViewById lookups in
            // the else branch.
            convertView.setTag(vh);

        } else {
            //值不为空,以后每当listview往上晃动的时候就会直接掉这个
            vh = (ViewHolder) convertView.getTag();
        }
        TradeRecordBean.DataBean reCodeBean = tradeRecodeList.get(position);
        // The amount is plain string concatenation, e.g. money "10" shows as "10元".
        vh.tv_amount.setText(reCodeBean.getMoney() + "元");
        String type = reCodeBean.getType();
        // The constant goes first in equals, so a null type takes the else branch instead of
        // throwing here.
        if ("充值".equals(type)) {
            // Rows are recycled, so every branch must set the withhold line's visibility
            // explicitly, or a reused row would keep the previous record's state.
            vh.tv_withhold_date.setVisibility(View.GONE);

            vh.tv_date.setText(String.format(BaseApplication.getContext().getString(R.string.trade_record_charge_time), reCodeBean.getTime()));

        } else {
            vh.tv_withhold_date.setVisibility(View.VISIBLE);
            vh.tv_date.setText(String.format(BaseApplication.getContext().getString(R.string.trade_record_boarding_time), reCodeBean.getTime()));
            // Both tests are substring matches: the withhold line is hidden only when the web app
            // name contains "凯里" and the type contains "代扣".
            if (reCodeBean.getWebAppName().contains("凯里") && reCodeBean.getType().contains("代扣")) {
                vh.tv_withhold_date.setVisibility(View.GONE);
            } else {
                vh.tv_withhold_date.setVisibility(View.VISIBLE);
                // The format string's placeholder is filled with the deal time, not the boarding
                // time used above.
                vh.tv_withhold_date.setText(String.format(BaseApplication.getContext().getString(R.string.trade_record_withhold_time), reCodeBean.getDealTime()));
            }

        }

        vh.tv_cardName.setText(reCodeBean.getWebAppName());
        vh.tv_success.setText(reCodeBean.getType());

        return convertView;
    }

    /**
     * Keeps the given list by reference and triggers a full redraw, so later edits to that list
     * show on the next redraw.
     */
    public void notifyDate(ArrayList<TradeRecordBean.DataBean> tradeRecodeList) {
        this.tradeRecodeList = tradeRecodeList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView tv_cardName;
        private TextView tv_amount;
        private TextView tv_date;
        private TextView tv_withhold_date;
        private TextView tv_success;

        ViewHolder(View convertView) {
            tv_amount = convertView.findViewById(R.id.tv_amount);
            tv_date = convertView.findViewById(R.id.tv_date);
            tv_withhold_date = convertView.findViewById(R.id.tv_withhold_date);
            tv_cardName = convertView.findViewById(R.id.tv_cardName);
            tv_success = convertView.findViewById(R.id.tv_success);

        }
    }

}
