package com.prineno.tsm.fw.common.script;

/**
 * Hex conversions of the script package: those of {@link com.prineno.tsm.fw.common.util.StrUtil}.
 */
public class StrUtil extends com.prineno.tsm.fw.common.util.StrUtil {
}
