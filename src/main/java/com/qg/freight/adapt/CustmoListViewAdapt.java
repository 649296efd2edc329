/*
 * Shows MyCustom_Info customers as numbered rows, with the index, name and cellphone in each.
 * Recycled rows reuse their ViewHold, and the background alternates by position.
 */
package com.qg.freight.adapt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qg.freight.R;
import com.qg.freight.info.MyCustom_Info;

import java.util.ArrayList;

public class CustmoListViewAdapt extends BaseAdapter {
	private ArrayList<MyCustom_Info> mList;
	private Context mContext;

	public CustmoListViewAdapt(Context mContext, ArrayList<MyCustom_Info> list) {
		this.mContext = mContext;
		this.mList = list;
	}

	@Override
	public int getCount() {
		// A null list is shown as empty.
		return (mList == null?0:mList.size());
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.tanchulist_item, null);
			viewHold.tanchu_text_one = (TextView) convertView
					.findViewById(R.id.tanchu_text_one);
			viewHold.tanchu_text_two = (TextView) convertView
					.findViewById(R.id.tanchu_text_two);
			viewHold.tanchu_text_three = (TextView) convertView
					.findViewById(R.id.tanchu_text_three);

			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}

		// The background is set on every bind because recycled rows move between even and odd
		// positions. Position 0 gets huanpiao_list_bg, and position 1 gets huanpiao_list_bgw.
		if(position%2==0){
			convertView.setBackgroundResource(R.drawable.huanpiao_list_bg);
		}else{
			convertView.setBackgroundResource(R.drawable.huanpiao_list_bgw);
		}
		
		// The displayed number counts from 1, so position 0 shows "1".
		viewHold.tanchu_text_one.setText("" + (position+1));
		viewHold.tanchu_text_two.setText(mList.get(position).getCustom_Name());
		viewHold.tanchu_text_three.setText(mList.get(position)
				.getCustom_Cellphone());

		return convertView;
	}

	class ViewHold {
		TextView tanchu_text_one;
		TextView tanchu_text_two;
		TextView tanchu_text_three;
	}
}
