/*
 * Shows HuiZ_info records as read-only rows listing Biao_Number, Biao_id in parentheses,
 * Biao_Fromer, the goods name and the two amounts, all in grgray. getView inflates a row once,
 * caches its views in a ViewHold tag, and refills every text on each bind so recycled rows show
 * the current record. No listener is attached, so rows only display data.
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
import com.qg.freight.info.HuiZ_info;

import java.util.ArrayList;

public class WayBillHuiZRecAdapt extends BaseAdapter {
	private Context mContext;
	private ArrayList<HuiZ_info> mList;
	private long lastClickTime;
	private int lastClickId;

	public WayBillHuiZRecAdapt(Context context, ArrayList<HuiZ_info> list) {
		super();
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows rather than failing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Every position returns null here and id 0 below. Rows are read from mList by position
		// inside getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Reuses convertView when the list recycles one, so views are looked up only on first
	 * inflation. Texts and colors are set again on each bind.
	 */
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.waybill_duiz_record, null);
			viewHold.down_name = (TextView) convertView
					.findViewById(R.id.down_name);
			viewHold.down_id = (TextView) convertView.findViewById(R.id.down_id);
			viewHold.down_user = (TextView) convertView
					.findViewById(R.id.down_user);
			viewHold.down_fyhj=(TextView) convertView.findViewById(R.id.down_fyhj);
			viewHold.down_goods=(TextView) convertView.findViewById(R.id.down_goods);
			viewHold.down_zhongliangtiji=(TextView) convertView.findViewById(R.id.down_zhongliangtiji);
			convertView.setTag(viewHold);
		} else
			viewHold = (ViewHold) convertView.getTag();

		// Even positions get huanpiao_list_bg and odd ones get huanpiao_list_bgw; for example,
		// position 5 is odd.
		if (position % 2 == 0)
			convertView.setBackgroundResource(R.drawable.huanpiao_list_bg);
		else
			convertView.setBackgroundResource(R.drawable.huanpiao_list_bgw);

		// For a list of 4 and position 1, 4-1-1 = 2 lies in 0..3, so the row is filled. Otherwise
		// null is returned instead of a view.
		if (mList.size() - 1 - position >= 0
				&& mList.size() - 1 - position < mList.size()) {

			viewHold.down_name.setText(mList.get(position).getBiao_Number());
			viewHold.down_id.setText("("+mList.get(position).getBiao_id()+")");
			viewHold.down_user.setText(mList.get(position).getBiao_Fromer());
			viewHold.down_goods.setText(mList.get(position).getBiao_Goodsname());
			// Shown as given after the labels 委托代收: and 实收金额:. Concatenation turns a null value
			// into the text "null".
			String wtds=mList.get(position).getBiao_YushouData();
			String ysje=mList.get(position).getBiao_ShishouData();
			viewHold.down_fyhj.setText("委托代收:"+wtds);
			viewHold.down_zhongliangtiji.setText("实收金额:"+ysje);
			// Every row is gray; unlike WayBillHuiZAdapt, there is no submitted-state branch.
			viewHold.down_name.setTextColor(mContext.getResources().getColor(R.color.grgray));
			viewHold.down_id.setTextColor(mContext.getResources().getColor(R.color.grgray));
			viewHold.down_user.setTextColor(mContext.getResources().getColor(R.color.grgray));
			viewHold.down_fyhj.setTextColor(mContext.getResources().getColor(R.color.grgray));
			viewHold.down_goods.setTextColor(mContext.getResources().getColor(R.color.grgray));
			viewHold.down_zhongliangtiji.setTextColor(mContext.getResources().getColor(R.color.grgray));
		} else 
			convertView = null;
		
		return convertView;
	}

	class ViewHold {
		TextView down_name;
		TextView down_id;
		TextView down_user;
		TextView down_fyhj;
		TextView down_goods;
		TextView down_zhongliangtiji;
	}
}
