package com.draledor.xike.newcore.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.draledor.xike.core.R;

/**
 * Bottom popup for changing the user photo: camera, album and cancel items
 * (R.layout.popwindow_user_photo). A tap closes the popup and hands the tapped view to the
 * listener, which tells the items apart by id.
 */
public class UserPhotoPopwindow extends PopupWindow implements View.OnClickListener {
    private OnItemClickListener onItemClickListener;

    public UserPhotoPopwindow(Activity activity) {
        super(activity.getLayoutInflater().inflate(R.layout.popwindow_user_photo, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        view.findViewById(R.id.pop_user_photo_camera).setOnClickListener(this);
        view.findViewById(R.id.pop_user_photo_album).setOnClickListener(this);
        view.findViewById(R.id.pop_user_photo_cancel).setOnClickListener(this);
        // A background lets a touch outside or the back key close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (onItemClickListener != null) {
            onItemClickListener.setOnItemClick(v);
        }
    }

    public interface OnItemClickListener {
        void setOnItemClick(View v);
    }
}
