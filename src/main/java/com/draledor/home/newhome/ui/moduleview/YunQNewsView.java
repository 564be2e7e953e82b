/*
 * A LinearLayout that inflates view_yunq_news and finds its root only when built through the
 * constructor that takes attributes, as it is when inflated from XML.
 */
package com.draledor.home.newhome.ui.moduleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.draledor.home.R;

public class YunQNewsView extends LinearLayout {

    private LinearLayout llRoot;

    public YunQNewsView(Context context) {
        // This constructor inflates nothing, so llRoot stays null.
        super(context);
    }

    public YunQNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_yunq_news, this);
        llRoot = (LinearLayout) findViewById(R.id.ll_root);
    }

    public void initDate(Fragment fragment) {
    }
}
