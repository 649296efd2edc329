/*
 * Lets the user pick where a waybill's goods are transferred: an internal network from the shared
 * HomeActivity.mThriftAll_info data, an external line from a locally cached, AES-encoded list
 * merged with the lines configured for the account passed in "MYMSG", or a typed-in address. Three
 * check boxes act as one radio group through onCheckedChanged. A single selectposition is shared
 * by both lists and reset to -1 whenever the group changes. OK hands the chosen name and account
 * back to the caller as result extras, and cancel returns both as empty strings. Edits to the
 * external list (typed entries, long-press removals) are written back to the same preference key
 * read in onCreate.
 */
package com.qg.freight.activity.waybill;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.adapt.TransListViewAdapt;
import com.qg.freight.adapt.TransThriftListViewAdapt;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.Utility;
import com.fenrivan.ComThriftMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransportBakActivity extends Activity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
	private CheckBox neibu_radioButton ;// 内部转运
	private CheckBox waibu_radioButton ;// 外部转运
	private CheckBox zilu_radioButton ;// 自录转运
	private EditText trans_zilu_edit;// 自录转运
	private Button trans_btn_cancel;// 取消按钮
	private Button trans_btn_ok;// 确定按钮
	private ListView neibu_list;
	private ListView waibu_list;

	private View neibu_view;
	private View waibu_view;

	private TransListViewAdapt mNAdapter;// 内部
	private TransThriftListViewAdapt mWAdapter;// 外部

	/**
	 * Row picked in whichever list is active; -1 means none, which the OK handler rejects in
	 * internal and external mode.
	 */
	private int selectposition = -1;

	private String mWaiZhuan_Str;// 获得当前机构的所有外转信息线路

	private ComThriftMsg mThriftWaizhuan_info;// 外转线路thrift

	/**
	 * Set once a typed address matches an existing external entry; while true, the typed name is
	 * neither added nor saved.
	 */
	private boolean bIscover = false;
	/**
	 * Account whose company-configured external lines are looked up, taken from the "MYMSG" extra.
	 */
	private String value = "";
	
	/**
	 * Company-configured external line names for that account; they are merged into the external
	 * list and protected from deletion.
	 */
	private String []waizhuanArray;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		value = getIntent().getStringExtra("MYMSG");

		// 分割获取到的外转线路
		if (!"".equals(value) && HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew") != null 
				&& HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").size() > 0) {
			List<Map<String, String>> MapWaiZhuan = HomeActivity.mThriftAll_info.maplist_MapArgs
					.get("Phone_GetMyOtherNetsNew");
			for (int i = 0; i < MapWaiZhuan.size(); i++) {
				// Only the first entry whose Account equals the passed account is used; every exit
				// path breaks out of the loop.
				if (MapWaiZhuan.get(i).get("Account").equals(value)) {
					try {
						mWaiZhuan_Str = MapWaiZhuan.get(i).get(
								"Waizhuanlineaccount");
						
						// The field may hold the literal text "null"; in that case no company
						// lines are merged.
						if (mWaiZhuan_Str == null || mWaiZhuan_Str.equals("null")) {
							break;
						}
						// 分割字符串mWaiZhuan_Str
						waizhuanArray = mWaiZhuan_Str.split(",");
						break;
					} catch (Exception e) {
						break;
					}
				}
			}

		}

		setContentView(R.layout.activity_transport);
		neibu_radioButton = (CheckBox) findViewById(R.id.neibu_radioButton);
		waibu_radioButton = (CheckBox) findViewById(R.id.waibu_radioButton);
		zilu_radioButton  = (CheckBox) findViewById(R.id.zilu_radioButton);
		
		trans_zilu_edit = (EditText) findViewById(R.id.trans_zilu_edit);
		trans_btn_cancel = (Button) findViewById(R.id.trans_btn_cancel);
		trans_btn_ok = (Button) findViewById(R.id.trans_btn_ok);
		neibu_list = (ListView) findViewById(R.id.neibu_list);
		waibu_list = (ListView) findViewById(R.id.waibu_list);

		neibu_view = (View) findViewById(R.id.neibu_view);
		waibu_view = (View) findViewById(R.id.waibu_view);

		trans_btn_ok.setOnClickListener(this);
		trans_btn_cancel.setOnClickListener(this);
		
		zilu_radioButton.setOnClickListener(this);
		neibu_radioButton.setOnClickListener(this);
		waibu_radioButton.setOnClickListener(this);
		neibu_radioButton.setOnCheckedChangeListener(this);
		waibu_radioButton.setOnCheckedChangeListener(this);
		zilu_radioButton.setOnCheckedChangeListener(this);

		// 获取内部转运信息列表
		if (HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetAllNetsNew") != null 
				&& HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetAllNetsNew").size() > 0) {
			// Without internal networks, neibu_list gets no adapter and mNAdapter stays null,
			// which onCheckedChanged checks before using it.
			mNAdapter = new TransListViewAdapt(this,
					HomeActivity.mThriftAll_info.maplist_MapArgs
							.get("Phone_GetAllNetsNew"));
			neibu_list.setAdapter(mNAdapter);
			neibu_list
					.setOnItemClickListener(new ListView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Stores the row for the OK handler and highlights it; invalidating
							// makes the adapter redraw every row with the new selection.
							selectposition = position;

							mNAdapter.setSelectItem(selectposition);
							mNAdapter.notifyDataSetInvalidated();

						}
					});
		}

		// 获取外部内容，本地缓存的
		String mWaiZhuan_Str_IN = AppUtils.readPreferences(this,
				"WAIZHUAN_INFO_Name",
				"WAIZHUAN_INFO_Key");
		if (mWaiZhuan_Str_IN != null && !mWaiZhuan_Str_IN.equals("")) {
			// The cache holds an AES-encoded serialized ComThriftMsg, the same format
			// SerializationAES writes after each edit.
			mThriftWaizhuan_info = Utility.decodeStrAES(mWaiZhuan_Str_IN);
		}
		
		
		if (waizhuanArray != null && waizhuanArray.length > 0) {
			// Nothing cached yet: start an empty list so the company lines can still be shown.
			if (mThriftWaizhuan_info == null) {
				mThriftWaizhuan_info = new ComThriftMsg();
				mThriftWaizhuan_info.list_MapArgs = new ArrayList<Map<String, String>>();
			}
			
			for (int i = 0; i < waizhuanArray.length; i++) {
				
				// Empty pieces, e.g. from "A,,B" or a trailing comma, are skipped.
				if (waizhuanArray[i].length() > 0) {
					Map<String, String> newMap = new HashMap<String, String>();
					newMap.put("Name", waizhuanArray[i]);
					// Map equality compares all entries, so a cached {Name=A} stops a second A
					// from being added, while a cached entry with extra keys would not match.
					if (!mThriftWaizhuan_info.list_MapArgs.contains(newMap)) {
						mThriftWaizhuan_info.list_MapArgs.add(newMap);
					}
				}
			}
		}
		

		// isSetList_MapArgs is true only when the list field is non-null, so the external list is
		// shown whenever a cache or company lines exist.
		if (mThriftWaizhuan_info != null && mThriftWaizhuan_info.isSetList_MapArgs()) {
			mWAdapter = new TransThriftListViewAdapt(this,
					mThriftWaizhuan_info.list_MapArgs);
			waibu_list.setAdapter(mWAdapter);
			waibu_list
					.setOnItemClickListener(new ListView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							selectposition = position;

							mWAdapter.setSelectItem(selectposition);
							mWAdapter.notifyDataSetInvalidated();
						}
					});
			// 对外部转运进行长按事件，实现对Item删除功能
			waibu_list
					.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
						@Override
						public boolean onItemLongClick(
								AdapterView<?> parent,
								View view, 
								int position,
								long id) {

							// Copied to a final local so the dialog callback can reach the pressed
							// row.
							final int selecTD = position;

							// 删除前先判断是否为公司配置的线路

							new  AlertDialog.Builder(TransportBakActivity.this)
									.setTitle("\u6d88\u606f\u63d0\u793a").setMessage("\u5220\u9664\u8be5\u5916\u8f6c\u4fe1\u606f\uff08\u6ce8\uff1a\u516c\u53f8\u914d\u7f6e\u7684\u5916\u8f6c\u4fe1\u606f\u65e0\u6cd5\u76f4\u63a5\u5220\u9664\uff09")
									.setCancelable(false)
									.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog,int which) {
											boolean isgs = false;
											// A row whose Name equals any company-configured line
											// is refused with a toast. Other rows are removed and
											// the whole list, including the merged company lines,
											// is saved again.
											for (int i = 0; waizhuanArray != null && i < waizhuanArray.length; i++) {
												if (waizhuanArray[i].equals(mThriftWaizhuan_info.list_MapArgs
														.get(selecTD).get("Name"))) {
													isgs = true;
													break;
												}
											}
											if (!isgs) {

												mThriftWaizhuan_info.list_MapArgs.remove(selecTD);
												// Re-encodes the remaining list in the format
												// onCreate decodes, so the removal survives a
												// restart.
												String str = Utility.SerializationAES(mThriftWaizhuan_info);
												// 存入本地文件，xml
												AppUtils.writePreferences(TransportBakActivity.this,
														"WAIZHUAN_INFO_Name",
														"WAIZHUAN_INFO_Key", str);
												mWAdapter.notifyDataSetChanged();
											}else
											{
												Toast.makeText(TransportBakActivity.this,
														"\u8be5\u5916\u8f6c\u7ebf\u8def\u4e3a\u516c\u53f8\u8bbe\u7f6e\u7ebf\u8def\uff0c\u8bf7\u8054\u7cfb\u516c\u53f8\u8fdb\u884c\u4fee\u6539\uff01",
														Toast.LENGTH_SHORT).show();
											}
												dialog.dismiss();

										}
									}).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).show();
							// Returning false does not mark the long press as consumed.
							return false;
						}
					});
		} else {
			// No cached or company lines: external mode has no adapter, so mWAdapter stays null.
			Toast.makeText(this, "\u6ca1\u6709\u5916\u8f6c\u4fe1\u606f\uff01", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Back presses are ignored, so the user leaves through OK or cancel, and both set a result.
	 */
	@Override
	public void onBackPressed() {
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping an already-checked box toggles it off before onClick runs; re-checking it keeps
		// the mode from being cleared by a second tap.
		case R.id.zilu_radioButton:
			zilu_radioButton.setChecked(true);
			break;
		case R.id.trans_btn_ok:

			String Name = "";
			String Account = "";

			// Only the checked mode is read; with no box checked, Name and Account stay empty and
			// that empty result is returned.
			if (neibu_radioButton.isChecked()) {

				if (selectposition == -1) {
					NotifyDialog("\u8bf7\u5148\u5728\u5185\u90e8\u8f6c\u8fd0\u4e2d\u9009\u62e9\u5730\u5740\uff01");
					break;
				} else {

						if (HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetAllNetsNew") != null 
						&& HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetAllNetsNew").size() > 0) {
					// selectposition indexes the same list the internal adapter was built on.
					Name = HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetAllNetsNew").get(selectposition).get("Name");
					Account = HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetAllNetsNew").get(selectposition).get("Account");
					}
				}
			} else if (waibu_radioButton.isChecked()) {

				if (selectposition == -1) {
					NotifyDialog("\u8bf7\u5148\u5728\u5916\u90e8\u8f6c\u8fd0\u4e2d\u9009\u62e9\u5730\u5740\uff01");
					break;
				} else {

					// External entries carry only a Name, so Account stays empty; the size check
					// guards against an index past the end of the list.
					if (mThriftWaizhuan_info.list_MapArgs != null
							&& mThriftWaizhuan_info.list_MapArgs.size() > selectposition) {
						Name =	mThriftWaizhuan_info.list_MapArgs.get(selectposition).get("Name");
					}

				}
			} else if (zilu_radioButton.isChecked()) {

				if (trans_zilu_edit.getText().toString().equals("")) {
					NotifyDialog("\u81ea\u5f55\u8f6c\u8fd0\u8bf7\u8f93\u5165\u5730\u5740\uff01");
					break;
				} else {

					// A typed address is returned as Name with an empty Account, and is also
					// remembered in the external list.
					Name = trans_zilu_edit.getText().toString();
					
					if (mThriftWaizhuan_info == null) {
						mThriftWaizhuan_info = new ComThriftMsg();
					}
					if (mThriftWaizhuan_info.list_MapArgs == null) {
						mThriftWaizhuan_info.list_MapArgs = new ArrayList<Map<String, String>>();
					}
					if (mThriftWaizhuan_info != null && mThriftWaizhuan_info.list_MapArgs != null) {
						for (int i = 0; i < mThriftWaizhuan_info.list_MapArgs.size(); i++) {
							if (Name.equals(mThriftWaizhuan_info.list_MapArgs
									.get(i).get("Name"))) {
								bIscover = true;
							}
						}

						// 判断输入的内容是否重复
						if (!bIscover) {
							Map<String, String> newMap = new HashMap<String, String>();
							newMap.put("Name", Name);
							// Inserted at index 0 so the newest typed address appears first next
							// time.
							mThriftWaizhuan_info.list_MapArgs.add(0, newMap);

							String str = Utility.SerializationAES(mThriftWaizhuan_info);
							// 本地缓存xml
							// 本地存入字符
							AppUtils.writePreferences(this,"WAIZHUAN_INFO_Name",
									"WAIZHUAN_INFO_Key", str);
						}
					}
				}
			}

			// Result code 0 is used for both OK and cancel; the caller tells them apart by whether
			// trans_name is empty.
			Intent intent1 = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("trans_name", Name);
			bundle.putString("trans_account", Account);
			intent1.putExtras(bundle);
			intent1.setClass(this, WayBillActivity.class);
			setResult(0, intent1);
			finish();

			break;
		case R.id.trans_btn_cancel:
			Myfinish();
			break;
		case R.id.neibu_radioButton:
			neibu_radioButton.setChecked(true);
			break;
		case R.id.waibu_radioButton:
			waibu_radioButton.setChecked(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Cancel path: returns an empty name and account with the same result code as OK.
	 */
	private void Myfinish() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("trans_name", "");
		bundle.putString("trans_account", "");
		intent.putExtras(bundle);
		intent.setClass(this, WayBillActivity.class);
		setResult(0, intent);
		finish();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking the other two boxes calls this method again with isChecked false, which does
		// nothing, so the calls do not loop.
		switch (buttonView.getId()) {
		case R.id.zilu_radioButton:
			if (isChecked) {

				neibu_radioButton.setChecked(false);
				waibu_radioButton.setChecked(false);
				
				// Typed-address mode: the edit box gets focus and both list areas get the
				// R.color.wite background.
				trans_zilu_edit.requestFocus();//让输入框得到焦点
				trans_zilu_edit.setFocusable(true);
				trans_zilu_edit.setFocusableInTouchMode(true);

				neibu_view.setBackgroundColor(getResources().getColor(R.color.wite));
				waibu_view.setBackgroundColor(getResources().getColor(R.color.wite));

			}
			break;
		case R.id.neibu_radioButton:
			if (isChecked) {

				// selectposition is shared, so it is cleared here; otherwise a row picked in the
				// external list would be read as an internal index.
				trans_zilu_edit.setFocusable(false);
				waibu_radioButton.setChecked(false);
				zilu_radioButton.setChecked(false);

				// The active list's view is made transparent and the other gets R.color.wite.
				neibu_view.setBackgroundColor(getResources().getColor(R.color.transparent));
				waibu_view.setBackgroundColor(getResources().getColor(R.color.wite));

				selectposition = -1;
				if (mNAdapter != null) {
					mNAdapter.setSelectItem(selectposition);
					mNAdapter.notifyDataSetInvalidated();
				}
			}
			break;
		case R.id.waibu_radioButton:
			if (isChecked) {

				trans_zilu_edit.setFocusable(false);
				
				neibu_radioButton.setChecked(false);
				zilu_radioButton.setChecked(false);

				neibu_view.setBackgroundColor(getResources().getColor(R.color.wite));
				waibu_view.setBackgroundColor(getResources().getColor(R.color.transparent));

				// Same reset for the external list, for the same shared-index reason.
				selectposition = -1;
				if (mWAdapter != null) {
					mWAdapter.setSelectItem(selectposition);
					mWAdapter.notifyDataSetInvalidated();
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Shows a modal message with one dismiss button; used to reject OK when the chosen mode has no
	 * selection or input.
	 */
	private void NotifyDialog(String Msg) {
		new AlertDialog.Builder(TransportBakActivity.this)
				.setTitle("\u6d88\u606f\u63d0\u793a").setMessage(Msg)
				.setCancelable(false)
				.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
}
