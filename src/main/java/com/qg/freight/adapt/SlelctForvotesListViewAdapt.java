/*
 * Shows a list of strings in reverse order, each with a 1-based row number and two buttons whose
 * visibility follows one flag switched by deleteShow and deleteGone. The first button passes the
 * row position to the DeleteListener, and the second opens a dialog that edits the string in place
 * in the caller's list and redraws.
 */
package com.qg.freight.adapt;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qg.freight.R;
import com.qg.freight.activity.forvotes.DeleteListener;

import java.util.ArrayList;

public class SlelctForvotesListViewAdapt extends BaseAdapter {

	private Context mContext;
	
	private ArrayList<String> mList;


	private TextView favoutes_notsub_text;
	private TextView favoutes_notsub_count;
	private Button favoutes_item_delete1;
	private Button favoutes_item_delete2;
	
	/**
	 * Shared by all rows; deleteShow and deleteGone change it and redraw the list.
	 */
	private boolean  showBoolean = false;
	
	private DeleteListener mListern;
	
	public SlelctForvotesListViewAdapt(Context context, ArrayList<String> list,DeleteListener listern) {
		this.mContext = context;
		this.mList = list;
		mListern = listern;
	}


	public int getCount() {
		return mList == null ? 0 : mList.size();
	}


	public Object getItem(int position) {
		return null;
	}


	public long getItemId(int position) {
		return 0;
	}




	public void deleteShow() {

		showBoolean = true;
		notifyDataSetChanged();
	}

	public void deleteGone() {
		showBoolean = false;
		notifyDataSetChanged();
	}

	/**
	 * Reports the shared delete flag that every row follows. An empty list returns true.
	 */
	public boolean getDeleteShow() {
		
		if(mList.size()>0){
			return showBoolean;
		}else {
			return true;
		}
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A new layout is inflated on every call, so the button fields always point at the most
		// recently built row.
		View retval = LayoutInflater.from(mContext).inflate(
				R.layout.faovates_item, null);
		
		// 获取界面上面元素
		favoutes_notsub_text = (TextView) retval.findViewById(R.id.favoutes_notsub_text);
		favoutes_notsub_count = (TextView) retval.findViewById(R.id.favoutes_notsub_count);
		
		favoutes_item_delete1 = (Button)retval.findViewById(R.id.favoutes_item_delete1);
		favoutes_item_delete2 = (Button)retval.findViewById(R.id.favoutes_item_delete2);

		if (position % 2 == 0) {
			retval.setBackgroundResource(R.drawable.huanpiao_list_bg);
		} else {
			retval.setBackgroundResource(R.drawable.huanpiao_list_bgw);
		}
		
		if (showBoolean) {
			favoutes_item_delete1.setVisibility(View.VISIBLE);
			favoutes_item_delete2.setVisibility(View.VISIBLE);
		} else{
			favoutes_item_delete1.setVisibility(View.GONE);
			favoutes_item_delete2.setVisibility(View.GONE);
		}
		
		// The display position is passed to the listener as is, while the text shown at that
		// position comes from index size-1-position; the redraw afterwards picks up whatever the
		// listener changed.
		favoutes_item_delete1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 删除指定的item
				mListern.onDelete(position);
				notifyDataSetChanged();
			}
		});
		
		// Converts the display position to a list index: with 5 entries, row 0 edits index 4 and
		// row 4 edits index 0.
		favoutes_item_delete2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//  设置dialog，修改单号
				inputTitleDialog(mList.size()-position-1);
				
			}
		});
		
		favoutes_notsub_count.setText("" + (position + 1));
		
		// Reversed order: with 5 entries, position 0 shows mList.get(4).
		favoutes_notsub_text.setText(mList.get(mList.size()-position-1));
		
		return retval;
	}

	/**
	 * Pre-fills an edit box with the entry at list index idx; confirming replaces that entry with
	 * whatever was typed, including empty text, and redraws, while cancelling leaves the list
	 * unchanged.
	 */
	private void inputTitleDialog(final int idx) {
		//自定义对话框，设置一个编辑框，点击确定后，修改聚焦的运单号

		final EditText inputServer = new EditText(mContext);
		
		inputServer.setText(mList.get(idx));
		
		inputServer.setFocusable(true); 
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("修改单号").setView(inputServer)
				.setNegativeButton("取消", null);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String inputName = inputServer.getText().toString();

					mList.set(idx, inputName);
					notifyDataSetChanged();
			}
		});
		builder.show();
	}
	
}
