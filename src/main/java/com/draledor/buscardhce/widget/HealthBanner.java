/*
 * Shows one status banner. init inflates the layout into this LinearLayout and caches the content
 * view and the three text views. setData then either hides the banner or fills it, taking a
 * background and a status string from HealthResMap keyed by the lower-cased status.
 */
package com.draledor.buscardhce.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draledor.buscardhce.payqrcode.HealthResMap;
import com.draledor.xike.core.R;

public class HealthBanner extends LinearLayout {

    private View view;
    private TextView tvName;
    private TextView tvStatus;
    private TextView tvUpdateTime;

    public HealthBanner(Context context) {
        super(context);
        init(context);
    }

    public HealthBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HealthBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so the four view fields are set before setData can run. An id
     * that is missing from the inflated layout leaves its field null.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.health_banner_layout, this);
        view = findViewById(R.id.content);
        tvName = findViewById(R.id.tv_name);
        tvStatus = findViewById(R.id.tv_status);
        tvUpdateTime = findViewById(R.id.tv_updatetime);
    }

    public void setData(String name, String status, String updateTime) {
        // A null or empty status hides the banner. A later call with a status shows it again.
        if (TextUtils.isEmpty(status)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // These defaults stay when a lookup throws. drawableId is assigned first, so a status
        // whose drawableMap lookup succeeds but whose strMap lookup throws keeps its own
        // background with the default text.
        int drawableId = R.drawable.bg_health_banner_green;
        int strId = R.string.health_normal;
        try {
            drawableId = HealthResMap.drawableMap.get(status.toLowerCase());
            strId = HealthResMap.strMap.get(status.toLowerCase());
        } catch (Exception ignored) {

        }
        view.setBackgroundResource(drawableId);
        // A full-width colon follows the name, and the update time gets a fixed label in front;
        // neither value is checked for null here.
        tvName.setText(String.format("%s：", name));
        tvStatus.setText(strId);
        tvUpdateTime.setText(String.format("更新时间：%s", updateTime));
    }
}
