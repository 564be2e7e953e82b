/*
 * Home page ad block that converts module items into ad beans and hands them to an AdViewX. Type
 * 1, from the two-argument constructor, shows the list. Touches are checked before children see
 * them, so a guest's tap starts the login check and is kept from the ad. Auto play follows the
 * home page fragment's hidden state.
 */
package com.draledor.home.newhome.ui.moduleview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.draledor.home.R;
import com.draledor.home.bean.AppItemBean;
import com.draledor.xike.core.bean.AdBean;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.newcore.ad.AdViewX;
import com.draledor.xike.newcore.datapersist.CoreUser;

import java.util.ArrayList;
import java.util.List;

public class HomeAdModuleView extends IModuleView {


    /**
     * Static, so it counts setData calls across all instances, empty data included.
     */
    public static int ad_position = 0;
    /**
     * Set only by the two-argument constructor; views inflated from XML keep 0, so no ads are
     * shown.
     */
    private int type ;

    private String adPositName = "";

    public int index;

    float y = 0;
    float x = 0;

    private AdViewX mAdViewX;

    public HomeAdModuleView(Context context, int type) {
        this(context,null,0);
        this.type = type;
    }

    public HomeAdModuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeAdModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.home_view_ad_module,this);

        mAdViewX = (AdViewX) findViewById(R.id.ad_view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();


        if (action == MotionEvent.ACTION_DOWN){
            x = ev.getX();
            y = ev.getY();

        } else if (ev.getAction() == MotionEvent.ACTION_UP ){
            // A release within 12 pixels of the press on both axes counts as a tap; only a guest's
            // tap starts the login check, whose callback ignores the result.
            float x_offest = Math.abs(ev.getX() - x);
            float y_offest = Math.abs(ev.getY() - y);
            if (x_offest < 12 && y_offest < 12){  //当未移动时即为点击事件
                if (!CoreUser.isLogin()){
                    CoreUser.checkIsLogin(getContext(), new CusAction<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {

                        }
                    });
                }
            }
            // 未登录时拦截触摸事件
            if (CoreUser.isLogin()) return false;
            return true;
        }

        // Down and move are never intercepted, so they reach the ad view; for a guest only the up
        // is taken, which cancels the child's click.
        return false;
    }


    public void setAdPositName(String adPositName){
        this.adPositName = adPositName;
    }

    @Override
    public void setData(String moduleId, List<AppItemBean> data, int index) {
        this.index = index;
        ad_position++;
        if (data == null || data.isEmpty()) return ;

        // Each bean takes the current adPositName, so setAdPositName must come before setData.
        List<AdBean> adBeans = convertList(data);
        if (type == 4){
            AdBean bean = adBeans.get(0);
        }else if (type == 1){ //中广原广告
            mAdViewX.showCecAd(adBeans,moduleId);
        }
    }

    private List<AdBean> convertList(List<AppItemBean> data) {
        List<AdBean> adBeans = new ArrayList<>();
        for (AppItemBean appItemBean:data){
            AdBean adBean = new AdBean();
            long adId = 0;
            try {
                // A null or non-numeric id becomes 0. A non-zero parsed id is kept; any other
                // non-empty id is replaced by its absolute string hash, e.g. "0" gives 48.
                adId = Long.parseLong(appItemBean.getItemId());
            }catch (Exception e){
                adId = 0;
            }
            if (adId == 0 && !TextUtils.isEmpty(appItemBean.getItemId())){
                adId = appItemBean.getItemId().hashCode() < 0 ? - appItemBean.getItemId().hashCode() : appItemBean.getItemId().hashCode();
            }
            adBean.setAdId(adId);
            adBean.setBusinessId(appItemBean.getItemId());
            adBean.setAdName(appItemBean.getTitle());
            // Concatenation turns a null icon into the text "null".
            adBean.setImgUrl(""+appItemBean.getIcon());
            adBean.setRefUrl(appItemBean.getToUrl());
            adBean.setRefType(appItemBean.getToUrlType());
            adBean.setAdPositName(adPositName);
            adBean.setShowPriorty(type);
            adBeans.add(adBean);
        }
        return adBeans;
    }

    /**
     * Stops auto play while the home page fragment is hidden and resumes it when shown.
     */
    public void onHomePageFragmentHiddenChanged(boolean hidden) {
        if (hidden){
            mAdViewX.stopAutoPlay();
        }else {
            mAdViewX.startAutoPlay();
        }
    }
}
