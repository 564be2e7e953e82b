/*
 * One row of a settings-style list. The constructor inflates its layout into this LinearLayout and
 * finds the icon, title, right text and arrow. init or initMine then fill them in, and each setter
 * returns the row so calls chain. Clicking the row opens the route given to setRoute through
 * RouterLink, unless a caller sets its own click listener.
 */
package com.draledor.xike.core.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draledor.xike.core.R;
import com.draledor.xike.utils.RouterLink;

/**
 * 设置/我的 页面的一行：左侧图标、标题、右侧文字和箭头；设置了路由时点击整行跳转。
 */
public class ItemLinearLayout extends LinearLayout {

    private ImageView leftIcon;
    private TextView titleText;
    private TextView rightText;
    private ImageView arrow;
    /**
     * Read only when the row is clicked, so setRoute may be called before or after the row is
     * shown; null or empty means nothing happens on click.
     */
    private String route;

    public ItemLinearLayout(Context context) {
        this(context, null);
    }

    public ItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this row as the root, the layout's views are added inside the row, so the
        // findViewById calls below can find them; those calls must come after this inflate.
        LayoutInflater.from(context).inflate(R.layout.core_view_item_linear, this);
        leftIcon = findViewById(R.id.item_left_icon);
        titleText = findViewById(R.id.item_title);
        rightText = findViewById(R.id.item_right_text);
        arrow = findViewById(R.id.item_arrow);
        // Default click: open the route, if one is set. A listener set by the caller replaces it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty covers both null and "", so a row without a route ignores
                // clicks.
                if (!TextUtils.isEmpty(route)) {
                    RouterLink.jumpTo(getContext(), route);
                }
            }
        });
    }

    /**
     * Title only, without icon or right text.
     */
    public ItemLinearLayout init(String title, boolean showArrow) {
        // Icon 0 hides the icon, and "" clears any right text set by an earlier call.
        return initMine(0, title, "", showArrow);
    }

    /**
     * An icon resource of 0 hides the icon.
     */
    public ItemLinearLayout initMine(int iconRes, String title, String right, boolean showArrow) {
        setLeftIcon(iconRes);
        setTextContent(title);
        setRightText(right);
        // GONE also removes the arrow's space from the layout, not just its drawing.
        arrow.setVisibility(showArrow ? VISIBLE : GONE);
        return this;
    }

    public ItemLinearLayout setLeftIcon(int iconRes) {
        // 0 is not a valid resource id, so it serves as "no icon"; any other value is shown as a
        // drawable.
        if (iconRes == 0) {
            leftIcon.setVisibility(GONE);
        } else {
            leftIcon.setImageResource(iconRes);
            leftIcon.setVisibility(VISIBLE);
        }
        return this;
    }

    public ItemLinearLayout setTextContent(String title) {
        titleText.setText(title);
        return this;
    }

    public ItemLinearLayout setRightText(String text) {
        rightText.setText(text);
        return this;
    }

    /**
     * @param textSizeSp text size in sp
     */
    public ItemLinearLayout setRightText(String text, int textSizeSp) {
        // The size stays applied to later setRightText(String) calls too, since only the text
        // changes there.
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        return setRightText(text);
    }

    /**
     * @param colorRes a color resource id
     */
    public ItemLinearLayout setRightTextColor(int colorRes) {
        // Takes a resource id that is resolved here, not a ready colour value.
        rightText.setTextColor(getResources().getColor(colorRes));
        return this;
    }

    /**
     * ARouter path opened on click; empty means no navigation.
     */
    public ItemLinearLayout setRoute(String route) {
        this.route = route;
        return this;
    }
}
