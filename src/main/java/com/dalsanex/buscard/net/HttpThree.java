/*
 * Confirms a recharge by sending a GET to successUrl with posId, orderId and CardSeq as query
 * parameters. It reports whether the JSON reply has success set to true.
 */
package com.dalsanex.buscard.net;

import android.util.Log;

import com.dalsanex.buscard.utlis.GlobalParameter;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpThree {
    public boolean httpGet(String posId,String orderId,String CardSeq) {
        // The values are appended as they are. For example, posId 7, orderId 12 and CardSeq 3 give
        // successUrl + "posId=7&orderId=12&CardSeq=3".
        String url =  GlobalParameter.successUrl+"posId="+posId
                +"&orderId="+orderId+ "&CardSeq="+CardSeq;
        HttpClientUtil httpClient=new HttpClientUtil();
        boolean flag=false;
        String retu=httpClient.doGet(url);
        Log.i("TAG",retu);
        //判断json返回的对象时候有效
        try {
            JSONObject jsonObject=new JSONObject(retu);
            // optBoolean yields false when the key is missing or is not a boolean, so such replies
            // count as failure.
            Boolean success= jsonObject.optBoolean("success");
            if(success){
                String msg=jsonObject.optString("msg");
                flag=true;
            }else {
                flag=false;
            }
        }catch (JSONException e) {
            // Malformed JSON ends here and the method returns false, because flag keeps its
            // initial value.
            e.printStackTrace();
        }
        return flag;
    }
}
