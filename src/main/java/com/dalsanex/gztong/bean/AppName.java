/*
 * Fixed name strings for built-in apps; each literal is case-sensitive, so any code matching on it
 * must use this exact spelling.
 */
package com.dalsanex.gztong.bean;

/**
 * 一些内置应用的应用名称
 */
public class AppName {

    public final static String  DIDASUDAI = "didaSudai";
    public final static String  RECHARGEBUSCARD = "Buscard";
    public final static String  QUERYBUS = "queryBus";
    public final static String  ECASH = "Ecash";
    public static final String YUNBUSECARD = "yunBusCard";
    public static final String MOTORCITY = "motorCity";
}
