/*
 * Binds NeWaybilly_Info records to checkable waybill rows showing goods number, waybill number,
 * consignee, goods name, fee with an optional collection amount, and weight and volume. Submitted
 * records are grayed with a disabled checkbox; others are red and checkable, and each checkbox tap
 * is written back into the record's selection flag. Two taps on the same row within one second
 * open InfoWayBillActivity for that waybill with Type "5". The row click listeners share
 * lastClickId and lastClickTime to detect that pair.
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

/**
 * ListView适配器
 * 
 */
public class WayBillDiaoDuAdapt extends BaseAdapter {
	class ViewHold {
		TextView down_fyhj;// 费用
		TextView down_goods;// 运送货物
		TextView down_id;// 运单号
		TextView down_name;// 物品编号
		TextView down_user;// 收货人
		TextView down_zhongliangtiji;// 重量体积
		TextView down_sy;
		CheckBox down_check;
	}

	private Context mContext;
	private ArrayList<NeWaybilly_Info> mList;
	/**
	 * Both fields start at 0, so a first tap on row 0 is measured against time 0. It fails the
	 * one-second test and is only recorded.
	 */
	private int lastClickId;// 上次点击Item条目
	private long lastClickTime;// 上次点击按钮时间

	public WayBillDiaoDuAdapt(Context context, ArrayList<NeWaybilly_Info> arrayList) {
		mContext = context;
		mList = arrayList;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold hold = null;
		// Only a freshly inflated row looks up its child views; a recycled row reuses the holder
		// kept in its tag.
		if (convertView == null) {
			hold = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.waybill_send_item, null);
			hold.down_name = (TextView) convertView.findViewById(R.id.down_name);
			hold.down_id = (TextView) convertView.findViewById(R.id.down_id);
			hold.down_user = (TextView) convertView.findViewById(R.id.down_user);
			hold.down_check = (CheckBox) convertView
					.findViewById(R.id.down_checkBox);
			hold.down_fyhj = (TextView) convertView.findViewById(R.id.down_fyhj);
			hold.down_sy = (TextView) convertView.findViewById(R.id.down_sy);
			hold.down_goods = (TextView) convertView
					.findViewById(R.id.down_goods);
			hold.down_zhongliangtiji = (TextView) convertView
					.findViewById(R.id.down_zhongliangtiji);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		// Striping by parity: positions 0 and 2 get huanpiao_list_bg, and 1 and 3 get
		// huanpiao_list_bgw.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.huanpiao_list_bg);
		} else {
			convertView.setBackgroundResource(R.drawable.huanpiao_list_bgw);
		}
		// True exactly when 0 <= position < size; any other position returns a null view.
		if (mList.size() - 1 - position >= 0
				&& mList.size() - 1 - position < mList.size()) {
			hold.down_name.setText(mList.get(position).getGoods_num());// 物品编号
			hold.down_id.setText("("
					+ mList.get(position).getWaybill_num() + ")");
			hold.down_user.setText(mList.get(position)
					.getConsignee());// 收货人
			hold.down_goods.setText(mList.get(position)
					.getGoods_Name());// 运送货物
			// Cod, weight and volume are read without null checks, so the equals calls below need
			// non-null strings.
			String wtds = mList.get(position).getThe_cod();// 代收零钱
			String zhongliang = mList.get(position).getWeight();// 重量
			String tiji = mList.get(position).getVolume();// 体积
			// An empty weight or volume is shown as 0: weight "12" with volume "" gives "重量:12
			// 体积:0".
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
			// Only the exact string "0" hides the collection amount. A fee of "30" with cod "15"
			// gives "费用:30 代收:15"; with cod "0" it gives just "费用:30".
			if (!wtds.equals("0")) {
				wtds = " 代收:" + wtds;
			} else {
				wtds = "";
			}
			hold.down_fyhj.setText("费用:"
					+ mList.get(position)
							.getAggregate_expenses() + wtds);// 费用
			
			hold.down_zhongliangtiji.setText(zhongliang + " "
					+ tiji);// 重量体积
			// This layout's extra down_sy view is always hidden by this adapter.
			hold.down_sy.setVisibility(View.GONE);
			// Colors and the checkbox's enabled state are set on every bind, so a recycled row
			// never keeps another record's gray or disabled look.
			if (mList.get(position).isIs_Submit()) {
				hold.down_name.setTextColor(mContext.getResources().getColor(R.color.grgray));
				hold.down_id.setTextColor(mContext.getResources().getColor(R.color.grgray));
				hold.down_user.setTextColor(mContext.getResources().getColor(R.color.grgray));
				hold.down_fyhj.setTextColor(mContext.getResources().getColor(R.color.grgray));
				hold.down_goods.setTextColor(mContext.getResources().getColor(R.color.grgray));
				hold.down_zhongliangtiji.setTextColor(mContext.getResources().getColor(R.color.grgray));
				hold.down_check.setEnabled(false);
			}else {
				hold.down_name.setTextColor(mContext.getResources().getColor(R.color.red));
				hold.down_id.setTextColor(mContext.getResources().getColor(R.color.red));
				hold.down_user.setTextColor(mContext.getResources().getColor(R.color.red));
				hold.down_fyhj.setTextColor(mContext.getResources().getColor(R.color.red));
				hold.down_goods.setTextColor(mContext.getResources().getColor(R.color.red));
				hold.down_zhongliangtiji.setTextColor(mContext.getResources().getColor(R.color.red));
				hold.down_check.setEnabled(true);
			}
			// The checked state comes from the record, not the view, so a recycled checkbox shows
			// this row's selection. setChecked does not fire an OnClickListener, so binding never
			// writes back to the record.
			hold.down_check.setChecked(mList.get(position).isIs_Select());
			// Each bind replaces the previous listener with one that captures this position, so a
			// tap updates the right record.
			hold.down_check.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(((CheckBox)v).isChecked()){//选中
						mList.get(position).setIs_Select(true);
					}else{
						mList.get(position).setIs_Select(false);
					}
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 一秒内两次点击同一条目时打开运单详情
					if (position == lastClickId
							&& Math.abs(lastClickTime
									- System.currentTimeMillis()) < 1000) {
						// Clearing both fields makes a third quick tap start a new pair instead of
						// opening the details again.
						lastClickId = 0;
						lastClickTime = 0;
						Intent intent = new Intent();
						intent.setClass(mContext,
								InfoWayBillActivity.class);
						intent.putExtra("Intent_WayBill_Num",
								mList.get(position).getWaybill_num());
						// The waybill number and Type "5" are passed as string extras;
						// WayBillDownAdapt opens the same screen with "4".
						intent.putExtra("Type", "5");
						mContext.startActivity(intent);
					} else {
						// Any tap that does not complete a pair becomes the new first tap, so
						// tapping a different row restarts the pair.
						lastClickId = position;
						lastClickTime = System.currentTimeMillis();// 记录上次点击时间
					}

				}
			});
		} else {
			// 位置超出范围就返回空
			convertView = null;
		}
		return convertView;
	}

}
