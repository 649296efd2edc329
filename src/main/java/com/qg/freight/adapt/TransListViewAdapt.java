/*
 * Lists text choices taken either from a list of maps, using each map's "Name" value, or from a
 * string array; each constructor sets one source and mflag picks which one is read. setSelectItem
 * marks one position that gets a highlight background while all others are transparent.
 */
package com.qg.freight.adapt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qg.freight.R;

import java.util.List;
import java.util.Map;

public class TransListViewAdapt extends BaseAdapter {

	private List<Map<String, String>> mList;
	private Context mContext;

	private String[] mStr;
	/**
	 * True after the map constructor and false after the array constructor; getCount and getView
	 * read only the chosen source.
	 */
	private boolean mflag = true;

	/**
	 * -1 matches no position, so nothing is highlighted until setSelectItem is called; the setter
	 * does not redraw, so the list only shows the change after its next refresh.
	 */
	private int selectItem = -1;

	public TransListViewAdapt(Context context, List<Map<String, String>> list) {
		this.mContext = context;
		this.mList = list;
	}

	public TransListViewAdapt(Context context, String[] str, boolean flag) {
		this.mflag = flag;
		this.mContext = context;
		this.mStr = str;
	}

	@Override
	public int getCount() {
		// A null source of either kind shows as an empty list.
		if (mflag) {
			return mList == null ? 0 : mList.size();

		} else {
			return mStr == null ? 0 : mStr.length;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;

		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.trans_list_item, null);
			viewHold.list_trans_text = (TextView) convertView.findViewById(R.id.list_trans_text);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}

		if (mflag) {
			viewHold.list_trans_text.setText(mList.get(position).get("Name"));
		} else {
			viewHold.list_trans_text.setText(mStr[position]);
		}

		// 判断是否被选中
		if (position == selectItem) {
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.result_minor_text));
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		
		return convertView;
	}
	
	
	class ViewHold {
		TextView list_trans_text;
	}
	
}
