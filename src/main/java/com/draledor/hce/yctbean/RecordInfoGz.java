/*
 * A plain bean of string fields with one getter and setter per field. It carries a user id, a
 * device imei, several file values (18, 1a, 1e, 19), the same 08/18 file pair for adf2 and adf3,
 * an aid type and an update time. No field is checked or converted on the way in or out.
 */
package com.draledor.hce.yctbean;

public class RecordInfoGz {
    private String userid;
    private String imei;
    private String file18;
    private String file1a;
    private String file1e;
    private String file19;
    private String updatetime;

    /**
     * The adf2 and adf3 fields mirror each other, with one 08 value and one 18 value per adf.
     */
    private String adf2_file08;
    private String adf2_file18;
    private String adf3_file08;
    private String adf3_file18;
    private String aidtype;
    
	public String getFile19() {
		return file19;
	}
	public void setFile19(String file19) {
		this.file19 = file19;
	}
	public String getAidtype() {
		return aidtype;
	}
	public void setAidtype(String aidtype) {
		this.aidtype = aidtype;
	}
	public String getAdf2_file08() {
		return adf2_file08;
	}
	public void setAdf2_file08(String adf2_file08) {
		this.adf2_file08 = adf2_file08;
	}
	public String getAdf2_file18() {
		return adf2_file18;
	}
	public void setAdf2_file18(String adf2_file18) {
		this.adf2_file18 = adf2_file18;
	}
	public String getAdf3_file08() {
		return adf3_file08;
	}
	public void setAdf3_file08(String adf3_file08) {
		this.adf3_file08 = adf3_file08;
	}
	public String getAdf3_file18() {
		return adf3_file18;
	}
	public void setAdf3_file18(String adf3_file18) {
		this.adf3_file18 = adf3_file18;
	}
	/**
	 * This pair and `getAidtype`/`setAidtype` above both read and write the same `aidtype` field.
	 * A value set through either pair is therefore visible through both, and bean mappers may see
	 * two property names for it.
	 */
	public String getaidtype() {
		return aidtype;
	}
	public void setaidtype(String aidtype) {
		this.aidtype = aidtype;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getFile18() {
		return file18;
	}
	public void setFile18(String file18) {
		this.file18 = file18;
	}
	public String getFile1a() {
		return file1a;
	}
	public void setFile1a(String file1a) {
		this.file1a = file1a;
	}
	public String getFile1e() {
		return file1e;
	}
	public void setFile1e(String file1e) {
		this.file1e = file1e;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
}
