/*
 * A process-wide singleton that holds session values for card transactions and reads and writes
 * per-user card files through FileUtils. Card file names are built from the user name, a label and
 * an extension (.hce, .trade or .re). Offline consumption records are read from a name built from
 * a prefix, the default city name and a fixed suffix. Each reader turns failure into a fallback
 * value ("0", "" or null) instead of throwing.
 */
package com.draledor.hce;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.draledor.hce.alg.KeyOper;
import com.draledor.hce.nfcOffline.ReqBatchOnlineConsume;
import com.draledor.util.CloudCardUtils;
import com.draledor.util.JsonUtil;
import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.hce.Data;
import com.draledor.xike.core.utils.FileUtils;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.dalsanex.buscard.utlis.ContextUtil;

import java.util.ArrayList;

public class ResourceMgr {

	private static ResourceMgr instance;
	private Data session;

	private final String MEMORY_ERROR = "6581";
	private final String MONEY_ERROR = "9401";
	private final String MAC_ERROR = "9302";

	/**
	 * These public fields are shared by everyone who uses the singleton; balance starts as eight
	 * zero characters.
	 */
	public String tradetype = "";
	public String icseq = "";
	public int walletType = 0;
	public String balance = "00000000";

	protected String data2702 = "";
	protected String data2701 = "";

	private ResourceMgr(){
	}
	
	public String getData2701() {
		return data2701;
	}

	public void setData2701(String data2701) {
		this.data2701 = data2701;
	}

	public String getData2702() {
		return data2702;
	}

	public void setData2702(String data2702) {
		this.data2702 = data2702;
	}

	/**
	 * Double-checked locking: the lock is taken only while the instance is still null. The second
	 * check stops two threads that both passed the first check from creating two instances.
	 */
	public static ResourceMgr getInstance(){
		if(instance==null) {
			synchronized (ResourceMgr.class){
				if(instance==null){
					instance = new ResourceMgr();
				}
			}
		}
		return instance;
	}

	private int status = 0;
    private String termno;
    private String smoney;
    private String random;
    /**
     * tradeNo starts as "0001" and only setTradeNo changes it; this class has no getter for it.
     */
    private String tradeNo = "0001";
    
    public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTermno() {
		return termno;
	}

	public void setTermno(String termno) {
		this.termno = termno;
	}

	public String getSmoney() {
		return smoney;
	}

	public void setSmoney(String smoney) {
		this.smoney = smoney;
	}

	public String getRandom() {
		return random;
	}

	public void setRandom(String random) {
		this.random = random;
	}

	public void setTradeNo(String tradeNo){
    	this.tradeNo = tradeNo;
    }
	
    /**
	 * 获取卡号
	 * @return 卡号，失败时返回"0"
	 */
	public String getCardNo(String data){
		String ret = "0";
		
		try{
			Context mContext = BaseApplication.getContextObject();
			// Reads the file named user name + data + ".hce". GsonTransUtils.Judge must accept
			// both the file text and the extracted card number; otherwise, or on any exception,
			// the result is "0".
			String tmp = FileUtils.readFiles(mContext, CoreUser.getUserName() + data + ".hce");
			if(!GsonTransUtils.Judge(tmp)){
				return ret;
			}
			Log.i("balance ","card data read");
			ret = KeyOper.getCardNo(tmp);
			Log.i("ret ","card no read");

			if (!GsonTransUtils.Judge(ret)) {
					return "0";
				}

		}catch(Exception e){
			e.printStackTrace();
			return "0";
		}
		return ret;
	}
	
    public boolean saveCardInfo(String data, String app_name){
		//将卡片数据存储到本地文件中，便于读取
		boolean ret = true;
		try{
			FileUtils.writeFiles(BaseApplication.getContextObject(), CoreUser.getUserName() + app_name + ".hce", data);
			Log.i("存储data：","saved");
		}catch(Exception e){
			ret = false;
			e.printStackTrace();
			Log.i("saveCardInfo","write conf file error!");
		}

		return ret;
	}

	/**
	 * Writes the same .hce file as saveCardInfo. It also makes sure the matching .trade and .re
	 * files exist, writing them only when their current content is empty, so records already
	 * stored there are kept.
	 */
	public boolean saveCardInfoEx(String data, String app_name){
		boolean ret = true;
		try{
			Context mContext = BaseApplication.getContextObject();
			FileUtils.writeFiles(mContext, CoreUser.getUserName() + app_name + ".hce", data);
			//.trade 和 .re 文件不存在内容时创建为空文件
			String tmp = FileUtils.readFiles(mContext,CoreUser.getUserName() + app_name + ".trade");
			String re = FileUtils.readFiles(mContext,CoreUser.getUserName() + app_name + ".re");
			if(TextUtils.isEmpty(tmp)){
				FileUtils.writeFiles(mContext, CoreUser.getUserName() + app_name + ".trade","");
			}
			if(TextUtils.isEmpty(re)){
				FileUtils.writeFiles(mContext, CoreUser.getUserName() + app_name + ".re","");
			}
			Log.i("存储data：","saved");
		}catch(Exception e){
			ret = false;
			e.printStackTrace();
			Log.i("saveCardInfo","write conf file error!");
		}

		return ret;
	}
	
	public ArrayList<ReqBatchOnlineConsume> getOfflineConsumeData(String fileName){
        try{
        	// Example: fileName "a" with default city name "X" reads the file
        	// "aXnfc_not_upload.offre". Empty content returns null.
        	String data = FileUtils.readFiles(ContextUtil.getContext(), fileName + CloudCardUtils.getDefaultCityName() + "nfc_not_upload.offre");
        	if(TextUtils.isEmpty(data)){
        		return null;
        	}
        	// Content that does not start with "[{" is parsed as one object and wrapped in a
        	// one-element list; otherwise it is parsed as a JSON array. Content shorter than two
        	// characters makes substring throw, which is caught and gives null.
        	if(!data.substring(0,2).equals("[{")){
        		ReqBatchOnlineConsume req = (ReqBatchOnlineConsume) new JsonUtil<>().toObject(data, ReqBatchOnlineConsume.class);
        		ArrayList<ReqBatchOnlineConsume> reqs = new ArrayList<ReqBatchOnlineConsume>();
        		reqs.add(req);
        		return reqs;
        	}else{
        		ArrayList<ReqBatchOnlineConsume> reqs = new JsonUtil<>().fromJsonList(data, ReqBatchOnlineConsume.class);
        		return reqs;
        	}
        }catch(Exception e){
            e.printStackTrace();
        }
        
        return null;
	}

	public String getUploadInfo(String fileName, String type){
		try{
			Context mContext = ContextUtil.getContext();
			// Reads the file named fileName followed by type. Text that GsonTransUtils.Judge
			// rejects, or any exception, gives an empty string.
			String data = FileUtils.readFiles(mContext, fileName + type);
			if(!GsonTransUtils.Judge(data)){
				return "";
			}
			return data;

		}catch(Exception e){
			e.printStackTrace();
		}

		return "";
	}
}
