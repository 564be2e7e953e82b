/*
 * Shows the user-photo popup at the bottom of an activity through one shared instance, and dims
 * the rest of that activity's window while it is open. beginChoose gets the popup for the
 * activity, sets the item and dismiss listeners, lowers the window alpha to 0.5 and shows the
 * popup. Dismissing the popup restores full alpha and releases the held popup and activity.
 */
package com.draledor.xike.newcore.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.draledor.xike.newcore.widgets.UserPhotoPopwindow;

public class ChooseUserHeadImageUtil {
    private static ChooseUserHeadImageUtil chooseUserHeadImageUtil;
    private UserPhotoPopwindow userPhotoPopwindow;
    private Activity popwindowActivity;

    public static ChooseUserHeadImageUtil getInstance() {
        if (chooseUserHeadImageUtil == null) {
            chooseUserHeadImageUtil = new ChooseUserHeadImageUtil();
        }
        return chooseUserHeadImageUtil;
    }

    /**
     * Returns the popup that was just shown, so the caller can dismiss it; the dismiss listener
     * set here is what restores the window.
     */
    public UserPhotoPopwindow beginChoose(final Activity mContext, View view,UserPhotoPopwindow.OnItemClickListener onItemClickListener) {
        getUserPhotoPopwindow(mContext);
        //添加pop窗口关闭事件
        userPhotoPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f, mContext);
                // The closed popup and its activity are let go, so the singleton keeps no screen.
                userPhotoPopwindow = null;
                popwindowActivity = null;
            }
        });
        userPhotoPopwindow.setOnItemClickListener(onItemClickListener);
        setBackgroundAlpha(0.5f, mContext);
        userPhotoPopwindow.showAtLocation(view,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        return userPhotoPopwindow;
    }

    public UserPhotoPopwindow getUserPhotoPopwindow(Activity activity) {
        // The popup is built on the first call and rebuilt whenever a different activity is passed.
        // Otherwise the existing instance is returned.
        if (userPhotoPopwindow == null || popwindowActivity != activity) {
            userPhotoPopwindow = new UserPhotoPopwindow(activity);
            popwindowActivity = activity;
        }
        return userPhotoPopwindow;
    }

    /**
     * Returns null before the popup is first built and again after it has been dismissed.
     */
    public UserPhotoPopwindow getUserPhotoPopwindow() {
        return userPhotoPopwindow;
    }


    private void setBackgroundAlpha(float f, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = f;
        // Only an exact 1f clears FLAG_DIM_BEHIND, and any other value, such as the 0.5f used when
        // showing, adds it. setAttributes must then run for the new alpha to take effect.
        if (f == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

}
