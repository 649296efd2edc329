/*
 * The implementer receives only an int index and must map it back to its own list entry.
 */
package com.qg.freight.activity.forvotes;

/**
 * 列表行的删除按钮回调，position 为列表中的显示位置。
 */
public interface DeleteListener {
	void onDelete(int position);
}
