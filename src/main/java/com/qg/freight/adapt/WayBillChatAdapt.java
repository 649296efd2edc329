/*
 * Binds WeiChat_Info records to waybill rows showing number, goods name, receiver and sender with
 * phones, time, payment way, piece count and collection amount. Backgrounds alternate by position
 * parity unless the row matches the index given to setSelectItem, and getSelectItem returns the
 * record at that index. Text is black when the record's status is "已承运" and red otherwise. Each
 * row's tag holds the cached child views, so recycled rows skip the findViewById lookups.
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
import com.qg.freight.info.WeiChat_Info;

import java.util.ArrayList;

/**
 * ListView适配器
 * 
 */
public class WayBillChatAdapt extends BaseAdapter {
	class ViewHold {
		TextView down_fyhj;// 付款方式
		TextView down_goods;// 发货人
		TextView down_id;// 收货人
		TextView down_name;// 运单编号
		TextView down_times;// 时间
		TextView down_user;// 运送货物
		TextView down_zhongliangtiji;// 数量
		TextView down_stutas;// 代收
	}

	private Context mContext;

	private ArrayList<WeiChat_Info> mList;

	/**
	 * -1 means nothing is selected; getSelectItem turns it into null.
	 */
	private int selectItem = -1;

	public WayBillChatAdapt(Context context, ArrayList<WeiChat_Info> arrayList) {
		mContext = context;
		mList = arrayList;
	}

	private ImageClickIn imgClickIn;

	/**
	 * 设置图片点击回调
	 */
	public boolean setImageClickIn(ImageClickIn imageClickIn) {
		this.imgClickIn = imageClickIn;
		return true;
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

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	/**
	 * Returns null while nothing is selected; any other index is read straight from the list, so
	 * an index at or beyond its size throws IndexOutOfBoundsException.
	 */
	public WeiChat_Info getSelectItem() {
		if (selectItem == -1) {
			return null;
		}
		return mList.get(selectItem);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold hold = null;
		// Only a freshly inflated row looks up its eight text views; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			hold = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.waybill_chat_item, null);
			hold.down_name = (TextView) convertView.findViewById(R.id.down_name);
			hold.down_id = (TextView) convertView.findViewById(R.id.down_id);
			hold.down_user = (TextView) convertView.findViewById(R.id.down_user);
			hold.down_fyhj = (TextView) convertView.findViewById(R.id.down_fyhj);
			hold.down_goods = (TextView) convertView
					.findViewById(R.id.down_goods);
			hold.down_zhongliangtiji = (TextView) convertView
					.findViewById(R.id.down_zhongliangtiji);
			hold.down_times = (TextView) convertView
					.findViewById(R.id.down_times);
			hold.down_stutas = (TextView) convertView
					.findViewById(R.id.down_stutas);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		// Selection takes priority over striping: unselected even positions such as 0 and 2 use
		// huanpiao_list_bg, and odd ones such as 1 and 3 use huanpiao_list_bgw.
		if (position == selectItem) {
			convertView.setBackgroundResource(R.color.danblueline);
		} else {
			if (position % 2 == 0) {
				convertView.setBackgroundResource(R.drawable.huanpiao_list_bg);
			} else {
				convertView.setBackgroundResource(R.drawable.huanpiao_list_bgw);
			}
		}
		// The two comparisons hold exactly when 0 <= position < size; with 3 items, position 3
		// gives -1 and takes the else branch, which returns a null view.
		if (mList.size() - 1 - position >= 0
				&& mList.size() - 1 - position < mList.size()) {
			hold.down_name.setText(mList.get(position).getNumber());// 运单编号
			hold.down_user.setText(mList.get(position).getSpName());
			// 收货人
			if (mList.get(position).getShouHuoRen() != null) {
				// A null receiver leaves only the label. The receiver phone is not checked, so
				// Java string concatenation prints a null phone as "null".
				hold.down_id.setText("收货:" + mList.get(position).getShouHuoRen()
						+ "/" + mList.get(position).getShouHuoRenPhone());
			} else {
				hold.down_id.setText("收货:");
			}
			// Sender name and phone are concatenated without null checks, so a missing value
			// appears as "null".
			hold.down_goods.setText("发货:"
					+ mList.get(position).getFaHuoRen() + "/"
					+ mList.get(position).getFaHuoRenPhone());// 发货人
			hold.down_times.setText(mList.get(position).getTime());// 时间
			hold.down_fyhj.setText(mList.get(position).getPayWay());// 付款方式
			
			// A null piece count clears the field, so a recycled row does not keep the previous
			// record's count.
			if (mList.get(position).getJianShu() != null) {
				hold.down_zhongliangtiji.setText("数量:"
						+ mList.get(position).getJianShu());
			} else {
				hold.down_zhongliangtiji.setText("");
			}
			// A null or empty collection amount clears the field; "50" shows as "代收:50".
			if (mList.get(position).getDaiShou() != null&&!mList.get(position).getDaiShou().equals("")) {
				hold.down_stutas.setText("代收:"
						+ mList.get(position).getDaiShou());
			} else {
				hold.down_stutas.setText("");
			}
			// A null status also takes the red branch. All eight views are recolored on every
			// bind, so a recycled row never keeps another record's color.
			if (mList.get(position).getStatus()!=null&&mList.get(position).getStatus().equals("已承运")) {
				hold.down_name.setTextColor(mContext.getResources().getColor(R.color.black));
				hold.down_id.setTextColor(mContext.getResources().getColor(R.color.black));
				hold.down_user.setTextColor(mContext.getResources().getColor(R.color.black));
				hold.down_fyhj.setTextColor(mContext.getResources().getColor(R.color.black));
				hold.down_goods.setTextColor(mContext.getResources().getColor(R.color.black));
				hold.down_zhongliangtiji.setTextColor(mContext.getResources().getColor(R.color.black));
				hold.down_times.setTextColor(mContext.getResources().getColor(R.color.black));
				hold.down_stutas.setTextColor(mContext.getResources().getColor(R.color.black));
			}else {
				hold.down_name.setTextColor(mContext.getResources().getColor(R.color.red));
				hold.down_id.setTextColor(mContext.getResources().getColor(R.color.red));
				hold.down_user.setTextColor(mContext.getResources().getColor(R.color.red));
				hold.down_fyhj.setTextColor(mContext.getResources().getColor(R.color.red));
				hold.down_goods.setTextColor(mContext.getResources().getColor(R.color.red));
				hold.down_zhongliangtiji.setTextColor(mContext.getResources().getColor(R.color.red));
				hold.down_times.setTextColor(mContext.getResources().getColor(R.color.red));
				hold.down_stutas.setTextColor(mContext.getResources().getColor(R.color.red));
			}
			
		} else {
			// 位置超出范围就返回空
			convertView = null;
		}
		return convertView;
	}

	public interface ImageClickIn{
		public void onShowImageNew(WeiChat_Info mValues);
	}
}
