package com.draledor.xike.newcore.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that folds long text: it shows at most FOLD_LINES lines (unless the layout sets
 * android:maxLines) and ends a cut text with an ellipsis.
 */
public class FolderTextView extends TextView {
    private static final int FOLD_LINES = 2;

    public FolderTextView(Context context) {
        this(context, null);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getMaxLines() == Integer.MAX_VALUE) {
            setMaxLines(FOLD_LINES);
        }
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
