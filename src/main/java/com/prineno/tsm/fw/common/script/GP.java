/*
 * Derives DES session keys from a master key and a hex host random string, then uses them to build
 * an authentication payload, encrypt data or keys, and compute MACs, all through DesUtil. Each
 * wrapping operation first obtains a session key by type number (0 for encryption, 1 for MAC, 2
 * for key encryption), and returns an empty string when that key or its own DES result is empty.
 * The plain variants derive in two stages: a sub-key from HostRandom characters 8–20 under the
 * master key, then the session key under that sub-key. The NoDisp variants skip the sub-key and
 * encrypt the derivation block directly under the master key. No state is kept between calls, and
 * each method builds its own DesUtil.
 */
package com.prineno.tsm.fw.common.script;

public class GP {
    /**
     * Returns Head, then the host cryptogram, then a MAC over those two, as one string. It returns
     * an empty string if either session key or the MAC is empty. HostRandom needs at least 40
     * characters, since characters 24–40 are read here and 8–28 during key derivation; a shorter
     * string throws StringIndexOutOfBoundsException.
     */
    public String ExternalAuth(String MasterKey,String HostRandom,String Card,String Head) {
	    String Enkey,Mackey;

        Enkey = GetSessionKey(MasterKey, HostRandom, 0); //取通迅密钥
        if (Enkey == null || Enkey.length() < 1) {
            System.out.println("Get Enc Session Key Error");
            return "";
        }

        Mackey = GetSessionKey(MasterKey, HostRandom, 1); //取MAC密钥
        if (Mackey == null || Mackey.length() < 1) {
            System.out.println("Get Mac Session Key Error");
            return "";
        }
        System.out.println("Enc Key length:" + Enkey.length());
        System.out.println("Mac Key length:" + Mackey.length());

        // The 16 characters at HostRandom positions 24–40, followed by Card, form the cryptogram
        // input. DesUtil pads it and encrypts it in CBC mode under the encryption session key.
        String Data = HostRandom.substring(24, 40) + Card;
        DesUtil Dec = new DesUtil();
        String tmp = Dec.DesEnData(Enkey, Data, DES_TYPE.DES2_CBC, PADDING.ALLPADDING, "");
        // Only the final 16 hex characters, the last CBC block, are kept. Under CBC that block
        // depends on every input block, so it stands for the whole input.
        Enkey = tmp.substring(tmp.length() - 16);

        //取HostAuth
        if (Enkey.length() < 1 || Enkey == null) {
            System.out.println("Get HostAuth Error");
            return "";
        }
        Enkey = Head + Enkey; //生成数据
        System.out.println("Header:" + Enkey);

        // The MAC uses the MAC session key over header plus cryptogram, so any change to Head
        // changes the MAC.
        Mackey = Dec.Mac(Mackey, Enkey, MAC_TYPE.ALG3, "", PADDING.ALLPADDING);
        //取MAC校验
        if (Mackey.length() < 1 || Mackey == null) {
            System.out.println("Get Mac Error");
            return "";
        }

        return Enkey + Mackey;
    }
    /**
     * Works like ExternalAuth, except that the keys come from GetSessionKeyNoDisp and a one-byte
     * length is inserted between Head and the cryptogram.
     */
    public String ExternalAuthNoDisp(String MasterKey,String HostRandom,String Card,String Head) {
	    String Enkey,Mackey;

        Enkey = GetSessionKeyNoDisp(MasterKey, HostRandom, 0); //取通迅密钥
        if (Enkey == null || Enkey.length() < 1) {
            System.out.println("Get Enc Session Key Error");
            return "";
        }

        Mackey = GetSessionKeyNoDisp(MasterKey, HostRandom, 1); //取MAC密钥
        if (Mackey == null || Mackey.length() < 1) {
            System.out.println("Get Mac Session Key Error");
            return "";
        }
        System.out.println("Enc Key length:" + Enkey.length());
        System.out.println("Mac Key length:" + Mackey.length());

        String Data = HostRandom.substring(24, 40) + Card;
        DesUtil Dec = new DesUtil();
        String tmp = Dec.DesEnData(Enkey, Data, DES_TYPE.DES2_CBC, PADDING.ALLPADDING, "");
        Enkey = tmp.substring(tmp.length() - 16);

        //取HostAuth
        if (Enkey.length() < 1 || Enkey == null) {
            System.out.println("Get HostAuth Error");
            return "";
        }
        // The length byte is two uppercase hex digits holding 8 plus the cryptogram's byte count.
        // The 16-character cryptogram gives 8 + 8 = 16, written "10".
        String rownum=String.format("%02X",(8+Enkey.length()/2));
        Enkey = Head + rownum + Enkey; //生成数据
        System.out.println("Header:" + Enkey);

        Mackey = Dec.Mac(Mackey, Enkey, MAC_TYPE.ALG3, "", PADDING.ALLPADDING);
        //取MAC校验
        if (Mackey.length() < 1 || Mackey == null) {
            System.out.println("Get Mac Error");
            return "";
        }

        return Enkey + Mackey;
    }
    /**
     * Encrypts Data in CBC mode under the type-0 session key, with DesUtil padding applied.
     * Returns an empty string if the key cannot be derived.
     */
    public String SessionKeyEnData(String MasterKey,String HostRandom,String Data) {
        String Key;

        Key = GetSessionKey(MasterKey, HostRandom, 0); //取通迅密钥
        if (Key == null || Key.length() < 1) {
          return "";
        }

        DesUtil Dec = new DesUtil();
        Data = Dec.DesEnData(Key, Data, DES_TYPE.DES2_CBC, PADDING.ALLPADDING, "");
        if (Data.length() < 1 || Data == null) {
            return "";
        }
        return Data;
    }
    /**
     * Works like SessionKeyEnData, but the key comes from the single-stage GetSessionKeyNoDisp.
     */
    public String SessionKeyEnDataNoDisp(String MasterKey,String HostRandom,String Data) {
        String Key;

        Key = GetSessionKeyNoDisp(MasterKey, HostRandom, 0); //取通迅密钥
        if (Key == null || Key.length() < 1) {
          return "";
        }

        DesUtil Dec = new DesUtil();
        Data = Dec.DesEnData(Key, Data, DES_TYPE.DES2_CBC, PADDING.ALLPADDING, "");
        if (Data.length() < 1 || Data == null) {
            return "";
        }
        return Data;
    }
    /**
     * Encrypts Key in ECB mode under the type-2 session key. No padding is added, so Key's length
     * is passed to DesUtil unchanged.
     */
    public String SessionKeyEnKey(String MasterKey,String HostRandom,String Key) {
        String Skey;

        Skey = GetSessionKey(MasterKey, HostRandom, 2); //取Key
        if (Skey == null || Skey.length() < 1) {
            return "";
        }

        DesUtil Dec = new DesUtil();
        Skey = Dec.DesEnData(Skey, Key, DES_TYPE.DES2_ECB, PADDING.NOPADDING, "");
        if (Skey.length() < 1 || Skey == null) {
            return "";
        }
        return Skey;
    }
    /**
     * Single-stage counterpart of SessionKeyEnKey.
     */
    public String SessionKeyEnKeyNoDisp(String MasterKey,String HostRandom,String Key) {
        String Skey;

        Skey = GetSessionKeyNoDisp(MasterKey, HostRandom, 2); //取Key
        if (Skey == null || Skey.length() < 1) {
            return "";
        }

        DesUtil Dec = new DesUtil();
        Skey = Dec.DesEnData(Skey, Key, DES_TYPE.DES2_ECB, PADDING.NOPADDING, "");
        if (Skey.length() < 1 || Skey == null) {
            return "";
        }
        return Skey;
    }
    /**
     * Returns the MAC of Data under the type-1 session key, using MAC_TYPE.ALG3 with padding
     * applied.
     */
    public String SessionKeyMac(String MasterKey,String HostRandom,String Data) {
        String Key;

        Key = GetSessionKey(MasterKey, HostRandom, 1); //取MAC密钥
        if (Key == null || Key.length() < 1) {

            return "";
        }

        DesUtil Dec = new DesUtil();
        Data = Dec.Mac(Key, Data, MAC_TYPE.ALG3, "", PADDING.ALLPADDING);
        //取MAC校验
        if (Data.length() < 1 || Data == null) {
            return "";
        }

        return  Data;
    }
    /**
     * Single-stage counterpart of SessionKeyMac.
     */
    public String SessionKeyMacNoDisp(String MasterKey,String HostRandom,String Data) {
        String Key;

        Key = GetSessionKeyNoDisp(MasterKey, HostRandom, 1); //取MAC密钥
        if (Key == null || Key.length() < 1) {

            return "";
        }

        DesUtil Dec = new DesUtil();
        Data = Dec.Mac(Key, Data, MAC_TYPE.ALG3, "", PADDING.ALLPADDING);
        //取MAC校验
        if (Data.length() < 1 || Data == null) {
            return "";
        }

        return  Data;
    }
    /**
     * First derivation stage. Builds a block from HostRandom characters 8–20 and a per-type
     * suffix, then encrypts it in ECB mode without padding under MasterKey.
     */
    public String GetSubKey(String MasterKey, String HostRandom, Integer bK) {
        String tmp, Skey;

        switch (bK) {
            case 0:
                // For type 0 the block is H + "F001" + H + "0F01", where H is the 12 characters at
                // positions 8–20. That gives 12+4+12+4 = 32 hex characters. Types 1 and 2 differ
                // only in the last digit of each suffix.
                tmp = HostRandom.substring(8, 20);
                tmp += "F001";
                tmp += HostRandom.substring(8, 20);
                tmp += "0F01";
                break;
            case 1:
                tmp = HostRandom.substring(8, 20);
                tmp += "F002";
                tmp += HostRandom.substring(8, 20);
                tmp += "0F02";
                break;
            case 2:
                tmp = HostRandom.substring(8, 20);
                tmp += "F003";
                tmp += HostRandom.substring(8, 20);
                tmp += "0F03";
                break;
            // Any other bK leaves the block empty, and the empty string is still passed to
            // DesEnData.
            default:
                tmp = "";
        }

        //3. 用银行主密钥MK加密(2TDES-ECB)

        DesUtil Dec = new DesUtil();

        System.out.println("Session Key:" + tmp);
        Skey = Dec.DesEnData(MasterKey, tmp, DES_TYPE.DES2_ECB, PADDING.NOPADDING, "");

        return Skey;
    }


	//3. 取得SessionKey
    public String GetSessionKey(String MasterKey,String HostRandom,int bK) {
        String Skey, tmp;
        Skey = GetSubKey(MasterKey, HostRandom, bK);
        if (Skey == null || Skey.length() < 1) {
            return "";
        }

        //3.1:读取SubKey
        System.out.println("sub Key length:" + Skey.length());

        tmp = "";
        switch (bK) {
            case 0:
                // The block is a 4-character type constant, the 4 characters at HostRandom
                // positions 24–28, and 24 zeros. That gives 4+4+24 = 32 hex characters, so no
                // padding is applied.
                tmp = "0182";
                tmp += HostRandom.substring(24, 28);
                tmp += "000000000000000000000000";
                break;
            case 1:
                tmp = "0101";
                tmp += HostRandom.substring(24, 28);
                tmp += "000000000000000000000000";
                break;
            case 2:
                tmp = "0181";
                tmp += HostRandom.substring(24, 28);
                tmp += "000000000000000000000000";
                break;
            default:
                tmp = "";
        }

        //3.3 根据传入参数 生成对应的数据
        DesUtil Dec = new DesUtil();
        System.out.println("Session Key:" + tmp);
        Skey = Dec.DesEnData(Skey, tmp, DES_TYPE.DES2_CBC, PADDING.NOPADDING, "");
        //3.4 加密
  	    return Skey;
  }
   /**
    * Single-stage derivation. It builds the same block as GetSessionKey but encrypts it directly
    * under MasterKey, with no sub-key step. Any bK outside 0–2 gives an empty block.
    */
   public String GetSessionKeyNoDisp(String MasterKey,String HostRandom,int bK) {
        String Skey, tmp;
        switch (bK) {
            case 0:
                tmp = "0182";
                tmp += HostRandom.substring(24, 28);
                tmp += "000000000000000000000000";
                break;
            case 1:
                tmp = "0101";
                tmp += HostRandom.substring(24, 28);
                tmp += "000000000000000000000000";
                break;
            case 2:
                tmp = "0181";
                tmp += HostRandom.substring(24, 28);
                tmp += "000000000000000000000000";
                break;
            default:
                tmp = "";
        }

        //3.3 根据传入参数 生成对应的数据
        DesUtil Dec = new DesUtil();
        System.out.println("Session Key:" + tmp);
        Skey = Dec.DesEnData(MasterKey, tmp, DES_TYPE.DES2_CBC, PADDING.NOPADDING, "");
        //3.4 加密
  	    return Skey;
  }
}
