/*
 * Collects the dotted method-name strings for wallet calls. These cover account opening, card
 * binding and removal, password change and recovery, SMS checks, top-up, withdrawal, ID photo
 * upload, and balance or status queries. All of them share one accountCenterService prefix except
 * queryDiscountInfo, which sits under external.
 */
package com.draledor.pay.http;

/**
 * Field names do not always match their values. For example, rechargeMoney holds paymentBankcard,
 * cashOut holds withDrawal and uploadImg holds uploadPhotos, so trace a call by the string value
 * rather than by the field name.
 */
public class WalletApiMethod {
    /**
     * 获取地区代码表
     */
    public static final String CITY = "accountCenterService.lianLian.queryLianlianCity";

    /**
     * 获取连连银行卡类型
     */
    public static final String queryLianlianBank = "accountCenterService.lianLian.queryLianlianBank";

    /**
     * 新增绑卡的
     */
    public static final String newBindCard = "accountCenterService.lianLian.newBindCardIndividual";

    /**
     * 修改密码
     */
    public static final String changePassword = "accountCenterService.lianLian.changePassword";

    /**
     * 找回密码，短信验证
     */
    public static final String findPasswordVerify = "accountCenterService.lianLian.findPasswordVerify";

    /**
     * 找回密码
     */
    public static final String findPassword = "accountCenterService.lianLian.findPassword";

    /**
     * 找回密码,生成随机数
     */
    public static final String getRandom4App = "accountCenterService.lianLian.getRandom4App";

    /**
     * 获取支持快捷支付的银行
     * */
    public static final String queryLianlianBankNotBasic="accountCenterService.lianLian.queryLianlianBankNotBasic";

    /**
     * 通过银行卡支付（快捷支付直接充值）
     * */
    public static final String rechargeMoney="accountCenterService.lianLian.paymentBankcard";
    
    /**
     * 连连开户，企业户
     */
    public static final String openacctApplyEnterprise = "accountCenterService.lianLian.openacctApplyEnterprise";

    /**
     * 连连开户, 个人户
     */
    public static final String openacctApplyIndividual = "accountCenterService.lianLian.openacctApplyIndividual";

    /**
     * 连连短信验证接口
     */
    public static final String validationSms = "accountCenterService.lianLian.validationSms";

    /**
     * 连连个人户验证接口, 个人户
     */
    public static final String openacctVerifyIndividual = "accountCenterService.lianLian.openacctVerifyIndividual";

    /**
     * 查询优惠信息
     */
    public static final String queryDiscountInfo = "external.queryDiscountInfo";

    /**
     * Unlike most of its neighbours, this constant has no description. Its value is the full
     * dotted name under the shared prefix.
     */
    public static final String bindCardVerify = "accountCenterService.lianLian.bindCardVerify";

    /**
     * 删除绑定的银行卡
     */
    public static final String removeBankCard = "accountCenterService.lianLian.removeBindCardIndividual";

    /**
     * 查询绑定银行卡的接口
     */

    public static final String queryLinkedacct = "accountCenterService.lianLian.queryLinkedacct";

    /**
     * 提现接口
     */
    public static final String cashOut = "accountCenterService.lianLian.withDrawal";

    /**
     * 上传身份证
     */
    public static final String uploadImg = "accountCenterService.lianLian.uploadPhotos";

    /**
     * 查询实名认证的状态
     */
    public static final String queryUserInfo = "accountCenterService.lianLian.queryUserInfo";
    /**
     * 查询余额
     */
    public static final String queryAcctinfo = "accountCenterService.lianLian.queryAcctinfo";

    /**
     * New method names go here as further public static final String constants, using the shared
     * prefix when they belong to the same service.
     */
    public static final String querynCapscode = "accountCenterService.lianLian.querynCapscode";

}
