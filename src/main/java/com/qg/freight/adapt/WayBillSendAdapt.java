/*
 * Shows waybills in list order for a send screen and lets the user tick unsubmitted ones and open
 * a waybill's details by tapping its row twice in quick succession. Rows are recycled through a
 * ViewHold stored in each view's tag, backgrounds alternate by position, and submitted waybills
 * are greyed out with their checkbox disabled. Ticking a box writes Is_Select back into the shared
 * list, and the image button hands the item to an ImageClickIn listener registered through
 * setImageClickIn.
 */
package com.qg.freight.adapt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qg.freight.R;
import com.qg.freight.activity.waybill.InfoWayBillActivity;
import com.qg.freight.info.NeWaybilly_Info;

import java.util.ArrayList;

public class WayBillSendAdapt extends BaseAdapter {

	private ArrayList<NeWaybilly_Info> mList;
	private Context mContext;
//上一次点击的位置和时间，用于判断是否为连续点击
	private int lastClickId;
	private long lastClickTime;
	/**
	 * Caches a row's widgets so a recycled view skips the findViewById lookups.
	 */
	class ViewHold {
		CheckBox down_check;
		TextView down_name, down_id, down_goods, down_sy, down_fyhj, down_user, down_zhongliangtiji;
	}

	public WayBillSendAdapt(Context context, ArrayList<NeWaybilly_Info> mList) {
		this.mContext = context;
		this.mList = mList;
		

	}
	 private ImageClickIn imgClickIn;
	public interface ImageClickIn {
		/**
		 * Receives the waybill whose image button was tapped.
		 */
		void onShowImageNew(NeWaybilly_Info info);
    }
	/**
	 * Always returns true; the listener must be set before any image button is tapped.
	 */
	public boolean setImageClickIn(ImageClickIn clickIn) {
        this.imgClickIn = clickIn;
        return true;
    }

	@Override
	public int getCount() {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.waybill_send_item, null);
			viewHold.down_name = (TextView) convertView.findViewById(R.id.down_name);
			viewHold.down_id = (TextView) convertView.findViewById(R.id.down_id);
			viewHold.down_user = (TextView) convertView.findViewById(R.id.down_user);
			viewHold.down_check = (CheckBox) convertView.findViewById(R.id.down_checkBox);
			viewHold.down_fyhj = (TextView) convertView.findViewById(R.id.down_fyhj);
			viewHold.down_sy = (TextView) convertView.findViewById(R.id.down_sy);
			viewHold.down_goods= (TextView) convertView.findViewById(R.id.down_goods);
			viewHold.down_zhongliangtiji= (TextView) convertView.findViewById(R.id.down_zhongliangtiji);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		// Even rows and odd rows use different backgrounds, giving alternating stripes.
		if (position % 2 == 0)
			convertView.setBackgroundResource(R.drawable.huanpiao_list_bg);
		else
			convertView.setBackgroundResource(R.drawable.huanpiao_list_bgw);
		
		// The check is equivalent to 0 <= position < size; this adapter then indexes the list by
		// position directly, without reversing.
		if(mList.size()-1-position>=0&&mList.size()-1-position<mList.size()){
			viewHold.down_name.setText(mList.get(position).getGoods_num());
			viewHold.down_id.setText("(" + mList.get(position).getWaybill_num() +")");
			viewHold.down_user.setText(mList.get(position).getConsignee());
			viewHold.down_goods.setText(mList.get(position).getGoods_Name());
			String wtds = mList.get(position).getThe_cod();
			String zhongliang = mList.get(position).getWeight();
			String tiji = mList.get(position).getVolume();
			// Empty weight or volume is shown as 0, e.g. weight "" gives "重量:0".
			if (!zhongliang.equals("")) {
				zhongliang = "重量:" + zhongliang;
			} else {
				zhongliang = "重量:0";
			}

			if (!tiji.equals("")) {
				tiji = "体积:" + tiji;
			} else {
				tiji = "体积:0";
			}

			// A collection amount of exactly "0" is left out of the fee text; any other value is
			// appended after the fee.
			if (!wtds.equals("0")) {
				wtds = " 代收:" + wtds;
			} else {
				wtds = "";
			}
			viewHold.down_fyhj.setText("费用:" + mList.get(position).getAggregate_expenses() + wtds);

			viewHold.down_zhongliangtiji.setText(zhongliang+" "+tiji);
			// Submitted waybills are grey with the checkbox disabled and the image button hidden;
			// others are red and selectable.
			if (mList.get(position).isIs_Submit()) {
				viewHold.down_sy.setVisibility(TextView.GONE);
				viewHold.down_name.setTextColor(mContext.getResources().getColor(R.color.grgray));
				viewHold.down_id.setTextColor(mContext.getResources().getColor(R.color.grgray));
				viewHold.down_user.setTextColor(mContext.getResources().getColor(R.color.grgray));
				viewHold.down_fyhj.setTextColor(mContext.getResources().getColor(R.color.grgray));
				viewHold.down_goods.setTextColor(mContext.getResources().getColor(R.color.grgray));
				viewHold.down_zhongliangtiji.setTextColor(mContext.getResources().getColor(R.color.grgray));
				viewHold.down_check.setEnabled(false);
			} else {
				viewHold.down_sy.setVisibility(TextView.VISIBLE);
				viewHold.down_name.setTextColor(mContext.getResources().getColor(R.color.red));
				viewHold.down_id.setTextColor(mContext.getResources().getColor(R.color.red));
				viewHold.down_user.setTextColor(mContext.getResources().getColor(R.color.red));
				viewHold.down_fyhj.setTextColor(mContext.getResources().getColor(R.color.red));
				viewHold.down_goods.setTextColor(mContext.getResources().getColor(R.color.red));
				viewHold.down_zhongliangtiji.setTextColor(mContext.getResources().getColor(R.color.red));
				viewHold.down_check.setEnabled(true);
			}
			viewHold.down_check.setChecked(mList.get(position).isIs_Select());
			viewHold.down_check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox check = (CheckBox) v;
					if (check.isChecked()) {
						mList.get(position).setIs_Select(true);
					} else {
						mList.get(position).setIs_Select(false);
					}
				}
			});
			viewHold.down_sy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					imgClickIn.onShowImageNew(mList.get(position));
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A second tap on the same row within 1000 ms opens the detail screen with
					// Type "3" and resets the tracker, e.g. taps at 1000 and 1600 ms open it,
					// while a third tap at 2200 ms only records itself.
					if(position==lastClickId&&Math.abs(lastClickTime-System.currentTimeMillis())<1000){
						lastClickId=0;
						lastClickTime=0;
						Intent intent = new Intent();
						intent.setClass(mContext, InfoWayBillActivity.class);
						intent.putExtra("Intent_WayBill_Num", mList.get(position).getWaybill_num());
						intent.putExtra("Type", "3");
						mContext.startActivity(intent);
					}else{
						lastClickId=position;
						lastClickTime=System.currentTimeMillis();
					}
				}
			});
		}else{
			convertView = null;
		}
	
		return convertView;
	
	
	}
}
