/*
 * Shows one text row per map in the list, using each map's "Name" entry, and paints the row at the
 * index given to setSelectItem with a highlight color. The text view is looked up only when a row
 * is inflated; recycled rows get it back from the holder kept in their tag.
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

/**
 * ListView适配器
 */
public class TransThriftListViewAdapt extends BaseAdapter {
	class ViewHold {
		TextView list_trans_text;
	}

	private Context mContext;
	private List<Map<String, String>> mList;
	private String[] mStr;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectItem is called.
	 */
	private int selectItem = -1;
	private boolean mflag = true;

	public TransThriftListViewAdapt(Context context, List<Map<String, String>> list_MapArgs) {
		mContext = context;

		mList = list_MapArgs;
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

	/**
	 * Only stores the index; the highlight moves when getView next binds the rows.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold hold = null;
		if (convertView == null) {
			hold = new ViewHold();
			// A null parent means the root layout_* attributes of trans_list_item are not applied;
			// the lint warning for this is suppressed above.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.trans_list_item, null);
			hold.list_trans_text = (TextView) convertView
					.findViewById(R.id.list_trans_text);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}

		if (mflag) {
			hold.list_trans_text.setText(mList.get(position).get("Name"));
		} else {
			hold.list_trans_text.setText(mStr[position]);
		}

		// A recycled row may still carry another position's highlight, so every row that is not
		// selected is reset to color 0, which is fully transparent.
		if (position == selectItem) {
			convertView.setBackgroundColor(mContext.getResources().getColor(
					R.color.result_minor_text));
		} else {
			convertView.setBackgroundColor(0);
		}
		return convertView;
	}

}
