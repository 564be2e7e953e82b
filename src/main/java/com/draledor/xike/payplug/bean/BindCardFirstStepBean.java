package com.draledor.xike.payplug.bean;

/**
 * Response of /pay-center/cpcn/openQuickPayFirst. txSNBinding names the pending binding and is sent
 * back with the SMS code in openQuickPaySecond.
 */
public class BindCardFirstStepBean {

    public static class ResultsBean {

        private String txSNBinding;

        public String getTxSNBinding() {
            return txSNBinding;
        }
    }
}
