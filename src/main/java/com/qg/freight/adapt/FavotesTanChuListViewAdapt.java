/*
 * Popup list adapter that reuses the recipient list's rows unchanged, only forwarding the context
 * and list to ForVotePeopleListViewAdapt.
 */
package com.qg.freight.adapt;

import android.content.Context;

import com.qg.freight.info.MyFarvotesPeople_Info;

import java.util.ArrayList;

/**
 * 汇款收款人弹出列表：行与收款人列表相同（序号、姓名、电话），沿用 ForVotePeopleListViewAdapt。
 */
public class FavotesTanChuListViewAdapt extends ForVotePeopleListViewAdapt {

	public FavotesTanChuListViewAdapt(Context context, ArrayList<MyFarvotesPeople_Info> list) {
		super(context, list);
	}
}
