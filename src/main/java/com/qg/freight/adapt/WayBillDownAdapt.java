/*
 * Binds NeWaybilly_Info records to checkable waybill rows with goods number, waybill number in
 * parentheses, consignee, goods name, fee, and a collection amount placed in the
 * down_zhongliangtiji view. Submitted records are drawn gray with a disabled checkbox and the rest
 * are red; checkbox taps store the choice in the record's Is_Select flag. Two taps on the same row
 * within one second open InfoWayBillActivity with the waybill number and Type "4". The row click
 * listeners share lastClickId and lastClickTime to detect that pair.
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
 */
public class WayBillDownAdapt extends BaseAdapter {

	class ViewHold {
		TextView down_fyhj;// 费用
		TextView down_goods;// 运送货物
		TextView down_id;// 运单号
		TextView down_name;// 物品编号
		TextView down_user;// 收货人
		TextView down_zhongliangtiji;// 代收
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

	public WayBillDownAdapt(Context context, ArrayList<NeWaybilly_Info> arrayList) {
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
		// The six text views and the checkbox are looked up only on inflation; recycled rows reuse
		// the holder stored in their tag.
		if (convertView == null) {
			hold = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.waybill_down_item, null);
			hold.down_name = (TextView) convertView.findViewById(R.id.down_name);
			hold.down_id = (TextView) convertView.findViewById(R.id.down_id);
			hold.down_zhongliangtiji = (TextView) convertView
					.findViewById(R.id.down_zhongliangtiji);
			hold.down_goods = (TextView) convertView
					.findViewById(R.id.down_goods);
			hold.down_user = (TextView) convertView.findViewById(R.id.down_user);
			hold.down_check = (CheckBox) convertView
					.findViewById(R.id.down_checkBox);
			hold.down_fyhj = (TextView) convertView.findViewById(R.id.down_fyhj);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		// Striping by parity: even positions get huanpiao_list_bg, and odd ones get
		// huanpiao_list_bgw.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.huanpiao_list_bg);
		} else {
			convertView.setBackgroundResource(R.drawable.huanpiao_list_bgw);
		}
		// The two comparisons hold exactly when 0 <= position < size; with 2 items, position 2
		// gives -1 and the method returns a null view.
		if (mList.size() - 1 - position >= 0
				&& mList.size() - 1 - position < mList.size()) {
			hold.down_name.setText(mList.get(position).getGoods_num());
			hold.down_goods.setText(mList.get(position).getGoods_Name());
			hold.down_id.setText("(" + mList.get(position).getWaybill_num()+ ")");
			hold.down_user.setText(mList.get(position).getConsignee());
			// The aggregate expense is appended as-is, so "30" shows as "费用:30".
			hold.down_fyhj.setText("费用:"+mList.get(position).getAggregate_expenses());
			// A null cod or "0" clears this field, and any other value, such as
			// "15", becomes " 代收:15".
			if (mList.get(position).getThe_cod() != null) {
				String wtds = mList.get(position).getThe_cod();// 代收零钱
				if (!wtds.equals("0")) {
					wtds = " 代收:" + wtds;
				} else {
					wtds = "";
				}
				hold.down_zhongliangtiji.setText(wtds);
			} else {
				hold.down_zhongliangtiji.setText("");
			}
			// All six text colors and the checkbox's enabled state are reset on every bind, so a
			// recycled row does not keep another record's gray or disabled state.
			if (mList.get(position).isIs_Submit()) {
				hold.down_name.setTextColor(mContext.getResources().getColor(R.color.grgray));
				hold.down_id.setTextColor(mContext.getResources().getColor(R.color.grgray));
				hold.down_zhongliangtiji.setTextColor(mContext.getResources().getColor(R.color.grgray));
				hold.down_goods.setTextColor(mContext.getResources().getColor(R.color.grgray));
				hold.down_user.setTextColor(mContext.getResources().getColor(R.color.grgray));
				hold.down_fyhj.setTextColor(mContext.getResources().getColor(R.color.grgray));
				hold.down_check.setEnabled(false);
			}else {
				hold.down_name.setTextColor(mContext.getResources().getColor(R.color.red));
				hold.down_id.setTextColor(mContext.getResources().getColor(R.color.red));
				hold.down_zhongliangtiji.setTextColor(mContext.getResources().getColor(R.color.red));
				hold.down_goods.setTextColor(mContext.getResources().getColor(R.color.red));
				hold.down_user.setTextColor(mContext.getResources().getColor(R.color.red));
				hold.down_fyhj.setTextColor(mContext.getResources().getColor(R.color.red));
				hold.down_check.setEnabled(true);
			}
			// The checked state is taken from the record, so a recycled checkbox shows this row's
			// selection. setChecked does not fire an OnClickListener.
			hold.down_check.setChecked(mList.get(position).isIs_Select());
			// Each bind installs a listener that captures this final position, replacing the one
			// left by whichever record the view showed before.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 一秒内两次点击同一条目时打开运单详情
					if (position == lastClickId
							&& Math.abs(lastClickTime
									- System.currentTimeMillis()) < 1000) {
						// Clearing both fields makes a third quick tap start a new pair instead of
						// reopening the details.
						lastClickId = 0;
						lastClickTime = 0;
						Intent intent = new Intent();
						intent.setClass(mContext,
								InfoWayBillActivity.class);
						intent.putExtra("Intent_WayBill_Num",
								mList.get(position).getWaybill_num());
						// WayBillDiaoDuAdapt opens the same screen with "5"; here the type is "4".
						intent.putExtra("Type", "4");
						mContext.startActivity(intent);
					} else {
						// Any tap that does not complete a pair becomes the new first tap, so
						// tapping a different row restarts the count.
						lastClickId = position;
						lastClickTime = System.currentTimeMillis();// 记录上次点击时间
					}

				}
			});
			// The checkbox has its own listener, which copies the new checked state into the
			// record's Is_Select flag.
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
		} else {
			// 位置超出范围就返回空
			convertView = null;
		}
		return convertView;
	}

}
