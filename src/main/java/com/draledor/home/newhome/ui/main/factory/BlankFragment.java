/*
 * Fragment with a fixed layout and no view setup, click handling, data loading or presenter, since
 * every overridden hook is empty.
 */
package com.draledor.home.newhome.ui.main.factory;

import android.view.View;

import com.draledor.home.R;
import com.draledor.xike.core.base.BaseFragment;

public class BlankFragment extends BaseFragment {
    @Override
    protected int getLayoutResource() {
        return R.layout.home_fragment_blank;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void setClick() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initPresenter() {

    }
}
