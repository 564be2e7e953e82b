package com.prineno.tsm.fw.common.script;

/**
 * MAC of {@link DesUtil}: ALG1 is ISO/IEC 9797-1 MAC algorithm 1 (CBC-MAC with the whole key), ALG3 is algorithm 3
 * (retail MAC: single DES CBC with K1, the last block with 3DES K1-K2-K1). {@link #valueOf(int)} reads the algorithm's
 * number (KeyInfo's macalg): 1 or 3.
 */
public enum MAC_TYPE {
	ALG1, ALG3;

	public static MAC_TYPE valueOf(int alg) {
		return valueOf("ALG" + alg);
	}
}
