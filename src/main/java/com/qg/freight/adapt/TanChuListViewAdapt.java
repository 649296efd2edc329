/*
 * Lists customers with a 1-based number, name and phone, plus two optional labels parsed from
 * getStr_Kuozhan_Two, reusing rows through a ViewHold in the view tag. That field is split on
 * "_VC_": a first part equal to "VIP客户" shows a "VIP" tag, and a non-empty second part is shown as
 * it stands.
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

public class TanChuListViewAdapt extends BaseAdapter {

	private ArrayList<MyCustom_Info> mList;
	private Context mContext;

	public TanChuListViewAdapt(Context context, ArrayList<MyCustom_Info> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list.
		return mList == null ? 0 : mList.size();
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.tanchulist_item, null);
			viewHold.tanchu_text_one = (TextView) convertView.findViewById(R.id.tanchu_text_one);// 序号
			viewHold.tanchu_text_two = (TextView) convertView.findViewById(R.id.tanchu_text_two);// 姓名
			viewHold.tanchu_text_three = (TextView) convertView.findViewById(R.id.tanchu_text_three);// 电话
			viewHold.tanchu_text_four = (TextView) convertView.findViewById(R.id.tanchu_text_four);// VIP标识
			viewHold.tanchu_text_five = (TextView) convertView.findViewById(R.id.tanchu_text_five);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}

		viewHold.tanchu_text_one.setText("" + (position + 1));
		viewHold.tanchu_text_two.setText(mList.get(position).getCustom_Name());
		viewHold.tanchu_text_three.setText(mList.get(position).getCustom_Cellphone());
		
		// Both optional labels are cleared and hidden first, so a recycled row never keeps labels
		// from an earlier customer.
		viewHold.tanchu_text_four.setText(""); //初始化
		viewHold.tanchu_text_four.setVisibility(View.GONE);
		viewHold.tanchu_text_five.setText("");
		viewHold.tanchu_text_five.setVisibility(View.GONE);
		
		String vipCk = mList.get(position).getStr_Kuozhan_Two();
		if (!(vipCk == null || vipCk == "")) {
			// For example, "VIP客户_VC_abc" splits into two parts and shows both labels, and
			// "_VC_abc" shows only "abc"; String.split drops trailing empty strings, so
			// "VIP客户_VC_" gives one part and only the tag.
			String[] vipArr = vipCk.split("_VC_");
			if(vipArr.length>1) {
				if(vipArr[0].equals("VIP客户")) {
					viewHold.tanchu_text_four.setText("VIP");
					viewHold.tanchu_text_four.setVisibility(View.VISIBLE);
				}
				
				if(!(vipArr[1].equals(""))) {
					viewHold.tanchu_text_five.setText(vipArr[1]);
					viewHold.tanchu_text_five.setVisibility(View.VISIBLE);
				}
			} else if(vipArr.length>0) {
				if (vipArr[0].equals("VIP客户")) {
					viewHold.tanchu_text_four.setText("VIP");
					viewHold.tanchu_text_four.setVisibility(View.VISIBLE);
				}
			}
		} 
		
		return convertView;
	}
	
	class ViewHold {
		TextView tanchu_text_one;
		TextView tanchu_text_two;
		TextView tanchu_text_three;
		TextView tanchu_text_four;
		TextView tanchu_text_five;
	}
	
}
