/*
 * Holds a user id, seller number and pay code; the id comes from ContextUtil when the object is
 * built.
 */
package com.dalsanex.gztong.bean;

import com.dalsanex.buscard.utlis.ContextUtil;

/**
 * 记录登录账号信息
 */
public class YmfUser {
	
	/**
	 * Package-private with no accessor; apart from the constructor, only toString reads it.
	 */
	String useName;
	private String  userid;
	private String  sellernumber;
	private String  paycode;
	
	
	public YmfUser() {
		super();
		// useName and userid both start as the value ContextUtil.getUserId_2() returns. setUserid
		// later changes only userid, so toString can then show two different values.
		ContextUtil.getInstance();
		useName=ContextUtil.getUserId_2();
		userid=useName;
	}


	public String getPaycode() {
		return paycode;
	}


	public void setPaycode(String paycode) {
		this.paycode = paycode;
	}


	public String getSellernumber() {
		return sellernumber;
	}


	public void setSellernumber(String sellernumber) {
		this.sellernumber = sellernumber;
	}


	public String getUserid() {
		return userid;
	}


	public void setUserid(String userid) {
		this.userid = userid;
	}


	@Override
	public String toString() {
		return "YmfUser [useName=" + useName + ", userid=" + userid
				+ ", sellernumber=" + sellernumber + ", paycode=" + paycode
				+ "]";
	}
		
	

}
