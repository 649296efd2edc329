/*
 * Shows the customer (consignee) records stored in the local database for the current outlet
 * account, and lets the user filter them, edit or delete a row, and upload the shown rows to a web
 * service. `mStatu` decides which list every handler acts on: 0 means `mAllCustomList` and 1 means
 * `mSelectCustomList`. `mPosition` and `mDialogPosition` carry the swiped row index into the later
 * dialog callbacks. `updateInfo` fills `thrftinfo` and starts `t_GoodsInfo` on a background
 * thread, and that thread reports to `myHandler` on the main thread. When the upload succeeds, the
 * uploaded rows are deleted from the local database.
 */
package com.qg.freight.activity.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.adapt.CustmoListViewAdapt;
import com.qg.freight.analysis.WebService;
import com.qg.freight.info.MyCustom_Info;
import com.qg.freight.tools.ChineseToPin;
import com.qg.freight.tools.Utility;
import com.fenrivan.ComThriftMsg;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CustomActivity extends Activity implements View.OnClickListener {
	private Button mBtn_customback, mBtn_findcustom, mBtn_customselect,btn_customupdate;
	private SwipeMenuListView mListview_custom;
	private EditText mEditext_custominfo;
	private CustmoListViewAdapt mAdapter;
	private View dialog_loding;
	/**
	 * Row index picked from the swipe menu for deletion; the confirm button in `DeleteDialog`
	 * reads it later, after the menu callback has returned.
	 */
	private int mDialogPosition;
	/**
	 * Row index picked for editing; the OK handler in `showDuoXianDialog` uses it to update the
	 * matching entry of the active list.
	 */
	private int mPosition;
	// 判断查询的那个网点下的客户
	private String mNetAccount = "";
	// 判断是否是全部(0)，还是搜索(1)
	private int mStatu = 0;
	/**
	 * Message decoded from the cached user key. `updateInfo` overwrites its `map_Args`,
	 * `list_MapArgs` and `byte_Flag` before each upload.
	 */
	private ComThriftMsg thrftinfo;
	/**
	 * True while no upload is in flight. `updateInfo` clears it, and it is set back when
	 * `myHandler` gets a result or when `t_GoodsInfo` finds `thrftinfo` null.
	 */
	private boolean bSelectWaybll = true;
	/**
	 * Full list for this outlet account, shown when `mStatu` is 0.
	 */
	private ArrayList<MyCustom_Info> mAllCustomList = new ArrayList<MyCustom_Info>();
	/**
	 * Search results, shown when `mStatu` is 1.
	 */
	private ArrayList<MyCustom_Info> mSelectCustomList = new ArrayList<MyCustom_Info>();
	private WebService Iwb_s = new WebService();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom);
		// `finish()` only schedules the close, so the view setup below still runs when no user key
		// is cached.
		if(HomeActivity.st_mMap.get("uesrKey")!=null){
			thrftinfo =Utility.UnSerializationUnGzipMsg(HomeActivity.st_mMap.get("uesrKey"));
		}else{
			finish();
		}
		mBtn_customback = (Button) findViewById(R.id.btn_customback);
		mBtn_findcustom = (Button) findViewById(R.id.btn_findcustom);
		mBtn_customselect = (Button) findViewById(R.id.btn_customselect);
		btn_customupdate= (Button) findViewById(R.id.btn_customupdate);
		mEditext_custominfo = (EditText) findViewById(R.id.editext_custominfo);
		mListview_custom = (SwipeMenuListView) findViewById(R.id.listview_custom);
		dialog_loding = findViewById(R.id.dialog_loding);
		mBtn_customback.setOnClickListener(this);
		mBtn_findcustom.setOnClickListener(this);
		mBtn_customselect.setOnClickListener(this);
		btn_customupdate.setOnClickListener(this);
		
		try {
			// Loads every record whose `net_account` equals the Account of the first
			// `Phone_GetNetMessageNew` entry. If a `DbException` is thrown, the list keeps its
			// empty initial value and no adapter is attached.
			mAllCustomList = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(Selector.from(MyCustom_Info.class).where("net_account","=",HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Account")));
			
			mAdapter = new CustmoListViewAdapt(CustomActivity.this, mAllCustomList);
			mListview_custom.setAdapter(mAdapter);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Each row gets two items in a fixed order: index 0 is edit (blue, info icon) and index 1
		// is delete (red, discard icon). The switch in `onMenuItemClick` depends on this order.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem item1 = new SwipeMenuItem(getApplicationContext());
				item1.setBackground(new ColorDrawable(Color.rgb(0x30, 0xB1,
						0xF5)));
				// 90 dp is converted to pixels so the button width is the same on every screen
				// density.
				item1.setWidth(dp2px(90));
				item1.setIcon(R.drawable.ic_action_about);
				menu.addMenuItem(item1);
				SwipeMenuItem item2 = new SwipeMenuItem(getApplicationContext());
				item2.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
						0x25)));
				item2.setWidth(dp2px(90));
				item2.setIcon(R.drawable.ic_action_discard);
				menu.addMenuItem(item2);
			}
		};
		mListview_custom.setMenuCreator(creator);

		mListview_custom
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						switch (index) {
						case 0:
							// Stored before the dialog opens, because the OK callback runs later
							// and reads `mPosition`, not this parameter.
							mPosition=position;
							if(mStatu==0){
								// `show()` returns at once, so the adapter rebuilt here refreshes
								// the list before any edit is made. The OK handler rebuilds it
								// again after saving.
								showDuoXianDialog(mAllCustomList.get(position));
								mAdapter = new CustmoListViewAdapt(CustomActivity.this, mAllCustomList);
								mListview_custom.setAdapter(mAdapter);
							}else{
								showDuoXianDialog(mSelectCustomList.get(position));
								mAdapter = new CustmoListViewAdapt(CustomActivity.this, mSelectCustomList);
								mListview_custom.setAdapter(mAdapter);
							}
							break;
						case 1:
							mDialogPosition = position;
							DeleteDialog("您是否确定删除该收货人信息！");
							break;
						}
					}
				});

		mListview_custom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// A plain tap opens the row's swipe menu, so the user does not have to swipe.
				mListview_custom.smoothOpenMenu(position);
			}
		});
	}

	/**
	 * Converts dp to whole pixels using the screen density; for example 90 dp at density 2.0 gives
	 * 180 px, and the cast drops any fraction.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_customback:
			finish();
			break;
		case R.id.btn_customupdate:
			// Hides the soft keyboard before the upload starts and the loading overlay appears.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);  
			
			this.updateInfo();
			break;
		case R.id.btn_customselect:
			// The outlet picker opens only when `Phone_GetMyOtherNetsNew` has entries; otherwise
			// this button does nothing.
			if(HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew")!=null&&HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").size()>0){
				// Index 0 is the "all outlets" choice, and index i maps to list entry i-1. For
				// example, two other outlets give three choices, and `which` = 2 selects entry 1.
				String[] OthreArray=new String[HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").size()+1];
				OthreArray[0]="所有网点";
				for(int i=1;i<HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").size()+1;i++){
					OthreArray[i]=HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").get(i-1).get("Name");
				}
				AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
				builder1.setTitle("请选择网点");
				builder1.setItems(OthreArray, new DialogInterface.OnClickListener() {
		            @Override 
		            public void onClick(DialogInterface dialog,
		                    int which) {
		            	if(which==0){
		            		mBtn_customselect.setText("所有网点");
		                	// An empty account makes `selectInfo` skip the
		                	// `Custom_Shounetaccounts` filter.
		                	mNetAccount = "";
		            	}else{
		            		mNetAccount = HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").get(which-1).get("Account");
		                	mBtn_customselect.setText(HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew")
		        					.get(which-1).get("Name"));
		            	}
		            	
		            	// Re-runs the query with the current search text and the new outlet
		            	// choice.
		            	selectInfo();
		            }
		        });
				
				builder1.create().show();
			}
			break;
		case R.id.btn_findcustom:
			selectInfo();
			break;
		}
	}
	
	
	/**
	 * Builds an account-to-name map from the own outlet plus any other outlets, so the send and
	 * receive outlet accounts of each row can be sent with their names. It then turns each row of
	 * the active list into a string map and starts the upload. It returns silently while an upload
	 * is pending or when the active list is empty.
	 */
	private void updateInfo(){
		thrftinfo.map_Args=new HashMap<String, String>();
		Map<String,String> mapAccount=new HashMap<String,String>();
		mapAccount.put(HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Account"), HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Name"));
		// The null check sits in the loop condition, so when there are no other outlets the map
		// holds only the own outlet.
		for(int i=0;HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew")!=null&&i<HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").size();i++){
			String  acName=HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").get(i).get("Name");
			String acACC=HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").get(i).get("Account");
			mapAccount.put(acACC,acName);
		}
		int count=0;
		if(mStatu==0){
			count=mAllCustomList.size();
		}else{
			count=mSelectCustomList.size();
		}
		// Reads and clears the flag on the main thread before the worker starts, so a second tap
		// cannot start a second upload.
		if (bSelectWaybll&&count>0) {
			bSelectWaybll = false;
			thrftinfo.list_MapArgs = new ArrayList<Map<String, String>>();
			if(mStatu==0){
				for (int i = 0; i < mAllCustomList.size(); i++) {
						MyCustom_Info item = mAllCustomList.get(i);
						Map<String, String> lMap = new HashMap<String, String>();
						// An empty or "null" customer number falls back to
						// `ChineseToPin.getFristSelling` applied to the customer name.
						if(CheckNullStr(item.getCustom_Number()).equals("")){
							lMap.put("Custom_Number",  CheckNullStr(ChineseToPin.getInstance().getFristSelling(item.getCustom_Name())));
						}else{
							lMap.put("Custom_Number", CheckNullStr(item.getCustom_Number()));
						}
						lMap.put("Custom_Name", CheckNullStr(item.getCustom_Name()));
						lMap.put("Custom_Cellphone",CheckNullStr(item.getCustom_Cellphone()));
						lMap.put("Custom_Fanetaccounts",CheckNullStr(item.getCustom_Fanetaccounts()));
						lMap.put("Custom_Shounetaccounts",CheckNullStr(item.getCustom_Shounetaccounts()));
						// An account missing from the map yields null, which `CheckNullStr` turns
						// into an empty name.
						lMap.put("Custom_Fanetnames", CheckNullStr(mapAccount.get(item.getCustom_Fanetaccounts())));
						lMap.put("Custom_Shounetnames", CheckNullStr(mapAccount.get(item.getCustom_Shounetaccounts())));
						lMap.put("Custom_Mangoods",CheckNullStr(item.getCustom_GoodsName()));
						lMap.put("Custom_Usid",CheckNullStr(item.getCustom_Cid()));
						lMap.put("Custom_Place",CheckNullStr(item.getStr_Kuozhan_One()));
						
						
						thrftinfo.list_MapArgs.add(lMap);
					
					
				}	
			}else{
				// Same field mapping as the loop above, applied to the search results; the two
				// loops must be changed together.
				for (int i = 0; i < mSelectCustomList.size(); i++) {
						MyCustom_Info item = mSelectCustomList.get(i);
						Map<String, String> lMap = new HashMap<String, String>();
						if(CheckNullStr(item.getCustom_Number()).equals("")){
							lMap.put("Custom_Number",  CheckNullStr(ChineseToPin.getInstance().getFristSelling(item.getCustom_Name())));
						}else{
							lMap.put("Custom_Number", CheckNullStr(item.getCustom_Number()));
						}
						lMap.put("Custom_Name", CheckNullStr(item.getCustom_Name()));
						lMap.put("Custom_Cellphone",CheckNullStr(item.getCustom_Cellphone()));
						lMap.put("Custom_Fanetaccounts",CheckNullStr(item.getCustom_Fanetaccounts()));
						lMap.put("Custom_Shounetaccounts",CheckNullStr(item.getCustom_Shounetaccounts()));
						lMap.put("Custom_Fanetnames", CheckNullStr(mapAccount.get(item.getCustom_Fanetaccounts())));
						lMap.put("Custom_Shounetnames", CheckNullStr(mapAccount.get(item.getCustom_Shounetaccounts())));
						lMap.put("Custom_Mangoods",CheckNullStr(item.getCustom_GoodsName()));
						lMap.put("Custom_Usid",CheckNullStr(item.getCustom_Cid()));
						lMap.put("Custom_Place",CheckNullStr(item.getStr_Kuozhan_One()));
						
						thrftinfo.list_MapArgs.add(lMap);
					
					
				}	
			}
			
		
			
			// Set on the request before the thread starts, so the worker sends it with the rows.
			thrftinfo.byte_Flag = 1;
			// The loading overlay stays visible until `myHandler` handles the result.
			dialog_loding.setVisibility(View.VISIBLE);
			new Thread(t_GoodsInfo).start();
		}
	}
	/**
	 * Returns "" for null or for the literal text "null"; any other value comes back unchanged.
	 */
	private String CheckNullStr(String str){
		String strNil="";
		if(str==null||str=="null"||str.equals("null")){
			return strNil;
		}else{
			return str;
		}
	}
	
	/**
	 * Runs on a worker thread. Every path except a null `thrftinfo` posts a `what`=0 message to
	 * `myHandler`. The message carries the decoded response only when it decodes and has
	 * `byte_Flag` set; otherwise it carries null, which the handler reports as a timeout or error.
	 */
	Runnable t_GoodsInfo = new Runnable() {
		@Override
		public void run() {
				// On this path only the flag is reset; no message is posted, so the handler does
				// not run.
				if (thrftinfo == null) {
					bSelectWaybll = true;
				} else if (thrftinfo.isSetStruct_sqlinfo()) {
					// The request is serialized with `SerializationAES` and sent to the address
					// stored in `HomeActivity.st_mServices_IpAddress`.
					String msg = Utility.SerializationAES(thrftinfo);
					String result = "";
						result = Iwb_s.webService_UpLoadCustomMsg(
								HomeActivity.st_mServices_IpAddress,
								msg);
					if (result == null) {
						Message message = new Message();
						message.obj = null;
						message.what = 0;
						myHandler.sendMessage(message);
					} else {
						ComThriftMsg All_info = Utility
								.UnSerializationUnAESMsg(result);
						if (All_info == null) {
							Message message = new Message();
							message.obj = null;
							message.what = 0;
							myHandler.sendMessage(message);
						} else {
							Message message = new Message();
							// A response without `byte_Flag` is treated like a failed call.
							message.obj = All_info.isSetByte_Flag() ? All_info : null;
							message.what = 0;
							myHandler.sendMessage(message);
						}
					}
				} else {
					Message message = new Message();
					message.obj = null;
					message.what = 0;
					myHandler.sendMessage(message);
				}
		}
	};
	
	/**
	 * Created during field initialization on the main thread, so `handleMessage` runs there and
	 * may touch views.
	 */
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:				
				// The flag is reset and the overlay hidden before the outcome is checked, so any
				// posted result allows a new upload.
				bSelectWaybll = true;
				dialog_loding.setVisibility(View.GONE);
				if (msg.obj != null) {
					ComThriftMsg mResthrft = (ComThriftMsg) msg.obj;
					// `byte_Flag` is compared as text: 1 means success, -1 shows the server's
					// `ErrorMsg` if present, and -2 means the account logged in elsewhere. Any
					// other value shows nothing.
					if (Byte.valueOf(mResthrft.byte_Flag).toString().equals("1")) {
						if(mStatu==0){
							// Deletes each uploaded row from the local database. Delete errors are
							// ignored, so one failure does not stop the remaining deletes.
							for (int i = 0; i < mAllCustomList.size(); i++) {
								MyCustom_Info item = mAllCustomList.get(i);
								try {
									HomeActivity.st_mDb.delete(item);
								} catch (Exception e) {
								}
							}
							mAllCustomList.clear();
						}else{
							for (int i = 0; i < mSelectCustomList.size(); i++) {
								MyCustom_Info item = mSelectCustomList.get(i);
								try {
									HomeActivity.st_mDb.delete(item);
								} catch (Exception e) {
								}
							}
							mSelectCustomList.clear();
						}
						mAdapter.notifyDataSetChanged();
						// After a successful upload, tells the user to pull the system customers
						// from the system settings screen.
						Utility.NotifyToast(CustomActivity.this, "同步成功，请到系统设置里面拉取系统客户！",  0);
					}else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-1")) {
						if (((ComThriftMsg) msg.obj).isSetMap_Args()) {
							if (((ComThriftMsg) msg.obj).map_Args.containsKey("ErrorMsg")) {
								Utility.NotifyToast(CustomActivity.this, ((ComThriftMsg) msg.obj).map_Args.get("ErrorMsg"), Toast.LENGTH_SHORT);
							}
						}
					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-2")) {
						// Clears cached login data with a re-login notice, then closes this
						// screen.
						HomeActivity.clearnInfoFromCaChe(
								CustomActivity.this,
								"检测到您的账户在其他设备登陆，请重新登陆！",
								true);
						finish();
					}
				} else {
					// A null result, from a failed call, failed decoding or a missing flag, shows
					// a timeout or error toast.
					Utility.NotifyToast(CustomActivity.this, "查询数据超时或出错，请稍后重试！",  0);
				}
				break;
			}
		}
	};
	// 查询
	private void selectInfo() {
		// Non-empty text gives search mode. The query keeps rows for the own account, limited to
		// the chosen receiving outlet when one is set, whose cellphone, name or number contains
		// the text. For example, "138" matches any of the three fields containing 138. The text
		// goes into the LIKE pattern unchanged, so a typed `%` or `_` acts as a wildcard.
		if (mEditext_custominfo.getText().toString().length() > 0) {
			if(mSelectCustomList!=null){
				mSelectCustomList.clear();
			}
			try {
				// An empty `mNetAccount` means "all outlets": no receiving outlet condition is
				// added.
				if (mNetAccount.equals("")){
					mSelectCustomList = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(Selector
							.from(MyCustom_Info.class)
							.where("net_account","=",HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Account"))
							.and(WhereBuilder
									.b("Custom_Cellphone", "like", "%"
											+ mEditext_custominfo.getText()
													.toString() + "%")
									.or("Custom_Name", "like", "%"
											+ mEditext_custominfo.getText()
													.toString() + "%")
											.or("Custom_Number", "like", "%"
												+ mEditext_custominfo.getText()
														.toString() + "%")));
				}else{
					mSelectCustomList = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(Selector
							.from(MyCustom_Info.class)
							.where("net_account","=",HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Account"))
							.and("Custom_Shounetaccounts", "=",mNetAccount)
							.and(WhereBuilder
									.b("Custom_Cellphone", "like", "%"
											+ mEditext_custominfo.getText()
													.toString() + "%")
									.or("Custom_Name", "like", "%"
											+ mEditext_custominfo.getText()
													.toString() + "%")
											.or("Custom_Number", "like", "%"
												+ mEditext_custominfo.getText()
														.toString() + "%")));
				}
			} catch (DbException e) {
				// If the query throws, `mSelectCustomList` is still the cleared list, so the block
				// below shows an empty result in search mode.
				e.printStackTrace();
			}
			// findAll can return null. In that case the selected list is left empty, the mode and
			// the adapter stay as they were, and a toast is shown.
			if (mSelectCustomList != null) {
				// Switches to search mode so that the swipe menu, edit, delete and upload all act
				// on these results.
				mStatu=1;
				mAdapter = new CustmoListViewAdapt(CustomActivity.this,mSelectCustomList);
				mListview_custom.setAdapter(mAdapter);

				mListview_custom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						mListview_custom.smoothOpenMenu(position);
					}
				});
			} else {
				mSelectCustomList = new ArrayList<MyCustom_Info>();
				mAdapter.notifyDataSetChanged();
				Utility.NotifyToast(CustomActivity.this, "没有您要查找的数据！", Toast.LENGTH_SHORT);
			}

		} else {
			// Empty text reloads the full list for the own account, narrowed to the chosen
			// receiving outlet when one is set.
			try {
				if (mNetAccount.equals("")){
					mAllCustomList = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(Selector
							.from(MyCustom_Info.class)
							.where("net_account","=",HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Account")));	
				}else{
					mAllCustomList = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(Selector
							.from(MyCustom_Info.class)
							.where("net_account","=",HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Account"))
							.and("Custom_Shounetaccounts", "=", mNetAccount));	
				}
				// A null result leaves the mode and the adapter unchanged and only shows a toast.
				if (mAllCustomList != null) {
					mStatu=0;
					mAdapter = new CustmoListViewAdapt(CustomActivity.this,mAllCustomList);
					mListview_custom.setAdapter(mAdapter);
					mListview_custom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							mListview_custom.smoothOpenMenu(position);
						}
					});
				} else {
					Utility.NotifyToast(CustomActivity.this, "没有您要查找的数据！", Toast.LENGTH_SHORT);
				}
			}catch (DbException e) {
				// On a database error the mode and adapter are left as they were.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Opens an edit dialog prefilled from `info`. On OK, the changed fields are written into both
	 * `info` and the entry at `mPosition` of the active list. The record is then saved with
	 * `st_mDb.update` and the adapter is rebuilt. Name and phone are replaced only when their box
	 * is non-empty, while goods name, packing and address are always replaced, even with empty
	 * text.
	 */
	@SuppressLint("InflateParams")
	private void showDuoXianDialog(final MyCustom_Info info) {
		LayoutInflater factory = LayoutInflater.from(this);
		// Inflated with no parent because the view is handed to the dialog through `setView`.
		final View textEntryView= factory.inflate(R.layout.customdialog_view, null);
		final EditText dialog_custom_name=(EditText) textEntryView.findViewById(R.id.dialog_custom_name);
		final EditText dialog_custom_phone=(EditText) textEntryView.findViewById(R.id.dialog_custom_phone);
		final EditText dialog_custom_goodname=(EditText) textEntryView.findViewById(R.id.dialog_custom_goodname);
		final EditText dialog_custom_goodpack=(EditText) textEntryView.findViewById(R.id.dialog_custom_goodpack);
		final EditText dialog_custom_dizhi=(EditText) textEntryView.findViewById(R.id.dialog_custom_dizhi);
		dialog_custom_name.setText(info.getCustom_Name());
		dialog_custom_phone.setText(info.getCustom_Cellphone());
		dialog_custom_goodname.setText(info.getCustom_GoodsName());
		dialog_custom_goodpack.setText(info.getCustom_GoodsPack());
		// Only the address is checked for null before prefilling; the other fields are set
		// directly.
		if(info.getStr_Kuozhan_One()!=null){
			dialog_custom_dizhi.setText(info.getStr_Kuozhan_One());
		}
		AlertDialog.Builder ad1 = new AlertDialog.Builder(CustomActivity.this); 
		ad1.setTitle("修改收货人信息:");
		ad1.setIcon(android.R.drawable.ic_dialog_info);
		ad1.setView(textEntryView);
		ad1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) {
				try {
					// If the dialog's superclass has no `mShowing` field, the exception is caught
					// below and none of the edits run.
					Field  field= dialog.getClass().getSuperclass().getDeclaredField("mShowing");
					field.setAccessible(true);
					// An empty name box keeps the existing name.
					if(dialog_custom_name.getText().toString().length()>0){
						info.setCustom_Name(dialog_custom_name.getText().toString());
						if(mStatu==0){
							mAllCustomList.get(mPosition).setCustom_Name(dialog_custom_name.getText().toString());	
						}else{
							mSelectCustomList.get(mPosition).setCustom_Name(dialog_custom_name.getText().toString());
						}
					}
					if(dialog_custom_phone.getText().toString().length()>0){
						info.setCustom_Cellphone(dialog_custom_phone.getText().toString());;
						if(mStatu==0){
							mAllCustomList.get(mPosition).setCustom_Cellphone(dialog_custom_phone.getText().toString());
						}else{
							mSelectCustomList.get(mPosition).setCustom_Cellphone(dialog_custom_phone.getText().toString());
						}
					}
					
					// The goods name is always overwritten, so clearing the box stores an empty
					// value.
					info.setCustom_GoodsName(dialog_custom_goodname.getText().toString());
					if(mStatu==0){
						mAllCustomList.get(mPosition).setCustom_GoodsName(dialog_custom_goodname.getText().toString());
					}else{
						mSelectCustomList.get(mPosition).setCustom_GoodsName(dialog_custom_goodname.getText().toString());
					}
					info.setCustom_GoodsPack(dialog_custom_goodpack.getText().toString());
					if(mStatu==0){
						mAllCustomList.get(mPosition).setCustom_GoodsPack(dialog_custom_goodpack.getText().toString());	
					}else{
						mSelectCustomList.get(mPosition).setCustom_GoodsPack(dialog_custom_goodpack.getText().toString());
					}
					info.setStr_Kuozhan_One(dialog_custom_dizhi.getText().toString());
					if(mStatu==0){
						mAllCustomList.get(mPosition).setStr_Kuozhan_One(dialog_custom_dizhi.getText().toString());	
					}else{
						mSelectCustomList.get(mPosition).setStr_Kuozhan_One(dialog_custom_dizhi.getText().toString());
					}
					
					
					// `info` is saved before the list is redrawn. Any exception here or above is
					// swallowed, which skips the steps after it.
					HomeActivity.st_mDb.update(info, (String[]) null);
					if(mStatu==0){
						mAdapter = new CustmoListViewAdapt(CustomActivity.this, mAllCustomList);
						mListview_custom.setAdapter(mAdapter);
					}else{
						mAdapter = new CustmoListViewAdapt(CustomActivity.this, mSelectCustomList);
						mListview_custom.setAdapter(mAdapter);
					}
					
					dialog.dismiss();
				} catch (Exception e) {

				}

			}
		});

		// Cancel uses reflection to set the dialog's `mShowing` field to true; reflection errors
		// are printed.
		ad1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) {
				try {
					Field  field= dialog.getClass().getSuperclass().getDeclaredField("mShowing");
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
		});
		ad1.show();
	}
	
	/**
	 * Asks for confirmation before deleting. On OK, the row at `mDialogPosition` is deleted from
	 * the database and removed from the active list, and the adapter is rebuilt. The size check
	 * does nothing on an empty list, and a database error is printed but the row is still removed
	 * from the list.
	 */
	private void DeleteDialog(String Msg) {// 删除确认对话框
		new AlertDialog.Builder(this).setTitle("删除收货人信息").setMessage(Msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if(mStatu==0){
							if (mAllCustomList.size() > 0) {
								try {
									HomeActivity.st_mDb.delete(mAllCustomList
											.get(mDialogPosition));
								} catch (DbException e) {
									e.printStackTrace();
								}
								mAllCustomList.remove(mDialogPosition);
								mAdapter = new CustmoListViewAdapt(
										CustomActivity.this, mAllCustomList);
								mListview_custom.setAdapter(mAdapter);
							}
						}else{
							if (mSelectCustomList.size() > 0) {
								try {
									HomeActivity.st_mDb.delete(mSelectCustomList
											.get(mDialogPosition));
								} catch (DbException e) {
									e.printStackTrace();
								}
								mSelectCustomList.remove(mDialogPosition);
								mAdapter = new CustmoListViewAdapt(
										CustomActivity.this, mSelectCustomList);
								mListview_custom.setAdapter(mAdapter);
							}
						}
						
						dialog.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
}
