/*
 * Shows the waybills stored on the device for the logged-in user and company, and lets the user
 * select them, print them and upload the unsubmitted ones to the server. Printing covers waybill
 * copies, labels and a summary of details, sent either over Bluetooth or through a network print
 * service. Each onResume calls initData, which starts a background query; that thread posts a
 * message to myHandler, which builds the list adapter on the UI thread. Uploading is a chain: the
 * submit click builds mpostThrft, t_SystemTimeUpdate fetches the server time, handler case 11
 * checks the device clock and starts t_ServicePostWBInfo, and the result comes back as message 3,
 * 7 or 2. The flags bSubmitFlag, bLablePrint and bDeprint block a second click while an operation
 * is running, and each exit path sets them back to true.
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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.adapt.HomeGridThriftViewAdapt;
import com.qg.freight.adapt.WayBillListViewAdapt;
import com.qg.freight.analysis.WebService;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.info.PData;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.BackupTask;
import com.qg.freight.tools.MyUtility;
import com.qg.freight.tools.Utility;
import com.fenrivan.ComThriftMsg;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the single click listener for every button and link on the screen. The onClick switch on
 * the view id picks the action.
 */
public class NativeWayBillActivity extends Activity implements View.OnClickListener {

	private View mTop_view;
	/**
	 * btn_priteyd prints waybills, btn_pritelab prints labels, btn_submityd uploads,
	 * btn_waybll_all toggles select-all and btn_waybll_delete toggles the adapter's delete mode.
	 * chongzhi_btn (declared on the next line) starts the detail print.
	 */
	private Button btn_waybll, btn_priteyd, btn_submityd, btn_waybll_all, btn_pritelab, btn_waybll_delete;
	private TextView mText_shengyu,chongzhi_btn,text_tijiaofangshi,chanenet_btn;
	private ListView mWaybll_list;
	private WayBillListViewAdapt mAdapter;
	/**
	 * True while no upload is running. The submit click clears it. Handler cases 3 and 7, the
	 * clock-mismatch branch of case 11 and the submit click's own early returns set it back to
	 * true. The delete button also refuses to act while it is false.
	 */
	private boolean bSubmitFlag = true;
	/**
	 * True while a label print may start. It is cleared just before the labels are collected and
	 * set back after the Bluetooth attempt, after the network send in t_LablePrint, or on any
	 * early return.
	 */
	private boolean bLablePrint = true;
	/**
	 * Holds the outcome of the last waybill print. The printed-copy counters are updated only when
	 * it is true.
	 */
	private boolean bWBprint = false;
	/**
	 * Blocks a second detail-print dialog. The dialog's buttons set it back to true.
	 */
	private boolean bDeprint = true;
	/**
	 * Remembers whether the last select-all click selected or cleared the rows, so the next click
	 * does the opposite.
	 */
	private boolean bAllSelect = false;
	/**
	 * Per-code tallies of upload failures ("a", "i", "e", "f") reported by the server. Only
	 * t_ServicePostWBInfo changes them, and it only increments them.
	 */
	private int acount = 0, icount = 0, ecount = 0, fcount = 0;
	private WebService Iwb_s = new WebService();
	/**
	 * One PData per selected waybill that has a label count. The label-print click rebuilds it
	 * each time.
	 */
	private ArrayList<PData> mLablePrint_List = new ArrayList<PData>();
	/**
	 * The rows on screen. Background queries replace it and the handler and click code read it.
	 * Select, submit and delete state live on these objects.
	 */
	private ArrayList<NeWaybilly_Info> mWayBill_List = new ArrayList<NeWaybilly_Info>();
	/**
	 * Selected waybills for waybill or label printing, taken from the end of mWayBill_List first.
	 * For labels it has the same order and length as pdseq, so index i in one matches index i in
	 * the other.
	 */
	private ArrayList<NeWaybilly_Info> mWbPrint_List = new ArrayList<NeWaybilly_Info>();
	/**
	 * Selected waybills for the detail print, in the same reversed order.
	 */
	private ArrayList<NeWaybilly_Info> mWbDetail_List = new ArrayList<NeWaybilly_Info>();
	/**
	 * The upload request: the user's session message with list_MapArgs holding one map per waybill
	 * to send.
	 */
	private ComThriftMsg mpostThrft;
	/**
	 * Toast text written by the upload thread before it posts message 3.
	 */
	private String mPostSuccess;
	private int mLableNumber;//标签个数
	/**
	 * 0 for the first label style in R.array.lablestyle, 1 for any other. The network label job
	 * sends these as style "0" or "3".
	 */
	private int mLablestyle = 0;
	/**
	 * mNOTPro_BEI comes from the "UserInfo" intent extra and is passed to every print helper.
	 * mLablePrinter holds a status code that handler case 6 turns into a toast.
	 */
	private String mNOTPro_BEI,mLablePrinter;
	/**
	 * Array copy of mLablePrint_List, read by both label-print paths.
	 */
	private PData[] pdseq;
	private View mSelect_View;
	private GridView mNetInfo_Grid;
	/**
	 * Items for the net picker grid. A header "所有" with an empty Account sits at index 0, followed
	 * by the other nets from the session data.
	 */
	private List<Map<String, String>> listInfo = new ArrayList<Map<String,String>>();
	/**
	 * Account of the chosen destination net. An empty string means no filter by destination.
	 */
	private String gNetStr = "";

	/**
	 * Looks up every view, registers this activity as the click listener, then reads the label
	 * style and the submit mode that the header should show.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_native);
		mTop_view = (View) findViewById(R.id.my_top_view);
		btn_waybll = (Button) findViewById(R.id.btn_waybll);
		btn_priteyd = (Button) findViewById(R.id.btn_priteyd);
		btn_pritelab = (Button) findViewById(R.id.btn_pritelab);
		btn_submityd = (Button) findViewById(R.id.btn_submityd);
		btn_waybll_all = (Button) findViewById(R.id.btn_waybll_all);
		btn_waybll_delete = (Button) findViewById(R.id.btn_waybll_delete);
		chongzhi_btn = (TextView) findViewById(R.id.chongzhi_btn);
		chanenet_btn = (TextView) findViewById(R.id.chanenet_btn);
		mWaybll_list = (ListView) findViewById(R.id.waybll_list);
		mText_shengyu = (TextView) findViewById(R.id.text_shengyu);
		text_tijiaofangshi = (TextView) findViewById(R.id.text_tijiaofangshi);
		mSelect_View = (View) findViewById(R.id.select_home_view);
		mNetInfo_Grid = (GridView) findViewById(R.id.data_select_gridview);
		Button lselectback_btn = (Button) findViewById(R.id.btn_selectback);
		btn_waybll.setOnClickListener(this);
		btn_priteyd.setOnClickListener(this);
		chongzhi_btn.setOnClickListener(this);
		btn_submityd.setOnClickListener(this);
		btn_pritelab.setOnClickListener(this);
		btn_waybll_all.setOnClickListener(this);
		btn_waybll_delete.setOnClickListener(this);
		chanenet_btn.setOnClickListener(this);
		lselectback_btn.setOnClickListener(this);
		
		// An empty preference, or one equal to the first entry of R.array.lablestyle, gives style
		// 0. Any other value gives 1.
		String lablestyle = AppUtils.readPreferences(this,"LABLE_NAME", "LABLE_KEY");
		if (lablestyle.equals("")) {
			mLablestyle = 0;
		}else{
			if (lablestyle.equals(getResources().getStringArray(R.array.lablestyle)[0])) {
				mLablestyle = 0;
			}else{
				mLablestyle = 1;
			}
		}
		
		mNOTPro_BEI = getIntent().getStringExtra("UserInfo");
		chanenet_btn.setText(Html.fromHtml("<u>所有网点</u>"));
		
		// When offline billing is not allowed, that notice replaces the submit-mode text.
		// Otherwise st_autoUpload codes "1" to "5" pick the auto-submit interval, and any other
		// value shows manual submit.
		if (HomeActivity.gNeedNet) {
			String tjfsstyle ="禁止离线开票";
			text_tijiaofangshi.setText(tjfsstyle);//设置提交方式
		}else{
			String tjfsstyle ="手动提交";
			if (HomeActivity.st_autoUpload.equals("1")) {
				tjfsstyle ="5分钟后自动提交";
			}else if (HomeActivity.st_autoUpload.equals("2")) {
				tjfsstyle ="30分钟后自动提交";
			}else if (HomeActivity.st_autoUpload.equals("3")) {
				tjfsstyle ="60分钟后自动提交";
			}else if (HomeActivity.st_autoUpload.equals("4")) {
				tjfsstyle ="2小时后自动提交";
			}else if (HomeActivity.st_autoUpload.equals("5")) {
				tjfsstyle ="开完票后立即提交";
			}
			text_tijiaofangshi.setText(tjfsstyle);//设置提交方式
		}
	}

	/**
	 * Reloads the list each time the screen comes to the front, so waybills added or changed
	 * elsewhere show up.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	/**
	 * The "all" header is added only when the session holds a non-empty net list. So when listInfo
	 * has one item or none, SetChangeNet does nothing.
	 */
	private void initData() {
		listInfo.clear();
		if (HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew") != null && HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").size() > 0) {
			Map<String, String> HeadInfo = new HashMap<String, String>();
			HeadInfo.put("Name", "所有");
			HeadInfo.put("Account", "");
			listInfo.add(0, HeadInfo);
			List<Map<String, String>> listInfoAll = HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew");
			for (Map<String, String> itemInfo : listInfoAll) {
				listInfo.add(itemInfo);
			}
		}
		
		// Database work runs off the UI thread. The result comes back as message 0 (rows found) or
		// 1 (none); message 1 shows an empty list.
		new Thread(FindSQL_MyData).start();
	}
	
	/**
	 * Removes old submitted waybills, then loads this user's and company's waybills and reports
	 * message 0 or 1.
	 */
	Runnable FindSQL_MyData = new Runnable() {//默认数据

		@Override
		public void run() {
			try {
				// With no database it returns without posting, so the screen keeps whatever it
				// already shows.
				if (HomeActivity.st_mDb == null) {
					return;
				}
				// 删除昨天以前已提交的运单
				try {
					// Dates are stored as yyyy-MM-dd strings, so a plain "<" comparison orders
					// them by date. Rows dated before yesterday that are marked submitted are
					// chosen.
					List<NeWaybilly_Info> mWayBill_List_Del = new ArrayList<NeWaybilly_Info>();
					mWayBill_List_Del = HomeActivity.st_mDb.findAll(Selector.from(NeWaybilly_Info.class).where("opdate", "<", Utility.GetDateAdd(-1, "yyyy-MM-dd")).and("Is_Submit", "=", "1"));
					if (mWayBill_List_Del != null && mWayBill_List_Del.size() > 0) {
						for (int i = 0; i < mWayBill_List_Del.size(); i++) {
							// 删除过期图片
							if (!mWayBill_List_Del.get(i).getHave_Photo().equals("")) {
								String uriP = mWayBill_List_Del.get(i).getHave_Photo();
								File file = new File(uriP);
								if (file.exists()) {
									file.delete();
								}
							}
							if (!mWayBill_List_Del.get(i).getShippers_confirmation().equals("")) {
								String uriP = mWayBill_List_Del.get(i).getShippers_confirmation();
								File file = new File(uriP);
								if (file.exists()) {
									file.delete();
								}
							}
						}
					}
				} catch (Exception ex) {

				}
				// The rows are deleted only after their image files, because the paths are read
				// from the rows. A failure while deleting files is swallowed so that this step
				// still runs.
				HomeActivity.st_mDb.delete(NeWaybilly_Info.class, WhereBuilder.b("opdate", "<", Utility.GetDateAdd(-1, "yyyy-MM-dd")).and("Is_Submit", "=", "1"));
				// If the database throws here, mWayBill_List keeps its previous contents, and that
				// list decides the message sent below.
				mWayBill_List = (ArrayList<NeWaybilly_Info>) HomeActivity.st_mDb.findAll(Selector.from(NeWaybilly_Info.class).where("user_account", "=", HomeActivity.st_mMap.get("userName")).and("net_account", "=", HomeActivity.st_mMap.get("company")));
			} catch (DbException e) {
				e.printStackTrace();
			}

			if (mWayBill_List != null && mWayBill_List.size() > 0) {
				myHandler.sendEmptyMessage(0);
			} else {
				myHandler.sendEmptyMessage(1);
			}
		}
	};
	
	/**
	 * Runs when a net is picked. It repeats the user and company query without the cleanup and
	 * adds a waybill_to_account filter unless gNetStr is empty.
	 */
	Runnable FindSQL_MyData_ByNet = new Runnable() {//按网点筛选数据

		@Override
		public void run() {
			try {
				if (HomeActivity.st_mDb == null) {
					return;
				}
				
				if (gNetStr.equals("")) {
					mWayBill_List = (ArrayList<NeWaybilly_Info>) HomeActivity.st_mDb.findAll(Selector
							.from(NeWaybilly_Info.class)
							.where("user_account", "=",	HomeActivity.st_mMap.get("userName"))
							.and("net_account", "=", HomeActivity.st_mMap.get("company")));
				}else {
					mWayBill_List = (ArrayList<NeWaybilly_Info>) HomeActivity.st_mDb.findAll(Selector
							.from(NeWaybilly_Info.class)
							.where("user_account", "=",	HomeActivity.st_mMap.get("userName"))
							.and("net_account", "=", HomeActivity.st_mMap.get("company"))
							.and("waybill_to_account", "=", gNetStr));
				}
			} catch (DbException e) {
				e.printStackTrace();
			}

			if (mWayBill_List != null && mWayBill_List.size() > 0) {
				myHandler.sendEmptyMessage(0);
			} else {
				myHandler.sendEmptyMessage(1);
			}
		}
	};

	// 发送请求获取服务器的系统时间
	Runnable t_SystemTimeUpdate = new Runnable() {
		public void run() {
			// The stored user key is decoded again for each request. A null result, or one without
			// struct_sqlinfo, ends the submit through message 7, which sets bSubmitFlag back to
			// true.
			ComThriftMsg thrftinfo = Utility.UnSerializationUnGzipMsg(HomeActivity.st_mMap.get("uesrKey"));
			if (thrftinfo == null) {
				myHandler.sendMessage(myHandler.obtainMessage(7, "用户信息异常,提交失败！"));
				return;
			}
			if (!thrftinfo.isSetStruct_sqlinfo()) {
				myHandler.sendMessage(myHandler.obtainMessage(7, "用户信息异常,提交失败！"));
				return;
			}
			String result = Iwb_s.webService_systime(HomeActivity.st_mServices_IpAddress, Utility.SerializationAES(thrftinfo));
			// Every server outcome ends in message 11. The message carries the response only when
			// it has both byte_Flag and map_Args. When obj is null the handler skips the clock
			// check and uploads anyway.
			if (result == null) {
				Message message = new Message();
				message.obj = null;
				message.what = 11;
				myHandler.sendMessage(message);
			} else {
				ComThriftMsg version_info = Utility.UnSerializationMsg(result);
				if (version_info == null) {
					Message message = new Message();
					message.obj = null;
					message.what = 11;
					myHandler.sendMessage(message);
				} else {
					if (version_info.isSetByte_Flag() && version_info.isSetMap_Args()) {
						Message message = new Message();
						message.obj = version_info;
						message.what = 11;
						myHandler.sendMessage(message);
					} else {
						myHandler.sendEmptyMessage(11);
					}
				}
			}
		}
	};

	// 本机上传
	Runnable t_ServicePostWBInfo = new Runnable() {
		public void run() {
			// Without struct_sqlinfo nothing is sent and no message is posted.
			if (mpostThrft.isSetStruct_sqlinfo()) {
				String result = Iwb_s.webService_UploadGoodsBatchInfo(HomeActivity.st_mServices_IpAddress, Utility.SerializationgZipAES(mpostThrft));

				if (result == null) {
					Message message = new Message();
					message.obj = null;
					mPostSuccess = "超时或服务器无返回,提交失败！";
					message.what = 3;
					myHandler.sendMessage(message);
				} else {
					ComThriftMsg All_info = Utility.UnSerializationUnGzipMsg(result);
					if (All_info == null) {
						Message message = new Message();
						message.obj = null;
						mPostSuccess = "反序列化数据出错,提交失败！";
						message.what = 3;
						myHandler.sendMessage(message);
					} else {
						// byte_Flag 0 means the batch was processed. map_Args then maps each
						// waybill number to a one-letter result, plus the SCount and DFCount
						// totals.
						if (All_info.isSetByte_Flag()) {
							if (Byte.valueOf(All_info.byte_Flag).toString().equals("0")) {

								if (All_info.isSetMap_Args()) {
									for (int i = 0; i < mWayBill_List.size(); i++) {
										// Waybills missing from the reply, such as those not
										// selected, are left as they are.
										if (All_info.map_Args.get(mWayBill_List.get(i).getWaybill_num()) == null) {
										} else {
											if (All_info.map_Args.containsKey(mWayBill_List.get(i).getWaybill_num())) {
												// On "s" only the Is_Submit column is saved. The
												// Str_Kuozhan fields change in memory only and drive
												// the result shown in the list.
												if (All_info.map_Args.get(mWayBill_List.get(i).getWaybill_num()).equals("s")) {// 服务器提交成功

													mWayBill_List.get(i).setIs_Submit(true);//本地提交成功状态
													mWayBill_List.get(i).setStr_Kuozhan_One("s");
													mWayBill_List.get(i).setStr_Kuozhan_Two("");
													try {
														HomeActivity.st_mDb.update(mWayBill_List.get(i), WhereBuilder.b("waybill_num", "=", mWayBill_List.get(i).getWaybill_num()), "Is_Submit");
													} catch (DbException e) {
														e.printStackTrace();
													}
												} else if (All_info.map_Args.get(mWayBill_List.get(i).getWaybill_num()).equals("a")) {// 重复
													// Failure codes store the code and the server's
													// value on the row and add to the matching counter.
													// They do not change the database.
													acount++;
													mWayBill_List.get(i).setStr_Kuozhan_One("a");
													mWayBill_List.get(i).setStr_Kuozhan_Two(All_info.map_Args.get(mWayBill_List.get(i).getWaybill_num()));
												} else if (All_info.map_Args.get(mWayBill_List.get(i).getWaybill_num()).equals("i")) {// 服务器异常
													icount++;
													mWayBill_List.get(i).setStr_Kuozhan_One("i");
													mWayBill_List.get(i).setStr_Kuozhan_Two(All_info.map_Args.get(mWayBill_List.get(i).getWaybill_num()));
												} else if (All_info.map_Args.get(mWayBill_List.get(i).getWaybill_num()).equals("e")) {// 运单参数错误
													ecount++;
													mWayBill_List.get(i).setStr_Kuozhan_One("e");
													mWayBill_List.get(i).setStr_Kuozhan_Two(All_info.map_Args.get(mWayBill_List.get(i).getWaybill_num()));
												} else if (All_info.map_Args.get(mWayBill_List.get(i).getWaybill_num()).equals("f")) {//运单参数错误
													fcount++;
													mWayBill_List.get(i).setStr_Kuozhan_One("f");
													mWayBill_List.get(i).setStr_Kuozhan_Two(All_info.map_Args.get(mWayBill_List.get(i).getWaybill_num()));
												}
											}
										}
									}
									// The second assignment replaces the first, so the toast shows
									// only the SCount figure, for example "成功:4票". Without both
									// keys the previous text is shown.
									if (All_info.map_Args.containsKey("SCount") && All_info.map_Args.containsKey("DFCount")) {
										mPostSuccess = "本次提交成功:" + All_info.map_Args.get("SCount") + "票 失败:" + All_info.map_Args.get("DFCount") + "票重票" + acount + "票  服务器异常" + icount + "票  运单参数错误" + ecount + "票  运单参数错误f" + fcount;
										mPostSuccess = "成功:" + All_info.map_Args.get("SCount") + "票";
									}
									myHandler.sendEmptyMessage(3);
								} else {
									myHandler.sendMessage(myHandler.obtainMessage(7, "服务器返回异常,提交失败！"));
								}
							} else if (Byte.valueOf(All_info.byte_Flag).toString().equals("-1")) {// 传参异常
								if (All_info.isSetMap_Args()) {
									if (All_info.map_Args.containsKey("ErrorMsg")) {

										Message message = new Message();
										message.obj = All_info.map_Args.get("ErrorMsg");
										message.what = 7;
										myHandler.sendMessage(message);
									} else {
										myHandler.sendMessage(myHandler.obtainMessage(7, "服务器返回异常,提交失败！"));
									}
								} else {
									myHandler.sendMessage(myHandler.obtainMessage(7, "服务器返回异常,提交失败！"));
								}
							} else if (Byte.valueOf(All_info.byte_Flag).toString().equals("-2")) {// 账户在其他设备登录
								myHandler.sendEmptyMessage(2);
							} else {
								myHandler.sendMessage(myHandler.obtainMessage(7, "服务器返回异常,提交失败！"));
							}
						} else {
							myHandler.sendMessage(myHandler.obtainMessage(7, "服务器返回异常,提交失败！"));
						}
					}
				}
			}
		}
	};

	// 网络打印标签
	Runnable t_LablePrint = new Runnable() {
		// Builds a type "1" print job with one map per pdseq entry and sends it through the socket
		// service.
		public void run() {
			if (HomeActivity.mSocketService != null) {
				ComThriftMsg jData = new ComThriftMsg();
				jData.map_Args = new HashMap<String, String>();
				jData.map_Args.put("type", "1");
				if (mLablestyle == 0) {
					jData.map_Args.put("style", "0");
				}else{
					jData.map_Args.put("style", "3");
				}
				
				jData.list_MapArgs = new ArrayList<Map<String, String>>();
				for (int i = 0; i < pdseq.length; i++) {
					Map<String, String> itemMap = new HashMap<String, String>();
					itemMap.put("company", pdseq[i].company);
					itemMap.put("reciver", pdseq[i].reciver);
					itemMap.put("recivertel", pdseq[i].recivertel);
					itemMap.put("gid", pdseq[i].gid);
					itemMap.put("fullgid", pdseq[i].fullgid);
					itemMap.put("ztel", pdseq[i].ztel);
					itemMap.put("cnt", String.valueOf(pdseq[i].cnt));
					try {
						// Extra label fields come from the waybill at the same index in
						// mWbPrint_List. If building them throws, the basic fields are still sent.
						Map<String, String> itemAddMap = Utility.GetMapByBiaoQian(mWbPrint_List.get(i), mNOTPro_BEI, AppUtils.readPreferences(NativeWayBillActivity.this,	"LABLE_NAME", "YUNFEI_KEY"), NativeWayBillActivity.this);
						for (Map.Entry<String, String> entry : itemAddMap.entrySet()) {
							itemMap.put(entry.getKey(), entry.getValue());
						}
					} catch (Exception ex) {
					}
					jData.list_MapArgs.add(itemMap);
				}

				boolean isPrintBool = HomeActivity.mSocketService.SendComThriftMsg(jData);
				// The flag is set back before the result message, so the label button works again
				// whether or not the send succeeded.
				bLablePrint = true;
				if (isPrintBool) {
					Message message = new Message();
					message.obj = "网络打印已发送";
					message.what = 8;
					myHandler.sendMessage(message);
				} else {
					Message message = new Message();
					message.obj = "网络打印失败，请检查打印服务是否绑定";
					message.what = 8;
					myHandler.sendMessage(message);
				}
			} else {
				// Code "1" makes handler case 6 show the print-failure toast.
				mLablePrinter = "1";
				bLablePrint = true;
				myHandler.sendEmptyMessage(6);
			}
		}
	};

	/**
	 * The Handler is built without a Looper while the activity is being constructed, so it runs on
	 * the main thread. That is why the background threads use it for every view update.
	 */
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// No rows: show an empty list and clear the pending count text.
				if (mWayBill_List == null) {
					mWayBill_List = new ArrayList<NeWaybilly_Info>();
				}
				mText_shengyu.setText("");
			// Case 1 falls through to here with a non-null, possibly empty list. A new adapter is
			// built on each load, and its delete callback recounts the pending rows.
			case 0: {
				mAdapter = new WayBillListViewAdapt(NativeWayBillActivity.this, mWayBill_List, new WayBillListViewAdapt.DeleteCallBack() {

														@Override
														public void onClick() {
															judgeSubmit();
														}
												});
				mWaybll_list.setAdapter(mAdapter);
				judgeSubmit(); // 获取运单提交和未提交的数量
				break;
			}
			case 2: {
				HomeActivity.clearnInfoFromCaChe(NativeWayBillActivity.this,"检测到您的账户在其他设备登陆，请重新登陆！", true);
				finish();
				break;
			}
			// After an upload the list is redrawn, the pending count is refreshed and a database
			// backup task starts.
			case 3:
				bSubmitFlag = true;
				mAdapter.notifyDataSetChanged();
				judgeSubmit();
				Toast.makeText(NativeWayBillActivity.this, mPostSuccess, Toast.LENGTH_SHORT).show();
				BackupTask aTask=new BackupTask(NativeWayBillActivity.this);
				aTask.execute("backupDatabase");
				break;
			case 4:
				Toast.makeText(NativeWayBillActivity.this, "打印失败！", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(NativeWayBillActivity.this, "打印成功", Toast.LENGTH_SHORT).show();
				break;
			case 6:
				// Codes "1", "-1", "-2", "-3" and "-4" map to failure, bad parameters, missing
				// printer, offline printer and print error. Any other code shows nothing.
				if (mLablePrinter.equals("1")) {
					Toast.makeText(NativeWayBillActivity.this, "打印失败！", Toast.LENGTH_SHORT).show();
				}
				if (mLablePrinter.equals("-1")) {
					Toast.makeText(NativeWayBillActivity.this, "参数错误！", Toast.LENGTH_SHORT).show();
				}
				if (mLablePrinter.equals("-2")) {
					Toast.makeText(NativeWayBillActivity.this, "设置的打印机不存在！", Toast.LENGTH_SHORT).show();
				}
				if (mLablePrinter.equals("-3")) {
					Toast.makeText(NativeWayBillActivity.this, "设置的打印机正处于脱机状态！", Toast.LENGTH_SHORT).show();
				}
				if (mLablePrinter.equals("-4")) {
					Toast.makeText(NativeWayBillActivity.this, "打印时出现异常！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 7:// 异常提示
				bSubmitFlag = true;
				Toast.makeText(NativeWayBillActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 8:// 服务打印
				Toast.makeText(NativeWayBillActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 11://获取服务器系统时间
				if (msg.obj != null) {
					// When the server returns flag 0 with a Systemtime that compare_date_One
					// accepts, the server time is stored and the user is sent to the date
					// settings. The upload is then abandoned and the submit button enabled again.
					if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("0")) {
						if(((ComThriftMsg) msg.obj).isSetMap_Args()){
							if (((ComThriftMsg) msg.obj).map_Args.containsKey("Systemtime")) {
								if (Utility.compare_date_One(((ComThriftMsg) msg.obj).map_Args.get("Systemtime"))) {
									String sysData = ((ComThriftMsg) msg.obj).map_Args.get("Systemtime");
									AppUtils.writePreferences(NativeWayBillActivity.this,"LABLE_NAME", "TIME_NAME", sysData);
									new AlertDialog.Builder(NativeWayBillActivity.this).setTitle("消息提示").setMessage("您的时间与系统时间不符，请修改！").setCancelable(false).setPositiveButton("确定",new DialogInterface.OnClickListener() {
														
														@Override
														public void onClick(DialogInterface arg0, int arg1) {
                                                      
															Intent intent = new Intent(
																	"android.settings.DATE_SETTINGS");
															startActivity(intent);
															 arg0.dismiss();
														}
													}).show();
									bSubmitFlag = true;
									return;
								}
							}
						}
						
			    	}
				}
				// Reached for every other outcome, including a failed time request, so the upload
				// still runs.
				new Thread(t_ServicePostWBInfo).start();//提交运单
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_waybll:
			finish();
			break;
		// Detail print. bDeprint stays false until the confirm dialog is answered, or until a
		// check below fails.
		case R.id.chongzhi_btn:
			if (Utility.isFastDoubleClick()) {
				return;
			}
			if (bDeprint) {
				bDeprint = false;
			}else {
				return;
			}
			if (mWayBill_List == null) {
				Toast.makeText(NativeWayBillActivity.this, "没有数据，无法进行打印操作！", Toast.LENGTH_SHORT).show();
				bDeprint = true;
				return;
			}
			if (mWayBill_List.size() == 0) {
				Toast.makeText(NativeWayBillActivity.this, "没有数据，无法进行打印操作！", Toast.LENGTH_SHORT).show();
				bDeprint = true;
				return;
			}
			if (mWbDetail_List != null) {
				mWbDetail_List.clear();
			}

			// Selected rows are gathered from the end of the list. For example, rows [A, B, C]
			// with A and C selected give [C, A].
			for (int i = 0; i < mWayBill_List.size(); i++) {
				if (mWayBill_List.get(mWayBill_List.size() - 1 - i).isIs_Select()) {
					mWbDetail_List.add(mWayBill_List.get(mWayBill_List.size() - 1 - i));
				}
			}

			if (mWbDetail_List.size() > 0) {
				Print_DetialDialog("是否确定对你选择的运单打印统计详情！");
			}else {
				bDeprint = true;
				Toast.makeText(NativeWayBillActivity.this, "请先选择运单！", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.chanenet_btn:
			SetChangeNet();
			break;
		case R.id.btn_selectback:
			if (Utility.isFastDoubleClick() || !mSelect_View.isShown()) {
				return;
			}
			mSelect_View.setVisibility(View.GONE);
			break;
		// Waybill print runs on the UI thread. bWBprint is reset first, so an unknown printer
		// model reads as failure.
		case R.id.btn_priteyd:
			if (Utility.isFastDoubleClick()) {
				return;
			}

			if (mWayBill_List == null) {
				Toast.makeText(NativeWayBillActivity.this, "没有数据，无法进行打印操作！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (mWayBill_List.size() == 0) {
				Toast.makeText(NativeWayBillActivity.this, "没有数据，无法进行打印操作！", Toast.LENGTH_SHORT).show();
				return;
			}

			if (mWbPrint_List != null) {
				mWbPrint_List.clear();
			}

			bWBprint = false;
			for (int i = 0; i < mWayBill_List.size(); i++) {
				if (mWayBill_List.get(mWayBill_List.size() - 1 - i).isIs_Select()) {
					mWbPrint_List.add(mWayBill_List.get(mWayBill_List.size() - 1 - i));
				}
			}

			if (mWbPrint_List.size() > 0) {
				PrintYunDan();
			}else {
				Toast.makeText(NativeWayBillActivity.this, "请先选择运单", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.btn_pritelab:
			if (Utility.isFastDoubleClick()) {
				return;
			}
			if (bLablePrint) {

			}else {
				Toast.makeText(NativeWayBillActivity.this, "请勿频繁点击！", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (HomeActivity.mSocketService == null) {
				bLablePrint = true;
				Toast.makeText(this, "未发现可打印的设备。连接初始化中，请稍等重试！", Toast.LENGTH_SHORT).show();
				return;
			}

			if (mWayBill_List == null) {
				return;
			}
			if (mWayBill_List.size() == 0) {
				return;
			}
			bLablePrint = false;
			if (mLablePrint_List != null) {
				mLablePrint_List.clear();
			}

			if (mWbPrint_List != null) {
				mWbPrint_List.clear();
			}

			// Rows with an empty or missing label count are skipped. Any other count must parse as
			// an integer; "3", for example, gives a PData with cnt 3.
			for (int i = 0; i < mWayBill_List.size(); i++) {
				if (mWayBill_List.get(mWayBill_List.size() - 1 - i).isIs_Select()) {
					if (mWayBill_List.get(mWayBill_List.size() - 1 - i).getLabels_num() == null || mWayBill_List.get(mWayBill_List.size() - 1 - i).getLabels_num().equals("")) {
					}else{
						mWbPrint_List.add(mWayBill_List.get(mWayBill_List.size() - 1 - i));
						mLableNumber = Integer.parseInt(mWayBill_List.get(mWayBill_List.size() - 1 - i).getLabels_num());
						String mTTTTanName = mWayBill_List.get(mWayBill_List.size() - 1 - i).getTranName();
						// The first PData field joins the company name, operation date and transit
						// name with "#". When the transit name is empty, the destination is used
						// instead.
						if (mTTTTanName.equals("")) {
							mTTTTanName = mWayBill_List.get(mWayBill_List.size() - 1 - i).getWaybill_to();
						}
						PData pdimpl = new PData(
								mWayBill_List.get(mWayBill_List.size() - 1 - i).getCompanyName() + "#" + mWayBill_List.get(mWayBill_List.size() - 1 - i).getOpdate() + "#" + mTTTTanName,
								mWayBill_List.get(mWayBill_List.size() - 1 - i).getConsignee(),
								mWayBill_List.get(mWayBill_List.size() - 1 - i).getGoods_Name(),
								mWayBill_List.get(mWayBill_List.size() - 1 - i).getGoods_num(),
								mWayBill_List.get(mWayBill_List.size() - 1 - i).getWaybill_num(),
								mWayBill_List.get(mWayBill_List.size() - 1 - i).getWaybill_from_phone(),
								mLableNumber
						);
						mLablePrint_List.add(pdimpl);
					}
				}
			}

			if (mLablePrint_List != null && mLablePrint_List.size() > 0) {
				// pdseq is filled in the same order as mWbPrint_List, which both label paths
				// depend on when they match the entries by index.
				pdseq = new PData[mLablePrint_List.size()];
				for (int i = 0; i < mLablePrint_List.size(); i++) {
					pdseq[i] = mLablePrint_List.get(i);
				}
				PrintBiaoQianLabel();
			} else {
				bLablePrint = true;
				Toast.makeText(NativeWayBillActivity.this,"请先选择运单！", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.btn_submityd:
			// getAPNType returns -1 when there is no network, and the submit stops before it
			// touches bSubmitFlag.
			if (Utility.getAPNType(this) == -1) {
	    		Toast.makeText(this, "当前没有网络,无法提交!", Toast.LENGTH_SHORT).show();
	    		return;
	    	}
			
			if (bSubmitFlag) {
				bSubmitFlag = false;
			}else {
				Toast.makeText(this, "运单提交中，请勿重复提交！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (mWayBill_List == null) {
				bSubmitFlag = true;
				Toast.makeText(this, "没有可以提交的运单！", Toast.LENGTH_LONG).show();
				return;
			}

			if (mpostThrft != null) {
				mpostThrft.clear();
			}
			// The request starts from a fresh decode of the stored user key, so no waybills from
			// an earlier submit remain in it.
			mpostThrft = Utility.UnSerializationUnGzipMsg(HomeActivity.st_mMap.get("uesrKey"));

			mpostThrft.list_MapArgs = new ArrayList<Map<String, String>>();

			for (int i = 0; i < mWayBill_List.size(); i++) {
				// Rows that are selected or marked deleted are sent, unless they are already
				// submitted.
				if (mWayBill_List.get(i).isIs_Select() || mWayBill_List.get(i).isIs_Delete()) {
					if (mWayBill_List.get(i).isIs_Submit()) {
					} else {
						mpostThrft.list_MapArgs.add(Utility.SPostServices(mWayBill_List.get(i)));
					}
				}
			}
			
			if (mpostThrft.list_MapArgs == null || mpostThrft.list_MapArgs.size() <= 0) {
				bSubmitFlag = true;
				Toast.makeText(this, "请选择运单，或选择有效的运单！", Toast.LENGTH_LONG).show();
				return;
			}

			// The upload itself starts only after handler case 11 has checked the server time.
			new Thread(t_SystemTimeUpdate).start();// 获取服务器时间
			
			break;
		case R.id.btn_waybll_all:
			if (mWayBill_List == null) {
				return;
			}
			if (mWayBill_List.size() <= 0) {
				return;
			}
			if (bAllSelect) {
				bAllSelect = false;
				for (int i = 0; i < mWayBill_List.size(); i++) {
					// Rows that are submitted or deleted keep their current selection. Only the
					// other rows are toggled.
					if (mWayBill_List.get(i).isIs_Submit() || mWayBill_List.get(i).isIs_Delete()) {

					}else {
						mWayBill_List.get(i).setIs_Select(false);
					}
				}
				mAdapter.notifyDataSetChanged();
			}else {
				bAllSelect = true;
				for (int i = 0; i < mWayBill_List.size(); i++) {
					if (mWayBill_List.get(i).isIs_Submit() || mWayBill_List.get(i).isIs_Delete()) {
					}else {
						mWayBill_List.get(i).setIs_Select(true);
					}
				}
				mAdapter.notifyDataSetChanged();
			}
			
			break;
		case R.id.btn_waybll_delete:
			// Allowed only when the permission string is "ALL" or contains the modify-waybill
			// right, and never while an upload is running.
			if (!HomeActivity.gAuthorityAll.equals("ALL") && !HomeActivity.gAuthorityAll.contains("运单创建-修改运单;")) {
				Toast.makeText(this, "您没有此功能操作权限！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (bSubmitFlag) {
			}else {
				Toast.makeText(this, "运单提交中，请勿执行删除操作！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (mWayBill_List == null) {
				return;
			}
			if (mWayBill_List.size() <= 0) {
				return;
			}
			
			if (mAdapter.getDeleteShow()) {
				mAdapter.deleteGone();
			}else {
				mAdapter.deleteShow();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Expands the selected waybills into one print item per copy. With st_Print_Lian "3" and two
	 * waybills, that gives six items numbered "1", "2" and "3" for each waybill. With one copy or
	 * fewer, each waybill gives one item with an empty copy number.
	 */
	private void PrintYunDan() {
		ArrayList<NeWaybilly_Info> MyNewWayBillList = new ArrayList<NeWaybilly_Info>();
		int lianshu =  Integer.parseInt(HomeActivity.st_Print_Lian);
		if (lianshu > 1) {
			for (int i = 0; i < mWbPrint_List.size(); i++) {
				for (int j = 1; j <= lianshu; j++) {
					NeWaybilly_Info myitem = Utility.GPostServicesByWay(mWbPrint_List.get(i));
					myitem.setLabels_num(String.valueOf(j));
					MyNewWayBillList.add(myitem);
				}
			}
		}else {
			for (int i = 0; i < mWbPrint_List.size(); i++) {
				NeWaybilly_Info myitem = Utility.GPostServicesByWay(mWbPrint_List.get(i));
				myitem.setLabels_num("");
				MyNewWayBillList.add(myitem);
			}
		}

		String geshi = AppUtils.readPreferences(this, "LABLE_NAME","GESHILABLE_KEY");
		String dyfsstyle = AppUtils.readPreferences(this, "LABLE_NAME","DAYINFS_KEY");
		// The first entry of R.array.dyxpstyle selects direct Bluetooth printing; any other
		// setting goes through the network print service. The model is picked by MACHINE_KEY
		// containing A型, B型 or C型; every format prints through the MyUtility variants.
		if (dyfsstyle.equals(getResources().getStringArray(R.array.dyxpstyle)[0])) {
			if (AppUtils.readPreferences(this, "PRINT_NAME", "MACHINE_KEY").contains("A型")) {
				// A Bluetooth address is accepted only if it is non-null, non-empty and not the
				// "No Bonded Devices" placeholder. Otherwise the print counts as failed.
				if (HomeActivity.mBtAddress != null && !HomeActivity.mBtAddress.equals("") && !HomeActivity.mBtAddress.equals("No Bonded Devices")) {
					if (geshi.equals("大字体")) {
						bWBprint = MyUtility.PrintWayBill_Newone(MyNewWayBillList, mNOTPro_BEI,HomeActivity.mBtAddress, AppUtils.readPreferences(this, "LABLE_NAME", "YUNFEI_KEY"), NativeWayBillActivity.this, false, true);
					} else {
						bWBprint = MyUtility.PrintWayBill_Newone(MyNewWayBillList, mNOTPro_BEI,HomeActivity.mBtAddress, AppUtils.readPreferences(this, "LABLE_NAME", "YUNFEI_KEY"), NativeWayBillActivity.this, false, true);
					}
				} else {
					bWBprint = false;
				}
			} else if (AppUtils.readPreferences(this, "PRINT_NAME", "MACHINE_KEY").contains("B型")) {
				if (HomeActivity.mBtAddress != null && !HomeActivity.mBtAddress.equals("") && !HomeActivity.mBtAddress.equals("No Bonded Devices")) {
					if (geshi.equals("大字体")) {
						bWBprint = MyUtility.PrintWayBill_Newone_Pos(MyNewWayBillList, mNOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(this, "LABLE_NAME", "YUNFEI_KEY"), NativeWayBillActivity.this, false, true);
					} else {
						bWBprint = MyUtility.PrintWayBill_Newone_Pos(MyNewWayBillList, mNOTPro_BEI,HomeActivity.mBtAddress, AppUtils.readPreferences(this, "LABLE_NAME", "YUNFEI_KEY"), NativeWayBillActivity.this, false, true);
					}
				} else {
					bWBprint = false;
				}
			}else if (AppUtils.readPreferences(this, "PRINT_NAME","MACHINE_KEY").contains("C型")) {
				if (HomeActivity.mBtAddress != null && !HomeActivity.mBtAddress.equals("") && !HomeActivity.mBtAddress.equals("No Bonded Devices")) {
					if (geshi.equals("大字体")) {
						bWBprint = MyUtility.PrintWayBill_Newone_Zhi(MyNewWayBillList, mNOTPro_BEI,HomeActivity.mBtAddress, AppUtils.readPreferences(this, "LABLE_NAME", "YUNFEI_KEY"), NativeWayBillActivity.this, false, true);
					} else {
						bWBprint = MyUtility.PrintWayBill_Newone_Zhi(MyNewWayBillList, mNOTPro_BEI,HomeActivity.mBtAddress, AppUtils.readPreferences(this, "LABLE_NAME", "YUNFEI_KEY"), NativeWayBillActivity.this, false, true);
					}
				} else {
					bWBprint = false;
				}				
			}
			// kuoZhanOne_Fei counts how many copies of each waybill have been printed. Empty
			// starts from the number of copies; "2" printed as three copies becomes "5". Only that
			// column is saved, and save errors are ignored.
			if (bWBprint) {
				Toast.makeText(NativeWayBillActivity.this, "打印完成", Toast.LENGTH_SHORT).show();
				for (int i = 0; i < mWbPrint_List.size(); i++) {
					String num = mWbPrint_List.get(i).getKuoZhanOne_Fei();
					int addnum = 1;
					if (lianshu > 1) {
						addnum = lianshu;
					}
					if (num.equals("")) {
						num = String.valueOf(addnum);
					}else {
						num = String.valueOf(Integer.parseInt(num)+ addnum);
					}
					mWbPrint_List.get(i).setKuoZhanOne_Fei(num);
					
					try {
						HomeActivity.st_mDb.update(mWbPrint_List.get(i), WhereBuilder.b("waybill_num", "=", mWbPrint_List.get(i).getWaybill_num()), "kuoZhanOne_Fei");
					} catch (DbException e) {
					}
				}
			} else {
				Toast.makeText(NativeWayBillActivity.this, "打印失败，请检查是否已连接打印机", Toast.LENGTH_SHORT).show();
			}
		}else{
			// Network path: one helper gets the items, the print-mode setting and the socket
			// service, and the copy counter is then updated as in the Bluetooth path.
			bWBprint = Utility.PrintWayBill_Newone_All(MyNewWayBillList, mNOTPro_BEI,HomeActivity.mBtAddress, 
					AppUtils.readPreferences(NativeWayBillActivity.this, "LABLE_NAME","YUNFEI_KEY"),
					AppUtils.readPreferences(NativeWayBillActivity.this, "LABLE_NAME","DAYINFS_KEY"), NativeWayBillActivity.this,
					HomeActivity.mSocketService, false, true,"1");
			if (bWBprint) {
				Toast.makeText(NativeWayBillActivity.this, "网络打印已发送", Toast.LENGTH_SHORT).show();
				for (int i = 0; i < mWbPrint_List.size(); i++) {
					String num = mWbPrint_List.get(i).getKuoZhanOne_Fei();
					int addnum = 1;
					if (lianshu > 1) {
						addnum = lianshu;
					}
					if (num.equals("")) {
						num = String.valueOf(addnum);
					}else {
						num = String.valueOf(Integer.parseInt(num)+ addnum);
					}
					mWbPrint_List.get(i).setKuoZhanOne_Fei(num);
					
					try {
						HomeActivity.st_mDb.update(mWbPrint_List.get(i), WhereBuilder.b("waybill_num", "=", mWbPrint_List.get(i).getWaybill_num()), "kuoZhanOne_Fei");
					} catch (DbException e) {
					}
				}
			} else {
				Toast.makeText(NativeWayBillActivity.this, "网络打印失败，请检查打印服务是否绑定", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Prints the prepared labels. The Bluetooth path uses mBQBtAddress and runs on the UI thread.
	 * Any other print-mode setting hands the work to t_LablePrint on a new thread.
	 */
	private void PrintBiaoQianLabel() {
		
		boolean dayinret = false;
		String dyfsstyle = AppUtils.readPreferences(this, "LABLE_NAME","DAYINBIAOFS_KEY");
		if (dyfsstyle.equals(getResources().getStringArray(R.array.dyxpstyle)[0])) {
			if (HomeActivity.mBQBtAddress != null && !HomeActivity.mBQBtAddress.equals("") && !HomeActivity.mBQBtAddress.equals("No Bonded Devices")) {
				List<Map<String, String>> list_MapArgs = new ArrayList<Map<String, String>>();
				// Builds the same map for each label as t_LablePrint does, merging in the extra
				// fields of the waybill at the same index.
				for (int i = 0; i < pdseq.length; i++) {
					Map<String, String> itemMap = new HashMap<String, String>();
					itemMap.put("company", pdseq[i].company);
					itemMap.put("reciver", pdseq[i].reciver);
					itemMap.put("recivertel", pdseq[i].recivertel);
					itemMap.put("gid", pdseq[i].gid);
					itemMap.put("fullgid", pdseq[i].fullgid);
					itemMap.put("ztel", pdseq[i].ztel);
					itemMap.put("cnt", String.valueOf(pdseq[i].cnt));
					try {
						Map<String, String> itemAddMap = Utility.GetMapByBiaoQian(mWbPrint_List.get(i), mNOTPro_BEI, AppUtils.readPreferences(NativeWayBillActivity.this,"LABLE_NAME", "YUNFEI_KEY"), NativeWayBillActivity.this);
						for (Map.Entry<String, String> entry : itemAddMap.entrySet()) {
							itemMap.put(entry.getKey(), entry.getValue());
						}
					} catch (Exception ex) {
					}
					list_MapArgs.add(itemMap);
				}
				dayinret = MyUtility.PrintBiaoQian(list_MapArgs, HomeActivity.mBQBtAddress);
				bLablePrint = true;
				if (dayinret) {
					Toast.makeText(this, "打印完成", Toast.LENGTH_LONG).show();
				}else {
					Toast.makeText(this, "打印失败", Toast.LENGTH_LONG).show();
				}
			}else {
				bLablePrint = true;
				Toast.makeText(NativeWayBillActivity.this, "打印失败，请检查是否已连接打印机", Toast.LENGTH_LONG).show();
			}
		}else {
			new Thread(t_LablePrint).start();
		}
	}

	/**
	 * Asks for a reset code. When the entry matches the fixed code, every loaded waybill is marked
	 * unsubmitted in memory only, so it can be selected and uploaded again. The database is not
	 * changed.
	 */
	@SuppressLint("InflateParams")
	protected void showChangeDialog() {
		View textEntryView = LayoutInflater.from(this).inflate(R.layout.dialog_view_select, null);

		final EditText dialog_textView_change = (EditText) textEntryView.findViewById(R.id.dialog_textView_change);

		AlertDialog.Builder ad1 = new AlertDialog.Builder(this);
		ad1.setTitle("请输入重置密码:");
		ad1.setIcon(android.R.drawable.ic_dialog_info);
		ad1.setView(textEntryView);
		ad1.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int i) {
				try {
					// Writes true into the mShowing field declared on the dialog's superclass by
					// reflection, before the dialog's own dismiss call. Any exception in this
					// handler is caught, and that dismiss call is then skipped.
					Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
					field.setAccessible(true);
					field.set(dialog, true);

					if (dialog_textView_change.getText().toString().length() > 0 && dialog_textView_change.getText().toString().equals("999999")) {
						if (mWayBill_List != null) {
							if (mWayBill_List.size() > 0) {
								for (int j = 0; j < mWayBill_List.size(); j++) {
									mWayBill_List.get(j).setIs_Submit(false);
									mAdapter.notifyDataSetChanged();
								}
							}

						}
					}

					dialog.dismiss();
				} catch (Exception e) {
				}

			}
		});
		ad1.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int i) {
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
		});

		ad1.show();
	}

	/**
	 * Confirm dialog for the detail print. On confirm it prints mWbDetail_List over Bluetooth for
	 * printer model A, B or C, or through the network service. Both buttons set bDeprint back to
	 * true.
	 */
	private void Print_DetialDialog(String Msg) {
		new AlertDialog.Builder(NativeWayBillActivity.this).setTitle("消息提示").setMessage(Msg).setCancelable(false).setPositiveButton("确定 打印", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				try {
					Field field = arg0.getClass().getSuperclass().getDeclaredField("mShowing");
					field.setAccessible(true);
					field.set(arg0, true);
					String dyfsstyle = AppUtils.readPreferences(NativeWayBillActivity.this, "LABLE_NAME","DAYINFS_KEY");
					// For models B and C, "3" is passed to the detail helpers; model A takes no
					// such argument. When the model matches none of them, printeflag stays false
					// and the failure toast is shown.
					if (dyfsstyle.equals(getResources().getStringArray(R.array.dyxpstyle)[0])) {
						boolean printeflag = false;
						if (AppUtils.readPreferences(NativeWayBillActivity.this, "PRINT_NAME","MACHINE_KEY").contains("A型")) {
							if (HomeActivity.mBtAddress != null && !HomeActivity.mBtAddress.equals("") && !HomeActivity.mBtAddress.equals("No Bonded Devices")) {
								printeflag = Utility.PrintDetailed(mWbDetail_List, HomeActivity.mBtAddress,NativeWayBillActivity.this);
							}
						} else if (AppUtils.readPreferences(NativeWayBillActivity.this, "PRINT_NAME","MACHINE_KEY").contains("B型")) {
							if (HomeActivity.mBtAddress != null && !HomeActivity.mBtAddress.equals("") && !HomeActivity.mBtAddress.equals("No Bonded Devices")) {
								printeflag = Utility.PrintDetailed_Pos(mWbDetail_List, HomeActivity.mBtAddress,NativeWayBillActivity.this, "3");
							}
						}else if (AppUtils.readPreferences(NativeWayBillActivity.this, "PRINT_NAME","MACHINE_KEY").contains("C型")) {
							if (HomeActivity.mBtAddress != null && !HomeActivity.mBtAddress.equals("") && !HomeActivity.mBtAddress.equals("No Bonded Devices")) {
								printeflag = Utility.PrintDetailed_Zhi(mWbDetail_List, HomeActivity.mBtAddress,NativeWayBillActivity.this, "3");
							}
						}
						if (printeflag) {
							Toast.makeText(NativeWayBillActivity.this,"打印完成", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(NativeWayBillActivity.this,"打印失败，请检查是否已连接打印机", Toast.LENGTH_LONG).show();
						}
					}else {
						boolean bWBprintTj = Utility.PrintDetailedToWlan(mWbDetail_List,NativeWayBillActivity.this, HomeActivity.mSocketService);
						if (bWBprintTj) {
							Toast.makeText(NativeWayBillActivity.this,"网络打印已发送", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(NativeWayBillActivity.this,"网络打印失败，请检查打印服务是否绑定", Toast.LENGTH_SHORT).show();
						}
					}
					
					bDeprint = true;
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				arg0.dismiss();
			}
		}).setNegativeButton("取消打印", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				try {
					Field field = arg0.getClass().getSuperclass().getDeclaredField("mShowing");
					field.setAccessible(true);
					field.set(arg0, true);
					bDeprint = true;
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
	
	/**
	 * Counts the rows that are neither submitted nor deleted. For example, five rows with two
	 * submitted and one deleted show "剩余2票未提交!". An empty list leaves the text as it is, which is
	 * why case 1 clears it first.
	 */
	private void judgeSubmit() {
		if (mWayBill_List.size() > 0) {
			int count_s = 0;
			for (int i = 0; i < mWayBill_List.size(); i++) {
				if (!mWayBill_List.get(i).isIs_Submit() && !mWayBill_List.get(i).isIs_Delete()) {
					count_s ++;
				}
			}
			
			if (count_s > 0) {
				mText_shengyu.setText("剩余"+count_s+"票未提交!");
				mText_shengyu.setTextColor(Color.RED);
			}else {
				mText_shengyu.setText("所有运单已上传!");
				mText_shengyu.setTextColor(Color.RED);
			}
		}
	}
	
	/**
	 * Opens the net picker only when listInfo holds the header and at least one net.
	 */
	private void SetChangeNet() {
		if (listInfo == null) {
			return;
		}else if (listInfo.size() <= 1) {
			return;
		}
		
		mSelect_View.setVisibility(View.VISIBLE);
		
		HomeGridThriftViewAdapt mAdapter_one = new HomeGridThriftViewAdapt(this, listInfo);
		mNetInfo_Grid.setAdapter(mAdapter_one);
		mNetInfo_Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				String netAccount = "";
				// Position 0 is the "all" header, so its empty account removes the destination
				// filter.
				if (position == 0) {
					netAccount = "";
					chanenet_btn.setText(Html.fromHtml("<u>所有网点</u>"));
				}else {
					netAccount = listInfo.get(position).get("Account");
					chanenet_btn.setText(Html.fromHtml("<u>"+listInfo.get(position).get("Name")+"</u>"));
				}
				
				// gNetStr is set before the thread starts, and FindSQL_MyData_ByNet reads it to
				// choose its query.
				gNetStr = netAccount;
				mSelect_View.setVisibility(View.GONE);
				new Thread(FindSQL_MyData_ByNet).start();//获取运单
			}
		});
	}
}
