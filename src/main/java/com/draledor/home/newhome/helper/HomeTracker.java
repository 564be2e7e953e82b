/*
 * Turns a home tab click into tracking events by mapping the tab type code to a localized label
 * and posting it, then posting the extra message as its own event.
 */
package com.draledor.home.newhome.helper;

import android.content.Context;
import android.text.TextUtils;

import com.draledor.home.R;
import com.draledor.xike.cectracker.TrackRouterMgr;

/**
 * 首页点击埋点统计
 */
public class HomeTracker
{
    /**
     * Type codes match HomeTabType; an unmatched type leaves result null, so only Msg is posted.
     * For type "10" with Msg "X", two events go out: the prefix string followed by "X", and then
     * "X" on its own.
     */
    public static void track(Context mContext, String type, String Msg)
    {
        String result = null;
        if ("1".equals(type))
        {
            result = mContext.getString(R.string.TabBar_home);
        }

        if ("4".equals(type))
        {
            result = mContext.getString(R.string.TabBar_homeStreet);
        }

        if ("3".equals(type))
        {
            result = mContext.getString(R.string.TabBar_cloudCard);
        }

        if ("5".equals(type))
        {
            result = mContext.getString(R.string.TabBar_lifeHouse);
        }

        if ("2".equals(type))
        {
            result = mContext.getString(R.string.TabBar_mine);
        }
        if ("10".equals(type))
        {
            // Only the mini program type folds the message into its label.
            result = mContext.getString(R.string.TabBar_Prefix) + Msg;
        }

        if ("0".equals(type))
        {
            result = mContext.getString(R.string.TabBar_custom);
        }
        // Skips posting when no label was mapped.
        if (!TextUtils.isEmpty(result))
        {
            TrackRouterMgr.get().postClickEvent(result);
        }
        // Posted for any type whenever Msg is non-empty, after any label event.
        if (!TextUtils.isEmpty(Msg))
        {
            TrackRouterMgr.get().postClickEvent(Msg);
        }
    }
}
