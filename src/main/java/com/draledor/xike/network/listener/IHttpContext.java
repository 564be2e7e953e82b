/*
 * Supplies an Android Context through initContext.
 */
package com.draledor.xike.network.listener;

import android.content.Context;

public interface IHttpContext {
    Context initContext();
}
