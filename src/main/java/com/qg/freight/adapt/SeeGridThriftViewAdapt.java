/*
 * Shows CheckName_Info names as toggle tiles in a grid. Tapping a tile flips its entry's select
 * flag and redraws, so the pressed background always follows the flag; the caller reads the flags
 * back through GetMyList.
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
import com.qg.freight.info.CheckName_Info;

import java.util.ArrayList;

public class SeeGridThriftViewAdapt extends BaseAdapter {

	private TextView item_textview;

	private Context mContext;

	ArrayList<CheckName_Info> mList; 

	public SeeGridThriftViewAdapt(Context context,
			ArrayList<CheckName_Info> CheckNameList) {

		this.mContext = context;
		this.mList = CheckNameList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	public ArrayList<CheckName_Info> GetMyList() {
		return mList;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new layout is inflated each call; the default background is set first and replaced
		// below only for selected entries.
		View retval = LayoutInflater.from(mContext).inflate(
				R.layout.see_grid_item, null);
		retval.setBackgroundResource(R.drawable.btn_bottombar_pressed);
		
		item_textview = (TextView) retval.findViewById(R.id.spinner_text);

		item_textview.setText(mList.get(position).getName());

		if (mList.get(position).isIs_Select()) {

			retval.setBackgroundResource(R.drawable.btn_bottombar_pressedis);
		}

		retval.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mList.get(position).isIs_Select()) {
					mList.get(position).setIs_Select(false);
				} else {
					mList.get(position).setIs_Select(true);
				}
				
				// Redraws every tile so the tapped one picks up its new background.
				notifyDataSetChanged();
				
			}
		});

		return retval;
	}
}
