/*
 * Parses decimal integers and falls back to a default.
 */
package com.bridarex.library.Utils;

/**
 * 字符串工具
 */
public final class StringUtils {

	private StringUtils() {
	}

	/**
	 * 字符串转int，为空或不是整数时返回默认值
	 * 如：toInt("03", 1) 得到 3，toInt("abc", 1) 得到 1
	 */
	public static int toInt(String s, int defaultValue) {
		try {
			// null, "" and out-of-range text such as "3000000000" all throw NumberFormatException
			// and so yield the default.
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
