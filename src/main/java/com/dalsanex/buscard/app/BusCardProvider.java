/*
 * Marker interface extending IAppProvider, adding no members of its own.
 */
package com.dalsanex.buscard.app;

import com.draledor.xike.newcore.app.initization.IAppProvider;

public interface BusCardProvider extends IAppProvider {
}
