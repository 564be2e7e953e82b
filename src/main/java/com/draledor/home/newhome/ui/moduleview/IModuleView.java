/*
 * Base class for home-page module views: a LinearLayout whose subclasses render a module from its
 * model id, item list and column count, all passed through setData.
 */
package com.draledor.home.newhome.ui.moduleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.draledor.home.bean.AppItemBean;

import java.util.List;

public abstract class IModuleView extends LinearLayout {

    public IModuleView(Context context) {
        this(context,null);
    }

    public IModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyleAttr is dropped; this constructor behaves like the two-argument one.
     */
    public IModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public abstract void setData(String modelId,List<AppItemBean> responseData,int column);
}
