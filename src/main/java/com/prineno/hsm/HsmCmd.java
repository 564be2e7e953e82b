/*
 * Builds a length-prefixed command frame in a fixed 2048-byte buffer. SetString, SetLen and
 * SetBinary append at a running offset that starts after two reserved header bytes. GetBinBuffer
 * or GetHexBuffer then writes the body length into those two bytes, high byte first. Call the
 * setters in field order, then a getter. CmdClear allows the object to be reused.
 */
package com.prineno.hsm;

import com.prineno.common.TransUtil;

public class HsmCmd {

	protected byte[] m_cBuffer = new byte[2048];// 命令缓冲区
	protected short m_nCurLen = 2;// 保留前2个字节为长度

	public void CmdClear() {
		m_cBuffer = new byte[2048];
		m_nCurLen = 2;
	}

	public void SetString(String strData) {

		// The copy takes length() bytes, which equals the encoded size only for single-byte
		// characters. Writing past index 2047 makes arraycopy throw IndexOutOfBoundsException.
		System.arraycopy(strData.getBytes(), 0, m_cBuffer, m_nCurLen, strData
				.length());
		m_nCurLen += (short) strData.length();
		System.out.println("SetString HsmCmd:" + m_cBuffer
				+ " -- HsmCmd::SetString()");
	}

	public void SetLen(Integer len, Integer type, Integer bCompatible) {

		String strData;

		// type 0 gives 2 digits and anything else gives 4. bCompatible 0 gives decimal and
		// anything else gives uppercase hex. For example, (15, 1, 0) gives "0015" and (15, 1, 1)
		// gives "000F".
		if (type == 0) {
			if (bCompatible == 0) {
				strData = String.format("%02d", len);
			} else {
				strData = String.format("%02X", len);
			}
		} else {
			if (bCompatible == 0) {
				strData = String.format("%04d", len);
			} else {
				strData = String.format("%04X", len);
			}
		}
		System
				.arraycopy(strData.getBytes(), 0, m_cBuffer, m_nCurLen,
						strData.length());
		m_nCurLen += (short) strData.length();
	}

	public void SetBinary(String strHex) {

		// Two hex characters become one byte, so the offset advances by half the string length.
		byte[] bin_data = TransUtil.HexString2Bytes(strHex);// 16进制字符串转
		// 换成
		// 2进制
		System.arraycopy(bin_data, 0, m_cBuffer, m_nCurLen, bin_data.length);
		m_nCurLen += (short) bin_data.length;
	}

	public byte[] GetBinBuffer() {

		byte hi_data, lo_data;
		byte[] len = new byte[2];

		short CmdLen = (short) (m_nCurLen - 2);
		System.out.println("CmdLen:" + CmdLen + " -- HsmCmd::GetHexBuffer");
		System.out.println("CmdLenByte:" + (byte) CmdLen
				+ " -- HsmCmd::GetHexBuffer");
		lo_data = (byte) (CmdLen & 0xFF);
		hi_data = (byte) (CmdLen >> 8);

		len[0] = lo_data;
		len[1] = hi_data;

		System.out.println("CmdLen:" + len + " -- HsmCmd::GetHexBuffer");

		// After the swap the high byte comes first. For a 300-byte body (0x012C) the header is
		// 0x01 0x2C.
		hi_data = len[0];
		len[0] = len[1];
		len[1] = hi_data;

		System.arraycopy(len, 0, m_cBuffer, 0, 2);
		System.out.println("Cmd:" + m_cBuffer + " -- HsmCmd::GetHexBuffer");

		// This returns the internal 2048-byte array itself, not a copy trimmed to m_nCurLen.
		return m_cBuffer;

	}

	public String GetHexBuffer() {

		byte hi_data, lo_data;
		byte[] len = new byte[2];

		short CmdLen = (short) (m_nCurLen - 2);
		System.out.println("CmdLen:" + CmdLen + " -- HsmCmd::GetHexBuffer");
		System.out.println("CmdLenByte:" + (byte) CmdLen
				+ " -- HsmCmd::GetHexBuffer");
		lo_data = (byte) (CmdLen & 0xFF);
		hi_data = (byte) (CmdLen >> 8);

		len[0] = lo_data;
		len[1] = hi_data;

		System.out.println("CmdLen:" + len + " -- HsmCmd::GetHexBuffer");

		hi_data = len[0];
		len[0] = len[1];
		len[1] = hi_data;

		// Unlike GetBinBuffer, this copies only the header and body, m_nCurLen bytes, before
		// converting them to hex.
		byte[] bCmd = new byte[m_nCurLen];
		System.arraycopy(len, 0, m_cBuffer, 0, 2);

		System.arraycopy(m_cBuffer, 0, bCmd, 0, m_nCurLen);
		String bCmdHexString = TransUtil.Bytes2HexString(bCmd);
		System.out.println("Cmd:" + m_cBuffer + " -- HsmCmd::GetHexBuffer");

		return bCmdHexString;

	}
}
