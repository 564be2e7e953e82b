/*
 * Matches requests whose parameter type is exactly SpecialCardFetch. The parser it gives names
 * SpecialCardResult as its result class but never converts, returning null from convertResponse
 * for every response, encrypted or not.
 */
package com.draledor.xike.network.response.factory;

import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.parser.base.ParserAdapter;
import com.draledor.xike.network.request.SpecialCardFetch;
import com.draledor.xike.network.response.entity.SpecialCardResult;

public class SpecialCardParserFactory extends ParserAdapter.Factory {

    @Override
    public <T> ParserAdapter<T> get(BaseApi<T> api) {
        // A subclass of SpecialCardFetch fails this equals test.
        if(SpecialCardFetch.class.equals(api.getRequestParams().getType())){
            return new SpecialCardParser<>();
        }else {
            return null;
        }


    }

    public static class SpecialCardParser<T> extends ParserAdapter<T>{


        @Override
        public Class getResultType() {
            return SpecialCardResult.class;
        }

        @Override
        public String convertResponse(String responseStr) {
            return null;
        }
    }
}
