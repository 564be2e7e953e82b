/*
 * Wraps a PC/SC reader through jpcsc as a lazily created shared instance. getReaders creates
 * m_CardContext and lists reader names, Connect reuses that same context to open an exclusive
 * T0/T1 card connection, cardTransmit sends hex APDUs and disconnectCard leaves the card and
 * releases the context. getReaders must run before Connect, because otherwise m_CardContext is
 * null and Connect returns -1 through its catch.
 */
package com.prineno.tsm.fw.common.script;

import com.linuxnet.jpcsc.Card;
import com.linuxnet.jpcsc.Context;
import com.linuxnet.jpcsc.PCSC;

public class CardSession {
	
	private Context m_CardContext ;
	private Card m_CardManager ;
	private static CardSession m_Instance = null ;
	
	public static CardSession GetInstance() {
		
		if ( m_Instance == null ) {
			m_Instance = new CardSession() ;
		}
		
		return m_Instance ;
	}
	/**
	 * Only the reference is dropped; an open card connection is not disconnected.
	 */
	public static void FreeInstance() {
		if ( m_Instance != null ) {
			m_Instance = null ;
		}
	}
	
	/**
	 * 获取读卡器列表
	 * @return 读卡器名称列表
	 */
	public String[] getReaders() {
		
		m_CardContext = new Context() ;
		m_CardContext.EstablishContext(PCSC.SCOPE_SYSTEM, null , null) ;
		String[] readers ;
		try {
			readers = m_CardContext.ListReaders() ;
		} finally {
			// The context is released even if listing fails, so Connect has to establish it again.
			m_CardContext.ReleaseContext() ;
		}
		
		return readers ;
	}
	
	/**
	 * 执行卡片指令
	 * @param cmd 卡片指令
	 * @return 卡片响应的十六进制字符串，未连接时为空串
	 */
	public String cardTransmit(String cmd) {
		
		if ( m_CardManager == null) {
			return "" ;
		}
		
		// The byte count is half the hex length; for example, "00A40400" sends 4 bytes.
		byte[] rx = m_CardManager.Transmit(StrUtil.hexString2Bytes(cmd), 0, cmd.length() / 2) ;
		
		return StrUtil.bytes2HexString(rx) ;
	}
	
	/**
	 * 断开卡链接
	 */
	public void disconnectCard() {
		// Any exception is swallowed, so calling this before Connect silently does nothing.
		try {
			
			m_CardManager.Disconnect(PCSC.LEAVE_CARD) ;
			m_CardContext.ReleaseContext() ;
			
		}catch (Exception e) {
			
		}
	}
	
	/**
	 * 连接卡器
	 * @param readerName 读卡器名称
	 * @return 成功返回 0，失败返回 -1
	 */
	public int Connect(String readerName) {
		
		try {
			
			// Re-establishes the context object created by getReaders, which was released after
			// listing.
			m_CardContext.EstablishContext(PCSC.SCOPE_SYSTEM, null , null) ;
			m_CardManager = m_CardContext.Connect(readerName, PCSC.SHARE_EXCLUSIVE, PCSC.PROTOCOL_T0 | PCSC.PROTOCOL_T1) ;
			
			return 0 ;
			
		}catch (Exception e) {
			
			return -1 ;
		}	
	}
}
