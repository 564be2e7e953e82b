/*
 * Wraps the branch query answer: the status fields come from BaseResultBean, and each branch is a
 * CardListBean holding its display name and CNAPS code.
 */
package com.draledor.user.wallet.bean;

import com.draledor.xike.core.base.BaseResultBean;

/**
 * <pre>
 *     desc   : 支行 (/pay-center/lianlian/querynCapscode): branch name and its CNAPS code
 * </pre>
 */
public class SubBranchBean extends BaseResultBean {

    public static class DataBean {

        /**
         * One branch; unlike the other getters-only beans, it has setters, so code can fill or
         * change it.
         */
        public static class CardListBean {
            private String brabank_name;
            private String cnaps_code;

            public String getBrabank_name() {
                return brabank_name;
            }

            public void setBrabank_name(String brabank_name) {
                this.brabank_name = brabank_name;
            }

            public String getCnaps_code() {
                return cnaps_code;
            }

            public void setCnaps_code(String cnaps_code) {
                this.cnaps_code = cnaps_code;
            }
        }
    }
}
