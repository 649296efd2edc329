/*
 * Shows MyFarvotesPeople_Info entries in a drop-down list, with the name and cellphone in each
 * row, and filters them by typed text. The first filter pass copies the current list into a
 * snapshot. Every later pass matches against that snapshot. publishResults then replaces mList
 * with the result, so getCount, getItem and getView read the newest filtered list. getFilteredList
 * exposes the result of the last non-empty query.
 */
package com.qg.freight.adapt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.qg.freight.R;
import com.qg.freight.info.MyFarvotesPeople_Info;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动完成列表
 * 
 */
public class AutoBankListViewAdapt extends BaseAdapter implements Filterable {

	private List<MyFarvotesPeople_Info> mList;
	private Context context;
	private boolean hor = true;

	private ArrayFilter mFilter; // 搜索过滤器
	/**
	 * Set only by a non-empty query, so an empty query leaves the previous match list here.
	 */
	private ArrayList<MyFarvotesPeople_Info> mValueData; // 过滤结果数据
	/**
	 * Copied from mList once, on the first filter pass. Items added to the constructor's list
	 * after that never reach the filter.
	 */
	private ArrayList<MyFarvotesPeople_Info> mUnfilteredData;

	public AutoBankListViewAdapt(List<MyFarvotesPeople_Info> list, Context cxt,
			boolean ish) {
		this.mList = list;
		this.context = cxt;
		this.hor = ish;
	}

	@Override
	public int getCount() {
		return (mList == null ? 0 : mList.size());
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public ArrayList<MyFarvotesPeople_Info> getFilteredList() {
		return mValueData;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.autotanchulistv_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tanchu_text_one);
			holder.tv_phone = (TextView) convertView
					.findViewById(R.id.tanchu_text_three);
			holder.tv_vip = (TextView) convertView
					.findViewById(R.id.tanchu_text_two);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tanchu_text_four);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MyFarvotesPeople_Info pc = mList.get(position);
		// The extra and price fields are hidden and cleared on every bind, so this adapter's rows
		// show only name and phone, even in a recycled view.
		holder.tv_price.setVisibility(View.GONE);
		holder.tv_price.setText("");
		holder.tv_vip.setVisibility(View.GONE);
		holder.tv_vip.setText("");

		holder.tv_name.setText(pc.getCustom_Name());
		holder.tv_phone.setText(pc.getCustom_Cellphone());

		return convertView;
	}

	/**
	 * ViewHolder：第一次加载后，存储视图的控件，用于下次直接使用。提升了效率
	 */
	static class ViewHolder {
		public TextView tv_name;
		public TextView tv_phone;
		public TextView tv_vip;
		public TextView tv_price;
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new ArrayFilter();
		}
		return mFilter;
	}

	/**
	 * <p>
	 * Keeps the items whose name or cellphone contains the supplied text; an
	 * empty text restores the unfiltered list.
	 * </p>
	 */
	private class ArrayFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			if (mUnfilteredData == null) {
				// mList must be non-null by the first filter pass, because copying a null list
				// throws.
				mUnfilteredData = new ArrayList<MyFarvotesPeople_Info>(mList);
			}

			if (prefix == null || prefix.length() == 0) {
				// An empty query returns the snapshot itself, which restores the full list.
				ArrayList<MyFarvotesPeople_Info> list = mUnfilteredData;
				results.values = list;
				results.count = list.size();
			} else {
				// Only the query and the name are lowercased, and the cellphone is compared as-is.
				// For example, "ab" matches the name "ZAB", but it would not match a cellphone
				// containing "AB".
				String prefixString = prefix.toString().toLowerCase();
				ArrayList<MyFarvotesPeople_Info> unfilteredValues = mUnfilteredData;
				int count = unfilteredValues.size();

				ArrayList<MyFarvotesPeople_Info> newValues = new ArrayList<MyFarvotesPeople_Info>(
						count);

				for (int i = 0; i < count; i++) {
					MyFarvotesPeople_Info pc = unfilteredValues.get(i);
					// The else-if means an item whose name and phone both match is still added
					// only once.
					if (pc != null) {
						if (pc.getCustom_Name() != null
								&& pc.getCustom_Name().toLowerCase().contains(prefixString)) {
							newValues.add(pc);
						} else if (pc.getCustom_Cellphone() != null
								&& pc.getCustom_Cellphone().contains(
										prefixString)) {
							newValues.add(pc);
						}

					}
				}
				mValueData = newValues;

				results.values = newValues;
				results.count = newValues.size();
			}

			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// noinspection unchecked
			mList = (List<MyFarvotesPeople_Info>) results.values;
			// An empty result invalidates the list instead of just refreshing it.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
}
