// Stand-in for the Alibaba Cloud OSS Android SDK (com.aliyun.dpa:oss-android-sdk), which no registry here serves: the
// server's refusal: its HTTP status, its answer, the request id and the host.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    private final int statusCode;
    private final String rawMessage;
    private final String requestId;
    private final String hostId;

    public ServiceException(int statusCode, String rawMessage, String requestId, String hostId) {
        super(rawMessage);
        this.statusCode = statusCode;
        this.rawMessage = rawMessage;
        this.requestId = requestId;
        this.hostId = hostId;
    }

    public String getErrorCode() {
        return String.valueOf(statusCode);
    }

    public String getRequestId() {
        return String.valueOf(requestId);
    }

    public String getHostId() {
        return String.valueOf(hostId);
    }

    public String getRawMessage() {
        return rawMessage;
    }
}
