/*
 * Links TSMApis with a remote pass-through endpoint. PassThroughStart stores the user, merchant
 * and amount fields, creates a TSMApis with this object as its listener, and makes one TSMApis
 * call chosen by ActionType. As the listener, onReceiveData wraps each XML string it receives into
 * a PassThroughRequest built from those stored fields. It posts that request as JSON to
 * SumaConstants.PASS_THROUGH_URL and returns the reply's payload. PassThroughStart must therefore
 * set the fields before a callback arrives.
 */
package com.dalsanex.gztong.cpf;

import android.content.Context;
import android.nfc.tech.IsoDep;

import com.dalsanex.gztong.cpf.httputils.HttpsPostHandler;
import com.dalsanex.tsm.func.TSMApis;
import com.dalsanex.tsm.object.AppInfo;
import com.dalsanex.tsm.object.RootFundInquiry;
import com.dalsanex.tsm.util.LogUtils;

public class PassThrough implements TSMApis.onDelegateSend,HttpsPostHandler.TestReturnResult {
	private Context context;
	/**
	 * Always equals this; kept so it can be passed to TSMApis.setListener.
	 */
	private PassThrough thisObj;
	private String userName;
	private String actionType;
	private String Pan1;
	private String merchantID;
	private String merchant;
	private String transmount;
	/**
	 * Last raw reply from the pass-through POST, overwritten on each onReceiveData call.
	 */
	String res;
	PassThroughData data;
	private String Pin;
	private String SEType;
	private String TransType;
	private IsoDep isodep;
	private String PBOCData;
	private String PAN;
	private String AppInfoID;
	private String nActionType;
	private String aid;
	private String ICNumber;
	/**
	 * Filled by the "06" branch when fundInquiry returns null; callers read it through
	 * getErrString.
	 */
	private String ErrString;
	private String Index ;
    private String No;

	public String getErrString() {
		return ErrString;
	}

	public void setErrString(String errString) {
		ErrString = errString;
	}

	public PassThrough(Context con) {
		this.context = con;
		this.thisObj = this;

	}

	public PassThrough(Context con,String AppInfoID,String ActionType){
		this.context = con;
		this.AppInfoID = AppInfoID;
		this.nActionType = ActionType;
		this.thisObj = this;
	}

	public PassThrough(Context con,String index){
		this.context = con;
		this.thisObj = this;
		this.Index = index;
	}

	public PassThrough(Context con, String Pan, String Amount, String Pin,
			String SEType, String TransType, IsoDep isodep, String AID,
			String ICNumber, String PAN, String PBOCData) {
		this.context = con;
		Pan1 = Pan;
		transmount = Amount;
		this.Pin = Pin;
		this.SEType = SEType;
		this.TransType = TransType;
		this.isodep = isodep;
		this.aid = AID;
		this.ICNumber = ICNumber;
		this.PBOCData = PBOCData;
		this.PAN = PAN;
		this.thisObj = this;
	}

	/**
	 * The type of the returned object depends on ActionType. "00" gives the result of appInfoGet,
	 * "01" an AppInfo, "06" a RootFundInquiry and "11" the Integer 0. "02" and "03" give the text
	 * "0" on success, else getErrorDesc(). "04", "05", "08" and "10" return null. A null
	 * ActionType throws NullPointerException at the first comparison.
	 */
	public Object PassThroughStart(String UserName,String ActionType,String PAN1, String MerchantID,
			String Merchant, String TransAmount,String CategoryId) {
		userName = UserName;
		this.actionType = ActionType;
		Pan1 = PAN1;
		merchantID = MerchantID;
		merchant = Merchant;
		transmount = TransAmount;

		TSMApis ai = new TSMApis(context);
		// Registers this object, an onDelegateSend, as the TSMApis listener before any of the
		// calls below.
		ai.setListener(thisObj);
		Object o = null;
		if (ActionType.equals("00")) {
			o = ai.appInfoGet();
		}else if("01".equals(ActionType)){
			// Passes the fixed arguments "1" and "10", then CategoryId and the phone number from
			// TerminalDataMgr.getCellphone.
			AppInfo selist = ai.getApplist("1","10" , CategoryId, TerminalDataMgr.getCellphone(context));
			o = selist;
		}else if("02".equals(ActionType)){
			// Uses the Index set by the (Context, String) constructor. A result of 0 becomes the
			// string "0"; any other code is replaced by getErrorDesc().
			int res = ai.downloadAppSE(this.Index);
			System.out.println("PassThroughStart-----res"+res);
			if(res == 0){
				o = "" + res;
			}else {
				System.out.println("ai.getErrorDesc()===="+ai.getErrorDesc());
				o = ai.getErrorDesc();
			}
		}else if("03".equals(ActionType)){
			int s = ai.deleteAppSE(this.Index);
			if(s == 0){
                o = "" + s;
			}else {
                o = ai.getErrorDesc();
			}
		}else if("04".equals(ActionType) || "05".equals(ActionType)){
             //这两种操作不在此处理，返回null
		}else if("06".equals(ActionType)){
			// On null, the error text goes into ErrString and o stays null. A null return from
			// this branch means the caller should check getErrString.
			RootFundInquiry rt = ai.fundInquiry(CategoryId,PAN1);
			if(rt == null){
				setErrString(ai.getErrorDesc());
			}else{
				o = rt;
			}
		}else if("08".equals(ActionType)){
             //此操作不在此处理，返回null
		}else if("09".equals(ActionType)){
			//执行刷卡密钥更新操作
			o = ai.keyUpdate(context);
			// A null from keyUpdate is replaced by the error description, so the caller receives
			// that text instead of null.
			if(o == null){
                o = ai.getErrorDesc();
			}
		}else if("10".equals(ActionType)){
             //此操作不在此处理，返回null
        }else if("11".endsWith(actionType)){
			// Uses the AppInfoID and nActionType set by the three-argument constructor, and
			// returns 0 without looking at the outcome of the call.
			ai.noCardAppDownloadNotice(AppInfoID,nActionType);
			o = 0;
		}else {
			// Any code not matched above returns getErrorDesc(), the error text TSMApis holds at
			// that moment.
			o = ai.getErrorDesc();
		}
		return o;
	}
    /**
     * 将会收到针对请求的返回数据
     *
     * @return 需要返回服务器的数据包
     */
    @Override
    public String onReceiveData(String xmlResult) {
		// There are three outcomes. A null xmlResult returns an empty string. A reply of "01", or
		// a response code other than "00", returns null. Otherwise the reply's PassThrough field
		// goes back to TSMApis.
		String returnXml = null;
		if(xmlResult!=null){
			LogUtils.logi("passThrough::onReciv","xmlResult length:"+xmlResult.length());
			// Copies the fields stored by PassThroughStart, so the values come from the latest
			// PassThroughStart call on this object.
			PassThroughRequest request = new PassThroughRequest();
			request.setUserName(userName);
			request.setActionType(actionType);
			request.setPAN1(Pan1);
			request.setMerchantID(merchantID);
			request.setMerchant(merchant);
			request.setTransAmount(transmount);
			request.setPassThrough(xmlResult);
			data = new PassThroughData();
			String jsonResult = data.PassThroughDataMake(request);
			LogUtils.logi("passThrough::onReciv","jsonResult length:"+(jsonResult == null ? 0 : jsonResult.length()));
			//POST发送数据
			HttpsPostHandler handler = new HttpsPostHandler(context,this);
			// The reply is kept in res; the text "01" counts as failure and is not parsed.
			res = handler.HttpsPost(jsonResult,SumaConstants.PASS_THROUGH_URL);
			LogUtils.logi("PassThrough::onReceiveData", "res length: " + (res == null ? 0 : res.length()));
			if(!"01".equals(res)){
				PassThroughResponse ptresponse = data.PassThroughParse(res);
				if(ptresponse.getResponseCode().equals("00")){
					returnXml = ptresponse.getPassThrough();
				}
			}
		}else{
			returnXml = "";
		}
		return returnXml;
    }

    /**
     * 当前数据传输的进度
     *
     * @param currentNo 当前传输进度
     * @param totalNo   总数
     */
    @Override
    public void onReceiveDataProgress(int currentNo, int totalNo) {

    }

	@Override
	public String getresult(String res) {

		return null;
	}

}
