/*
 * Turns a module bean into a ModuleViewHolder according to bean.getType(). Some types get a
 * dedicated view. BANNER, APP_ALL and NEWS get a holder that carries only the bean. Message and
 * bus modules also get a bean-only holder whenever NewHomePageFragmentV3.isMapDrag is true at
 * creation time. A type without a branch returns null, so callers must check the result.
 */
package com.draledor.home.newhome.ui.moduleview.factory;

import android.content.Context;

import com.draledor.home.bean.AppModuleBean;
import com.draledor.home.fragment.NewHomePageFragmentV3;
import com.draledor.home.newhome.bean.ModuleViewHolder;
import com.draledor.home.newhome.ui.moduleview.HomeAdModuleView;
import com.draledor.home.newhome.ui.moduleview.HomeBusView;
import com.draledor.home.newhome.ui.moduleview.HomeH5View;
import com.draledor.home.newhome.ui.moduleview.HomeMessageView;
import com.draledor.home.newhome.ui.moduleview.applicationsquare.HomeApplicationGridView;
import com.draledor.home.newhome.ui.moduleview.hotsquare.HomeHotGridView;

public class ModuleViewFactory {

    /**
     * Module type codes compared against AppModuleBean.getType() in newInstance. Only BANNER,
     * XI_MESSAGE, BUS_TIME, APPLICATOIN, HOT_RECOMMEND, AD_SELF, APP_ALL, AD_THIRD, NEWS and DIDI
     * have branches there.
     */
    public static final int BANNER = 1;
    public static final int XI_MESSAGE = 2;
    public static final int BUS_TIME = 3;
    public static final int APPLICATOIN = 4;
    public static final int HOT_RECOMMEND = 5;
    public static final int AD_SELF = 6;
    public static final int APP_ALL = 7;
    public static final int AD_THIRD = 8;
    public static final int NEWS = 9;
    public static final int YUNQING = 10;
    public static final int AD_YUNQ = 11;
    public static final int AD_LMS = 12;
    public static final int DIDI = 15;

    public static ModuleViewHolder newInstance(Context context, AppModuleBean bean) {
        if (bean.getType() == BANNER) {
            return new ModuleViewHolder(bean);
        } else if (bean.getType() == XI_MESSAGE) {
            // The static flag is read only when the holder is built. Changing it later does not
            // affect holders that already exist.
            if(NewHomePageFragmentV3.isMapDrag){
                return new ModuleViewHolder(bean);
            }else {
                return new ModuleViewHolder(new HomeMessageView(context), bean);
            }
        } else if (bean.getType() == BUS_TIME) {
            if(NewHomePageFragmentV3.isMapDrag){
                return new ModuleViewHolder(bean);
            }else {
                return new ModuleViewHolder(new HomeBusView(context), bean);
            }
        } else if (bean.getType() == APPLICATOIN) {
            // The grid view stays empty until setData is called on it.
            return new ModuleViewHolder(new HomeApplicationGridView(context), bean);
        } else if (bean.getType() == HOT_RECOMMEND) {
            return new ModuleViewHolder(new HomeHotGridView(context), bean);
        } else if (bean.getType() == AD_SELF)
            return new ModuleViewHolder(new HomeAdModuleView(context, 1), bean);
            else if (bean.getType() == APP_ALL) {
            return new ModuleViewHolder(bean);
        } else if (bean.getType() == AD_THIRD) {
            // HomeAdModuleView gets 0 here for third-party ads and 1 for AD_SELF.
            return new ModuleViewHolder(new HomeAdModuleView(context, 0), bean);
        } else if(bean.getType()==NEWS){
            return new ModuleViewHolder(bean);
        } else if(bean.getType()==DIDI){
            // Passes the bean's background image value to HomeH5View as its constructor argument.
            return new ModuleViewHolder(new HomeH5View(context,bean.getBackgroundImg()),bean);
        }else{
            // Reached for YUNQING, AD_YUNQ, AD_LMS and any undeclared code.
            return null;
        }
    }
}
