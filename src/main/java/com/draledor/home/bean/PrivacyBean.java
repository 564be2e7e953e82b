/*
 * Holds a result envelope of code, msg, subCode, subMsg and datas around one DataBean. The
 * DataBean carries a user record: account fields, contact and identity values, creation and update
 * times, status numbers and a showPrivacy number. Both levels are plain mutable objects with only
 * getters and setters; nothing is derived or checked, and each getter returns the stored reference
 * itself. Several fields are typed Object, so their contents have no fixed type and callers must
 * test and cast before use.
 */
package com.draledor.home.bean;

public class PrivacyBean {

    /**
     * code and msg are Object rather than String or a number, so comparisons must allow for
     * whatever runtime type was stored; use equals, not ==.
     */
    private Object code;
    private Object msg;
    /**
     * subCode and subMsg are plain strings kept beside the untyped code and msg; nothing ties them
     * together.
     */
    private String subCode;
    private String subMsg;
    /**
     * data is the one structured payload. datas is untyped and independent of it, and getData
     * returns null until setData is called.
     */
    private DataBean data;
    private Object datas;

    public Object getCode() {
        return code;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public String getSubMsg() {
        return subMsg;
    }

    public void setSubMsg(String subMsg) {
        this.subMsg = subMsg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getDatas() {
        return datas;
    }

    public void setDatas(Object datas) {
        this.datas = datas;
    }

    /**
     * Static nested, so it can be created without a PrivacyBean instance.
     */
    public static class DataBean {

        /**
         * No toString is overridden in either class, so printing one shows only the default
         * class-and-hash form, never field text such as password or pintokenseed.
         */
        private String username;
        private String cellphone;
        private String password;
        private Object nick;
        private Object sex;
        private Object invitecode;
        private String pintokenseed;
        private String city;
        private Object userlevel;
        private Object pamid;
        private Object idno;
        private Object realname;
        /**
         * uuid is an ordinary String with no format check.
         */
        private String uuid;
        private Object ip;
        private String incode;
        private Object phoneModel;
        private Object ipArea;
        private Object phoneArea;
        /**
         * createDate, createTime and updateTime are longs that default to 0 when never set;
         * nothing here fixes their unit or relates the three.
         */
        private long createDate;
        private Object creditNo;
        private String creditStatus;
        private Object realAuthName;
        private Object idCardNo;
        private Object headPic;
        private Object plat;
        /**
         * userPhone and cellphone are separate fields, and setting one does not update the other.
         */
        private String organCode;
        private String userPhone;
        private Object platType;
        /**
         * cityCoede is typed Object and is independent of the String city field; setting one
         * leaves the other unchanged.
         */
        private Object cityCoede;
        private String creditDetails;
        /**
         * showPrivacy is an int defaulting to 0, so an unset value reads the same as an explicit
         * 0; what each value triggers is decided by callers.
         */
        private int showPrivacy;
        private String templatid;
        /**
         * idtype, eb, marriage and status are ints like showPrivacy and also default to 0.
         */
        private int idtype;
        private Object email;
        private int eb;
        private Object nation;
        private int marriage;
        private Object headerimg;
        private Object filename;
        private Object reserv3;
        private int status;
        private long createTime;
        private long updateTime;
        /**
         * id is a String, not a number, so it keeps any leading zeros and must be compared with
         * equals.
         */
        private String id;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getCellphone() {
            return cellphone;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        /**
         * Returns the field exactly as set, with no masking or transformation.
         */
        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public Object getNick() {
            return nick;
        }

        public void setNick(Object nick) {
            this.nick = nick;
        }

        public Object getSex() {
            return sex;
        }

        public void setSex(Object sex) {
            this.sex = sex;
        }

        public Object getInvitecode() {
            return invitecode;
        }

        public void setInvitecode(Object invitecode) {
            this.invitecode = invitecode;
        }

        public String getPintokenseed() {
            return pintokenseed;
        }

        public void setPintokenseed(String pintokenseed) {
            this.pintokenseed = pintokenseed;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public Object getUserlevel() {
            return userlevel;
        }

        public void setUserlevel(Object userlevel) {
            this.userlevel = userlevel;
        }

        public Object getPamid() {
            return pamid;
        }

        public void setPamid(Object pamid) {
            this.pamid = pamid;
        }

        public Object getIdno() {
            return idno;
        }

        public void setIdno(Object idno) {
            this.idno = idno;
        }

        public Object getRealname() {
            return realname;
        }

        public void setRealname(Object realname) {
            this.realname = realname;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public Object getIp() {
            return ip;
        }

        public void setIp(Object ip) {
            this.ip = ip;
        }

        public String getIncode() {
            return incode;
        }

        public void setIncode(String incode) {
            this.incode = incode;
        }

        public Object getPhoneModel() {
            return phoneModel;
        }

        public void setPhoneModel(Object phoneModel) {
            this.phoneModel = phoneModel;
        }

        public Object getIpArea() {
            return ipArea;
        }

        public void setIpArea(Object ipArea) {
            this.ipArea = ipArea;
        }

        public Object getPhoneArea() {
            return phoneArea;
        }

        public void setPhoneArea(Object phoneArea) {
            this.phoneArea = phoneArea;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public Object getCreditNo() {
            return creditNo;
        }

        public void setCreditNo(Object creditNo) {
            this.creditNo = creditNo;
        }

        public String getCreditStatus() {
            return creditStatus;
        }

        public void setCreditStatus(String creditStatus) {
            this.creditStatus = creditStatus;
        }

        public Object getRealAuthName() {
            return realAuthName;
        }

        public void setRealAuthName(Object realAuthName) {
            this.realAuthName = realAuthName;
        }

        public Object getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(Object idCardNo) {
            this.idCardNo = idCardNo;
        }

        public Object getHeadPic() {
            return headPic;
        }

        public void setHeadPic(Object headPic) {
            this.headPic = headPic;
        }

        public Object getPlat() {
            return plat;
        }

        public void setPlat(Object plat) {
            this.plat = plat;
        }

        public String getOrganCode() {
            return organCode;
        }

        public void setOrganCode(String organCode) {
            this.organCode = organCode;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public Object getPlatType() {
            return platType;
        }

        public void setPlatType(Object platType) {
            this.platType = platType;
        }

        public Object getCityCoede() {
            return cityCoede;
        }

        public void setCityCoede(Object cityCoede) {
            this.cityCoede = cityCoede;
        }

        public String getCreditDetails() {
            return creditDetails;
        }

        public void setCreditDetails(String creditDetails) {
            this.creditDetails = creditDetails;
        }

        /**
         * Returns the stored int as it is; no mapping to a boolean happens here.
         */
        public int getShowPrivacy() {
            return showPrivacy;
        }

        public void setShowPrivacy(int showPrivacy) {
            this.showPrivacy = showPrivacy;
        }

        public String getTemplatid() {
            return templatid;
        }

        public void setTemplatid(String templatid) {
            this.templatid = templatid;
        }

        public int getIdtype() {
            return idtype;
        }

        public void setIdtype(int idtype) {
            this.idtype = idtype;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public int getEb() {
            return eb;
        }

        public void setEb(int eb) {
            this.eb = eb;
        }

        public Object getNation() {
            return nation;
        }

        public void setNation(Object nation) {
            this.nation = nation;
        }

        public int getMarriage() {
            return marriage;
        }

        public void setMarriage(int marriage) {
            this.marriage = marriage;
        }

        public Object getHeaderimg() {
            return headerimg;
        }

        public void setHeaderimg(Object headerimg) {
            this.headerimg = headerimg;
        }

        public Object getFilename() {
            return filename;
        }

        public void setFilename(Object filename) {
            this.filename = filename;
        }

        public Object getReserv3() {
            return reserv3;
        }

        public void setReserv3(Object reserv3) {
            this.reserv3 = reserv3;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getId() {
            return id;
        }

        /**
         * Accepts any string, including null, without checks.
         */
        public void setId(String id) {
            this.id = id;
        }
    }
}
