/*
 * Base screen for the app. onCreate lays down a shell layout, puts the subclass page inside it or
 * in its place, and fills the presenter and model fields. It then runs initView, initPresenter,
 * initData and setClick in that fixed order. getResources pins the font scale to 1, and one
 * loading dialog per activity is shown and hidden through showProgress and hidProgress. The
 * status-bar helpers act only on API 21 and above.
 */
package com.draledor.xike.core.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.draledor.xike.core.R;
import com.draledor.xike.core.utils.TUtil;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.newcore.config.CoreApp;
import com.draledor.xike.newcore.widgets.loading.LoadingDialogFragment;

/**
 * 公用activity  以后的所有activity 都继承此父类
 */

/**
 * @param <P> P   的泛型都必须继承BasePresenter
 * @param <M> M  的泛型都必须继承BaseModel
 */
public abstract class BaseActivty<P extends BasePresenter, M extends BaseModel> extends AppCompatActivity {
    protected String TAG = getClass().getSimpleName();
    public P mPresenter;//定义模板类变量，方便子类可以调用此类的一些方法
    public M mModel; //定义模板类变量，方便子类可以调用此类的一些方法
    public boolean isHomeActivity = false;
    private String mcopy;
    /**
     * The toolbar views are looked up only when isToolbar() returns true; on other pages they stay
     * null, so subclasses must check them before use.
     */
    public Toolbar mToolbar;
    public ImageView mTopLeftImage;
    public ImageView mTopRightImage;
    public TextView mTopText;
    public TextView mTopRightText;
    /**
     * Holds the result of isToolbar() read once in onCreate, so later changes to what isToolbar()
     * returns have no effect on the layout already built.
     */
    private boolean isToolbar;
    private FrameLayout mBaseFrame;
    /**
     * Built when the activity object is constructed and reused for every showProgress and
     * hidProgress call on this activity.
     */
    private LoadingDialogFragment loading = LoadingDialogFragment.builder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shell is set first so the toolbar and content frame can be found. A page without a
        // toolbar later replaces it completely, and a layout id of 0 or less leaves the shell with
        // no page content.
        setContentView(R.layout.activity_base_core);
        int mResourcePage = getLayoutId();
        isToolbar = isToolbar();
        if (isToolbar) {
            mBaseFrame = findViewById(R.id.base_content_fl);
            mToolbar = findViewById(R.id.base_toolbar);
            mTopLeftImage = findViewById(R.id.base_toolbar_left_icon);
            mTopRightImage = findViewById(R.id.base_toolbar_right_icon);
            mTopText = findViewById(R.id.base_toolbar_tv);
            mTopRightText = findViewById(R.id.base_toolbar_right_tv);
            setSupportActionBar(mToolbar);

            if (mResourcePage > 0) {
                if (mBaseFrame != null) {
                    // Inflated with a null parent, so the page root's layout_ attributes from XML
                    // are dropped and the frame's default layout parameters apply when it is
                    // added.
                    View view = getLayoutInflater()
                            .inflate(mResourcePage, null);
                    mBaseFrame.addView(view);
                } else {
                    // Without the content frame the page layout replaces the whole shell,
                    // including the toolbar views found above.
                    super.setContentView(mResourcePage);
                }
            }
        } else {
            if (mResourcePage > 0) {
                setContentView(getLayoutId());
            }
        }
        // The objects from TUtil.getT for indexes 0 and 1 are cast unchecked to P and M. The
        // presenter gets this activity as context only when it is non-null, and this happens
        // before any hook runs.
        mPresenter = (P) TUtil.getT(this, 0);
        mModel = (M) TUtil.getT(this, 1);
        if (mPresenter != null)
            mPresenter.mContext = this;
        // When CoreApp.isDebug is set the exception is rethrown and the activity fails to start.
        // Otherwise it is dropped and the hooks after the failing one are skipped; for example, an
        // exception in initPresenter means initData and setClick never run.
        try {
            initView();//初始化页面控件
            initPresenter();//初始化presenter
            initData();//请求初始化数据
            setClick();//设置控件监听
        } catch (Exception e) {
            if (CoreApp.isDebug) throw e;
        }
    }


    /**
     * 固定字体缩放比例为1，不随系统字体大小变化
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics metrics = res.getDisplayMetrics();
        // Only a scale other than 1 is rewritten. With fontScale 1.3 it becomes 1, and on API 17+
        // scaledDensity becomes density times 1, e.g. 3.0 on a density 3.0 screen, so sp sizes
        // equal dp sizes. Older releases update the existing resources in place instead.
        if (res != null && config.fontScale != 1) {//非默认值
            config.fontScale = 1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Context configurationContext = createConfigurationContext(config);
                res = configurationContext.getResources();
                metrics.scaledDensity = metrics.density * config.fontScale;//非默认值
            } else {
                res.updateConfiguration(config, metrics);
            }
        }
        return res;
    }

    /**
     * 初始化页面控件
     */
    public abstract void initView();

    /**
     * 初始化presenter 内的view
     * 在initData之前调用
     */
    public abstract void initPresenter();

    /**
     * 获取资源文件
     */
    public abstract int getLayoutId();

    /**
     * 初始化页面数据
     */
    public abstract void initData();

    /**
     * 控件监听
     */
    public abstract void setClick();

    /**
     * 页面是否包含toolbar
     */
    public abstract boolean isToolbar();

    @Override
    protected void onDestroy() {
        // The presenter is told to release its resources after the framework's own teardown.
        super.onDestroy();
        //释放掉部分内存空间
        if (mPresenter != null)
            mPresenter.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 防止后台Activity也显示progressDialog
        hidProgress();
    }

    public void toastMsg(String msg) {
        ToastUtils.show(msg);
    }

    protected void toastMsg(int msg) {
        ToastUtils.show(msg);
    }


    public void showProgress(final String msg) {
        loading.show(this, msg);
    }

    public void hidProgress() {
        loading.hide();
    }


    /**
     * 实现沉浸式状态栏
     */
    public void fullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            // Content is laid out under the status bar, and the translucent flag is cleared so the
            // transparent color given to setStatusBarColor takes effect.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }


    public void changeStatusColor(String color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            // Setting LAYOUT_STABLE alone drops LAYOUT_FULLSCREEN, undoing the overlap set by
            // fullScreen. The color string goes to Color.parseColor, so "#FF0000" works and an
            // unrecognized value throws IllegalArgumentException.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(color));
        }
    }
}
