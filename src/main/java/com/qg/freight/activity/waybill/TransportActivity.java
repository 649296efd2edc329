/*
 * Lets the user pick where a waybill's goods are transferred and returns that choice to the caller
 * as "trans_name" and "trans_account" with result code 0. The choice is an internal network from
 * the home screen's shared "Phone_GetAllNetsNew" list, an external line from a locally stored
 * list, or a typed address. onCreate builds three lists: the internal list, the external list
 * merged from AES-encoded preferences and the company lines found for the account passed in
 * "MYMSG", and a suggestion list for typed addresses. The three check boxes act as one radio group
 * through onClick and onCheckedChanged, which also swap the visible panels and reset the shared
 * selectposition. Edits, deletions and new typed addresses are all written back to the same
 * preference key.
 */
package com.qg.freight.activity.waybill;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;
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

/**
 * Implements both listener interfaces itself, so the buttons and check boxes share one onClick and
 * one onCheckedChanged, each dispatching by view id.
 */
public class TransportActivity extends Activity implements OnClickListener,
		OnCheckedChangeListener {
	private CheckBox neibu_radioButton;
	private CheckBox waibu_radioButton;
	private CheckBox zilu_radioButton;

	private EditText trans_zilu_edit;
	private EditText trans_waibu_edit;
	private Button trans_btn_ok;
	private Button trans_btn_cancel;
	private LinearLayout neibuline;

	private LinearLayout waibuline;

	private LinearLayout ziluline;
	/**
	 * Stored external lines decoded from preferences, plus the company lines; its list_MapArgs is
	 * the master list that gets persisted, each entry a map holding at least "Name".
	 */
	private ComThriftMsg mThriftWaizhuan_info;

	/**
	 * Company-set line names split from the matching account's comma-separated
	 * "Waizhuanlineaccount"; names found here cannot be edited or deleted from the swipe menu.
	 * Stays null when no account matches or the value is missing.
	 */
	private String[] waizhuanArray;
	private String mWaiZhuan_Str;
	private ListView neibu_list;

	private SwipeMenuListView waibu_list;

	private ListView waibuFz_list;

	private TransListViewAdapt mNAdapter;
	private TransThriftListViewAdapt mWAdapter;
	private TransThriftListViewAdapt mWAdapterFZ;
	/**
	 * Rows currently shown in the external list. It holds the same map instances as
	 * mThriftWaizhuan_info.list_MapArgs, filtered by the external edit box, so a put on a row also
	 * changes that master entry.
	 */
	private List<Map<String, String>> mAllThriftWaizhuan_info;
	/**
	 * Suggestions under the typed-address box; starts empty and only fills once text is typed.
	 */
	private List<Map<String, String>> mAllThriftWaizhuanFZ_info;
	/**
	 * Index of the tapped row in whichever of the internal or external list is showing; -1 means
	 * nothing is chosen. Both lists share it, so switching panels resets it, which keeps an index
	 * from one list from being read against the other.
	 */
	private int selectposition = -1;
	/**
	 * Set once a typed address is found already stored, so that address is not added again.
	 */
	private boolean bIscover = false;
	private String value = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The caller's account string; it is matched against "Account" in the shared
		// "Phone_GetMyOtherNetsNew" list to find which company lines apply.
		value = getIntent().getStringExtra("MYMSG");

		if (!"".equals(value)) {
			if (HomeActivity.mThriftAll_info.maplist_MapArgs
					.get("Phone_GetMyOtherNetsNew") != null
					&& HomeActivity.mThriftAll_info.maplist_MapArgs
							.get("Phone_GetMyOtherNetsNew").size() > 0) {
				List<Map<String, String>> MapWaiZhuan = HomeActivity.mThriftAll_info.maplist_MapArgs
						.get("Phone_GetMyOtherNetsNew");
				// Stops at the first matching account. A null or literal "null" line value leaves
				// waizhuanArray null, and any exception while reading also just ends the search.
				for (int i = 0; i < MapWaiZhuan.size(); i++) {
					if (MapWaiZhuan.get(i).get("Account").equals(value)) {
						try {
							mWaiZhuan_Str = MapWaiZhuan.get(i).get(
									"Waizhuanlineaccount");
							if (mWaiZhuan_Str == null
									|| mWaiZhuan_Str.equals("null")) {
								break;
							} else {
								// Example: "A,B,,C" splits into four entries, one of them empty;
								// empty names are skipped when the lines are merged below.
								waizhuanArray = mWaiZhuan_Str.split(",");
								break;
							}

						} catch (Exception e) {
							break;
						}

					}
				}

			}
		}
		setContentView(R.layout.activity_transport_new);
		waibuline = (LinearLayout) findViewById(R.id.waibuline);
		ziluline = (LinearLayout) findViewById(R.id.ziluline);
		neibuline = (LinearLayout) findViewById(R.id.neibuline);
		neibu_radioButton = (CheckBox) findViewById(R.id.neibu_radioButton);
		waibu_radioButton = (CheckBox) findViewById(R.id.waibu_radioButton);
		zilu_radioButton = (CheckBox) findViewById(R.id.zilu_radioButton);
		trans_zilu_edit = (EditText) findViewById(R.id.trans_zilu_edit);
		trans_waibu_edit = (EditText) findViewById(R.id.trans_waibu_edit);
		// Kind 1 filters the external list; kind 2 fills the suggestions for the typed address.
		trans_waibu_edit.addTextChangedListener(new textChange(1));
		trans_zilu_edit.addTextChangedListener(new textChange(2));
		trans_btn_cancel = (Button) findViewById(R.id.trans_btn_cancel);
		trans_btn_ok = (Button) findViewById(R.id.trans_btn_ok);

		neibu_list = (ListView) findViewById(R.id.neibu_list);

		waibu_list = (SwipeMenuListView) findViewById(R.id.waibu_list);

		waibuFz_list = (ListView) findViewById(R.id.waibuFz_list);

		trans_btn_ok.setOnClickListener(this);
		trans_btn_cancel.setOnClickListener(this);
		// The click listeners re-check a box after its own click toggled it off, while the change
		// listeners do the exclusion and the panel switching.
		zilu_radioButton.setOnClickListener(this);
		neibu_radioButton.setOnClickListener(this);
		waibu_radioButton.setOnClickListener(this);

		neibu_radioButton.setOnCheckedChangeListener(this);
		waibu_radioButton.setOnCheckedChangeListener(this);
		zilu_radioButton.setOnCheckedChangeListener(this);

		if (HomeActivity.mThriftAll_info.maplist_MapArgs
				.get("Phone_GetAllNetsNew") != null
				&& HomeActivity.mThriftAll_info.maplist_MapArgs
						.get("Phone_GetAllNetsNew").size() > 0) {

			// The adapter and the confirm handler both read this same shared list, so a tapped
			// position indexes it directly.
			mNAdapter = new TransListViewAdapt(TransportActivity.this,
					HomeActivity.mThriftAll_info.maplist_MapArgs
							.get("Phone_GetAllNetsNew"));

			neibu_list.setAdapter(mNAdapter);
			neibu_list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					selectposition = position;

					mNAdapter.setSelectItem(selectposition);
					mNAdapter.notifyDataSetInvalidated();

				}
			});
		}

		// Previously saved external lines are stored encrypted as one string. An empty or absent
		// value leaves mThriftWaizhuan_info null until company lines or a typed address create it.
		String mWaiZhuan_Str_IN = AppUtils.readPreferences(this,
				"WAIZHUAN_INFO_Name", "WAIZHUAN_INFO_Key");
		if (mWaiZhuan_Str_IN != null && !mWaiZhuan_Str_IN.equals("")) {
			mThriftWaizhuan_info = Utility.decodeStrAES(mWaiZhuan_Str_IN);
		}

		// Company lines are merged as single-key maps. contains compares map contents, so a stored
		// {"Name": X} with no other keys blocks a duplicate X, while an entry carrying extra keys
		// does not.
		if (waizhuanArray != null && waizhuanArray.length > 0) {
			if (mThriftWaizhuan_info == null) {
				mThriftWaizhuan_info = new ComThriftMsg();
				mThriftWaizhuan_info.list_MapArgs = new ArrayList<Map<String, String>>();
			}
			for (int i = 0; i < waizhuanArray.length; i++) {
				if (waizhuanArray[i].length() > 0) {

					Map<String, String> newMap = new HashMap<String, String>();
					newMap.put("Name", waizhuanArray[i]);

					if (!mThriftWaizhuan_info.list_MapArgs.contains(newMap)) {
						mThriftWaizhuan_info.list_MapArgs.add(newMap);
					}

				}
			}
		}

		// Both display lists are new lists, so the filters can clear and refill them without
		// touching the master list.
		mAllThriftWaizhuan_info = new ArrayList<Map<String, String>>();
		mAllThriftWaizhuanFZ_info = new ArrayList<Map<String, String>>();
		if (mThriftWaizhuan_info != null
				&& mThriftWaizhuan_info.isSetList_MapArgs()) {
			for (Map<String, String> itemList : mThriftWaizhuan_info.list_MapArgs) {
				mAllThriftWaizhuan_info.add(itemList);

			}
		}
		// The suggestion list is always wired, unlike the external list, because typed addresses
		// can be added even when nothing is stored yet.
		mWAdapterFZ = new TransThriftListViewAdapt(TransportActivity.this,
				mAllThriftWaizhuanFZ_info);
		waibuFz_list.setAdapter(mWAdapterFZ);
		waibuFz_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a suggestion copies its name into the typed-address box, and that change
				// re-runs the kind 2 filter.
				String mtxt = mAllThriftWaizhuanFZ_info.get(position).get(
						"Name");
				trans_zilu_edit.setText(mtxt);

			}
		});

		// Swipe editing and row selection exist only when there was at least one external line at
		// start. Otherwise mWAdapter stays null, and the filter and panel code skip it.
		if (mAllThriftWaizhuan_info.size() > 0) {
			mWAdapter = new TransThriftListViewAdapt(TransportActivity.this,
					mAllThriftWaizhuan_info);
			waibu_list.setAdapter(mWAdapter);

			// The order in which items are added fixes the index passed to onMenuItemClick: 0 for
			// the first item (edit) and 1 for the second (delete).
			SwipeMenuCreator creator = new SwipeMenuCreator() {

				@Override
				public void create(SwipeMenu menu) {
					// create "edit" item
					SwipeMenuItem openItem = new SwipeMenuItem(
							getApplicationContext());
					// set item background
					openItem.setBackground(new ColorDrawable(Color.rgb(0x30,
							0xB1, 0xF5)));
					// set item width
					openItem.setWidth(dp2px(90));
					// set a icon
					openItem.setIcon(R.drawable.ic_action_about);
					// add to menu
					menu.addMenuItem(openItem);

					// create "delete" item
					SwipeMenuItem deleteItem = new SwipeMenuItem(
							getApplicationContext());
					// set item background
					deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
							0x3F, 0x25)));
					// set item width
					deleteItem.setWidth(dp2px(90));
					// set a icon
					deleteItem.setIcon(R.drawable.ic_action_discard);
					// add to menu
					menu.addMenuItem(deleteItem);
				}
			};
			waibu_list.setMenuCreator(creator);
			waibu_list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Shares selectposition with the internal list; the position counts within the
					// currently filtered rows.
					selectposition = position;

					mWAdapter.setSelectItem(selectposition);
					mWAdapter.notifyDataSetInvalidated();

				}
			});
			waibu_list
					.setOnMenuItemClickListener(new OnMenuItemClickListener() {

						@Override
						public void onMenuItemClick(final int position,
								SwipeMenu menu, int index) {
							switch (index) {
							case 0:// 修改
								// position counts within the filtered rows, so the name is read
								// from mAllThriftWaizhuan_info rather than from the master list.
								int selecSTD = position;
								boolean isgs = false;
								// A name found among the company lines is refused with a toast.
								// The null check lets the loop run zero times when no company
								// lines were loaded.
								for (int i = 0; waizhuanArray != null && i < waizhuanArray.length; i++) {
									if (waizhuanArray[i]
											.equals(mAllThriftWaizhuan_info
													.get(selecSTD).get("Name"))) {
										isgs = true;
										break;
									}
								}

								if (isgs) {
									Toast.makeText(
											TransportActivity.this,
											"该外转线路为公司设置线路，请联系公司进行修改！",
											Toast.LENGTH_SHORT).show();
									return;
								}

								final EditText textEdit = new EditText(
										TransportActivity.this);

								textEdit.setText(mAllThriftWaizhuan_info.get(
										selecSTD).get("Name"));

								new AlertDialog.Builder(TransportActivity.this)
										.setTitle("修改外部转运").setView(textEdit)
										.setPositiveButton("确定",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

														String txtInfo = textEdit
																.getText()
																.toString();
														// Empty input leaves everything unchanged and only
														// closes the dialog.
														if (!txtInfo
																.equals("")) {
															// The two lists share no index, so the master entry
															// is found by the old name, first match only. That
															// entry is renamed, then the shown row is renamed,
															// and the whole master list is re-encrypted and
															// saved over the previous value.
															for (Map<String, String> itemlist : mThriftWaizhuan_info.list_MapArgs) {
																if (itemlist
																		.get("Name")
																		.equals(mAllThriftWaizhuan_info
																				.get(selecSTD)
																				.get("Name"))) {
																	itemlist.put(
																			"Name",
																			txtInfo);
																	break;
																}
															}

															mAllThriftWaizhuan_info
																	.get(selecSTD)
																	.put("Name",
																			txtInfo);

															String str = Utility
																	.SerializationAES(mThriftWaizhuan_info);
															AppUtils.writePreferences(
																	TransportActivity.this,
																	"WAIZHUAN_INFO_Name",
																	"WAIZHUAN_INFO_Key",
																	str);

															mWAdapter
																	.notifyDataSetChanged();
														}

														dialog.dismiss();
													}
												})
										.setNegativeButton("取消",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
													}
												}).show();

								break;
							case 1:// 删除
								// Copied to a final local so the dialog callback can use it.
								final int selecTD = position;

								new AlertDialog.Builder(TransportActivity.this)
										.setTitle("消息提示")
										.setMessage(
												"删除该外转信息（注：公司配置的外转信息无法直接删除）")
										.setCancelable(false)
										.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {

														// The company-line check is repeated inside the
														// confirm handler, so a company line is refused only
														// after the user confirms.
														boolean isgs = false;
														for (int i = 0; waizhuanArray != null && i < waizhuanArray.length; i++) {
															if (waizhuanArray[i]
																	.equals(mAllThriftWaizhuan_info
																			.get(selecTD)
																			.get("Name"))) {
																isgs = true;
																break;
															}
														}

														if (!isgs) {

															// Removes the first master entry with the same name
															// and breaks at once, because continuing the
															// for-each loop after a removal would throw
															// ConcurrentModificationException.
															for (Map<String, String> itemlist : mThriftWaizhuan_info.list_MapArgs) {
																if (itemlist
																		.get("Name")
																		.equals(mAllThriftWaizhuan_info
																				.get(selecTD)
																				.get("Name"))) {
																	mThriftWaizhuan_info.list_MapArgs
																			.remove(itemlist);
																	break;
																}
															}

															// The shown row is removed by position. When it is
															// the same instance, it is already gone from the
															// master list, so both lists agree before saving.
															mAllThriftWaizhuan_info
																	.remove(selecTD);
															String str = Utility
																	.SerializationAES(mThriftWaizhuan_info);
															AppUtils.writePreferences(
																	TransportActivity.this,
																	"WAIZHUAN_INFO_Name",
																	"WAIZHUAN_INFO_Key",
																	str);

															mWAdapter
																	.notifyDataSetChanged();
														} else {
															Toast.makeText(
																	TransportActivity.this,
																	"该外转线路为公司设置线路，请联系公司进行修改！",
																	Toast.LENGTH_SHORT)
																	.show();
														}

														dialog.dismiss();
													}
												})
										.setNegativeButton("取消",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
														dialog.dismiss();

													}
												}).show();

								break;
							}
						}
					});

		} else {
			Toast.makeText(this, "没有外转信息！", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Converts density-independent pixels to pixels for the current screen, truncating the result:
	 * 90 dp at density 2.0 gives 180 px, and at 1.5 gives 135 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		Bundle bundle;

		// Check-box clicks arrive here after the box has already toggled, so setting it checked
		// again keeps the selected box selected on a second tap.
		switch (v.getId()) {
		case R.id.zilu_radioButton:
			zilu_radioButton.setChecked(true);
			break;
		// Builds the result from whichever box is checked; with none checked, both values go back
		// empty.
		case R.id.trans_btn_ok:
			String Name = "";
			String Account = "";
			if (neibu_radioButton.isChecked()) {
				// Nothing has been tapped since this panel was shown.
				if (selectposition == -1) {
					NotifyDialog("请先在内部转运中选择地址！");
					break;
				}
				if (HomeActivity.mThriftAll_info.maplist_MapArgs
						.get("Phone_GetAllNetsNew") != null
						&& HomeActivity.mThriftAll_info.maplist_MapArgs
								.get("Phone_GetAllNetsNew").size() > 0) {
					// An account is returned only for internal networks; external and typed
					// choices send an empty account.
					Name = HomeActivity.mThriftAll_info.maplist_MapArgs
							.get("Phone_GetAllNetsNew").get(selectposition)
							.get("Name");
					Account = HomeActivity.mThriftAll_info.maplist_MapArgs
							.get("Phone_GetAllNetsNew").get(selectposition)
							.get("Account");
				}
			} else if (waibu_radioButton.isChecked()) {
				if (selectposition == -1) {
					NotifyDialog("请先在外部转运中选择地址！");
					break;
				}
				// The size check covers the filter having shrunk the list after a row was tapped;
				// if it fails, Name stays empty.
				if (mAllThriftWaizhuan_info != null
						&& mAllThriftWaizhuan_info.size() > selectposition) {
					Name = mAllThriftWaizhuan_info.get(selectposition)
							.get("Name");
				}
			} else if (zilu_radioButton.isChecked()) {
				if (trans_zilu_edit.getText().toString().equals("")) {
					NotifyDialog("自录转运请输入地址！");
					break;
				}
				Name = trans_zilu_edit.getText().toString();
				// A typed address can be the first stored entry, so the holder and its list are
				// created on demand.
				if (mThriftWaizhuan_info == null) {
					mThriftWaizhuan_info = new ComThriftMsg();
				}
				if (mThriftWaizhuan_info.list_MapArgs == null) {
					mThriftWaizhuan_info.list_MapArgs = new ArrayList<Map<String, String>>();
				}
				if (mThriftWaizhuan_info != null
						&& mThriftWaizhuan_info.list_MapArgs != null) {
					// Scans all stored names for an exact match; a match marks the address as
					// already stored.
					for (int i = 0; i < mThriftWaizhuan_info.list_MapArgs.size(); i++) {
						if (Name.equals(mThriftWaizhuan_info.list_MapArgs.get(i)
								.get("Name"))) {
							bIscover = true;
						}
					}

					// remember a newly typed address for later suggestions
					if (!bIscover) {
						Map<String, String> newMap = new HashMap<String, String>();
						newMap.put("Name", Name);

						// New addresses go to the front so they are shown first next time, and the
						// whole list is re-encrypted and saved.
						mThriftWaizhuan_info.list_MapArgs.add(0, newMap);
						String str = Utility.SerializationAES(mThriftWaizhuan_info);
						AppUtils.writePreferences(
								TransportActivity.this,
								"WAIZHUAN_INFO_Name", "WAIZHUAN_INFO_Key", str);

					}

				}
			}
			intent = new Intent();
			bundle = new Bundle();

			bundle.putString("trans_name", Name);
			bundle.putString("trans_account", Account);

			intent.putExtras(bundle);
			intent.setClass(TransportActivity.this, WayBillActivity.class);
			// Confirm and cancel both set result code 0, so only the extras differ.
			setResult(0, intent);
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
		}
	}

	/**
	 * Returns an empty name and account with result code 0, the same shape as a confirmed result.
	 */
	private void Myfinish() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		bundle.putString("trans_name", "");
		bundle.putString("trans_account", "");

		intent.putExtras(bundle);
		intent.setClass(TransportActivity.this, WayBillActivity.class);
		setResult(0, intent);

		finish();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking one box unchecks the other two, and each of those fires this listener again
		// with isChecked false, a case every branch ignores.
		switch (buttonView.getId()) {
		case R.id.zilu_radioButton:
			if (isChecked) {
				neibu_radioButton.setChecked(false);
				waibu_radioButton.setChecked(false);
				// The typed-address panel leaves selectposition alone, since the confirm handler
				// reads only the text there.
				trans_zilu_edit.requestFocus();
				waibuline.setVisibility(View.GONE);
				ziluline.setVisibility(View.VISIBLE);
				neibuline.setVisibility(View.GONE);
			}
			break;
		case R.id.neibu_radioButton:
			if (isChecked) {
				waibuline.setVisibility(View.GONE);
				ziluline.setVisibility(View.GONE);
				neibuline.setVisibility(View.VISIBLE);
				waibu_radioButton.setChecked(false);
				zilu_radioButton.setChecked(false);

				// Cleared so a row index from the external list cannot be used against the
				// internal one; the row highlight is removed too.
				selectposition = -1;
				if (mNAdapter != null) {

					mNAdapter.setSelectItem(selectposition);
					mNAdapter.notifyDataSetInvalidated();

				}

			}
			break;
		case R.id.waibu_radioButton:
			if (isChecked) {
				trans_waibu_edit.requestFocus();
				waibuline.setVisibility(View.VISIBLE);
				ziluline.setVisibility(View.GONE);
				neibu_radioButton.setChecked(false);
				zilu_radioButton.setChecked(false);
				neibuline.setVisibility(View.GONE);

				// Cleared for the same reason when coming from the internal list, and the external
				// highlight is removed.
				selectposition = -1;

				if (mWAdapter != null) {

					mWAdapter.setSelectItem(selectposition);
					mWAdapter.notifyDataSetInvalidated();

				}

			}
			break;
		}
	}

	// the back key is ignored; the screen is left through its buttons
	@Override
	public void onBackPressed() {
	}

	/**
	 * Text watcher shared by both edit boxes; kind picks which list it refills on each change.
	 */
	class textChange implements TextWatcher {
		int kind = 1;

		public textChange(int kind) {
			this.kind = kind;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Refills the shown external rows with every stored entry whose name contains the
			// text. Empty text matches all entries, so clearing the box restores the full list.
			if (kind == 1) {
				if (mAllThriftWaizhuan_info != null) {
					mAllThriftWaizhuan_info.clear();
					if (mThriftWaizhuan_info != null
							&& mThriftWaizhuan_info.list_MapArgs != null) {
						for (Map<String, String> itemList : mThriftWaizhuan_info.list_MapArgs) {
							if (itemList.get("Name").contains(s)) {
								mAllThriftWaizhuan_info.add(itemList);
							}

						}

						if (mWAdapter != null) {
							mWAdapter.notifyDataSetChanged();
						}
					}
				}

			} else if (kind == 2) {
				// Suggestions are refilled the same way, except that empty text leaves the list
				// empty so nothing is suggested before typing. The adapter is notified in both
				// cases.
				if (mAllThriftWaizhuanFZ_info != null) {
					mAllThriftWaizhuanFZ_info.clear();
					if (s.length() != 0 && mThriftWaizhuan_info != null
							&& mThriftWaizhuan_info.list_MapArgs != null) {
						for (Map<String, String> itemList : mThriftWaizhuan_info.list_MapArgs) {
							if (itemList.get("Name").contains(s)) {
								mAllThriftWaizhuanFZ_info.add(itemList);
							}

						}
					}

					if (mWAdapterFZ != null) {
						mWAdapterFZ.notifyDataSetChanged();
					}
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	/**
	 * Modal message with a single confirm button; setCancelable(false) means the back key cannot
	 * dismiss it.
	 */
	private void NotifyDialog(String Msg) {
		new AlertDialog.Builder(this)
				.setTitle("消息提示")
				.setMessage(Msg)
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						dialog.dismiss();
					}
				}).show();
	};
}
