/*
 * String identifiers for app modules and page types, including pay, card opening and audit, HTML
 * pages and bus-card screens.
 */
package com.draledor.xike.core.config;

public class AppName {

    public static final String ZCM = "zaocaima";

    public static final String OTHERHTML = "otherHtml";

    public static final String OTHERHTMLNOPROTOGENICTITLE = "loadhtmlnoprotogenictitle";

    public static final String ZCMPAY = "zcmPay";

    public static final String HCECARDOPENCARD = "hceCardOpenCard";

    public static final String HCECARDAUDIT = "hceCardAudit";

    /**
     * ----------------云公交------------------------------------
     */
    public static final String YUNBUSECARD = "yunBusCard";


    /**
     * The value must be written exactly as "Buscard", since String comparison is case-sensitive.
     */
    public static final String RECHARGEBUSCARD = "Buscard";

}
