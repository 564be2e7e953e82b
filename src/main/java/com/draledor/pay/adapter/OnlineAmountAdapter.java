/*
 * Renders the top-up amount options in a RecyclerView, styling each row by its checked flag and
 * passing taps to an optional listener. The adapter only reads the checked flags. Whoever handles
 * the tap must change the flags in the shared list and notify the adapter for the highlight to
 * move.
 */
package com.draledor.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draledor.pay.R;
import com.draledor.pay.model.OnlineAmount;

import java.util.List;

/**
 * description ：选择充值金额
 */

public class OnlineAmountAdapter extends RecyclerView.Adapter<OnlineAmountAdapter.AmountHolder>{

    private Context mContext;
    /**
     * Held by reference, so changes the caller makes to this list appear after a notify call. It
     * must be non-null, because getItemCount reads its size directly.
     */
    private List<OnlineAmount> datas;
    private OnlineAmountItemListener onlineAmountItemListener;

    public void setOnlineAmountItemListener(OnlineAmountItemListener onlineAmountItemListener) {
        this.onlineAmountItemListener = onlineAmountItemListener;
    }

    public OnlineAmountAdapter(Context context, List<OnlineAmount> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public AmountHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_online_amount, viewGroup,false);

        return new AmountHolder(view);
    }

    @Override
    public void onBindViewHolder(AmountHolder holder, final int position) {

        final String amount = datas.get(position).getMoney();

        // Checked rows get the selected background and white text. Other rows colour the discount
        // text with the item's own colour string, which Color.parseColor must accept (for example
        // "#FF8800"), or binding throws.
        if(datas.get(position).isChecked()){
            holder.itemView.setBackgroundResource(R.drawable.online_amount_item_bg_selected);
            holder.tvDiscount.setTextColor(Color.parseColor("#ffffff"));
            holder.tvAmount.setTextColor(Color.parseColor("#ffffff"));
        }else {
            holder.itemView.setBackgroundResource(R.drawable.online_amount_item_bg_normal);
            holder.tvDiscount.setTextColor(Color.parseColor(datas.get(position).getColor()));
            holder.tvAmount.setTextColor(Color.parseColor("#1678FF"));
        }

        // An amount of "50" is shown as "50元".
        holder.tvAmount.setText(amount + "元");

        holder.tvDiscount.setText(datas.get(position).getContent());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener gets the raw amount string without the 元 suffix, plus the position
                // captured when the row was bound.
                if(onlineAmountItemListener != null){
                    onlineAmountItemListener.onItemClick(amount,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class AmountHolder extends RecyclerView.ViewHolder{

        public TextView tvAmount,tvDiscount;

        public AmountHolder(View itemView) {
            super(itemView);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvDiscount = itemView.findViewById(R.id.tv_discount);
        }
    }

    public interface OnlineAmountItemListener{
        void onItemClick(String amount, int position);
    }
}
