/*
 * Binds a list of NeWaybilly_Info records to waybill rows in a list view and opens
 * FindWayBillActivity for a chosen record. getView inflates a row once and caches its views in a
 * ViewHold tag. On every bind it refills the texts, stripes the background by position and colors
 * the text by submit state. A record opens from the row's button, or from two taps on the same row
 * within one second. The last tapped row and its time are kept in adapter fields that every row
 * shares.
 */
package com.qg.freight.adapt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.qg.freight.R;
import com.qg.freight.activity.waybill.FindWayBillActivity;
import com.qg.freight.info.NeWaybilly_Info;

import java.util.ArrayList;

public class WayBillFindAdapt extends BaseAdapter {
	private Context mContext;
	private ArrayList<NeWaybilly_Info> mList;
	/**
	 * Time of the last row tap, paired with lastClickId and shared by all rows. A tap on a
	 * different row replaces both, so only two taps on the same row in a row count as a pair.
	 */
	private long lastClickTime;
	private int lastClickId;

	public WayBillFindAdapt(Context context, ArrayList<NeWaybilly_Info> list) {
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
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Reuses convertView when the list recycles one, so views are looked up only on first
	 * inflation. Every text, color and listener is set again on each bind, because a recycled row
	 * still shows its previous record.
	 */
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.waybill_find_item, null);
			viewHold.down_name = (TextView) convertView
					.findViewById(R.id.down_name);
			viewHold.down_id = (TextView) convertView.findViewById(R.id.down_id);
			viewHold.down_user = (TextView) convertView
					.findViewById(R.id.down_user);
			viewHold.down_check = (Button) convertView
					.findViewById(R.id.down_checkBox);
			viewHold.down_fyhj=(TextView) convertView.findViewById(R.id.down_fyhj);
			convertView.setTag(viewHold);
		} else
			viewHold = (ViewHold) convertView.getTag();

		// Alternating stripes: even positions such as 0 and 2 get huanpiao_list_bg, and odd ones
		// such as 3 get huanpiao_list_bgw.
		if (position % 2 == 0)
			convertView.setBackgroundResource(R.drawable.huanpiao_list_bg);
		else
			convertView.setBackgroundResource(R.drawable.huanpiao_list_bgw);

		// For a list of 5 and position 2, 5-1-2 = 2 lies in 0..4, so the row is filled. Otherwise
		// the method returns null instead of a view.
		if (mList.size() - 1 - position >= 0
				&& mList.size() - 1 - position < mList.size()) {

			viewHold.down_name.setText(mList.get(position).getGoods_num());
			viewHold.down_id.setText("("+mList.get(position).getWaybill_num()+")");
			viewHold.down_user.setText(mList.get(position).getConsignee());
			
			String wtds=mList.get(position).getThe_cod();
			// A COD value of "0" adds nothing. Any other value, say "150", is appended as "
			// 代收:150" after the charge total.
			if(!wtds.equals("0")){
				wtds=" 代收:"+wtds;
			}else{
				wtds="";
			}
			viewHold.down_fyhj.setText("费用:"+mList.get(position).getAggregate_expenses()+wtds);
			// Submitted records are drawn in grgray and pending ones in red. Both branches set
			// every text view, so a recycled row never keeps its old color.
			if (mList.get(position).isIs_Submit()) {
				viewHold.down_name.setTextColor(mContext.getResources().getColor(R.color.grgray));
				viewHold.down_id.setTextColor(mContext.getResources().getColor(R.color.grgray));
				viewHold.down_user.setTextColor(mContext.getResources().getColor(R.color.grgray));
				viewHold.down_fyhj.setTextColor(mContext.getResources().getColor(R.color.grgray));
			} else {
				viewHold.down_name.setTextColor(mContext.getResources().getColor(R.color.red));
				viewHold.down_id.setTextColor(mContext.getResources().getColor(R.color.red));
				viewHold.down_user.setTextColor(mContext.getResources().getColor(R.color.red));
				viewHold.down_fyhj.setTextColor(mContext.getResources().getColor(R.color.red));
			}
			// The listener is replaced on each bind, so the captured position matches the record
			// now shown. It passes the waybill number with Type "3".
			viewHold.down_check.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.setClass(mContext, FindWayBillActivity.class);
					intent.putExtra("Intent_WayBill_Num", mList.get(position).getWaybill_num());
					intent.putExtra("Type", "3");
					mContext.startActivity(intent);
				}
			});
			
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A second tap on the same row within 1000 ms opens the record. Resetting both
					// fields makes a third quick tap start a new pair rather than open the record
					// again.
					if(position==lastClickId&&Math.abs(lastClickTime - System.currentTimeMillis())<1000){
						lastClickId=0;
						lastClickTime=0;
						Intent intent=new Intent();
						intent.setClass(mContext, FindWayBillActivity.class);
						intent.putExtra("Intent_WayBill_Num", mList.get(position).getWaybill_num());
						intent.putExtra("Type", "3");
						mContext.startActivity(intent);
					}else{
						// Any other tap only records this row and time as the first of a possible
						// pair.
						lastClickId=position;
						lastClickTime=System.currentTimeMillis();
					}
				}
			});
		} else 
			convertView = null;
		
		return convertView;
	}

	class ViewHold {
		TextView down_name;
		TextView down_id;
		TextView down_user;
		TextView down_fyhj;
		Button down_check;
	}
}
