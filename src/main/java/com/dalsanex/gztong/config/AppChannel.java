/*
 * Holds the channel code as a string, so its leading zeros stay intact.
 */
package com.dalsanex.gztong.config;

/**
 * app渠道号
 *
 */
public class AppChannel {
    public final static String appChannel = "0001";
}
