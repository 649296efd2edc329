/*
 * Lets the user pick an outgoing and an incoming outlet and a start and end date, checks the
 * choice, then fetches matching rows from a web service on a background thread and shows them in a
 * list. The outlet choices come from lists cached on HomeActivity. They are shown in one grid
 * overlay, whose item listener is replaced by whichever of the two outlet buttons opened it. The
 * dates are kept both in six int fields and in two text boxes, and the date dialogs are opened
 * through a Handler and the Activity's showDialog cycle. The fetch Runnable reports to mHandler,
 * which hides the loading view and then fills the list, shows an error or logs the user out.
 */
package com.qg.freight.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qg.freight.R;
import com.qg.freight.adapt.DataListViewThriftViewAdapt;
import com.qg.freight.adapt.HomeGridThriftViewAdapt;
import com.qg.freight.analysis.WebService;
import com.qg.freight.tools.Utility;
import com.fenrivan.ComThriftMsg;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataActivity extends Activity implements View.OnClickListener{

	private ListView data_listView;
	private GridView data_select_gridview;
	private View select_net_view;
	private View dialog_dataloading;
	private TextView data_text_netselect;
	private Button spinner1, spinner2,pickDate1,pickDate2,btn_find,btn_back,btnone,btnthree,btnseven,data_btn_selectback;
	private EditText showDate1, showDate2;
	/**
	 * Message codes posted to dateandtimeHandler; each is turned into one of the two dialog ids
	 * below.
	 */
	private static final int SHOW_DATAPICK = 0;
	/**
	 * Both dialog ids open a DatePickerDialog: this one edits the start date, TIME_DIALOG_ID edits
	 * the end date.
	 */
	private static final int DATE_DIALOG_ID = 1;
	private static final int SHOW_TIMEPICK = 2;
	private static final int TIME_DIALOG_ID = 3;
	/**
	 * Start (1) and end (2) dates; months are zero-based, matching Calendar and DatePicker, so 2
	 * means March.
	 */
	private int mYear1, mMonth1, mDay1,mYear2, mMonth2, mDay2;
	private String MynetName;
	private String MynetAccount;
	private String OthernetName;
	private String OthernetAccount;
	private String Authority;
	/**
	 * NetList holds the "All" entry followed by every cached outlet. CompanyList holds "All", then
	 * the user's own outlet, then every cached outlet, and it is the list the selection grid
	 * shows.
	 */
	private List<Map<String, String>> NetList = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> CompanyList = new ArrayList<Map<String, String>>();
	private HomeGridThriftViewAdapt mAdapter_spinner;
	private int firstPosition;
	private int secondPosition;
	private boolean bCaiwuStatu=false;///////判断是否正在拉取数据
	private WebService Iwb_s=new WebService();
	/**
	 * The shared "所有"/"All" pseudo-outlet, placed at index 0 of both lists.
	 */
	private Map<String, String> NewMap=new HashMap<String, String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data);
		// Views must exist before initData, because initData writes the default outlet names into
		// spinner1 and spinner2.
		initializeViews();
		initData();
		setDateTime();
	}


	private void initializeViews() {
		data_listView = (ListView) findViewById(R.id.data_listView);
		data_select_gridview = (GridView) findViewById(R.id.data_select_gridview1);
		select_net_view=(View) findViewById(R.id.select_net_view);
		dialog_dataloading=(View) findViewById(R.id.dialog_dataloading);
		data_text_netselect=(TextView) findViewById(R.id.data_text_netselect);
		spinner1 = (Button) findViewById(R.id.spinner1);
		spinner2 = (Button) findViewById(R.id.spinner2);
		pickDate1 = (Button) findViewById(R.id.pickdate1);
		pickDate2 = (Button) findViewById(R.id.pickdate2);
		btn_find = (Button) findViewById(R.id.data_btn_find);
		btn_back = (Button) findViewById(R.id.data_btn_back);
		btnone = (Button) findViewById(R.id.btnone);
		btnthree = (Button) findViewById(R.id.btnthree);
		btnseven = (Button) findViewById(R.id.btnseven);
		data_btn_selectback = (Button) findViewById(R.id.data_btn_selectback);
		showDate1 = (EditText) findViewById(R.id.showdate1);
		showDate2 = (EditText) findViewById(R.id.showdate2);
		btn_back.setOnClickListener(this);
		spinner1.setOnClickListener(this);
		spinner2.setOnClickListener(this);
		btn_find.setOnClickListener(this);
		pickDate1.setOnClickListener(this);
		pickDate2.setOnClickListener(this);
		btnone.setOnClickListener(this);
		btnseven.setOnClickListener(this);
		btnthree.setOnClickListener(this);
		data_btn_selectback.setOnClickListener(this);

		data_select_gridview.setAdapter(mAdapter_spinner);
	}

	private void initData() {
		// The lists are only filled when the starting Intent carries an "Authority" extra;
		// otherwise both outlet lists stay empty.
		Authority=getIntent().getStringExtra("Authority");
		if(Authority!=null){
			NewMap.put("Name", "所有");
			NewMap.put("Account", "All");
			if(HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetAllNetsNew")!=null
					&&HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetAllNetsNew").size()>0){

				NetList.add(NewMap);
				for(int i=0;i<HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetAllNetsNew").size();i++)
					NetList.add(HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetAllNetsNew").get(i));
				
				// The user's own outlet is the first row of the cached "Phone_GetNetMessageNew"
				// result.
				if(HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew")!=null
				   &&HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").size()>0){
					MynetName=HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Name");
					MynetAccount=HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Account");

					CompanyList.add(NewMap);
					CompanyList.add(HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0));
					if(HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetAllNetsNew")!=null
					   &&HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetAllNetsNew").size()>0){
						for(int i=0;i<HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetAllNetsNew").size();i++){
							CompanyList.add(HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetAllNetsNew").get(i));
						}
					}
					mAdapter_spinner = new HomeGridThriftViewAdapt(this, CompanyList);

					// This overwrites the own-outlet values read above with index 0, the "All"
					// entry, so both buttons start on "所有".
					MynetName=CompanyList.get(0).get("Name");
					MynetAccount=CompanyList.get(0).get("Account");
					spinner1.setText(MynetName);
					OthernetName=CompanyList.get(0).get("Name");
					OthernetAccount=CompanyList.get(0).get("Account"); 
					spinner2.setText(OthernetName);
				}
				else
					Toast.makeText(this, "没有查询到其他网点信息，请重新登录！", Toast.LENGTH_SHORT).show();	
			}
			else
				Toast.makeText(this, "没有查询到其他网点信息，请重新登录！", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Both the start and end date default to today.
	 */
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear1 = c.get(Calendar.YEAR);
		mMonth1 = c.get(Calendar.MONTH);
		mDay1 = c.get(Calendar.DAY_OF_MONTH);
		mYear2 = c.get(Calendar.YEAR);
		mMonth2 = c.get(Calendar.MONTH);
		mDay2 = c.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay();
	}

	private void updateDateDisplay() {
		// Month is shifted to one-based and month and day are zero-padded; e.g. mYear1=2024,
		// mMonth1=2, mDay1=5 shows "2024-03-05".
		showDate1.setText(new StringBuilder()
				.append(mYear1)
				.append("-")
				.append((mMonth1 + 1) < 10 ? "0" + (mMonth1 + 1)
						: (mMonth1 + 1)).append("-")
				.append((mDay1 < 10) ? "0" + mDay1 : mDay1));
		showDate2.setText(new StringBuilder()
		.append(mYear2)
		.append("-")
		.append((mMonth2 + 1) < 10 ? "0" + (mMonth2 + 1)
				: (mMonth2 + 1)).append("-")
		.append((mDay2 < 10) ? "0" + mDay2 : mDay2));
	}
	/**
	 * Called when the start-date dialog is confirmed; stores the picked date and refreshes both
	 * text boxes.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear1 = year;
			mMonth1 = monthOfYear;
			mDay1 = dayOfMonth;
			updateDateDisplay();
		}
	};
	private DatePickerDialog.OnDateSetListener mDateSetListener2 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear2 = year;
			mMonth2 = monthOfYear;
			mDay2 = dayOfMonth;
			updateDateDisplay();
		}
	};
	@SuppressLint("HandlerLeak")
	Handler dateandtimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DATAPICK:
				showDialog(DATE_DIALOG_ID);
				break;
			case SHOW_TIMEPICK:
				showDialog(TIME_DIALOG_ID);
				break;
			}
		}
	};

	/**
	 * An argument of 0 sets the start to the first day of the current month. Any other n passes
	 * 1-n to Utility.GetDateAdd, e.g. 7 gives -6 and 1 gives 0. The end is always GetDateAdd(0).
	 */
	private void SetDateToTxt(int strOtherValue) {
		String strData1;
		if(strOtherValue==0){
			strData1 = Utility.GetDateAdd(0, "yyyy-MM") + "-01";//本月月初日期
		}else{
			strData1 = Utility.GetDateAdd(1-strOtherValue, "yyyy-MM-dd");
		}
		String strData2 = Utility.GetDateAdd(0, "yyyy-MM-dd");
		showDate1.setText(strData1);
		showDate2.setText(strData2);

		// 日期选择框的月份从0开始
		String data1[] = showDate1.getText().toString().split("-");
		// The new text is parsed back into the int fields so that onPrepareDialog opens the
		// pickers on these dates, not on the old ones.
		mYear1 = Integer.parseInt(data1[0]);
		mMonth1 = Integer.parseInt(data1[1]) - 1;
		mDay1 = Integer.parseInt(data1[2]);
		String data2[] = showDate2.getText().toString().split("-");
		mYear2 = Integer.parseInt(data2[0]);
		mMonth2 = Integer.parseInt(data2[1]) - 1;
		mDay2 = Integer.parseInt(data2[2]);
	}
	/**
	 * Called once per id; the dialog is kept by the Activity, so its date is refreshed in
	 * onPrepareDialog before each show.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener1, mYear1,
					mMonth1, mDay1);
		case TIME_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener2, mYear2,
					mMonth2, mDay2);
		}
		return null;
	}

	/**
	 * Runs before every showing of a cached dialog and pushes the current field values into it.
	 */
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear1, mMonth1, mDay1);
			break;
		case TIME_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear2, mMonth2, mDay2);
			break;
		}
	}

	@Override
	public void onClick(android.view.View v) {
		switch (v.getId()) {
		// The grid is shared by both outlet buttons. Each click sets a new item listener, so the
		// button opened last decides which side a grid tap writes to.
		case R.id.spinner1:
			data_text_netselect.setText("出港网点选择");
			select_net_view.setVisibility(View.VISIBLE);
			mAdapter_spinner = new HomeGridThriftViewAdapt(this, CompanyList);
			data_select_gridview.setAdapter(mAdapter_spinner);
			data_select_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// arg2 is the tapped position, which indexes CompanyList directly because the
					// adapter was built over that same list.
					MynetName=CompanyList.get(arg2).get("Name");
					MynetAccount=CompanyList.get(arg2).get("Account");
					spinner1.setText(MynetName);
					select_net_view.setVisibility(View.GONE);
				}
			});
			break;

		case R.id.spinner2:
			data_text_netselect.setText("到港网点选择");
			select_net_view.setVisibility(View.VISIBLE);
			mAdapter_spinner = new HomeGridThriftViewAdapt(this, CompanyList);
			data_select_gridview.setAdapter(mAdapter_spinner);
			data_select_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					OthernetName=CompanyList.get(arg2).get("Name");
					OthernetAccount=CompanyList.get(arg2).get("Account");
					spinner2.setText(OthernetName);
					select_net_view.setVisibility(View.GONE);
				}
			});
			break;

		case R.id.pickdate1:
			Message msg = new Message();
			if (pickDate1.equals((Button) v)) {
				msg.what = SHOW_DATAPICK;
			}
			dateandtimeHandler.sendMessage(msg);
			break;

		case R.id.pickdate2:
			Message msgs = new Message();
			if (pickDate2.equals((Button) v)) {
				msgs.what = SHOW_TIMEPICK;
			}
			dateandtimeHandler.sendMessage(msgs);
			break;

		case R.id.btnone:
			// 1 makes the range today only, 7 makes it the last seven days ending today, and 0
			// makes it the month so far.
			SetDateToTxt(1);
			break;
		case R.id.btnseven:
			SetDateToTxt(7);
			break;
		case R.id.btnthree:
			SetDateToTxt(0);
			break;
		case R.id.data_btn_back:
			finish();
			break;

			/**********************
			 * 开始生成报表，需要判断时间选择是否正确，并且对于同一网点的不能继续查询数据
			 ***********************/
		case R.id.data_btn_find:

			// Checks run in order: outgoing outlet, incoming outlet, start text, start format, end
			// format, same outlet, then own-outlet rule. The first failure shows a toast and stops
			// the query.
			if (MynetName!=null&&MynetAccount!=null) {
				if (OthernetName!=null&&OthernetAccount!=null) {
					if (showDate1.getText().toString() != null
							&& showDate1.getText().toString().length() != 0) {
						/**日期格式判断**/
						String data1[] = showDate1.getText().toString().split("-");
						// The text must split into exactly three parts: a four-character year,
						// then a month and a day of at most two characters each.
						if (data1.length != 3) {
							Toast.makeText(this, "日期格式不正确！", Toast.LENGTH_SHORT)
							.show();
							return;
						}

						if (data1[0].length() != 4) {
							Toast.makeText(this, "日期格式不正确！", Toast.LENGTH_SHORT)
							.show();
							return;
						}
						if (data1[1].length() > 2) {
							Toast.makeText(this, "日期格式不正确！", Toast.LENGTH_SHORT)
							.show();
							return;
						}
						if (data1[2].length() > 2) {
							Toast.makeText(this, "日期格式不正确！", Toast.LENGTH_SHORT)
							.show();
							return;
						}

						StringBuilder nowData;
						try {
							// Re-pads single-digit parts, e.g. "2024-3-5" becomes "2024-03-05".
							// Non-numeric month or day text throws NumberFormatException and is
							// reported as a bad format.
							nowData = new StringBuilder()
								.append(data1[0])
								.append("-")
								.append(Integer.parseInt(data1[1]) < 10 ? "0"
										+ Integer.parseInt(data1[1]) : data1[1])
										.append("-")
										.append(Integer.parseInt(data1[2]) < 10 ? "0"
												+ Integer.parseInt(data1[2])
												: data1[2]);
						} catch (NumberFormatException e) {
							Toast.makeText(this, "日期格式不正确！", Toast.LENGTH_SHORT)
							.show();
							return;
						}

						showDate1.setText(nowData);

						// A compare_Nowdate result of 1 is treated as a date after today, which is
						// refused.
						if (!Utility.isValidDate(showDate1.getText().toString())) {
							Toast.makeText(this, "日期格式不正确！", Toast.LENGTH_SHORT)
							.show();
							return;
						} else if (Utility.compare_Nowdate(showDate1
								.getText().toString()) == 1) {
							Toast.makeText(this, "你不能选择比今天大的日期！",
									Toast.LENGTH_SHORT).show();
							return;
						}

						// The end date goes through the same split, length, padding, validity and
						// not-after-today checks as the start date.
						String[] data2 = showDate2.getText().toString()
								.split("-");
						if (data2.length != 3) {
							Toast.makeText(this, "日期格式不正确！", Toast.LENGTH_SHORT)
							.show();
							return;
						}
						Log.i("data1", "data2.length=" + data2.length);
						if (data2[0].length() != 4) {
							Toast.makeText(this, "日期格式不正确！", Toast.LENGTH_SHORT)
							.show();
							return;
						}
						if (data2[1].length() > 2) {
							Toast.makeText(this, "日期格式不正确！", Toast.LENGTH_SHORT)
							.show();
							return;
						}
						if (data2[2].length() > 2) {
							Toast.makeText(this, "日期格式不正确！", Toast.LENGTH_SHORT)
							.show();
							return;
						}

						StringBuilder twoData22;
						try {
							twoData22 = new StringBuilder()
								.append(data2[0])
								.append("-")
								.append(Integer.parseInt(data2[1]) < 10 ? "0"
										+ Integer.parseInt(data2[1]) : data2[1])
										.append("-")
										.append(Integer.parseInt(data2[2]) < 10 ? "0"
												+ Integer.parseInt(data2[2])
												: data2[2]);
						} catch (NumberFormatException e) {
							Toast.makeText(this, "日期格式不正确！", Toast.LENGTH_SHORT)
							.show();
							return;
						}

						showDate2.setText(twoData22);

						if (!Utility.isValidDate(showDate2.getText().toString())) {
							Toast.makeText(this, "日期格式不正确！", Toast.LENGTH_SHORT)
							.show();
							return;
						} else if (Utility.compare_Nowdate(showDate2
								.getText().toString()) == 1) {
							Toast.makeText(this,
									"你不能选择比今天大的日期！", Toast.LENGTH_SHORT)
									.show();
							return;
						}
						/***判断是否选择相同的到港或出港，并且必须有一个本网点***/
						if (MynetName!=null && !MynetName.equals("") && !MynetName.equals("所有") && 
								OthernetName.equals(MynetName)) {
							Toast.makeText(this, "到港与出港到港不能相同！",
									Toast.LENGTH_SHORT).show();
						}else{
							// Users whose Authority is not "ComAuthority" must have their own
							// outlet, compared by name, on at least one side. For example,
							// choosing two other outlets reaches the final branch and is refused.
							if(!Authority.equals("ComAuthority")){
								if(OthernetName.equals(HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Name"))){
									if(MynetName.equals(OthernetName)) {
										Toast.makeText(this, "出港与到港您只能选择一个本网点！",Toast.LENGTH_SHORT).show();
										return;
									}
								}
								else{
									if(MynetName.equals(HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Name"))){
										if(MynetName.equals(OthernetName)) {
											Toast.makeText(this, "出港与到港您只能选择一个本网点！",Toast.LENGTH_SHORT).show();
											return;
										}
									}
									else{
										if(!MynetName.equals(HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Name"))&&
												!OthernetName.equals(HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Name"))){
											Toast.makeText(this, "出港与到港您必须选择一个本网点！",Toast.LENGTH_SHORT).show();
											return;
										}
									}
								}
							}
							/*****************开始查询数据*********************/
							dialog_dataloading.setVisibility(View.VISIBLE);
							// The query runs off the main thread; t_CaiWuInfo reads the outlet
							// accounts and date texts as they stand when it runs.
							new Thread(t_CaiWuInfo).start();
						}
					} else {
						Toast.makeText(this, "起始时间选择错误！",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "必须选择 到港网点！",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "必须选择出港网点！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.data_btn_selectback:
			select_net_view.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// The back key first closes an open outlet overlay and only leaves the Activity when no
		// overlay is showing.
		if(select_net_view.isShown()){
			select_net_view.setVisibility(View.GONE);
		}else{
			finish();
		}
	}
	
	/**
	 * 按出港网点、到港网点及起止日期拉取财务数据
	 */
	Runnable t_CaiWuInfo = new Runnable() {

		@Override
		public void run() {
			// The flag is true while the fetch runs and is reset to false on every return path
			// below.
			bCaiwuStatu=true;///////开启为正在拉数据
			// The request is built from the stored user key. If it cannot be restored, message 1
			// shows the retry toast.
			ComThriftMsg thrftinfo=Utility.UnSerializationUnGzipMsg(HomeActivity.st_mMap.get("uesrKey"));
			if(thrftinfo==null){
				bCaiwuStatu=false;
				mHandler.sendEmptyMessage(1);//错误反馈
				return;
			}
			// This if governs only the next assignment; the isSetStruct_sqlinfo check below runs
			// either way.
			if(HomeActivity.ISREADONLYSQL!=null)
				thrftinfo.struct_sqlinfo=HomeActivity.ISREADONLYSQL;
				// If struct_sqlinfo is not set, no request is made and message 1 is posted to
				// mHandler.
				if(thrftinfo.isSetStruct_sqlinfo()){

					thrftinfo.map_Args=new HashMap<String, String>();
					// Outlets are sent by account rather than by name; "All" sends the account
					// "All".
					thrftinfo.map_Args.put("ChuGang", MynetAccount);//Account
					thrftinfo.map_Args.put("DaoGang", OthernetAccount);//Account
					thrftinfo.map_Args.put("DateStart", showDate1.getText().toString());
					thrftinfo.map_Args.put("DateEnd",  showDate2.getText().toString());
					// The request is encrypted with SerializationAES, and the reply string is
					// decoded with decodeStrAES. A null reply or a failed decode posts what=0 with
					// a null obj, which only hides the loading view.
					String result =Iwb_s.webService_CaiWuInfoData(HomeActivity.st_mServices_IpAddress,Utility.SerializationAES(thrftinfo));
					if(result==null){
						bCaiwuStatu=false;
						Message message=new Message();
						message.obj=null;
						message.what=0;
						mHandler.sendMessage(message);
						return;
					}
					ComThriftMsg All_info=Utility.decodeStrAES(result);
					if(All_info==null){
						bCaiwuStatu=false;
						Message message=new Message();
						message.obj=null;
						message.what=0;
						mHandler.sendMessage(message);
						return;
					}
					// When the flag or map_Args is missing from the reply, a null obj is posted.
					if(All_info.isSetByte_Flag()&&All_info.isSetMap_Args()){
						Message message=new Message();
						message.obj=All_info;
						message.what=0;
						mHandler.sendMessage(message);
					}else{
						mHandler.sendEmptyMessage(0);
					}
				}else{
					mHandler.sendEmptyMessage(1);//错误反馈
				}
				bCaiwuStatu=false;///////拉取信息完成
			}

		};
		
		@SuppressLint("HandlerLeak")
		Handler mHandler=new Handler(){
			public void handleMessage(android.os.Message msg) {
				// Runs on the main thread, so the view changes here are allowed even though the
				// messages come from the fetch thread.
				switch(msg.what){
				case 0:
					dialog_dataloading.setVisibility(View.GONE);
					if(msg.obj!=null){
						// byte_Flag is compared through its text form: "0" shows list_MapArgs in
						// the list view, "-1" shows the reply's ErrorMsg if one is present, and
						// "-2" means the account was signed in elsewhere.
						if(Byte.valueOf(((ComThriftMsg)msg.obj).byte_Flag).toString().equals("0")){//0	展示数据
							if(((ComThriftMsg)msg.obj).isSetMap_Args()){
								List<Map<String,String>> list=((ComThriftMsg)msg.obj).list_MapArgs;
								DataListViewThriftViewAdapt mAdapter = new DataListViewThriftViewAdapt(
										DataActivity.this, list);

								data_listView.setAdapter(mAdapter);
							}
						}else if(Byte.valueOf(((ComThriftMsg)msg.obj).byte_Flag).toString().equals("-1")){//-1	提示错误
							if(((ComThriftMsg)msg.obj).isSetMap_Args()&&((ComThriftMsg)msg.obj).map_Args.containsKey("ErrorMsg")){
								Utility.NotifyToast(DataActivity.this,((ComThriftMsg)msg.obj).map_Args.get("ErrorMsg"),0);
							}
						}
						else if(Byte.valueOf(((ComThriftMsg)msg.obj).byte_Flag).toString().equals("-2")){//被后台挤掉是弹出登录窗口	
							// The cached login data is cleared with the given notice, and this
							// screen closes.
							HomeActivity.clearnInfoFromCaChe(DataActivity.this,"检测到您的账户在其他设备登陆，请重新登陆！", true);
							DataActivity.this.finish();
						}
					}
					
					break;
				// Case 1 is sent when the stored user key cannot be deserialized or has no SQL info.
				case 1:
					Utility.NotifyToast(DataActivity.this, "数据拉取错误，请重试！", Toast.LENGTH_SHORT);
					dialog_dataloading.setVisibility(View.GONE);
					break;
				}
				
				
			}
		};
}
