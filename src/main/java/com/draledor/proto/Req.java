/*
 * Models a request made of a header and a data string, which can be encrypted in place, serialized
 * to JSON and posted to the configured server. enData builds its key from the header's salt,
 * handshake and imei, so head must be set before it is called. sendPost serializes the whole
 * object, posts it to the base URL plus UrlUtil.oneUrl, and wraps the response body in a Resp,
 * returning null when the JSON, the base URL or the body is empty.
 */
package com.draledor.proto;

import android.text.TextUtils;

import com.draledor.util.UrlUtil;
import com.draledor.xike.core.hce.ProtectKeyEntity;
import com.draledor.xike.core.hce.SessionKeyEnum;
import com.draledor.xike.core.hce.WalletAlg;
import com.draledor.xike.core.http.HttpRequest;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.StringUtils;
import com.draledor.xike.newcore.constant.CardConfig;

import okhttp3.Response;

public class Req {

    protected Header head;

    protected String data;

    public Header getHead() {
        return head;
    }

    public void setHead(Header head) {
        this.head = head;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Returns false for empty input or an empty encrypted result, leaving data unchanged in both
     * cases; true means data now holds the ciphertext.
     */
    public boolean enData(String dataStr) {

        if (StringUtils.isEmpty(dataStr)) {
            return false;
        }
        WalletAlg walletAlg = new WalletAlg();
        //加密用主密钥
        ProtectKeyEntity protectKey = new ProtectKeyEntity(1,
                this.head.getSalt(), this.head.getHandshake(), this.head.getImei());
        String encryptedData = walletAlg.EnData(protectKey, SessionKeyEnum.SESSION_DATA_KEY_E, dataStr);
        if (!StringUtils.isEmpty(encryptedData)) {
            this.data = encryptedData;
            return true;
        } else {
            return false;
        }
    }


    public String toJsonStr() {
        String reqJson = GsonTransUtils.transToJsonStr(this);
        return reqJson;
    }

    /**
     * Re-read from CardConfig on every sendPost call, so a changed configuration takes effect on
     * the next request.
     */
    volatile String baseUrl;

    public Resp sendPost() {
        String requestStr = this.toJsonStr();
        if (StringUtils.isEmpty(requestStr)) {
            LogUtil.d("Req::sendPost请求数据为空 ");
            return null;
        }
        LogUtil.d("Req::sendPost requestStr" + requestStr);

        baseUrl =CardConfig.getInstance().getBaseUrl();

        if(TextUtils.isEmpty(baseUrl)){
            return null;
        }

        String base_url = baseUrl+UrlUtil.oneUrl;

        String resultStr = "";

        Response response = HttpRequest.postRequest(base_url, requestStr);

        // A null response or a failed body read lands in the catch, leaving resultStr empty so the
        // method returns null below.
        try {
            resultStr = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("Req::sendPostresultStr: "+ resultStr);
        LogUtil.d("Req::sendPostbaseUrl url1: "+ UrlUtil.oneUrl);
        LogUtil.d("Req::sendPostbaseUrl url: "+ base_url);

        if (TextUtils.isEmpty(resultStr)) {
            LogUtil.d("Req::sendPost请求结果为空");
            return null;
        } else {
            LogUtil.d("Req::sendPost"+ resultStr);
            return new Resp(resultStr);
        }
    }

    @Override
    public String toString() {
        return "Req{" +
                "head=" + head +
                ", data='" + data + '\'' +
                '}';
    }
}
