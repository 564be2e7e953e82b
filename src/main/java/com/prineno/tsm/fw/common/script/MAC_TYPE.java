package com.prineno.tsm.fw.common.script;

/**
 * MAC of {@link DesUtil}: ALG1 is ISO/IEC 9797-1 MAC algorithm 1 (CBC-MAC with the whole key), ALG3 is algorithm 3
 * (retail MAC: single DES CBC with K1, the last block with 3DES K1-K2-K1).
 */
public enum MAC_TYPE {
	ALG1, ALG3
}
