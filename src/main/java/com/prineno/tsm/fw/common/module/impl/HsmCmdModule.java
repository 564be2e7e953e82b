/*
 * Builds a length-prefixed command buffer for an encryption machine. The constructor or CmdClear
 * reserves two header bytes, the Set methods append text, formatted length fields or hex-decoded
 * bytes after them, and GetBinBuffer or GetHexBuffer write the payload length into that header
 * before returning. m_nCurLen is the shared write cursor and always includes the two header bytes,
 * so the payload length is m_nCurLen minus 2. Call a getter only after all appends, since it
 * stamps the length as it stands at that moment.
 */
package com.prineno.tsm.fw.common.module.impl;

import com.prineno.tsm.fw.common.log.LogUtil;
import com.prineno.tsm.fw.common.util.TransUtil;

public class HsmCmdModule {
	/**
	 * Fixed 2048-byte buffer whose bytes 0-1 are the length header; appending past its end makes
	 * System.arraycopy throw IndexOutOfBoundsException.
	 */
	protected byte[] m_cBuffer;
	/**
	 * Next free index in m_cBuffer, starting at 2 to skip the header.
	 */
	protected short m_nCurLen ;
	public void print( String content ) {

		LogUtil.debug(content, "HsmCmd::print()") ;		
	}
	public HsmCmdModule() {
		m_cBuffer = new byte[2048] ;
		m_nCurLen = 2 ;
	}
	/**
	 * 清空传输指令缓冲区
	 */
	public void CmdClear () {
		// A new array is allocated, so an array earlier returned by GetBinBuffer keeps its old
		// contents.
		m_cBuffer = new byte[2048] ;
		m_nCurLen = 2  ;
	}
	
	/**
	 * 在缓冲区中加入字符串型的参数
	 * @param Obj 字符串型的参数
	 */	
	//位移
	public void SetString ( String Obj) {
		// Copies Obj.length() bytes of the default-charset encoding, so each character is expected
		// to encode to one byte.
		System.arraycopy(Obj.getBytes(), 0, m_cBuffer, m_nCurLen, Obj.length());
		m_nCurLen = (short) (m_nCurLen + Obj.length());
	}
	
	//写位移长度
	public void SetLen ( Integer pLen, Integer bits1 ,Integer bits2){
		String sLen = "";
		// bits1 chooses the width (0 gives 2 characters, otherwise 4) and bits2 chooses decimal or
		// uppercase hex; for example, pLen 26 with bits1 1 and bits2 1 gives "001A", and with both
		// 0 it gives "26". A longer value is not cut, so "%02d" of 123 writes "123".
		if ( bits1 == 0 ) {
			if ( bits2 == 0 ) {
				sLen = String.format("%02d", pLen);
			}else {
				sLen = String.format("%02X", pLen);
			}
		} else {
			if ( bits2 == 0 ) {
				sLen = String.format("%04d", pLen);
			}else {
				sLen = String.format("%04X", pLen);
			}			
		}
		
		System.arraycopy(sLen.getBytes(), 0, m_cBuffer, m_nCurLen, sLen.length());
		m_nCurLen = (short) (m_nCurLen + sLen.length()) ;
	}
	
	
	/**
	 * 在缓冲区中加入二进制型的参数
	 * @param pObj 以 ASCII 编码字符串形式表示的二进制型的参数
	 */
	
	//位移
	public void SetBinary(String pObj ) {
		
		// Each pair of hex characters becomes one byte, so "0A1B" advances the cursor by 2.
		byte[] newpObj = TransUtil.HexString2Bytes(pObj);
		
		System.arraycopy(newpObj, 0, m_cBuffer, m_nCurLen, newpObj.length);
		m_nCurLen = (short) (m_nCurLen + newpObj.length) ;
	}
	
	public void print( Integer info ) {}
	
	/**
	 * 按硬加密机传输协议，以二进制流返回加密机的传输指令缓冲区内容
	 * @return 与硬加密机传输的指令缓冲区内容
	 */
	public byte[] GetBinBuffer() { 
		
		// The low and high bytes are swapped so the header is big-endian; for example, m_nCurLen
		// 0x0105 gives a payload length of 0x0103, which is written as 0x01 0x03.
		byte[] sLen = new byte[2];  // 0x01 0x02 --> 02 01
		short msLen = (short) (m_nCurLen - 2);

		sLen[0] = (byte) (msLen & 0xff);
		sLen[1] = (byte) (msLen >> 8);		
		
		byte t = sLen[0]; sLen[0] = sLen[1]; sLen[1] = t;
		
		System.arraycopy(sLen, 0, this.m_cBuffer, 0, 2) ;
				
		// The full 2048-byte internal array is returned untrimmed, so the receiver must rely on
		// the header to know where the data ends.
		return this.m_cBuffer;	
	}
	
	/**
	 * 按硬加密机传输协议，以 ASCII 编码字符串表示的二进制的形式返回加密机的传输指令缓冲区内容
	 * @return 信息为 ASCII 编码字符串的加密机的传输指令缓冲区内容
	 */
	public String GetHexBuffer(){
		String str = "" ;
		byte[] sLen = new byte[2];  // 0x01 0x02 --> 02 01
		short msLen = (short) (m_nCurLen - 2);
		sLen[0] = (byte) (msLen & 0xff);
		sLen[1] = (byte) (msLen >> 8);		
		
		byte t = sLen[0]; sLen[0] = sLen[1]; sLen[1] = t;
		
		// Only m_nCurLen bytes are copied, so the hex string holds the header plus the payload and
		// nothing beyond.
		byte[] newpObj = new byte[m_nCurLen] ;
				
		System.arraycopy(sLen, 0, m_cBuffer, 0, 2) ;
		
		System.arraycopy(m_cBuffer, 0, newpObj, 0, m_nCurLen) ;
		
		str = TransUtil.Bytes2HexString(newpObj) ;
		
		return str ;
	}

}
