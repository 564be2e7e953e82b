// Stand-in for the CCB wallet entry SDK (com.ralmetra.entity): settings for the wallet's face
// check, kept for RALMETRA.configureExtendFuncParam.
package com.ralmetra.entity;

import android.app.Application;

public class ExtensionConfig {

    private Application application;
    private String faceSDK_appSecretS;
    private String faceSDK_chnlId;
    private String faceSDK_chnlTxnCd;
    private boolean faceSDK_isDeteExepInfo;
    private boolean faceSDK_isDetectFailReg;

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setFaceSDK_appSecretS(String faceSDK_appSecretS) {
        this.faceSDK_appSecretS = faceSDK_appSecretS;
    }

    public void setFaceSDK_chnlId(String faceSDK_chnlId) {
        this.faceSDK_chnlId = faceSDK_chnlId;
    }

    public void setFaceSDK_chnlTxnCd(String faceSDK_chnlTxnCd) {
        this.faceSDK_chnlTxnCd = faceSDK_chnlTxnCd;
    }

    public void setFaceSDK_isDeteExepInfo(boolean faceSDK_isDeteExepInfo) {
        this.faceSDK_isDeteExepInfo = faceSDK_isDeteExepInfo;
    }

    public void setFaceSDK_isDetectFailReg(boolean faceSDK_isDetectFailReg) {
        this.faceSDK_isDetectFailReg = faceSDK_isDetectFailReg;
    }

    @Override
    public String toString() {
        return "ExtensionConfig{chnlId=" + faceSDK_chnlId + ", chnlTxnCd=" + faceSDK_chnlTxnCd
                + ", deteExepInfo=" + faceSDK_isDeteExepInfo + ", detectFailReg=" + faceSDK_isDetectFailReg
                + ", secret set=" + (faceSDK_appSecretS != null) + ", application set=" + (application != null) + "}";
    }
}
