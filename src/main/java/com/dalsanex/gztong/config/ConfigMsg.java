/*
 * Process-wide holder for values that one screen sets and another reads later. These include the
 * share title, description and URL, scan type, page state, amount or order number, photo-source
 * marker, package name and an image as bytes. Every caller reaches the same object through
 * getInstance, so a value stays until someone overwrites it; this class never clears a field
 * itself.
 */
package com.dalsanex.gztong.config;

/**充值之前的必要信息*/
public class ConfigMsg {

	/**
	 * Created on the first getInstance call and then kept for as long as the class stays loaded.
	 */
	private static ConfigMsg configMsg;
	
	private String shareTitle;
	private String shareDescription;
	private String shareUrl;
	private String Ggjresult;
	private String  packName;
	/**
	 * setBitmap stores the array reference as given, and getBitmap returns that same array. A
	 * change made to it through any holder is therefore seen by all.
	 */
	private byte[] bitmap;
	private String pageState;  //多个跳转同一个扫码界面，此字段标识是哪个界面
	private String imNumber; //标识操作类型，扫码跳转至网页时/抢红包进入领取页面
	/**区别扫一扫的类型   支付  步行街  商户
	 * */
	private String scanType;
	private String ordNumber; //金额或订单号
	private String getPhotoType;//底层获取照片传值界面
	private String phone;//判断是哪个渠道的测试版，地址不同

	
	public String getGetPhotoType() {
		return getPhotoType;
	}


	public void setGetPhotoType(String getPhotoType) {
		this.getPhotoType = getPhotoType;
	}


	public String getShareUrl() {
		return shareUrl;
	}



	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}



	public String getShareTitle() {
		return shareTitle;
	}



	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}



	public String getShareDescription() {
		return shareDescription;
	}



	public void setShareDescription(String shareDescription) {
		this.shareDescription = shareDescription;
	}



	public String getOrdNumber() {
		return ordNumber;
	}



	public void setOrdNumber(String ordNumber) {
		this.ordNumber = ordNumber;
	}



	public String getScanType() {
		return scanType;
	}



	public void setScanType(String scanType) {
		this.scanType = scanType;
	}



	public String getImNumber() {
		return imNumber;
	}



	public void setImNumber(String imNumber) {
		this.imNumber = imNumber;
	}



	public String getPageState() {
		return pageState;
	}



	public void setPageState(String pageState) {
		this.pageState = pageState;
	}



	public byte[] getBitmap() {
		return bitmap;
	}



	public void setBitmap(byte[] bitmap) {
		this.bitmap = bitmap;
	}



	public String getGgjresult() {
		return Ggjresult;
	}



	/**
	 * The field name starts with a capital G, so the assignment needs no this qualifier.
	 */
	public void setGgjresult(String ggjresult) {
		Ggjresult = ggjresult;
	}



	public String getPackName() {
		return packName;
	}



	public void setPackName(String packName) {
		this.packName = packName;
	}



	/**
	 * The first call builds the instance and each later call returns that same object.
	 */
	public static ConfigMsg getInstance() {
		if (configMsg == null) {
			configMsg = new ConfigMsg();
		}
		return configMsg;
	}


	public String getPhone() {
		return phone;
	}


	public void setPhone(String phone) {
		this.phone = phone;
	}

	
}
