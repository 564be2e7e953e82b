/*
 * Holder for one element app's type, status, upgrade flag and ID, each a string code described
 * beside its field.
 */
package com.dalsanex.gztong.cpf;

public class ElementAppInfo {

    private String AppType;  //应用类型 1-公交卡应用 2-银行卡应用 3-金融类应用 4-中间件应用  5-其他应用
    private String AppStatus;  //应用状态 0-未安装 1-已经锁定 2-已经安装
    private String UpgradeSign;  //应用是否可以升级 0-没有升级 1-支持升级
    private String ApplyID;  //应用ID 比如 100 电子钱包 110 中间件电子卡 111 银联电子卡等各类卡ID

    /**
     * Leaves every field null until its setter runs.
     */
    public  ElementAppInfo(){

    }
    /**
     * Arguments go in field order: type, status, upgrade flag, ID. All four are strings, so
     * swapped arguments still compile and are not caught.
     */
    public ElementAppInfo(String AppType ,String AppStatus ,  String UpgradeSign , String ApplyID){

        this.AppType=AppType;
        this.AppStatus=AppStatus;
        this.UpgradeSign=UpgradeSign;
        this.ApplyID=ApplyID;
    }

    public String getAppType() {
        return AppType;
    }

    public void setAppType(String appType) {
        // The capitalized field name differs from the parameter, so no this qualifier is needed.
        AppType = appType;
    }

    public String getAppStatus() {
        return AppStatus;
    }

    public void setAppStatus(String appStatus) {
        AppStatus = appStatus;
    }

    public String getUpgradeSign() {
        return UpgradeSign;
    }

    public void setUpgradeSign(String upgradeSign) {
        UpgradeSign = upgradeSign;
    }

    public String getApplyID() {
        return ApplyID;
    }

    public void setApplyID(String applyID) {
        ApplyID = applyID;
    }
}
