/*
 * A two-level result with result_code at the top and a VerifyYmfDetailResult in result_des. The
 * detail carries pay code, seller number, seller nature, status and message, all as plain strings
 * filled through setters. Both classes override toString to give readable text for logging or
 * debugging.
 */
package com.dalsanex.gztong.bean;

public class VerifyYmfResult {
    private String result_code; //返回码
    /**
     * May stay null until set; toString then prints "null" for it, because string concatenation
     * turns a null reference into that text.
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

    /**
     * The nested object adds its part through its own toString, so changes there show up here as
     * well.
     */
    @Override
    public String toString() {
        return "SplashScreen{" +
                "result_code='" + result_code + '\'' +
                ", result_des=" + result_des +
                '}';
    }

    /**
     * Declared static, so it can be created and filled without an enclosing VerifyYmfResult
     * instance.
     */
    public static class VerifyYmfDetailResult {
        private String paycode;  //聚合码
        private String sellernumber;  //商户号
        private String sellerNature;  //商户属性;0-自营;1-门店
        /**
         * status and msg have no codes defined anywhere in this class and are carried as given.
         */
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
            return "ResultDesEntity{" +
                    "sellernumber='" + sellernumber + '\'' +
                    ", sellerNature='" + sellerNature + '\'' +
                    ", status='" + status + '\'' +
                    ", msg='" + msg + '\'' +
                    '}';
        }
    }

}
