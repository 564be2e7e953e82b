/*
 * Lets a hosted payment page start payments and receive their outcome. Each trade method maps its
 * string arguments onto one PrineNoRouterMgr.prineNo call, parsing payType as an int, and each
 * callback passes the PayResultBean to returnH5PayResult, which calls the page's payesult
 * function. The trade methods differ in where the order number comes from (generated, given, or
 * generated only when empty) and in which argument fills which slot. Other entries report network
 * status and start WeChat contract signing, which sets a flag that the getter exposes.
 */
package com.draledor.xike.core.webview.interactjs;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.draledor.xike.buscard.mgr.CloudCardRouterMgr;
import com.draledor.xike.core.bean.ConfigMsg;
import com.draledor.xike.core.bean.pay.PayResultBean;
import com.draledor.xike.core.utils.AppSpUtils;
import com.draledor.xike.core.utils.CommUtils;
import com.draledor.xike.core.utils.MakeOrderNum;
import com.draledor.xike.core.utils.WebViewUtils;
import com.draledor.xike.pay.api.IPrineNoApi;
import com.draledor.xike.pay.mgr.PrineNoRouterMgr;

public class GztPayjs {


    private Context context;

    private WebView webView;
    /**
     * Stays false until page script calls wxSignContract. Nothing in this class resets it; only
     * the setter can clear it.
     */
    private boolean isWxSignContract=false;
    public void setWxSignContract(boolean wxSignContract) {
        isWxSignContract = wxSignContract;
    }

    public boolean isWxSignContract() {
        return isWxSignContract;
    }

    public GztPayjs(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * 做交易
     *
     * @param price             金额
     * @param customerId        商家号
     * @param athleteAccount    商家id
     * @param MerchandiseDetial 商品名称
     * @param Merchantdescrib   商品描述
     * @param payType           支付类型
     */

    @JavascriptInterface
    public void doTrade(String price, String customerId, String athleteAccount, final String MerchandiseDetial, String Merchantdescrib, String payType) {
        // The generated number is cut to its last 28 characters, so it must be at least 28 long or
        // substring throws StringIndexOutOfBoundsException.
        String orderNum = MakeOrderNum.makeOrderNum2("gzt");
        String OrderNumber = orderNum.substring(orderNum.length() - 28);

        // price fills both amount slots because this flow has no discount. payType must be a
        // decimal integer string or Integer.parseInt throws NumberFormatException before any
        // payment starts; the same holds for every trade method here.
        PrineNoRouterMgr.get().prineNo(context, athleteAccount, OrderNumber, price, price, "", "", false, "", Integer.parseInt(payType), customerId, Merchantdescrib,
                MerchandiseDetial, "", "", new IPrineNoApi.PrineNoCallBack<PayResultBean>() {
                    @Override
                    public void payResult(PayResultBean bean) {
                        returnH5PayResult(bean);

                    }
                });

    }

    /**
     * 优惠交易
     *
     * @param price                     实付金额
     * @param ordNumber                 订单号
     * @param merchandiseOrderNumber
     * @param accountNumber
     * @param fundingSources
     * @param paramsInfo
     * @param activityRows
     * @param activityRewordList
     * @param activityChannelReworkList
     * @param activityDepotList
     * @param extraInfo
     * @param payType
     */
    @JavascriptInterface
    public void preferentialTrade(String price, String ordNumber, String merchandiseOrderNumber, String accountNumber, String fundingSources, String paramsInfo, String activityRows, String activityRewordList, String activityChannelReworkList, String activityDepotList, String extraInfo, String payType) {
       // The only call here that passes true, with the activity and reward lists in the slots that
       // plain trades fill with price and empty strings. merchandiseOrderNumber, paramsInfo and
       // fundingSources take the customer, description and detail slots.
       PrineNoRouterMgr.get().prineNo(context, accountNumber, ordNumber, price, activityChannelReworkList, activityRewordList, activityRows, true, extraInfo, Integer.parseInt(payType), merchandiseOrderNumber, paramsInfo,
                fundingSources, "", "", new IPrineNoApi.PrineNoCallBack<PayResultBean>() {
                    @Override
                    public void payResult(PayResultBean bean) {
                        returnH5PayResult(bean);

                    }
                });
    }

    /**
     * 做交易
     *
     * @param price             金额
     * @param customerId        商家号
     * @param athleteAccount    商家id
     * @param MerchandiseDetial 商品名称
     * @param Merchantdescrib   商品描述
     * @param orderNum          订单号
     * @param payType           支付类型
     */

    @JavascriptInterface
    public void doTrade(String price, String customerId, String athleteAccount, final String MerchandiseDetial, String Merchantdescrib, String orderNum, String payType) {
        // The page-supplied order number is stored in the shared ConfigMsg singleton before
        // paying, so later readers of that singleton see the order from the most recent call.
        ConfigMsg.getInstance().setOrdNumber(orderNum);
        PrineNoRouterMgr.get().prineNo(context, athleteAccount, orderNum, price, price,  "", "", false, "", Integer.parseInt(payType), customerId, Merchantdescrib,
                MerchandiseDetial, "", "", new IPrineNoApi.PrineNoCallBack<PayResultBean>() {
                    @Override
                    public void payResult(PayResultBean bean) {
                        returnH5PayResult(bean);

                    }
                });
    }

    @JavascriptInterface
    public void HtmlcallJava(String price, String orderNum, String customerId, String MerchandiseDetial, String Merchantdescrib, String payType) {
        // The account comes from the saved "userId" preference, not from the page. If nothing is
        // stored, an empty string is sent.
        String athleteAccount = AppSpUtils.getInstance().getString(context,"userId","");
        PrineNoRouterMgr.get().prineNo(context, athleteAccount, orderNum, price, price, "", "", false, "", Integer.parseInt(payType), customerId, Merchantdescrib,
                MerchandiseDetial, "", "", new IPrineNoApi.PrineNoCallBack<PayResultBean>() {
                    @Override
                    public void payResult(PayResultBean bean) {
                        returnH5PayResult(bean);

                    }
                });
    }

    /**
     * 返回监听网络
     *
     * @return
     */
    @JavascriptInterface
    public String isNetwork() {
        // Returns "00" when CommUtils reports a usable network and "01" otherwise, so the page
        // compares strings rather than booleans.
        return CommUtils.isNetworkAvailable(context) ? "00" : "01";
    }

    /**
     * 做交易
     *
     * @param price             金额
     * @param customerId        商家号
     * @param athleteAccount    商家id
     * @param MerchandiseDetial 商品名称
     * @param Merchantdescrib   商品描述
     * @param orderNum          订单号
     * @param payType           支付类型
     */
    @JavascriptInterface
    public void otherPay(String price, String customerId, String athleteAccount, final String MerchandiseDetial, String Merchantdescrib, String orderNum, String payType) {
        PrineNoRouterMgr.get().prineNo(context, athleteAccount, orderNum, price, price,  "", "", false, "", Integer.parseInt(payType), customerId, Merchantdescrib,
                MerchandiseDetial, "", "", new IPrineNoApi.PrineNoCallBack<PayResultBean>() {
                    @Override
                    public void payResult(PayResultBean bean) {
                        returnH5PayResult(bean);

                    }
                });
    }

    /**
     * 商城支付 带 ControlParameter，订单号为空时自动生成
     *
     * @param price
     * @param customerId
     * @param athleteAccount
     * @param MerchandiseDetial
     * @param Merchantdescrib
     * @param orderNum
     * @param payType
     * @param ControlParameter
     */
    @JavascriptInterface
    public void llMallPay(String price, String customerId, String athleteAccount, final String MerchandiseDetial, String Merchantdescrib, String orderNum, String payType,String ControlParameter) {
        // A null or empty order number is replaced by one from the pay module's MakeOrderNum with
        // an "LLMall" prefix; a non-empty one is passed through unchanged.
        if (TextUtils.isEmpty(orderNum)) {
            orderNum = com.draledor.pay.util.MakeOrderNum.makeOrderNum("LLMall");
        }
        // Same mapping as otherPay, except that ControlParameter goes into the last string slot,
        // which the other trade methods leave as "".
        PrineNoRouterMgr.get().prineNo(context, athleteAccount, orderNum, price, price, "", "", false, "", Integer.parseInt(payType),
                customerId, Merchantdescrib, MerchandiseDetial, "", ControlParameter, new IPrineNoApi.PrineNoCallBack<PayResultBean>() {

            @Override
            public void payResult(PayResultBean bean) {
                returnH5PayResult(bean);
            }
        });
    }



    /**
     * 支付接口回调 将数据返回给h5 页面
     *
     * @param bean
     */

    private void returnH5PayResult(PayResultBean bean) {
        // Unpacks the bean and calls the page's payesult function with five arguments in this
        // order: deal info, pay code, pay type, message, order id. Reordering them changes what
        // the page receives.
        String payStatus = bean.getPayCode();
        String deatiInfo = bean.getDealInfoString();
        String payType = bean.getPayType();
        String msg = bean.getPayMessage();
        String OderId=bean.getOderId();

        WebViewUtils.invokeParamFourParms(webView, "payesult", deatiInfo, payStatus, payType, msg,OderId);
    }


    /**
     * 将支付状态返回给h5  页面
     *
     * @param status
     * @param msg
     */
    private void returnH5PayResult(String status, String msg) {
        //支付状态码：0:支付失败 1:取消支付 2:支付成功；
        if (status.equals("2")) {
            // Status "2" sends "success", while "0" and "1" both send "error". Any other value
            // sends nothing, and a null status throws NullPointerException.
            WebViewUtils.invokeParamTwoParms(webView, "getPushMsg", "success", msg);
        } else if (status.equals("0")) {
            WebViewUtils.invokeParamTwoParms(webView, "getPushMsg", "error", msg);
        } else if (status.equals("1")) {
            WebViewUtils.invokeParamTwoParms(webView, "getPushMsg", "error", msg);
        }


    }

    @JavascriptInterface
    public void wxSignContract(String userId, String contractNumber , String certName, String certId, String telPhone) {
        // The flag is set before the signing request starts, so it reads true even if signing
        // later fails. telPhone is received from the page but not forwarded.
        isWxSignContract=true;
        CloudCardRouterMgr.get().wxSignContract(userId,contractNumber , certName, certId);
    }
    /**
     * 单次充值
     * @param price
     * @param orderNum
     * @param customerId
     * @param MerchandiseDetial
     * @param Merchantdescrib
     * @param payType
     * @param athleteAccount
     */
    @JavascriptInterface
    public void singleTicketPay(String price, String orderNum, String customerId, String MerchandiseDetial, String Merchantdescrib, String payType, String athleteAccount) {



        // The stored "userId" preference fills the account slot. The page's athleteAccount
        // argument goes into the fourteenth slot, which the other trade methods leave empty.
        String userId=AppSpUtils.getInstance().getString(context,"userId","");

        PrineNoRouterMgr.get()
                .prineNo(context,
                        userId,
                        orderNum, price,
                        price, "",
                        "",
                        false,
                        "",
                        Integer.parseInt(payType),
                        customerId, Merchantdescrib, MerchandiseDetial, athleteAccount, "", new IPrineNoApi.PrineNoCallBack<PayResultBean>() {
                    @Override
                    public void payResult(PayResultBean bean) {
                        returnH5PayResult(bean);

                    }
                });
    }


}
