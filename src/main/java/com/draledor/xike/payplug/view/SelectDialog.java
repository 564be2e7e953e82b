/*
 * Builds a dialog in code, without a layout file, with three stacked tap rows, and reports the
 * chosen row to a caller's Handler as a message code. One static Dialog is shared by all calls.
 * showDialog throws away a visible one and builds a new one, hideDialog only closes it and keeps
 * it, and setDialog closes it and drops it. Each row dismisses the dialog before it queues its
 * code on the Handler.
 */
package com.draledor.xike.payplug.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draledor.xike.newcore.utils.DensityUtil;

public class SelectDialog {

    public static Dialog hintDialog;

    public static void showDialog(Context context, final Handler handler) {
        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
            hintDialog = null;
        }
        // Only a null field is rebuilt. After hideDialog, the closed dialog is kept and reused
        // here unchanged, so its rows still send to the Handler given when it was built, not the
        // one passed now.
        if (hintDialog == null) {
            LinearLayout lin = new LinearLayout(context);
            lin.setOrientation(LinearLayout.VERTICAL);
            lin.setGravity(Gravity.CENTER_HORIZONTAL);
            lin.setBackgroundColor(Color.parseColor("#ffffff"));
            // One LayoutParams object, full width and DensityUtil.dip2px(60) high, is shared by
            // all three rows, so the rows always have the same size.
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(60));
            hintDialog = new Dialog(context);
            // The title bar is removed here because Android requires requestWindowFeature before
            // setContentView, which comes at the end of the build.
            hintDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            hintDialog.setCanceledOnTouchOutside(false);
            hintDialog.setCancelable(false);
            TextView pz = new TextView(context);
            pz.setText("相机");
            pz.setTextSize(16);
            pz.setGravity(Gravity.CENTER);

            lin.addView(pz, lp1);

            TextView xc = new TextView(context);
            xc.setText("相册");
            xc.setTextSize(16);
            xc.setGravity(Gravity.CENTER);
            lin.addView(xc, lp1);

            TextView paySelect = new TextView(context);
            paySelect.setText("取消");
            paySelect.setTextSize(16);
            paySelect.setGravity(Gravity.CENTER);
            lin.addView(paySelect, lp1);

            // A grey line with a DensityUtil.dip2px(0.6f) height is added after the third row, so
            // it sits under all three rows.
            View view1 = new View(context);
            view1.setBackgroundColor(Color.parseColor("#ececec"));
            LinearLayout.LayoutParams layviewP = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(0.6f));
            lin.addView(view1, layviewP);

            LinearLayout linStaute = new LinearLayout(context);

            TextView wsy = new TextView(context);
            wsy.setText("未支付");
            wsy.setTextColor(Color.parseColor("#000000"));
            wsy.setGravity(Gravity.CENTER);
            wsy.setTextSize(15);
            wsy.setBackgroundColor(Color.parseColor("#ffffff"));
            LinearLayout.LayoutParams layW = new LinearLayout.LayoutParams(
                    0, DensityUtil.px2dip(50));
            layW.weight = 1;
            linStaute.addView(wsy, layW);
            View viewZhijiao = new View(context);
            viewZhijiao.setBackgroundColor(Color.parseColor("#ececec"));
            LinearLayout.LayoutParams layZhijiao = new LinearLayout.LayoutParams(
                    DensityUtil.px2dip(0.6f), LinearLayout.LayoutParams.MATCH_PARENT);

            linStaute.addView(viewZhijiao, layZhijiao);

            TextView ywc = new TextView(context);
            ywc.setText("支付完成");
            ywc.setTextSize(15);
            ywc.setGravity(Gravity.CENTER);
            ywc.setTextColor(Color.parseColor("#10aae6"));
            ywc.setBackgroundColor(Color.parseColor("#ffffff"));
            LinearLayout.LayoutParams layYWC = new LinearLayout.LayoutParams(
                    0, DensityUtil.px2dip(50));
            layYWC.weight = 1;
            linStaute.addView(ywc, layYWC);

            LinearLayout.LayoutParams layStaute = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.px2dip(50));

            // Row codes are 1001 for the third row, 1002 for the first and 1003 for the second;
            // the receiving Handler tells them apart by the message's what field.
            paySelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hintDialog.dismiss();
                    handler.sendEmptyMessage(1001);
                }
            });

            pz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hintDialog.dismiss();
                    handler.sendEmptyMessage(1002);
                }
            });
            xc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hintDialog.dismiss();
                    handler.sendEmptyMessage(1003);
                }
            });

            hintDialog.setContentView(lin);
        }

        // The context must be an Activity, or the cast throws. A destroyed or finishing Activity
        // gets no window, and the dialog stays built but hidden.
        if (context != null) {
            Activity activity = (Activity) context;
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                hintDialog.setOwnerActivity(activity);
                hintDialog.show();
            }
        }
    }

    /**
     * The instance is kept, so the next showDialog shows this same dialog again.
     */
    public static void hideDialog() {
        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
        }
    }


    /**
     * Drops the instance, so the next showDialog rebuilds it with the new Context and Handler.
     */
    public static void setDialog() {
        if (hintDialog != null) {
            if (hintDialog.isShowing()) {
                hintDialog.dismiss();
            }
            hintDialog = null;
        }
    }
}
