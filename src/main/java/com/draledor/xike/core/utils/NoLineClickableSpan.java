package com.draledor.xike.core.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable text span drawn without the underline; subclasses give onClick.
 */
public abstract class NoLineClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
