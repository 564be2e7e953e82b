/*
 * Classifies a tag by sending fixed command strings through the shared NfcReader and checking
 * which reply ends in 9000. It returns -1 when it cannot connect, 0 when the second command
 * succeeds, 2 when only the third succeeds, and 1 otherwise.
 */
package com.dalsanex.buscard.utlis;

import android.nfc.Tag;
import android.util.Log;

import com.dalsanex.buscard.nfc.NfcReader;

public class CheckCard {
	public int checkIc(Tag tag){
		NfcReader reader = NfcReader.getInstance();
		boolean bRet= reader.connect(tag);
		if(!bRet){
			Log.e("cheakIc", "can not connect card");
			return -1;
		}else{
			// The reply to this first command is only logged and does not affect the result.
			String ica = reader.send("00A40000023F01");
			Log.i("\u7b2c\u4e00\u6b65", ica);
			String sRet= reader.send("00A4040009A00000000386980701");
			Log.i("\u521d\u59cb\u5316", sRet);
			// Needs more than four characters, so a reply that is exactly "9000" does not count.
			// "…9000" with data in front does.
			if(sRet.length() > 4){
				String sRet1 = sRet.substring(sRet.length() - 4, sRet.length());
				Log.i("sRet1", sRet1);
				if(sRet1.equals("9000")){
					// The reader is closed on each path after a successful connect.
					reader.close();
					return 0;
				}
			}
			sRet= reader.send("00A4040008A000000632010105");
			Log.i("\u521d\u59cb\u5316", sRet);
			reader.close();
			if(sRet.length() > 4){
				String sRet1 = sRet.substring(sRet.length() - 4, sRet.length());
				Log.i("sRet1", sRet1);
				if(sRet1.equals("9000")){
					return 2;
				}
			}
			return 1;
		}

	}
	
}
