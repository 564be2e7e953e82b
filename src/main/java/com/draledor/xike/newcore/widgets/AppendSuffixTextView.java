/*
 * Lays out a string over at most maxLines rows, each a single-line TextView added to text_lay, and
 * cuts the last row short so that a suffix view showing "... " plus the suffix fits after it.
 * setText and setSuffix reset layoutWidth to 0 and request layout; onLayout rebuilds the rows only
 * while layoutWidth is 0, measuring text with getTextWidth at textSize sp. When the whole text
 * fits, the suffix view is hidden. With the height attribute set to 1, onMeasure forces the height
 * that onLayout computed from the suffix view.
 */
package com.draledor.xike.newcore.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draledor.xike.core.R;

public class AppendSuffixTextView extends LinearLayout {

    private String text = "";
    private String suffix = "";
    /**
     * Exclusive end index of the text kept on the last row; 0 means it has not yet been found
     * during the current rebuild.
     */
    private int subIndex;
    private int suffixSize;
    private int textSize = 14;
    /**
     * Usable row width minus split; 0 marks the rows as stale, so the next onLayout rebuilds them.
     */
    private int layoutWidth;
    private int maxLines = 1;
    private int height;
    private int split; // 渲染的时候, 为了不让最后剩余的几个字符跑到下一行, 做了一个长度的缓存
    private int heightType = 0; //可以解决显示两行，测量为1行的情况
    private int suffixColor = Color.parseColor("#666666");
    private int textColor = Color.parseColor("#666666");
    private Context context;
    private ViewGroup text_lay;
    private TextView suffixTextView;

    public AppendSuffixTextView(Context context) {
        this(context, null);
    }

    public AppendSuffixTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppendSuffixTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(attrs);
        View.inflate(context, R.layout.core_view_suffix_textview, this);
        split = (int) getTextWidth(context, "  ", textSize); // 渲染的时候, 为了不让最后剩余的几个字符跑到下一行, 做了一个长度的缓存
        text_lay = findViewById(R.id.text_lay);
        suffixTextView = findViewById(R.id.suffix);
        // The XML suffix is stored raw, and passing it through setSuffix adds the "... " prefix
        // and styles the suffix view; with no XML suffix the suffix view is left unset.
        if (!TextUtils.isEmpty(suffix)) {
            setSuffix(suffix);
        }
    }

    /**
     * 解析自定义属性
     *
     * @param attrs
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.AppendSuffixTextView);
        if (null != arr) {
            suffix = arr.getString(R.styleable.AppendSuffixTextView_append_suffix_text);
            // A missing attribute yields null, which is normalised to "" so that the emptiness
            // check and width measurement receive a string.
            suffix = TextUtils.isEmpty(suffix) ? "" : suffix;
            suffixColor = arr.getColor(R.styleable.AppendSuffixTextView_append_suffix_tex_color, Color.parseColor("#666666"));
            textColor = arr.getColor(R.styleable.AppendSuffixTextView_append_text_color, Color.parseColor("#666666"));
            textSize = arr.getInt(R.styleable.AppendSuffixTextView_append_text_size, 14);
            maxLines = arr.getInt(R.styleable.AppendSuffixTextView_append_max_lines, 1);
            heightType = arr.getInt(R.styleable.AppendSuffixTextView_append_height, 0);
            arr.recycle();
        }
    }

    /**
     * 设置文本
     *
     * @param text
     */
    public void setText(String text) {
        layoutWidth = 0;
        this.text = text;
        requestLayout();
    }

    /**
     * 设置后缀文本
     *
     * @param suffix
     */
    public void setSuffix(String suffix) {
        layoutWidth = 0;
        // The stored suffix includes the "... " prefix, so the suffixSize computed in onLayout
        // reserves room for it too.
        this.suffix = "... " + suffix;
        suffixTextView.setText(this.suffix);
        suffixTextView.setTextColor(suffixColor);
        suffixTextView.setTextSize(textSize);

        requestLayout();
    }

    public TextView getSuffixTextView() {
        return suffixTextView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (layoutWidth == 0) {
            if (heightType == 1) {
                // Reserves maxLines rows of the suffix view's current height plus vertical
                // padding; onMeasure applies this on later measure passes.
                height = suffixTextView.getHeight() * maxLines + getPaddingTop() + getPaddingBottom();
                invalidate();
            }
            text_lay.removeAllViews();
            subIndex = 0;
            // For a 300px-wide view with no padding and split 20, layoutWidth is 280; with a
            // 60px-wide suffix, suffixSize is 80.
            layoutWidth = getWidth() - getPaddingLeft() - getPaddingRight() - split;
            suffixSize = (int) getTextWidth(context, suffix, textSize) + split;
            int rowIndex = 0;
            int currIndex = 0;
            // When a row's remaining text fits, the break is never reached, so rowIndex stops
            // growing and later iterations repeat the same scan without adding views.
            for (int i = 0; i < maxLines; i++) {
                // text starts empty, so a layout before setText finds no text rather than null. j
                // runs up to text.length() inclusive because the substring end is exclusive.
                for (int j = currIndex; j <= text.length(); j++) {
                    // Width of the slice [currIndex, j) plus split; j grows one character at a
                    // time, so each character in a row costs one measurement.
                    int singleWidth = (int) (getTextWidth(context, text.substring(currIndex, j), textSize) + split);
                    // On the last row, the first j whose slice reaches layoutWidth - suffixSize
                    // becomes the cut point; with the numbers above, that is a slice of at least
                    // 180px (180 + 20 >= 200).
                    if (subIndex == 0 && singleWidth >= layoutWidth - suffixSize && rowIndex == maxLines - 1) { //剩最后一行 并且 长度大于最大长度减去后缀长度.就该截取了
                        subIndex = j;
                    }
                    // A row breaks once the slice alone is at least layoutWidth wide (w + 20 >=
                    // 300, so w >= 280). The row then keeps text up to j - 1, the longest slice
                    // that fitted.
                    if (singleWidth < layoutWidth + split) { //小于向左换行的缓存长度
                        continue;
                    } else {
                        TextView tv = new TextView(context);

                        tv.setMaxLines(1);
                        // On the last row, subIndex is always set at or before the j that triggers
                        // the break, so the last row ends early enough for the suffix to follow.
                        tv.setText(text.substring(currIndex, rowIndex == maxLines - 1 ? subIndex : j - 1));

                        setTextStyle(tv);
                        text_lay.addView(tv);
                        // currIndex is not advanced after the last row, which leaves rowIndex at
                        // maxLines, so no remainder row is added.
                        if (rowIndex < maxLines - 1) {
                            currIndex = j - 1;
                        }
                        rowIndex++;
                        break;
                    }
                }
            }
            // Fewer than maxLines rows means the text ran out, so the rest goes into one more row
            // and the suffix is hidden; otherwise the last row was cut and the suffix is shown.
            if (rowIndex < maxLines) {
                TextView tv = new TextView(context);
                tv.setMaxLines(1);
                tv.setText(text.substring(currIndex, text.length()));

                text_lay.addView(tv);

                setTextStyle(tv);
                suffixTextView.setVisibility(View.GONE);
            } else {
                suffixTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setTextStyle(TextView textView) {
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the height stored by the most recent rebuild in onLayout.
        if (heightType == 1) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    public static float getTextWidth(Context context, String text, int size) {
        TextPaint paint = new TextPaint();
        // The size is treated as sp and converted to px, matching TextView.setTextSize, which also
        // takes sp, so measured widths agree with the rendered rows.
        paint.setTextSize(sp2px(context, size));
        return paint.measureText(text);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 14sp at scaledDensity 2.75
        // is 38.5, plus 0.5 gives 39.
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int dip2px(Context context, float dpi) {
        // Uses density instead of scaledDensity, so the user's font scale does not affect the
        // result.
        final float fontScale = context.getResources().getDisplayMetrics().density;
        return (int) (dpi * fontScale + 0.5f);
    }

}
