package com.draledor.xike.core.utils;

import android.view.View;

import com.draledor.xike.newcore.widgets.DebouncingOnClickListener;

/**
 * Click listener that ignores repeated clicks within a short time (see DebouncingOnClickListener)
 * and passes the others to onAVClick.
 */
public abstract class OnAntiViolenceClickListener extends DebouncingOnClickListener {

    @Override
    public final void doClick(View v) {
        onAVClick(v);
    }

    public abstract void onAVClick(View v);
}
