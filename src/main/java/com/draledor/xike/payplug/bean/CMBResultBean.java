/*
 * Holds a response with public code and msg plus a nested results object carrying payUrl and
 * jsonRequestData.
 */
package com.draledor.xike.payplug.bean;

public class CMBResultBean {

    /**
     * code : 000000
     * msg : 成功
     * results : {"payUrl":"...","jsonRequestData":"xxxxxxxxxxxx"}
     */

    public String code;
    public String msg;
    public ResultsBean results;

    /**
     * Not static, so each ResultsBean must be created through an enclosing CMBResultBean instance.
     */
    public class ResultsBean {
        /**
         * payUrl : ...
         * jsonRequestData : xxxxxxxxxxxx
         */

        public String payUrl;
        public String jsonRequestData;

    }
}
