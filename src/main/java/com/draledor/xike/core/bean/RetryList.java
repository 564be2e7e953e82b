package com.draledor.xike.core.bean;

import java.util.List;

/**
 * Retry record of a failed card operation (JSON with a retries list), shown by RetryPopUtils.
 */
public class RetryList {
    private List<Retry> retries;

    public List<Retry> getRetries() {
        return retries;
    }

    /**
     * One attempt: what was tried (describle) and when (time).
     */
    public static class Retry {
        private String describle;
        private String time;

        public String getDescrible() {
            return describle;
        }

        public String getTime() {
            return time;
        }
    }
}
