/*
 * Binds a list of CloudCardConfig entries into a RecyclerView of city-card tiles, and marks each
 * tile either as already opened or as selectable. The from string given to the constructor decides
 * which field means "opened": the expiry date for ccb, the card number for cloud, a saved
 * kaili_sign flag or the card number for klqrcode, and either field in any other mode. Tiles that
 * are not opened are drawn by setNormalItem, which highlights the one whose position equals
 * currentPosition. A click on a tile reports the position to the listener and then makes that
 * position the current selection through setSelect, which redraws every row.
 */
package com.draledor.newbuscard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draledor.xike.core.bean.buscard.CloudCardConfig;
import com.draledor.xike.core.utils.SharedPreferencesUtil;
import com.dalsanex.buscard.R;

import java.util.List;

public class SelectCloudCardAdapter extends RecyclerView.Adapter<SelectCloudCardAdapter.ViewHolder> {

    private Context context;
    private List<CloudCardConfig> dataList;

    /**
     * -1 means no tile is selected yet, so no unopened tile is highlighted until the first click
     * or a call to setSelect.
     */
    private int currentPosition=-1;

    private OnItemClickListener onItemClickListener;
    /**
     * Mode string compared in onBindViewHolder. Any value other than ccb, cloud or klqrcode,
     * including null, falls through to the last branch.
     */
    private String from;

    public SelectCloudCardAdapter(Context context, List<CloudCardConfig> dataList,String from) {
        this.from =from;
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.select_cloudcard_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CloudCardConfig config = dataList.get(position);

        // Removes every occurrence of 云卡 from the name before display, so a name that ends in 云卡
        // shows without that suffix.
        holder.name.setText(config.getCloudcardName().replace("云卡", ""));

        if ("ccb".equals(from)) {
            if (!TextUtils.isEmpty(config.getExpireDate())) {
                holder.realBg.setBackgroundResource(R.mipmap.already_opened);
                holder.name.setTextColor(context.getResources().getColor(R.color.white));
                holder.isOpen.setVisibility(View.VISIBLE);
            } else {
                setNormalItem(holder, position);
            }
        } else if ("cloud".equals(from)) {
            if (!TextUtils.isEmpty(config.getCloudCardNumber())) {
                holder.realBg.setBackgroundResource(R.mipmap.already_opened);
                holder.name.setTextColor(context.getResources().getColor(R.color.white));
                holder.isOpen.setVisibility(View.VISIBLE);
            } else {
                setNormalItem(holder, position);
            }
        } else if ("klqrcode".equals(from)) {
            // Kaili is judged by a saved preference instead of the card number. The area code must
            // be non-null here, or equals throws.
            if (config.getCloudcardAreacode().equals("凯里市")) {
                // Reads 0 when nothing has been saved, so the Kaili tile stays selectable until
                // the flag is stored as 1.
                int result=(int) SharedPreferencesUtil.getInstance().getData("kaili_sign",0);
                if(result == 1){
                    holder.realBg.setBackgroundResource(R.mipmap.already_opened);
                    holder.name.setTextColor(context.getResources().getColor(R.color.white));
                    holder.isOpen.setVisibility(View.VISIBLE);
                }else {
                    setNormalItem(holder, position);
                }
            }else {
                if (!TextUtils.isEmpty(config.getCloudCardNumber())) {
                    holder.realBg.setBackgroundResource(R.mipmap.already_opened);
                    holder.name.setTextColor(context.getResources().getColor(R.color.white));
                    holder.isOpen.setVisibility(View.VISIBLE);
                } else {
                    setNormalItem(holder, position);
                }
            }
        } else if (TextUtils.isEmpty(config.getCloudCardNumber()) && TextUtils.isEmpty(config.getExpireDate())) {
            setNormalItem(holder, position);
        } else {
            holder.realBg.setBackgroundResource(R.mipmap.already_opened);
            holder.name.setTextColor(context.getResources().getColor(R.color.white));
            holder.isOpen.setVisibility(View.VISIBLE);
        }

        //如果设置了回调，则设置点击事件
        if (onItemClickListener != null) {
            holder.realBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs while currentPosition still holds the old selection.
                    // setSelect then stores the new position and rebinds all rows.
                    onItemClickListener.onItemClick(position,holder);
                    setSelect(position);//选定该城市
                }
            });
        }
    }


    /**
     * Opened tiles never reach this method, so only cards that are not yet opened can show the
     * selected look.
     */
    private void setNormalItem(final ViewHolder holder, int position) {
        holder.isOpen.setVisibility(View.GONE);
        if (position == currentPosition) {
            holder.realBg.setBackgroundResource(R.drawable.cloud_bsss);
            holder.name.setTextColor(context.getResources().getColor(R.color.bus_card_default));
            holder.isSelect.setVisibility(View.VISIBLE);
        } else {
            holder.realBg.setBackgroundResource(R.drawable.cloud_bsssa);
            holder.name.setTextColor(context.getResources().getColor(R.color.bus_card_recharge_money_text_default));
            holder.isSelect.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Public, so callers can preselect a tile. notifyDataSetChanged rebinds every row, which
     * clears the highlight from the previously selected tile.
     */
    public void setSelect(final int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView isOpen;
        public RelativeLayout realBg;
        public ImageView isSelect;
        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            isOpen = (TextView) view.findViewById(R.id.isOpen);
            realBg = (RelativeLayout) view.findViewById(R.id.realBg);
            isSelect = (ImageView) view.findViewById(R.id.isSelect);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position,ViewHolder holder);
    }

    /**
     * Set this before the adapter is bound, so the first bind already wires the clicks.
     */
    public void setOnItemClickLitener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
