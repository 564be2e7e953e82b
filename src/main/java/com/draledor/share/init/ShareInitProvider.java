/*
 * Marker interface that ties the share module's init hooks to IAppProvider and adds no members.
 */
package com.draledor.share.init;

import com.draledor.xike.newcore.app.initization.IAppProvider;

public interface ShareInitProvider extends IAppProvider {
}
