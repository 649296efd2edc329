/*
 * Lists waybill photo entries with a 1-based number, goods number, thumbnail and select check box,
 * reusing rows through a ViewHold kept in the view tag. Entries with a null or empty photo path
 * show a text label in place of the image. Tapping the thumbnail hands the photo path to the
 * ImageClickIn set through setImageClickIn, and tapping the check box writes the select flag
 * straight into the list entry.
 */
package com.qg.freight.adapt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.qg.freight.R;
import com.qg.freight.info.NeWaybilly_Info;

import java.util.ArrayList;

public class PicListViewAdapt extends BaseAdapter {

	private ArrayList<NeWaybilly_Info> mList;
	private Context mContext;
	
	/**
	 * Receiver for thumbnail taps; it has to be set through setImageClickIn before any thumbnail
	 * is tapped, because the click handler calls it directly.
	 */
	private ImageClickIn imgClickIn;
	
	/**
	 * Stores the receiver and always returns true.
	 */
	public boolean setImageClickIn(ImageClickIn imgClickIn) {
		this.imgClickIn = imgClickIn;
		return true;
	}
	
	public static interface ImageClickIn {
		public void onShowImageNew(String filePath);
	}
	
	public PicListViewAdapt(Context context, ArrayList<NeWaybilly_Info> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list.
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;

		// A row is inflated only when there is no recycled view; recycled views carry their
		// ViewHold in the tag, so every view property set below is set on each bind to replace the
		// previous row's state.
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.waybill_pic_item, null);
			viewHold.tanchu_text_one = (TextView) convertView.findViewById(R.id.h_name);
			viewHold.h_bh = (TextView) convertView.findViewById(R.id.h_bh);
			viewHold.tanchu_text_two = (ImageView) convertView.findViewById(R.id.h_pic);
			viewHold.tanchu_text_three = (CheckBox) convertView.findViewById(R.id.h_checkBox);
			viewHold.h_bh_del = (TextView) convertView.findViewById(R.id.h_bh_del);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}

		// Positions 0, 2, 4 get huanpiao_list_bg and odd positions get huanpiao_list_bgw.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.huanpiao_list_bg);
		} else {
			convertView.setBackgroundResource(R.drawable.huanpiao_list_bgw);
		}
		
		viewHold.h_bh.setText(String.valueOf(position + 1));
		viewHold.tanchu_text_one.setText(mList.get(position).getGoods_num());
		// A row with a photo path hides the label and decodes the file at that path on every bind;
		// if the file cannot be decoded, decodeFile returns null and the image is cleared. The
		// else branch clears the image and shows the label.
		if (mList.get(position).getHave_Photo() != null && mList.get(position).getHave_Photo() != "") {
			viewHold.h_bh_del.setVisibility(View.GONE);
			viewHold.tanchu_text_two.setVisibility(View.VISIBLE);
			if(mList.get(position).getHave_Photo().length()>0){
				Bitmap ibt = BitmapFactory.decodeFile(mList.get(position).getHave_Photo());
				viewHold.tanchu_text_two.setImageBitmap(ibt);
			}else{
				viewHold.tanchu_text_two.setImageBitmap(null); //清除照片
			}
		} else {
			viewHold.tanchu_text_two.setImageBitmap(null); //清除照片
			viewHold.h_bh_del.setText("已删除");
			viewHold.h_bh_del.setVisibility(View.VISIBLE);
			viewHold.tanchu_text_two.setVisibility(View.GONE);
		}
		
		//判断是否是已删除的数据
		if (mList.get(position).isIs_Kuozhan_One() || mList.get(position).isIs_Delete()) {
			viewHold.h_bh.setTextColor(mContext.getResources().getColor(R.color.black));
			viewHold.tanchu_text_one.setTextColor(mContext.getResources().getColor(R.color.black));
		} else {
			viewHold.h_bh.setTextColor(mContext.getResources().getColor(R.color.red));
			viewHold.tanchu_text_one.setTextColor(mContext.getResources().getColor(R.color.red));
		}
		
		// 判断是否被选中
		if (mList.get(position).isIs_Select()) {
			viewHold.tanchu_text_three.setChecked(true);
		} else {
			viewHold.tanchu_text_three.setChecked(false);
		}
		
		viewHold.tanchu_text_two.setOnClickListener(new View.OnClickListener() { //打开图片
			@Override
			public void onClick(View v) {
				imgClickIn.onShowImageNew(mList.get(position).getHave_Photo());
			}
		});
				
		// A click listener rather than a checked-change listener, so the setChecked calls above do
		// not write back into the list; only user taps do.
		viewHold.tanchu_text_three.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {
					mList.get(position).setIs_Select(true);
				} else {
					mList.get(position).setIs_Select(false);
				}
			}
		});
		
		return convertView;
	}
	
	/**
	 * Holds one inflated row's views so recycled rows skip findViewById.
	 */
	class ViewHold {
		TextView tanchu_text_one;
		TextView h_bh;
		ImageView tanchu_text_two;
		CheckBox tanchu_text_three;
		TextView h_bh_del;
	}
}
