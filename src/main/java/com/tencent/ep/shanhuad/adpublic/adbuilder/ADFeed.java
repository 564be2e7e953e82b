/*
 * Loads a feed ad for a list of AdIDs through the base class b_2 and reports the result to an
 * AdInfoListener. On success, the parsed model is wrapped as a one-element list of AdMetaInfo.
 * Click and show events go through the inherited a(...) together with that list.
 * registerViewForInteraction binds a ViewGroup to the loaded model, so it only has an effect after
 * a successful load.
 */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.view.ViewGroup;

import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.Ad;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tencent.qqpim.discovery.AdListener;

import java.util.ArrayList;
import java.util.List;

import shanhuAD.a_2;
import shanhuAD.b_2;
import shanhuAD.c;
import shanhuAD.f;

public class ADFeed extends b_2 {

    protected AdInfoListener adInfoListener;
    /**
     * Holds only the latest successful load's result; until then it stays null, and that null is
     * what reaches a(...) in the click and show callbacks.
     */
    private List<AdMetaInfo> adMetaInfos;

    public void load(AdInfoListener AdInfoListener, List<AdID> adids) {
        this.adInfoListener = AdInfoListener;
        super.a(f.a(adids, 4, 1), new AdListenerImpl());
    }

    public void registerViewForInteraction(ViewGroup viewGroup) {
        // Does nothing before onAdLoaded has set c_3, or when viewGroup is null.
        if (a != null && c_3 != null && viewGroup != null) {
            a.registerViewForInteraction(viewGroup, c_3);
        }
    }

    public class AdListenerImpl implements AdListener {
        @Override
        public void onAdLoaded(Ad ad) {
            if (adInfoListener != null) {
                // A null result from c.a is reported as an error instead of a list.
                c_3 = c.a(ad,false);
                if (c_3 != null) {
                    // A fresh list is built on each load, so entries from earlier loads are
                    // dropped.
                    adMetaInfos = new ArrayList<>();
                    AdMetaInfo adMetaInfo = new AdMetaInfo(c_3);
                    adMetaInfos.add(adMetaInfo);
                    adInfoListener.onAdLoaded(adMetaInfos);
                } else {
                    adInfoListener.onAdError(a_2.f.get(100));
                }
            }
        }

        @Override
        public void onAdClicked(AdDisplayModel adDisplayModel) {
            if (adInfoListener != null) {
                // The clicked view is passed as null; only the matched entry is supplied.
                adInfoListener.onAdClick(null, a(adDisplayModel, adMetaInfos));
            }
        }

        @Override
        public void onAdClose(AdDisplayModel adDisplayModel) {

        }

        @Override
        public void onAdShow(AdDisplayModel adDisplayModel) {
            if (adInfoListener != null) {
                adInfoListener.onAdShow(a(adDisplayModel, adMetaInfos));
            }
        }

        @Override
        public void onError(Ad ad, int i) {
            if (adInfoListener != null) {
                adInfoListener.onAdError(a_2.f.get(100));
            }
        }
    }
}
