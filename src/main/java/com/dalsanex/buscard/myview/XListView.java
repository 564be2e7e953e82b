/*
 * Three flags hold the state: pullRefresh and pullLoad gate the header and footer taps, and
 * loading blocks a second onLoadMore. loading stays set until the caller calls stopLoadMore or
 * setFooterName with clear after a page arrives; without that, the footer ignores every later tap.
 * Both extra views count as list positions, so the header shifts each item's position by one.
 */
package com.dalsanex.buscard.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a refresh header (the first position) and a footer that loads the next page when tapped while
 * loading more is enabled; the listener is told of both.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView header;
    private final TextView footer;
    private IXListViewListener listener;
    private boolean pullRefresh;
    private boolean pullLoad;
    /**
     * Set by a footer tap and cleared only by stopLoadMore or setFooterName(…, true);
     * setPullLoadEnable leaves it as it is.
     */
    private boolean loading;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        footer = new TextView(context);
        // Added as unselectable and with no data, yet a click on the first data row still reports
        // position 1.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no in-flight guard here, so each header tap while enabled calls
                // onRefresh again.
                if (pullRefresh && listener != null) {
                    listener.onRefresh();
                }
            }
        });
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pullLoad && !loading && listener != null) {
                    loading = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        // Disabling blanks the footer text but keeps the view; setFooterVisibility is what hides
        // it.
        footer.setText(enable ? "查看更多" : "");
    }

    /** Shows the text in the footer; with clear, loading more is ended. */
    public void setFooterName(String name, boolean clear) {
        footer.setText(name);
        if (clear) {
            loading = false;
        }
    }

    public void setFooterVisibility(boolean visible) {
        footer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRefreshTime(String time) {
        header.setText(time);
    }

    public void stopRefresh() {
    }

    public void stopLoadMore() {
        loading = false;
    }
}
