/*
 * Lists switchable entries showing company, network point with user name, and point name, reusing
 * rows through a ViewHold in the view tag. Entries flagged as selected are drawn in gray, the rest
 * in red.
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
import com.qg.freight.info.QieHuan_Info;

import java.util.ArrayList;

public class QieHuanAdapt extends BaseAdapter {
	private Context mContext;
	private ArrayList<QieHuan_Info> mList;

	public QieHuanAdapt(Context context, ArrayList<QieHuan_Info> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;

		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.qiehuan_item, null);
			viewHold.company = (TextView) convertView.findViewById(R.id.qiehuan_name);// 公司名称
			viewHold.net = (TextView) convertView.findViewById(R.id.qiehuan_net);// 网点
			viewHold.name = (TextView) convertView.findViewById(R.id.qiehuan_netname);// 网点名称
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}

		// Even positions get huanpiao_list_bg, odd positions huanpiao_list_bgw.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.huanpiao_list_bg);// 偶数
		} else {// 奇数
			convertView.setBackgroundResource(R.drawable.huanpiao_list_bgw);
		}

		// size-1-position is below 0 only when position is at least size, and at least size only
		// when position is negative; for example, with 3 entries position 3 gives -1 and the row
		// view becomes null. Positions 0 to size-1 are bound normally.
		if((mList.size()-1-position)<0 || (mList.size()-1-position)>=mList.size() ){
			convertView = null;
		}else{
			viewHold.company.setText(mList.get(position).getCompany());
			// The net field shows two lines: the network point, then the user name.
			viewHold.net.setText(mList.get(position).getNet() + "\n" + mList.get(position).getUserName());
			viewHold.name.setText(mList.get(position).getName());
			// Colors are set on both branches so a recycled row never keeps the previous entry's
			// color.
			if(mList.get(position).isIs_Select()){
				viewHold.company.setTextColor(mContext.getResources().getColor(R.color.grgray));
				viewHold.net.setTextColor(mContext.getResources().getColor(R.color.grgray));
				viewHold.name.setTextColor(mContext.getResources().getColor(R.color.grgray));
			} else {
				viewHold.company.setTextColor(mContext.getResources().getColor(R.color.red));
				viewHold.net.setTextColor(mContext.getResources().getColor(R.color.red));
				viewHold.name.setTextColor(mContext.getResources().getColor(R.color.red));
			}
		}
		
		return convertView;
	}

	class ViewHold {
		TextView company;// 公司
		TextView net;// 网点
		TextView name;// 网点名称
	}
}
