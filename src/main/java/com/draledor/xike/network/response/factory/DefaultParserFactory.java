/*
 * Gives a DefaultParser to any API, with no type test. For encrypted APIs the parser reads a
 * DefResult and decodes its string data with DesUtil.des3DecodeCBC, keyed by the MD5 hash of
 * UrlSum.getKey(). It then parses the plain text into the API's type and serializes the envelope
 * again. Unencrypted APIs and non-string data yield null.
 */
package com.draledor.xike.network.response.factory;

import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.parser.base.ParserAdapter;
import com.draledor.xike.network.response.entity.DefResult;
import com.draledor.xike.network.util.DesUtil;
import com.draledor.xike.network.util.MD5Util;
import com.draledor.xike.newcore.utils.gson.GsonUtil;

public class DefaultParserFactory extends ParserAdapter.Factory {

    @Override
    public <T> ParserAdapter<T> get(BaseApi<T> api) {
        // This get never returns null, so it accepts whatever API it is asked about.
        return new DefaultParser<>();
    }

    public static class DefaultParser<T> extends ParserAdapter<T>{


        @Override
        public Class getResultType() {
            return DefResult.class;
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

                DefResult rsp = GsonUtil.getInstance().fromJson(responseStr, DefResult.class);
                // An answer without an encrypted payload (an error carries none) is parsed as it came.
                if (rsp == null || !(rsp.data instanceof String)) {
                    return null;
                }
                String responseString=(String) rsp.data;
                String key = UrlSum.getKey();
                String keyhash = MD5Util.MD5Encode(key);
                String jsonResultString=DesUtil.des3DecodeCBC(keyhash,responseString);

                // For example, a payload string that decodes to {"id":1} ends up as data:{"id":1}
                // in the returned JSON.
                rsp.data=GsonUtil.getInstance().fromJson(jsonResultString,getType());

                responseStr = GsonUtil.getInstance().toJson(rsp);
                return responseStr;

            }catch (Exception e){
                e.printStackTrace();
                // Unlike the other parsers here, a failure surfaces as an IllegalStateException
                // with a message, still wrapping the cause.
                throw new IllegalStateException("Failed to decrypt response", e);
            }
        }
    }
}
