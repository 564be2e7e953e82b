package com.draledor.xike.newcore.utils;

import android.content.Context;

import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.newcore.utils.toast.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens WeChat through its open SDK (app id CoreBuildConfig.WX_APP_ID): a mini program, or the
 * withholding-contract page whose URL the server returns.
 */
public class WeChatApi {

    /**
     * @param id   the mini program's original id (gh_...)
     * @param path page path inside the mini program; empty opens its home page
     */
    public static void openMiniPro(Context context, String id, String path) {
        IWXAPI api = installedApi(context);
        if (api == null) {
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = id;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * Opens the contract signing URL in WeChat; the result comes back when the user returns to the app.
     */
    public static void wxSignContract(Context context, String signUrl) {
        IWXAPI api = installedApi(context);
        if (api == null) {
            return;
        }
        OpenWebview.Req req = new OpenWebview.Req();
        req.url = signUrl;
        api.sendReq(req);
    }

    /** The API, or null (after telling the user) when WeChat is not installed. */
    private static IWXAPI installedApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, CoreBuildConfig.WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("您还未安装微信客户端");
            return null;
        }
        return api;
    }
}
