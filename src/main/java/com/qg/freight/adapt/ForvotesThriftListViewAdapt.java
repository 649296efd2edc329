/*
 * Shows one row per map in the ComThriftMsg's list_MapArgs, with a waybill id, goods number, two
 * collected amounts and a status that also picks the row colour. The single showBoolean flag
 * controls the delete button on every row. deleteShow and deleteGone set that flag and redraw the
 * list. Removal itself is handed to the DeletePositionListener, which receives the row position
 * when a delete button is tapped.
 */
package com.qg.freight.adapt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.qg.freight.R;
import com.qg.freight.activity.forvotes.DeletePositionListener;
import com.fenrivan.ComThriftMsg;

public class ForvotesThriftListViewAdapt extends BaseAdapter {
	private Context mContext;
	private ComThriftMsg mThrift;
	/**
	 * These view fields are overwritten on each getView call, so they only refer to the most
	 * recently built row.
	 */
	private TextView favoutes_waybill_num;
	private Button favoutes_items_delete;
	private TextView favoutes_goods_num;
	private TextView favoutes_stitu;

	private TextView favoutes_yingshou;

	private TextView favoutes_shishou;
	private boolean showBoolean = false;

	private DeletePositionListener mListern;

	public ForvotesThriftListViewAdapt(Context context, ComThriftMsg thrift, DeletePositionListener listen) {
		super();
		mContext = context;
		mThrift = thrift;
		mListern = listen;
	}
	
	@Override
	public int getCount() {
		return mThrift.list_MapArgs.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void deleteShow() {
		showBoolean = true;
		// Redraws all rows so each one picks up the new flag.
		this.notifyDataSetChanged();
	}

	public void deleteGone() {
		showBoolean = false;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Reports the shared delete flag that every row follows. An empty list returns true.
	 */
	public boolean getDeleteShow(){
		if(mThrift.list_MapArgs.size()>0){
			return showBoolean;
		}
		
		return true;
	}

	@SuppressLint({ "ResourceAsColor", "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored.
		View retval1 = LayoutInflater.from(mContext).inflate(R.layout.faovates_item_submit, null);
		favoutes_items_delete = (Button) retval1.findViewById(R.id.favoutes_items_delete);
		favoutes_waybill_num = (TextView) retval1.findViewById(R.id.favoutes_waybill_num);
		favoutes_goods_num = (TextView) retval1.findViewById(R.id.favoutes_goods_num);
		favoutes_stitu = (TextView) retval1.findViewById(R.id.favoutes_stitu);
		favoutes_yingshou = (TextView) retval1.findViewById(R.id.favoutes_yingshou);
		favoutes_shishou = (TextView) retval1.findViewById(R.id.favoutes_shishou);
		favoutes_waybill_num.setText(mThrift.list_MapArgs.get(position).get("Biao_Id"));
		favoutes_goods_num.setText(mThrift.list_MapArgs.get(position).get("Biao_Number")!=null?mThrift.list_MapArgs.get(position).get("Biao_Number"):"");
		// Without the null check, the string concatenation would show 委收:null for a row that lacks
		// Biao_YushouData; the same applies to Biao_ShishouData below.
		favoutes_yingshou.setText("委收:"+(mThrift.list_MapArgs.get(position).get("Biao_YushouData")!=null
				?mThrift.list_MapArgs.get(position).get("Biao_YushouData"):""));
		favoutes_shishou.setText("实收:"+(mThrift.list_MapArgs.get(position).get("Biao_ShishouData")!=null
				?mThrift.list_MapArgs.get(position).get("Biao_ShishouData"):""));

		if (showBoolean) {
			favoutes_items_delete.setVisibility(View.VISIBLE);
		} else {
			favoutes_items_delete.setVisibility(View.GONE);
		}

		// Biao_Status must be present in every row because equals is called on it directly. 已到账
		// rows get the lv colour, 已换票 rows get red, and any other status is shown as-is on grgray.
		if ((mThrift.list_MapArgs.get(position).get("Biao_Status")).equals("已到账")) {
			favoutes_stitu.setText("已到账");
			retval1.setBackgroundColor(mContext.getResources().getColor(R.color.lv));

		} else if (mThrift.list_MapArgs.get(position).get("Biao_Status").equals("已换票")) {
			retval1.setBackgroundColor(mContext.getResources().getColor(R.color.red));
			favoutes_stitu.setText("已换票");
		} else {
			retval1.setBackgroundColor(mContext.getResources().getColor(R.color.grgray));
			favoutes_stitu.setText(mThrift.list_MapArgs.get(position).get("Biao_Status"));
		}

		favoutes_items_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// position is the final parameter captured when this row was built. The listener
				// performs the removal, and notifyDataSetChanged then redraws the rows.
				mListern.onDelete(position);
				notifyDataSetChanged();
			}
		});
		return retval1;
	}

}
