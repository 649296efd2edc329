/*
 * Lets the operator browse, search, edit, delete and upload saved receiver records kept in the
 * local xUtils database for the operator's current branch. onCreate loads the rows whose sending
 * account is that branch's account and whose Str_Kuozhan_Three column is null, and binds them to a
 * swipe-menu list. A search swaps in a filtered list, and mStatu records which of the two lists is
 * on screen, so edit, delete and upload all act on that list. Upload turns each record into a
 * string map, sends the shared ComThriftMsg from a background thread and hands the reply to
 * myHandler, which on success deletes the uploaded rows locally. The database, branch lists, login
 * key and server address all come from static state in HomeActivity.
 */
package com.qg.freight.activity.forvotes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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
import com.qg.freight.adapt.ForVotePeopleListViewAdapt;
import com.qg.freight.analysis.WebService;
import com.qg.freight.info.MyFarvotesPeople_Info;
import com.qg.freight.tools.ChineseToPin;
import com.qg.freight.tools.Utility;
import com.fenrivan.ComThriftMsg;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 管理常用收货人信息
 */
public class ForVotePeopleActivity extends Activity implements View.OnClickListener{
	private Button mBtn_customback;//返回
	private Button mBtn_findcustom;//查询
	private Button btn_customupdate;//同步
	private EditText mEditext_custominfo;//输入信息
	private View dialog_loding;
	/**
	 * Row index chosen from the delete item of the swipe menu; DeleteDialog's confirm handler
	 * reads it later to pick the record to remove.
	 */
	private int mDialogPosition;//侦听了要删除的条目
	private SwipeMenuListView mListview_custom;
	private String mNetAccount = "";//操作员所在网点
	/**
	 * Selects the list that the edit, delete and upload paths work on: 0 means mAllCustomList, 1
	 * means mSelectCustomList.
	 */
	private int mStatu = 0;//状态 --0:所有数据 --1：查询的数据
	/**
	 * Row index of the record being edited; the edit dialog's confirm handler writes the new
	 * values into this position of the active list.
	 */
	private int mPosition;//记录当前操作到的modle对象
	/**
	 * In-flight guard for uploads: updateInfo clears it before starting the thread, and myHandler
	 * sets it again when the reply arrives.
	 */
	private boolean bSelectWaybll = true;//判断同步数据是否正在执行
	private ForVotePeopleListViewAdapt mAdapter;//Listview的adapt
	private ArrayList<MyFarvotesPeople_Info> mAllCustomList = new ArrayList<MyFarvotesPeople_Info>();//存放对象的list
	private ArrayList<MyFarvotesPeople_Info> mSelectCustomList = new ArrayList<MyFarvotesPeople_Info>();//存放对象的list
	/**
	 * Message object built from the login key and reused as the upload request; updateInfo
	 * overwrites its argument fields on every upload.
	 */
	private ComThriftMsg thrftinfo;
	private WebService Iwb_s = new WebService();//上传收货人
	
	/**
	 * setContentView must run before the findViewById calls below, or they would find no views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forvotepeople);
		if(HomeActivity.st_mMap.get("uesrKey")!=null){
			// The stored login key is unpacked into thrftinfo, which carries the upload request;
			// with no key stored, the screen asks to close.
			thrftinfo = Utility.UnSerializationUnGzipMsg(HomeActivity.st_mMap.get("uesrKey"));
		}else{
			finish();
		}
		mBtn_customback = (Button) findViewById(R.id.btn_customback);
		mBtn_findcustom = (Button) findViewById(R.id.btn_findcustom);
		btn_customupdate = (Button) findViewById(R.id.btn_customupdate);
		mEditext_custominfo = (EditText) findViewById(R.id.editext_custominfo);
		mListview_custom = (SwipeMenuListView) findViewById(R.id.listview_custom);
		dialog_loding = (View)findViewById(R.id.dialog_loding);
		//设置点击侦听
		mBtn_customback.setOnClickListener(this);
		mBtn_findcustom.setOnClickListener(this);
		btn_customupdate.setOnClickListener(this);
		
		try {
			// Loads only the rows for the operator's current branch: with branch account "A", a
			// row qualifies when Custom_Fanetaccounts is "A" and Str_Kuozhan_Three is null. A
			// DbException is only logged, so the list keeps its initial empty value.
			mAllCustomList = (ArrayList<MyFarvotesPeople_Info>) HomeActivity.st_mDb.findAll(Selector.from(MyFarvotesPeople_Info.class)
					.where("Custom_Fanetaccounts", "=", HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Account"))
					.and(WhereBuilder.b("Str_Kuozhan_Three", "=", null)));
			mAdapter = new ForVotePeopleListViewAdapt(this,mAllCustomList);
			mListview_custom.setAdapter(mAdapter);
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		/*
		 * MenuCreator
		 */
		//2.创建一个MenuCreator，里面是一些Menu，比如删除Menu，修改Menu等。
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "修改" item
				SwipeMenuItem item = new SwipeMenuItem(
						getApplicationContext());
				
				// set item background
				item.setBackground(new ColorDrawable(Color.rgb(0x30, 0xB1, 0xF5)));
				// set item width
				item.setWidth(dp2px(90));
				//设置图标
				item.setIcon(R.drawable.ic_action_about);
				
				// add to menu
				menu.addMenuItem(item);
				
				// create "删除" item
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

		// set MenuCreator
		mListview_custom.setMenuCreator(creator);
		
		// step 2. listener item click event
		mListview_custom.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(int position, SwipeMenu menu, int index) {
						// The index follows the order in which the creator added the items: 0 is
						// the blue edit item, 1 is the red delete item.
						switch (index) {
						case 0:// 修改
							// The position is stored because the dialog's confirm button runs
							// later and needs to find the same row again.
							mPosition = position;
							if (mStatu == 0) {
								showDuoXianDialog(mAllCustomList.get(position));
								// show() returns at once, so this rebinding happens before the
								// user edits anything; the confirm handler rebinds again after it
								// saves.
								mAdapter = new ForVotePeopleListViewAdapt(ForVotePeopleActivity.this, mAllCustomList);
								mListview_custom.setAdapter(mAdapter);
							} else {
								showDuoXianDialog(mSelectCustomList.get(position));
								mAdapter = new ForVotePeopleListViewAdapt(ForVotePeopleActivity.this, mSelectCustomList);
								mListview_custom.setAdapter(mAdapter);
							}
							break;
						case 1:// 删除
							// The position is kept in a field because the confirmation dialog only
							// runs its handler after the user answers.
							mDialogPosition = position;
							DeleteDialog("您是否确定删除该收货人信息！");
							break;
						}
					}
				});

		/*
		 * ListViewItem
		 */
		mListview_custom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// A plain tap opens that row's swipe menu, so the edit and delete buttons can be
				// reached without swiping.
				mListview_custom.smoothOpenMenu(arg2);
			}
		});

	}

	/**
	 * Converts density-independent pixels to pixels for the current screen and drops the fraction:
	 * 90 dp at density 2.0 gives 180 px, and at 1.5 gives 135 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_customback://退出
			this.finish();
			break;
		case R.id.btn_findcustom://查询
			selectInfo();
			break;
		case R.id.btn_customupdate://同步
			// The soft keyboard opened by the search box is hidden through the pressed button's
			// window token before the upload begins.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			updateInfo();
			break;
		}
	}
	
	/*
	 * 上传服务器
	 * */
	private void updateInfo(){	
		// A fresh map replaces map_Args on each upload, so no arguments are carried over from an
		// earlier request on the shared message.
		thrftinfo.map_Args = new HashMap<String,String>();
		Map<String,String> mapAccount = new HashMap<String,String>();
		//当前操作员网点数据
		mapAccount.put(HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Account"), HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Name"));
		for (int i=0;i<HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").size();i++) {
			String acName = HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").get(i).get("Name");
			String acACC = HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").get(i).get("Account");
			mapAccount.put(acACC, acName);
		}
		int count = 0;
		// The upload only sends the list that is on screen, so after a search only the matched
		// records are sent.
		if (mStatu==0) {
			count = mAllCustomList.size();
		}else {
			count = mSelectCustomList.size();
		}
		// Nothing is sent while an earlier upload is still running or when the active list is
		// empty.
		if (bSelectWaybll && count > 0) {
			bSelectWaybll = false;
			thrftinfo.list_MapArgs = new ArrayList<Map<String,String>>();
			if (mStatu==0) {
				for(int i = 0;i<mAllCustomList.size();i++){
					MyFarvotesPeople_Info item = mAllCustomList.get(i);
					Map<String, String> lMap = new HashMap<String, String>();
					// Custom_Number comes from ChineseToPin's getFristSelling applied to the name,
					// and Custom_Mangoods is always sent empty.
					lMap.put("Custom_Number", CheckNullStr(ChineseToPin.getInstance().getFristSelling(item.getCustom_Name())));
					lMap.put("Custom_Name", CheckNullStr(item.getCustom_Name()));
					lMap.put("Custom_Mangoods", "");
					lMap.put("Custom_Cellphone", CheckNullStr(item.getCustom_Cellphone()));
					lMap.put("Custom_Fanetaccounts", CheckNullStr(item.getCustom_Fanetaccounts()));
					lMap.put("Custom_Shounetaccounts", CheckNullStr(item.getCustom_Shounetaccounts()));
					lMap.put("Custom_Fanetnames", CheckNullStr(mapAccount.get(item.getCustom_Fanetaccounts())));
					lMap.put("Custom_Shounetnames", CheckNullStr(mapAccount.get(item.getCustom_Shounetaccounts())));
					lMap.put("Bank_Num", CheckNullStr(item.getBank_num()));
					lMap.put("Bank_Name", CheckNullStr(item.getBank_name()));
					lMap.put("Bank_User", CheckNullStr(item.getBank_user()));
					thrftinfo.list_MapArgs.add(lMap);
				}
			}else {
				for(int i = 0;i<mSelectCustomList.size();i++){
					MyFarvotesPeople_Info item = mSelectCustomList.get(i);
					Map<String, String> lMap = new HashMap<String, String>();
					lMap.put("Custom_Number", CheckNullStr(ChineseToPin.getInstance().getFristSelling(item.getCustom_Name())));
					lMap.put("Custom_Name", CheckNullStr(item.getCustom_Name()));
					lMap.put("Custom_Mangoods", "");
					lMap.put("Custom_Cellphone", CheckNullStr(item.getCustom_Cellphone()));
					lMap.put("Custom_Fanetaccounts", CheckNullStr(item.getCustom_Fanetaccounts()));
					lMap.put("Custom_Shounetaccounts", CheckNullStr(item.getCustom_Shounetaccounts()));
					lMap.put("Custom_Fanetnames", CheckNullStr(mapAccount.get(item.getCustom_Fanetaccounts())));
					lMap.put("Custom_Shounetnames", CheckNullStr(mapAccount.get(item.getCustom_Shounetaccounts())));
					lMap.put("Bank_Num", CheckNullStr(item.getBank_num()));
					lMap.put("Bank_Name", CheckNullStr(item.getBank_name()));
					lMap.put("Bank_User", CheckNullStr(item.getBank_user()));
					thrftinfo.list_MapArgs.add(lMap);
				}
			}
			// byte_Flag is set to 1 on the request before sending.
			thrftinfo.byte_Flag = 1 ;
			dialog_loding.setVisibility(View.VISIBLE);
			// The network call runs off the UI thread, and the loading view stays visible until
			// myHandler handles the reply.
			new Thread(t_GoodsInfo).start();
		}
	}
	
	/**
	 * Runs on the worker thread. A request is sent only when thrftinfo has its struct_sqlinfo set.
	 * Each path that reaches the server posts a what=0 message, whose obj is null when there was
	 * no reply, the reply could not be decoded, or the decoded reply had no byte flag.
	 */
	Runnable t_GoodsInfo = new Runnable() {
		public void run() {
			// With no request message, only the upload guard is released, and the server is not
			// contacted.
			if(thrftinfo==null){
				bSelectWaybll = true;
			}else if(thrftinfo.isSetStruct_sqlinfo()){
				// The request is serialized with Utility.SerializationAES and posted to the server
				// address stored in HomeActivity.
				String msg = Utility.SerializationAES(thrftinfo);
				String result = Iwb_s.webService_UpLoadHuanPiaoCustomMsg(HomeActivity.st_mServices_IpAddress,msg);
				if(result==null){
					Message message=new Message();
					message.obj=null;
					message.what=0;
					myHandler.sendMessage(message);
				}else{
					ComThriftMsg All_info = Utility.UnSerializationUnAESMsg(result);
					if (All_info==null) {
						Message message=new Message();
						message.obj=null;
						message.what=0;
						myHandler.sendMessage(message);
					}else {
						if (All_info.isSetByte_Flag()) {
							Message message=new Message();
							message.obj=All_info;
							message.what=0;
							myHandler.sendMessage(message);
						}else {
							Message message=new Message();
							message.obj=null;
							message.what=0;
							myHandler.sendMessage(message);
						}
					}
				}
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler myHandler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				case 0:
					// Every reply releases the upload guard and hides the loading view first,
					// whatever its outcome.
					bSelectWaybll = true;
					dialog_loding.setVisibility(View.GONE);
					if(msg.obj==null){
						Utility.NotifyToast(ForVotePeopleActivity.this, "查询数据超时或出错，请稍后重试！", Toast.LENGTH_SHORT);
					}else{						
						ComThriftMsg mResthrft = (ComThriftMsg)msg.obj;
						// The flag byte is compared as decimal text: a byte of 1 becomes "1", and
						// -1 becomes "-1".
						if(Byte.valueOf(mResthrft.byte_Flag).toString().equals("1")){
							if (mStatu == 0) {
								// After the server accepts the upload, each sent record is deleted
								// from the local database. A failed delete is only logged, and the
								// loop goes on.
								for (int i=0;i<mAllCustomList.size();i++) {
									MyFarvotesPeople_Info item = mAllCustomList.get(i);
									try {
										HomeActivity.st_mDb.delete(item);
									} catch (DbException e) {
										e.printStackTrace();
									}
								}
								// Clearing the list that the adapter holds and then calling
								// notifyDataSetChanged empties the screen without rebuilding the
								// adapter.
								mAllCustomList.clear();
							}else {
								for (int i=0;i<mSelectCustomList.size();i++) {
									MyFarvotesPeople_Info item = mSelectCustomList.get(i);
									try {
										HomeActivity.st_mDb.delete(item);
									} catch (DbException e) {
										e.printStackTrace();
									}
								}
								mSelectCustomList.clear();
							}
							Utility.NotifyToast(ForVotePeopleActivity.this, "同步成功，请到系统设置里面拉取系统客户！", Toast.LENGTH_SHORT);
							mAdapter.notifyDataSetChanged();
						}else if(Byte.valueOf(((ComThriftMsg)msg.obj).byte_Flag).toString().equals("-1")){
							if(((ComThriftMsg)msg.obj).isSetMap_Args()){
								if(((ComThriftMsg)msg.obj).map_Args.containsKey("ErrorMsg")){								
									Utility.NotifyToast(ForVotePeopleActivity.this, ((ComThriftMsg)msg.obj).map_Args.get("ErrorMsg"), Toast.LENGTH_SHORT);
								}
							}
						}else if(Byte.valueOf(((ComThriftMsg)msg.obj).byte_Flag).toString().equals("-2")){
							 ///删除数据库数据跳转登陆
							HomeActivity.clearnInfoFromCaChe(ForVotePeopleActivity.this, "检测到您的账户在其他设备登陆，请重新登陆！", true); 
							// After a -2 reply, the cached login has been cleared, so this screen
							// closes as well.
							finish();
						}
					}
					break;
			}
		};
	};
	
	//校验String
	private String CheckNullStr(String str){
		// Replaces null, and the literal text "null", with "": CheckNullStr("null") returns "",
		// while "Lee" is returned unchanged.
		String strNil = "";
		if (str == null || str == "null" || str.equals("null")) {
			str =  strNil;
		}
		return str;
	}

	/**
	 * 查询数据
	 */
	private void selectInfo(){
		// Text in the search box triggers a LIKE search: typing "138" matches any record of the
		// current branch whose phone or name contains "138" and whose Str_Kuozhan_Three is null.
		// An empty box reloads the full list instead.
		if(mEditext_custominfo.getText().toString().length()>0){//有输入条件的搜索	
			if(mSelectCustomList!= null){
				mSelectCustomList.clear();
			}
			//根据收货人电话或姓名查询
			try {
				// An empty mNetAccount leaves the receiving branch unfiltered; otherwise
				// Custom_Shounetaccounts must also equal it.
				if(mNetAccount.equals("")){
					//匹配电话或姓名
					mSelectCustomList = (ArrayList<MyFarvotesPeople_Info>) HomeActivity.st_mDb.findAll(Selector.from(MyFarvotesPeople_Info.class)
							.where("Custom_Fanetaccounts", "=", HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Account"))
							.and(WhereBuilder.b("Custom_Cellphone", "like", "%"+mEditext_custominfo.getText().toString() + "%").or("Custom_Name", "like", "%"+mEditext_custominfo.getText().toString() + "%"))
							.and(WhereBuilder.b("Str_Kuozhan_Three", "=", null)));
				}else{
					//匹配电话或姓名
					mSelectCustomList = (ArrayList<MyFarvotesPeople_Info>) HomeActivity.st_mDb.findAll(Selector.from(MyFarvotesPeople_Info.class)
							.where("Custom_Fanetaccounts", "=", HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Account"))
							.and("Custom_Shounetaccounts","=",mNetAccount)
							.and(WhereBuilder.b("Custom_Cellphone", "like", "%"+mEditext_custominfo.getText().toString() + "%").or("Custom_Name", "like", "%"+mEditext_custominfo.getText().toString() + "%"))
							.and(WhereBuilder.b("Str_Kuozhan_Three", "=", null)));
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
			//赋值给显示的list 
			if(mSelectCustomList != null){
				// Switching mStatu to 1 makes later edit, delete and upload actions use the search
				// results.
				mStatu = 1;
				mAdapter = new ForVotePeopleListViewAdapt(ForVotePeopleActivity.this,mSelectCustomList);
				mListview_custom.setAdapter(mAdapter);
				// The tap listener is registered again with the same behaviour as in onCreate: a
				// tap opens the row's swipe menu.
				mListview_custom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						mListview_custom.smoothOpenMenu(arg2);
					}
				});
			}else{
				Utility.NotifyToast(ForVotePeopleActivity.this, "没有您要查找的数据！", Toast.LENGTH_SHORT);
			}
		}else{//查询全部的收货人
			try {
				// This branch mirrors the search queries without the LIKE clause and brings mStatu
				// back to 0, so the full list becomes active again.
				if(mNetAccount.equals("")){//如果为空加载全部
					mAllCustomList = (ArrayList<MyFarvotesPeople_Info>) HomeActivity.st_mDb.findAll(Selector.from(MyFarvotesPeople_Info.class)
							.where("Custom_Fanetaccounts", "=", HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Account"))
							.and(WhereBuilder.b("Str_Kuozhan_Three", "=", null)));
				}else{//否则按收货网点加载
					mAllCustomList = (ArrayList<MyFarvotesPeople_Info>) HomeActivity.st_mDb.findAll(Selector.from(MyFarvotesPeople_Info.class)
							.where("Custom_Fanetaccounts", "=", HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Account"))
							.and("Custom_Shounetaccounts","=",mNetAccount)
							.and(WhereBuilder.b("Str_Kuozhan_Three", "=", null)));
				}
				//赋值给显示的list 			
				if(mAllCustomList != null){
					mStatu = 0;
					mAdapter = new ForVotePeopleListViewAdapt(ForVotePeopleActivity.this,mAllCustomList);
					mListview_custom.setAdapter(mAdapter);
					mListview_custom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							mListview_custom.smoothOpenMenu(arg2);
						}
					});
				}else{
					Utility.NotifyToast(ForVotePeopleActivity.this, "没有您要查找的数据！", Toast.LENGTH_SHORT);
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
				
		}	
	}
	
	
	/**
	 * 修改数据
	 * @param info
	 */
	@SuppressLint("InflateParams")
	private void showDuoXianDialog(final MyFarvotesPeople_Info info) {
		// Fills five fields from info. Confirm copies only the fields left non-empty, so clearing
		// a field keeps its old value. The record is then saved and the active list rebound.
		LayoutInflater factory = LayoutInflater.from(ForVotePeopleActivity.this);
		final View textEntryView = factory.inflate(R.layout.favotedialog_view,
				null);
		EditText dialog_favote_bankname = (EditText)textEntryView.findViewById(R.id.dialog_favote_bankname);
		EditText dialog_favote_bankpeople = (EditText)textEntryView.findViewById(R.id.dialog_favote_bankpeople);
		EditText dialog_favote_banknum = (EditText)textEntryView.findViewById(R.id.dialog_favote_banknum);
		EditText dialog_favote_people = (EditText)textEntryView.findViewById(R.id.dialog_favote_people);
		EditText dialog_favote_telephone = (EditText)textEntryView.findViewById(R.id.dialog_favote_telephone);
		//设置值
		dialog_favote_bankname.setText(info.getBank_name());
		dialog_favote_bankpeople.setText(info.getBank_user());
		dialog_favote_banknum.setText(info.getBank_num());
		dialog_favote_people.setText(info.getCustom_Name());
		dialog_favote_telephone.setText(info.getCustom_Cellphone());
		// Final copies let the anonymous click listener read the edit fields.
		final EditText dialog_favote_bankname1 = dialog_favote_bankname;
		final EditText dialog_favote_bankpeople1 = dialog_favote_bankpeople;
		final EditText dialog_favote_banknum1 = dialog_favote_banknum;
		final EditText dialog_favote_people1 = dialog_favote_people;
		final EditText dialog_favote_telephone1 = dialog_favote_telephone;
		AlertDialog.Builder ad1 = new AlertDialog.Builder(ForVotePeopleActivity.this);
		ad1.setTitle("修改换票人信息");
		ad1.setIcon(android.R.drawable.ic_dialog_info);
		ad1.setView(textEntryView);
		ad1.setPositiveButton("确定修改", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int i) {
				try {
					// Reads the private mShowing field from the dialog class's superclass and
					// makes it accessible; this handler does not change its value.
					Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing" );
					field.setAccessible( true ); 
					if (dialog_favote_bankname1.getText().toString().length()>0) {
						info.setBank_name(dialog_favote_bankname1.getText().toString());
						// Each accepted value is written to info and to the active list at
						// mPosition; in the flow from onMenuItemClick, these are the same object.
						if (mStatu == 0) {
							mAllCustomList.get(mPosition).setBank_name(dialog_favote_bankname1.getText().toString());
						}else {
							mSelectCustomList.get(mPosition).setBank_name(dialog_favote_bankname1.getText().toString());
						}
					}
					if (dialog_favote_bankpeople1.getText().toString().length()>0) {
						info.setBank_user(dialog_favote_bankpeople1.getText().toString());
						if (mStatu == 0) {
							mAllCustomList.get(mPosition).setBank_user(dialog_favote_bankpeople1.getText().toString());
						}else {
							mSelectCustomList.get(mPosition).setBank_user(dialog_favote_bankpeople1.getText().toString());
						}
					}
					if (dialog_favote_banknum1.getText().toString().length()>0) {
						info.setBank_num(dialog_favote_banknum1.getText().toString());
						if (mStatu == 0) {
							mAllCustomList.get(mPosition).setBank_num(dialog_favote_banknum1.getText().toString());
						}else {
							mSelectCustomList.get(mPosition).setBank_num(dialog_favote_banknum1.getText().toString());
						}
					}
					if (dialog_favote_people1.getText().toString().length()>0) {
						info.setCustom_Name(dialog_favote_people1.getText().toString());
						if (mStatu == 0) {
							mAllCustomList.get(mPosition).setCustom_Name(dialog_favote_people1.getText().toString());
						}else {
							mSelectCustomList.get(mPosition).setCustom_Name(dialog_favote_people1.getText().toString());
						}
					}
					if (dialog_favote_telephone1.getText().toString().length()>0) {
						info.setCustom_Cellphone(dialog_favote_telephone1.getText().toString());
						if (mStatu == 0) {
							mAllCustomList.get(mPosition).setCustom_Cellphone(dialog_favote_telephone1.getText().toString());
						}else {
							mSelectCustomList.get(mPosition).setCustom_Cellphone(dialog_favote_telephone1.getText().toString());
						}
					}

					String[] strArray = null;
					// The edited record is saved to the local database, then the list that is on
					// screen is bound to a new adapter.
					HomeActivity.st_mDb.update(info, strArray);
					if (mStatu == 0) {
						mAdapter = new ForVotePeopleListViewAdapt(ForVotePeopleActivity.this,mAllCustomList);
						mListview_custom.setAdapter(mAdapter);
					}else {
						mAdapter = new ForVotePeopleListViewAdapt(ForVotePeopleActivity.this,mSelectCustomList);
						mListview_custom.setAdapter(mAdapter);
					}
					
					dialog.dismiss();
				} catch (Exception e) {

				}
			}
		});
		ad1.setNegativeButton("取消修改", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int i) {
				try {
					// Cancel uses reflection to set the dialog's inherited mShowing field to true.
					// Any reflection failure is only logged.
					Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing" );
					field.setAccessible( true ); 
					// 将mShowing变量设为true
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
		ad1.show();// 显示对话框  
	}
	
	/**
	 * 删除选定数据
	 */
	private void DeleteDialog(String Msg){
		// Confirm removes the record at mDialogPosition from the database and from the active
		// list, then rebinds the list. A DbException is only logged, so the row still leaves the
		// screen even if the delete failed.
		new AlertDialog.Builder(this)
		.setTitle("删除收货人信息")
		.setMessage(Msg)
		.setPositiveButton("确定",new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface arg0, int arg1)
			{
				if (mStatu == 0) {
					// The size check skips removal when the active list is already empty.
					if(mAllCustomList.size()>0){
						try {
							HomeActivity.st_mDb.delete(mAllCustomList.get(mDialogPosition));
						} catch (DbException e) {
							e.printStackTrace();
						}
						mAllCustomList.remove(mDialogPosition);
						mAdapter = new ForVotePeopleListViewAdapt(ForVotePeopleActivity.this,mAllCustomList);
						mListview_custom.setAdapter(mAdapter);
					}
				}else {
					if(mSelectCustomList.size()>0){
						try {
							HomeActivity.st_mDb.delete(mSelectCustomList.get(mDialogPosition));
						} catch (DbException e) {
							e.printStackTrace();
						}
						mSelectCustomList.remove(mDialogPosition);
						mAdapter = new ForVotePeopleListViewAdapt(ForVotePeopleActivity.this,mSelectCustomList);
						mListview_custom.setAdapter(mAdapter);
					}
				}
				arg0.dismiss();
			}
		}).setNegativeButton("取消",new DialogInterface.OnClickListener()
  	  	{
  	  		@Override
  	  		public void onClick(DialogInterface arg0, int arg1)
  	  		{
  	  			// Cancel only closes the dialog, and both the list and the database stay as they
  	  			// were.
  	  			arg0.dismiss();
  	  		}
  	  	}).show();
	}
}
