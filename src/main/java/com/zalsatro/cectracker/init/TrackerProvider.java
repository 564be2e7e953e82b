/*
 * Adds no members and groups tracker setup under the IAppProvider contract it extends.
 */
package com.zalsatro.cectracker.init;

import com.draledor.xike.newcore.app.initization.IAppProvider;

public interface TrackerProvider extends IAppProvider {
}
