/*
 * Turns a string into an initials code by looking up each character's Hanyu Pinyin with pinyin4j.
 * One lazily created shared instance is handed out by getInstance.
 */
package com.qg.freight.tools;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字转拼音首字母，用作客户编号（快速查找码），如 "张三" 得 "zs"。
 */
public class ChineseToPin {

	private static ChineseToPin instance;

	/**
	 * synchronized so two threads calling at the same moment cannot create two instances.
	 */
	public static synchronized ChineseToPin getInstance() {
		if (instance == null) {
			instance = new ChineseToPin();
		}
		return instance;
	}

	/**
	 * 每个汉字取其(第一个)读音的首字母，其它字符原样保留；null 得 ""。
	 */
	public String getFristSelling(String chinese) {
		if (chinese == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (char c : chinese.toCharArray()) {
			// pinyin4j returns null for characters that are not Chinese, so digits and letters
			// fall to the else branch: "A张3" gives "Az3". Readings carry tone digits, but only the
			// first letter of the first reading is used.
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
			if (pinyin != null && pinyin.length > 0) {
				sb.append(pinyin[0].charAt(0));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
