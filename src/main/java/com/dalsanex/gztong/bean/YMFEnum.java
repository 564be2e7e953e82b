/*
 * Maps string codes "0" to "4" to YMFEnum constants in declaration order; for example, "3" gives
 * REJECT. Unknown codes return null, and null throws NullPointerException.
 */
package com.dalsanex.gztong.bean;

public enum YMFEnum {
	MERCHANTREGIST,AUDITORING,MYCENTER,REJECT,BINDQRCODE;
	
	    public static YMFEnum value(String st) {
	        switch (st) {
	            case "0":return MERCHANTREGIST;
	            case "1":return AUDITORING;
	            case "2":return MYCENTER;
	            case "3":return REJECT;
	            case "4":return BINDQRCODE;
	     
	        }
	        return null;
	    }

}
