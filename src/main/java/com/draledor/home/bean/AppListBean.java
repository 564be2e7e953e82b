/*
 * Carries one app entry across Android components as a Parcelable. The entry holds ids, names,
 * icons, launch URLs and their parameters, a set of int fields, two long timestamps, a selection
 * flag and a corner mark. writeToParcel writes the fields in one fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR is the hook the platform uses to rebuild
 * instances. Outside the Parcel path, fields change only through their setters, and toString
 * prints most of them.
 */
package com.draledor.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppListBean implements Parcelable {
    /**
     * id comes first in the parcel, while modelId, though declared next to it, is the
     * second-to-last value written.
     */
    private int id;
    private String modelId;
    private String ccAppId;
    private String ccAppAdder;
    /**
     * ccAppAddtime and ccAppModtime are longs. They must stay paired with writeLong and readLong
     * at the same position, or every value read after them is taken from the wrong bytes.
     */
    private long ccAppAddtime;
    private int ccAppApplet;
    private int ccAppCarbon;
    private int ccAppCertificatestatus;
    private String ccAppChname;
    private int ccAppCodetype;
    private String ccAppDesc;
    private String ccAppIcon1;
    private String ccAppIcon2;
    private String ccAppIcon3;
    private String ccAppImg;
    private String ccAppIn;
    private String ccAppIosIn;
    private int ccAppIscard;
    private int ccAppIscomuse;
    private int ccAppIsdel;
    private int ccAppIsurlreq;
    private String ccAppModer;
    private long ccAppModtime;
    private String ccAppName;
    private int ccAppNfc;
    private int ccAppOrder;
    private String ccAppPackagename;
    private String ccAppReserve3;
    private String ccAppReserve4;
    private int ccAppScope;
    private int ccAppStatus;
    private String ccAppTypeid;
    private String ccAppUrl;
    private String ccAppUrlparams;
    private String ccAppVersion;
    private String ccAppTemplateConfig;
    /**
     * cornerMark is the last value written to and read from the parcel.
     */
    private String cornerMark; // 角标

    /**
     * Parceled as an int right after the select byte.
     */
    private int isViewWithoutLogin;//是否显示在未登录app列表

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Reads select, which is declared below these accessors and defaults to false.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * select goes through the parcel as a single byte: 1 for true and 0 for false.
     */
    private boolean select;//是否被选中

    /**
     * The accessors below only read or assign their field, with no null handling or validation.
     * Whatever is set here is exactly what writeToParcel sends.
     */
    public String getCcAppAdder() {
        return ccAppAdder;
    }

    public void setCcAppAdder(String ccAppAdder) {
        this.ccAppAdder = ccAppAdder;
    }

    public long getCcAppAddtime() {
        return ccAppAddtime;
    }

    public void setCcAppAddtime(long ccAppAddtime) {
        this.ccAppAddtime = ccAppAddtime;
    }

    public int getCcAppApplet() {
        return ccAppApplet;
    }

    public void setCcAppApplet(int ccAppApplet) {
        this.ccAppApplet = ccAppApplet;
    }

    public int getCcAppCarbon() {
        return ccAppCarbon;
    }

    public void setCcAppCarbon(int ccAppCarbon) {
        this.ccAppCarbon = ccAppCarbon;
    }

    public int getCcAppCertificatestatus() {
        return ccAppCertificatestatus;
    }

    public void setCcAppCertificatestatus(int ccAppCertificatestatus) {
        this.ccAppCertificatestatus = ccAppCertificatestatus;
    }

    public String getCcAppChname() {
        return ccAppChname;
    }

    public void setCcAppChname(String ccAppChname) {
        this.ccAppChname = ccAppChname;
    }

    public int getCcAppCodetype() {
        return ccAppCodetype;
    }

    public void setCcAppCodetype(int ccAppCodetype) {
        this.ccAppCodetype = ccAppCodetype;
    }

    public String getCcAppDesc() {
        return ccAppDesc;
    }

    public void setCcAppDesc(String ccAppDesc) {
        this.ccAppDesc = ccAppDesc;
    }

    public String getCcAppIcon1() {
        return ccAppIcon1;
    }

    public void setCcAppIcon1(String ccAppIcon1) {
        this.ccAppIcon1 = ccAppIcon1;
    }

    public String getCcAppIcon2() {
        return ccAppIcon2;
    }

    public void setCcAppIcon2(String ccAppIcon2) {
        this.ccAppIcon2 = ccAppIcon2;
    }

    public String getCcAppIcon3() {
        return ccAppIcon3;
    }

    public void setCcAppIcon3(String ccAppIcon3) {
        this.ccAppIcon3 = ccAppIcon3;
    }

    public String getCcAppId() {
        return ccAppId;
    }

    public void setCcAppId(String ccAppId) {
        this.ccAppId = ccAppId;
    }

    public String getCcAppImg() {
        return ccAppImg;
    }

    public void setCcAppImg(String ccAppImg) {
        this.ccAppImg = ccAppImg;
    }

    public String getCcAppIn() {
        return ccAppIn;
    }

    public void setCcAppIn(String ccAppIn) {
        this.ccAppIn = ccAppIn;
    }

    public String getCcAppIosIn() {
        return ccAppIosIn;
    }

    public void setCcAppIosIn(String ccAppIosIn) {
        this.ccAppIosIn = ccAppIosIn;
    }

    public int getCcAppIscard() {
        return ccAppIscard;
    }

    public void setCcAppIscard(int ccAppIscard) {
        this.ccAppIscard = ccAppIscard;
    }

    public int getCcAppIscomuse() {
        return ccAppIscomuse;
    }

    public void setCcAppIscomuse(int ccAppIscomuse) {
        this.ccAppIscomuse = ccAppIscomuse;
    }

    public int getCcAppIsdel() {
        return ccAppIsdel;
    }

    public void setCcAppIsdel(int ccAppIsdel) {
        this.ccAppIsdel = ccAppIsdel;
    }

    public int getCcAppIsurlreq() {
        return ccAppIsurlreq;
    }

    public void setCcAppIsurlreq(int ccAppIsurlreq) {
        this.ccAppIsurlreq = ccAppIsurlreq;
    }

    public String getCcAppModer() {
        return ccAppModer;
    }

    public void setCcAppModer(String ccAppModer) {
        this.ccAppModer = ccAppModer;
    }

    public long getCcAppModtime() {
        return ccAppModtime;
    }

    public void setCcAppModtime(long ccAppModtime) {
        this.ccAppModtime = ccAppModtime;
    }

    public String getCcAppName() {
        return ccAppName;
    }

    public void setCcAppName(String ccAppName) {
        this.ccAppName = ccAppName;
    }

    public int getCcAppNfc() {
        return ccAppNfc;
    }

    public void setCcAppNfc(int ccAppNfc) {
        this.ccAppNfc = ccAppNfc;
    }

    public int getCcAppOrder() {
        return ccAppOrder;
    }

    public void setCcAppOrder(int ccAppOrder) {
        this.ccAppOrder = ccAppOrder;
    }

    public String getCcAppPackagename() {
        return ccAppPackagename;
    }

    public void setCcAppPackagename(String ccAppPackagename) {
        this.ccAppPackagename = ccAppPackagename;
    }

    public String getCcAppReserve3() {
        return ccAppReserve3;
    }

    public void setCcAppReserve3(String ccAppReserve3) {
        this.ccAppReserve3 = ccAppReserve3;
    }

    public String getCcAppReserve4() {
        return ccAppReserve4;
    }

    public void setCcAppReserve4(String ccAppReserve4) {
        this.ccAppReserve4 = ccAppReserve4;
    }

    public int getCcAppScope() {
        return ccAppScope;
    }

    public void setCcAppScope(int ccAppScope) {
        this.ccAppScope = ccAppScope;
    }

    public int getCcAppStatus() {
        return ccAppStatus;
    }

    public void setCcAppStatus(int ccAppStatus) {
        this.ccAppStatus = ccAppStatus;
    }

    public String getCcAppTypeid() {
        return ccAppTypeid;
    }

    public void setCcAppTypeid(String ccAppTypeid) {
        this.ccAppTypeid = ccAppTypeid;
    }

    public String getCcAppUrl() {
        return ccAppUrl;
    }

    public void setCcAppUrl(String ccAppUrl) {
        this.ccAppUrl = ccAppUrl;
    }

    public String getCcAppUrlparams() {
        return ccAppUrlparams;
    }

    public void setCcAppUrlparams(String ccAppUrlparams) {
        this.ccAppUrlparams = ccAppUrlparams;
    }

    public String getCcAppVersion() {
        return ccAppVersion;
    }

    public void setCcAppVersion(String ccAppVersion) {
        this.ccAppVersion = ccAppVersion;
    }

    public String getCcAppTemplateConfig() {
        return ccAppTemplateConfig;
    }

    public void setCcAppTemplateConfig(String ccAppTemplateConfig) {
        this.ccAppTemplateConfig = ccAppTemplateConfig;
    }

    public int getIsViewWithoutLogin() {
        return isViewWithoutLogin;
    }

    public void setIsViewWithoutLogin(int isViewWithoutLogin) {
        this.isViewWithoutLogin = isViewWithoutLogin;
    }

    @Override
    public String toString() {
        // String fields print inside single quotes, and numbers and select print bare. For
        // example, a ccAppName of "Map" prints as ccAppName='Map', and a null name prints as
        // ccAppName='null' because concatenating null yields that text.
        return "AppListBean{" +
                "id=" + id +
                ", modelId='" + modelId + '\'' +
                ", ccAppId='" + ccAppId + '\'' +
                ", ccAppAdder='" + ccAppAdder + '\'' +
                ", ccAppAddtime=" + ccAppAddtime +
                ", ccAppApplet=" + ccAppApplet +
                ", ccAppCarbon=" + ccAppCarbon +
                ", ccAppCertificatestatus=" + ccAppCertificatestatus +
                ", ccAppChname='" + ccAppChname + '\'' +
                ", ccAppCodetype=" + ccAppCodetype +
                ", ccAppDesc='" + ccAppDesc + '\'' +
                ", ccAppIcon1='" + ccAppIcon1 + '\'' +
                ", ccAppIcon2='" + ccAppIcon2 + '\'' +
                ", ccAppIcon3='" + ccAppIcon3 + '\'' +
                ", ccAppImg='" + ccAppImg + '\'' +
                ", ccAppIn='" + ccAppIn + '\'' +
                ", ccAppIosIn='" + ccAppIosIn + '\'' +
                ", ccAppIscard=" + ccAppIscard +
                ", ccAppIscomuse=" + ccAppIscomuse +
                ", ccAppIsdel=" + ccAppIsdel +
                ", ccAppIsurlreq=" + ccAppIsurlreq +
                ", ccAppModer='" + ccAppModer + '\'' +
                ", ccAppModtime=" + ccAppModtime +
                ", ccAppName='" + ccAppName + '\'' +
                ", ccAppNfc=" + ccAppNfc +
                ", ccAppOrder=" + ccAppOrder +
                ", ccAppPackagename='" + ccAppPackagename + '\'' +
                ", ccAppReserve3='" + ccAppReserve3 + '\'' +
                ", ccAppReserve4='" + ccAppReserve4 + '\'' +
                ", ccAppScope=" + ccAppScope +
                ", ccAppStatus=" + ccAppStatus +
                ", ccAppTypeid='" + ccAppTypeid + '\'' +
                ", ccAppUrl='" + ccAppUrl + '\'' +
                ", ccAppUrlparams='" + ccAppUrlparams + '\'' +
                ", ccAppVersion='" + ccAppVersion + '\'' +
                ", ccAppTemplateConfig='" + ccAppTemplateConfig + '\'' +
                ", select=" + select +
                ", isViewWithoutLogin=" + isViewWithoutLogin +
                '}';
    }

    /**
     * Leaves every field at its Java default: 0 for ints, 0L for longs, false for select and null
     * for every String.
     */
    public AppListBean() {
    }

    @Override
    public int describeContents() {
        // Returning 0 tells the platform that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format. Each call must match, by position and by type,
        // the read at the same step in the Parcel constructor, and any new field must be added to
        // both at the same position.
        dest.writeInt(this.id);
        // writeString accepts null, and readString gives null back, so unset String fields survive
        // the round trip as null.
        dest.writeString(this.ccAppAdder);
        dest.writeLong(this.ccAppAddtime);
        dest.writeInt(this.ccAppApplet);
        dest.writeInt(this.ccAppCarbon);
        dest.writeInt(this.ccAppCertificatestatus);
        dest.writeString(this.ccAppChname);
        dest.writeInt(this.ccAppCodetype);
        dest.writeString(this.ccAppDesc);
        dest.writeString(this.ccAppIcon1);
        dest.writeString(this.ccAppIcon2);
        dest.writeString(this.ccAppIcon3);
        dest.writeString(this.ccAppId);
        dest.writeString(this.ccAppImg);
        dest.writeString(this.ccAppIn);
        dest.writeString(this.ccAppIosIn);
        dest.writeInt(this.ccAppIscard);
        dest.writeInt(this.ccAppIscomuse);
        dest.writeInt(this.ccAppIsdel);
        dest.writeInt(this.ccAppIsurlreq);
        dest.writeString(this.ccAppModer);
        dest.writeLong(this.ccAppModtime);
        dest.writeString(this.ccAppName);
        dest.writeInt(this.ccAppNfc);
        dest.writeInt(this.ccAppOrder);
        dest.writeString(this.ccAppPackagename);
        dest.writeString(this.ccAppReserve3);
        dest.writeString(this.ccAppReserve4);
        dest.writeInt(this.ccAppScope);
        dest.writeInt(this.ccAppStatus);
        dest.writeString(this.ccAppTypeid);
        dest.writeString(this.ccAppUrl);
        dest.writeString(this.ccAppUrlparams);
        dest.writeString(this.ccAppVersion);
        dest.writeString(this.ccAppTemplateConfig);
        // Encodes the boolean as one byte, 1 for true and 0 for false. The matching read treats
        // any nonzero byte as true.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isViewWithoutLogin);
        // The last four values follow the select byte, so the constructor must read the byte
        // before reaching them.
        dest.writeString(this.modelId);
        dest.writeString(this.cornerMark);
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. For
     * example, swapping ccAppIcon1 and ccAppIcon2 in only one of the two methods would quietly
     * exchange the two icons after a round trip. Moving an int past a String would misread
     * everything after it.
     */
    protected AppListBean(Parcel in) {
        this.id = in.readInt();
        this.ccAppAdder = in.readString();
        this.ccAppAddtime = in.readLong();
        this.ccAppApplet = in.readInt();
        this.ccAppCarbon = in.readInt();
        this.ccAppCertificatestatus = in.readInt();
        this.ccAppChname = in.readString();
        this.ccAppCodetype = in.readInt();
        this.ccAppDesc = in.readString();
        this.ccAppIcon1 = in.readString();
        this.ccAppIcon2 = in.readString();
        this.ccAppIcon3 = in.readString();
        this.ccAppId = in.readString();
        this.ccAppImg = in.readString();
        this.ccAppIn = in.readString();
        this.ccAppIosIn = in.readString();
        this.ccAppIscard = in.readInt();
        this.ccAppIscomuse = in.readInt();
        this.ccAppIsdel = in.readInt();
        this.ccAppIsurlreq = in.readInt();
        this.ccAppModer = in.readString();
        this.ccAppModtime = in.readLong();
        this.ccAppName = in.readString();
        this.ccAppNfc = in.readInt();
        this.ccAppOrder = in.readInt();
        this.ccAppPackagename = in.readString();
        this.ccAppReserve3 = in.readString();
        this.ccAppReserve4 = in.readString();
        this.ccAppScope = in.readInt();
        this.ccAppStatus = in.readInt();
        this.ccAppTypeid = in.readString();
        this.ccAppUrl = in.readString();
        this.ccAppUrlparams = in.readString();
        this.ccAppVersion = in.readString();
        this.ccAppTemplateConfig = in.readString();
        // Any nonzero byte restores true, so the 1 or 0 written above comes back as the same
        // boolean.
        this.select = in.readByte() != 0;
        this.isViewWithoutLogin = in.readInt();
        this.modelId = in.readString();
        this.cornerMark = in.readString();
    }

    /**
     * Parcelable types need a public static CREATOR field with this exact name. The platform looks
     * it up to turn a parcel back into an AppListBean.
     */
    public static final Creator<AppListBean> CREATOR = new Creator<AppListBean>() {
        @Override
        public AppListBean createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which consumes this bean's values
            // from the current position of source.
            return new AppListBean(source);
        }

        @Override
        public AppListBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null. The caller fills
            // them one by one through createFromParcel.
            return new AppListBean[size];
        }
    };

    public String getCornerMark() {
        return cornerMark;
    }

    public void setCornerMark(String cornerMark) {
        this.cornerMark = cornerMark;
    }
}
