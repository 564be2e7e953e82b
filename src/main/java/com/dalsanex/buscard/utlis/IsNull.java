/*
 * Treats null and "" alike; a string of only whitespace counts as not empty.
 */
package com.dalsanex.buscard.utlis;

public class IsNull {
	/*
	判断字符串是否为空
	 */
	public static boolean isNull(String str){
		return str == null? true : str.isEmpty();
	}
}
