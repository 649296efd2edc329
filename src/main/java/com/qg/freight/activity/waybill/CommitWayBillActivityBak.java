/*
 * Runs a waybill search screen. It builds the pick lists for arrival network, departure network,
 * waybill status and search field, and keeps a begin/end date pair. On search it sends the chosen
 * filters and the typed text to a web service on a worker thread, which posts what=1 to myHandler.
 * On the UI thread the handler fills the static mAllCustomList, shows the waybill and piece counts
 * and refreshes the list adapter. bSelectWaybll allows one search at a time: getInfoTo clears it
 * before starting the thread and the handler sets it back for every reply.
 */
package com.qg.freight.activity.waybill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.activity.pullableview.PullToRefreshLayout;
import com.qg.freight.adapt.HomeGridThriftViewAdapt;
import com.qg.freight.adapt.WayBillFindHorAdapt;
import com.qg.freight.analysis.WebService;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.tools.Utility;
import com.qg.freight.zxing.activity.CaptureActivity;
import com.fenrivan.ComThriftMsg;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommitWayBillActivityBak extends Activity implements View.OnClickListener{
	/**
	 * Request code passed to CaptureActivity and matched in onActivityResult to put the scanned
	 * text into the search box.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;   
	/**
	 * Static, so it outlives any single activity instance; the list adapter reads this same list,
	 * so the handler's clear and add calls change what the ListView shows once
	 * notifyDataSetChanged runs.
	 */
	public static ArrayList<NeWaybilly_Info> mAllCustomList = new ArrayList<NeWaybilly_Info>(); 
	private TextView selectgridtitle;
	private Button btn_waybll,btn_findcustom,btn_sm,chanenet_btn,
	btn_down_qibeigin,btn_down_qiend,chanechunet_btn,yundanstaus_btn,
	chanetiaojian_btn;
	private GridView mNetInfo_Grid;
	private EditText editext_wayinfo,editext_riqibegin,editext_riqiend;
	private View mSelect_View,dialog_loding;
	private ListView listview;
	WayBillFindHorAdapt mAdapter;
	private Button down_checkBox_btn;
	RelativeLayout mHead;
	/**
	 * Chosen filter values, one per selector type (1 arrival, 2 departure, 3 status, 4 search
	 * field); an empty string means the "all" or default row was picked, and getInfoTo sends them
	 * as they are.
	 */
	private String gNetStr = "",gNetChuStr="",gNetStatus="",gNetWhere="";
	/**
	 * When networks exist, row 0 is a head row with an empty Account; listWhereInfo likewise
	 * starts with a default row, so position 0 of every grid means no filter.
	 */
	private List<Map<String, String>> listInfo = new ArrayList<Map<String,String>>();
	private List<Map<String, String>> listStatusInfo = new ArrayList<Map<String,String>>();
	private List<Map<String, String>> listWhereInfo = new ArrayList<Map<String,String>>();
	/**
	 * True while no search is in flight.
	 */
	private boolean bSelectWaybll = true;
	private TextView c_info_shuom;
	private WebService Iwb_s = new WebService();
	//输入日期
	private int mYear1,mYear2;
	/**
	 * Months are zero-based as Calendar and DatePicker give them; updateDateDisplay adds 1 when
	 * formatting.
	 */
	private int mMonth1,mMonth2;
	private int mDay1,mDay2;
	/**
	 * thrftinfo is the session message decoded in onCreate and reused as the request for every
	 * search; mResthrft holds the last reply the handler accepted.
	 */
	private ComThriftMsg thrftinfo,mResthrft;
	PullToRefreshLayout pulRefre;
	/**
	 * Set by getInfoTo: 0 for the search button, 1 for pull-to-refresh, 2 for load-more; the
	 * handler uses it to decide which pull gesture to finish.
	 */
	private int mLoadRes = 0;
	Boolean mToHor = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);				
		setContentView(R.layout.activity_find);
		if(HomeActivity.st_mMap.get("uesrKey") != null){
			// 获取全局字段
			thrftinfo = Utility.UnSerializationUnGzipMsg(HomeActivity.st_mMap.get("uesrKey"));
		}else{
			// finish() only schedules closing, so the setup below still runs with thrftinfo left
			// null; onGetSearchGoodsInfo checks for that null before sending.
			finish();
		}

		btn_waybll = (Button) findViewById(R.id.btn_waybll);
		btn_findcustom = (Button) findViewById(R.id.btn_findcustom);
		btn_sm = (Button) findViewById(R.id.btn_sm);
		chanenet_btn = (Button)findViewById(R.id.chanenet_btn);
		mNetInfo_Grid = (GridView)findViewById(R.id.data_select_gridview);
		editext_wayinfo = (EditText)findViewById(R.id.editext_wayinfo);
		selectgridtitle = (TextView)findViewById(R.id.selectgridtitle);
		mSelect_View = findViewById(R.id.select_home_view);
		dialog_loding = findViewById(R.id.dialog_loding);
		chanechunet_btn = (Button)findViewById(R.id.chanechunet_btn);
		editext_riqibegin = (EditText)findViewById(R.id.editext_riqibegin);
		editext_riqiend = (EditText)findViewById(R.id.editext_riqiend);
		Button lselectback_btn = (Button)findViewById(R.id.btn_selectback);
		btn_down_qibeigin = (Button)findViewById(R.id.btn_down_qibeigin);
		btn_down_qiend = (Button)findViewById(R.id.btn_down_qiend);
		yundanstaus_btn = (Button)findViewById(R.id.yundanstaus_btn);
		chanetiaojian_btn = (Button)findViewById(R.id.chanetiaojian_btn);

		dialog_loding.setOnClickListener(this);
		
		btn_waybll.setOnClickListener(this);
		lselectback_btn.setOnClickListener(this);
		chanenet_btn.setOnClickListener(this);
		btn_findcustom.setOnClickListener(this);
		btn_sm.setOnClickListener(this);
		
		btn_down_qibeigin.setOnClickListener(this);
		btn_down_qiend.setOnClickListener(this);
		chanechunet_btn.setOnClickListener(this);
		chanetiaojian_btn.setOnClickListener(this);
		yundanstaus_btn.setOnClickListener(this);

		c_info_shuom = (TextView)findViewById(R.id.c_info_shuom);
		c_info_shuom.setVisibility(View.GONE);
		
		// Empties the shared static list before the adapter binds to it, so rows from an earlier
		// instance are not shown.
		mAllCustomList.clear();
		mHead=(RelativeLayout)findViewById(R.id.head);
		mHead.setFocusable(true);
		mHead.setClickable(true);
		mHead.setBackgroundColor(Color.parseColor("#BFEFFF"));
		mHead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		down_checkBox_btn = (Button)mHead.findViewById(R.id.down_checkBox);
		listview = (ListView)findViewById(R.id.content_view);
		listview.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		// The adapter gets the header view so the rows can follow the header's horizontal scroll.
		mAdapter = new WayBillFindHorAdapt(this, mAllCustomList, mHead);
		listview.setAdapter(mAdapter);
		initData();
		setDateTime();
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// initData also runs here so the network list is rebuilt from HomeActivity's current data
		// each time the screen returns; on first start it runs twice, which the clears in initData
		// make harmless.
		initData();
	}
	private void initData(){
		// 加载到港网点
		listInfo.clear();
		listStatusInfo.clear();
		listWhereInfo.clear();
		try {
			// If the key is missing, empty, or the lookup throws, listInfo stays empty and
			// SetChangeNet refuses to open the network selectors.
			if(HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew") != null
					&& HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").size() > 0){
				Map<String, String> HeadInfo = new HashMap<String, String>();
				HeadInfo.put("Name","所有");
				HeadInfo.put("Account", "");
				listInfo.add(0,HeadInfo);
				List<Map<String, String>> listInfoAll = HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew");
				for (Map<String, String> itemInfo : listInfoAll) {
					listInfo.add(itemInfo);
				}
			}
		} catch (Exception e) {
		}
		
		// 运输状态加载
		String [] statusList = new String[]{"所有","新单","到转","运输","转运","到港","欠费","签收","完结","返单","到单","申异","异常"};
		// Name and Account are the same label, so a picked status is sent as its label text; row 0
		// is turned into an empty value by the position-0 branch in the grid click.
		for(String statusItem:statusList){
			Map<String, String> HeadInfo = new HashMap<String, String>();
			HeadInfo.put("Name",statusItem);
			HeadInfo.put("Account", statusItem);
			listStatusInfo.add(HeadInfo);
		}
		
		// 查询条件
		String[] whereList = ("出港,Biao_Sendplace;"
				+ "到港,Biao_Fromplace;"
				+ "状态,Biao_Status;"
				+ "运单号,Biao_Id;"
				+ "货号,Biao_Number;"
				+ "托运人,Biao_Sender;"
				+ "托运人电话,Biao_Sendertelephone;"
				+ "收货人,Biao_Fromer;"
				+ "收货人电话,Biao_Fromertelephone;"
				+ "货物名称,Biao_Goodsname;"
				+ "总件数,Biao_Goodsallcount;"
				+ "货物包装,Biao_Goodspack;"
				+ "付费方式,Biao_Goodspayway;"
				+ "服务,Biao_Goodsservice;"
				+ "委托代收,Biao_Goodsdaishou;"
				+ "现付,Biao_Goodsxianfucost;"
				+ "提付,Biao_Goodstifucost;"
				+ "回付,Biao_Goodshuifucost;"
				+ "收货月结,Biao_Goodsshouyuecost;"
				+ "发货月结,Biao_Goodsfayuecost;"
				+ "运输费用,Biao_Goodsyuncost;"
				+ "接货费,Biao_Goodsjiecost;"
				+ "送货费,Biao_Goodssongcost;"
				+ "叉吊费,Biao_Goodschachecost;"
				+ "包装费,Biao_Goodsbaozhuangcost;"
				+ "拓展已付,Biao_Goodstuoyicost;"
				+ "拓展未付,Biao_Goodstuoweicost;"
				+ "垫付费,Biao_Goodszhuanyicost;"
				+ "分拨费,Biao_Goodszhuanweicost;"
				+ "代办费,Biao_Goodsdaibancost;"
				+ "短信费,Biao_Goodsduanxincost;"
				+ "出港仓储费,Biao_Goodschucangcost;"
				+ "到港仓储费,Biao_Goodsdaocangcost;"
				+ "其他费用,Biao_Goodsothercost;"
				+ "保价费用,Biao_Goodsbaocost;"
				+ "保价金额,Biao_Goodspeicost;"
				+ "费用合计,Biao_Goodsallcost;"
				+ "已付费用,Biao_Goodspaycost;"
				+ "赔付费用,Biao_Goodspeifucost;"
				+ "其他费说明,Biao_Goodsothercostshuoming;"
				+ "车次,Biao_Carsendid;"
				+ "附加特约,Biao_Goodsfujiashuoming;"
				+ "建单人,Biao_Worker;"
				+ "转运地点,Biao_Zhuanname;"
				+ "到港时间,Biao_Daogangtime;"
				+ "签收人,Biao_Qianshou;"
				+ "签收经办,Biao_Senderbank;"
				+ "备注,Biao_Default;").split(";");
		// 加条默认条件
		Map<String, String> whereInfo = new HashMap<String, String>();
		whereInfo.put("Name","默认");
		whereInfo.put("Account", "默认");
		listWhereInfo.add(whereInfo);
		// Each entry is "label,column", for example "运单号,Biao_Id" gives Name 运单号 and Account
		// Biao_Id; an entry without a comma would make whereItem[1] throw.
		for(String statusItem:whereList){
			if(!statusItem.equals("")){
				Map<String, String> HeadInfo = new HashMap<String, String>();
				String [] whereItem = statusItem.split(",");
				HeadInfo.put("Name",whereItem[0]);
				HeadInfo.put("Account", whereItem[1]);
				listWhereInfo.add(HeadInfo);
			}
		}
	}
	private void setDateTime() {
		// 取得系统时间
		final Calendar c = Calendar.getInstance();
		mYear1 = c.get(Calendar.YEAR); // 获取当前年份
		mMonth1 = c.get(Calendar.MONTH);// 获取当前月份
		mDay1 = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		// Moves the start date two days back within the same month, never below day 1: day 15
		// gives 13, day 2 gives 1 because 0 is not above 0, and day 1 stays 1; month and year are
		// not rolled back.
		mDay1 = mDay1 - 2 > 0 ? mDay1 - 2 : 1;
		
		mYear2 = c.get(Calendar.YEAR); // 获取当前年份
		mMonth2 = c.get(Calendar.MONTH);// 获取当前月份
		mDay2 = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		
		updateDateDisplay(1);
		updateDateDisplay(2);
	}
	/**
	 * Writes yyyy-MM-dd with zero padding into the begin box for tag 1, otherwise into the end
	 * box; month index 2 and day 5 give "-03-05".
	 */
	private void updateDateDisplay(int tag) {
		if(tag == 1){
			editext_riqibegin.setText(new StringBuilder()
			.append(mYear1).append("-")
			.append((mMonth1 + 1) < 10 ? "0"
					+ (mMonth1 + 1) : (mMonth1 + 1))
			.append("-")
			.append((mDay1 < 10) ? "0" + mDay1 : mDay1));
		}else{
			editext_riqiend.setText(new StringBuilder()
			.append(mYear2).append("-")
			.append((mMonth2 + 1) < 10 ? "0"
					+ (mMonth2 + 1) : (mMonth2 + 1))
			.append("-")
			.append((mDay2 < 10) ? "0" + mDay2 : mDay2));
		}
	}
	@Override
	public void onBackPressed() {
		// Back first closes an open selector grid and only leaves the screen when no grid is
		// showing.
		if(mSelect_View.isShown()){
			mSelect_View.setVisibility(View.GONE);
		}else{
			finish();
		}
	}
	/**
	 * One routine serves all four selectors: type picks the title, the backing list, the button
	 * that shows the choice and the filter field that stores it. Each call replaces the grid's
	 * adapter and item listener.
	 */
	private void SetChangeNet(int type) {
		// Final copy so the anonymous click listener below can read the type.
		final int inType = type;
		if(inType == 1){
			selectgridtitle.setText("到港网点选择");
		}else if(inType == 2){
			selectgridtitle.setText("出港网点选择");
		}else if(inType == 3){
			selectgridtitle.setText("运单状态选择");
		}else if(inType == 4){
			selectgridtitle.setText("查询条件选择");
		}
		
		// The network selectors open only when listInfo holds at least one network besides its
		// head row. Otherwise only the title changes and the grid stays hidden.
		if((inType == 1 || inType == 2) && (listInfo == null || listInfo.size() <= 1)) return;
		mSelect_View.setVisibility(View.VISIBLE);
		HomeGridThriftViewAdapt mAdapter_one = null;
		if(inType == 1 || inType == 2){
			// Arrival and departure share listInfo, so both selectors offer the same networks.
			mAdapter_one = new HomeGridThriftViewAdapt(this, listInfo);
		}else if(inType == 3){
			mAdapter_one = new HomeGridThriftViewAdapt(this, listStatusInfo);
		}else if(inType == 4){
			mAdapter_one = new HomeGridThriftViewAdapt(this, listWhereInfo);
		}else {
			return;
		}
		
		if(mAdapter_one !=null){
			mNetInfo_Grid.setAdapter(mAdapter_one);
			mNetInfo_Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					String netAccount="";
		            // Position 0 is always the head row, so it stores an empty value; for the
		            // search field it also restores the default hint and hides the scan button.
		            if(position == 0){
		            	if(inType == 1){
		            		netAccount = "";
		            		chanenet_btn.setText("所有到港网点");
		            	}else if(inType == 2){
		            		netAccount = "";
		            		chanechunet_btn.setText("所有出港网点");
		            	}else if(inType == 3){
		            		netAccount = "";
		            		yundanstaus_btn.setText("所有状态");
		            	}else if(inType == 4){
		            		netAccount = "";
		            		chanetiaojian_btn.setText("默认条件");
		            		editext_wayinfo.setHint("姓名.电话.货号");
		            		btn_sm.setVisibility(View.GONE);
		            	}
		            }else{
		            	if(inType == 1){
		            		// Grid positions match list indexes because the grid adapter was built
		            		// from this same list.
		            		netAccount = listInfo.get(position).get("Account");
			            	chanenet_btn.setText((listInfo.get(position)).get("Name"));
		            	}else if(inType == 2){
		            		netAccount = listInfo.get(position).get("Account");
		            		chanechunet_btn.setText((listInfo.get(position)).get("Name"));
		            	}else if(inType == 3){
		            		yundanstaus_btn.setText((listStatusInfo.get(position)).get("Name"));
		            		netAccount = listStatusInfo.get(position).get("Account");
		            	}else if(inType == 4){
		            		netAccount = listWhereInfo.get(position).get("Account");
		            		chanetiaojian_btn.setText((listWhereInfo.get(position)).get("Name"));
		            		// The scan button is only offered for the waybill-number field, since
		            		// a scan fills the search box with a waybill number.
		            		if(listWhereInfo.get(position).get("Name").equals("运单号"))
		            			btn_sm.setVisibility(View.VISIBLE);
		            		else
		            			btn_sm.setVisibility(View.GONE);
		            		editext_wayinfo.setHint("请输入" + (listWhereInfo.get(position)).get("Name"));
		            	}
		            }
					
		            // Stores the chosen value in the filter field for this selector type, where
		            // the next getInfoTo call reads it.
		            if(inType == 1){
		            	gNetStr = netAccount;
		            }else if(inType == 2){
		            	gNetChuStr = netAccount;
		            }else if(inType == 3){
		            	gNetStatus = netAccount;
		            }else if(inType == 4){
		            	gNetWhere = netAccount;
		            }
		            
		            // Closing the grid here means one tap both picks a value and dismisses the
		            // selector.
		            mSelect_View.setVisibility(View.GONE);
				}
			});
		}
		
	}
	/**
	 * Converts dp to pixels with the display density and truncates; 10 dp at density 1.5 gives 15.
	 */
	private int dp2px(int dp){
		return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
	/**
	 * The picker listener writes the year, month and day fields on every change, while the text
	 * box is only rewritten when the positive button calls updateDateDisplay.
	 */
	private void TanToCalend(int tag) {
		LinearLayout dateTimeLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.activity_datepicker, null);
		final int inTag = tag;
		DatePicker datePicker = (DatePicker) dateTimeLayout
				.findViewById(R.id.datepicker);
		if(tag == 1){
			datePicker.init(mYear1, mMonth1, mDay1, new DatePicker.OnDateChangedListener() {
				@Override
				public void onDateChanged(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					mYear1 = year;
					mMonth1 = monthOfYear;
					mDay1 = dayOfMonth;
				}
			});
		}else{
			datePicker.init(mYear2, mMonth2, mDay2, new DatePicker.OnDateChangedListener() {
				@Override
				public void onDateChanged(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					mYear2 = year;
					mMonth2 = monthOfYear;
					mDay2 = dayOfMonth;
				}
			});
		}
		

		new AlertDialog.Builder(this)
				.setTitle("日期选择")
				.setView(dateTimeLayout)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						updateDateDisplay(inTag);
					}
				})
				.setNegativeButton("清空", new DialogInterface.OnClickListener() {
					// Only the text box is emptied and the date fields keep their values;
					// getInfoTo then refuses to search until a date is picked again.
					public void onClick(DialogInterface dialog, int whichButton) {
						if(inTag == 1){
							editext_riqibegin.setText("");
						}else{
							editext_riqiend.setText("");
						}
					}
				}).show();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_down_qibeigin:
			TanToCalend(1);
			break;
		case R.id.btn_down_qiend:
			TanToCalend(2);
			break;		
		case R.id.btn_findcustom:
			// Hides the keyboard before the search so the loading view and results are not
			// covered.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
			getInfoTo(0);
			break;
		case R.id.btn_waybll:
			finish();
			break;
		case R.id.chanenet_btn:
			SetChangeNet(1);
			break;
		case R.id.chanechunet_btn:
			SetChangeNet(2);
			break;
		case R.id.yundanstaus_btn:
			SetChangeNet(3);
			break;
		case R.id.chanetiaojian_btn:
			SetChangeNet(4);
			break;
		case R.id.btn_sm:
			Intent capIntent = new Intent();  
			capIntent.setClass(CommitWayBillActivityBak.this, CaptureActivity.class);  
			capIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	startActivityForResult(capIntent, SCANNIN_GREQUEST_CODE); 
			break;
		case R.id.btn_selectback:
			// Ignores a second tap that comes too soon after the first.
			if(Utility.isFastDoubleClick())	return;
			if(mSelect_View.isShown()){
				mSelect_View.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		
	}
	/**
	 * Runs on the worker thread started by getInfoTo. It sends thrftinfo, whose map_Args hold the
	 * filters, makes the blocking web service call, and reports back to the UI thread only through
	 * myHandler.
	 */
	Runnable onGetSearchGoodsInfo = new Runnable() {
		@Override
		public void run() {
			// With no session message there is nothing to send; the busy flag is reset here
			// because no message reaches the handler.
			if(thrftinfo == null){
				bSelectWaybll = true;
				return;
			}
			// Without struct_sqlinfo no request is sent; the empty what=1 message below makes the
			// handler show its timeout toast and reset the busy flag.
			if(thrftinfo.isSetStruct_sqlinfo()){
				// 向后台获取数据
				String sendThFormer = Utility.SerializationAES(thrftinfo);
				String result = Iwb_s.webService_ShowGoodsAllMsg(HomeActivity.st_mServices_IpAddress,sendThFormer);
				// A missing response, an undecodable response and a decoded response without
				// byte_Flag all post what=1 with a null obj, which the handler reports as a timeout.
				if (result ==null) {
					Message message = new Message();
					message.obj = null;
					message.what = 1;
					myHandler.sendMessage(message);
				}else {
					ComThriftMsg All_info=Utility.UnSerializationUnGzipAESMsg(result);	
					if(All_info == null){
						Message message = new Message();
						message.obj = null;
						message.what = 1;
						myHandler.sendMessage(message);
					}else if(All_info.isSetByte_Flag()){
						Message message = new Message();
						message.obj = All_info;
						message.what = 1;
						myHandler.sendMessage(message);
					}else{
						myHandler.sendEmptyMessage(1);
					}
				}
			}else{
				myHandler.sendEmptyMessage(1);
			}
		}
	};
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Every reply, including a null one, re-enables searching and hides the loading
				// view.
				bSelectWaybll = true;
				dialog_loding.setVisibility(View.GONE);
				if(msg.obj!=null){
					// The previous reply is cleared before it is replaced by the new one.
					if(mResthrft !=null){
						mResthrft.clear();
					}
					mResthrft = (ComThriftMsg)msg.obj;
					mAllCustomList.clear();	
					down_checkBox_btn.setVisibility(View.VISIBLE);
					// byte_Flag is compared as text: "1" is success with rows in list_MapArgs,
					// "-1" is an error with an optional ErrorMsg, and "-2" means the account
					// logged in on another device. For any other value the list stays cleared and
					// the adapter shows no rows.
					if(Byte.valueOf(mResthrft.byte_Flag).toString().equals("1")) {
						List<Map<String, String>> lMap = mResthrft.list_MapArgs;	
						down_checkBox_btn.setVisibility(View.INVISIBLE);
						// Sums the piece counts; a row whose Goods_Number does not parse is still
						// listed but adds nothing, so counts "3", "x", "2" give 5.
						int jianshu = 0;
						for (int ij = 0; ij < lMap.size(); ij++) {
							NeWaybilly_Info waybilly_info = Utility.GPostServices(lMap.get(ij));
							try {
								String good_NU = waybilly_info.getGoods_Number();
								jianshu += Integer.parseInt(good_NU);
							} catch (Exception e) {
							}
							mAllCustomList.add(waybilly_info);
						}
						// At 50 or more rows the cap notice replaces the order and piece counts.
						if(mAllCustomList.size() >= 50){
							c_info_shuom.setVisibility(View.VISIBLE);
							c_info_shuom.setText("此查询页面最多显示50条记录");
						}else if(mAllCustomList.size() > 0){
							c_info_shuom.setVisibility(View.VISIBLE);
							c_info_shuom.setText("单数："+ mAllCustomList.size() + "     件数：" +String.valueOf(jianshu));
						}else{
							c_info_shuom.setVisibility(View.GONE);
						}
					}else if(Byte.valueOf(((ComThriftMsg)msg.obj).byte_Flag).toString().equals("-1")){
						// 发生错误信息，返回
						if(((ComThriftMsg)msg.obj).isSetMap_Args() &&
								((ComThriftMsg)msg.obj).map_Args.containsKey("ErrorMsg")){
							// 操作失败会返回错误信息ErrorMsg						
							Utility.NotifyToast(CommitWayBillActivityBak.this, ((ComThriftMsg)msg.obj).map_Args.get("ErrorMsg"), Toast.LENGTH_SHORT);
						}
					}else if(Byte.valueOf(((ComThriftMsg)msg.obj).byte_Flag).toString().equals("-2")){
						// 多人登录
						HomeActivity.clearnInfoFromCaChe(CommitWayBillActivityBak.this,"检测到您的账户在其他设备登陆，请重新登陆！",true);
						// break skips notifyDataSetChanged and the pull-gesture finish because the
						// screen is closing.
						finish();
						break;
					}
					// The list was cleared above for any non-null reply, so an error reply ("-1")
					// leaves the list empty.
					mAdapter.notifyDataSetChanged();
				}else{
					Utility.NotifyToast(CommitWayBillActivityBak.this, "查询数据超时或出错，请稍后重试！", Toast.LENGTH_SHORT);
				}
				// 0 (button search) finishes no gesture; 1 and 2 finish the refresh or load-more
				// started through MyListener.
				if(mLoadRes==1){
                    pulRefre.refreshFinish(0);
                }else if(mLoadRes==2){
                    pulRefre.loadmoreFinish(0);
                }
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Checks in order the search text, the busy flag, the begin date and the end date, and stops
	 * with a toast at the first failure. It then replaces map_Args with the seven filter keys and
	 * starts the worker thread.
	 */
	private void getInfoTo(int meg) {
		mLoadRes = meg;
		thrftinfo.map_Args = new HashMap<String, String>();
		String biao_id = editext_wayinfo.getText().toString();
		// A search already in flight gets the same prompt as empty search text.
		if(biao_id.equals("") || !bSelectWaybll){
			Utility.NotifyToast(this, "必须输入查询条件", Toast.LENGTH_SHORT);
			return;
		}
		Map<String, String> lMap = new HashMap<String, String>();
		// 获取开始日期
		String begin = editext_riqibegin.getText().toString();
		// 结束日期
		String end = editext_riqiend.getText().toString();
		if(begin.equals("")){
			Utility.NotifyToast(this, "请选择开始日期", Toast.LENGTH_SHORT);
			return;
		}else if(end.equals("")){
			Utility.NotifyToast(this, "请选择结束日期", Toast.LENGTH_SHORT);
			return;
		}
		
		lMap.put("StartTime", begin);
		lMap.put("EndTime", end);
		lMap.put("DaoGang", gNetStr);
		lMap.put("ChuGang", gNetChuStr);
		lMap.put("GoodsStatus", gNetStatus);
		// OtherKey is the chosen column name, or empty for the default row, and OtherValue is the
		// typed text it is matched against.
		lMap.put("OtherKey",gNetWhere);
		lMap.put("OtherValue",biao_id);
		thrftinfo.map_Args = lMap;
		// 发送连接服务器数据
		dialog_loding.setVisibility(View.VISIBLE);
		// Cleared before the thread starts so a second tap is refused until the handler sets it
		// back.
		bSelectWaybll = false;
		new Thread(onGetSearchGoodsInfo).start();
	}
	
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        switch (requestCode) {  
        case SCANNIN_GREQUEST_CODE:  
            if(resultCode == RESULT_OK){  
                Bundle bundle = data.getExtras();  
                // The scanner returns its text under "result".
                String resultStr = bundle.getString("result");
                // The last character is upper-cased, so a trailing A, B or C in either case is
                // stripped: "12345a" becomes "12345".
                String LastStr = resultStr.substring(resultStr.length()-1).toUpperCase();
                if(LastStr.contains("A") || LastStr.contains("B") || LastStr.contains("C")){
                	resultStr = resultStr.substring(0,resultStr.length()-1);
                }
                editext_wayinfo.setText(resultStr);
            }  
            break;  
        default:
            break;
        }  
    }
	
	
	/**
	 * 类描述 ：监听容器listView和HeadView的滑动事件
	 */
	class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener{
		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			// The scroll view is looked up on each touch and sent the same event; returning false
			// lets the touched view handle it as well.
			HorizontalScrollView headSrcrollView = (HorizontalScrollView)mHead.findViewById(R.id.horizontalScrollView1);
			headSrcrollView.onTouchEvent(arg1);
			return false;
		}
	}
	/**
	 * Maps pull-to-refresh to search mode 1 and load-more to mode 2, which the handler uses to
	 * finish the matching gesture.
	 */
	public class MyListener implements PullToRefreshLayout.OnRefreshListener{
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        	getInfoTo(1);
        }
        
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        	getInfoTo(2);
        }

    }   
}
