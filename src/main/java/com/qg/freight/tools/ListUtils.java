/*
 * Null-tolerant emptiness check for lists, so callers need no separate null test.
 */
package com.qg.freight.tools;

import java.util.List;

public class ListUtils {

	/** 列表为 null 或没有元素 */
	public static boolean isEmpty(List<?> list) {
		return list == null || list.size() == 0;
	}
}
