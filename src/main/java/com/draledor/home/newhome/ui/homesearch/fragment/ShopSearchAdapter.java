/*
 * Binds shop search results to RecyclerView rows. Each row shows a picture, name, price per
 * person, score, star bar, distance and a strip of sale tags. Tapping a row opens the shop detail
 * screen by its seller number. The fragment feeds rows page by page through setData with a page
 * number: page 1 replaces the rows and later pages append to them.
 */
package com.draledor.home.newhome.ui.homesearch.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.home.R;
import com.draledor.home.newhome.bean.ShopSearchBean;
import com.draledor.home.newhome.helper.HomeActivitySwitcher;
import com.draledor.home.newhome.ui.homesearch.views.ShopSaleInfoView;
import com.draledor.xike.newcore.utils.AMapUtil;
import com.draledor.xike.newcore.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopSearchAdapter extends RecyclerView.Adapter<ShopSearchAdapter.ViewHolder> {

    private List<ShopSearchBean> list = new ArrayList<>();
    private String searchText;

    public void setData(List<ShopSearchBean> list) {
        // A null list becomes an empty one, so getItemCount never sees null.
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setData(List<ShopSearchBean> list, int pageNumber) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Page 1 keeps the caller's list object itself, so later pages are appended into that same
        // object. For example, 10 rows on page 1 plus 8 on page 2 gives 18 rows.
        if (pageNumber == 1) {
            this.list = list;
        } else {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public ShopSearchBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_item_search_shop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShopSearchBean item = getItem(position);

        ImageLoader.load(holder.shop_img, item.getHomepageUrl());
        holder.shop_title.setText(item.getShopName());
        // Price and score are set only when present. Otherwise the text views are cleared.
        if(!TextUtils.isEmpty(item.getConsumption())){
            // Example: a consumption of "35" shows as ￥35/人. A score of "4.5" shows as 4.5分 and
            // also sets 4.5 stars below.
            holder.price.setText("￥" + item.getConsumption() + "/人");
        } else {
            holder.price.setText("");
        }
        if(!TextUtils.isEmpty(item.getUserScore())){
            holder.shop_score.setText(item.getUserScore()+"分");
        } else {
            holder.shop_score.setText("");
        }
        // The distance is parsed as a whole number from getReserved4. Anything unparsable keeps
        // -1, and the distance text is then cleared.
        int distance = -1;
        try {
           // A null value, or a decimal such as "1.5", throws here and is caught, which leaves
           // distance at -1.
           distance = Integer.parseInt(item.getReserved4());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (distance >= 0) {
            holder.distance.setText(AMapUtil.getFriendlyLengthEn(distance));
        } else {
            holder.distance.setText("");
        }
        // The score string also drives the stars. An unparsable or negative score empties the bar.
        float star = -1;
        try {
            // Float.parseFloat throws on null as well as on non-numeric text, and both cases are
            // caught.
            star = Float.parseFloat(item.getUserScore());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (star >= 0) {
            holder.star_bar.setRating(star);
        } else {
            holder.star_bar.setRating(0);
        }
        // Recycled rows still hold the previous item's tags, so the strip is emptied before the
        // four optional tags are added in a fixed order.
        holder.info_lay.removeAllViews();
        addSaleInfoView(holder,item.getZkNamer(),"减");
        addSaleInfoView(holder,item.getMjNamer(),"减");
        addSaleInfoView(holder,item.getTcNamer(),"团");
        addSaleInfoView(holder,item.getPdNamer(),"拼");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener keeps the item bound here and passes on only its seller number.
                HomeActivitySwitcher.toShopSearchDetail(holder.itemView.getContext(),item.getSellerNumber());
            }
        });
    }


    private void addSaleInfoView(ViewHolder holder,String text,String label) {
        // Empty or null text adds nothing, so a shop without that kind of offer shows no tag for
        // it.
        if(!TextUtils.isEmpty(text)){
            ShopSaleInfoView infoView =  new ShopSaleInfoView(holder.info_lay.getContext());
            infoView.setLabel(label);
            infoView.setInfo(text);
            holder.info_lay.addView(infoView);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's views so each bind reuses them instead of searching the hierarchy.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView shop_title;
        public TextView price;
        public TextView distance;
        public TextView shop_score;
        public ImageView shop_img;
        public AppCompatRatingBar star_bar;
        public ViewGroup info_lay;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.shop_title = itemView.findViewById(R.id.shop_title);
            this.price = itemView.findViewById(R.id.price);
            this.distance = itemView.findViewById(R.id.distance);
            this.shop_score = itemView.findViewById(R.id.shop_score);
            this.shop_img = itemView.findViewById(R.id.shop_img);
            this.star_bar = itemView.findViewById(R.id.star_bar);
            this.info_lay = itemView.findViewById(R.id.info_lay);
        }
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
