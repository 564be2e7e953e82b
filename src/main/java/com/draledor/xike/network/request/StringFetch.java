/*
 * Builds the POST body for the main API host. After BaseFetch prepares the parameters, subclasses
 * add theirs, and the parameter map becomes JSON, encrypted when the BaseApi asks for it. That
 * data is wrapped with the method and a signature in a RequestBean sent as a JSON string.
 */
package com.draledor.xike.network.request;

import com.draledor.xike.core.bean.RequestBean;
import com.draledor.xike.core.constant.BaseConstant;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.core.utils.DataUtil;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.base.BaseFetch;
import com.draledor.xike.network.util.DesUtil;
import com.draledor.xike.network.util.MD5Util;
import com.draledor.xike.network.util.gson.HttpGsonUtil;

/**
 * desc 密文传输 json中包含sign和method，具体格式可见RequestBean
 */
public class StringFetch extends BaseFetch {

    @Override
    public String hostUrl() {
        return UrlSum.MAIN;
    }

    @Override
    public void paramsWrapper(RequestParams params) {
        super.paramsWrapper(params);
        // Must run before serialization, or subclass parameters would be missing from the signed
        // body.
        addStringParams(params); //统一添加参数类型
        if (baseApi.isEncrypted()) {
            paramsEncrypt(params);//密文参数加密
        } else {
            String json = HttpGsonUtil.getInstance().toJson(params.getUrlParams());
            params.postString(getPostString(params.getMethod(), json));//非加密参数
        }
    }

    /**
     * 参数加密
     *
     * @param params 参数
     */
    private void paramsEncrypt(RequestParams params) {
        String json = HttpGsonUtil.getInstance().toJson(params.getUrlParams());//转化成json
        try {
            // The 3DES key is MD5Util.MD5Encode of UrlSum.getKey().
            String encrypted = DesUtil.des3EncodeCBC(MD5Util.MD5Encode(UrlSum.getKey()), json);//des加密
            params.postString(getPostString(params.getMethod(), encrypted));
        } catch (Exception e) {
            e.printStackTrace();
            params.postString(getPostString(params.getMethod(), json));//出现异常，用非加密参数
        }
    }


    /**
     * Signs exactly the data string that is sent, encrypted or not: the uppercase MD5 of data
     * followed by the uppercase MD5 of the secret key. apiVersion is set only for encrypted
     * BaseApis.
     */
    public String getPostString(String method, String data) {
        RequestBean requestBean = new RequestBean();
        String sign = DataUtil.md5ToUpperCase(data + DataUtil.md5ToUpperCase(BaseConstant.Companion.getSECRET_KEY()));
        requestBean.setMethod(method);
        requestBean.setData(data);
        requestBean.setSign(sign);
        if (baseApi.isEncrypted()) {
            requestBean.setApiVersion("2.1");//密钥加密用2.1
        }
        return HttpGsonUtil.getInstance().toJson(requestBean);
    }

    /**
     * Subclass hook; it runs before serialization, so anything added here is included in the
     * signed body.
     */
    public void addStringParams(RequestParams params) {
    }


}
