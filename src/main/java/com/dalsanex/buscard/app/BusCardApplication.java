/*
 * Implements the BusCardProvider startup hooks; only the async hook does work, passing the context
 * to ContextUtil.onCreate.
 */
package com.dalsanex.buscard.app;

import android.content.Context;

import com.dalsanex.buscard.utlis.ContextUtil;

public class BusCardApplication implements BusCardProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void initAsync(Context context) {
        ContextUtil.onCreate(context);

    }

    @Override
    public void initDelay(Context context) {
    }
}
