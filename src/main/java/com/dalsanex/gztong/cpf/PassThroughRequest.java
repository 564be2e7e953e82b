/*
 * Request body for the pass-through call, filled by PassThrough.onReceiveData and turned into JSON
 * by PassThroughData.
 */
package com.dalsanex.gztong.cpf;

/**
 * 透传接口实体类
 *
 */
public class PassThroughRequest {
	
	/**
	 * Gson takes JSON keys from these field names, so UserName, ActionType, PassThrough and the
	 * others are sent exactly as spelled. Renaming a field changes the request the server
	 * receives.
	 */
	private String UserName;
	private String ActionType;
	private String PassThrough;
	private String PAN1;
	private String MerchantID;
	private String Merchant;
	private String TransAmount;
	
	/**
	 * Leaves every field null; by default Gson leaves null fields out, so unset values are absent
	 * from the JSON.
	 */
	public PassThroughRequest (){
		super();
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getActionType() {
		return ActionType;
	}
	public void setActionType(String actionType) {
		ActionType = actionType;
	}
	public String getPassThrough() {
		return PassThrough;
	}
	public void setPassThrough(String passThrough) {
		PassThrough = passThrough;
	}
	public String getPAN1() {
		return PAN1;
	}
	public void setPAN1(String pAN1) {
		PAN1 = pAN1;
	}
	public String getMerchantID() {
		return MerchantID;
	}
	public void setMerchantID(String merchantID) {
		MerchantID = merchantID;
	}
	public String getMerchant() {
		return Merchant;
	}
	public void setMerchant(String merchant) {
		Merchant = merchant;
	}
	public String getTransAmount() {
		return TransAmount;
	}
	public void setTransAmount(String transAmount) {
		TransAmount = transAmount;
	}
	
	
	

}
