/*
 * A test-mode screen with a toolbar and one row. Tapping the row opens the server environment
 * screen by its route. The row's right text shows CoreBuildConfig.APP_ENV, not the choice saved in
 * TestModeSp.
 */
package com.draledor.xike.newcore.utils.testmode;

import com.draledor.xike.core.R;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.view.ItemLinearLayout;

/**
 * @description 测试模式
 */
public class TestModeActivity  extends BaseActivty{

    ItemLinearLayout env;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_mode;
    }

    @Override
    public void initView() {
        env = findViewById(R.id.env);

        // The first argument 0 and the trailing true are passed as they stand.
        env.initMine(0, "服务器环境切换", "", true);
        env.setRoute(ServerEnvChangeActivity.route);
        env.setRightText(CoreBuildConfig.APP_ENV);
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setClick() {

    }
}
