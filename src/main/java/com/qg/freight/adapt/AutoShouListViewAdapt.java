/*
 * Drop-down adapter for MyCustom_Info customers, with rows showing the name, cellphone, a VIP
 * label and a price. The label and price come from the "_VC_"-separated second extension string.
 * The filter keeps a one-time snapshot of the list and matches queries against it on the name,
 * cellphone or number. Its results replace mList, which drives getCount and getView, and
 * getFilteredList hands back the last non-empty-query match list.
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
import com.qg.freight.info.MyCustom_Info;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动完成列表
 * 
 */
public class AutoShouListViewAdapt extends BaseAdapter implements Filterable {

	private List<MyCustom_Info> mList;
	private Context context;
	private boolean hor = true;

	private ArrayFilter mFilter; // 搜索过滤器
	/**
	 * Assigned only when the query has text, so it keeps the old matches after the field is
	 * cleared.
	 */
	private ArrayList<MyCustom_Info> mValueData; // 过滤结果数据
	/**
	 * Taken from mList on the first call to performFiltering and never refreshed afterwards.
	 */
	private ArrayList<MyCustom_Info> mUnfilteredData;

	public AutoShouListViewAdapt(List<MyCustom_Info> list, Context cxt,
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

	public ArrayList<MyCustom_Info> getFilteredList() {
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

		MyCustom_Info pc = mList.get(position);
		// Hiding and clearing both fields up front stops a recycled row from carrying over another
		// customer's VIP label or price.
		holder.tv_price.setVisibility(View.GONE);
		holder.tv_price.setText("");
		holder.tv_vip.setVisibility(View.GONE);
		holder.tv_vip.setText("");
		String vipCk = pc.getStr_Kuozhan_Two();
		if (vipCk != null && vipCk != "") {
			// For example, "VIP客户_VC_30" splits into two parts, which shows "VIP" and "30".
			// "普通_VC_30" shows only "30". A value without the separator yields one part, so only
			// the VIP check below applies.
			String[] vipArr = vipCk.split("_VC_");
			if (vipArr.length > 1) {
				if (vipArr[0].equals("VIP客户")) {
					holder.tv_vip.setVisibility(View.VISIBLE);
					holder.tv_vip.setText("VIP");
				}
				// A blank second part leaves the price hidden.
				if (!vipArr[1].equals("")) {
					holder.tv_price.setVisibility(View.VISIBLE);
					holder.tv_price.setText(vipArr[1]);
				}
			} else if (vipArr.length > 0) {
				if (vipArr[0].equals("VIP客户")) {
					holder.tv_vip.setVisibility(View.VISIBLE);
					holder.tv_vip.setText("VIP");
				}
			}
		}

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
	 * Keeps the items whose name, cellphone or number contains the supplied
	 * text; an empty text restores the unfiltered list.
	 * </p>
	 */
	private class ArrayFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			if (mUnfilteredData == null) {
				// mList has to be non-null at this point, or the copy throws.
				mUnfilteredData = new ArrayList<MyCustom_Info>(mList);
			}

			if (prefix == null || prefix.length() == 0) {
				ArrayList<MyCustom_Info> list = mUnfilteredData;
				results.values = list;
				results.count = list.size();
			} else {
				// The query and all three fields are lowercased, so "Li" and "LI" select the same
				// customers.
				String prefixString = prefix.toString().toLowerCase();
				ArrayList<MyCustom_Info> unfilteredValues = mUnfilteredData;
				int count = unfilteredValues.size();

				ArrayList<MyCustom_Info> newValues = new ArrayList<MyCustom_Info>(
						count);

				for (int i = 0; i < count; i++) {
					MyCustom_Info pc = unfilteredValues.get(i);
					if (pc != null) {
						// The branches are exclusive, so a customer matching on several fields
						// appears once.
						if (pc.getCustom_Name() != null
								&& pc.getCustom_Name().toLowerCase().contains(prefixString)) {
							newValues.add(pc);
						} else if (pc.getCustom_Cellphone() != null
								&& pc.getCustom_Cellphone().toLowerCase().contains(
										prefixString)) {
							newValues.add(pc);
						} else if (pc.getCustom_Number() != null
								&& pc.getCustom_Number().toLowerCase().contains(prefixString)) {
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
			mList = (List<MyCustom_Info>) results.values;
			// Results with items refresh the list, and an empty result invalidates it.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
}
