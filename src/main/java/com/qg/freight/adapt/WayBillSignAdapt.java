/*
 * Binds a list of waybill records to the rows of a sign-off list. Each row shows goods number,
 * goods name, consignee, packing, fees and a signature status. getView fills a cached ViewHold
 * from the record at the row position and checks local storage for a signature image to pick the
 * status label. Submitted records are greyed out and others shown in red. Row taps, the
 * single-sign button, the checkbox and the signature label all act on the shared record list, and
 * the label's taps go to the callback registered through setImageClickIn.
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
import android.widget.CheckBox;
import android.widget.TextView;

import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.activity.waybill.InfoWayBillActivity;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.tools.Constant;

import java.io.File;
import java.util.ArrayList;

public class WayBillSignAdapt extends BaseAdapter {

	private Context mContext;
	private ArrayList<NeWaybilly_Info> mList;
	/**
	 * Position and time of the last row tap. They are shared by all rows, so a tap on another row
	 * in between replaces them and the double-tap count starts over.
	 */
	private int lastClickId;
	private long lastClickTime;
	private ImageClickIn imgClickIn;
	
	/**
	 * Stores the callback used by the signature label and always returns true.
	 */
	public boolean setImageClickIn(ImageClickIn im) {
		imgClickIn = im;
		return true;
	}
	
	public WayBillSignAdapt(Context context, ArrayList<NeWaybilly_Info> mList) {
		this.mContext = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// A null list is shown as empty rather than failing.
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

	@Override
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;

		// A new row inflates the layout once and keeps its looked-up views in a ViewHold tag, and
		// a recycled row reuses that holder.
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.waybill_sign_item, null);
			viewHold.down_name = (TextView) convertView.findViewById(R.id.down_name);
			viewHold.down_id = (TextView) convertView.findViewById(R.id.down_id);
			viewHold.down_user = (TextView) convertView.findViewById(R.id.down_user);
			viewHold.down_check = (CheckBox) convertView.findViewById(R.id.down_checkBox);
			viewHold.down_qz = (TextView) convertView.findViewById(R.id.down_qz);
			viewHold.down_sigle = (Button) convertView.findViewById(R.id.btn_single_qs);
			viewHold.down_bao = (TextView) convertView.findViewById(R.id.down_bao);
			viewHold.down_fyhj = (TextView) convertView.findViewById(R.id.down_fyhj);
			
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		
		// 设置每行的背景
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.huanpiao_list_bg);
		} else {
			convertView.setBackgroundResource(R.drawable.huanpiao_list_bgw);
		}
		
		// item响应重复点击
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A second tap on the same row within 1000 ms opens the waybill details. For
				// example, taps on row 2 at 5000 ms and 5600 ms are 600 ms apart and open it,
				// while a second tap at 6200 ms only restarts the count. Clearing the record
				// afterwards makes a third quick tap count as a fresh first tap.
				if (position == lastClickId && Math.abs(lastClickTime - System.currentTimeMillis()) < 1000) {
					lastClickId = 0;
					lastClickTime = 0;
					Intent it = new Intent();
					it.setClass(mContext, InfoWayBillActivity.class);
					it.putExtra("Intent_WayBill_Num", mList.get(position).getWaybill_num());
					it.putExtra("Type", "1");
					mContext.startActivity(it);
				} else {
					lastClickId = position;
					lastClickTime = System.currentTimeMillis();
				}
			}
		});
		
		// The button opens the same details screen at once, without the double-tap check.
		viewHold.down_sigle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(mContext, InfoWayBillActivity.class);
				it.putExtra("Intent_WayBill_Num", mList.get(position).getWaybill_num());
				it.putExtra("Type", "1");
				mContext.startActivity(it);
			}
		});
		
		
		// The position must lie in 0..size-1. For example, with 3 records, position 3 gives 3-1-3
		// = -1, and the method returns null before any record is read.
		if (mList.size() - 1 - position < 0 || mList.size() - 1 - position >= mList.size()) {
			return null;
		}

		viewHold.down_name.setText(mList.get(position).getGoods_num());
		viewHold.down_id.setText(mList.get(position).getGoods_Name());
		viewHold.down_user.setText(mList.get(position).getConsignee());
		viewHold.down_bao.setText(mList.get(position).getGoods_Pack());
		// A cash-on-delivery value of "0" adds nothing, and any other value is appended, so fees
		// "50" with COD "200" show as "费用:50 代收:200".
		String wtds = mList.get(position).getThe_cod();
		if (!wtds.equals("0")) {
			wtds = " 代收:" + wtds;
		} else {
			wtds = "";
		}
		viewHold.down_fyhj.setText("费用:" + mList.get(position).getAggregate_expenses() + wtds);

		 // 检查本地是否已有签字文件
		 String namwFIle = Constant.Qianzi_queren + mList.get(position).getGoods_num() + "_" + mList.get(position).getWaybill_num() + "_" + HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyCompanyNew").get(0).get("Account") + "_b"+".jpg";
		 // The row counts as signed if either image exists. Both names join goods number, waybill
		 // number and the account from the first company entry, ending in "_b.jpg" or "_b_TJ.jpg".
		 String namwFIleTj =  Constant.Qianzi_queren + mList.get(position).getGoods_num() + "_" + mList.get(position).getWaybill_num() + "_" + HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyCompanyNew").get(0).get("Account") + "_b_TJ"+".jpg";
		 // An error in the file check is swallowed, which leaves the label with its earlier text
		 // (on a recycled row, the previous record's status).
		 try {
			 File f = new File(namwFIle);
			 File fTJ = new File(namwFIleTj);
			 if (f.exists() || fTJ.exists()) {
				 viewHold.down_qz.setText("(已签字)");
			 } else {
				 viewHold.down_qz.setText("(签字)");
			 }	 
		 } catch (Exception e) {
		 }
		
		viewHold.down_qz.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the "goodsNum_waybillNum" key so the host can find the signature image.
				imgClickIn.onShowImageNew(mList.get(position).getGoods_num() + "_" + mList.get(position).getWaybill_num());
				
			}
		});
		
		// Both branches set every text field because a recycled row keeps the colour of its last
		// record.
		if (mList.get(position).isIs_Submit()) {
			viewHold.down_name.setTextColor(mContext.getResources()
					.getColor(R.color.grgray));
			viewHold.down_id.setTextColor(mContext.getResources()
					.getColor(R.color.grgray));
			viewHold.down_user.setTextColor(mContext.getResources()
					.getColor(R.color.grgray));
			viewHold.down_bao.setTextColor(mContext.getResources()
					.getColor(R.color.grgray));
			viewHold.down_fyhj.setTextColor(mContext.getResources()
					.getColor(R.color.grgray));
		} else {
			viewHold.down_name.setTextColor(mContext.getResources()
					.getColor(R.color.red));
			viewHold.down_id.setTextColor(mContext.getResources()
					.getColor(R.color.red));
			viewHold.down_user.setTextColor(mContext
					.getResources().getColor(R.color.red));
			viewHold.down_bao.setTextColor(mContext.getResources()
					.getColor(R.color.red));
			viewHold.down_fyhj.setTextColor(mContext.getResources()
					.getColor(R.color.red));
		}

		// The checkbox is reset from the record on each bind so a recycled row does not show
		// another record's selection.
		viewHold.down_check.setChecked(mList.get(position).isIs_Select());

		viewHold.down_check.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checkbox has already toggled when onClick runs, so its new state is copied
				// into the record.
				if (((CheckBox) v).isChecked()) {
					mList.get(position).setIs_Select(true);
				} else {
					mList.get(position).setIs_Select(false);
				}
			}
		});

		return convertView;
	}

	/**
	 * Holds one row's views so that findViewById runs only when the row is first inflated.
	 */
	class ViewHold {
		TextView down_name;
		TextView down_id;
		TextView down_user;
		TextView down_qz;
		CheckBox down_check;
		TextView down_fyhj;
		TextView down_bao;
		Button down_sigle;
	}

	/**
	 * Implemented by the host to show the signature image for a given key.
	 */
	public interface ImageClickIn {
		void onShowImageNew(String num);
	}
}
