/*
 * Measures how long an ad stays on screen and reports each span through TrackRouterMgr. trackStart
 * or trackResume stamps the start times, and trackStop or trackFinish stamps the end times and
 * then calls trackPost. trackPost sends all four stamps as strings, together with the bean's
 * position name and business id. Between a trackStop and the next trackResume the stop flag makes
 * trackPost return early, so each span is posted once.
 */
package com.draledor.xike.newcore.utils;

import com.draledor.xike.cectracker.TrackRouterMgr;
import com.draledor.xike.core.bean.AdBean;

public class AdTrackHelper {
    private long time1Start, time1End, time2Start, time2End;
    private AdBean mAdBean;
    private boolean isAdShow,isAdStop;

    public void trackStart(AdBean bean) {
        isAdShow = true;
        mAdBean = bean;
        time1Start = System.currentTimeMillis();
        time2Start = time1Start;
    }

    public void trackResume(){
        isAdStop = false;
        if (isAdShow) {
            time1Start = System.currentTimeMillis();
            time2Start = time1Start;
        }
        // Only time2End is cleared; time1End keeps the last stop time until trackStop or
        // trackFinish stamps both again.
        time2End = 0;
    }

    public void trackStop() {
        time1End = System.currentTimeMillis();
        time2End = time1End;
        // The post runs before isAdStop is set, because with the flag set first trackPost would
        // return early.
        trackPost();
        isAdStop = true;
    }

    public void trackFinish(){
        time1End = System.currentTimeMillis();
        time2End = time1End;
        // isAdStop is not reset here, so a trackFinish that follows a trackStop posts nothing.
        trackPost();
        isAdShow = false;
        mAdBean = null;
    }

    public void trackPost() {
        if (isAdStop) {
            return;
        }
        if (mAdBean != null) {
            DebugLog.e("zfad", "onAdTracker " + mAdBean.getAdId() + " " + mAdBean.getAdPositName() + "\n " +
                    formatDate(time1Start) + " , " + formatDate(time1End) + " , " + formatDate(time2Start) + " , " + formatDate(time2End));
            TrackRouterMgr.get().postAdTimeEvent(mAdBean.getAdPositName(), mAdBean.getBusinessId(),
                    formatDate(time1Start), formatDate(time1End), formatDate(time2Start), formatDate(time2End));
        }
    }

    public static String formatDate(long timeStamp) {
        // A zero or negative stamp becomes an empty string: 0 gives "" and 1500 gives "1500".
        if (timeStamp <= 0) {
            return "";
        }
        return timeStamp + "";
    }
}
