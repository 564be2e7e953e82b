/*
 * Abstract callback that turns an HttpResponse of type T into a ParserAdapter.
 */
package com.draledor.xike.network.listener;

import com.draledor.xike.network.adapter.HttpResponse;
import com.draledor.xike.network.parser.base.ParserAdapter;

public abstract class HttpParserCallback<T> {

    public abstract ParserAdapter onParser(HttpResponse<T> response);

}
