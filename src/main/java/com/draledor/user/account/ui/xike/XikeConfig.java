/*
 * Builds the user-screen header settings from the current location city. One named city gets the
 * header image placed left and every other city gets it centered, with the same background
 * drawable in both cases.
 */
package com.draledor.user.account.ui.xike;

import com.draledor.user.R;
import com.draledor.user.account.mode.XikeConfigBean;
import com.draledor.xike.newcore.datapersist.CoreCity;

public class XikeConfig {
    public static final int USER_HEAD_LEFT = 1; // 左侧显示
    public static final int USER_HEAD_CENTER = 2;// 居中显示

    public static XikeConfigBean getConfig() {
        XikeConfigBean configBean = new XikeConfigBean();
        XikeConfigBean.XikeHead head = new XikeConfigBean.XikeHead();
        String city = CoreCity.getLocationCity();
        // Switching on a String throws NullPointerException if getLocationCity returns null.
        switch (city) {
            case "武汉":
                head.setHeadImg(R.drawable.user_background);
                head.setHeadImgPosition(USER_HEAD_LEFT);
                break;
            default:
                head.setHeadImg(R.drawable.user_background);
                head.setHeadImgPosition(USER_HEAD_CENTER);

                break;

        }
        configBean.setHead(head);
        return configBean;
    }
}
