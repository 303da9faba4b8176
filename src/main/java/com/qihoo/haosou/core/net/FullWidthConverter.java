/*
 * Maps full-width characters to their half-width forms and leaves every other character unchanged.
 */
package com.qihoo.haosou.core.net;

import android.text.TextUtils;

public class FullWidthConverter {

	public static String toHalfWidth(String input) {
		if (TextUtils.isEmpty(input)) {
			// Null input also returns an empty string, not null.
			return "";
		}

		// 全角空格为12288，半角空格为32 
		// 其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
			}
			else if (c[i] > 65280 && c[i] < 65375) {
				// Example: full-width 'Ａ' (65313) minus 65248 gives 'A' (65).
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}
}
