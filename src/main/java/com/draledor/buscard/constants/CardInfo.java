/*
 * Fixed string constants for the bus card module. The models in this document send APPID and
 * CITYCODE in their requests, and APPID alone comes from the core build configuration rather than
 * a literal.
 */
package com.draledor.buscard.constants;

import com.draledor.xike.core.config.CoreBuildConfig;

public class CardInfo {
    public static final String BUSCARDVERSION = "4.0.0";
    public static final String POSID = "123456120042";
    public static final String MARKETTERMINAL = "30001032";
    public static final String APPID = CoreBuildConfig.APP_ID;
    public static final String MARKETPHONE = "13000000000";
    public static final String CITYCODE = "130600";
}
