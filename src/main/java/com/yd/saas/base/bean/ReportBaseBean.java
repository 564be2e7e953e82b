/*
 * Snapshots an ad source's ids and price together with app and device info at construction, as the
 * shared immutable base for report payloads.
 */
package com.yd.saas.base.bean;

import com.yd.saas.common.saas.bean.AdSource;

public abstract class ReportBaseBean {

    private final AppInfo app;
    private final String id;
    private final String place_id;
    private final String tagid;
    private final int adv_id;
    private final int price;
    private final DeviceInfo device;
    private final String test_id;
    private final String group_id;
    private final String track_id;

    /**
     * One fixed version string shared by every report object.
     */
    private static final String version = "2.7.6";

    public ReportBaseBean(AdSource adsource) {
        this.id = adsource.req_id;
        this.place_id = adsource.place_id;
        this.group_id = adsource.group_id;
        this.tagid = adsource.tagid;
        // Price comes from getECPM(), not from the raw price field.
        this.price = adsource.getECPM();
        this.test_id = adsource.test_id;
        this.track_id = adsource.track_id;
        this.adv_id = adsource.adv_id;

        // App and device info are captured once, when the object is built; a null adsource fails
        // before this point.
        this.app = AppInfo.create();
        this.device = DeviceInfo.create();
    }

}
