package com.prineno.common;

/**
 * DES / 3DES / MAC helper of the client library: the script {@link com.prineno.tsm.fw.common.script.DesUtil} (which
 * subclasses such as WalletAlg also take SHA_1 and xor from), called with this package's DES_TYPE, PADDING and
 * MAC_TYPE. Keys, data and results are hex strings; a failure gives "".
 */
public class DesUtil extends com.prineno.tsm.fw.common.script.DesUtil {

    public String DesEnData(String sKey, String sSource, DES_TYPE desType, PADDING nPadding, String sIV) {
        return DesEnData(sKey, sSource, script(desType), script(nPadding), sIV);
    }

    public String DesDeData(String sKey, String sSource, DES_TYPE desType, String sIV, PADDING nPadding) {
        return DesDeData(sKey, sSource, script(desType), sIV, script(nPadding));
    }

    public String Mac(String key, String message, MAC_TYPE mac, String sIV, PADDING nPadding) {
        return Mac(key, message, com.prineno.tsm.fw.common.script.MAC_TYPE.valueOf(mac.name()), sIV, script(nPadding));
    }

    private static com.prineno.tsm.fw.common.script.DES_TYPE script(DES_TYPE desType) {
        return com.prineno.tsm.fw.common.script.DES_TYPE.valueOf(desType.name());
    }

    private static com.prineno.tsm.fw.common.script.PADDING script(PADDING nPadding) {
        return com.prineno.tsm.fw.common.script.PADDING.valueOf(nPadding.name());
    }
}
