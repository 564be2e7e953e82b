/*
 * Sends a hex-encoded command to an encryption machine over a pooled socket and unpacks the reply.
 * Both invoke methods get HsmManager, fetch the ConnectPool for the group and type, borrow a
 * SocketHandle, send the decoded command, read up to 2048 bytes, check the two-byte length prefix
 * with hasCompleteData and require ASCII "00" at reply positions 2-3 before stripping a
 * lenFormat-dependent prefix. InvokeHsmHex makes one attempt and returns the payload as an
 * ISO-8859-1 string; InvokeHsmBin retries with reconnects and returns hex. A missing manager or
 * pool yields null, and every later failure yields an empty string after the socket goes back via
 * PutConnect.
 */
package com.prineno.tsm.fw.common.module.impl;

import com.prineno.tsm.fw.common.hsm.HsmManager;
import com.prineno.tsm.fw.common.log.LogUtil;
import com.prineno.tsm.fw.common.socket.ConnectPool;
import com.prineno.tsm.fw.common.socket.SocketHandle;
import com.prineno.tsm.fw.common.util.TransUtil;

public class HsmModuleImpl {
	
	/**
	 * Accepts a reply only if its two-byte prefix, decoded by TransUtil.bytesToShort, is
	 * non-negative and fits in the remaining bytes; for example, a 10-byte reply whose prefix
	 * decodes to 8 passes, and one decoding to 9 fails.
	 */
	private static boolean hasCompleteData ( byte[] bRet ) {
		if ( bRet.length < 2 ) {
			return false ;
		}
		byte[] data_len = new byte[2];
		System.arraycopy(bRet, 0, data_len, 0, 2);
		short nLen = TransUtil.bytesToShort(data_len) ;
		return nLen >= 0 && nLen <= bRet.length - 2 ;
	}
	
	/**
	 * 调用加密机接口方法，返回二进制流结果值。
	 * @param cmd 加密机指令内容
	 * @param group 加密机所在组别
	 * @param hsmType 秘钥区域类型
	 * @param lenFormat 返回数据的长度格式
	 * @return 加密机返回值
	 */
	public String InvokeHsmHex ( String cmd, Integer group, Integer hsmType, Integer lenFormat ) {
		
		LogUtil.debug("start  InvokeHsmHex.", "HsmInterface::InvokeHsmHex()") ;	
		
		LogUtil.info("group : " + group, "HsmInterface::InvokeHsmHex()") ;	
		LogUtil.info("hsm type : " + hsmType, "HsmInterface::InvokeHsmHex()") ;	
		
		HsmManager mgr = HsmManager.GetInstance() ;
		if ( mgr == null ) {
			LogUtil.error("get HsmManager instance is null .", "HsmInterface::InvokeHsmHex()") ;							
			return null ;
		}
		
		ConnectPool pool =  mgr.GetConnect (group, hsmType) ;
		if ( pool == null ) {
			LogUtil.error("get ConnectPool is null . group : " + group + " hsm type : " + hsmType, "HsmInterface::InvokeHsmHex()") ;							
			return null ;
		}
		SocketHandle sock = pool.GetConnect() ;
		if ( sock == null ) {
			LogUtil.error("GetSocket is null. group : " + group + " type : " + hsmType, "HsmInterface::InvokeHsmHex()") ;							
			return "" ;
		}
		
		
		boolean isSend = false ;
		String result = "";
		
		byte[] MsgbBuffer = TransUtil.HexString2Bytes(cmd) ;

		Integer i = 0 ;
		
		// Only one attempt is made here: a failed send or an incomplete reply triggers a reconnect
		// and leaves result empty, so the length check below returns an empty string.
		isSend = sock.Send(MsgbBuffer);
		if ( isSend == false ) {
			
			sock.ReConnect() ;
			i = i + 1 ;
			
		}else {
			
			byte[] bRet = null ;
			
			bRet = sock.Recv(2048) ;
			
			if( bRet != null && hasCompleteData(bRet) )	{
				byte[] data_len = new byte[2];
				System.arraycopy(bRet, 0, data_len, 0, 2);
				short nLen = TransUtil.bytesToShort(data_len) ;
				LogUtil.info("recv len : " + nLen, "HsmInterface::InvokeHsmHex()") ;	
				byte[] data_sign = new byte[nLen];
				System.arraycopy(bRet, 2, data_sign, 0, nLen);
				
				try {
					// ISO-8859-1 maps each byte to exactly one char, so the substring offsets
					// below match byte offsets.
					result = new String(data_sign, "ISO-8859-1");
				} catch(Exception e) {
					pool.PutConnect(sock) ;
					LogUtil.error("recv hsm result -> string is error . exception : " + e.getMessage(), "HsmInterface::InvokeHsmHex()") ;							
					return "" ;
				}
				
				LogUtil.info("recv content : " + result, "HsmInterface::InvokeHsmHex()") ;	
				
			}else {
				
				sock.ReConnect() ;				
				i = i + 1 ;
			}
		}
		
		if ( i > 5 ) {
			pool.PutConnect(sock) ;
			LogUtil.error("Recv hsm data is error . group : " + group + " type : " + hsmType, "HsmInterface::InvokeHsmHex()") ;							
			return "" ;
		}
		
		// At least four characters are needed: two for the command code and two for the response
		// code checked next.
		if ( result.length() < 4 ) {
			pool.PutConnect(sock) ;
			LogUtil.error("Recv hsm data is error . group : " + group + " type : " + hsmType + " cmd : " + result, "HsmInterface::InvokeHsmHex()") ;							
			return "" ;
		}
		
		if ( result.substring(2, 4).equals("00") ) {
			
			// lenFormat 0, 1 and 2 drop the first 4, 6 and 8 characters; for example, "XY00ABCD"
			// gives "ABCD" for 0 and "CD" for 1, and any other value gives an empty string.
			switch ( lenFormat ) {
			case 0:
				pool.PutConnect(sock) ;
				return result.substring(4, result.length()) ;
			case 1 :
				pool.PutConnect(sock) ;
				return result.substring(6, result.length()) ;
			case 2 :
				pool.PutConnect(sock) ;
				return result.substring(8, result.length()) ;
			default:
				LogUtil.warn("can not find len format. " + " type : " + lenFormat, "HsmInterface::InvokeHsmHex()") ;							
				pool.PutConnect(sock) ;
				return "" ;
			}
		}else {
			pool.PutConnect(sock) ;
			LogUtil.warn("call hsm is error . result : " + result, "HsmInterface::InvokeHsmHex()") ;							
			return "" ;
		}
		
		

	}

	/**
	 * 调用加密机接口方法，返回字符串形式结果值。
	 * @param cmd 加密机指令内
	 * @param group 加密机所在组别
	 * @param type 密钥区域类型
	 * @param lenFormat 返回数据的长度格式
	 * @return 加密机返回值的 ASCII 编码字符串格式
	 */
	public String InvokeHsmBin ( String cmd, Integer group, Integer type, Integer lenFormat ) {
		
		LogUtil.debug("start  InvokeHsmHex.", "HsmInterface::InvokeHsmBin()") ;	
		
		LogUtil.info("group : " + group, "HsmInterface::InvokeHsmBin()") ;	
		LogUtil.info("hsm type : " + type, "HsmInterface::InvokeHsmBin()") ;	
		
		HsmManager mgr = HsmManager.GetInstance() ;
		if ( mgr == null ) {
			LogUtil.error("get HsmManager instance is null .", "HsmInterface::InvokeHsmBin()") ;							
			return null ;
		}
		
		ConnectPool pool =  mgr.GetConnect (group, type) ;
		if ( pool == null ) {
			LogUtil.error("get ConnectPool is null . group : " + group + " hsm type : " + type, "HsmInterface::InvokeHsmBin()") ;							
			return null ;
		}
		SocketHandle sock = pool.GetConnect() ;
		if ( sock == null ) {
			LogUtil.error("GetSocket is null. group : " + group + " type : " + type, "HsmInterface::InvokeHsmBin()") ;							
			return "" ;
		}
		

		
		boolean isSend = false ;
		byte[] result = null;
		
		// The hex command is decoded once and resent unchanged on each retry.
		byte[] MsgbBuffer = TransUtil.HexString2Bytes(cmd) ;

		Integer i = 0 ;
		
		// Each failed send or incomplete reply reconnects and increments i, and the loop stops
		// once i reaches 6, so at most six attempts are made.
		do{
			isSend = sock.Send(MsgbBuffer);
			if ( isSend == false ) {
				
				sock.ReConnect() ;
				i = i + 1 ;
				
			}else {
				
				byte[] bRet = null ;
				
				bRet = sock.Recv(2048) ;
				
				if( bRet != null && hasCompleteData(bRet) )	{
					
					byte[] data_len = new byte[2];
					System.arraycopy(bRet, 0, data_len, 0, 2);
					short nLen = TransUtil.bytesToShort(data_len) ;
					LogUtil.info("recv len : " + nLen, "HsmInterface::InvokeHsmBin()") ;	
					result = new byte[nLen];
					System.arraycopy(bRet, 2, result, 0, nLen);
					
					// Leaves the loop with result set and i still at most 5, so the check below is
					// skipped.
					break ;
					
				}else {
					
					sock.ReConnect() ;				
					i = i + 1 ;
				}
			}
		}while ( i <= 5 && result == null );		
		
		// Reached only after six failures, when result is still null.
		if ( i > 5 ) {
			pool.PutConnect(sock) ;
			LogUtil.error("Recv hsm data is error . group : " + group + " type : " + type, "HsmInterface::InvokeHsmBin()") ;							
			return "" ;
		}
		
		// 响应码位于 2 字节指令码之后
		if ( result.length < 4 || result[2] != 0x30 || result[3] != 0x30  ) {
			LogUtil.warn("call hsm is error . result : " + new String(result), "HsmInterface::InvokeHsmBin()") ;							
			pool.PutConnect(sock) ;
			return "" ;	
		}else {
			switch ( lenFormat ) {
			case 0:
				pool.PutConnect(sock) ;
				// The stripped bytes are returned as hex; for example, a 6-byte result with
				// lenFormat 0 yields 2 bytes, or 4 hex characters. lenFormat 1 and 2 require at
				// least 6 and 8 bytes.
				byte[] bResult = new byte[result.length - 4] ;
				System.arraycopy(result, 4, bResult, 0, result.length - 4);						
				return TransUtil.Bytes2HexString(bResult) ;
			case 1:
				pool.PutConnect(sock) ;
				 bResult = new byte[result.length - 6] ;
				System.arraycopy(result, 6, bResult, 0, result.length - 6);						
				return TransUtil.Bytes2HexString(bResult) ;
			case 2:
				pool.PutConnect(sock) ;
				 bResult = new byte[result.length - 8] ;
				System.arraycopy(result, 8, bResult, 0, result.length - 8);						
				return TransUtil.Bytes2HexString(bResult) ;
				
			default:
				LogUtil.warn("can not find len format. " + " type : " + lenFormat, "HsmInterface::InvokeHsmBin()") ;							
				pool.PutConnect(sock) ;
				return "" ;
			}
		}
	}
}
