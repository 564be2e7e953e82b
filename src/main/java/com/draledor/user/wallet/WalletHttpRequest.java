/*
 * Builds and sends the wallet's payment-center requests. Each static method fills a fresh
 * RequestParams with a path under /pay-center/ and its form fields. It then passes them to a new
 * PayFetch via post and hands the typed BaseApi callback to execute, so any result reaches the
 * caller only through that callback. No state is shared between calls; most methods read the
 * current user id from CoreUser at call time, but the bank, branch, city and non-basic bank
 * lookups send none. Multi-step flows, such as an apply call followed by a verify call carrying
 * token, txnSeqno and an SMS code, link only through values the caller passes back in.
 */
package com.draledor.user.wallet;

import android.content.Context;

import com.draledor.pay.model.RandomBean;
import com.draledor.user.wallet.bean.ChangePasswordBean;
import com.draledor.user.wallet.bean.CityBean;
import com.draledor.user.wallet.bean.DealBean;
import com.draledor.user.wallet.bean.ForgetPasswordBean;
import com.draledor.user.wallet.bean.GetMoneyBean;
import com.draledor.user.wallet.bean.NewsBlankCordBean;
import com.draledor.user.wallet.bean.OpenBlankCordBean;
import com.draledor.user.wallet.bean.PersonMessageBean;
import com.draledor.user.wallet.bean.QueForgetPasswordBean;
import com.draledor.user.wallet.bean.QueryBlankBean;
import com.draledor.user.wallet.bean.RechargeSmsBean;
import com.draledor.user.wallet.bean.RemoveBlankCordBean;
import com.draledor.user.wallet.bean.SubBranchBean;
import com.draledor.user.wallet.bean.UploadIdImageBean;
import com.draledor.user.wallet.bean.UserInfoBean;
import com.draledor.user.wallet.bean.VildationSmsBean;
import com.draledor.user.wallet.bean.WalletRechargeBean;
import com.draledor.user.wallet.bean.YanNewsCordBean;
import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.bean.BankBean;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.http.HttpRequest;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.core.utils.SharedPreferencesUtil;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.PayFetch;
import com.draledor.xike.newcore.datapersist.CoreUser;

import java.util.List;

/**
 * 描述：钱包模块用到的http
 */
public class WalletHttpRequest extends HttpRequest {

    /**
     * 添加新的银行卡
     *
     * @param bankNo
     * @param bankPhone
     * @param password
     * @param api
     */
    public static void putNewBankCord(String bankNo, String bankPhone, String password, String randomKey, BaseApi<NewsBlankCordBean.DataBean> api) {
        // Every method here first sets the callback's loading flag to false, before any field is
        // read. The flag is therefore already changed even if building the params throws, for
        // example on a null card number.
        api.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/newBindCardIndividual");
        requestParams.put("userIdentity", CoreUser.getUserId());
        requestParams.put("password", password);
        // Removes every run of space characters, so a grouped card number such as "6222 0210 0000"
        // is sent as "622202100000". Only the plain space is matched, not tabs. A null bankNo
        // throws NullPointerException here, before any request is made.
        requestParams.put("linkedAcctno", bankNo.replaceAll(" +", ""));
        requestParams.put("linkedPhone", bankPhone);
        requestParams.put("randomKey", randomKey);
        // A new PayFetch is created per call and nothing is reused. The BaseApi's type argument,
        // here NewsBlankCordBean.DataBean, names the result type the callback expects.
        PayFetch payFetch = new PayFetch();
        payFetch.post(requestParams).execute(api);
    }

    /**
     * 删除银行卡
     *
     * @param password
     * @param bankNo
     * @param api
     */
    public static void removeBankCord(String password, String bankNo, String randomKey, BaseApi<RemoveBlankCordBean.DataBean> api) {
        api.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/removeBindCardIndividual");
        requestParams.put("userIdentity", CoreUser.getUserId());
        requestParams.put("password", password);
        // Uses the same space stripping as putNewBankCord. The card to remove is identified by
        // number, payment password and randomKey only; no phone number is sent.
        requestParams.put("linkedAcctno", bankNo.replaceAll(" +", ""));
        requestParams.put("randomKey", randomKey);
        PayFetch payFetch = new PayFetch();
        payFetch.post(requestParams).execute(api);
    }

    /**
     * 提交身份证延期时间
     *
     * @param idExp
     * @param user_id
     * @param api
     */
    public static void openlianlianUser(String idExp, String user_id, String phone, BaseApi<OpenBlankCordBean.DataBean> api) {
        api.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/openacctApplyIndividual");
        requestParams.put("userIdentity", CoreUser.getUserId());
        requestParams.put("idExp", idExp);
        // The value passed as user_id is space-stripped and sent under linkedAcctno, the key the
        // other methods use for card numbers. This apply step sends no password or randomKey;
        // those go in the verify step.
        requestParams.put("linkedAcctno", user_id.replaceAll(" +", ""));
        requestParams.put("linkedPhone", phone);
        PayFetch payFetch = new PayFetch();
        payFetch.post(requestParams).execute(api);
    }

    /**
     * 第二步开通连连用户账户进行验证
     *
     * @param code
     * @param token
     * @param api
     */
    public static void equalslianlianUser(String code, String token, String randomKey, String txnSeqno, String password, BaseApi<Object> api) {
        api.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/openacctVerifyIndividual");
        requestParams.put("userIdentity", CoreUser.getUserId());
        // The token, verifyCode and txnSeqno come from the caller and are sent as given. flagChnl
        // is fixed to "ANDROID", and the password travels together with randomKey.
        requestParams.put("token", token);
        requestParams.put("verifyCode", code);
        requestParams.put("flagChnl", "ANDROID");
        requestParams.put("randomKey", randomKey);
        requestParams.put("txnSeqno", txnSeqno);
        requestParams.put("password", password);
        PayFetch payFetch = new PayFetch();
        payFetch.post(requestParams).execute(api);
    }

    /**
     * 3.5	绑定银行卡填入验证码（有接受短信验证码）
     *
     * @param token
     * @param txnSeqno
     * @param verifyCode
     * @param api
     */
    public static void yanNewsBankCord(String token, String txnSeqno, String verifyCode, BaseApi<YanNewsCordBean.DataBean> api) {
        api.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/bindCardVerify");
        requestParams.put("userIdentity", CoreUser.getUserId());
        // Unlike the bind request itself, the bind-card verify step sends no password or
        // randomKey. It sends only the user id, token, SMS code and txnSeqno.
        requestParams.put("token", token);
        requestParams.put("verifyCode", verifyCode);
        requestParams.put("txnSeqno", txnSeqno);
        PayFetch payFetch = new PayFetch();
        payFetch.post(requestParams).execute(api);
    }

    /**
     * 3.6	查询用户连连银行卡列表
     *
     * @param api
     */
    public static void bindBlankList(BaseApi<List<QueryBlankBean>> api) {
        api.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/queryLinkedacct");
        // Only the user id is sent. The callback is typed for a List<QueryBlankBean>, one entry
        // per linked card.
        requestParams.put("userIdentity", CoreUser.getUserId());
        PayFetch payFetch = new PayFetch();
        payFetch.post(requestParams).execute(api);
    }

    /**
     * 5.2.1	随机因子加密
     *
     * @param api
     */
    public static void getRandom(BaseApi<RandomBean> api) {
        api.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/getRandom4App");
        requestParams.put("userIdentity", CoreUser.getUserId());
        requestParams.put("flagChnl", "ANDROID");
        // The keys here are camelCase, pkgName and appName, whereas getMoney and changePayPassWord
        // send pkg_name and app_name. Each call keeps its own spelling. The package name is read
        // from the application context, so BaseApplication must already hold one.
        requestParams.put("pkgName", BaseApplication.getContext().getPackageName());
        requestParams.put("appName", CoreBuildConfig.APP_NAME);
        PayFetch payFetch = new PayFetch();
        payFetch.post(requestParams).execute(api);
    }

    /**
     * 提现申请
     *
     * @param password
     * @param randomKey
     * @param bankNO
     * @param cash
     * @param api
     */
    public static void getMoney(String password, String randomKey, String bankNO, int cash, BaseApi<GetMoneyBean.DataBean> api) {
        api.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/withDrawal");
        requestParams.put("userIdentity", CoreUser.getUserId());
        requestParams.put("flagChnl", "ANDROID");
        requestParams.put("pkg_name", BaseApplication.getContext().getPackageName());
        requestParams.put("app_name", CoreBuildConfig.APP_NAME);
        requestParams.put("linkedAcctno", bankNO.replaceAll(" +", ""));
        requestParams.put("password", password);
        // cash is an int and is put unchanged, so 100 is sent as 100 with no scaling or
        // formatting. recharge and vilidationSMS instead take the amount as a String.
        requestParams.put("totalAmount", cash);
        // postscript is always sent as an empty string. The withdrawal carries no note from the
        // caller.
        requestParams.put("postscript", "");
        requestParams.put("randomKey", randomKey);
        // userType is not a parameter; it is read from shared preferences under "usertype",
        // defaulting to "" when absent. The cast needs the stored value to be a String, otherwise
        // a ClassCastException is thrown before the request is sent.
        requestParams.put(
                "userType", (String) SharedPreferencesUtil.getInstance().getData("usertype", ""));
        PayFetch payFetch = new PayFetch();
        payFetch.post(requestParams).execute(api);
    }

    /**
     * 获取个人用户萨怡付信息
     *
     * @param api
     */
    public static void personMessage(String userType, BaseApi<PersonMessageBean.DataBean> api) {
        api.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/queryAcctinfo");
        requestParams.put("userIdentity", CoreUser.getUserId());
        // Unlike getMoney, this query takes userType from the caller rather than from shared
        // preferences.
        requestParams.put("userType", userType);
        PayFetch payFetch = new PayFetch();
        payFetch.post(requestParams).execute(api);
    }

    /**
     * 查询萨怡付用户信息
     *
     * @param api
     */
    public static void getUserInfo(BaseApi<UserInfoBean.DataBean> api) {
        api.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/queryUserInfo");
        // Only the user id is sent. This endpoint differs from personMessage's by sending no
        // userType.
        requestParams.put("userIdentity", CoreUser.getUserId());
        PayFetch payFetch = new PayFetch();
        payFetch.post(requestParams).execute(api);
    }

    /**
     * 更改支付密码
     *
     * @param oldPass
     * @param newPass
     * @param randomKey
     * @param api
     */
    public static void changePayPassWord(String oldPass, String newPass, String randomKey, BaseApi<ChangePasswordBean.DataBean> api) {
        api.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/changePassword");
        requestParams.put("userIdentity", CoreUser.getUserId());
        requestParams.put("randomKey", randomKey);
        // The old password goes under "password" and the new one under "passwordNew", and both are
        // sent with the single randomKey above.
        requestParams.put("password", oldPass);
        requestParams.put("passwordNew", newPass);
        requestParams.put("pkg_name", BaseApplication.getContext().getPackageName());
        requestParams.put("app_name", CoreBuildConfig.APP_NAME);
        PayFetch payFetch = new PayFetch();
        payFetch.post(requestParams).execute(api);
    }

    /**
     * 找回支付密码
     *
     * @param code
     * @param api
     */
    public static void forgetPayPassWord(String code, BaseApi<ForgetPasswordBean.DataBean> api) {
        api.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/findPassword");
        requestParams.put("userIdentity", CoreUser.getUserId());
        // The parameter named code is space-stripped and sent under linkedAcctno, so it carries a
        // card number, not an SMS code. The SMS code is sent later through yanForgetPayPassWord's
        // verifyCode.
        requestParams.put("linkedAcctno", code.replaceAll(" +", ""));
        PayFetch payFetch = new PayFetch();
        payFetch.post(requestParams).execute(api);
    }

    /**
     * 找回支付密码之验证
     *
     * @param newPass
     * @param code
     * @param api
     */
    public static void yanForgetPayPassWord(String newPass, String code, String randomKey, String token, BaseApi<QueForgetPasswordBean.DataBean> api) {
        api.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/findPasswordVerify");
        requestParams.put("userIdentity", CoreUser.getUserId());
        requestParams.put("randomKey", randomKey);
        // In this verify step the new password goes under "password", which changePayPassWord uses
        // for the old one. It is sent with randomKey, the SMS verifyCode and the caller's token.
        requestParams.put("password", newPass);
        requestParams.put("verifyCode", code);
        requestParams.put("token", token);
        PayFetch payFetch = new PayFetch();
        payFetch.post(requestParams).execute(api);
    }

    /**
     * 验证验证码用于提现
     *
     * @param token
     * @param txnSeqno
     * @param totalAmount
     * @param verifyCode
     * @param api
     */
    public static void vilidationSMS(String token, String txnSeqno, String totalAmount, String verifyCode, BaseApi<VildationSmsBean> api) {
        api.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/validationSms");
        // This shares its path with rechargeValidateSMS; only validationType ("withDrawal" here)
        // and the callback's result type differ. payerType is fixed to "USER", and totalAmount is
        // sent as the caller's String.
        requestParams.put("payerType", "USER");
        requestParams.put("totalAmount", totalAmount);
        requestParams.put("token", token);
        requestParams.put("verifyCode", verifyCode);
        requestParams.put("txnSeqno", txnSeqno);
        requestParams.put("validationType", "withDrawal");
        requestParams.put("userIdentity", CoreUser.getUserId());
        PayFetch payFetch = new PayFetch();
        payFetch.post(requestParams).execute(api);
    }

    /**
     * 验证付款验证短信
     *
     * @param token
     * @param txnSeqno
     * @param totalAmount
     * @param verifyCode
     * @param api
     */
    public static void rechargeValidateSMS(String token, String txnSeqno, String totalAmount, String verifyCode, BaseApi<RechargeSmsBean> api) {
        api.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/validationSms");
        requestParams.put("payerType", "USER");
        requestParams.put("totalAmount", totalAmount);
        requestParams.put("token", token);
        requestParams.put("verifyCode", verifyCode);
        requestParams.put("txnSeqno", txnSeqno);
        // "USER_TOPUP" matches the txnType that recharge sends, and it selects the top-up check on
        // the shared validationSms path.
        requestParams.put("validationType", "USER_TOPUP");
        requestParams.put("userIdentity", CoreUser.getUserId());
        PayFetch payFetch = new PayFetch();
        payFetch.post(requestParams).execute(api);
    }

    /**
     * 查询用户交易流水
     *
     * @param tradeType
     * @param startPage
     * @param pageSize
     * @param api
     */
    public static void getDealInfo(int tradeType, int startPage, String pageSize, BaseApi<List<DealBean>> api) {
        api.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/tradeList");
        requestParams.put("userIdentity", CoreUser.getUserId());
        // tradeType and startPage are ints while pageSize is a String; all three are sent as
        // given. Nothing here checks the page or its size, so any bounds are left to the server.
        requestParams.put("tradeType", tradeType);
        requestParams.put("startPage", startPage);
        requestParams.put("pageSize", pageSize);
        PayFetch payFetch = new PayFetch();
        payFetch.post(requestParams).execute(api);
    }

    /**
     * 充值
     *
     * @param cash
     * @param password
     * @param randomKey
     * @param bankNO
     * @param api
     */
    public static void recharge(Context context, String cash, String password, String randomKey, String bankNO, BaseApi<WalletRechargeBean.DataBean> api) {
        api.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/paymentBankcard");
        requestParams.put("userIdentity", CoreUser.getUserId());
        // The amount is sent as the caller's String, unlike getMoney, which takes an int. The card
        // number is space-stripped as in the other methods.
        requestParams.put("totalAmount", cash);
        requestParams.put("password", password);
        requestParams.put("randomKey", randomKey);
        requestParams.put("linkedAcctno", bankNO.replaceAll(" +", ""));
        // txnType is fixed to "USER_TOPUP" and payeeMemo to a constant top-up note, so every call
        // through this method is an account top-up.
        requestParams.put("txnType", "USER_TOPUP");
        requestParams.put("payeeMemo", "账户充值");
        // Device fields come from PhoneUtil at call time. The context parameter is used only for
        // the ICCID lookup, and appType is sent as the fixed string "1".
        requestParams.put("frmsImei", PhoneUtil.getIdentifier());
        requestParams.put("frmsSimId", PhoneUtil.getIccid(context));
        requestParams.put("appType", "1");
        PayFetch payFetch = new PayFetch();
        payFetch.post(requestParams).execute(api);
    }

    /**
     * 根据输入的关键字查询银行
     *
     * @param context
     * @param api
     */
    public static void searchBankByKeyWords(String context, BaseApi<List<BankBean.DataBean>> api) {
        api.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/queryLianlianBank");
        // The String named context is the bank-name keyword, sent under bankName. No user id is
        // sent.
        requestParams.put("bankName", context);
        PayFetch payFetch = new PayFetch();
        payFetch.post(requestParams).execute(api);
    }

    /**
     * 根据关键字查询支行
     *
     * @param cityCode
     * @param bankCode
     * @param branchName
     * @param api
     */
    public static void searchSubBranchByKeyWords(String cityCode, String bankCode, String branchName, BaseApi<List<SubBranchBean.DataBean.CardListBean>> api) {
        api.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/querynCapscode");
        // The caller's branch keyword is sent under the key brabankName, next to the bank and city
        // codes as given.
        requestParams.put("bankCode", bankCode);
        requestParams.put("cityCode", cityCode);
        requestParams.put("brabankName", branchName);
        PayFetch payFetch = new PayFetch();
        payFetch.post(requestParams).execute(api);
    }

    /**
     * 获取城市code
     *
     * @param contex
     * @param api
     */
    public static void getCityCode(String contex, BaseApi<List<CityBean.DataBean>> api) {
        api.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/queryLianlianCity");
        // Appends "市" to the input, so "杭州" is sent as "杭州市". By Java string concatenation, a null
        // contex is sent as "null市".
        requestParams.put("cityName", contex + "市");
        PayFetch payFetch = new PayFetch();
        payFetch.post(requestParams).execute(api);
    }

    /**
     * 获取非基本户的银行列表
     *
     * @param api
     */
    public static void getNonbasicOpenBank(BaseApi<List<BankBean.DataBean>> api) {
        api.setLoading(false);
        RequestParams requestParams = new RequestParams();
        // Only the path is set; no fields are sent.
        requestParams.setPath("/pay-center/lianlian/queryLianlianBankNotBasic");
        PayFetch payFetch = new PayFetch();
        payFetch.post(requestParams).execute(api);
    }

    /**
     * 契约户开户关联让台（trueContext银行卡信息）
     *
     * @param password
     * @param randomKey
     * @param trueContext
     * @param BANkTypeNum
     * @param realName
     * @param bankNum
     * @param bankName    银行名
     * @param juridical
     * @param phoneNum
     * @param idNum
     * @param signTime
     * @param contactsName
     * @param bankPhone
     * @param bankCode
     * @param bankCord
     * @param api
     */
    public static void openAccountApply(String password, String randomKey, String trueContext, String BANkTypeNum,
                                        String realName, String bankNum, String bankName, String juridical, String phoneNum,
                                        String idNum, String signTime, String contactsName, String bankPhone, String bankCode, String bankCord, BaseApi<Object> api) {
        api.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/openacctApplyEnterprise");
        requestParams.put("userIdentity", CoreUser.getUserId());
        requestParams.put("password", password);
        requestParams.put("randomKey", randomKey);
        // The parameter names don't match the keys. trueContext is the branch name and BANkTypeNum
        // the branch number. bankName is sent as linkedBankcode, while bankCode and bankCord go to
        // basicacctBankCode and basicacctNo.
        requestParams.put("linkedBrbankname", trueContext);
        requestParams.put("linkedBrbankNo", BANkTypeNum);
        requestParams.put("linkedAcctName", realName);
        // Only bankNum is space-stripped. bankCord, sent as basicacctNo below, goes as given.
        requestParams.put("linkedAcctno", bankNum.replaceAll(" +", ""));
        requestParams.put("linkedBankcode", bankName);
        requestParams.put("legalreptName", juridical);
        requestParams.put("legalreptPhone", phoneNum);
        requestParams.put("legalreptIdNo", idNum);
        requestParams.put("legalreptIdExp", signTime);
        requestParams.put("contactsName", contactsName);
        // The value passed as bankPhone is sent as the contact's phone, and juridical, phoneNum,
        // idNum and signTime all describe the legal representative.
        requestParams.put("contactsPhone", bankPhone);
        requestParams.put("basicacctBankCode", bankCode);
        requestParams.put("basicacctNo", bankCord);
        PayFetch payFetch = new PayFetch();
        payFetch.post(requestParams).execute(api);
    }

    /**
     * 上传身份证照片
     *
     * @param idHeader
     * @param idBack
     * @param api
     */
    public static void upLoadIDImage(String idHeader, String idBack, BaseApi<UploadIdImageBean.DataBean> api) {
        api.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/uploadPhotos");
        // Both images are sent as caller-supplied Strings. The file types are fixed to "jpg", and
        // unifiedCode is always empty.
        requestParams.put("idPortrait", idHeader);
        requestParams.put("idEmblem", idBack);
        requestParams.put("userIdentity", CoreUser.getUserId());
        requestParams.put("idFiletype", "jpg");
        requestParams.put("unifiedCode", "");
        requestParams.put("unifiedCodeFiletype", "jpg");
        PayFetch payFetch = new PayFetch();
        payFetch.post(requestParams).execute(api);
    }

    /**
     * 修改银行卡
     *
     * @param password
     * @param randomKey
     * @param userID
     * @param bankCode
     * @param branchCode
     * @param realName
     * @param branchName
     * @param api
     */
    public static void changeCardNo(String password, String randomKey, String userID, String bankCode, String branchCode,
                                    String realName, String branchName, BaseApi<Object> api) {
        api.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/enterpriseChangeCard");
        requestParams.put("password", password);
        requestParams.put("randomKey", randomKey);
        requestParams.put("userIdentity", CoreUser.getUserId());
        // userID is space-stripped into linkedAcctno, like the other card numbers. The keys here
        // are spelled linkedBrbankno and linkedAcctname, while openAccountApply uses
        // linkedBrbankNo and linkedAcctName; each call keeps its own spelling.
        requestParams.put("linkedAcctno", userID.replaceAll(" +", ""));
        requestParams.put("linkedBankcode", bankCode);
        requestParams.put("linkedBrbankno", branchCode);
        requestParams.put("linkedAcctname", realName);
        requestParams.put("linkedBrbankname", branchName);
        PayFetch payFetch = new PayFetch();
        payFetch.post(requestParams).execute(api);
    }

    /**
     * Sends only the user id, payment password and randomKey to the cancel endpoint. The callback
     * is typed Object, so no specific result bean is expected.
     */
    public static void walletCancel(String password, String randomKey, BaseApi<Object> api) {
        api.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/cancelApply");
        requestParams.put("userIdentity", CoreUser.getUserId());
        requestParams.put("password", password);
        requestParams.put("randomKey", randomKey);
        PayFetch payFetch = new PayFetch();
        payFetch.post(requestParams).execute(api);
    }

}
