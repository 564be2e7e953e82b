/*
 * Maps a string share-target code to a ShareEnum constant.
 */
package com.dalsanex.gztong.bean;

public enum ShareEnum {
	SHAREQQ,SHAREQZONE,SHAREWCHAT,SHAREWFRIEND;
	
	    /**
	     * Codes "0" to "3" map in declaration order. Any other string gives null, and a null
	     * argument throws NullPointerException in the switch.
	     */
	    public static ShareEnum value(String st) {
	        switch (st) {
	            case "0":return SHAREQQ;
	            case "1":return SHAREQZONE;
	            case "2":return SHAREWCHAT;
	            case "3":return SHAREWFRIEND;
	 
	        }
	        return null;
	    }

}
