/*
 * Searches waybills over a date range, with optional arrival network, departure network, status
 * and field filters, and lists the results with totals. onCreate restores the request message from
 * the user key stored in HomeActivity, wires the buttons and fills the filter lists from
 * HomeActivity's cached data. The grid panel opened by SetChangeNet writes each chosen filter into
 * the gNet* fields. getInfoTo checks the inputs, packs them into the request's map_Args and starts
 * onGetSearchGoodsInfo on a new thread, which calls the web service and posts message 1 to
 * myHandler. On the main thread the handler refills the static mAllCustomList shared with the list
 * adapter, and bSelectWaybll blocks a second search while one is running.
 */
package com.qg.freight.activity.waybill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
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
import android.widget.TextView;
import android.widget.Toast;

import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.adapt.HomeGridThriftViewAdapt;
import com.qg.freight.adapt.WayBillFindHorAdapt;
import com.qg.freight.analysis.WebService;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.tools.Utility;
import com.qg.freight.view.CHScrollView;
import com.qg.freight.zxing.activity.CaptureActivity;
import com.fenrivan.ComThriftMsg;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommitWayBillActivity extends Activity implements View.OnClickListener{

	/**
	 * Static, so the list outlives this activity instance; onCreate clears it, and the same
	 * instance is handed to the adapter, so the handler only has to refill it and call
	 * notifyDataSetChanged.
	 */
	public static ArrayList<NeWaybilly_Info> mAllCustomList = new ArrayList<NeWaybilly_Info>();
	private TextView c_info_shuom;
	private EditText editext_wayinfo;
	private Button btn_findcustom,btn_sm,btn_waybll,chanenet_btn ,chanechunet_btn ,yundanstaus_btn ,chanetiaojian_btn ;

	private ListView listview;
	private EditText editext_riqibegin,editext_riqiend;
	private Button btn_down_qibeigin,btn_down_qiend,down_checkBox_btn;
	/**
	 * Request message rebuilt from the serialized user key; getInfoTo replaces its map_Args on
	 * every search.
	 */
	private ComThriftMsg thrftinfo;
	private View mSelect_View,dialog_loding;
	private TextView selectgridtitle;
	private GridView mNetInfo_Grid;
	/**
	 * Request code matched in onActivityResult to tell a scan result apart from other results.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;
	/**
	 * Last decoded search response; the handler clears the previous one before replacing it.
	 */
	private ComThriftMsg mResthrft;
	/**
	 * Filter values sent with the search as DaoGang, ChuGang, GoodsStatus and OtherKey; an empty
	 * string means the head entry (no filter) was chosen or nothing was picked yet.
	 */
	private String gNetStr = "",gNetChuStr = "",gNetStatus="",gNetWhere="" ;
	/**
	 * Source lists for the selection grid, one per SetChangeNet type 1 to 4; entry 0 of each is
	 * the head entry and every entry has "Name" for display and "Account" for the value sent.
	 */
	private List<Map<String, String>> listInfo = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> listchuInfo = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> listStatusInfo = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> listWhereInfo = new ArrayList<Map<String, String>>();

	/**
	 * In-flight guard: getInfoTo refuses to search while false, and it is set back to true by the
	 * handler or by the worker when there is no request message.
	 */
	private boolean bSelectWaybll = true;
	private WebService Iwb_s = new WebService();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find);

		// Without a stored user key the activity is finished, but the rest of onCreate still runs,
		// so thrftinfo stays null; the worker checks for that before sending.
		if(HomeActivity.st_mMap.get("uesrKey")!=null){
			thrftinfo = Utility.UnSerializationUnGzipMsg(HomeActivity.st_mMap.get("uesrKey"));
		}else{
			this.finish();
		}

		btn_waybll = (Button) findViewById(R.id.btn_waybll);
		btn_findcustom = (Button) findViewById(R.id.btn_findcustom);
		btn_sm = (Button) findViewById(R.id.btn_sm);
		chanenet_btn = (Button) findViewById(R.id.chanenet_btn);
		mNetInfo_Grid = (GridView) findViewById(R.id.data_select_gridview);
		editext_wayinfo = (EditText) findViewById(R.id.editext_wayinfo);
		selectgridtitle = (TextView) findViewById(R.id.selectgridtitle);
		mSelect_View = (View) findViewById(R.id.select_home_view);
		dialog_loding = (View) findViewById(R.id.dialog_loding);

		chanechunet_btn = (Button) findViewById(R.id.chanechunet_btn);
		editext_riqibegin = (EditText) findViewById(R.id.editext_riqibegin);
		editext_riqiend = (EditText) findViewById(R.id.editext_riqiend);
		Button lselectback_btn = (Button) findViewById(R.id.btn_selectback);
		btn_down_qibeigin = (Button) findViewById(R.id.btn_down_qibeigin);
		btn_down_qiend = (Button) findViewById(R.id.btn_down_qiend);

		yundanstaus_btn = (Button) findViewById(R.id.yundanstaus_btn);
		chanetiaojian_btn = (Button) findViewById(R.id.chanetiaojian_btn);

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
		c_info_shuom = (TextView) findViewById(R.id.c_info_shuom);
		c_info_shuom.setVisibility(View.GONE);

		// Emptied so rows from an earlier visit are not shown before the first search.
		mAllCustomList.clear();

		down_checkBox_btn = (Button)findViewById(R.id.down_checkBox_head);

		listview = (ListView)findViewById(R.id.content_view);

		// The adapter must exist before any search result arrives, since the handler calls
		// notifyDataSetChanged on it.
		InitListViews();
		initData();
		setDateTime();
	}

	WayBillFindHorAdapt mAdapter;
	/**
	 * Every CHScrollView whose horizontal position is kept in step; the header is added here and
	 * the list is passed to the adapter as the same instance.
	 */
	public List<CHScrollView> mHScrollViews = new ArrayList<CHScrollView>();
	private void InitListViews(){
		CHScrollView headerScroll = (CHScrollView) findViewById(R.id.horizontalScrollViewHead);
		mHScrollViews.add(headerScroll);
		mAdapter = new WayBillFindHorAdapt(this,mAllCustomList,mHScrollViews);
		listview.setAdapter(mAdapter);
	}
	/**
	 * View the user is dragging; it is skipped when syncing so it is not scrolled against its own
	 * motion.
	 */
	public HorizontalScrollView mTouchView;
	/**
	 * Scrolls every other registered view to the same offset, so the header and the rows move
	 * horizontally together.
	 */
	public  void onScrollChanged(int l, int t, int oldl, int oldt) {
		for (CHScrollView scrollView : mHScrollViews) {
			if (mTouchView != scrollView)
				scrollView.smoothScrollTo(l, t);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also called from onCreate; each call clears all four lists first, so the repeat run on
		// resume rebuilds them without duplicates.
		initData();

	}
	private void initData() {
		listInfo.clear();
		listStatusInfo.clear();
		listWhereInfo.clear();
		listchuInfo.clear();
		try{
			// The head entry is only added when the cached network list is non-empty; otherwise
			// listInfo stays empty and the grid shows nothing.
			if(HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew")!=null&&HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").size()>0){
				Map<String, String> HeadInfo = new HashMap<String, String>();
				HeadInfo.put("Name", "所有");HeadInfo.put("Account", "");
				listInfo.add(0,HeadInfo);
				List<Map<String, String>> listInfoAll = HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew");
				for(Map<String, String> itemInfo : listInfoAll){
					listInfo.add(itemInfo);
				}
			}
		}catch(Exception e){

		}
		try{
			if(HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetAllNetsNew")!=null&&HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetAllNetsNew").size()>0){
				Map<String, String> HeadInfo = new HashMap<String, String>();
				HeadInfo.put("Name", "所有");HeadInfo.put("Account", "");
				listchuInfo.add(0,HeadInfo);
				List<Map<String, String>> listInfoAll = HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetAllNetsNew");
				for(Map<String, String> itemInfo : listInfoAll){
					listchuInfo.add(itemInfo);
				}
			}
		}catch(Exception e){

		}
		// The first status doubles as the head entry at position 0, which the grid click treats as
		// "no status filter".
		String[] statusList = "所有,新单,到转,运输,转运,到港,欠费,签收,完结,返单,到单,申异,异常".split(",");
		for(String statusItem : statusList){
			Map<String, String> HeadInfo = new HashMap<String, String>();
			HeadInfo.put("Name", statusItem);HeadInfo.put("Account", statusItem);
			listStatusInfo.add(HeadInfo);
		}
		// Each non-empty "label,column" segment becomes an entry whose Name is the label and whose
		// Account is the column key sent as OtherKey.
		String[] whereList = "出港,Biao_Sendplace;到港,Biao_Fromplace;状态,Biao_Status;运单号,Biao_Id;货号,Biao_Number;托运人,Biao_Sender;托运人电话,Biao_Sendertelephone;收货人,Biao_Fromer;收货人电话,Biao_Fromertelephone;货物名称,Biao_Goodsname;总件数,Biao_Goodsallcount;货物包装,Biao_Goodspack;付费方式,Biao_Goodspayway;服务,Biao_Goodsservice;委托代收,Biao_Goodsdaishou;现付,Biao_Goodsxianfucost;提付,Biao_Goodstifucost;回付,Biao_Goodshuifucost;收货月结,Biao_Goodsshouyuecost;发货月结,Biao_Goodsfayuecost;运输费用,Biao_Goodsyuncost;接货费,Biao_Goodsjiecost;送货费,Biao_Goodssongcost;叉吊费,Biao_Goodschachecost;包装费,Biao_Goodsbaozhuangcost;拓展已付,Biao_Goodstuoyicost;拓展未付,Biao_Goodstuoweicost;垫付费,Biao_Goodszhuanyicost;分拨费,Biao_Goodszhuanweicost;代办费,Biao_Goodsdaibancost;短信费,Biao_Goodsduanxincost;出港仓储费,Biao_Goodschucangcost;到港仓储费,Biao_Goodsdaocangcost;其他费用,Biao_Goodsothercost;保价费用,Biao_Goodsbaocost;保价金额,Biao_Goodspeicost;费用合计,Biao_Goodsallcost;已付费用,Biao_Goodspaycost;赔付费用,Biao_Goodspeifucost;其他费说明,Biao_Goodsothercostshuoming;车次,Biao_Carsendid;附加特约,Biao_Goodsfujiashuoming;建单人,Biao_Worker;转运地点,Biao_Zhuanname;到港时间,Biao_Daogangtime;签收人,Biao_Qianshou;签收经办,Biao_Senderbank;备注,Biao_Default;".split(";");
		Map<String, String> whereInfo = new HashMap<String, String>();
		whereInfo.put("Name", "默认");whereInfo.put("Account", "默认");
		listWhereInfo.add(whereInfo);
		for(String statusItem : whereList){
			if(!statusItem.equals("")){
				Map<String, String> HeadInfo = new HashMap<String, String>();
				String[] whereItem = statusItem.split(",");
				HeadInfo.put("Name", whereItem[0]);HeadInfo.put("Account", whereItem[1]);
				listWhereInfo.add(HeadInfo);
			}
		}

	}
	/**
	 * Start (1) and end (2) of the date range; months are zero-based as in Calendar.
	 */
	private int mYear1;
	private int mMonth1;
	private int mDay1;
	private int mYear2;
	private int mMonth2;
	private int mDay2;
	private void setDateTime() {
		Calendar c = Calendar.getInstance();
		mYear1 = c.get(Calendar.YEAR);
		mMonth1 = c.get(Calendar.MONTH);
		mDay1 = c.get(Calendar.DAY_OF_MONTH);

		// Default start is two days before today, clamped to the 1st instead of rolling into the
		// previous month: on the 2nd, 2 - 2 = 0 becomes 1.
		mDay1 -= 2;
		if (mDay1 <= 0)
			mDay1 = 1;

		mYear2 = c.get(Calendar.YEAR);
		mMonth2 = c.get(Calendar.MONTH);
		mDay2 = c.get(Calendar.DAY_OF_MONTH);

		updateDateDisplay(1);
		updateDateDisplay(2);
	}
	/**
	 * Writes yyyy-MM-dd into the start field for tag 1 and the end field otherwise, padding month
	 * and day; mMonth1 = 2 and mDay1 = 5 give "-03-05".
	 */
	private void updateDateDisplay(int tag) {
		if (tag == 1)
			editext_riqibegin.setText(new StringBuilder()
					.append(mYear1)
					.append("-")
					.append(((mMonth1 + 1) < 10) ? "0"
							+ (mMonth1 + 1) : (mMonth1 + 1))
					.append("-")
					.append((mDay1 < 10) ? "0" + mDay1
							: mDay1));
		else {
			editext_riqiend.setText(new StringBuilder()
					.append(mYear2)
					.append("-")
					.append(((mMonth2 + 1) < 10) ? "0"
							+ (mMonth2 + 1) : (mMonth2 + 1))
					.append("-")
					.append((mDay2 < 10) ? "0" + mDay2
							: mDay2));
		}

	}
	public void onBackPressed() {

		// Back first closes the selection panel, and only finishes the activity when the panel is
		// already hidden.
		if (mSelect_View.isShown()) {
			mSelect_View.setVisibility(View.GONE);

		} else
			this.finish();
	}
	/**
	 * Types 1 to 4 pick the title, the source list and which button and gNet* field the tapped
	 * entry updates; any other type only shows the panel.
	 */
	private void SetChangeNet(final int type) {
		final int inType = type;
		if (inType == 1)
			selectgridtitle.setText("到港网点选择");
		else if (inType == 2)
			selectgridtitle.setText("出港网点选择");
		else if (inType == 3)
			selectgridtitle.setText("运单状态选择");
		else if (inType == 4)
			selectgridtitle.setText("查询条件选择");

		mSelect_View.setVisibility(View.VISIBLE);
		HomeGridThriftViewAdapt mAdapter_one = null;
		if (inType == 1)
			mAdapter_one = new HomeGridThriftViewAdapt(this, listInfo);
		else if (inType == 2)
			mAdapter_one = new HomeGridThriftViewAdapt(this, listchuInfo);
		else if (inType == 3)
			mAdapter_one = new HomeGridThriftViewAdapt(this, listStatusInfo);
		else if (inType == 4)
			mAdapter_one = new HomeGridThriftViewAdapt(this, listWhereInfo);
		if (mAdapter_one != null) {
			mNetInfo_Grid.setAdapter(mAdapter_one);

			// The listener captures inType, so it is replaced each time the panel opens and always
			// writes to the list it was opened for.
			mNetInfo_Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
										int position, long arg3) {

					String netAccount = "";
					// Position 0 is the head entry of every list; it resets the button label and
					// stores an empty value, which getInfoTo sends as no filter.
					if (position == 0) {
						netAccount = "";
						if (inType == 1)
							chanenet_btn.setText("所有到港网点");
						else if (inType == 2)
							chanechunet_btn.setText("所有出港网点");
						else if (inType == 3)
							yundanstaus_btn.setText("所有状态");
						else if (inType == 4){
							chanetiaojian_btn.setText("姓名.电话.货号");
							editext_wayinfo.setHint("姓名.电话.货号");
							btn_sm.setVisibility(View.GONE);
						}
					} else {
						if (inType == 1) {
							netAccount = listInfo.get(position).get("Account");
							chanenet_btn.setText(listInfo.get(position).get(
									"Name"));
						} else if (inType == 2) {
							netAccount = listchuInfo.get(position).get(
									"Account");
							chanechunet_btn.setText(listchuInfo.get(position)
									.get("Name"));
						} else if (inType == 3) {
							yundanstaus_btn.setText(listStatusInfo.get(position)
									.get("Name"));
							netAccount = listStatusInfo.get(position).get("Account");
						} else if(inType ==4){
							netAccount = listWhereInfo.get(position).get("Account");
							chanetiaojian_btn.setText(listWhereInfo.get(position).get("Name"));
							// Only the waybill-number field shows the scan button, since a scan
							// fills the search text with a waybill code.
							if(listWhereInfo.get(position).get("Name").equals("运单号"))
								btn_sm.setVisibility(View.VISIBLE);
							else
								btn_sm.setVisibility(View.GONE);
							editext_wayinfo.setHint("请输入"+listWhereInfo.get(position).get("Name"));
						}
					}
					if (inType == 1)
						gNetStr = netAccount;
					else if (inType == 2)
						gNetChuStr = netAccount;
					else if(inType == 3)
						gNetStatus = netAccount;
					else if(inType  == 4)
						gNetWhere = netAccount;
					mSelect_View.setVisibility(View.GONE);
				}
			});
		}
	}

	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	/**
	 * The picker writes into the date fields as the user changes it, so the values change even
	 * without confirming; only the confirm button refreshes the text.
	 */
	private void TanToCalend(int tag) {
		final int inTag = tag;
		LinearLayout dateTimeLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.activity_datepicker, null);
		DatePicker datePicker = (DatePicker) dateTimeLayout
				.findViewById(R.id.datepicker);

		if (tag == 1) {

			datePicker.init(mYear1, mMonth1, mDay1,
					new DatePicker.OnDateChangedListener() {
						public void onDateChanged(DatePicker view,
												  int year, int monthOfYear, int dayOfMonth) {
							mYear1 = year;
							mMonth1 = monthOfYear;
							mDay1 = dayOfMonth;

						}
					});
		} else {
			datePicker.init(mYear2, mMonth2, mDay2,
					new DatePicker.OnDateChangedListener() {
						public void onDateChanged(DatePicker view,
												  int year, int monthOfYear, int dayOfMonth) {
							mYear2 = year;
							mMonth2 = monthOfYear;
							mDay2 = dayOfMonth;

						}
					});
		}

		new AlertDialog.Builder(this).setTitle("日期选择")
				.setView(dateTimeLayout)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						updateDateDisplay(inTag);
					}
				}).setNegativeButton("清空", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (inTag == 1)
							editext_riqibegin.setText("");
						else
							editext_riqiend.setText("");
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
				// Hides the keyboard before searching so it does not cover the results.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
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
			case R.id.btn_sm: {
				Intent openCameraIntent = new Intent();
				openCameraIntent.setClass(this, CaptureActivity.class);
				openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// CaptureActivity returns the code under "result", handled in onActivityResult.
				startActivityForResult(openCameraIntent, SCANNIN_GREQUEST_CODE);
				break;
			}
			case R.id.btn_selectback:
				// Fast repeat taps are ignored so a double tap does not act twice.
				if(Utility.isFastDoubleClick())return;
				if (mSelect_View.isShown()) {
					mSelect_View.setVisibility(View.GONE);

				}
				break;

			default:
				break;
		}
	}

	private void getInfoTo(int meg) {
		thrftinfo.map_Args = new HashMap<String, String>();
		String biao_id = editext_wayinfo.getText().toString();
		// Also refuses while a search is in flight, because bSelectWaybll is false until the
		// handler resets it.
		if (biao_id.equals("") || !bSelectWaybll) {
			Utility.NotifyToast(this, "必须输入查询条件", Toast.LENGTH_SHORT);
			return;
		}
		Map<String, String> lMap = new HashMap<String, String>();
		String begin = editext_riqibegin.getText().toString();
		String end = editext_riqiend.getText().toString();
		if (begin.equals("")) {
			Utility.NotifyToast(this, "请选择开始日期", Toast.LENGTH_SHORT);
			return;
		}
		if (end.equals("")) {
			Utility.NotifyToast(this, "请选择结束日期", Toast.LENGTH_SHORT);
			return;
		}
		lMap.put("StartTime", begin);
		lMap.put("EndTime", end);
		lMap.put("DaoGang", gNetStr);
		lMap.put("ChuGang", gNetChuStr);
		lMap.put("GoodsStatus", gNetStatus);
		lMap.put("OtherKey", gNetWhere);
		lMap.put("OtherValue", biao_id);
		// The complete map replaces the empty one assigned at the top, so the request carries
		// every filter at once.
		thrftinfo.map_Args = lMap;
		dialog_loding.setVisibility(View.VISIBLE);
		// Set before the thread starts, so a tap during the request is rejected by the check
		// above.
		bSelectWaybll = false;
		new Thread(onGetSearchGoodsInfo).start();
	}

	/**
	 * Runs off the main thread. A null response or a failed decode posts message 1 with a null
	 * obj, and the handler shows the timeout toast for it. A decoded response is forwarded only
	 * when byte_Flag is set; otherwise, or without sql info, message 1 is posted with a null obj.
	 */
	Runnable onGetSearchGoodsInfo = new Runnable() {
		@Override
		public void run() {
			ComThriftMsg All_info = null;
			if(thrftinfo==null){
				bSelectWaybll = true;
				return;
			}
			// The cached sql info is copied into the request before the check below, so the
			// request goes out only when either the copy or an earlier value set it.
			if(HomeActivity.ISREADONLYSQL!=null)
				thrftinfo.struct_sqlinfo = HomeActivity.ISREADONLYSQL;
			if(!thrftinfo.isSetStruct_sqlinfo()){
				myHandler.sendEmptyMessage(1);
			}else{
				String msg = Utility.SerializationAES(thrftinfo);
				String result = Iwb_s.webService_ShowGoodsAllMsg(HomeActivity.st_mServices_IpAddress,msg);
				if(result == null){
					Message message = new Message();
					message.obj = null;
					message.what = 1;
					myHandler.sendMessage(message);
					return;
				}
				All_info = Utility.UnSerializationUnGzipAESMsg(result);
				if(All_info == null){
					Message message = new Message();
					message.obj = null;
					message.what = 1;
					myHandler.sendMessage(message);
					return;
				}
				if(All_info.isSetByte_Flag()){
					Message message = new Message();
					message.obj = All_info;
					message.what = 1;
					myHandler.sendMessage(message);
				}else{
					myHandler.sendEmptyMessage(1);
				}
			}
		}
	};
	/**
	 * Runs on the main thread; every worker outcome arrives as what 1, so the flag reset and
	 * hiding the loading overlay happen on each path.
	 */
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					bSelectWaybll = true;
					dialog_loding.setVisibility(View.GONE);
					// A null obj covers a missing response, a failed decode, an unset flag and
					// missing sql info, and all of them show the same timeout toast.
					if(msg.obj != null){
						if(mResthrft != null)
							mResthrft.clear();
						mResthrft = (ComThriftMsg)msg.obj;
						// The list is emptied for any non-null response, including the error
						// flags, so old rows vanish once the adapter is notified below.
						mAllCustomList.clear();
						c_info_shuom.setVisibility(View.GONE);
						down_checkBox_btn.setVisibility(View.VISIBLE);
						// Flag value 1 means rows are present; -1 carries an optional ErrorMsg to
						// show; -2 logs the user out.
						if(Byte.valueOf(mResthrft.byte_Flag).toString().equals("1")){
							List<Map<String, String>> lMap = mResthrft.list_MapArgs;
							down_checkBox_btn.setVisibility(View.INVISIBLE);
							int jianshu = 0;
							String tifu = "0";
							String xianfu = "0";
							String huifu = "0";
							String daishou = "0";
							// Totals kept as decimal strings and BigDecimal so fee sums such as
							// 12.5 + 0.3 add exactly to 12.8 without floating-point error.
							BigDecimal zhongliangall = new BigDecimal(0),tijiall = new BigDecimal(0);
							for(int ij=0;ij<lMap.size();ij++){
								// Each returned row map is converted to a NeWaybilly_Info and
								// added to the shared list after its amounts are counted.
								NeWaybilly_Info	waybilly_info = Utility.GPostServices(lMap.get(ij));
								try{
									// A piece count that does not parse as an integer adds nothing
									// to the total.
									jianshu+=Integer.parseInt(waybilly_info.getGoods_Number());
								}catch(Exception e){

								}
								String myxianfu = waybilly_info.getXianFu();
								String mytifu = waybilly_info.getTiFu();
								String myhuifu = waybilly_info.getHuiFu();
								// The payment method decides which column gets the waybill's total
								// charge: a 提付 bill of 50 adds 50 to tifu and 0 to xianfu and
								// huifu, monthly and free bills add 0 to all three, and any other
								// method keeps the row's own three values.
								if(waybilly_info.getPay_meth().equals("现付")){
									myxianfu = waybilly_info.getAggregate_expenses();
									mytifu = "0";myhuifu="0";
								}else if(waybilly_info.getPay_meth().equals("提付")){
									myxianfu = "0";
									mytifu = waybilly_info.getAggregate_expenses();
									myhuifu = "0";
								}else if(waybilly_info.getPay_meth().equals("回付")){
									myxianfu = "0";mytifu="0";
									myhuifu = waybilly_info.getAggregate_expenses();
								}else if(waybilly_info.getPay_meth().equals("收货月结")){
									myxianfu = "0";mytifu="0";myhuifu="0";
									waybilly_info.getAggregate_expenses();
								}else if(waybilly_info.getPay_meth().equals("发货月结")){
									myxianfu = "0";mytifu="0";myhuifu="0";
									waybilly_info.getAggregate_expenses();
								}else if(waybilly_info.getPay_meth().equals("免费")){
									myxianfu = "0";mytifu="0";myhuifu="0";
								}
								tifu = String.valueOf(new BigDecimal(tifu).add(new BigDecimal(mytifu)));
								huifu = String.valueOf(new BigDecimal(huifu).add(new BigDecimal(myhuifu)));
								xianfu = String.valueOf(new BigDecimal(xianfu).add(new BigDecimal(myxianfu)));
								daishou = String.valueOf(new BigDecimal(daishou).add(new BigDecimal(waybilly_info.getThe_cod())));
								// Blank weight or volume is skipped rather than parsed, so rows
								// without them leave the sums unchanged.
								if(!waybilly_info.getWeight().equals("")){
									BigDecimal zhongliangitem = new BigDecimal(waybilly_info.getWeight());
									zhongliangall = zhongliangall.add(zhongliangitem);
								}
								if(!waybilly_info.getVolume().equals("")){
									BigDecimal tijiitem = new BigDecimal(waybilly_info.getVolume());
									tijiall = tijiall.add(tijiitem);
								}
								mAllCustomList.add(waybilly_info);
							}
							// At 200 or more rows the totals line is replaced by the display-limit
							// notice; with no rows the line is hidden.
							if(mAllCustomList.size()>=200){
								c_info_shuom.setVisibility(View.VISIBLE);
								c_info_shuom.setText("此查询页面最多显示200条记录");
							}else if(mAllCustomList.size()>0){
								c_info_shuom.setVisibility(View.VISIBLE);
								c_info_shuom.setText("单数："+mAllCustomList.size()+" | 件数："+String.valueOf(jianshu)+" | 提付："+tifu+" | 现付："+xianfu+" | 回付："+huifu+" | 委托代收："+daishou+" | 重量："+zhongliangall.toString()+"千克"+"   体积："+tijiall.toString()+"方");
							}else{
								c_info_shuom.setVisibility(View.GONE);
							}
						}else if(Byte.valueOf(((ComThriftMsg)msg.obj).byte_Flag).toString().equals("-1")){
							if(((ComThriftMsg)msg.obj).isSetMap_Args()){
								if(((ComThriftMsg)msg.obj).map_Args.containsKey("ErrorMsg"))
									Utility.NotifyToast(CommitWayBillActivity.this, ((ComThriftMsg)msg.obj).map_Args.get("ErrorMsg"), Toast.LENGTH_SHORT);
							}
						}else if(Byte.valueOf(((ComThriftMsg)msg.obj).byte_Flag).toString().equals("-2")){
							// The account is in use on another device: cached login data is
							// cleared and the activity closed; the break skips
							// notifyDataSetChanged.
							HomeActivity.clearnInfoFromCaChe(CommitWayBillActivity.this, "检测到您的账户在其他设备登陆，请重新登陆！", true);
							CommitWayBillActivity.this.finish();
							break;
						}
						mAdapter.notifyDataSetChanged();
					}else{
						Utility.NotifyToast(CommitWayBillActivity.this, "查询数据超时或出错，请稍后重试！", Toast.LENGTH_SHORT);
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case SCANNIN_GREQUEST_CODE:
				// Only a successful scan fills the field; a cancelled scan leaves the previous
				// text.
				if (resultCode == RESULT_OK) {
					Bundle bundle = data.getExtras();
					String resultStr = bundle.getString("result");
					// Drop a trailing A/B/C suffix from the scanned code
					String LastStr = resultStr.substring(resultStr.length()-1).toUpperCase();
					if(LastStr.contains("A")||LastStr.contains("B")||LastStr.contains("C"))
						 resultStr = resultStr.substring(0, resultStr.length()-1);
					editext_wayinfo.setText(resultStr);
				}
				break;
		}
	}

}
