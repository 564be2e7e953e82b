// Stand-in for the Alibaba Cloud OSS Android SDK (com.aliyun.dpa:oss-android-sdk), which no registry here serves: STS
// credentials: the access key id and secret and the security token that the app's stsToken call got.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSStsTokenCredentialProvider implements OSSCredentialProvider {
    public final String accessKeyId;
    public final String secretKey;
    public final String token;

    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKey, String token) {
        this.accessKeyId = accessKeyId;
        this.secretKey = secretKey;
        this.token = token;
    }
}
