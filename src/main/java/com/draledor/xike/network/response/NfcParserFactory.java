/*
 * Supplies a parser only for requests whose parameter type is exactly NfcFetch. That parser passes
 * non-empty response text to ProtoUtil.getDecipher and turns null or empty text into an empty
 * string.
 */
package com.draledor.xike.network.response;

import android.text.TextUtils;

import com.draledor.xike.core.utils.ProtoUtil;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.parser.base.ParserAdapter;
import com.draledor.xike.network.request.NfcFetch;

public class NfcParserFactory extends ParserAdapter.Factory {

    @Override
    public <T> ParserAdapter<T> get(BaseApi<T> api) {
        // Because this test uses equals, a subclass of NfcFetch gets null here, unlike the
        // isAssignableFrom test in CloudCardParserFactory.
        if(NfcFetch.class.equals(api.getRequestParams().getType())){
            return new NfcParser<>();
        }else {
            return null;
        }
    }

    public static class NfcParser<T> extends  ParserAdapter<T>{


        @Override
        public Class getResultType() {
            return null;
        }

        @Override
        public String convertResponse(String responseStr) {

            if(!TextUtils.isEmpty(responseStr)){
                return ProtoUtil.getDecipher(responseStr);
            }else {
                return "";
            }
        }
    }
}
