/*
 * Extends the app provider hooks with buildMap, which receives build-config values by name.
 */
package com.draledor.xike.newcore.app.initization;

import java.util.Map;

public interface CoreProvider extends IAppProvider {


    void buildMap(Map<String, Object> buildConfigs);


}
