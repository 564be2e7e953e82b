package com.draledor.user.wallet.bean;

import com.draledor.xike.core.base.BaseResultBean;

/**
 * <pre>
 *     desc   : 连连城市 (/pay-center/lianlian/queryLianlianCity): the city code used to search bank branches
 * </pre>
 */
public class CityBean extends BaseResultBean {

    public static class DataBean {
        private String areaCode;

        public String getAreaCode() {
            return areaCode;
        }
    }
}
