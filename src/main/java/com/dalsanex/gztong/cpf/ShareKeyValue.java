/*
 * Shared key strings; changing a value stops matching anything stored under the old text.
 */
package com.dalsanex.gztong.cpf;

	/**
	 * 此处可以放共享数据的key和value的
	 * 
	 *字符串
	 */
public class ShareKeyValue {

	//TokenSeed保存时需要传入的key
	public static final String PINTOKENSEED = "PINTokenSeed";
	
	public static final String OPEN_GESTURE = "opengesture";
	
	
}
