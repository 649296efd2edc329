/*
 * Shows one editable row per entry of a list of named size items, with a length field and a
 * quantity field next to the item's name. Each getView call inflates a fresh row and fills it from
 * the entry. Two text watchers then write every edit straight back into that entry, so GetMyList
 * returns what the user typed. SetMyList swaps in a new list and redraws.
 */
package com.qg.freight.adapt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.qg.freight.R;
import com.qg.freight.info.TiJIName_Info;

import java.util.ArrayList;

public class ZhongLiangDialogListViewAdapt extends BaseAdapter {

	private Context mContext;
	/**
	 * These hold only the views of the row bound most recently, since every bind overwrites them.
	 */
	private EditText chang_edit;
	private EditText shuliang_edit;
	private TextView guigeewenzi;
	ArrayList<TiJIName_Info> mList;
	private int pos = 0;

	public ZhongLiangDialogListViewAdapt(Context context,
			ArrayList<TiJIName_Info> PackNameList) {

		this.mContext = context;
		mList = PackNameList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void SetMyList(ArrayList<TiJIName_Info> PackNameList) {
		mList = PackNameList;
		notifyDataSetChanged();
	}

	public ArrayList<TiJIName_Info> GetMyList() {
		return mList;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View layout = null;

		// A new row is inflated on every call with no reuse, so a watcher from an earlier binding
		// never fires for a different entry.
		layout = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_view_zhongliang_item, null);

		chang_edit = (EditText) layout.findViewById(R.id.chang_edit);
		shuliang_edit = (EditText) layout.findViewById(R.id.shuliang_edit);
		guigeewenzi = (TextView) layout.findViewById(R.id.guigeewenzi);

		// An empty stored value leaves the field as inflated instead of setting an empty string.
		if (!mList.get(position).getChang().equals(""))
			chang_edit.setText(mList.get(position).getChang());

		if (!mList.get(position).getShuliang().equals(""))
			shuliang_edit.setText(mList.get(position).getShuliang());

		guigeewenzi.setText(mList.get(position).getTijiName());

		chang_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Each change stores the whole current text, so typing "1" then "2" leaves "12" in
				// the entry.
				mList.get(position).setChang(s.toString());
			}
		});

		shuliang_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				mList.get(position).setShuliang(s.toString());
			}
		});

		return layout;
	}
}
