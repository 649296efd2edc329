/*
 * Shows a list of CheckName_Info names with a checkbox each and keeps each item's selected flag in
 * sync with the UI. A click on the row flips the flag and redraws, and ticking the checkbox sets
 * the flag directly. GetMyList returns the same list, so callers read the selections from it after
 * the dialog closes.
 */
package com.qg.freight.adapt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.qg.freight.R;
import com.qg.freight.info.CheckName_Info;

import java.util.ArrayList;

public class CheckDialogListViewAdapt extends BaseAdapter {
	ArrayList<CheckName_Info> mList;
	/**
	 * These fields hold only the views of the most recently bound row.
	 */
	private TextView pack_name;
	private CheckBox pack_checkBox;
	private Context mContext;

	@SuppressLint("UseSparseArrays")
	private int pos = 0;

	public CheckDialogListViewAdapt(Context mContext, ArrayList<CheckName_Info> PackNameList) {
		this.mContext = mContext;
		this.mList = PackNameList;
	}

	public int getCount() {
		return mList.size();
	}

	/**
	 * getItem returns null and getItemId returns 0, so selections must be read through GetMyList
	 * rather than these methods.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public ArrayList<CheckName_Info> GetMyList() {
		return mList;

	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and never recycled, so no listener from another
		// position can remain attached.
		View layout = LayoutInflater.from(mContext).inflate(R.layout.checkdailog_item, null);
		// 对该item内的控件进行绑定，并赋值显示在ListView的item里
		pack_name = (TextView) layout.findViewById(R.id.pack_name);
		pack_checkBox = (CheckBox) layout.findViewById(R.id.pack_checkBox);

		pack_name.setText(mList.get(position).getName());

		layout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				boolean is = mList.get(position).isIs_Select();
				mList.get(position).setIs_Select(!is);
				// Redrawing makes the checkbox show the flipped flag.
				notifyDataSetChanged();
			}
		});

		// The state is set before the listener is attached, so the initial setChecked does not
		// trigger a write back into the item.
		pack_checkBox.setChecked(mList.get(position).isIs_Select());
		pack_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mList.get(position).setIs_Select(isChecked);
			}
		});

		return layout;

	}
}
