/*
 * Requests a native ad for one slot, wraps the loaded ad in a single YdNativePojo through
 * QttPojoTransfer, and passes the one-element list to the load event. The ad object is kept for
 * bidding notices and material data. reportClick, reportDisplay and onQttShowAdFailed are public
 * entry points that forward per-index clicks, shows and show failures to the base adapter.
 */
package com.yd.saas.qtt;

import android.app.Activity;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.yd.saas.base.adapter.AdViewNativeAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.qtt.mixNative.QMMixNativeHandler;

import java.util.ArrayList;
import java.util.List;

@Advertiser(value = 10, keyClass = AiClkAdManager.class)
public class QttNativeAdapter extends AdViewNativeAdapter implements BiddingResult, AdMaterial {
    private IMultiAdObject adNativeModel;

    @Override
    public void handle(final Activity activity) {
        QttAdManagerHolder.init(getContext());
        AdRequestParam adRequestParam = new AdRequestParam.Builder().adslotID(getAdSource().tagid).adType(3).adLoadListener(new AdRequestParam.ADLoadListener() {
            @Override
            public void onADLoaded(final IMultiAdObject adModel) {
                LogcatUtil.d("YdSDK-QTT-Native", "onNativeAdLoad");
                // A null ad becomes error 110 and nothing is stored or converted.
                if (adModel == null) {
                    disposeError(new YdError(110, "未能获取到广告信息"));
                    return;
                }
                adNativeModel = adModel;
                if (getAdSource().isC2SBidAd) {
                    getAdSource().price = adModel.getECPM();
                }
                // The price given to the pojo is the source price when positive, else the bid
                // floor. For example, price 0 with bidfloor 50 gives 50. For non-bid ads the price
                // is whatever the source already held.
                int bef = getAdSource().price > 0 ? getAdSource().price : getAdSource().bidfloor;
                List<YdNativePojo> nativePojoList = new ArrayList<>();

                // The adapter itself is passed in so that the converted pojo can call back into
                // it.
                nativePojoList.add(new QttPojoTransfer().qttToYd(getContext(), adModel, QttNativeAdapter.this, bef));

                onLoadedEvent(nativePojoList);
            }

            @Override
            public void onAdFailed(String s) {
                disposeError(new YdError("loadNativeAd，onError: " + s));
            }
        }).build();

        IMultiAdRequest iMultiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        // With no request object, nothing is sent and no load or error callback is raised.
        if (iMultiAdRequest != null) {
            iMultiAdRequest.invokeADV(adRequestParam);
        }
        // Logged right after the request is issued, which can be before the load callback runs.
        LogcatUtil.d("YdSDK-QTT-Native", "load");
    }

    @Override
    public void biddingResult(boolean isWin, int ecpm, int secondPrice, int lossReason) {
        // Notices are sent only for client-side bid ads that have loaded. Loss codes outside the
        // switch keep the default partner name.
        if (getAdSource().isC2SBidAd && adNativeModel != null) {
            if (isWin) {
                adNativeModel.winNotice(secondPrice);
            } else {
                String partner = "zs";
                switch (lossReason) {
                    case 1:
                        partner = "toutiao";
                        break;
                    case 2:
                        partner = "gdt";
                        break;
                    case 3:
                        partner = "kuaishou";
                        break;
                    case 4:
                        partner = "jingdong";
                        break;
                    case 5:
                        partner = "zs";
                        break;
                    case 6:
                        partner = "baidu";
                        break;
                    case 7:
                        partner = "sigmob";
                        break;
                    case 10:
                        partner = "qumeng";
                        break;
                }
                adNativeModel.lossNotice(ecpm, "101", partner);
            }
        }
    }

    /**
     * Forwards the caller's index to onClickedEvent; the list sent on load holds one entry.
     */
    public void reportClick(int index) {
        onClickedEvent(index);
    }

    public void reportDisplay(int index) {
        onShowEvent(index);
    }

    public void onQttShowAdFailed(String error) {
        onAdFailed(new YdError(error));
    }

    @Override
    public AdMaterialData getAdMaterialData() {
        return QMMixNativeHandler.parseAdMaterialData(this.adNativeModel);
    }
}
