/*
 * Binds NeWaybilly_Info records to wide rows whose fields sit in a horizontal CHScrollView, and
 * opens FindWayBillActivity from each row's button. Every newly inflated row registers its scroll
 * view through addHViews into mHScrollViews. That call starts the new row at the offset held by
 * the last registered view, so its columns line up with rows already shown. Each bind resets all
 * texts, the striped background and the red text color, since rows are recycled. The scroll-view
 * list is either created here or supplied by the caller; the supplied reference is stored as
 * given, so it is shared with the caller.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qg.freight.R;
import com.qg.freight.activity.waybill.FindWayBillActivity;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.view.CHScrollView;

import java.util.ArrayList;
import java.util.List;

public class WayBillFindHorAdapt extends BaseAdapter {
	private Context mContext;
	private ArrayList<NeWaybilly_Info> mList;
	/**
	 * Kept from the first constructor; the second constructor leaves it null.
	 */
	RelativeLayout mHead;
	/**
	 * Scroll views of every inflated row, in inflation order. addHViews reads the last entry and
	 * appends new ones.
	 */
	List <CHScrollView> mHScrollViews=null;
	private int lastClickId;
	private long lastClickTime;
	/**
	 * This constructor keeps the rows' scroll views in a list of its own, which addHViews reads.
	 */
	public WayBillFindHorAdapt(Context context, ArrayList<NeWaybilly_Info> list,RelativeLayout head) {
		super();
		mContext = context;
		mList = list;
		mHead=head;
		mHScrollViews = new ArrayList<CHScrollView>();
	}
 
	/**
	 * HScrollViews must not be null, because addHViews calls isEmpty on it. Rows registered later
	 * are added to this same list the caller passed in.
	 */
	public WayBillFindHorAdapt(Context context, ArrayList<NeWaybilly_Info> list,List <CHScrollView> HScrollViews) {
		super();
		mContext = context;
		mList = list;
		mHScrollViews=HScrollViews;
	}
	@Override
	public int getCount() {
		// A null list reports zero rows rather than failing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Every position returns null here and id 0 below. Rows are read straight from mList by
		// position inside getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Reuses convertView when the list recycles one, so views are looked up and the scroll view is
	 * registered only on first inflation. Everything visible is reset on each bind.
	 */
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.waybill_find_item_hor, null);
			
			// Registered only in this branch, so a recycled row is never added to mHScrollViews
			// twice.
			CHScrollView scrollView1 = (CHScrollView) convertView.findViewById(R.id.horizontalScrollView1);
			
			viewHold.down_name = (TextView) convertView
					.findViewById(R.id.down_name);
			viewHold.down_id = (TextView) convertView.findViewById(R.id.down_id);
			viewHold.down_user = (TextView) convertView
					.findViewById(R.id.down_user);
			viewHold.down_check = (Button) convertView
					.findViewById(R.id.down_checkBox);
			viewHold.down_fyhj=(TextView) convertView.findViewById(R.id.down_fyhj);
			viewHold.down_feiy=(TextView) convertView.findViewById(R.id.down_feiy);
			viewHold.down_daishou=(TextView) convertView.findViewById(R.id.down_daishou);
			viewHold.down_goodname=(TextView) convertView.findViewById(R.id.down_goodname);
			viewHold.down_goodpack=(TextView) convertView.findViewById(R.id.down_goodpack);
			viewHold.down_yunfei=(TextView) convertView.findViewById(R.id.down_yunfei);
			viewHold.down_otherfei=(TextView) convertView.findViewById(R.id.down_otherfei);
			viewHold.down_tiji=(TextView) convertView.findViewById(R.id.down_tiji);
			viewHold.down_zhongl=(TextView) convertView.findViewById(R.id.down_zhongl);
			// Registering at inflation lets addHViews copy the current offset. For example, a
			// scrollX of 120 on the last registered row makes this row start at 120 too.
			addHViews(scrollView1);
			convertView.setTag(viewHold);
		} else
			viewHold = (ViewHold) convertView.getTag();

		// Even positions get huanpiao_list_bg and odd ones, such as 3, get huanpiao_list_bgw.
		if (position % 2 == 0)
			convertView.setBackgroundResource(R.drawable.huanpiao_list_bg);
		else
			convertView.setBackgroundResource(R.drawable.huanpiao_list_bgw);

		// For a list of 5 and position 4, 5-1-4 = 0 passes, so the row is filled. Otherwise null
		// is returned instead of a view.
		if (mList.size() - 1 - position >= 0
				&& mList.size() - 1 - position < mList.size()) {
			// Made visible on each bind, so a recycled row always shows the button.
			viewHold.down_check.setVisibility(View.VISIBLE);
			viewHold.down_name.setText(mList.get(position).getGoods_num());
			viewHold.down_id.setText(mList.get(position).getWaybill_num());
			viewHold.down_user.setText(mList.get(position).getConsignee());
			viewHold.down_fyhj.setText(mList.get(position).getConsignee_mobile());
			viewHold.down_feiy.setText(mList.get(position).getAggregate_expenses());
			viewHold.down_daishou.setText(mList.get(position).getThe_cod());
			viewHold.down_goodname.setText(mList.get(position).getGoods_Name());
			viewHold.down_goodpack.setText(mList.get(position).getGoods_Pack());
			viewHold.down_otherfei.setText(mList.get(position).getOther_Fei_Meth());
			viewHold.down_yunfei.setText(mList.get(position).getTran_fei());
			// An empty volume stays empty. Any other value, for example "2.5", gets the suffix 方
			// and shows as "2.5方".
			if(!mList.get(position).getVolume().equals(""))
				viewHold.down_tiji.setText(mList.get(position).getVolume()+"方");
			else
				viewHold.down_tiji.setText(mList.get(position).getVolume());
			// Weight follows the same rule with the suffix 千克: "30" shows as "30千克", and "" stays
			// "".
			if(!mList.get(position).getWeight().equals(""))
				viewHold.down_zhongl.setText(mList.get(position).getWeight()+"千克");
			else
				viewHold.down_zhongl.setText(mList.get(position).getWeight());
			
			// Every row here is red; there is no submitted-state branch.
			viewHold.down_name.setTextColor(mContext.getResources().getColor(R.color.red));
			viewHold.down_id.setTextColor(mContext.getResources().getColor(R.color.red));
			viewHold.down_user.setTextColor(mContext.getResources().getColor(R.color.red));
			viewHold.down_fyhj.setTextColor(mContext.getResources().getColor(R.color.red));
			viewHold.down_feiy.setTextColor(mContext.getResources().getColor(R.color.red));
			viewHold.down_daishou.setTextColor(mContext.getResources().getColor(R.color.red));
			viewHold.down_goodname.setTextColor(mContext.getResources().getColor(R.color.red));
			viewHold.down_goodpack.setTextColor(mContext.getResources().getColor(R.color.red));
			viewHold.down_otherfei.setTextColor(mContext.getResources().getColor(R.color.red));
			viewHold.down_yunfei.setTextColor(mContext.getResources().getColor(R.color.red));
			viewHold.down_tiji.setTextColor(mContext.getResources().getColor(R.color.red));
			viewHold.down_zhongl.setTextColor(mContext.getResources().getColor(R.color.red));
			// Replaced on each bind so the captured position matches the shown record. It opens
			// the record with its waybill number and Type "3".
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
		
		} else
			convertView = null;
		
		return convertView;
	}

	class ViewHold {
		TextView down_name;
		TextView down_id;
		TextView down_user;
		TextView down_fyhj;
		TextView down_feiy;
		TextView down_daishou;
		TextView down_goodname;
		TextView down_goodpack;
		TextView down_tiji;
		TextView down_yunfei;
		TextView down_otherfei;
		TextView down_zhongl;
		Button down_check;
	}
	
	/**
	 * Registers a row's scroll view and aligns it with the current
	 * horizontal offset of the last registered one.
	 */
	public void addHViews(final CHScrollView hScrollView){
		// With nothing registered yet, the first view keeps its own offset. A zero offset on the
		// last view needs no scroll either.
		if(!mHScrollViews.isEmpty()){
			int size =mHScrollViews.size();
			// Only the most recently registered view is consulted for the offset.
			CHScrollView scrollView = mHScrollViews.get(size - 1);
			final int scrollX = scrollView.getScrollX();
			if(scrollX != 0){
				hScrollView.scrollTo(scrollX, 0);
			}
		}
		// Appended whether or not it was scrolled, so the list grows by one per inflated row and
		// holds a reference to each.
		mHScrollViews.add(hScrollView);
	}
	
}
