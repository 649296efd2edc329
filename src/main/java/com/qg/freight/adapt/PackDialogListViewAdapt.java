/*
 * Shows each pack entry as a row with its name, an editable count and a check box, and writes user
 * edits back into the PackName_Info objects of the caller's list. hashMap caches the count text
 * per position, so typed text survives a row being rebuilt; it is seeded from getPackNum the first
 * time a position is shown. Checking the box or typing updates the entry's select flag and copies
 * the cached count into the entry, so the caller reads the result back through GetMyList.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.qg.freight.R;
import com.qg.freight.info.PackName_Info;

import java.util.ArrayList;
import java.util.HashMap;

public class PackDialogListViewAdapt extends BaseAdapter {

	private Context mContext;
	ArrayList<PackName_Info> mList;

	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
	private EditText pack_num;
	private int pos = 0;
	private TextView pack_name;
	private CheckBox pack_checkBox;

	public PackDialogListViewAdapt(Context context,
			ArrayList<PackName_Info> PackNameList) {
		this.mContext = context;
		this.mList = PackNameList;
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

	public ArrayList<PackName_Info> GetMyList() {
		return mList;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 引用listviewitem布局
		View layout = LayoutInflater.from(mContext).inflate(
				R.layout.packdailog_item, null);
		pack_name = (TextView) layout.findViewById(R.id.pack_name);
		pack_num = (EditText) layout.findViewById(R.id.pack_num);
		pack_checkBox = (CheckBox)layout.findViewById(R.id.pack_checkBox);

		// Seeds the cache once per position; later calls keep what the user typed rather than
		// rereading the entry.
		if (!hashMap.containsKey(position)) {
			hashMap.put(position, mList.get(position).getPackNum());
		}

		pack_name.setText(mList.get(position).getPackName());
		pack_num.setText(hashMap.get(position));
		pack_checkBox.setChecked(mList.get(position).isIs_Select());
		
		pack_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				mList.get(position).setIs_Select(isChecked);
				// After getView the cache always holds this position, so toggling the box also
				// copies the current count text into the entry.
				if(hashMap!=null && hashMap.size()>0){
					mList.get(position).setPackNum(hashMap.get(position));
				}
			}
		});

		pack_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// afterTextChanged方法在文本改变完成后被调用
			@Override
			public void afterTextChanged(Editable s) {
				// Any non-empty text also marks the entry selected; clearing the field stores ""
				// but leaves the select flag as it was. For example, typing "3" sets the count to
				// "3" and the flag to true.
				if (s.toString().length() > 0) {
					hashMap.put(position, s.toString());
					mList.get(position).setIs_Select(true);
				} else if (s.toString().length() == 0) {
					hashMap.put(position, "");
				}
				if(hashMap!=null && hashMap.size()>0){
					mList.get(position).setPackNum(hashMap.get(position));
				}
			}
		});

		// The watcher is already attached here, so setting the text runs afterTextChanged for this
		// position; this only happens when the field does not already show the cached text.
		if (hashMap != null && hashMap.size() > 0 && hashMap.get(position) != null
				&& !hashMap.get(position).equals(pack_num.getText().toString())) {
			pack_num.setText(hashMap.get(position));
		}
		return layout;

	}

}
