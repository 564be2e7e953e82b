/*
 * Classifies script tokens and maps operator symbols to instruction names. The operator table is
 * filled once when the class loads; Getinstruction is a plain lookup that returns null for unknown
 * symbols, and CheckTypeAst decides a token's type by searching for a quote, then a dot.
 */
package com.prineno.tsm.fw.common.script;

import java.util.HashMap;
import java.util.Map;

public class CheckType {
	
	protected static Map<String, String> m_OperMap = new HashMap<String, String>();
	
	static {
		m_OperMap.put("+", "add") ;
		m_OperMap.put("-", "sub") ;
		m_OperMap.put("*", "mul") ;
		m_OperMap.put("/", "div") ;
		m_OperMap.put(">", "gt") ;
		m_OperMap.put(">=", "ge") ;
		m_OperMap.put("<", "lt") ;
		m_OperMap.put("<=", "le") ;
		m_OperMap.put("==", "eq") ;
		m_OperMap.put("!=", "neq") ;
		m_OperMap.put("||", "or") ;
		m_OperMap.put("&&", "and") ;
		m_OperMap.put("!", "not") ;
	}
	
	/**
	 * 脚本类型检测.
	 * @param item 脚本原语中的参数
	 * @return 返回检测到类型.
	 */
	public AstValueType CheckTypeAst( String item ) { 
		
		// The quote test runs first, so "\"1.5\"" is STR rather than FLOAT; "3.14" gives FLOAT,
		// and "42" or an unquoted "abc" gives INT.
		if ( item.indexOf("\"") != -1 ) 
			return AstValueType.STR ;

		if ( item.indexOf(".") != -1 )
			return AstValueType.FLOAT ;

		return AstValueType.INT ;
	}
	
	/**
	 * 获取运算符对应的指令
	 * @param oper 运算符
	 * @return 指令，非运算符时为 null
	 */
	public static String Getinstruction ( String oper ) {  //运算符
		
		return m_OperMap.get(oper) ;
	}
	
	
	/**
	 * Scans from the last character; an empty string returns true because the loop never runs,
	 * "-5" returns false, and Character.isDigit also accepts non-ASCII digits.
	 */
	public static boolean isNumeric( String str ) { //判断是否为数字
		int i = str.length();
		while (--i >= 0) { 
			if (!Character.isDigit(str.charAt(i))) {
				return false;
	        }
		}
	   return true;
	}
	
	/**
	 * A quote anywhere in the token counts, not only at its ends.
	 */
	public static boolean isString(String str) { //判断是否为字符
		
		return str.indexOf("\"") != -1 ? true : false ;
	}
	
	
}
