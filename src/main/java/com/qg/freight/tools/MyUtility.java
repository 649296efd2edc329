package com.qg.freight.tools;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class MyUtility {

	private static int time_page = 2;

	private static int posY = 35;// 纵坐标

	private static Handler mBtHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
		}
	};

	public static int getWordCount(String s) {

		int length = 0;

		// Characters outside 0x00-0xff count as two, so "ab中" gives 4.
		length = s.replaceAll("[^\\x00-\\xff]", "**").length();

		return length;

	}

	public static String[] split1(String strContent, int intervalNum) {
		// Empty input yields no lines.
		if (strContent.equals("")) {
			String[] lines = {};
			return lines;

		}
		if (intervalNum > 0) {
			char[] chars = strContent.toCharArray();

			int num = chars.length;

			int pos = 0;
			// No character counts wider than two, so half the limit keeps the first guess within
			// intervalNum.
			int stepWidth = intervalNum / 2;

			List<String> mList = new ArrayList<String>();
			while (pos < num) {
				int tmpPos = pos + stepWidth;
				if (tmpPos > strContent.length()) {
					tmpPos = strContent.length();
				}
				char[] temp = new char[tmpPos - pos];
				System.arraycopy(chars, pos, temp, 0, tmpPos - pos);
				int tmpWidth = getWordCount(String.valueOf(temp));
				// grow the segment until its display width nearly reaches intervalNum
				while (intervalNum - tmpWidth > 1) {
					// Adding half the remaining gap in characters adds at most the gap in width,
					// so no segment exceeds intervalNum.
					tmpPos += (intervalNum - tmpWidth) / 2;
					if (tmpPos >= num) {
						tmpPos = num;
						break;
					}
					temp = new char[tmpPos - pos];
					System.arraycopy(chars, pos, temp, 0, tmpPos - pos);
					tmpWidth = getWordCount(String.valueOf(temp));
				}

				temp = new char[tmpPos - pos];
				System.arraycopy(chars, pos, temp, 0, tmpPos - pos);
				mList.add(String.valueOf(temp));
				pos = tmpPos;
				if (pos >= num) {
					System.out.println("is over");
					break;
				}

			}

			String[] lines = mList.toArray(new String[mList.size()]);

			return lines;
		}

		// A non-positive intervalNum returns the whole text as one line.
		String[] lines = { strContent };
		return lines;

	}

}
