/*
 * Marker interface for the home module's initializer; it adds nothing to IAppProvider.
 */
package com.draledor.home.coreinit;

import com.draledor.xike.newcore.app.initization.IAppProvider;

public interface HomeProvider extends IAppProvider {
}
