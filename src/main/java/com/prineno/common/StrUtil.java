package com.prineno.common;

/**
 * Hex conversions of the client library: those of {@link com.prineno.tsm.fw.common.util.StrUtil}.
 */
public class StrUtil extends com.prineno.tsm.fw.common.util.StrUtil {
}
