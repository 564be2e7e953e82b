/*
 * Performs DES and double-length triple-DES encryption and decryption, MACs, SHA-1 digests and hex
 * XOR/negation, always taking and returning data as hex strings. The public DesEnData, DesDeData
 * and Mac methods switch on the DES_TYPE, MAC_TYPE and PADDING enums and delegate to protected
 * helpers. Each helper decodes its hex inputs, pads or expands the key, runs a JCE cipher with
 * NoPadding, and hex-encodes the output. The static PAD and iv_zero arrays are shared by all
 * instances. Cipher failures and rejected key lengths are reported as an empty string rather than
 * an exception.
 */
package com.prineno.tsm.fw.common.script;

import com.prineno.tsm.fw.common.util.TransUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 
 * DES的加密解密工具类
 * 
 */
public class DesUtil {
	/**
	 * Padding bytes that are appended by Padding(byte[], PADDING): one 0x80 marker followed by up
	 * to seven zero bytes, cut to however many bytes are needed to finish the last 8-byte block.
	 */
	private static byte[] PAD = { (byte)0x80, 0x00, 0x00, 0x00,
	                              0x00,       0x00, 0x00, 0x00};
	/**
	 * Eight zero bytes, used as the CBC IV whenever the caller passes a null or empty IV.
	 */
	private static byte[] iv_zero = new byte[8];
	/**
	 * Des系列的加密解密
	 *  
	 * @param sKey 密钥
	 * @param sSource 明文内容
	 * @param desType 加密类型
	 * @param nPadding 填充类型
	 * @param sIV  CBC IV向量，ECB时可以为空
	 * @return 密文内容
	 */
	public String DesEnData(
			String sKey, 
			String sSource, 
			DES_TYPE desType,
			PADDING nPadding,
			String sIV)
	{
		// Starts empty so that a type with no branch here, such as DES2_ECB_Padding, which only
		// has a decryption helper, returns "".
		String sRet = "";

		switch(desType){
		case DES_ECB:
			// 单DES ECB模式
			sRet = DesEnData(sKey, sSource, nPadding);
			break;
		case DES_CBC:
			// CBC and ECB for the same cipher are separate overloads; the IV is only passed on the
			// CBC path.
			sRet = DesEnData(sKey, sSource, sIV, nPadding);
			break;
			
		case DES2_ECB:
			// 双DES ECB模式
			sRet = Des2EnData(sKey, sSource, nPadding);
			break;
		case DES2_CBC:
			sRet = Des2EnData(sKey, sSource, sIV, nPadding);
			break;
		}
		return sRet;
	}


	/**
	 * Des系列的加密解密
	 *  
	 * @param sKey 密钥
	 * @param sSource 密文内容
	 * @param desType 加密类型
	 * @param sIV  CBC IV向量，ECB时可以为空
	 * @return 明文内容
	 */
	public String DesDeData(
			String sKey, 
			String sSource, 
			DES_TYPE desType,
			String sIV)
	{
		// Left empty for any type without a branch, so callers see "" for an unsupported type just
		// as for a failed decryption.
		String sRet = "";

		switch(desType){
		case DES_ECB:
			// 单DES ECB模式
			sRet = DesDeEcbData(sKey, sSource);
			break;
		case DES_CBC:
			sRet = DesDeCbcData(sKey, sSource, sIV);
			break;
			
		case DES2_ECB:
			// 双DES ECB模式
			sRet = Des2DeEcbData(sKey, sSource);
			break;
		// Despite its name, this path runs the same decryption as DES2_ECB; padding is stripped
		// only by the overload that takes a PADDING argument.
		case DES2_ECB_Padding:
			sRet = Des2DeEcbData_Padding(sKey, sSource);
			break;
		case DES2_CBC:
			sRet = Des2DeCbcData(sKey, sSource, sIV);
			break;
		}
		return sRet;
	}
	
	public String DesDeData(
			String sKey, 
			String sSource, 
			DES_TYPE desType,
			String sIV,
			PADDING nPadding)
	{
		// Decrypts first; padding removal works on the hex plaintext, so it must follow
		// decryption.
		String sRet = DesDeData(sKey, sSource, desType, sIV);
		
		// Skips stripping when decryption returned "", which covers bad key lengths and cipher
		// errors; NOPADDING has no case and leaves the result as is.
		if( sRet != "" && sRet.length() != 0 ){
			switch(nPadding){
			case PADDING:	// 去除填充信息
				sRet = RemovePadding(sRet);
				break;
			case ALLPADDING: // 去除后续的全部填充信息
				sRet = RemoveAllPadding(sRet);
				break;
			}
		}
		return sRet;
	}
	
	/**
	 * 消息按SHA-1算法加密
	 * @param message 待加密内容
	 * @return 密文内容
	 */
	public String SHA_1(String message) {
		MessageDigest md=null;
		try {
		    md = MessageDigest.getInstance("SHA-1");
		} catch(NoSuchAlgorithmException e) {
		    e.printStackTrace();
		}
	    // getBytes uses the platform default charset, so non-ASCII messages hash differently
	    // across platforms; the 20-byte SHA-1 digest becomes 40 hex characters.
	    byte[] digest = md.digest(message.getBytes());
	    return StrUtil.bytes2HexString(digest);
	}


	/**
	 * 消息按DES MAC算法加密
	 * @param key 密钥
	 * @param message 加密内容
	 * @param mac 加密模式
	 * @param sIV CBC模式, IV向量
	 * @param nPadding 填充模式
	 * @return 密文内容
	 */
	public String Mac(
			String key, 
			String message, 
			MAC_TYPE mac,
			String sIV,
			PADDING nPadding)
	{
	    String sRet = "";
	    // ALG1 is a CBC-MAC over the whole message; ALG3 runs single DES on all blocks but the
	    // last and triple DES on the last; any other type returns "".
	    switch(mac){
	    case ALG1:
	    	sRet = Mac1(key, message, sIV, nPadding);
	    	break;
	    case ALG3:
	    	sRet = Mac3(key, message, sIV, nPadding);
	    	break;
	    }
	    return sRet;
	}



	/**
	 * 对两个hexString值进行异或得到结果
	 * @param data1 数据1
	 * @param data2 数据2
	 * @return 异或结果
	 */
	public String xor(String data1, String data2)
	{
		byte[] bData1 = StrUtil.hexString2Bytes(data1);
			
		byte[] bData2 = StrUtil.hexString2Bytes(data2);
		
		// The loop length comes from data1, so data2 must decode to at least as many bytes; extra
		// bytes of data2 are ignored. Example: xor("0F", "FF") gives F0.
		for(int i=0; i<bData1.length; ++i){
			bData1[i] = (byte)(bData1[i] ^ bData2[i]);
		}
		
		return StrUtil.bytes2HexString(bData1);
	}



	/**
	 * 对一段数据取反
	 * @param data 内容
	 * @return 取反结果
	 */
	public String negate(String data) {
		byte[] bData = StrUtil.hexString2Bytes(data);

		for(int i=0; i<bData.length; ++i){
			// XOR with all ones flips every bit of the byte, so 0x0F becomes 0xF0 and 0x00 becomes
			// 0xFF.
			bData[i] = (byte)(bData[i] ^ 0xFFFFFFFF);
		}

		return StrUtil.bytes2HexString(bData);
	}


	/**
	 * 按MAC1算法加密
	 * @param key 密钥
	 * @param message 加密内容
	 * @param sIV CBC模式, IV向量
	 * @param nPadding 填充模式
	 * @return 密文内容
	 */
	protected String Mac1(
			String key, 
			String message, 
			String sIV, 
			PADDING nPadding)
	{
		String macvalue = "";
		
	    // Key length is counted in hex characters: 16 means an 8-byte single DES key, 32 means a
	    // 16-byte key that the CBC helper expands to K1-K2-K1; any other length leaves macvalue
	    // empty.
	    switch(key.length()){
	    case 16:
	    	macvalue = DesEnData(key, message, sIV, nPadding);
	        break;
	    case 32:
	    	macvalue = Des2EnData(key, message, sIV, nPadding);	   
	    	break;
	        
	    default:
	    	break;
	    }
	    
	    // An empty result from a rejected key or a cipher error yields "" rather than a partial
	    // MAC.
	    if( macvalue.length() < 16 )
	    	return "";
		// In CBC the last 8-byte ciphertext block depends on every input block, so the MAC is the
		// last 16 hex characters; e.g. a 16-byte padded message gives 32 hex characters and the
		// MAC is characters 16 to 31.
		return macvalue.substring(macvalue.length() - 16);
	}



	/**
	 * 按MAC3算法加密
	 * @param key 密钥
	 * @param message 加密内容
	 * @param sIV CBC模式, IV向量
	 * @param nPadding 填充模式
	 * @return 密文内容
	 */
	protected String Mac3(
			String key, 
			String message, 
			String sIV, 
			PADDING nPadding)
	{
	    
		// Only double-length keys of 32 hex characters (16 bytes) are accepted, since the final
		// step needs K1 and K2.
		if( key.length() != 32 ){
			return "";
		}
		
		// 用K1-K2-K1组成3DES密钥
		byte[] sKey = new byte[24];
		byte[] sSource = new byte[message.length() / 2];
		byte[] sourceBuf = StrUtil.hexString2Bytes(key);
		byte[] sSourceBuf = StrUtil.hexString2Bytes(message);
		byte[] sIV_loc;
		// sIV must be non-null here; an empty string selects the shared zero IV.
		if( sIV.length() > 0 ){
			sIV_loc = StrUtil.hexString2Bytes(sIV);
		}else{
			sIV_loc = iv_zero;
		}
		
		// 填充信息
		sSource = Padding(sSourceBuf, nPadding);
		
		// Builds the 24-byte triple-DES key as K1-K2-K1: all 16 key bytes, then the first 8 again.
		// Example: key bytes A(8)+B(8) become A+B+A.
		System.arraycopy(sourceBuf, 0, sKey, 0, sourceBuf.length);  
		System.arraycopy(sourceBuf, 0, sKey, sourceBuf.length, sourceBuf.length / 2);  
		
	    try { 
	        // Single-DES key from the first 8 bytes (K1) only, used for every block except the
	        // last.
	        SecretKeySpec as  = new SecretKeySpec(sKey,0, 8, "DES");
	        
	        // using DES in CBC mode 
	        Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding", "SunJCE");
	        byte[] bTmp = new byte[8];
	        // The padded data must be a whole number of 8-byte blocks; with one block the loop
	        // does not run and the last block is chained from the starting IV.
	        int nSegCount = sSource.length / 8;
	        IvParameterSpec iv = new IvParameterSpec(sIV_loc);
	        // 加密,更换初始向量
	        for( int i = 0; i < nSegCount-1; ++i)
	        {
		        // 单DES
	        	cipher.init( Cipher.ENCRYPT_MODE, as, iv );
	            // Each block is encrypted alone with the previous output as its IV, which matches
	            // running single-DES CBC across the blocks and keeping only the last output.
	            bTmp = cipher.doFinal(sSource, 8*i, 8);
		        // 单DES算法加密的结果作为下轮加密的IV
	        	iv = new IvParameterSpec(bTmp);
	        }
	        
			// 明文最后8字节
	        bTmp = new byte[8];
			// The last plaintext block is taken from the padded buffer, after all earlier blocks
			// were chained through single DES.
			System.arraycopy(sSource, sSource.length - 8, bTmp, 0, 8);
			
			// 双DES

	        // 用3DES对明文的最后8字节进行加密
	        SecretKey deskey = new SecretKeySpec(sKey, "DESede"); //加密  
	        Cipher c3des = Cipher.getInstance("DESede/CBC/NoPadding", "SunJCE");  
	        // With the chained value as IV, one CBC step XORs it into the last block and then
	        // encrypts with K1-K2-K1, finishing the MAC.
	        c3des.init(Cipher.ENCRYPT_MODE, deskey, iv);  
	        bTmp = c3des.doFinal(bTmp);
	        
	        String macvalue = StrUtil.bytes2HexString(bTmp);
	        // The one-block output is 16 hex characters, so this substring spans the whole value,
	        // from index 0 to 16.
	        return macvalue.substring(macvalue.length()-16, 16);
	 	    
	    } catch (Exception e) {
	    	// Any provider, key or block-size error is printed and reported as "".
	    	System.out.println(e.getMessage());
	    	return "";
	    } 	    
	}


	
	
	
	
	////////////////////////////////////////////////////////////////////////////////////////////////////
	/*
	 * 内部使用的一些函数
	 * 
	 */

	/**
	 * 单DES CBC模式解密
	 * 
	 * @param sKey 密钥
	 * @param sSource 密文内容
	 * @param sIV CBC模式，IV向量
	 * @return 明文内容
	 */
	protected String DesDeCbcData(String sKey, String sSource, String sIV)
	{
	    try {
	    	
	    	// Single-DES helpers accept only 16 hex characters (8 bytes); longer keys are rejected
	    	// before any decoding.
	    	if( sKey.length() != 16 )	// DES
	    		return "";
	    	
	        // using DES in CBC mode  
	        Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");  
	        byte[] sCiphertext = new byte [sSource.length()/2]; 
	        
			byte[] sKeyBuf = StrUtil.hexString2Bytes(sKey);
			byte[] sSourceBuf = StrUtil.hexString2Bytes(sSource);
			StrUtil.hexString2Bytes(sIV);
	        // 创建一个DESKeySpec对象  
	        DESKeySpec desKeySpec = new DESKeySpec( sKeyBuf );  
	        // 创建一个密匙工厂，然后用它把DESKeySpec对象转换成  
	        // 一个SecretKey对象  
	        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");  
	        // DESKeySpec reads the first 8 bytes of the buffer, and the key factory turns them
	        // into a DES SecretKey for the cipher.
	        SecretKey key = keyFactory.generateSecret(desKeySpec);	
			
            IvParameterSpec iv = null;
	        // A null or empty IV falls back to the zero IV; a non-empty IV is copied into an
	        // 8-byte buffer.
	        if (sIV == null || sIV.length() == 0 ) {
	            iv = new IvParameterSpec(iv_zero);
	        }else {
	        	byte[] sIVBuf = new byte[8];
	        	byte[] sIVTmp = StrUtil.hexString2Bytes(sIV);
	        	// A shorter IV is zero-filled at the end, e.g. "1122" becomes 11 22 00 00 00 00 00
	        	// 00; more than 8 bytes makes arraycopy throw and the method returns "".
	        	System.arraycopy(sIVTmp, 0, sIVBuf, 0, sIVTmp.length);
	            iv = new IvParameterSpec(sIVBuf);
	        }
	        
	        cipher.init( Cipher.DECRYPT_MODE, key, iv );  
	        // With NoPadding the ciphertext must be a multiple of 8 bytes, otherwise doFinal
	        // throws and the catch returns ""; padding bytes stay in the plaintext.
	        byte byteFina[] = cipher.doFinal(sSourceBuf);  
	  
	        return StrUtil.bytes2HexString(byteFina);
	 	    
	    } catch (Exception e) {  
	    	System.out.println("de CBC Exception error info:"+e.getMessage());
	    	return "";
	    } 
	}
	
	
	/**
	 * 单DES ECB模式解密
	 * 
	 * @param sKey 密钥
	 * @param sSource 密文内容
	 * @return 明文内容
	 */
	protected String DesDeEcbData(String sKey, String sSource)
	{
	    try {  
	    	if( sKey.length() != 16 )	// DES
	    		return "";
	    	
	        // using DES in ECB mode  
	        Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");  
	        byte[] sCiphertext = new byte [sSource.length()/2];  
	        
			byte[] sKeyBuf = StrUtil.hexString2Bytes(sKey);
			byte[] sSourceBuf = StrUtil.hexString2Bytes(sSource);
	        // 创建一个DESKeySpec对象  
	        DESKeySpec desKeySpec = new DESKeySpec( sKeyBuf );  
	        // 创建一个密匙工厂，然后用它把DESKeySpec对象转换成  
	        // 一个SecretKey对象  
	        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");  
	        SecretKey key = keyFactory.generateSecret(desKeySpec);
	         
	        // ECB takes no IV, so init is called with the key alone; each 8-byte block is
	        // decrypted on its own.
	        cipher.init( Cipher.DECRYPT_MODE, key );  
	        byte byteFina[] = cipher.doFinal(sSourceBuf);  
	  
	        return StrUtil.bytes2HexString(byteFina);
	 	    
	    } catch (Exception e) {  
	    	// Unlike the other helpers, this catch returns "" without printing anything.
	    	return "";
	    } 
	}
	
	
	/**
	 * 双DES CBC模式解密
	 * 
	 * @param sKey 密钥
	 * @param sSource 密文内容
	 * @param iniIV  CBC IV向量
	 * @return 明文内容
	 */
	protected String Des2DeCbcData(String sKey, String sSource, String iniIV)
	{
	    
		try {  
			// Triple-DES helpers need a 32-hex-character double-length key, which is expanded to
			// 24 bytes below.
			if( sKey.length() != 32 )	// 非双倍长密钥
				return "";
			
	        // using DES in CBC mode  
	        Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");  
			byte[] sKeyBuf = new byte[24];
	        byte[] sCiphertext = new byte [sSource.length()/2]; 
	        StrUtil.hexString2Bytes(iniIV);
	        
			byte[] sourceBuf = StrUtil.hexString2Bytes(sKey);
			byte[] sSourceBuf = StrUtil.hexString2Bytes(sSource);
			System.arraycopy(sourceBuf, 0, sKeyBuf, 0, sourceBuf.length);  
			// Appends the first 8 key bytes again so the 16-byte key K1-K2 becomes the 24-byte
			// K1-K2-K1 that DESedeKeySpec needs.
			System.arraycopy(sourceBuf, 0, sKeyBuf, sourceBuf.length, sourceBuf.length / 2);  
	  
	        // 创建一个DESKeySpec对象  
	        DESedeKeySpec desKeySpec = new DESedeKeySpec( sKeyBuf );  
	        // 创建一个密匙工厂，然后用它把DESKeySpec对象转换成  
	        // 一个SecretKey对象  
	        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");  
	        SecretKey key = keyFactory.generateSecret(desKeySpec);
	        
	        IvParameterSpec iv = null;
	        // The condition is reversed from the single-DES helpers, but null or empty still means
	        // the zero IV.
	        if (iniIV != null && iniIV.length() != 0 ) {
	        	byte[] sIVBuf = new byte[8];
	        	byte[] sIVTmp = StrUtil.hexString2Bytes(iniIV);
	        	System.arraycopy(sIVTmp, 0, sIVBuf, 0, sIVTmp.length);
	            iv = new IvParameterSpec(sIVBuf);
	        }else {
	            iv = new IvParameterSpec(iv_zero);
	        }
	        
	        cipher.init( Cipher.DECRYPT_MODE, key, iv );  
	        byte byteFina[] = cipher.doFinal(sSourceBuf);  
	  
	        return StrUtil.bytes2HexString(byteFina);
	 	    
	    } catch (Exception e) {  
	    	System.out.println("de CBC Exception error info:"+e.getMessage());
	    	return "";
	    } 
	}
	
	
	/**
	 * 双DES ECB模式解密
	 * 
	 * @param sKey 密钥
	 * @param sSource 密文内容
	 * @return 明文内容
	 */
	protected String Des2DeEcbData(String sKey, String sSource)
	{
		try {  
			if( sKey.length() != 32 )	// 非双倍长密钥
				return "";
			
	        // using DES in ECB mode  
	        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");  
			byte[] sKeyBuf = new byte[24];
	        byte[] sCiphertext = new byte [sSource.length()/2]; 
	        
			byte[] sourceBuf = StrUtil.hexString2Bytes(sKey);
			byte[] sSourceBuf = StrUtil.hexString2Bytes(sSource);
			System.arraycopy(sourceBuf, 0, sKeyBuf, 0, sourceBuf.length);  
			System.arraycopy(sourceBuf, 0, sKeyBuf, sourceBuf.length, sourceBuf.length / 2);  
	  
	        // 创建一个DESKeySpec对象  
	        DESedeKeySpec desKeySpec = new DESedeKeySpec( sKeyBuf );  
	        // 创建一个密匙工厂，然后用它把DESKeySpec对象转换成  
	        // 一个SecretKey对象  
	        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");  
	        SecretKey key = keyFactory.generateSecret(desKeySpec);
	         
	        cipher.init( Cipher.DECRYPT_MODE, key );  
	        // Decrypts the whole buffer as independent 8-byte blocks with the expanded K1-K2-K1
	        // key.
	        byte byteFina[] = cipher.doFinal(sSourceBuf);  
	  
	        return StrUtil.bytes2HexString(byteFina);
	 	    
	    } catch (Exception e) {  
	    	System.out.println("de ECB Exception error info:"+e.getMessage());
	    	return "";
	    } 
	}


	/**
	 * 双DES ECB模式解密
	 * 
	 * @param sKey 密钥
	 * @param sSource 密文内容
	 * @return 明文内容
	 */
	protected String Des2DeEcbData_Padding(String sKey, String sSource)
	{
		try {  
			if( sKey.length() != 32 )	// 非双倍长密钥
				return "";
			
	        // using DES in ECB mode  
	        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");  
			byte[] sKeyBuf = new byte[24];
	        byte[] sCiphertext = new byte [sSource.length()/2]; 
	        
			byte[] sourceBuf = StrUtil.hexString2Bytes(sKey);
			byte[] sSourceBuf = StrUtil.hexString2Bytes(sSource);
			System.arraycopy(sourceBuf, 0, sKeyBuf, 0, sourceBuf.length);  
			System.arraycopy(sourceBuf, 0, sKeyBuf, sourceBuf.length, sourceBuf.length / 2);  
	  
	        // 创建一个DESKeySpec对象  
	        DESedeKeySpec desKeySpec = new DESedeKeySpec( sKeyBuf );  
	        // 创建一个密匙工厂，然后用它把DESKeySpec对象转换成  
	        // 一个SecretKey对象  
	        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");  
	        SecretKey key = keyFactory.generateSecret(desKeySpec);
	         
	        cipher.init( Cipher.DECRYPT_MODE, key );  
	        // Runs the same decryption as Des2DeEcbData; any padding stays in the returned hex.
	        byte byteFina[] = cipher.doFinal(sSourceBuf);  
	  
	        return StrUtil.bytes2HexString(byteFina);
	 	    
	    } catch (Exception e) {  
	    	System.out.println("de ECB Exception error info:"+e.getMessage());
	    	return "";
	    } 
	}

	/**
	 * 单DES CBC模式加密
	 * 
	 * @param sKey 密钥
	 * @param sSource 明文内容
	 * @param sIV CBC模式，IV向量
	 * @return 密文内容
	 */
	protected String DesEnData(String sKey, String sSource, String sIV, PADDING nPadding)
	{
	    try {  
	    	
	    	if( sKey.length() != 16 )	// DES
	    		return "";
	    	
	    	// using DES in CBC mode  
	        Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");  
	        byte[] sCiphertext = new byte [sSource.length()/2]; 
	        
			byte[] sKeyBuf = StrUtil.hexString2Bytes(sKey);
			byte[] sSourceBuf = StrUtil.hexString2Bytes(sSource);
			
			// Padding runs after hex decoding and before encryption so the NoPadding cipher gets
			// whole 8-byte blocks; under NOPADDING the caller must already supply them.
			sSourceBuf = Padding(sSourceBuf, nPadding);

	        // 创建一个DESKeySpec对象  
	        DESKeySpec desKeySpec = new DESKeySpec( sKeyBuf );  
	        // 创建一个密匙工厂，然后用它把DESKeySpec对象转换成  
	        // 一个SecretKey对象  
	        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");  
	        SecretKey key = keyFactory.generateSecret(desKeySpec);	
			
            IvParameterSpec iv = null;
	        if (sIV == null || sIV.length() == 0 ) {
	            iv = new IvParameterSpec(iv_zero);
	        }else {
	        	byte[] sIV_loc = new byte[8];
	        	byte[] sIVTmp = StrUtil.hexString2Bytes(sIV);
	        	System.arraycopy(sIVTmp, 0, sIV_loc, 0, sIVTmp.length);
	            iv = new IvParameterSpec(sIV_loc);
	        }
	        
	        // The same key and IV rules as the CBC decryption helper apply; output length equals
	        // the padded input length.
	        cipher.init( Cipher.ENCRYPT_MODE, key, iv );  
	        byte byteFina[] = cipher.doFinal(sSourceBuf);  
	  
	        return StrUtil.bytes2HexString(byteFina);
	 	    
	    } catch (Exception e) {  
	    	System.out.println("Exception error info:"+e.getMessage());
	    	return "";
	    } 
	}

	/**
	 * 单DES ECB模式，无填充位加密运算
	 * 
	 * @param sKey 密钥
	 * @param sSource 明文内容
	 * @return 密文内容
	 */
	protected String DesEnData(String sKey, String sSource, PADDING nPadding)
	{
	    try {  
	    	if( sKey.length() != 16 )	// DES
	    		return "";
	    	
	        // using DES in ECB mode  
	        Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");  
	        byte[] sCiphertext = new byte [sSource.length()/2];  
			byte[] sKeyBuf = StrUtil.hexString2Bytes(sKey);
			byte[] sSourceBuf = StrUtil.hexString2Bytes(sSource);
			
			// Padding again precedes encryption; ECB then encrypts each block on its own with no
			// IV.
			sSourceBuf = Padding(sSourceBuf, nPadding);
	        // 创建一个DESKeySpec对象  
	        DESKeySpec desKeySpec = new DESKeySpec( sKeyBuf );  
	        // 创建一个密匙工厂，然后用它把DESKeySpec对象转换成  
	        // 一个SecretKey对象  
	        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");  
	        SecretKey key = keyFactory.generateSecret(desKeySpec);
	         
	        cipher.init( Cipher.ENCRYPT_MODE, key );  
	        byte byteFina[] = cipher.doFinal(sSourceBuf);  
	  
	        return StrUtil.bytes2HexString(byteFina);
	 	    
	    } catch (Exception e) {  
	    	return "";
	    } 
	}

	/**
	 * 双DES CBC模式，无填充位加密运算
	 * 
	 * @param sKey 密钥
	 * @param sSource 明文内容
	 * @param sIV CBC模式，IV向量
	 * @return 密文内容
	 */
	protected String Des2EnData(String sKey, String sSource, String sIV, PADDING nPadding)
	{
	    try {  
			if( sKey.length() != 32 )	// 非双倍长密钥
			{
				// This helper is the only one that prints the rejected key length before returning
				// "".
				System.out.println("Key len error len:"+sKey.length());
				return "";
			}
			
	        // using DES in CBC mode  
	        Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");  
			byte[] sKeyBuf = new byte[24];
	        byte[] sCiphertext = new byte [sSource.length()/2]; 
			byte[] sourceBuf = StrUtil.hexString2Bytes(sKey);
			byte[] sSourceBuf = StrUtil.hexString2Bytes(sSource);
			System.arraycopy(sourceBuf, 0, sKeyBuf, 0, sourceBuf.length);  
			// K1-K2-K1 expansion is done on the key before padding touches the data; the two
			// buffers are independent.
			System.arraycopy(sourceBuf, 0, sKeyBuf, sourceBuf.length, sourceBuf.length / 2);  
			 
			sSourceBuf = Padding(sSourceBuf, nPadding);
			
	        // 创建一个DESKeySpec对象  
	        DESedeKeySpec desKeySpec = new DESedeKeySpec( sKeyBuf );  
	        // 创建一个密匙工厂，然后用它把DESKeySpec对象转换成  
	        // 一个SecretKey对象  
	        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");  
	        SecretKey key = keyFactory.generateSecret(desKeySpec);
	        
	        IvParameterSpec iv = null;
	        if (sIV == null || sIV.length() == 0 ) {
	            iv = new IvParameterSpec(iv_zero);
	        }else {
	        	byte[] sIV_loc = new byte[8];
	        	byte[] sIVTmp = StrUtil.hexString2Bytes(sIV);
	        	System.arraycopy(sIVTmp, 0, sIV_loc, 0, sIVTmp.length);
	            iv = new IvParameterSpec(sIV_loc);
	        }
	        
	        cipher.init( Cipher.ENCRYPT_MODE, key, iv );  
	        // The ciphertext has exactly as many bytes as the padded plaintext, since NoPadding
	        // adds none.
	        byte byteFina[] = cipher.doFinal(sSourceBuf);
	        return StrUtil.bytes2HexString(byteFina);

	    } catch (Exception e) {
	    	System.out.println("Exception error info:"+e.getMessage());
	    	return "";
	    } 
	}

	/**
	 * 双DES ECB模式，无填充位加密运算
	 * 
	 * @param sKey 密钥
	 * @param sSource 明文内容
	 * @return 密文内容
	 */
	protected String Des2EnData(String sKey, String sSource, PADDING nPadding)
	{
	    try {  
			if( sKey.length() != 32 )	// 非双倍长密钥
				return "";
			
	        // using DES in ECB mode  
	        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");  
			byte[] sKeyBuf = new byte[24];
	        byte[] sCiphertext = new byte [sSource.length()/2]; 
			byte[] sourceBuf = StrUtil.hexString2Bytes(sKey);
			byte[] sSourceBuf = StrUtil.hexString2Bytes(sSource);
			System.arraycopy(sourceBuf, 0, sKeyBuf, 0, sourceBuf.length);  
			System.arraycopy(sourceBuf, 0, sKeyBuf, sourceBuf.length, sourceBuf.length / 2);  
			
			// Padding here lets Des2EnData(…, PADDING) be used for data of any length, while
			// NOPADDING needs multiples of 8 bytes.
			sSourceBuf = Padding(sSourceBuf, nPadding);
			
	        // 创建一个DESKeySpec对象  
	        DESedeKeySpec desKeySpec = new DESedeKeySpec( sKeyBuf );  
	        // 创建一个密匙工厂，然后用它把DESKeySpec对象转换成  
	        // 一个SecretKey对象  
	        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");  
	        SecretKey key = keyFactory.generateSecret(desKeySpec);
	         
	        cipher.init( Cipher.ENCRYPT_MODE, key );  
	        byte byteFina[] = cipher.doFinal(sSourceBuf);  
	        return StrUtil.bytes2HexString(byteFina);

	 	    
	    } catch (Exception e) {  
	    	return "";
	    } 
	}

	/**
	 * 非标准填充
	 * @param sSource 需要填充的内容
	 * @param nPadding 填充类型
	 * @return 填充后的内容
	 */
	public static String Padding(String sSource, PADDING nPadding)
	{
		// Hex conversion goes through TransUtil here, while the instance helpers use StrUtil; the
		// byte-level Padding does the work.
		byte[] bTmp = TransUtil.HexString2Bytes(sSource);
		bTmp = Padding(bTmp, nPadding);
		return TransUtil.Bytes2HexString(bTmp);
	}
	
	/**
	 * 标准填充
	 * @param sSource 需要填充的内容
	 * @param nPadding 填充类型
	 * @return 填充后的内容
	 */
	protected static byte[] Padding(byte[] sSource, PADDING nPadding){
		byte[] sRet = null;
		switch(nPadding){
			case NOPADDING:
				// NOPADDING returns the caller's own array, not a copy.
				sRet = 	sSource;
				break;
			case PADDING:
			{
				// PADDING adds bytes only when the length is not a multiple of 8. Example: 5 bytes
				// get 80 00 00 to make 8; 8 bytes stay 8 with nothing added.
				int	nValue = sSource.length % 8;
				if( nValue != 0){
					sRet = new byte[8-nValue+sSource.length];
				}else{
					sRet = new byte[sSource.length];
				}
				// 复制
				System.arraycopy(sSource, 0, sRet, 0, sSource.length);  
				// Copies just the bytes needed from PAD, at most 8, so the marker 0x80 always
				// comes first.
				System.arraycopy(PAD, 0, sRet, sSource.length, sRet.length - sSource.length);  
				break;
			}
			case ALLPADDING:	// 独有填充类型
			{
				// ALLPADDING always adds 1 to 8 bytes: 5 bytes get 3 more, while 8 bytes get a
				// whole extra block 80 00 … 00 and become 16.
				int	nValue = 8 - sSource.length % 8;
				sRet = new byte[nValue+sSource.length];
				System.arraycopy(sSource, 0, sRet, 0, sSource.length);  
				System.arraycopy(PAD, 0, sRet, sSource.length, sRet.length - sSource.length);
				break;		
			}
		}
		return sRet;
	}
	
	/**
	 * 去除填充信息
	 * @param strPadMessage 带填充信息的内容
	 * @return 去填充信息后的内容
	 */
	protected String RemovePadding(String strPadMessage)
	{
		// Scans backwards two hex characters (one byte) at a time from the end, skipping "00"
		// pairs to reach the marker.
		int nLable = strPadMessage.length() - 2;
		while( nLable >= 0 && strPadMessage.startsWith("00", nLable) )
			nLable -= 2;
		// If no "80" precedes the trailing zeros the text is taken as unpadded and returned
		// unchanged.
		if( nLable < 0 || !strPadMessage.startsWith("80", nLable) )
			return strPadMessage;
		// A final "80" with no zeros after it is kept, so data ending in 0x80 is not cut. Example
		// trace: "1122800000" skips 00 00 at offsets 8 and 6, finds 80 at 4 and returns "1122".
		if( nLable+2 == strPadMessage.length() )
			return strPadMessage;
		
		return strPadMessage.substring(0, nLable);
	}
	
	/**
	 * 去除填充信息
	 * @param strPadMessage 带填充信息的内容
	 * @return 去填充信息后的内容
	 */
	protected String RemoveAllPadding(String strPadMessage)
	{
		// A plain text search for the last "80" in the hex string; everything from that point on
		// is cut, e.g. "1180000000" gives "11", and text without "80" is returned whole.
		int nLable = strPadMessage.lastIndexOf("80");
		if( nLable == -1 )
			return strPadMessage;

		return strPadMessage.substring(0,nLable);
	}
}
