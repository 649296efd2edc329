/*
 * Shows saved waybills newest-first in a list, lets the user pick which ones to print labels for
 * and how many, and offers delete and modify buttons on rows that are neither submitted nor
 * deleted. getView maps each row position to the reversed list index and colours the row by its
 * submitted and deleted flags. It keeps per-row label counts in a map that also feeds each item's
 * labels_num. A delete asks for confirmation in a dialog, then flags the waybill as deleted in the
 * HomeActivity database. It then calls the owner's DeleteCallBack and redraws the list.
 */
package com.qg.freight.adapt;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.activity.waybill.ModifyWayBillActivity;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.tools.Utility;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class WayBillListViewAdapt extends BaseAdapter {
	/**
	 * 回调接口：在数据库中删除运单后回调，用于刷新界面
	 */
	public interface DeleteCallBack {
		/**
		 * Called after a waybill has been flagged deleted and written to the database, before the
		 * list is redrawn.
		 */
		public abstract void onClick();
	}
	/**
	 * Shared with the caller; rows read it in reverse, and selection, label count and delete flags
	 * are written back into its items.
	 */
	private ArrayList<NeWaybilly_Info> mList;;
	/**
	 * These view fields are overwritten on every getView call, so they only ever point at the most
	 * recently built row; listeners capture position instead of relying on them.
	 */
	CheckBox checkBox1;
	Button waybill_item_delet;
	Button native_btn_xiugai;
	TextView waybill_goods_num, waybill_Consignee, goods_name;
	private EditText lable_num;
	private Context mContext;
	/**
	 * Position of the row whose delete button was tapped last; the dialog callback receives no
	 * position and reads this instead.
	 */
	private int myPosition=0;
	/**
	 * When true, getView shows the delete and modify buttons on rows that are still editable.
	 */
	private boolean showBoolean = false;
	private DeleteCallBack mCb;
	/**
	 * Column names passed to the database update, so a delete only writes the deleted flag and
	 * time.
	 */
	private String[] mDeletestr = { "Is_Delete", "DeleteTime" };
	public WayBillListViewAdapt(Context context, ArrayList<NeWaybilly_Info> mList,DeleteCallBack cb) {
		this.mContext = context;
		this.mList = mList;
		this.mCb = cb;
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// No item lookup; callers must go to the shared list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 以列表显示按钮
	 */
	public void deleteShow() {
		showBoolean = true;
		notifyDataSetChanged();

	}
	
	/**
	 * 不显示删除按钮
	 */
	public void deleteGone(){
		showBoolean = false;
		notifyDataSetChanged();
	}
	
	/**
	 * 获取到Boolean，判断是否显示删除按钮
	 */
	public boolean getDeleteShow(){
		return showBoolean;
	}

	// 临时存储标记
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, String> hashMap = new HashMap<Integer, String>();

	/**
	 * 这里主要是显示运单列表
	 * 覆写getView方法
	 */
	@Override
	@SuppressLint({ "ResourceAsColor", "ViewHolder","InflateParams" })
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=null;
		// A fresh row is inflated on each call and convertView is ignored, so each row gets its
		// own widgets and listeners.
		convertView = LayoutInflater.from(mContext).inflate(R.layout.waybill_item,null);
			waybill_goods_num = (TextView) convertView.findViewById(R.id.waybill_goods_num);
			waybill_Consignee = (TextView) convertView.findViewById(R.id.waybill_Consignee);
			goods_name = (TextView) convertView.findViewById(R.id.goods_name);
			lable_num = (EditText) convertView.findViewById(R.id.lable_num);
			checkBox1 = (CheckBox) convertView.findViewById(R.id.checkBox1);
			waybill_item_delet = (Button) convertView.findViewById(R.id.waybill_item_delet);
			native_btn_xiugai = (Button) convertView.findViewById(R.id.native_btn_xiugai);
			view=convertView;
		
		// True for any position from 0 to size-1; position 0 maps to the last element, e.g. with 5
		// items position 0 shows index 4. Out-of-range positions return null.
		if(mList.size()-1-position>=0 && mList.size()-1-position<mList.size()){
			/*=========  显示运单列表中的数据   ========*/
			String nm_goodString="";
			nm_goodString = mList.get(mList.size()-1-position).getGoods_num();
			waybill_goods_num.setText(nm_goodString);// 货号
			waybill_Consignee.setText("收货人：" + mList.get(mList.size()-1-position).getConsignee());// 收获人姓名
			// Deleted waybills are greyed out and lose their label count field and print checkbox.
			if (mList.get(mList.size()-1-position).isIs_Delete()) {
				goods_name.setText("已删除");
				goods_name.setTextColor(mContext.getResources().getColor(R.color.grgray));
				waybill_Consignee.setTextColor(mContext.getResources().getColor(R.color.grgray));
				waybill_goods_num.setTextColor(mContext.getResources().getColor(R.color.grgray));
				lable_num.setVisibility(View.GONE);
				checkBox1.setVisibility(View.GONE);
			} else {
				goods_name.setText("名称：" + mList.get(mList.size()-1-position).getGoods_Name());// 收货物名字
				goods_name.setTextColor(mContext.getResources().getColor(R.color.home_text));
			}
			// 如果运单已上传或已删除
			if (mList.get(mList.size()-1-position).isIs_Submit() || mList.get(mList.size()-1-position).isIs_Delete()) {
				if (!mList.get(mList.size()-1-position).isIs_Delete()) {// 如果运单不是废弃单张，则显示普通文字颜色

					waybill_goods_num.setTextColor(mContext.getResources().getColor(R.color.home_text));
					waybill_goods_num.setTextColor(mContext.getResources().getColor(R.color.home_text));
					goods_name.setTextColor(mContext.getResources().getColor(R.color.home_text));

				}

			}
			// 如果运单未上传就显示红色
			else {
				waybill_goods_num.setTextColor(mContext.getResources().getColor(R.color.red));
				waybill_Consignee.setTextColor(mContext.getResources().getColor(R.color.red));
				goods_name.setTextColor(mContext.getResources().getColor(R.color.red));
			}
			// 如果删除按钮为显示状态，未上传且未删除的运单显示删除和修改按钮
			if (showBoolean) {
				// Only unsubmitted, undeleted waybills can be removed or edited, and the label
				// field is hidden while those buttons show.
				if (!mList.get(mList.size()-1-position).isIs_Submit() && !mList.get(mList.size()-1-position).isIs_Delete()) {
					waybill_item_delet.setVisibility(View.VISIBLE);
					native_btn_xiugai.setVisibility(View.VISIBLE);
					lable_num.setVisibility(View.GONE);
				} else {
					waybill_item_delet.setVisibility(View.GONE);
					native_btn_xiugai.setVisibility(View.GONE);
				}
			} else {
				waybill_item_delet.setVisibility(View.GONE);
				native_btn_xiugai.setVisibility(View.GONE);
			}
			// Counts of at most 8 digits always fit in an int, so the parseInt calls below cannot
			// overflow.
			if (mList.get(mList.size()-1-position).getGoods_Number().length() < 9) {// getGoods_Number是每个运单中打印标签的数量
				// A missing, empty, zero or non-numeric system label count is replaced by 10
				// before it is used as the cap.
				if (HomeActivity.st_strLabNum == null || HomeActivity.st_strLabNum.equals("") || HomeActivity.st_strLabNum.equals("0") || !Utility.isDigit(HomeActivity.st_strLabNum)) {
					HomeActivity.st_strLabNum = "10";// 设置打印标签默认状态为10
				}
				// Seeds the map with the smaller of the waybill's count and the system cap, e.g.
				// waybill "15" with cap "10" stores "10", waybill "3" stores "3".
				if (Integer.parseInt(mList.get(mList.size()-1-position).getGoods_Number()) > Integer.parseInt(HomeActivity.st_strLabNum)) {// 如果系统设置的值小于之前运单中设置的值，则取系统
					if (!hashMap.containsKey(mList.size()-1-position)) {// 不存在
						// 存入系统设置的打印标签
						// 默认个数
						hashMap.put(mList.size()-1-position, HomeActivity.st_strLabNum);
					}
				} else {
					if (!hashMap.containsKey(mList.size()-1-position)) {// 不存在
						// 存入该运单中设置的打印标签的
						// 默认个数
						hashMap.put(mList.size()-1-position, mList.get(mList.size()-1-position).getGoods_Number());
					}
				}
			}
			// Set before the watcher is attached so this first fill does not trigger
			// afterTextChanged.
			lable_num.setText(hashMap.get(mList.size()-1-position));// 添加lable_num文本变换监听器前设置显示内容
			checkBox1.setChecked(mList.get(mList.size()-1-position).isIs_Select());// 当checkBox状态发生改变时，用mList进行储存
			
			checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				// 监听checkBox状态的改变
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(mList.size()-1-position>=0&&mList.size()-1-position<mList.size()){
						mList.get(mList.size()-1-position).setIs_Select(isChecked);
						// 标签打印个数
						if (hashMap != null && hashMap.size() > 0) {
							// Copies the row's current label count into the item whenever the
							// check state changes.
							mList.get(mList.size()-1-position).setLabels_num(hashMap.get(mList.size()-1-position));
						}
					}
				

				}
			});

			lable_num.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// An empty field leaves the stored count unchanged, but the stored value is
					// still copied into the item below.
					if (s.toString().length() > 0) {
						hashMap.put(mList.size()-1-position, s.toString());

					}
					if (hashMap != null && hashMap.size() > 0) {
						mList.get(mList.size()-1-position).setLabels_num(hashMap.get(mList.size()-1-position));

					}

				}
			});// 添加lable_num文本变换监听器

			// 为waybill_item_delet绑定监听器
			waybill_item_delet.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 创建提示信息
					myPosition=position;
					creatwayBillDialog("确定删除"+mList.get(mList.size()-1-position).getGoods_num() + "  "+ mList.get(mList.size()-1-position).getConsignee()+"的运单吗？");
				}
			});

			native_btn_xiugai.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, ModifyWayBillActivity.class);
					// ModifyWayBillActivity is told which waybill to edit by its waybill number.
					intent.putExtra("Intent_WayBill_Num", mList.get(mList.size()-1-position).getWaybill_num());
					mContext.startActivity(intent);
				}
			});
			// Setting the text again after the watcher exists fires afterTextChanged, which pushes
			// the stored count into the item's labels_num.
			if (hashMap != null && hashMap.size() > 0) {// 如果hashmap中有值，则在建立监听器后再设置显示内容
				if (hashMap.get(mList.size()-1-position) != null)
					lable_num.setText(hashMap.get(mList.size()-1-position));

			}
		}else{
			view=null;
		}
		return view;
	}

	/* 创建确定删除的对话框 */
	private void creatwayBillDialog(String Msg) {
		// Not cancelable, so the dialog can only be closed through one of its two buttons.
		new AlertDialog.Builder(mContext).setTitle("消息提示").setMessage(Msg).setCancelable(false)
				.setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// Writes true into the private mShowing field of the dialog's
							// superclass by reflection; if the field is missing or access is
							// denied the exception is only printed.
							Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(dialog, true);
							// Waybills whose Str_Kuozhan_One is "s" or "a" are refused with a
							// toast. The return skips both the database update and the dismiss
							// call below.
							if (null != mList.get(mList.size()-1-myPosition).getStr_Kuozhan_One()) {
								if (mList.get(mList.size()-1-myPosition).getStr_Kuozhan_One().equals("s") || mList.get(mList.size()-1-myPosition).getStr_Kuozhan_One().equals("a")) {
									Toast.makeText(mContext, "该票由于异常提交，无法进行修改！", Toast.LENGTH_SHORT).show();
									return;
								}
							}

							showBoolean = false;
							mList.get(mList.size()-1-myPosition).setIs_Delete(true);
							mList.get(mList.size()-1-myPosition).setDeleteTime(Utility.GetNowDate());
							// Updates the stored row matching this waybill number, changing only
							// the columns listed in mDeletestr.
							HomeActivity.st_mDb.update(mList.get(mList.size()-1-myPosition),
									WhereBuilder.b("waybill_num", "=", mList.get(mList.size()-1-myPosition).getWaybill_num()), mDeletestr);
							// The callback runs only after a successful update; a DbException
							// skips it and the redraw, but the dialog is still dismissed.
							mCb.onClick();
							notifyDataSetChanged();
						} catch (NoSuchFieldException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (DbException e) {
							e.printStackTrace();
						}
						dialog.dismiss();
					}
				}).setNegativeButton("取消删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(dialog, true);
						} catch (NoSuchFieldException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}

					}
				}).show();
	}
}
