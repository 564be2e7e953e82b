/*
 * Splits a command APDU byte array into header bytes, a length byte, a body and an expected-length
 * byte. init fills these fields from raw bytes, and toString turns the header, length byte and
 * body back into a hex string.
 */
package com.draledor.hce;

import com.draledor.xike.core.utils.GsonTransUtils;

public class Apdu
{
	protected byte CLA;
	protected byte INS;
	protected byte P1;
	protected byte P2;
	
	protected byte LC;	
	protected byte[] data;
	
	protected byte LE;
	
	public byte getCLA()
	{
		return CLA;
	}
	
	public byte getINS()
	{
		return INS;
	}
	
	public byte getP1()
	{
		return P1;
	}

	public byte getP2()
	{
		return P2;
	}

	public int getLC()
	{
		return unsignedByteToInt(LC);
	}
	
	public byte[] getData()
	{
		return data;
	}

	public byte getLE()
	{
		return LE;
	}
	
	public void setCLA(byte cla)
	{
		CLA = cla;
	}

	public void setINS(byte ins)
	{
		INS = ins;
	}

	public void setP1(byte p1)
	{
		P1 = p1;
	}
	
	public void setP2(byte p2)
	{
		P2 = p2;
	}
	
	public void setLC(byte lc)
	{
		LC = lc;
	}
	
	public void setData(byte[] data)
	{
		this.data = data;
	}

	public void setLE(byte le)
	{
		LE = le;
	}
	
	/**
	 * Needs the four header bytes plus the length byte. For input of exactly five bytes, byte 4 is
	 * stored as both LC and LE. Example: bytes 00 A4 04 00 02 3F 00 give LC 2 and data {3F, 00}.
	 * With LC 3 and only two body bytes, data stays as three zero bytes.
	 */
	public boolean init(byte[] apdu)
	{
		if (null == apdu)
			return false;
		
		if (apdu.length < 5)
			return false;

		this.CLA = apdu[0];
		this.INS = apdu[1];
		this.P1 = apdu[2];
		this.P2 = apdu[3];
		
		this.LC = apdu[4];
		if (apdu.length > 5)
		{
			data = new byte[unsignedByteToInt(LC)];
			// body starts at offset 5, so only copy when all LC bytes are present
			if (apdu.length - 5 >= unsignedByteToInt(LC))
				System.arraycopy(apdu, 5, this.data, 0, unsignedByteToInt(LC));
		}
		
		if (apdu.length == 5)
			LE = apdu[4];
		
		return true;
	}
	
	/**
	 * LE is not written into the output.
	 */
	@Override
	public String toString()
	{
		int len = null != data ? data.length : 0;
		byte[] apdu = new byte[len + 5];
		
		apdu[0] = CLA;
		apdu[1] = INS;
		apdu[2] = P1;
		apdu[3] = P2;
		
		apdu[4] = LC;
		if (len > 0)
			System.arraycopy(data, 0, apdu, 5, len);
		
		return GsonTransUtils.Bytes2HexString(apdu);
	}
	
	/**
	 * Masks off sign extension, so the byte 0xFF gives 255 instead of -1.
	 */
	public static int unsignedByteToInt(byte b)   
	{  
		return (int) b & 0xFF;  
	}
}
