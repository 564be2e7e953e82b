package com.draledor.user.account.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Notices of /ApplicationCenterService/app/findNotices: Result is the response "data", holding the
 * list "result". One notice has the same fields as the home page notice, so AnnouncementInfo reuses it.
 */
public class AnnouncementBean {

    public static class Result {
        /**
         * Empty rather than null when the response has no list.
         */
        public List<AnnouncementInfo> result = new ArrayList<>();
    }

    public static class AnnouncementInfo extends com.draledor.home.bean.AnnouncementBean.AnnouncementInfo {
    }
}
