/*
 * Implements the share module's init provider, leaving all three hooks (immediate, async and
 * delayed) empty.
 */
package com.draledor.share.init;

import android.content.Context;

public class ShareInit implements ShareInitProvider {
    @Override
    public void init(Context application) {

    }

    @Override
    public void initAsync(Context application) {

    }

    @Override
    public void initDelay(Context application) {

    }

}
