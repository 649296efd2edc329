/*
 * Turns each map in a list into one row of label:value text lines, ordered by where each key first
 * appears in a fixed ordering string. getView builds a new row on each call, sorts that row's
 * entries and adds one TextView per entry to the row's LinearLayout. It holds back the 代收未回 entry
 * so that entry is added last under its own label. The mDaishou field carries that decision from
 * the loop to the final step.
 */
package com.qg.freight.adapt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qg.freight.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataListViewThriftViewAdapt extends BaseAdapter{

	private Context mContext;
	private boolean mDaishou = false;
	private List<Map<String, String>> mList;
	/**
	 * Entries sort by the offset of their key's first match anywhere in this whole string. For
	 * example, 件数 matches at offset 8 and 体积 at offset 30, so 件数 is shown above 体积.
	 */
	private final String mPaiXu = "单数,null;"+"件数,Biao_Goodsallcount;"+"体积,Biao_Goodstiji;"+"重量,Biao_Goodsweight;"+"营业额,null;"+"毛收入,null;"
								+"出港结算,null;"+"到港结算,null;"+"少收费用,null;"+"多收费用,null;"+"委托代收,Biao_Goodsdaishou;"+"代收已收,Biao_Isshou,60,8888;"
								+"现付,Biao_Goodsxianfucost;"+"提付,Biao_Goodstifucost;"+"回付,Biao_Goodshuifucost;"+"收货月结,Biao_Goodsshouyuecost;"
								+"发货月结,Biao_Goodsfayuecost;"+"运输费用,Biao_Goodsyuncost;"+"接货费,Biao_Goodsjiecost;"+"送货费,Biao_Goodssongcost;"
								+"叉吊费,Biao_Goodschachecost;"+"包装费,Biao_Goodsbaozhuangcost;"+"拓展已付,Biao_Goodstuoyicost;"+"拓展未付,Biao_Goodstuoweicost;"
								+"垫付费,Biao_Goodszhuanyicost;"+"分拨费,Biao_Goodszhuanweicost;"+"代办费,Biao_Goodsdaibancost;"+"短信费,Biao_Goodsduanxincost;"
								+"出港仓储费,Biao_Goodschucangcost;"+"到港仓储费,Biao_Goodsdaocangcost;"+"其他费用,Biao_Goodsothercost;"+"保价费用,Biao_Goodsbaocost;"
								+"保价金额,Biao_Goodspeicost;"+"费用合计,Biao_Goodsallcost;"+"已付费用,Biao_Goodspaycost;"+"赔付费用,Biao_Goodspeifucost;";

	public DataListViewThriftViewAdapt(Context mContext, List<Map<String, String>> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		this.mDaishou = false;
	}

	@Override
	public int getCount() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no row view is ever
		// reused.
		View retval = LayoutInflater.from(mContext).inflate(R.layout.data_list_item, null);
		LinearLayout mylayout=(LinearLayout) retval.findViewById(R.id.my_itemview);
		// mDaishou is a field shared by all rows, so it is cleared here; otherwise the previous
		// row's flag would add a stray 代收未回 line.
		mDaishou=false;
		
		// Map转换为List
		List<Map.Entry<String, String>> listpaixu=new ArrayList<Map.Entry<String, String>>(mList.get(position).entrySet());
	
		//Map 排序
		Collections.sort(listpaixu,new Comparator<Map.Entry<String, String>>(){
			@Override
			public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
				// indexOf returns -1 for keys absent from mPaiXu, such as 代收未回, so those keys sort
				// ahead of every listed key. The offsets are small, so the subtraction cannot
				// overflow.
				int len1= mPaiXu.indexOf(o1.getKey());
				int len2= mPaiXu.indexOf(o2.getKey());
				return len1-len2;
			}
			
		});
		
		for (Map.Entry<String, String> mapping : listpaixu) {		

			// This only sets the flag. The line's text is built after the loop, so it ends up last
			// wherever the sort placed the entry.
			if (mapping.getKey().equals("代收未回")) {	// 单独显示
				mDaishou = true;
				continue;
			}
			TextView	textviews = new TextView(mContext);
			textviews.setTextSize(28);
			textviews.setText(mapping.getKey()+":"+mapping.getValue());
			mylayout.addView(textviews);
		}
		
		if (mDaishou) {	// 单独显示
			TextView	textviews = new TextView(mContext);
			textviews.setTextSize(28);
			// The value is read again from the source map rather than from the sorted entry.
			textviews.setText("历史代收未回:"+this.mList.get(position).get("代收未回"));
			mylayout.addView(textviews);
		}
		
		return retval;
	}

}
