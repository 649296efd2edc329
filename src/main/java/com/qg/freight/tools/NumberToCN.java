/*
 * Writes a money amount in Chinese capital numerals. The value is rounded to whole fen and split
 * into yuan, jiao and fen. The yuan part is written digit by digit with place and section units,
 * and each run of zeros collapses to one 零.
 */
package com.qg.freight.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额转中文大写，如 123.45 得 "壹佰贰拾叁元肆角伍分"，100 得 "壹佰元整"，0 得 "零元整"。
 */
public class NumberToCN {

	private static final String[] DIGITS = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };
	private static final String[] UNITS = { "", "拾", "佰", "仟" };
	private static final String[] SECTIONS = { "", "万", "亿", "万" };

	public static String number2CNMontrayUnit(BigDecimal numberOfMoney) {
		// 四舍五入到分
		long fen = numberOfMoney.abs().setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValue();
		// abs() is taken before rounding, and the sign is added separately below. 12.345 rounds
		// half up to 1235 fen, which is 12 yuan, 3 jiao and 5 fen.
		long yuan = fen / 100;
		int jiao = (int) (fen / 10 % 10);
		int cent = (int) (fen % 10);
		// Checked before the sign, so an amount that rounds to zero, such as -0.001, gives 零元整
		// without 负.
		if (fen == 0) {
			return "零元整";
		}

		StringBuilder sb = new StringBuilder();
		if (numberOfMoney.signum() < 0) {
			sb.append("负");
		}
		if (yuan > 0) {
			String digits = String.valueOf(yuan);
			boolean zero = false; // 前面有未写出的零
			// A zero only sets a flag and is written once, before the next non-zero digit, so
			// trailing zeros never appear. Worked example: 100005 writes 壹拾 at position 5, then 万
			// at position 4 because 10 % 10000 is non-zero, then 零伍, giving 壹拾万零伍元整.
			for (int k = 0; k < digits.length(); k++) {
				int i = digits.length() - 1 - k; // 位数，0 为个位
				int d = digits.charAt(k) - '0';
				if (d == 0) {
					zero = true;
				} else {
					if (zero) {
						sb.append(DIGITS[0]);
					}
					sb.append(DIGITS[d]).append(UNITS[i % 4]);
					zero = false;
				}
				// 万、亿等节：本节四位不全为零时写出
				if (i % 4 == 0 && i > 0 && (yuan / (long) Math.pow(10, i)) % 10000 != 0) {
					sb.append(SECTIONS[i / 4]);
				}
			}
			sb.append("元");
		}
		if (jiao == 0 && cent == 0) {
			sb.append("整");
		} else {
			if (jiao > 0) {
				sb.append(DIGITS[jiao]).append("角");
			} else if (yuan > 0) {
				sb.append(DIGITS[0]);
			}
			if (cent > 0) {
				sb.append(DIGITS[cent]).append("分");
			}
		}
		return sb.toString();
	}
}
