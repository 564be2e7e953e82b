package com.dalsanex.buscard.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A drop-down: shows the chosen item (or a hint) and, when tapped, the adapter's items in a
 * pop-up; a tap on an item goes to the listener, which closes the pop-up with dismissPop.
 */
public class MySpinner extends AppCompatTextView {

    private final ListPopupWindow popup;

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.show();
            }
        });
    }

    public void setAdapter(ArrayAdapter<?> adapter) {
        popup.setAdapter(adapter);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemClickListener listener) {
        popup.setOnItemClickListener(listener);
    }

    public void setHint(String hint) {
        setText(hint);
    }

    public void dismissPop() {
        popup.dismiss();
    }
}
