/*
 * Holds a verification response: a result code plus a nested detail object carrying pay code,
 * seller number, seller nature, status and message, each kept as a string with plain getters and
 * setters.
 */
package com.draledor.home.bean;

public class VerifyYmfResult {
    /**
     * result_code : 0
     * result_des : {"paycode":"myygtest","status":"0","sellernumber":"myygtest","sellerNature":"C1","msg":"校验接口成功"}
     */

    private String result_code;
    /**
     * Despite the description-style name, this field holds a structured object, parsed from the
     * JSON object shown in the sample above.
     */
    private VerifyYmfDetailResult result_des;

    public String getResult_code() {
        return result_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public VerifyYmfDetailResult getResult_des() {
        return result_des;
    }

    public void setResult_des(VerifyYmfDetailResult result_des) {
        this.result_des = result_des;
    }

    @Override
    public String toString() {
        return "SplashScreen{" +
                "result_code='" + result_code + '\'' +
                ", result_des=" + result_des +
                '}';
    }

    /**
     * Detail part of the response; status and sellerNature are strings, as in the sample where
     * status is "0" and sellerNature is "C1".
     */
    public static class VerifyYmfDetailResult {
        /**
         * paycode : myygtest
         * status : 0
         * sellernumber : myygtest
         * sellerNature : C1
         * msg : 校验接口成功
         */

        private String paycode;
        private String sellernumber;
        private String sellerNature;
        private String status;
        private String msg;


        public String getPaycode() {
            return paycode;
        }

        public void setPaycode(String paycode) {
            this.paycode = paycode;
        }

        public String getSellernumber() {
            return sellernumber;
        }

        public void setSellernumber(String sellernumber) {
            this.sellernumber = sellernumber;
        }

        public String getSellerNature() {
            return sellerNature;
        }

        public void setSellerNature(String sellerNature) {
            this.sellerNature = sellerNature;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        @Override
        public String toString() {
            // The text covers seller number, seller nature, status and message; paycode is not
            // included.
            return "ResultDesEntity{" +
                    "sellernumber='" + sellernumber + '\'' +
                    ", sellerNature='" + sellerNature + '\'' +
                    ", status='" + status + '\'' +
                    ", msg='" + msg + '\'' +
                    '}';
        }
    }
}
