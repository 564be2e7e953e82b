/*
 * A screen for choosing one of four server environments. Rows act as radio buttons: a click clears
 * all four checkboxes, checks the matching one and saves the choice through TestModeSp. The screen
 * opens showing the saved value.
 */
package com.draledor.xike.newcore.utils.testmode;

import android.view.View;
import android.widget.CheckBox;

import com.draledor.xike.core.R;
import com.draledor.xike.core.base.BaseActivty;

public class ServerEnvChangeActivity extends BaseActivty implements View.OnClickListener {

    /**
     * Route path that TestModeActivity uses to open this screen.
     */
    public final static String route = "/core/ServerEnvChangeActivity";
    private CheckBox debug_check;
    private CheckBox pre_release_check;
    private CheckBox release_check;
    private CheckBox def_check;

    @Override
    public int getLayoutId() {
        return R.layout.activity_server_env_change;
    }

    @Override
    public void initData() {


    }


    @Override
    public void initView() {
        debug_check = findViewById(R.id.debug_check);
        pre_release_check = findViewById(R.id.pre_release_check);
        release_check = findViewById(R.id.release_check);
        def_check = findViewById(R.id.def_check);
        // When nothing has been saved, getEnv returns "", which checks the default row.
        setChecked(TestModeSp.getEnv());
    }

    /**
     * Called on open and on every row click. It re-sets the same listeners, clears all four boxes
     * so exactly one ends up checked, and maps any unrecognized value, "" included, to the default
     * row. It saves env every time, so opening the screen writes back the value it just read.
     */
    private void setChecked(String env) {

        findViewById(R.id.debug).setOnClickListener(this);
        findViewById(R.id.pre_release).setOnClickListener(this);
        findViewById(R.id.release).setOnClickListener(this);
        findViewById(R.id.def).setOnClickListener(this);

        debug_check.setChecked(false);
        pre_release_check.setChecked(false);
        release_check.setChecked(false);
        def_check.setChecked(false);
        if (env.equals("Debug")) {
            debug_check.setChecked(true);
        } else if (env.equals("PreRelease")) {
            pre_release_check.setChecked(true);
        } else if (env.equals("Release")) {
            release_check.setChecked(true);
        } else {
            def_check.setChecked(true);
        }
        TestModeSp.setEnv(env);
    }


    @Override
    public boolean isToolbar() {
        return false;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setClick() {

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.debug) {
            setChecked("Debug");
        } else if (id == R.id.pre_release) {
            setChecked("PreRelease");
        } else if (id == R.id.release) {
            setChecked("Release");
        } else if (id == R.id.def) {
            // The default choice is saved as an empty string, which is the same value getEnv
            // returns when nothing is stored.
            setChecked("");
        }

    }
}
