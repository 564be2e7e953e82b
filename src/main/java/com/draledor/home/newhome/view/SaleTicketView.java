/*
 * Banner for nearby shops that inflates home_sale_ticket_layout and fills its count and status
 * texts from callers. It sets itself GONE at construction unless the static
 * NewHomePageFragmentV3.isMapDrag is already true, and it does not check that flag again later.
 */
package com.draledor.home.newhome.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draledor.home.R;
import com.draledor.home.fragment.NewHomePageFragmentV3;

public class SaleTicketView extends LinearLayout {
    private TextView info;
    private TextView status;
    private TextView statusIcon;

    public SaleTicketView(Context context) {
        this(context, null);
    }

    public SaleTicketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.home_sale_ticket_layout, this);
        info = findViewById(R.id.info);
        status = findViewById(R.id.status);
        statusIcon = findViewById(R.id.status_icon);

        if (!NewHomePageFragmentV3.isMapDrag) {
            setVisibility(GONE);
        }
    }

    public SaleTicketView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public void setCount(String count) {
        if (TextUtils.isEmpty(count))
            count = "0";
        int c = Integer.valueOf(count);
        if (c >= 100)
            count = "99+";
        info.setText("附近有" + count + "家店");
    }

    public void setStatus(String status) {
        // A null status appears as the text null, because concatenation with an empty string
        // converts it.
        this.status.setText("" + status);
    }
}
