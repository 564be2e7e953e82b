/*
 * A labelled info row: the view inflates its own layout and exposes two setters, one writing the
 * label text and one writing the info text. Every constructor funnels into the two-argument one,
 * which does the inflation and lookups.
 */
package com.draledor.home.newhome.ui.homesearch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draledor.home.R;

public class ShopSaleInfoView extends LinearLayout{


    private TextView label;
    private TextView text;



    public ShopSaleInfoView(Context context) {
        this(context, null);
    }



    public ShopSaleInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public ShopSaleInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.home_view_shop_sale_info, this);
        this.label = findViewById(R.id.label);
        this.text = findViewById(R.id.info_text);
    }

    public void setLabel(String label){
        // Concatenation turns the argument into a String before it is set on the label view.
        this.label.setText(""+label);
    }

    public void setInfo(String text){
        this.text.setText(""+text);
    }



}
