package com.prineno.common;

/**
 * MAC of {@link DesUtil}: ALG1 is ISO/IEC 9797-1 MAC algorithm 1 (CBC-MAC). Same name as
 * {@link com.prineno.tsm.fw.common.script.MAC_TYPE}.
 */
public enum MAC_TYPE {
    ALG1
}
