/*
 * Gathers string, hex and integer conversions; Script registers this class under the name
 * StringUtil so scripts can call it. Hex strings are turned into bytes and back through StrUtil,
 * and most methods are package-private.
 */
package com.prineno.tsm.fw.common.script;

import com.prineno.tsm.fw.common.util.TransUtil;

public class StringUtil  {
    
    StringUtil()
    {
    }
    
    String substr(String str, Integer begin, Integer end)
    {
        return str.substring(begin, end);
    }
    
    Integer len(String str)
    {
    	return str.length();
    }
    
    String xor(String str1, String str2)
    {
    	byte[] bytes1 = StrUtil.hexString2Bytes(str1);
    	byte[] bytes2 = StrUtil.hexString2Bytes(str2);
    	// Iterates over str1's bytes, so str2 must decode to at least as many bytes; any extra
    	// bytes in str2 are ignored.
    	for (int i = 0; i < bytes1.length; i++) {
    		bytes1[i] ^= bytes2[i];
    	}
    	
    	return StrUtil.bytes2HexString(bytes1);
    }
    
    byte[] xor(byte[] bytes)
    {
    	byte[] bytes1 = new byte[bytes.length>>1];
    	byte[] bytes2 = new byte[bytes.length>>1];
    	for (short i = 0; i < bytes.length>>1; i++) {
    		bytes2[i] ^= bytes1[i];
    	}
    	
    	return bytes2;
    }
    
    String negate(String str1)
    {
    	byte[] bytes1 = StrUtil.hexString2Bytes(str1);
    	for (int i = 0; i < bytes1.length; i++) {
    		// The compound assignment narrows to byte and flips all eight bits, so 0F becomes F0.
    		bytes1[i] ^= 0xFFFFFFFF;
    	}
    	
    	return StrUtil.bytes2HexString(bytes1);
    }
    
    Integer hexstrtoint(String hex)
    {
    	// For example, "FF" gives 255, while "FFFFFFFF" exceeds int range and throws
    	// NumberFormatException.
    	return Integer.parseInt(hex, 16);
    }
    
    String int2string(Integer num, Integer base)
    {
    	
    	return Integer.toString(num, base);
    }
    
    String int2hexstring(Integer num, Integer len)
    {
    	
    	// Pads with zeros to len uppercase digits, so (255, 4) gives "00FF". A wider value is not
    	// cut, so (4096, 2) gives "1000".
    	return String.format("%0" + len + "X",num);
    }
    
    String string2ascii(String str)
        {

            StringBuffer sUnicode = new StringBuffer();   
              
            try {   
                 // Characters outside US-ASCII are encoded as '?', so each char yields exactly two
                 // lowercase hex digits; "AB" gives "4142".
                 byte[] bt = str.getBytes("US-ASCII");   
                 for (int i = 0; i < bt.length; i++) {   
                     if (i != bt.length - 1) {   
                        sUnicode.append(String.format("%02x", bt[i]));   
                     } else {   
                        sUnicode.append(String.format("%02x", bt[i]));   
                     }   
                 }    
            } catch (Exception e) {
            	return "";
            }   
            
            return sUnicode.toString();   
             
        } 
    
        String ascii2string(String str)
        {

            StringBuffer sUnicode = new StringBuffer();
            // An odd-length input drops its last hex digit, and each pair must be valid hex or
            // parseInt throws.
            int len = str.length() / 2;
            String[]hex = new String[len];
            for (int i = 0; i < str.length() / 2; i++) {
            	hex[i] = str.substring(i * 2, i * 2 + 2);
               
            }
            
            for (int i = 0; i < len; i++) {
            	sUnicode.append((char)Integer.parseInt(hex[i],16));
            }
            
            return sUnicode.toString();   
             
        } 
    
    String ParityCheck(String str)
    {
    	byte[] bytes = StrUtil.hexString2Bytes(str);
    	int count = 0;
    	for (int i = 0; i < bytes.length; i++) {
    		count = 0;
    		// Bits 1 to 7 are counted and bit 0 is set when that count is even, so each byte ends
    		// with an odd number of set bits. For example, 00 becomes 01 and 03 becomes 02.
    		for (int j = 1; j < 8; j++) {
    			if (((bytes[i] >> j) & 0x01) == 0x01) {
    				count += 1;
    			} 
    		}
    		
    		if ((count%2) == 0) {
    			bytes[i] |= 0x01;
    		}
    		else {
    			bytes[i] &= 0xFE;
    		}
    	}
    	
    	return StrUtil.bytes2HexString(bytes);
    }
    
    public String StrToAcsii(String strValue) {
    	return TransUtil.StrToAcsii(strValue);
    }
    
    public String AcsiiToStr(String strValue) {
    	return TransUtil.ascii2string(strValue);
    }
    
}
