/*
 * A module view that shows app entries in a five-column grid. Each setData call copies the given
 * list and appends a "全部" entry unless the last entry already has that title. It then installs a
 * new layout manager and a new ApplicationGridAdapter. A null or empty list leaves whatever the
 * grid showed before.
 */
package com.draledor.home.newhome.ui.moduleview.applicationsquare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.home.R;
import com.draledor.home.bean.AppItemBean;
import com.draledor.home.newhome.ui.moduleview.IModuleView;

import java.util.ArrayList;
import java.util.List;

public class HomeApplicationGridView extends IModuleView {

    private RecyclerView mRecyclerView;

    public HomeApplicationGridView(Context context) {
        this(context, null);
    }

    public HomeApplicationGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.home_application_grid_view, this);
        mRecyclerView = findViewById(R.id.application_grid_View);
        init();
    }

    public HomeApplicationGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    private void init() {
    }


    @Override
    public void setData(String modelId, List<AppItemBean> adBeans, int position) {
        setHotMessage(modelId, adBeans);
    }

    public void setHotMessage(String modelId, List<AppItemBean> list) {
        // Copying keeps the appended "全部" entry out of the caller's list.
        if (list != null && !list.isEmpty()) {
            List itemBeans = new ArrayList(list);

            // Append the "全部" entry unless it is already last
            if (!"全部".equals(((AppItemBean) itemBeans.get(itemBeans.size() - 1)).getTitle())) {
                itemBeans.add(new AppItemBean("全部", R.drawable.icon_home_app_more));
            }

            // With five columns, nine entries plus the appended "全部" fill exactly two rows.
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
            ApplicationGridAdapter adapter = new ApplicationGridAdapter(modelId, itemBeans);

            mRecyclerView.setAdapter(adapter);
        }
    }

}
