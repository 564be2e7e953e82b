/*
 * Fragment counterpart of the base activity. onCreateView inflates the page layout once and keeps
 * it in rootView. On every call it recreates the presenter and model and reruns initView,
 * initPresenter, initData and setClick in that order. The presenter gets the host activity as
 * context, and onDestroyView calls its onDestroy.
 */
package com.draledor.xike.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.draledor.xike.core.utils.TUtil;
import com.draledor.xike.newcore.config.CoreApp;

/**
 * 公用fragment  以后的所有fragment 都继承此父类
 */

/**
 * @param <P> P   的泛型都必须继承BasePresenter
 * @param <M> M  的泛型都必须继承BaseModel
 */
public abstract class BaseFragment<P extends BasePresenter, M extends BaseModel> extends Fragment {

    public P mPresenter;//定义模板类变量，方便子类可以调用此类的一些方法
    public M mModel; //定义模板类变量，方便子类可以调用此类的一些方法
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    protected View rootView;

    public BaseFragment() {
        super();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view kept from an earlier call is returned again, so its widgets keep their state, but
        // all hooks still run again on it.
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(getLayoutResource(), container, false);
        }

        mPresenter = (P) TUtil.getT(this, 0);
        mModel = (M) TUtil.getT(this, 1);
        if (mPresenter != null)
            mPresenter.mContext = getActivity();
        try {
            initView(rootView);
            initPresenter();//初始化presenter
            initData();
            setClick();
        } catch (Exception e) {
            // Same rule as the activity: rethrown in debug builds, otherwise dropped, and the
            // remaining hooks are skipped.
            if (CoreApp.isDebug) throw e;
        }
        return rootView;
    }


    protected abstract void initView(View rootView);

    /**
     * 初始化presenter 内的view
     * 在initData之前调用
     */
    public abstract void initPresenter();

    /**
     * fragment资源文件id
     */
    protected abstract int getLayoutResource();

    protected abstract void initData();

    protected abstract void setClick();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mPresenter)
            mPresenter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
