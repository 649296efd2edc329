/*
 * Lists records in rows of the tanchulist_item layout, each showing a 1-based number, a name and a
 * cellphone on alternating backgrounds. Row views are recycled, and their three TextViews are
 * cached in a ViewHold stored as the tag.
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
import com.qg.freight.info.MyFarvotesPeople_Info;

import java.util.ArrayList;

public class ForVotePeopleListViewAdapt extends BaseAdapter{

	private Context mContext;
	private ArrayList<MyFarvotesPeople_Info> mList;
	
	public ForVotePeopleListViewAdapt(Context context, ArrayList<MyFarvotesPeople_Info> list) {
		super();
		this.mContext = context;
		this.mList = list;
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;		

		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.tanchulist_item, null);			
			viewHold.tanchu_text_one = (TextView) convertView.findViewById(R.id.tanchu_text_one);
			viewHold.tanchu_text_two = (TextView) convertView.findViewById(R.id.tanchu_text_two);
			viewHold.tanchu_text_three = (TextView) convertView.findViewById(R.id.tanchu_text_three);
			
			convertView.setTag(viewHold);
		} else{
			viewHold = (ViewHold) convertView.getTag();
		}	
		
		// The background is set on every call, not only at inflation, so a recycled view takes the
		// stripe of its new position. Rows 0, 2 and 4 get huanpiao_list_bg, and odd rows get
		// huanpiao_list_bgw.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.huanpiao_list_bg);
		} else {
			convertView.setBackgroundResource(R.drawable.huanpiao_list_bgw);
		}
		
	    // Converts the position to a 1-based string, so the first row shows 1.
	    viewHold.tanchu_text_one.setText(""+(position+1));
		viewHold.tanchu_text_two.setText(mList.get(position).getCustom_Name());
		viewHold.tanchu_text_three.setText(mList.get(position).getCustom_Cellphone());

		return convertView;
	}

	class ViewHold {
		TextView tanchu_text_one,tanchu_text_two,tanchu_text_three;
	}
}
