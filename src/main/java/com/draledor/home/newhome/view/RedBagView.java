/*
 * Red-packet banner that inflates home_red_bag_layout and shows a count line and a status line set
 * by callers. It hides itself at construction unless the static NewHomePageFragmentV3.isMapDrag is
 * already true; the flag is read only once, in the constructor.
 */
package com.draledor.home.newhome.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draledor.home.R;
import com.draledor.home.fragment.NewHomePageFragmentV3;

public class RedBagView extends LinearLayout {
    private TextView info;
    private TextView status;
    private TextView statusIcon;

    public RedBagView(Context context) {
        this(context, null);
    }

    public RedBagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.home_red_bag_layout, this);
        info = findViewById(R.id.info);
        status = findViewById(R.id.status);
        statusIcon = findViewById(R.id.status_icon);

        if (!NewHomePageFragmentV3.isMapDrag) {
            setVisibility(GONE);
        }
    }

    public RedBagView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public void setCount(String count) {
        if (TextUtils.isEmpty(count))
            count = "0";
        int c = Integer.valueOf(count);
        if (c >= 100)
            count = "99+";
        info.setText("您有" + count + "个红包");
    }

    public void setStatus(String status) {
        // Joining with an empty string shows a null argument as the text null instead of throwing.
        this.status.setText("" + status);
    }
}
