/*
 * Shows a hot-recommendation block. When the item count is odd, the first item goes into a
 * separate HotFirstItemView above the grid and the rest fill a grid with half as many columns.
 * When the count is even, every item goes into the grid. Two items use the square cell layout and
 * any other count uses the rectangle layout. Each call rebuilds the layout manager, decorations
 * and adapter. Taps on the first item and on grid cells both reach
 * HomeModuleClick.onHotSquareClick with indexes into the original list.
 */
package com.draledor.home.newhome.ui.moduleview.hotsquare;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.home.R;
import com.draledor.home.bean.AppItemBean;
import com.draledor.home.newhome.ui.homemodule.clickevent.HomeModuleClick;
import com.draledor.home.newhome.ui.moduleview.IModuleView;
import com.draledor.xike.newcore.utils.ImageLoader;

import java.util.List;

public class HomeHotGridView extends IModuleView {

    private RecyclerView mRecyclerView;
    /**
     * Sized by HotFirstItemView itself, not by its layout params.
     */
    private HotFirstItemView firstItem;

    public HomeHotGridView(Context context) {
        this(context, null);
    }

    public HomeHotGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.home_hot_grid_view, this);
        mRecyclerView = findViewById(R.id.hot_grid_View);
        firstItem = findViewById(R.id.first_item);
    }




    public HomeHotGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }


    @Override
    public void setData(String modelId, List<AppItemBean> adBeans, int position) {
        setHotMessage(modelId, adBeans);
    }

    /**
     * Worked cases. Five items give a first item plus four cells in two columns. Four items give
     * two columns and no first item. Two items give two square columns. Three items give a first
     * item plus two cells in one column. One item gives only a full-width first item and an empty
     * grid.
     */
    public void setHotMessage(final String modelId, List<AppItemBean> list) {
        if (list != null && !list.isEmpty()) {
            boolean isFirst = false;

            // HotFirstItemView has no call that clears this flag, so the first item keeps its full
            // width on later calls with more items.
            if (list.size() == 1) {
                firstItem.matchParent();
            }
            int layoutId;
            int spanCount;
            // The layout is chosen from the original count, before the first item is removed.
            if (list.size() == 2) {
                layoutId = R.layout.home_hot_square_item;
            } else {
                layoutId = R.layout.home_hot_rectengle_item;
            }

            // An odd count shows the first item separately above the grid
            if (list.size() % 2 == 0) {
                // Two items give two columns and six items give three, so an even count always
                // fills exactly two rows.
                spanCount = list.size() == 2 ? 2 : list.size() / 2;
                firstItem.setVisibility(View.GONE);
            } else {
                // For example, seven items give a first item plus six cells in three columns.
                spanCount = (list.size() - 1) / 2;
                isFirst = true;
                firstItem.setVisibility(View.VISIBLE);
                setFirstItemData(modelId, firstItem, list.get(0));

                if (list.size() > 1) {
                    // subList returns a view backed by the caller's list. The adapter and the
                    // decoration both read through that view.
                    list = list.subList(1, list.size());
                } else {
                    // A single item is shown only in the first item view, and the grid is
                    // cleared.
                    mRecyclerView.setAdapter(null);
                    return;
                }
            }

            // GridLayoutManager needs at least one span. Returning here leaves the previous
            // adapter in place.
            if(spanCount==0){
                return;
            }


            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
            // Old decorations are removed first so that repeated setData calls do not stack extra
            // spacing.
            while (mRecyclerView.getItemDecorationCount() > 0) {
                mRecyclerView.removeItemDecorationAt(0);
            }
            mRecyclerView.addItemDecoration(new MyDecoration(getContext(), spanCount, list));
            // isFirst tells the adapter to add one to each reported position, because the grid
            // starts at the list's second item.
            final HotGridAdapter adapter = new HotGridAdapter(list, layoutId, isFirst);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, AppItemBean bean, int pos) {
                    HomeModuleClick.onHotSquareClick(modelId, view, pos, bean);
                }
            });

            mRecyclerView.setAdapter(adapter);
        }

    }

    /**
     * Fills the separate first-item view. Defaults are 16sp and #222222 for the title and 13sp and
     * #777777 for the subtitle. A tap reports position 0.
     */
    private void setFirstItemData(final String modelId, final View firstItem, final AppItemBean data) {
        TextView title = firstItem.findViewById(R.id.title);
        TextView subTitle = firstItem.findViewById(R.id.sub_title);
        ImageView img = firstItem.findViewById(R.id.home_hot_item_ing);

        title.setText(data.getTitle() == null ? "" : data.getTitle() + "");
        if (!TextUtils.isEmpty(data.getTitleFontColor())) {
            title.setTextColor(HotGridAdapter.parseColor("" + data.getTitleFontColor(), "#222222"));
        } else {
            title.setTextColor(Color.parseColor("#222222"));
        }

        float fontSize = 0;
        try {
            fontSize = Float.parseFloat(data.getTitleFontSize());
        } catch (Exception e) {

        }
        if (fontSize > 0) {
            title.setTextSize(fontSize);
        } else {
            title.setTextSize(16);
        }


        // When the subtitle is null, its text, color and size are left as they were from any
        // earlier call.
        if (data.getSubTitle() != null) {
            subTitle.setText("" + data.getSubTitle());
            if (!TextUtils.isEmpty(data.getSubTitleFontColor())) {
                subTitle.setTextColor(HotGridAdapter.parseColor("" + data.getSubTitleFontColor(), "#777777"));
            } else {
                subTitle.setTextColor(Color.parseColor("#777777"));
            }

            float fontSize1 = 0;
            try {
                fontSize1 = Float.parseFloat(data.getSubTitleFontSize());
            } catch (Exception e) {

            }
            if (fontSize1 > 0) {
                subTitle.setTextSize(fontSize1);
            } else {
                subTitle.setTextSize(13);
            }





        }



        ImageLoader.load(img, data.getIcon()).ignoreError();

        firstItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeModuleClick.onHotSquareClick(modelId, firstItem, 0, data);
            }
        });
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. For example, 2dp at density 3.0 gives
     * (int)(6 + 0.5) = 6, and at density 1.5 gives (int)(3 + 0.5) = 3.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Adds a 2dp gap between grid cells. The list is used to work out which cells belong to the
     * last row.
     */
    private class MyDecoration extends RecyclerView.ItemDecoration {

        private int spacingInPixels;
        private int spanCount;
        private List<AppItemBean> list;

        public MyDecoration(Context context, int spanCount, List<AppItemBean> list) {
            spacingInPixels = dip2px(context, 2);
            this.spanCount = spanCount;
            this.list = list;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int pos = parent.getChildAdapterPosition(view);

            // Cells after the first row get spacing above them.
            if (pos >= spanCount) {
                outRect.top = spacingInPixels;
            }
            if (pos < list.size() - spanCount) {
                outRect.bottom = spacingInPixels;
            }
            // For example, with three columns, positions 0 and 3 start a row and get no left
            // inset, while every other cell gets one.
            if (pos % spanCount == 0) {
                outRect.left = 0;
            } else {
                outRect.left = spacingInPixels;
            }
            outRect.right = spacingInPixels;
            outRect.bottom = spacingInPixels;
        }
    }


    /**
     * Implemented in setHotMessage and called by HotGridAdapter with the tapped cell, its bean and
     * its index in the original list.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, AppItemBean bean, int pos);
    }

}
