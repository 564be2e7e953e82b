/*
 * Builds and sends the account requests: login, registration, SMS and voice codes, password and
 * phone changes, real-name checks, profile updates, token checks, notices, FAQ and payment
 * records. Most methods follow one order. First they configure the passed BaseApi (loading,
 * encrypt and toast flags). Then they fill a new RequestParams with a path and fields. Last they
 * call post(...).execute(baseApi) on a new StringFetch or PayFetch, so the caller's BaseApi gets
 * the result. User id, token, org code and city code are read from the global stores CoreUser,
 * CoreCity and UserInfoUtils at call time, so each request reflects whatever login and city state
 * is current then.
 */
package com.draledor.user.account;

import android.os.Build;

import com.prineno.tsm.fw.common.util.Base64;
import com.draledor.user.account.bean.AnnouncementBean;
import com.draledor.user.account.bean.AuthenticationStateBean;
import com.draledor.user.account.bean.BankListRequestBean;
import com.draledor.user.account.bean.CallCenterQuestBean;
import com.draledor.user.account.bean.ConsumeListBean;
import com.draledor.user.account.bean.OweInDebtBean;
import com.draledor.user.account.bean.RefreshTokenBean;
import com.draledor.user.account.bean.SuperMemberBean;
import com.draledor.user.account.bean.UpdateUserInfoBean;
import com.draledor.user.account.bean.UserInfoBean;
import com.draledor.user.account.ui.LoginActivity;
import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.utils.AESUtil;
import com.draledor.xike.core.utils.AppSpUtils;
import com.draledor.xike.core.utils.ChannelUtil;
import com.draledor.xike.core.utils.CommUtils;
import com.draledor.xike.core.utils.DataSecurityUtil;
import com.draledor.xike.core.utils.DataUtil;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.MD5;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.core.utils.TimeUtil;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.PayFetch;
import com.draledor.xike.network.request.StringFetch;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.model.LoginUserInfo;
import com.draledor.xike.newcore.utils.gson.GsonUtil;
import com.draledor.xike.payplug.bean.BankCardBean;

import java.util.List;

/**
 * Holds no fields. Each method is a self-contained static request builder, and its only shared
 * inputs are the global user, city and device stores it reads.
 */
public class AccountHttpRequest {

    //登陆
    public static void getUserLogin(final String userName, final String password, final BaseApi<LoginUserInfo> baseApi) {
        // Login configures baseApi with a loading text and encrypt(true) before the fetch is
        // built. These are set before execute, because the fetch only receives baseApi at that
        // point.
        baseApi.setLoading(true, "正在登录...");
        baseApi.encrypt(true);
        RequestParams paramBuilder = new RequestParams();
        paramBuilder.setPath("/UserCenterService/user/login");
        // The single userName argument fills both userName and userPhone. The same pairing appears
        // in getUserRegister and forgetPassWord.
        paramBuilder.put("userName", userName);
        paramBuilder.put("userPhone", userName);
        // Only the MD5.MD5 output of the password is sent. getUserRegister, forgetPassWord,
        // resetPassWord and authPassWord hash it the same way, which keeps the values they send
        // consistent with login.
        paramBuilder.put("password", MD5.MD5(password));
        paramBuilder.put("submitTime", TimeUtil.getCurrentWholeDateEx());
        // loginType is fixed at "0", and the profile fields login does not fill are still sent as
        // empty strings.
        paramBuilder.put("loginType", "0");
        paramBuilder.put("headerImg", "");
        paramBuilder.put("realName", "");
        paramBuilder.put("nickName", "");
        paramBuilder.put("OfflinePINToken", "");
        paramBuilder.put("userIp", "");
        paramBuilder.put("CurrentCity", "");
        paramBuilder.put("imei", PhoneUtil.getIdentifier());
        // incode carries the UMENG_CHANNEL meta-data value, with "" as the fallback default.
        paramBuilder.put("incode", ChannelUtil.getAppMetaDataString("UMENG_CHANNEL",""));
        paramBuilder.put("token", UserInfoUtils.getUserToken());
        new StringFetch()
                .post(paramBuilder)
                .execute(baseApi);
    }

    //注册
    public static void getUserRegister(final String userName, final String password,final String incode, final BaseApi<LoginUserInfo> baseApi) {
        // Unlike login, registration sets loading off and gives no loading text.
        baseApi.setLoading(false);
        baseApi.encrypt(true);
        RequestParams paramBuilder = new RequestParams();
        paramBuilder.setPath("/UserCenterService/user/register");
        paramBuilder.put("userName", userName);
        paramBuilder.put("userPhone", userName);
        paramBuilder.put("userEmail", "");
        paramBuilder.put("password", MD5.MD5(password));
        paramBuilder.put("nickName", "");
        // orgCode and userCity both come from CoreCity's current values, so they change with
        // whatever city state is stored when this is called.
        paramBuilder.put("orgCode", CoreCity.getCityOrgCode());
        paramBuilder.put("imei", PhoneUtil.getIdentifier());
        paramBuilder.put("token", UserInfoUtils.getUserToken());
        //验证码
        paramBuilder.put("confirmNumber", incode);
        paramBuilder.put("userChannel", ChannelUtil.getAppMetaDataString("UMENG_CHANNEL",""));
        // The version here comes from CommUtils with the application context. forgetPassWord and
        // resetPassWord send CoreBuildConfig.VERSION_NAME instead.
        paramBuilder.put("userAppVersion", CommUtils.getAPPVersin
                (BaseApplication.getContext()));
        paramBuilder.put("userCity", CoreCity.getCityCode());
        paramBuilder.put("registerType", "0");
        // Joins the Android Build.BRAND and Build.MODEL fields with one space into a single
        // string.
        paramBuilder.put("phoneType", Build.BRAND + " " + Build.MODEL);
        new StringFetch()
                .post(paramBuilder)
                .execute(baseApi);
    }

    //获得短信验证码
    public static void getSMSAuthCode(final String phoneNumber, final String useBusiness, final BaseApi<Object> baseApi) {
        // Turns loading on with a separate text call. useBusiness is passed through unchanged so
        // the server can tell which flow the code belongs to.
        baseApi.setLoading(true);
        baseApi.setLoadingText("正在发送验证码，请稍后");
        baseApi.encrypt(true);
        RequestParams paramBuilder = new RequestParams();
        paramBuilder.setPath("/UserCenterService/user/sendSmsCode");
        paramBuilder.put("userPhone", phoneNumber);
        paramBuilder.put("useBusiness", useBusiness);
        paramBuilder.put("organCode", CoreCity.getCityOrgCode());
        new StringFetch()
                .post(paramBuilder)
                .execute(baseApi);
    }

    //验证账户验证码
    public static void checkAuthCode(final String cellphone, final String authcode,
                                     final String useBusiness, final BaseApi<Object> baseApi) {
        baseApi.setLoading(false);
        baseApi.encrypt(true);
        RequestParams paramBuilder = new RequestParams();
        paramBuilder.setPath("/UserCenterService/user/codeCheck");
        // This endpoint takes cellphone and orgCode, while getSMSAuthCode sends userPhone and
        // organCode. Keep each endpoint's field names exactly as written.
        paramBuilder.put("cellphone", cellphone);
        paramBuilder.put("authcode", authcode);
        paramBuilder.put("orgCode", CoreCity.getCityOrgCode());
        paramBuilder.put("useBusiness", useBusiness);
        new StringFetch()
                .post(paramBuilder)
                .execute(baseApi);
    }

    //获得语音验证码
    public static void getVoiceCode(final String phoneNumber, final String useBusiness, final BaseApi<Object> baseApi) {
        baseApi.setLoading(false);
        // Sets a loading text even though loading is turned off just above.
        baseApi.setLoadingText("正在获取语音验证码，请稍后");
        baseApi.encrypt(true);
        RequestParams paramBuilder = new RequestParams();
        paramBuilder.setPath("/UserCenterService/user/sendVoiceCode");
        paramBuilder.put("userPhone", phoneNumber);
        paramBuilder.put("useBusiness", useBusiness);
        paramBuilder.put("organCode", CoreCity.getCityOrgCode());
        new StringFetch()
                .post(paramBuilder)
                .execute(baseApi);
    }

    //忘记密码
    public static void forgetPassWord(final String userName, final String confirmNumber, final String password, final BaseApi<Object> baseApi) {
        baseApi.setLoading(false);
        baseApi.encrypt(true);
        RequestParams paramBuilder = new RequestParams();
        paramBuilder.setPath("/UserCenterService/user/resetPwd");
        // id is sent empty. The user is identified by userName, which also fills userPhone, and
        // the server matches it with the confirmNumber code.
        paramBuilder.put("id", "");
        paramBuilder.put("userName", userName);
        paramBuilder.put("userPhone", userName);
        paramBuilder.put("confirmNumber", confirmNumber);
        paramBuilder.put("userEmail", "");
        paramBuilder.put("nickName", "");
        paramBuilder.put("password", MD5.MD5(password));
        paramBuilder.put("orgCode", CoreCity.getCityOrgCode());
        // Version and channel come from CoreBuildConfig and ChannelUtil.getUmengChannel, not from
        // the CommUtils and meta-data lookups getUserRegister uses.
        paramBuilder.put("userAppVersion", CoreBuildConfig.VERSION_NAME);
        paramBuilder.put("userChannel", ChannelUtil.getUmengChannel());
        new StringFetch()
                .post(paramBuilder)
                .execute(baseApi);
    }

    //获取消费记录
    public static void getTradeRecords(final String currentPage, final String pagesize, final BaseApi<List<ConsumeListBean.TradeRecordBean>> baseApi) {
        // This method leaves baseApi with its existing settings and goes through PayFetch rather
        // than StringFetch. pageSize and currentPage are forwarded as strings, unchanged.
        RequestParams paramBuilder = new RequestParams();
        paramBuilder.setPath("/pay-center/external/userTrades4App");
        paramBuilder.put("userIdentity", CoreUser.getUserId());
        paramBuilder.put("organCode", CoreCity.getCityOrgCode());
        paramBuilder.put("pageSize", pagesize);
        paramBuilder.put("currentPage", currentPage);
        new PayFetch()
                .post(paramBuilder)
                .execute(baseApi);
    }

    //修改密码
    public static void resetPassWord(final String password, final String newpassword, final BaseApi<Object> baseApi) {
        baseApi.setLoading(false);
        baseApi.encrypt(true);
        RequestParams paramBuilder = new RequestParams();
        paramBuilder.setPath("/UserCenterService/user/updatePwd");
        // userName is filled from UserInfoUtils.getUserID, not from a name argument. Both the old
        // and the new password are hashed with MD5.MD5 before sending.
        paramBuilder.put("userName", UserInfoUtils.getUserID());
        paramBuilder.put("oldPassword", MD5.MD5(password));
        paramBuilder.put("password", MD5.MD5(newpassword));
        paramBuilder.put("imei", PhoneUtil.getIdentifier());
        paramBuilder.put("token", UserInfoUtils.getUserToken());
        paramBuilder.put("orgCode", CoreCity.getCityOrgCode());
        paramBuilder.put("token", UserInfoUtils.getUserToken());
        paramBuilder.put("userAppVersion", CoreBuildConfig.VERSION_NAME);
        paramBuilder.put("userChannel", ChannelUtil.getUmengChannel());
        new StringFetch()
                .post(paramBuilder)
                .execute(baseApi);
    }

    //验证密码
    public static void authPassWord(final String userName, final String password, final BaseApi<Object> baseApi) {
        baseApi.setLoading(false);
        baseApi.encrypt(true);
        RequestParams paramBuilder = new RequestParams();
        paramBuilder.setPath("/UserCenterService/user/checkUserPassword");
        // Unlike resetPassWord, the user name here is the caller's argument, not read from the
        // stored user.
        paramBuilder.put("userName", userName);
        paramBuilder.put("password", MD5.MD5(password));
        paramBuilder.put("organCode", CoreCity.getCityOrgCode());
        new StringFetch()
                .post(paramBuilder)
                .execute(baseApi);
    }

    //重置手机号
    public static void resetPhoneNumber(final String userPhone, final String verificationCode, final BaseApi<Object> baseApi) {
        baseApi.setLoading(false);
        baseApi.encrypt(true);
        RequestParams paramBuilder = new RequestParams();
        paramBuilder.setPath("/UserCenterService/user/changeLoginPhone");
        // The account is identified by stored id and userId. Both the current phone (from
        // CoreUser) and the new one are sent together with the verification code.
        paramBuilder.put("userName", UserInfoUtils.getUserID());
        paramBuilder.put("newUserPhone", userPhone);
        paramBuilder.put("userPhone", CoreUser.getUserPhone());
        paramBuilder.put("verificationCode", verificationCode);
        paramBuilder.put("organCode", CoreCity.getCityOrgCode());
        paramBuilder.put("userId", CoreUser.getUserId());
        new StringFetch()
                .post(paramBuilder)
                .execute(baseApi);
    }

    //实名认证
    public static void nameAuthentication(final String realName, final String cardNum, final BaseApi<Object> baseApi) {
        // When no user is logged in, the method returns before configuring baseApi or sending
        // anything, so this call produces no callback on baseApi.
        if (!UserInfoUtils.checkIsLogin()) {
            return;
        }
        baseApi.setLoading(true);
        baseApi.encrypt(true);
        RequestParams paramBuilder = new RequestParams();
        paramBuilder.setPath("/UserCenterService/user/appAuthentication");
        paramBuilder.put("userName", UserInfoUtils.getUserID());
        paramBuilder.put("userId", CoreUser.getUserId());
        paramBuilder.put("realName", realName);
        paramBuilder.put("idCardNo", cardNum);
        // businessId is the REALNAMEAUTH_BIZID constant from CoreBuildConfig, sent along with the
        // raw name and ID card number.
        paramBuilder.put("businessId", CoreBuildConfig.REALNAMEAUTH_BIZID);
        paramBuilder.put("orgCode", CoreCity.getCityOrgCode());
        new StringFetch()
                .post(paramBuilder)
                .execute(baseApi);
    }

    //获取认证状态
    public static void getAuthentication(final BaseApi<AuthenticationStateBean.DataBean> baseApi) {
        // Same login guard as nameAuthentication: if not logged in, nothing is sent and baseApi is
        // left untouched.
        if (!UserInfoUtils.checkIsLogin()) {
            return;
        }
        // This is the only method here that calls lifeCancelable(false). It does not touch the
        // loading flag.
        baseApi.lifeCancelable(false);
        baseApi.encrypt(true);
        RequestParams paramBuilder = new RequestParams();
        paramBuilder.setPath("/UserCenterService/user/getAuthenticationInfo");
        paramBuilder.put("userName", UserInfoUtils.getUserID());
        paramBuilder.put("userId", CoreUser.getUserId());
        new StringFetch()
                .post(paramBuilder)
                .execute(baseApi);
    }

    //查询用户信息
    public static void getUserInfo(final BaseApi<UserInfoBean.DataBean> baseApi) {
        // There is no login check here. The request is sent with whatever id, phone and token the
        // stores currently hold.
        baseApi.encrypt(true);
        RequestParams paramBuilder = new RequestParams();
        paramBuilder.setPath("/UserCenterService/user/findUser");
        paramBuilder.put("userName", UserInfoUtils.getUserID());
        paramBuilder.put("userPhone", UserInfoUtils.getUserPhone());
        paramBuilder.put("userId", CoreUser.getUserId());
        paramBuilder.put("userEmail", "");
        paramBuilder.put("imei", PhoneUtil.getIdentifier());
        paramBuilder.put("token", UserInfoUtils.getUserToken());
        new StringFetch()
                .post(paramBuilder)
                .execute(baseApi);
    }


    //更新数据隐私授权
    public static void setPricacy(final BaseApi baseApi) {
        // Sends only showPrivacy "0" to updateUser and leaves baseApi as given. updateUserPhoto
        // and updateUserInfo use the same path with different field sets.
        RequestParams paramBuilder = new RequestParams();
        paramBuilder.setPath("/UserCenterService/user/updateUser");
        paramBuilder.put("userName", UserInfoUtils.getUserID());
        paramBuilder.put("showPrivacy", "0");
        new StringFetch()
                .post(paramBuilder)
                .execute(baseApi);
    }

    //查询绑卡记录
    public static void getBindBankCard(final String accountState, final BaseApi<List<BankCardBean.ResultsBean>> baseApi) {
        baseApi.setLoading(false);
        RequestParams paramBuilder = new RequestParams();
        paramBuilder.setPath("/pay-center/cpcn/queryBankCard");
        // accountState goes into the bean constructor, and the organCode is set on it afterwards,
        // before serialisation.
        BankListRequestBean bankListRequestBean = new BankListRequestBean(accountState);
        bankListRequestBean.setOrganCode(CoreCity.getCityOrgCode());
        String encrypt;
        // Serialises the bean to JSON and takes its bytes (Android's default charset is UTF-8). It
        // Base64-encodes those bytes, then passes the result through DataSecurityUtil.encryption.
        // Reordering these steps would change the payload.
        encrypt = DataSecurityUtil.encryption(Base64.encode(GsonTransUtils.transToJsonStr(bankListRequestBean).getBytes()));
        // The encrypted string is turned into a map by GsonUtil, and its entries are merged into
        // the params in place of separate put calls.
        paramBuilder.putAll(GsonUtil.getInstance().toHashMap(encrypt));
        new PayFetch().post(paramBuilder).execute(baseApi);
    }

    //修改头像
    public static void updateUserPhoto(final String headerImg, final BaseApi<Object> baseApi) {
        baseApi.setLoading(false);
        baseApi.encrypt(true);
        RequestParams paramBuilder = new RequestParams();
        // Shares the updateUser path with setPricacy and updateUserInfo. Here headerImg is sent as
        // given, plus token, imei, org code and user id.
        paramBuilder.setPath("/UserCenterService/user/updateUser");
        paramBuilder.put("userName", UserInfoUtils.getUserID());
        paramBuilder.put("headerImg", headerImg);
        paramBuilder.put("token", UserInfoUtils.getUserToken());
        paramBuilder.put("imei", PhoneUtil.getIdentifier());
        paramBuilder.put("orgCode", CoreCity.getCityOrgCode());
        paramBuilder.put("userId", CoreUser.getUserId());
        new StringFetch()
                .post(paramBuilder)
                .execute(baseApi);
    }

    //获取客服中心常见问题
    public static void getCallCenterQuestion(final BaseApi<List<CallCenterQuestBean.QuestionType>> baseApi) {
        baseApi.setLoading(false);
        RequestParams paramBuilder = new RequestParams();
        // organCode and areaCode both come from CoreCity, so the FAQ list follows the current
        // city.
        paramBuilder.setPath("/CustomerCenter/questType/listFaq");
        paramBuilder.put("organCode", CoreCity.getCityOrgCode());
        paramBuilder.put("areaCode", CoreCity.getCityCode());
        new StringFetch().post(paramBuilder).execute(baseApi);
    }

    //更新用户信息
    public static void updateUserInfo(final UpdateUserInfoBean updateUserInfoBean, final BaseApi<Object> baseApi) {
        baseApi.setLoading(false);
        baseApi.encrypt(true);
        RequestParams paramBuilder = new RequestParams();
        paramBuilder.setPath("/UserCenterService/user/updateUser");
        // Writes imei and token into the caller's bean before converting it. Any values the caller
        // set there are overwritten, and the bean stays changed after the call.
        updateUserInfoBean.setImei(PhoneUtil.getIdentifier());
        // The token here comes from CoreUser.getToken, while most other methods read
        // UserInfoUtils.getUserToken.
        updateUserInfoBean.setToken(CoreUser.getToken());
        // Every field of the bean becomes a request parameter through GsonUtil's map conversion.
        paramBuilder.putAll(GsonUtil.getInstance().toHashMap(updateUserInfoBean));
        new StringFetch()
                .post(paramBuilder)
                .execute(baseApi);
    }

    //提交反馈意见
    public static void feedBack(final String feedbackComtent, final BaseApi<Object> baseApi) {
        baseApi.setLoading(false);
        baseApi.encrypt(true);
        RequestParams paramBuilder = new RequestParams();
        paramBuilder.setPath("/CustomerCenter/feedback/saveFeedback");
        // feedbackAccount is filled with the stored user id, and the content is sent as typed.
        paramBuilder.put("feedbackAccount", UserInfoUtils.getUserID());
        paramBuilder.put("feedbackContent", feedbackComtent);
        paramBuilder.put("feedbackOrganCode", CoreCity.getCityOrgCode());
        new StringFetch()
                .post(paramBuilder)
                .execute(baseApi);
    }

    //校验token
    public static void verificationToken(final BaseApi<String> baseApi) {
        baseApi.setLoading(false);
        baseApi.encrypt(true);
        RequestParams paramBuilder = new RequestParams();
        paramBuilder.setPath("/UserCenterService/user/checkToken");
        // This endpoint uses the lowercase key "username", as does pushClickRecord. Other calls
        // use "userName".
        paramBuilder.put("username", UserInfoUtils.getUserID());
        paramBuilder.put("token", UserInfoUtils.getUserToken());
        paramBuilder.put("imei", PhoneUtil.getIdentifier());
        new StringFetch()
                .post(paramBuilder)
                .execute(baseApi);
    }

    //推送记录点击和阅读
    public static void pushClickRecord(final String pushInfoId, final BaseApi<Object> baseApi) {
        baseApi.setLoading(false);
        baseApi.encrypt(true);
        RequestParams paramBuilder = new RequestParams();
        paramBuilder.setPath("/MessageCenterService/record/pushClick");
        paramBuilder.put("pushInfoId", pushInfoId);
        // The user is identified by CoreUser.getUserName, not by the id the other calls use.
        paramBuilder.put("username", CoreUser.getUserName());
        paramBuilder.put("organCode", CoreCity.getCityOrgCode());
        new StringFetch()
                .post(paramBuilder)
                .execute(baseApi);
    }

    //刷新token
    public static void refreshToken(final BaseApi<RefreshTokenBean.DataBean> baseApi) {
        baseApi.setLoading(false);
        RequestParams paramBuilder = new RequestParams();
        paramBuilder.setPath("/UserCenterService/user/checkAndRefreshToken");
        paramBuilder.put("userName", UserInfoUtils.getUserID());
        // Reads the password saved under AccountConstant.SPPASSWORD, defaulting to "" when nothing
        // is stored.
        String password = AppSpUtils.getInstance().getString(BaseApplication.getContext(), AccountConstant.SPPASSWORD, "");
        // Decrypts the saved value with AESUtil and LoginActivity.key, then hashes it with
        // DataUtil.md5ToUpperCase rather than MD5.MD5. It therefore depends on the password having
        // been saved encrypted under that key.
        paramBuilder.put("password", DataUtil.md5ToUpperCase(AESUtil.decrypt(LoginActivity.key, password)));
        paramBuilder.put("token", UserInfoUtils.getUserToken());
        paramBuilder.put("userId", CoreUser.getUserId());
        new StringFetch()
                .post(paramBuilder)
                .execute(baseApi);
    }

    //获取系统公告
    public static void getAnnouncement(final BaseApi<AnnouncementBean.Result> baseApi) {
        baseApi.setLoading(false);
        // Suppresses toasts for this request. mobileType is fixed at "0" and ownerCity is the
        // current city code.
        baseApi.silenceToast(true);
        RequestParams paramBuilder = new RequestParams();
        paramBuilder.setPath("/ApplicationCenterService/app/findNotices");
        paramBuilder.put("orgCode", CoreCity.getCityOrgCode());
        paramBuilder.put("mobileType", "0");
        paramBuilder.put("ownerCity", CoreCity.getCityCode());
        new StringFetch()
                .post(paramBuilder)
                .execute(baseApi);
    }

    //查询是否是超级量化特权账户
    public static void isSuperMember(final BaseApi<SuperMemberBean> baseApi) {
        baseApi.setLoading(false);
        // Business-error toasts are off here, while userUnregister and queryIfOweInDebt turn them
        // on.
        baseApi.showBusinessErrToast(false);
        RequestParams paramBuilder = new RequestParams();
        paramBuilder.setPath("/AccountCenterService/superInfo/queryIsSuperMemberByUserId");
        paramBuilder.put("userId", CoreUser.getUserId());
        new StringFetch()
                .post(paramBuilder)
                .execute(baseApi);
    }


    //用户注销
    public static void userUnregister(final BaseApi<Object> baseApi){
        // Shows a loading text while the account is being deregistered. Only the stored userId
        // identifies the account.
        baseApi.setLoading(true);
        baseApi.setLoadingText("注销中...");
        baseApi.showBusinessErrToast(true);
        RequestParams paramBuilder = new RequestParams();
        paramBuilder.setPath("/UserCenterService/user/logOff");
        paramBuilder.put("userId", CoreUser.getUserId());
        new StringFetch()
                .post(paramBuilder)
                .execute(baseApi);
    }


    //查询是否欠费
    public static void queryIfOweInDebt(final BaseApi<OweInDebtBean> baseApi) {
        baseApi.setLoading(true);
        baseApi.showBusinessErrToast(true);
        RequestParams paramBuilder = new RequestParams();
        // Asks the findCloudCard endpoint about debt with the stored userId alone, with loading
        // and business-error toasts both on.
        paramBuilder.setPath("/UserCenterService/user/findCloudCard");
        paramBuilder.put("userId", CoreUser.getUserId());
        new StringFetch()
                .post(paramBuilder)
                .execute(baseApi);
    }
}
