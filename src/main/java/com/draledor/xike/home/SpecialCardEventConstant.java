/*
 * Event names for requesting the status of special card applications; each value equals its field
 * name.
 */
package com.draledor.xike.home;

public class SpecialCardEventConstant {
    /**
     * 优待证申请---发送状态状态请求,返回申请的优待证状态
     */
    public static final String REQUEST_SPECIAL_APPLY_SOLIDER_CARD_STATUS = "REQUEST_SPECIAL_APPLY_SOLIDER_CARD_STATUS";
    public static final String REQUEST_SPECIAL_APPLY_OLD_CARD_STATUS = "REQUEST_SPECIAL_APPLY_OLD_CARD_STATUS";
}
