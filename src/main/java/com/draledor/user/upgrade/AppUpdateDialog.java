/*
 * Shows an app-update prompt from a version name, a description, a download URL and a force flag,
 * all set through the nested Builder. The Builder passes these values to a private constructor
 * that applies the dialog style. When the dialog is created, it inflates its layout, binds the
 * views, makes itself the click listener for every button, and then fills in the texts. In force
 * mode it hides the cancel, start and close controls and leaves only the force-update button.
 * Clicks go to the two callbacks given to setClickCallback, so that method must be called before
 * the user can click.
 */
package com.draledor.user.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.draledor.xike.core.R;

public class AppUpdateDialog extends Dialog implements View.OnClickListener {
    private ImageView close;
    private Button btn_cancel;
    private Button btn_start;
    private Button force_update;
    private TextView tv_softwareVersion;
    private TextView tv_softVersionDes;
    private String versionName;
    private String upgradeDesc;
    private boolean isForce;
    private String downloadUrl;
    private OnCancleClickListener mOnCancleClickListener;
    private OnDownClickListener mOnDownClickListener;

    private AppUpdateDialog(Context context) {
        super(context);
    }


    public AppUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Copies the builder's values once, so changing the Builder later does not affect a dialog
     * that is already built.
     */
    private AppUpdateDialog(Context context, Builder builder) {
        this(context, R.style.dialog);
        this.versionName = builder.versionName;
        this.upgradeDesc = builder.upgradeDesc;
        this.isForce = builder.isForce;
        this.downloadUrl = builder.downloadUrl;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);

        // initView must run first, because initData writes to the view fields that initView looks
        // up; in the other order those fields would still be null.
        initView();
        initData();
    }

    private void initData() {
        // Without the force flag the layout's own visibilities stay as they are; with it, the only
        // path left to the user is the download.
        if(isForce){
            force_update.setVisibility(View.VISIBLE);
            btn_cancel.setVisibility(View.INVISIBLE);
            btn_start.setVisibility(View.INVISIBLE);
            close.setVisibility(View.INVISIBLE);
        }
        // Pads the version with a space on each side, so for example 2.1 is shown as " 2.1 ".
        tv_softwareVersion.setText(" "+versionName+" ");
        tv_softVersionDes.setText(upgradeDesc);
    }

    private void initView() {
        close = (ImageView) findViewById(R.id.close);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        // 178 of 255 leaves the cancel button's background about 70% opaque.
        btn_cancel.getBackground().setAlpha(178);//0~255透明度值 ，0为完全透明，255为不透明
        btn_start = (Button) findViewById(R.id.btn_start);
        force_update = (Button) findViewById(R.id.force_update);
        tv_softwareVersion = (TextView) findViewById(R.id.tv_softwareVersion);
        tv_softVersionDes = (TextView) findViewById(R.id.tv_softVersionDes);

        close.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_start.setOnClickListener(this);
        force_update.setOnClickListener(this);
    }

    /**
     * If either listener is left null, onClick throws a NullPointerException when the user clicks
     * a matching button.
     */
    public void setClickCallback(OnCancleClickListener mOnCancleClickListener,OnDownClickListener mOnDownClickListener){
        this.mOnCancleClickListener = mOnCancleClickListener;
        this.mOnDownClickListener = mOnDownClickListener;
    }

    /**
     * Close and cancel both call the cancel callback; start and force-update both pass the stored
     * downloadUrl to the download callback.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            mOnCancleClickListener.click();
        } else if (id == R.id.btn_cancel) {
            mOnCancleClickListener.click();
        } else if (id == R.id.btn_start) {
            mOnDownClickListener.click(downloadUrl);
        } else if (id == R.id.force_update) {
            mOnDownClickListener.click(downloadUrl);
        }
    }

    public interface OnCancleClickListener{
        void click();
    }

    public interface OnDownClickListener{
        void click(String url);
    }

    /**
     * Fields that are never set stay null or false, so a dialog built without force(true) is shown
     * as optional.
     */
    public static class Builder{

        private Context context;
        private String versionName;
        private String upgradeDesc;
        private boolean isForce;
        private String downloadUrl;

        public Builder(Context context) {
            this.context = context;
        }

        public AppUpdateDialog build() {
            return new AppUpdateDialog(context, this);
        }

        public Builder versionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder upgradeDesc(String upgradeDesc) {
            this.upgradeDesc = upgradeDesc;
            return this;
        }

        public Builder force(boolean isForce) {
            this.isForce = isForce;
            return this;
        }

        public Builder downloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }
    }
}
