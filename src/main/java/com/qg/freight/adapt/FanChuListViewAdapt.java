/*
 * Lists customer records in rows of the tanchulist_item layout, each showing a 1-based number, a
 * name and a cellphone. It adds an optional VIP badge and tag text parsed from the record's
 * Str_Kuozhan_Two value. Row views are recycled with a ViewHold kept as the view tag, so getView
 * must reset every field it may change.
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
import com.qg.freight.info.Custom_Info;

import java.util.ArrayList;

public class FanChuListViewAdapt extends BaseAdapter{

	private Context mContext;
	private ArrayList<Custom_Info> mList;
	
	public FanChuListViewAdapt(Context context, ArrayList<Custom_Info> list) {
		super();
		this.mContext = context;
		this.mList = list;
	}


	@Override
	public int getCount() {
		// A null list gives an empty list view instead of throwing.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;		

		// On a row view's first use, its five TextViews are looked up once and kept in the tag, so
		// later reuses skip findViewById.
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.tanchulist_item, null);			
			viewHold.tanchu_text_one = (TextView) convertView.findViewById(R.id.tanchu_text_one);
			viewHold.tanchu_text_two = (TextView) convertView.findViewById(R.id.tanchu_text_two);
			viewHold.tanchu_text_three = (TextView) convertView.findViewById(R.id.tanchu_text_three);
			viewHold.tanchu_text_four = (TextView) convertView.findViewById(R.id.tanchu_text_four);
			viewHold.tanchu_text_five = (TextView) convertView.findViewById(R.id.tanchu_text_five);

			convertView.setTag(viewHold);
		} else{
			viewHold = (ViewHold) convertView.getTag();
		}	

	    viewHold.tanchu_text_one.setText(""+(position+1));
		viewHold.tanchu_text_two.setText(mList.get(position).getCustom_Name());
		viewHold.tanchu_text_three.setText(mList.get(position).getCustom_Cellphone());
		
		//修改VIP图标
		viewHold.tanchu_text_four.setText("");
		viewHold.tanchu_text_four.setVisibility(View.GONE);
		viewHold.tanchu_text_five.setText("");
		viewHold.tanchu_text_five.setVisibility(View.GONE);
		String vipCk=mList.get(position).getStr_Kuozhan_Two();		
		if(vipCk!=null && vipCk!=""){
			// Splits on the literal _VC_ marker. VIP客户_VC_abc gives [VIP客户, abc], which shows the
			// badge and abc; VIP客户 alone gives one element and shows only the badge.
			String vipArr[]=vipCk.split("_VC_");
			if(vipArr.length>1){
				if(vipArr[0].equals("VIP客户")){
					viewHold.tanchu_text_four.setText("VIP");
					viewHold.tanchu_text_four.setVisibility(View.VISIBLE);
				}
				// An empty second part leaves the tag view hidden.
				if(!vipArr[1].equals("")){
					viewHold.tanchu_text_five.setText(vipArr[1]);
					viewHold.tanchu_text_five.setVisibility(View.VISIBLE);
				}
			}else if(vipArr.length>0){
				if(vipArr[0].equals("VIP客户")){
					viewHold.tanchu_text_four.setText("VIP");
					viewHold.tanchu_text_four.setVisibility(View.VISIBLE);
				}
			}
		}

		return convertView;
	}

	class ViewHold {
		TextView tanchu_text_one,tanchu_text_two,tanchu_text_three,tanchu_text_four,tanchu_text_five;
	}
}
