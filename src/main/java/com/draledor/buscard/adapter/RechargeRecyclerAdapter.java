/*
 * RecyclerView adapter that shows a grid of recharge amounts and highlights one selected item.
 * mPosition holds the selected index, and each bind compares the holder's position against it to
 * pick highlighted or default styling. A click stores the position and passes the amount string to
 * the listener. The click handler does not rebind anything, so the highlight moves only when items
 * are bound again. setOnRechargeListener must be called before any item is clicked.
 */
package com.draledor.buscard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.buscard.R;

import java.util.List;

public class RechargeRecyclerAdapter extends RecyclerView.Adapter<RechargeRecyclerAdapter.RechargeHolder> {

    private List<String> list;
    private Context context;
    /**
     * -1 matches no position, since positions start at 0, so no item is highlighted until the
     * first click.
     */
    private int mPosition = -1;
    private OnRechargeListener onrechargeListener;


    public interface OnRechargeListener {

        void onItemClick(String amount);
    }


    public RechargeRecyclerAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RechargeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_gridview, parent, false);
        RechargeHolder holder = new RechargeHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RechargeHolder holder, final int position) {
        // The same string is both displayed and passed to the listener on click.
        final String amount = list.get(position);
        holder.setData(amount);
        // Both branches set the background and both text colors because holders are recycled, and
        // a reused holder would otherwise keep the previous item's styling.
        if (position == mPosition) {
            holder.llRechargeInfo.setBackgroundResource(R.drawable.recharge_background_shape);
            holder.tvRechargeAmount.setTextColor(Color.WHITE);
            holder.tvPayAmount.setTextColor(Color.WHITE);

        } else {
            holder.llRechargeInfo.setBackgroundResource(R.drawable.recharge_background_defult_shape);
            holder.tvRechargeAmount.setTextColor(Color.parseColor("#2DA4F9"));
            holder.tvPayAmount.setTextColor(Color.parseColor("#2DA4F9"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // position is the value captured at bind time; the listener call that follows is
                 // unguarded, so it throws if no listener was set.
                 mPosition = position;
                onrechargeListener.onItemClick(amount);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class RechargeHolder extends RecyclerView.ViewHolder {
        private final TextView tvRechargeAmount;
        private final TextView tvPayAmount;
        private final LinearLayout llRechargeInfo;

        RechargeHolder(View itemView) {
            super(itemView);
            tvRechargeAmount = (TextView) itemView.findViewById(R.id.tv_recharge_amount);
            tvPayAmount = (TextView) itemView.findViewById(R.id.tv_pay_amount);
            llRechargeInfo = (LinearLayout) itemView.findViewById(R.id.rl_recharge_info);
        }

        public void setData(String amount) {
            // The ".00" is appended literally: amount "50" shows "售价:50.00元" here and "50元" below.
            tvPayAmount.setText(String.format("售价:%s.00元", amount));
            tvRechargeAmount.setText(String.format("%s元", amount));
        }
    }

    public void setOnRechargeListener(OnRechargeListener onrechargeListener) {
        this.onrechargeListener = onrechargeListener;

    }
}
