/*
 * Only the index is passed, so the implementer resolves it against its own waybill list.
 */
package com.qg.freight.activity.forvotes;

/**
 * 运单列表(ForvotesThriftListViewAdapt)行的删除回调，position 为该运单在列表中的位置。
 */
public interface DeletePositionListener {
	void onDelete(int position);
}
