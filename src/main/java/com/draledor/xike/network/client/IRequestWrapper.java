package com.draledor.xike.network.client;

import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.parser.base.ParserAdapter;

/**
 * <p>Description:得到真实的请求链接</p>
 */
public interface IRequestWrapper {
    //1.连接地址
    String hostUrl();
    //2.请求修饰
    void paramsWrapper(RequestParams requestParams);
    //3.添加返回数据
    ParserAdapter responseParser();
    //4.baseapi增加一个包装
    void baseApiWrapper(BaseApi baseApi);
}
