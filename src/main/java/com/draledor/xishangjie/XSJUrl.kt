/*
 * Builds H5 page addresses for wallet opening, merchant details, platform and sent red packets,
 * store info and family-activity pages by appending fixed paths to CoreBuildConfig.XSJH5API.
 * Because they sit in a companion object, each value is read once when that object initializes.
 */
package com.draledor.xishangjie

import com.draledor.xike.core.config.CoreBuildConfig

class XSJUrl {

    companion object {


        /**
         * 开通钱包地址
         */
        val OPEN_LIAN: String = CoreBuildConfig.XSJH5API + "/xsj/static/wallet/OpenWallet.html"


        /**
         * 商户信息详情（链接后面需要拼接参数）
         */
        val GET_REDPACKET = CoreBuildConfig.XSJH5API + "/xsj/static/merchants/merchantDetail.html?"

        /**
         * 平台红包
         */
        val GET_FIRM_PRDPACKET =
            CoreBuildConfig.XSJH5API + "/xsj/static/getRedBag/PlatformEnvelope.html?"


        /**
         * 发布红包
         */
        val SEND_PRDPACKET = CoreBuildConfig.XSJH5API + "/xsj/static/sendRedBag/syncStoreInfo.html?sellerNumber="


        // 店铺信息
        val STOER_INFO = CoreBuildConfig.XSJH5API + "/xsj/static/merchants/merchantDetail.html?sellerNumber="


        /**
         * 亲子活动-严选页面
         */
        val WANGYIYYANXUAN =
            CoreBuildConfig.XSJH5API + "/qpayIscroll/CBD/static/FamilyOutings/view/StrictSelectionPage.html"

        /**
         * 亲子活动-亲子页面
         */
        val QINZIYUAN =
            CoreBuildConfig.XSJH5API + "/qpayIscroll/CBD/static/FamilyOutings/view/child_index.html"


    }
}
