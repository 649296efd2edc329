/*
 * Fills a grid with one cell per map in the list, each cell showing that map's Name value on the
 * home_select_grid2 background.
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

import java.util.List;
import java.util.Map;

public class HomeGridThriftViewAdapt extends BaseAdapter{

	private Context mContext;
	private TextView item_textview;
	private List<Map<String, String>> mList;
	
	public HomeGridThriftViewAdapt(Context context, List<Map<String, String>> list) {
		super();
		this.mContext = context;
		this.mList = list;
	}


	@Override
	public int getCount() {
		// The list must be non-null before the grid is attached, since its size is read directly.
		return this.mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on each call and convertView is not reused. item_textview keeps
		// only the latest cell's text view.
		View retval = LayoutInflater.from(mContext).inflate(R.layout.home_grid_item, null);
		retval.setBackgroundResource(R.drawable.home_select_grid2);
		item_textview = (TextView) retval.findViewById(R.id.spinner_text);
		item_textview.setText(this.mList.get(position).get("Name"));
		return retval;
	}

}
