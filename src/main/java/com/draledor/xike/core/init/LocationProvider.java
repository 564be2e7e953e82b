package com.draledor.xike.core.init;

import com.draledor.xike.newcore.app.initization.IAppProvider;

/**
 * Provider interface for the location module's startup (the key of LocationCore in the
 * locationsdk provider table). It adds nothing to IAppProvider.
 */
public interface LocationProvider extends IAppProvider {
}
