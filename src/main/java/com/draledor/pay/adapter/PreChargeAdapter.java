/*
 * Shows a RecyclerView of integer charge amounts with one highlighted entry and reports taps to an
 * optional listener. The amounts and the highlighted index arrive together through setDates. The
 * adapter never moves the highlight itself, so the listener's owner calls setCheckPosition after a
 * tap to redraw the selection.
 */
package com.draledor.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.pay.R;

import java.util.ArrayList;

public class PreChargeAdapter extends RecyclerView.Adapter<PreChargeAdapter.PreChargeHolder> {
    private ArrayList<Integer> integers;
    /**
     * Index of the highlighted item. It defaults to 0, and an index outside the list highlights
     * nothing.
     */
    private int checkPosition;
    private Context mContext;
    private OnItemClickListener onItemClickListener = null;

    public PreChargeAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public PreChargeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PreChargeHolder(View.inflate(mContext, R.layout.item_pre_charge, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final PreChargeHolder holder, final int position) {
        final int amount = integers.get(position);
        holder.amount.setText(amount + "元");
        holder.amount.setBackgroundResource(checkPosition == position ? R.drawable.carqzk_2x : R.drawable.carqzk_x);
        holder.amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    // The listener receives the integer value, for example 30, not the displayed
                    // text "30元".
                    onItemClickListener.onItemClick(v, position, amount);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Until setDates supplies a list, the adapter reports zero items, so onBindViewHolder
        // never reads the null list.
        return null == integers ? 0 : integers.size();
    }

    public void setDates(ArrayList<Integer> integers, int checkPosition) {
        this.integers = integers;
        this.checkPosition = checkPosition;
        // Both setters rebind every row, because changing the checked index changes the
        // backgrounds of two rows.
        notifyDataSetChanged();
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
        notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position, int amount);
    }

   public class PreChargeHolder extends RecyclerView.ViewHolder {

        public TextView amount;

         public PreChargeHolder(@NonNull View itemView) {
             super(itemView);
             amount = itemView.findViewById(R.id.amount);
         }
     }


}
