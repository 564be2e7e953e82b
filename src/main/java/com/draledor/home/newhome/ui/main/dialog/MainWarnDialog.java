/*
 * Shows a warning dialog with a title, a description and one OK button that dismisses it.
 */
package com.draledor.home.newhome.ui.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draledor.user.R;

public class MainWarnDialog extends Dialog {

    private Context mContext;
    /**
     * Static, so it guards every instance in the process: it turns true after the first show and
     * no shown code resets it, so later calls return without showing.
     */
    public static boolean isShowed;
    private Button btnOk;
    private TextView tvTitle;
    private TextView tvDesc;

    private String title;
    private String desc;

    public static void showMainWarnDialog(Context context,String title,String desc){
        if (isShowed)return;

        MainWarnDialog dialog = new MainWarnDialog(context,title,desc);
        dialog.show();
        isShowed = true;
    }

    public MainWarnDialog(Context context,String title,String desc) {
        super(context, R.style.Dialog);
        mContext = context;
        this.title = title;
        this.desc = desc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.draledor.home.R.layout.dialog_main_warn);

        // Back press closes the dialog, while a touch outside does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        initView();
    }

    private void initView() {

        // Views exist only after setContentView in onCreate, so the constructor's title and text
        // are applied here, at first creation.
        tvTitle = (TextView) findViewById(com.draledor.home.R.id.tv_title);
        tvDesc = (TextView) findViewById(com.draledor.home.R.id.tv_desc);
        btnOk = (Button) findViewById(com.draledor.home.R.id.btn_ok);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭页面
                dismiss();
            }
        });

        tvTitle.setText(title);
        tvDesc.setText(desc);
    }
}
