/*
 * Sends the message-center requests: listing history by type and page, marking a message read,
 * deleting a message, pushing a fixed message, and reading per-group read state. Each method fills
 * a RequestParams with a service path plus user and token fields and posts it through a new
 * StringFetch, which delivers the result to the given BaseApi. The read, delete and group-state
 * calls switch the api to encrypted mode before building params.
 */
package com.draledor.user.msgcenter;

import com.draledor.user.msgcenter.bean.MsgBean;
import com.draledor.user.msgcenter.bean.MsgGroupReadState;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.http.HttpRequest;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.StringFetch;
import com.draledor.xike.newcore.config.CoreApp;
import com.draledor.xike.newcore.datapersist.CoreUser;

import java.util.List;

public class MsgCenterHttpRequest extends HttpRequest {

    /**
     * 获取历史消息
     * @param type
     * @param pageNo
     */
    public static void getHistoryMsgs(String type, int pageNo, BaseApi<List<MsgBean>> api) {
        RequestParams params = new RequestParams();
        params.setPath("/MessageCenterService/message/list");
        params.put("apiVersion", "2.1");
        // History listing sends the 3DES-encrypted user name and never calls api.encrypt. The
        // other calls do the opposite: they send the plain name on an encrypted api.
        params.put("userName", CoreUser.getUserName3DesEncrypted());
        params.put("type", type);
        params.put("pageNo", pageNo);
        // The JPUSH_APP_ID build value is sent as orgCode here and in the group-state query.
        params.put("orgCode", CoreBuildConfig.JPUSH_APP_ID);
        params.put("token", UserInfoUtils.getUserToken());
        new StringFetch().post(params).execute(api);
    }

    /**
     * 修改消息状态
     * @param msgId
     * @param id
     */
    public static void updateMsgState(String msgId, String id, BaseApi<Object> api) {
        // Encryption is set on the api before the request is built; deleteMsgs repeats the same
        // step.
        api.encrypt(true);
        RequestParams params = new RequestParams();
        params.setPath("/MessageCenterService/message/msgRead");
        params.put("userName", CoreUser.getUserName());
        params.put("msgId", msgId);
        params.put("id", id);
        params.put("token", UserInfoUtils.getUserToken());
        new StringFetch().post(params).execute(api);
    }

    /**
     * 删除消息
     * @param msgId
     * @param id
     */
    public static void deleteMsgs(String msgId, String id, BaseApi<Object> api) {
        api.encrypt(true);
        RequestParams params = new RequestParams();
        params.setPath("/MessageCenterService/message/msgDel");
        params.put("userName", CoreUser.getUserName());
        params.put("msgId", msgId);
        params.put("id", id);
        params.put("token", UserInfoUtils.getUserToken());
        new StringFetch().post(params).execute(api);
    }


    /**
     * 消息推送
     */
    public static void pushMsgNew() {
        // Every field is fixed except the user name and app id. execute is called without an api,
        // so no caller sees the result.
        RequestParams params = new RequestParams();
        params.setPath("/MessageCenterService/message/pushMsgNew");
        params.put("userName", CoreUser.getUserName());
        params.put("title", "【充值成功提醒");
        params.put("content", "尊敬的用户您好，您充值100元，请查收...");
        params.put("msgType", Constants.MsgType_CustomerService);
        params.put("msgDetail", "www.baidu.com");
        params.put("urlType", "0");
        params.put("type", "3");
        params.put("platform_type", "0");
        params.put("oprCode", "操作账号");
        params.put("appid", CoreApp.appId);
        new StringFetch().post(params).execute();
    }

    /**
     * 客户消息分组信息
     */
    public static void queryMsgGroupReadState(BaseApi<List<MsgGroupReadState>> api){
        // No loading indicator is shown for this call, and caching is enabled.
        api.setLoading(false);
        api.setCache(true);
        api.encrypt(true);
        RequestParams params = new RequestParams();
        params.setPath("/MessageCenterService/message/getisHavReadInfo");
        params.put("userName", CoreUser.getUserName());
        params.put("token", UserInfoUtils.getUserToken());
        params.put("orgCode", CoreBuildConfig.JPUSH_APP_ID);
        new StringFetch().post(params).execute(api);
    }
}
