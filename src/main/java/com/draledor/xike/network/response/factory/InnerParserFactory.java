/*
 * Matches requests whose parameter type is exactly ShopStreetFetch and gives them a
 * ShopDistrictParser backed by ShopResult. For encrypted APIs it decodes the string body with
 * DesUtil.des3DecodeCBC, keyed by the MD5 hash of UrlSum.getKey(). It parses the result into the
 * API's type, puts it back in body and serializes the ShopResult again. Unencrypted APIs, and a
 * body that is not a string, give null.
 */
package com.draledor.xike.network.response.factory;

import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.parser.base.ParserAdapter;
import com.draledor.xike.network.request.ShopStreetFetch;
import com.draledor.xike.network.response.entity.ShopResult;
import com.draledor.xike.network.util.DesUtil;
import com.draledor.xike.network.util.MD5Util;
import com.draledor.xike.newcore.utils.gson.GsonUtil;

public class InnerParserFactory extends ParserAdapter.Factory {

    @Override
    public <T> ParserAdapter<T> get(BaseApi<T> api) {
        if(ShopStreetFetch.class.equals(api.getRequestParams().getType())){
            return new ShopDistrictParser<>();
        }else {
            return null;
        }


    }

    public static class ShopDistrictParser<T> extends  ParserAdapter<T>{


        @Override
        public Class getResultType() {
            return ShopResult.class;
        }

        @Override
        public String convertResponse(String responseStr) {

                if(getBaseApi().isEncrypted()){
                    //解密
                    return decrypt(responseStr);
                }else {
                    return null;
                }
        }

        private String decrypt(String responseStr){

            try {

                // ShopResult keeps its payload in body, where the other envelopes use data or
                // jsonResult.
                ShopResult rsp = GsonUtil.getInstance().fromJson(responseStr, ShopResult.class);
                // An answer without an encrypted payload (an error carries none) is parsed as it came.
                if (rsp == null || !(rsp.body instanceof String)) {
                    return null;
                }
                String responseString=(String) rsp.body;
                String key = UrlSum.getKey();
                String keyhash = MD5Util.MD5Encode(key);
                // The key is fetched and hashed on every call, so a change in what UrlSum.getKey()
                // returns takes effect from the next response.
                String jsonResultString=DesUtil.des3DecodeCBC(keyhash,responseString);

                rsp.body=GsonUtil.getInstance().fromJson(jsonResultString,getType());

                responseStr = GsonUtil.getInstance().toJson(rsp);
                return responseStr;

            }catch (Exception e){
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
    }
}
