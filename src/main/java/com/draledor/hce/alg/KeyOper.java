/*
 * Manages the stored keys and values of a card wallet. It rebuilds protect keys from R1/R2 values
 * plus a device identifier, uses WalletAlg to decrypt session, TAC and data keys kept in Data
 * records, and computes or checks MAC and TAC values. Each user has two app-private files: userid
 * plus ".hce" holds a Data record as JSON with encrypted fields, and userid plus ".re" holds a
 * CardStruct as JSON. Most writers follow the same steps: read the file, decrypt one field, change
 * it, re-encrypt it and write the whole record back. None of this is locked, so calls on one
 * user's file must not overlap or one write can replace another.
 */
package com.draledor.hce.alg;

import android.text.TextUtils;
import android.util.Log;

import com.prineno.common.DES_TYPE;
import com.prineno.common.MAC_TYPE;
import com.prineno.common.PADDING;
import com.draledor.util.CloudCardUtils;
import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.bean.buscard.card.CardStruct;
import com.draledor.xike.core.bean.buscard.card.File1E;
import com.draledor.xike.core.hce.Data;
import com.draledor.xike.core.hce.ProtectKeyEntity;
import com.draledor.xike.core.hce.SessionKeyEnum;
import com.draledor.xike.core.hce.WalletAlg;
import com.draledor.xike.core.utils.FileUtils;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class KeyOper {

    // 得到额度
    public static String getBalance(String configstr) {
        // The protect key here is built from R1, R2 and the imei stored inside the config itself,
        // not from PhoneUtil.getIdentifier as most other key builders below do. R9 is then
        // decrypted with the money key and passed through CheckMoney.
        String conf = configstr;
        Data jsonObject = strtodata(conf);
        // Any config that does not parse gives an empty string, so callers must treat an empty
        // result as failure.
        if (jsonObject == null) {
            Log.e("error", "get conf error!");
            return "";
        }

        String imei = jsonObject.getR1() + jsonObject.getR2()
                + jsonObject.getImei();
        String machineKey = "01" + imei;

        ProtectKeyEntity protectKey = new ProtectKeyEntity(machineKey);
        SessionKeyEnum sessionKey = SessionKeyEnum.SESSION_MENOY_KEY_E;
        WalletAlg wa = new WalletAlg();

        Log.i("r9", jsonObject.getR9());

        return wa.CheckMoney(wa.DeData(protectKey, sessionKey,
                jsonObject.getR9()));

    }

    // 字串转成Data
    private static Data strtodata(String conf) {
        // Every caller in this class checks the result for null before reading any field, and
        // treats null as unparseable text.
        return GsonTransUtils.transToBean(conf, Data.class);
    }

    private static String datatostr(Data data) {
        return GsonTransUtils.transToJsonStr(data);
    }

    // String to Data[]
    private static List<Data> strtodatas(String conf) {
        return GsonTransUtils.fromJsonList(conf, Data.class);
    }

    private static String datastostr(List<Data> data) {
        return GsonTransUtils.transToJsonStr(data);
    }

    public static boolean VaildMac1(Data m_Data, String t1, String t2,
                                    String t3, String t4, String svrmac1) {
        // The session key comes from R5 of m_Data, through getSessionKey(Data).
        String sessionKey = getSessionKey(m_Data);

        // The MAC1 input is t1, then the constant "09", then t2, t3 and t4. Changing this order
        // changes the MAC.
        String parameter = t1 + "09" + t2 + t3 + t4;

        WalletAlg m_Alg = new WalletAlg();

        Log.i("data", parameter);
        // 算出Mac1
        String mac1 = m_Alg.Mac(sessionKey, parameter, MAC_TYPE.ALG1, "",
                PADDING.ALLPADDING);

        Log.i("mac", mac1);

        // Only the first 8 characters of the computed MAC are compared. The String comparison is
        // case-sensitive, so svrmac1 must match the letter case of WalletAlg.Mac output. substring
        // throws if the MAC is shorter than 8 characters.
        if (mac1.substring(0, 8).equals(svrmac1)) {
            return true;
        }
        return false;
    }

    /**
     * This protect key uses R1 through R4 plus the device identifier, not the "01"+R1+R2 key used
     * for data fields, and it decrypts R5. getTacKey builds the very same protect key but decrypts
     * R6, so any change to this constructor call has to be made there too.
     */
    protected static String getSessionKey(Data m_Data) {
        String machineName = PhoneUtil.getIdentifier();
        ProtectKeyEntity protectKey = new ProtectKeyEntity(m_Data.getR1(), m_Data.getR2(), m_Data.getR3(), m_Data.getR4(), machineName);
        SessionKeyEnum sessionKeyType = SessionKeyEnum.SESSION_KEY_KEY_E;
        WalletAlg m_Alg = new WalletAlg();

        return m_Alg.DeData(protectKey, sessionKeyType, m_Data.getR5());
    }

    // 依据参数计算Mac2
    public static String getMac2(Data m_data, String data) {
        // Uses the same session key as VaildMac1, but the MAC runs over the caller's data exactly
        // as given, with no prefix added.
        String key = getSessionKey(m_data);

        return new WalletAlg().Mac(key, data, MAC_TYPE.ALG1, "",
                PADDING.ALLPADDING);
    }

    // 生成TAC返回
    public static String getTac(Data m_Data, String t1, String t2, String t3,
                                String t4, String t5) {
        String key = getTacKey(m_Data);
        // The TAC input is t1, the constant "01", then t2 to t5 in that order. The key is the one
        // decrypted from R6.
        String parameter = t1 + "01" + t2 + t3 + t4 + t5;

        return new WalletAlg().Mac(key, parameter, MAC_TYPE.ALG1, "",
                PADDING.ALLPADDING);
    }

    private static String getTacKey(Data m_Data) {
        String machineName = PhoneUtil.getIdentifier();
        // 获得ProtectKey
        ProtectKeyEntity protectKey = new ProtectKeyEntity(m_Data.getR1(), m_Data.getR2(), m_Data.getR3(), m_Data.getR4(), machineName);

        // 指定是加密密钥还是sessionKey
        SessionKeyEnum sessionKeyType = SessionKeyEnum.SESSION_KEY_KEY_E;
        // 生成会话密钥
        return new WalletAlg().DeData(protectKey, sessionKeyType, m_Data.getR6());
    }

    // 读文件
    protected static String readFile(String name) {

        // Any read exception is swallowed and turned into an empty string. Callers check the
        // result with GsonTransUtils.Judge and stop on failure.
        String s;
        try {
            s = FileUtils.readFiles(
                    BaseApplication.getContextObject(), name);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return s;
    }

    // 写文件
    protected static boolean writeFile(String name, String data) {
        // Returns false on any exception instead of throwing. Callers in this class return that
        // value as their own result.
        try {
            FileUtils.writeFiles(
                    BaseApplication.getContextObject(), name,
                    data);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Decrypts R4 with the data key built from the record's own R1 and R2. The two overloads below
     * use the same key recipe for any ciphertext, one taking the Data and one taking raw R1 and
     * R2, so all three give the same plaintext for the same inputs.
     */
    public static String deData(Data j) {
        // 解密文件R4

        String key = "01" + j.getR1() + j.getR2() + PhoneUtil.getIdentifier();
        ProtectKeyEntity pKey = new ProtectKeyEntity(key);

        SessionKeyEnum data = SessionKeyEnum.SESSION_DATA_KEY_E;

        WalletAlg w = new WalletAlg();
        String d = w.DeData(pKey, data, j.getR4());
        return d;
    }

    public static String deData(Data j, String d) {
        String key = "01" + j.getR1() + j.getR2() + PhoneUtil.getIdentifier();
        ProtectKeyEntity pKey = new ProtectKeyEntity(key);

        SessionKeyEnum data = SessionKeyEnum.SESSION_DATA_KEY_E;

        WalletAlg w = new WalletAlg();

        String dd = w.DeData(pKey, data, d);
        return dd;
    }

    public static String deData(String R1, String R2, String d) {
        String key = "01" + R1 + R2 + PhoneUtil.getIdentifier();
        ProtectKeyEntity pKey = new ProtectKeyEntity(key);

        SessionKeyEnum data = SessionKeyEnum.SESSION_DATA_KEY_E;

        WalletAlg w = new WalletAlg();

        String dd = w.DeData(pKey, data, d);
        return dd;
    }

    /**
     * Inverse of deData(Data, String): it uses the same key string and data key type. Text
     * encrypted here decrypts there only while R1, R2 and the device identifier stay unchanged.
     */
    public static String enData(Data j, String d) {
        String key = "01" + j.getR1() + j.getR2() + PhoneUtil.getIdentifier();
        ProtectKeyEntity pKey = new ProtectKeyEntity(key);

        SessionKeyEnum data = SessionKeyEnum.SESSION_DATA_KEY_E;
        WalletAlg w = new WalletAlg();
        return w.EnData(pKey, data, d);
    }

    /**
     * 金额加密
     */
    public static String enMoney(Data j, String d) {
        // Uses the same protect key string as enData but the money session key type. R9 is written
        // with this, and the code that reads R9 back (getBalance, addMoney, minusMoney) also
        // decrypts with SESSION_MENOY_KEY_E.
        String key = "01" + j.getR1() + j.getR2() + PhoneUtil.getIdentifier();
        ProtectKeyEntity pKey = new ProtectKeyEntity(key);

        SessionKeyEnum data = SessionKeyEnum.SESSION_MENOY_KEY_E;
        WalletAlg w = new WalletAlg();
        return w.EnData(pKey, data, d);
    }

    public static String enData(String R1, String R2, String d) {
        String key = "01" + R1 + R2 + PhoneUtil.getIdentifier();
        ProtectKeyEntity pKey = new ProtectKeyEntity(key);

        SessionKeyEnum data = SessionKeyEnum.SESSION_DATA_KEY_E;
        WalletAlg w = new WalletAlg();
        return w.EnData(pKey, data, d);
    }

    /**
     * 从文件中获取数据
     */
    public static Data getData(String userid) {
        // Treats the decrypted R4 as a JSON list of Data entries and uses it as a queue. The first
        // entry is returned, and the rest is encrypted back into R4 under the unchanged R1/R2.
        // Each successful call therefore consumes one entry: with three stored entries, it returns
        // the first and leaves two on disk.
        String a = readFile(userid + ".hce");

        if (!GsonTransUtils.Judge(a)) {
            return null;
        }

        Data j = strtodata(a);
        if (j == null) {
            return null;
        }
        String s = deData(j);
        if (!GsonTransUtils.Judge(s))
            return null;

        Gson gson = new Gson();

        List<Data> data = gson.fromJson(s, new TypeToken<List<Data>>() {
        }.getType());
        // An empty or unparseable list returns null and leaves the file untouched.
        if (data == null || data.isEmpty())
            return null;

        Log.i("data size", Integer.toString(data.size()));
        Data result = data.get(0);

        // The entry is removed only from the in-memory list here. It leaves the file only if the
        // write below succeeds.
        data.remove(0);

        String datas = datastostr(data);

        if (!GsonTransUtils.Judge(datas)) {
            return null;
        }

        // 使用旧密码加密
        String w = enData(j, datas);
        Log.i("de R4 ", w);
        j.setR4(w);

        String str = datatostr(j);
        // If the write fails, null is returned even though an entry was taken, so the file still
        // holds the full list.
        if (!writeFile(userid + ".hce", str)) {
            Log.e("writeFile error", " data : " + str);
            Log.e("writeFile error", " userid : " + userid);
            return null;
        }
        return result;
    }

    // 用新的R1、R2重新加密conf
    public static boolean transEn(String R1, String R2, String userid) {
        String a = readFile(userid + ".hce");
        if (!GsonTransUtils.Judge(a)) {
            return false;
        }

        Data j = strtodata(a);
        if (j == null) {
            return false;
        }
        // R3 and R4 are decrypted with the old R1/R2 read from the file. They are re-encrypted
        // with the new pair, and only after that are the new R1/R2 stored, so the file stays
        // readable with the pair it records.
        String email = deData(j, j.getR3());
        String mobile = deData(j, j.getR4());

        // Stops only when both values fail Judge. If either one passes, the method goes on.
        if (!GsonTransUtils.Judge(email) && !GsonTransUtils.Judge(mobile)) {
            return false;
        }

        String key = "01" + R1 + R2 + PhoneUtil.getIdentifier();
        ProtectKeyEntity pKey = new ProtectKeyEntity(key);

        SessionKeyEnum data = SessionKeyEnum.SESSION_DATA_KEY_E;

        WalletAlg w = new WalletAlg();

        email = w.EnData(pKey, data, email);
        mobile = w.EnData(pKey, data, mobile);

        if (!GsonTransUtils.Judge(email) && !GsonTransUtils.Judge(mobile)) {
            return false;
        }

        j.setR1(R1);
        j.setR2(R2);
        j.setR3(email);
        j.setR4(mobile);

        String json = datatostr(j);
        if (!GsonTransUtils.Judge(json)) {
            return false;
        }

        return writeFile(userid + ".hce", json);
    }

    public static boolean transEn(String R1, String R2, String userid,
                                  String email, String mobile) {
        String key = "01" + R1 + R2 + PhoneUtil.getIdentifier();
        ProtectKeyEntity pKey = new ProtectKeyEntity(key);

        SessionKeyEnum data = SessionKeyEnum.SESSION_MENOY_KEY_E;

        WalletAlg w = new WalletAlg();

        // The incoming email and mobile are decrypted with the money key built from the passed
        // R1/R2. The file's own R1/R2 are left unchanged.
        String em = w.DeData(pKey, data, email);
        String mb = w.DeData(pKey, data, mobile);

        if (!GsonTransUtils.Judge(mb) && !GsonTransUtils.Judge(em)) {
            return false;
        }

        String a = readFile(userid + ".hce");
        if (!GsonTransUtils.Judge(a)) {
            return false;
        }

        Data j = strtodata(a);
        if (j == null) {
            return false;
        }

        // 累加
        String m = addMoney(em, j);

        j.setR3(enData(j, m));
        j.setR4(enData(j, mb));

        String str = datatostr(j);
        if (!GsonTransUtils.Judge(str))
            return false;

        return writeFile(userid + ".hce", str);
    }

    /**
     * Adds the checked incoming amount to the balance decrypted from R9. Both are read as hex
     * integers, and the sum is returned in WalletAlg's stored form. Leading zeros are stripped
     * first, and a string of only zeros becomes "0": for example "00000A" becomes "A", which is
     * 10. Integer.parseInt with radix 16 throws NumberFormatException on text that is not hex or
     * on values above 7FFFFFFF, and nothing here catches it.
     */
    private static String addMoney(String money, Data j) {
        ProtectKeyEntity pKey = new ProtectKeyEntity(1, j.getR1(), j.getR2(),
                PhoneUtil.getIdentifier());

        SessionKeyEnum se = SessionKeyEnum.SESSION_MENOY_KEY_E;
        WalletAlg w = new WalletAlg();
        // 解密额度
        Log.i("r9", j.getR9());
        String checkedMoney = w.CheckMoney(money);
        Log.i("money", checkedMoney);
        String sMoneySum = w.DeData(pKey, se, j.getR9());
        Log.i("sMoneySum", "null" + sMoneySum);
        String m = w.CheckMoney(sMoneySum);
        Log.i("m", m);

        m = m.replaceAll("^(0+)", "");
        m = TextUtils.isEmpty(m) ? "0" : m;

        // From here on, sMoneySum holds the incoming amount and m holds the stored balance.
        sMoneySum = checkedMoney.replaceAll("^(0+)", "");
        sMoneySum = TextUtils.isEmpty(sMoneySum) ? "0" : sMoneySum;

        return w.StoreMoney(Integer.parseInt(m, 16)
                + Integer.parseInt(sMoneySum, 16));

    }

    // 从文件中的额度扣除金额
    public static boolean minusMoney(int addmoney, String userid) {
        String a = readFile(userid + ".hce");
        if (!GsonTransUtils.Judge(a)) {
            return false;
        }

        Data j = strtodata(a);
        if (j == null) {
            return false;
        }

        // Decrypts R9, subtracts addmoney, turns the result back into stored form and re-encrypts
        // it into R9. For example, if m is "64" (100) and addmoney is 30, StoreMoney receives 70.
        // A result below zero is passed on as it is.
        ProtectKeyEntity pKey = new ProtectKeyEntity(1, j.getR1(), j.getR2(),
                PhoneUtil.getIdentifier());

        SessionKeyEnum se = SessionKeyEnum.SESSION_MENOY_KEY_E;
        WalletAlg w = new WalletAlg();
        // 解密额度
        String sMoneySum = w.DeData(pKey, se, j.getR9());
        Log.i("sMoneySum", "null" + sMoneySum);
        String m = w.CheckMoney(sMoneySum);
        Log.i("m", m);

        m = m.replaceAll("^(0+)", "");

        String r9 = w.StoreMoney(Integer.parseInt(
                TextUtils.isEmpty(m) ? "0" : m, 16) - addmoney);

        j.setR9(enMoney(j, r9));

        String str = datatostr(j);
        if (!GsonTransUtils.Judge(str))
            return false;

        return writeFile(userid + ".hce", str);
    }

    /**
     * Decrypts the incoming amount with the money key from the passed R1/R2 and adds it to the
     * file's R9 balance through addMoney. R9 is then re-encrypted under the file's stored R1/R2,
     * and the file's R1/R2 stay as they are.
     */
    public static boolean transEn(String R1, String R2, String userid,
                                  String str) {
        String key = "01" + R1 + R2 + PhoneUtil.getIdentifier();
        ProtectKeyEntity pKey = new ProtectKeyEntity(key);

        SessionKeyEnum data = SessionKeyEnum.SESSION_MENOY_KEY_E;

        WalletAlg w = new WalletAlg();

        String m = w.DeData(pKey, data, str);
        if (!GsonTransUtils.Judge(m)) {
            return false;
        }

        String a = readFile(userid + ".hce");
        if (!GsonTransUtils.Judge(a)) {
            return false;
        }

        Data j = strtodata(a);
        if (j == null) {
            return false;
        }

        // 计算R9
        // 累加
        String r9 = addMoney(m, j);

        Log.i("keyOper money", r9);
        j.setR9(enMoney(j, r9));

        String json = datatostr(j);
        if (!GsonTransUtils.Judge(json)) {
            return false;
        }

        return writeFile(userid + ".hce", json);
    }

    /**
     * Parses the CardStruct JSON and returns the string form of the record chosen by type. Types
     * 0x01 to 0x06 pick the fixed records and 0x1e picks the last transaction entry. An unknown
     * type, a missing record or JSON that does not parse all give an empty string.
     */
    public static String readRecord(byte type, String json) {
        String a = json;
        CardStruct cs = GsonTransUtils.transToBean(a,
                CardStruct.class);
        if (cs == null) {
            return "";
        }
        String result;
        switch (type) {
            case 0x01:
                if (cs.getRecord2701() == null) {
                    return "";
                }
                result = cs.getRecord2701().toString();
                break;
            case 0x02:
                if (cs.getRecord2702() == null) {
                    return "";
                }
                result = cs.getRecord2702().toString();
                break;
            case 0x03:
                if (cs.getBus() == null) {
                    return "";
                }
                result = cs.getBus().toString();
                break;
            case 0x04:
                if (cs.getFav() == null) {
                    return "";
                }
                result = cs.getFav().toString();
                break;
            case 0x05:
                if (cs.getCustom1() == null) {
                    return "";
                }
                result = cs.getCustom1().toString();
                break;
            case 0x06:
                if (cs.getCustom2() == null) {
                    return "";
                }
                result = cs.getCustom2().toString();
                break;
            case 0x1e:// 交易信息 取出最后一个
                List<File1E> rs = cs.getRecord();
                if (rs == null) {
                    return "";
                }
                if (rs != null && rs.isEmpty()) {
                    return "";
                }
                // Only the newest entry is returned: with three entries, index 2.
                File1E f = rs.get(rs.size() - 1);
                result = f.toString();

                break;
            default:
                result = "";

        }
        return result;
    }

    // 更新文件
    public static boolean update(byte type, String data, String userid) {

        // Unlike readFile, this read is not wrapped in a try, so any exception it throws reaches
        // the caller.
        String json = FileUtils.readFiles(BaseApplication.getContextObject(), userid + ".re");
        CardStruct cs = null;
        if (!TextUtils.isEmpty(json)) {

            cs = GsonTransUtils.transToBean(json,
                    CardStruct.class);
            // Existing text that does not parse returns false instead of being overwritten with an
            // empty structure.
            if (cs == null) {
                return false;
            }
        } else {
            cs = new CardStruct();
        }

        switch (type) {
            case 0x00:// 1e
                File1E f = new File1E();
                f.update(data);
                cs.addRecord(f);
                break;
            case 0x01:// 2701
                cs.setRecord2701(data);
                break;
            case 0x02:
                // 2702
                if (cs.getRecord2702() == null) {
                    return false;
                }
                cs.getRecord2702().update(data);
                break;
            case 0x03:
                if (cs.getBus() == null) {
                    return false;
                }
                if (!cs.getBus().update(data)) {
                    return false;
                }
                break;
            case 0x04:
                if (cs.getFav() == null) {
                    return false;
                }
                if (!cs.getFav().update(data)) {
                    return false;
                }
                break;
            case 0x05:
                if (cs.getCustom1() == null) {
                    return false;
                }
                if (!cs.getCustom1().update(data,
                        "2705")) {
                    return false;
                }
                break;
            case 0x06:
                if (cs.getCustom2() == null) {
                    return false;
                }
                if (!cs.getCustom2().update(data,
                        "2706")) {
                    return false;
                }
                break;
            // An unknown type changes nothing, but the file is still rewritten.
            default:
                break;
        }
        String w = GsonTransUtils.transToJsonStr(cs);
        try {
            FileUtils.writeFiles(
                    BaseApplication.getContextObject(), userid + ".re",
                    w);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /***
     * 验证Mac1
     * @param random
     * @param cardTradeNo
     * @param termTradeNo
     * @param t1
     * @param t2
     * @param t3
     * @param t4
     * @param svrmac1
     * @return boolean
     */
    public static boolean VaildMac1Ex(String random, String cardTradeNo, String termTradeNo, String t1, String t2,
                                      String t3, String t4, String svrmac1) {
        Log.i("验证参数", "未进函数前");
        Log.i("random:", random);
        Log.i("cardTradeNo:", cardTradeNo);
        Log.i("termTradeNo:", termTradeNo);
        // The session key is derived from the server random and the two trade numbers instead of
        // from a Data record. The MAC input layout is the same as in VaildMac1.
        String sessionKey = getSessionKey(random, cardTradeNo, termTradeNo);
        String parameter = t1 + "09" + t2 + t3 + t4;

        WalletAlg m_Alg = new WalletAlg();

        Log.i("验证se", "VaildMac1Ex");
        Log.i("data", parameter);
        // 算出Mac1
        String mac1 = m_Alg.Mac(sessionKey, parameter, MAC_TYPE.ALG1, "",
                PADDING.ALLPADDING);

        Log.i("mac", mac1);

        if (mac1.substring(0, 8).equals(svrmac1)) {
            return true;
        }
        return false;
    }

    // 用随机数及卡、终端交易序号各自的后4位生成过程密钥
    private static String getSessionKey(String random, String cardTradeNo, String termTradeNo) {
        // Takes the key decrypted from R6 of the default card file (getKey with flag 1). It then
        // DES2_ECB-encrypts, without padding, random followed by the last four characters of each
        // trade number. Without padding, that joined string must already fill whole blocks: for
        // example, an 8-character random plus 4 plus 4 gives 16 hex characters, which is one
        // 8-byte block.
        String defFileName = CloudCardUtils.getInstance().getDefaultFileName();
        String serverRandomKey = getKey(1, defFileName);
        // substring throws if either trade number is shorter than four characters.
        String strRandom = random + cardTradeNo.substring(cardTradeNo.length() - 4, cardTradeNo
                .length());
        strRandom += termTradeNo.substring(termTradeNo.length() - 4, termTradeNo.length());

        WalletAlg m_Alg = new WalletAlg();
        Log.i("random+++:", strRandom);
        String sessKey = m_Alg.DesEnData(serverRandomKey, strRandom, DES_TYPE.DES2_ECB, PADDING.NOPADDING, "");

        return sessKey;

    }

    // 依据参数计算Mac2
    public static String getMac2Ex(String random, String cardTradeNo, String termTradeNo, String data) {
        // Uses the same derived session key as VaildMac1Ex, so the same random and trade numbers
        // must be passed to both.
        String key = getSessionKey(random, cardTradeNo, termTradeNo);

        WalletAlg m_Alg = new WalletAlg();
        // 算出Mac2
        Log.i("smoney+++", data);
        String mac2 = m_Alg.Mac(key, data, MAC_TYPE.ALG1, "",
                PADDING.ALLPADDING);

        return mac2;
    }

    // 依据参数算出TAC
    public static String getTacEx(String t1, String t2, String t3, String t4, String t5, String t6, String t7) {
        String defFileName = CloudCardUtils.getInstance().getDefaultFileName();
        // Uses the key decrypted from R5 (flag 0). It XORs the key's first 16 characters with the
        // next 16 to fold it to 16 characters. A key shorter than 32 characters, including the
        // empty string getKey returns on failure, gives an empty TAC.
        String key = getKey(0, defFileName);
        if (key == null || key.length() < 32) {
            return "";
        }
        key = GsonTransUtils.xor(key.substring(0, 16), key.substring(16, 32));
        // The MAC input is t3, the constant "01", then t4 to t7.
        String parameter = t3 + "01" + t4 + t5 + t6 + t7;
        return new WalletAlg().Mac(key, parameter, MAC_TYPE.ALG1, "",
                PADDING.ALLPADDING);
    }

    /***
     * 获取key
     * @param flag
     * @return String
     */
    private static String getKey(int flag, String filename) {
        // Reads the file named by the current user name plus filename plus ".hce" and builds the
        // protect key from its R1/R2 and the device identifier. Flag 0 decrypts R5 and any other
        // flag decrypts R6. Every failure, exceptions included, gives an empty string.
        String result = "";
        try {
            Log.i("id:", CoreUser.getUserName());
            String a = FileUtils.readFiles(
                    BaseApplication.getContextObject(), CoreUser.getUserName()
                            + filename + ".hce");
            if (!GsonTransUtils.Judge(a)) {
                return "";
            }

            Data jsonObject = strtodata(a);
            if (jsonObject == null) {
                Log.e("error", "get conf error!");
                return "";
            }

            String imei = jsonObject.getR1() + jsonObject.getR2()
                    + PhoneUtil.getIdentifier();
            String machineKey = "01" + imei;

            ProtectKeyEntity protectKey = new ProtectKeyEntity(machineKey);
            SessionKeyEnum sessionKey = SessionKeyEnum.SESSION_KEY_KEY_E;
            WalletAlg wa = new WalletAlg();
            String enkey = flag == 0 ? jsonObject.getR5() : jsonObject.getR6();
            result = wa.DeData(protectKey, sessionKey, enkey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * 获取cardNo
     *
     * @param configstr
     * @return String
     */
    public static String getCardNo(String configstr) {
        String conf = configstr;
        // Decrypts R8 with the data key. Like getKey, it builds the key from
        // PhoneUtil.getIdentifier, not from the imei stored in the config.
        Data jsonObject = strtodata(conf);
        if (jsonObject == null) {
            Log.e("error", "get conf error!");
            return "";
        }

        String imei = jsonObject.getR1() + jsonObject.getR2()
                + PhoneUtil.getIdentifier();
        String machineKey = "01" + imei;

        ProtectKeyEntity protectKey = new ProtectKeyEntity(machineKey);
        SessionKeyEnum sessionKey = SessionKeyEnum.SESSION_DATA_KEY_E;
        WalletAlg wa = new WalletAlg();

        Log.i("r8", jsonObject.getR8());

        return wa.DeData(protectKey, sessionKey, jsonObject.getR8());
    }

    public static String getFile15(String configstr) {
        String conf = configstr;
        Data jsonObject = strtodata(conf);
        if (jsonObject == null) {
            Log.e("error", "get conf error!");
            return "";
        }

        // As in getBalance, the key is built from the imei stored in the config. R3 is decrypted
        // with the data key type.
        String imei = jsonObject.getR1() + jsonObject.getR2()
                + jsonObject.getImei();
        String machineKey = "01" + imei;

        ProtectKeyEntity protectKey = new ProtectKeyEntity(machineKey);
        SessionKeyEnum sessionKey = SessionKeyEnum.SESSION_DATA_KEY_E;
        WalletAlg wa = new WalletAlg();

        Log.i("r3", jsonObject.getR3());

        return wa.DeData(protectKey, sessionKey, jsonObject.getR3());
    }

    public static String getFile17(String configstr) {
        String conf = configstr;
        Data jsonObject = strtodata(conf);
        if (jsonObject == null) {
            Log.e("error", "get conf error!");
            return "";
        }

        // Same key recipe as getFile15, but this decrypts R4.
        String imei = jsonObject.getR1() + jsonObject.getR2()
                + jsonObject.getImei();
        String machineKey = "01" + imei;

        ProtectKeyEntity protectKey = new ProtectKeyEntity(machineKey);
        SessionKeyEnum sessionKey = SessionKeyEnum.SESSION_DATA_KEY_E;
        WalletAlg wa = new WalletAlg();

        Log.i("r4", jsonObject.getR4());

        return wa.DeData(protectKey, sessionKey, jsonObject.getR4());
    }
}
