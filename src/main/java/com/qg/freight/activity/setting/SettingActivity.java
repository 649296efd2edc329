/*
 * Drives the app's settings screen. onCreate fills each row from stored preferences, the local
 * database and static state on HomeActivity, and writes a default back when a preference is empty.
 * Row taps open pickers that store the chosen text, start the Bluetooth device picker, or start
 * background pulls. There are three workers: t_CustomCount, t_CustomInfo and t_WayBillNumInfo.
 * Each calls the web service and posts its result to mHandle with what 0, 1 or 2. A customer pull
 * must start with t_CustomCount, whose reply sets Custom_count and opens the confirmation that
 * starts t_CustomInfo.
 */
package com.qg.freight.activity.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jq.ui.BtConfigActivity;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.activity.home.QieHuanActivity;
import com.qg.freight.activity.login.ChangeMmActivity;
import com.qg.freight.analysis.WebService;
import com.qg.freight.info.Custom_Info;
import com.qg.freight.info.MyFarvotesPeople_Info;
import com.qg.freight.info.WayBillnum_Info;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.BackupTask;
import com.qg.freight.tools.Utility;
import com.fenrivan.ComThriftMsg;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class SettingActivity extends Activity implements View.OnClickListener {

	//蓝牙
	final int REQUESTCODE_BLUETOOTH_ADDRESS = 1; // 蓝牙
	/**
	 * Request codes passed to startActivityForResult so onActivityResult can tell the two device
	 * pickers apart. Code 1 binds the waybill printer, saved under PRINT_NAME/PRINT_KEY. Code 2
	 * binds the label printer, saved under BQPRINT_NAME/BQPRINT_KEY.
	 */
	final int BQREQUESTCODE_BLUETOOTH_ADDRESS = 2; // 蓝牙
     //返回
	private Button setting_back;
    /**
     * Value labels for the rows below. Each one shows a stored preference or a count, and is
     * written by onCreate and again by the matching picker or handler branch.
     */
    private TextView my_print_text,my_lable_text,my_yunfei_text,version_text,my_dyfs_text,my_cache_text,my_custom_text,my_waybill_text,my_tjfs_text,my_diaodu_text,my_zhongliang_text,myself_printlianshu_text;
	private TextView my_print_leixing,appset,my_user_info_text,my_printbiao_text,my_printgeshi_text,my_biaodayinfang_text,my_qiehuan_text;
	private View myself_print,myself_lable,myself_yunfei,myself_dyfs,myself_custom,myself_cache_view,myself_qiehuan_view,myself_guiji_view;
	/**
	 * pro_layout is the progress overlay for the customer pull. CustomDialog shows it, and handler
	 * case 1 hides it again on null, "0" and "-1" replies.
	 */
	private View myself_zhongliangjisuan,myself_print_leix,pro_layout,myself_waybill_num,myself_tjfs,myself_diaodu_view,myself_print_leix_VIS,myself_print_VIS,myself_print_Biao,myself_print_geshi;
	private View native_myself_custom,myself_printgeshi,myself_user_info,myself_printlianshu,myself_printbiao,myself_biaodayinfang ;
	/**
	 * Holds the ConsumerCount string from the count reply. Handler case 0 sets it before
	 * CustomDialog opens, and t_CustomInfo sends it as "Count". It stays null until a count reply
	 * with that key arrives.
	 */
	private String Custom_count;

	/**
	 * True while t_WayBillNumInfo is running. WaybillDialog checks it so a second pull is not
	 * started on top of a running one. Every return path of that worker sets it back to false.
	 */
	private boolean bWayBillStatu = false;
	/**
	 * Local customer rows. onCreate loads them, CustomDialog clears them, and t_CustomInfo
	 * replaces them after a successful save; the size is what the customer row displays.
	 */
	private ArrayList<Custom_Info> CustomList = new ArrayList<Custom_Info>();
	/**
	 * Stored waybill number blocks for the current company. The sum of their getWaybill_count
	 * values is shown as the remaining waybill count, and WaybillDialog uses it to enforce the
	 * limit.
	 */
	private ArrayList<WayBillnum_Info> WayBillnumList = new ArrayList<WayBillnum_Info>();
	
	/**
	 * Background count request. It rebuilds the session message stored under "uesrKey", asks
	 * webService_CustomCountInfo for the customer count, and posts what=0. A null obj means a
	 * network or parse failure, which handler case 0 ignores.
	 */
	Runnable t_CustomCount = new Runnable() {
		@Override
		public void run() {
			ComThriftMsg thrftinfo = Utility.UnSerializationUnGzipMsg(HomeActivity.st_mMap.get("uesrKey"));
			if (thrftinfo == null) {
				return;
			}
			// When HomeActivity.ISREADONLYSQL is not null it replaces the session's
			// struct_sqlinfo. The count therefore uses the same connection info as the data pull
			// in t_CustomInfo, which does the same override.
			if(HomeActivity.ISREADONLYSQL != null){
				thrftinfo.struct_sqlinfo = HomeActivity.ISREADONLYSQL;
			}
			// Without struct_sqlinfo nothing is sent and nothing is posted, so the tap has no
			// visible effect.
			if (!thrftinfo.isSetStruct_sqlinfo()) {
				return;
			}
			String result = Iwb_s.webService_CustomCountInfo(
					HomeActivity.st_mServices_IpAddress,
					Utility.SerializationAES(thrftinfo));
			if (result == null) {
				Message message = new Message();
				message.obj = null;
				message.what = 0;
				mHandle.sendMessage(message);
				return;
			}
			// This reply is parsed with UnSerializationMsg. The data reply in t_CustomInfo is
			// parsed with UnSerializationUnGzipMsg, so the two reply formats must not be swapped.
			ComThriftMsg version_info = Utility.UnSerializationMsg(result);
			if (version_info == null) {
				Message message = new Message();
				message.obj = null;
				message.what = 0;
				mHandle.sendMessage(message);
				return;
			}
			// A reply missing byte_Flag or map_Args is dropped without posting, so no dialog or
			// toast follows.
			if (!version_info.isSetByte_Flag() || !version_info.isSetMap_Args()) {
				return;
			}
			// 得到客户数量后续处理
			Message message = new Message();
			message.obj = version_info;
			message.what = 0;
			mHandle.sendMessage(message);
		}
	};
	
	/**
	 * run is synchronized on this single Runnable instance. If the confirmation is accepted twice,
	 * the two threads therefore run one after another, and their delete-and-save steps do not
	 * interleave.
	 */
	Runnable t_CustomInfo = new Runnable() {
		@Override
		public synchronized void run() {
			ComThriftMsg thrftinfo = Utility
					.UnSerializationUnGzipMsg(HomeActivity.st_mMap
							.get("uesrKey"));
			if (thrftinfo == null) {
				return;
			}
			if(HomeActivity.ISREADONLYSQL != null){
				thrftinfo.struct_sqlinfo = HomeActivity.ISREADONLYSQL;
			}
			if (!thrftinfo.isSetStruct_sqlinfo()) {
				return;
			}
			// Requests every customer the count reply reported, starting at row 0. For example,
			// ConsumerCount "250" becomes Start "0" and Count "250".
			thrftinfo.map_Args = new HashMap<String, String>();
			thrftinfo.map_Args.put("Start", "0");
			thrftinfo.map_Args.put("Count", Custom_count);
			String result = Iwb_s.webService_CustomAllInfo(
					HomeActivity.st_mServices_IpAddress,
					Utility.SerializationAES(thrftinfo));
			if (result == null) {
				Message message = new Message();
				message.obj = null;
				message.what = 1;
				mHandle.sendMessage(message);
				return;
			}
			ComThriftMsg All_info = Utility.UnSerializationUnGzipMsg(result);
			if (All_info == null) {
				Message message = new Message();
				message.obj = null;
				message.what = 1;
				mHandle.sendMessage(message);
				return;
			}
			// A reply without a flag or list goes to the handler only when byte_Flag is negative,
			// so the -1 error toast or the -2 logout still happens. Otherwise null is posted and
			// the handler shows the generic pull-failure toast.
			if (!All_info.isSetByte_Flag() || !All_info.isSetList_MapArgs()) {
				Message message = new Message();
				message.obj = All_info.byte_Flag < 0 ? All_info : null;
				message.what = 1;
				mHandle.sendMessage(message);
				return;
			}
			// 得到常用用户信息后续处理
			ArrayList<MyFarvotesPeople_Info> forList = new ArrayList<MyFarvotesPeople_Info>();

			// onCreate assigns the findAll result here, which may be null, so the list is
			// recreated if missing. The pulled rows go into a new list that replaces it.
			if (CustomList == null) {
				CustomList = new ArrayList<Custom_Info>();
			}
			ArrayList<Custom_Info> pulled = new ArrayList<Custom_Info>();
			// Maps each reply row to a Custom_Info. Missing goods name, price, type, place and
			// Custom_Usid become "" so that no null is stored. Type and price are packed into
			// Str_Kuozhan_Two as leixin + "_VC_" + yunjia; for example "A" and "3.5" give
			// "A_VC_3.5", and both missing give "_VC_". The place goes to Str_Kuozhan_One.
			for (int i = 0; i < All_info.list_MapArgs.size(); i++) {
				Custom_Info info = new Custom_Info();
				info.setCustom_Cellphone(All_info.list_MapArgs.get(i).get(
						"Custom_Cellphone"));
				info.setCustom_Fanetaccounts(All_info.list_MapArgs.get(i).get(
						"Custom_Fanetaccounts"));
				info.setCustom_Name(All_info.list_MapArgs.get(i).get(
						"Custom_Name"));
				info.setCustom_Number(All_info.list_MapArgs.get(i).get(
						"Custom_Number"));
				info.setCustom_Shounetaccounts(All_info.list_MapArgs.get(i)
						.get("Custom_Shounetaccounts"));

				String dooanme = All_info.list_MapArgs.get(i).get(
						"Custom_Mangoods");
				if (dooanme == null) {
					dooanme = "";
				}
				info.setCustom_GoodsName(dooanme);

				String yunjia = All_info.list_MapArgs.get(i).get(
						"Custom_Changyundanjia");
				if (yunjia == null) {
					yunjia = "";
				}
				
				String leixin = All_info.list_MapArgs.get(i).get(
						"Custom_Leixin");
				if (leixin == null) {
					leixin = "";
				}

				String songdizhi = All_info.list_MapArgs.get(i).get(
						"Custom_Place");
				if (songdizhi == null) {
					songdizhi = "";
				}
				info.setStr_Kuozhan_One(songdizhi);
				String cid = All_info.list_MapArgs.get(i).get("Custom_Usid");
				if (cid == null) {
					cid = "";
				}
				info.setCustom_Cid(cid);
				info.setStr_Kuozhan_Two(leixin + "_VC_" + yunjia);
				pulled.add(info);

				// A row with a non-empty Custom_Fanetaccounts also becomes a MyFarvotesPeople_Info
				// carrying the bank fields. It is tagged "10" in Str_Kuozhan_Three, and that tag
				// is what the delete below matches.
				MyFarvotesPeople_Info itemFa = new MyFarvotesPeople_Info();
				String fanet = All_info.list_MapArgs.get(i).get("Custom_Fanetaccounts");
				if (fanet != null && !fanet.equals("")) {
					itemFa.setCustom_Cellphone(All_info.list_MapArgs.get(i)
							.get("Custom_Cellphone"));
					itemFa.setCustom_Fanetaccounts(All_info.list_MapArgs.get(i)
							.get("Custom_Fanetaccounts"));
					itemFa.setCustom_Name(All_info.list_MapArgs.get(i).get(
							"Custom_Name"));

					itemFa.setBank_name(All_info.list_MapArgs.get(i).get(
							"Custom_Bank"));
					itemFa.setBank_num(All_info.list_MapArgs.get(i).get(
							"Custom_Bankaccount"));
					itemFa.setBank_user(All_info.list_MapArgs.get(i).get(
							"Custom_Bankname"));
					itemFa.setStr_Kuozhan_Three("10");
					forList.add(itemFa);
				}
			}

			// Replaces the local data in order. All Custom_Info rows are deleted and the pulled
			// rows saved; then only the MyFarvotesPeople_Info rows tagged "10" are deleted and
			// forList saved, so entries with other tags survive. On a DbException, null is posted
			// (failure toast) and CustomList is left as it was.
			try {
				HomeActivity.st_mDb.deleteAll(Custom_Info.class);
				HomeActivity.st_mDb.saveAll(pulled);
				HomeActivity.st_mDb.delete(
						MyFarvotesPeople_Info.class,
						WhereBuilder.b("Str_Kuozhan_Three", "=",
								"10"));
				HomeActivity.st_mDb.saveAll(forList);
			} catch (DbException dbE) {
				dbE.printStackTrace();
				Message message = new Message();
				message.obj = null;
				message.what = 1;
				mHandle.sendMessage(message);
				return;
			}
			// CustomList is swapped only after the database writes succeed. Handler case 1 then
			// shows the number of rows just saved; for example, 250 rows shows "共250条客户信息".
			CustomList = pulled;
			Message message = new Message();
			message.obj = All_info;
			message.what = 1;
			mHandle.sendMessage(message);
		}
	};

	/**
	 * Background waybill-number pull. It requests a block of 500 numbers, saves one
	 * WayBillnum_Info row carrying the count 500, the current company and the reply's
	 * GoodsIdnumber, appends that row to WayBillnumList, and posts what=2.
	 */
	Runnable t_WayBillNumInfo = new Runnable() {
		@Override
		public void run() {
			bWayBillStatu = true;
			ComThriftMsg thrftinfo = Utility
					.UnSerializationUnGzipMsg(HomeActivity.st_mMap
							.get("uesrKey"));
			if (thrftinfo == null) {
				bWayBillStatu = false;
				return;
			}

			if (!thrftinfo.isSetStruct_sqlinfo()) {
				bWayBillStatu = false;
				return;
			}
			thrftinfo.map_Args = new HashMap<String, String>();
			// The stored count at setWaybill_count is this same requested 500 and is not read from
			// the reply, so the remaining total grows by 500 per successful pull.
			thrftinfo.map_Args.put("Count", String.valueOf(500));
			String result = Iwb_s.webService_LiXianGoodInfo(
					HomeActivity.st_mServices_IpAddress,
					Utility.SerializationAES(thrftinfo));
			if (result == null) {
				bWayBillStatu = false;
				Message message = new Message();
				message.obj = null;
				message.what = 2;
				mHandle.sendMessage(message);
				return;
			}
			ComThriftMsg All_info = Utility.UnSerializationMsg(result);
			if (All_info == null) {
				bWayBillStatu = false;
				Message message = new Message();
				message.obj = null;
				message.what = 2;
				mHandle.sendMessage(message);
				return;
			}
			// A reply missing byte_Flag or map_Args clears the busy flag and returns without
			// posting, so no toast appears.
			if (!All_info.isSetByte_Flag() || !All_info.isSetMap_Args()) {
				bWayBillStatu = false;
				return;
			}
			// 得到运单拉取数量
			try {
				WayBillnum_Info info = new WayBillnum_Info();
				info.setWaybill_count(500);
				// The company stored here is the same value onCreate filters on, so these rows are
				// counted again only for that company.
				info.setWaybill_company(HomeActivity.st_mMap.get("company"));
				info.setWaybill_num(All_info.map_Args.get("GoodsIdnumber"));
				HomeActivity.st_mDb.save(info);
				if (WayBillnumList == null) {
					WayBillnumList = new ArrayList<WayBillnum_Info>();
				}
				WayBillnumList.add(info);
			} catch (Exception e) {
				e.printStackTrace();
				bWayBillStatu = false;
				Message message = new Message();
				message.obj = null;
				message.what = 2;
				mHandle.sendMessage(message);
				return;
			}

			Message message = new Message();
			message.obj = All_info;
			message.what = 2;
			mHandle.sendMessage(message);
			bWayBillStatu = false;
		}
	};

	private WebService Iwb_s = new WebService();
	@SuppressLint("HandlerLeak")
	Handler mHandle = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 0 is the count reply, 1 the customer data reply, and 2 the waybill reply.
			// byte_Flag is compared as text: "0" handles success, "-1" shows ErrorMsg when
			// present, "-2" clears the cached login with a "logged in on another device" message
			// and finishes, and any other flag returns without action.
			switch (msg.what) {
			case 0:
				// At this stage the overlay is not yet shown, so a failed count request is simply
				// ignored.
				if (msg.obj == null) {
					return;
				}
				if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString()
						.equals("-1")) {
					if (((ComThriftMsg) msg.obj).isSetMap_Args()) {
						if (((ComThriftMsg) msg.obj).map_Args
								.containsKey("ErrorMsg")) {
							Utility.NotifyToast(
									SettingActivity.this,
									((ComThriftMsg) msg.obj).map_Args
											.get("ErrorMsg"),
									Toast.LENGTH_SHORT);
						}
					}
				} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
						.toString().equals("0")) {
					if (((ComThriftMsg) msg.obj).isSetMap_Args()) {
						if (((ComThriftMsg) msg.obj).map_Args
								.containsKey("ConsumerCount")) {
							// t_CustomInfo is started only from the CustomDialog opened here, so
							// Custom_count is always set before the data pull sends it.
							Custom_count = ((ComThriftMsg) msg.obj).map_Args
									.get("ConsumerCount");
							CustomDialog("拉取客户信息需要等待一段时间，是否确定拉取？");
						}
					}
				} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
						.toString().equals("-2")) {
					HomeActivity
							.clearnInfoFromCaChe(SettingActivity.this,
									"检测到您的账户在其他设备登陆，请重新登陆！",
									true);
					finish();
				} else {
					return;
				}
				break;
			case 1:
				// A null obj means a network, parse or database failure, or a reply without a list
				// that is not an error. The overlay is hidden and a pull-failure toast is shown.
				if (msg.obj == null) {
					pro_layout.setVisibility(View.GONE);
					Toast.makeText(SettingActivity.this, "数据拉取失败！",
							Toast.LENGTH_LONG).show();

				} else {
					if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
							.toString().equals("0")) {
						if (((ComThriftMsg) msg.obj).isSetList_MapArgs()) {
							// CustomList was replaced on the worker thread before this message was
							// posted, so its size equals the rows just saved.
							my_custom_text.setText("共" + CustomList.size()
									+ "条客户信息");
							pro_layout.setVisibility(View.GONE);
						}
					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
							.toString().equals("-1")) {
						pro_layout.setVisibility(View.GONE);
						if (((ComThriftMsg) msg.obj).isSetMap_Args()) {
							if (((ComThriftMsg) msg.obj).map_Args
									.containsKey("ErrorMsg")) {
								Utility
										.NotifyToast(
												SettingActivity.this,
												((ComThriftMsg) msg.obj).map_Args
														.get("ErrorMsg"),
												Toast.LENGTH_SHORT);
							}
						}
					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
							.toString().equals("-2")) {
						HomeActivity
								.clearnInfoFromCaChe(SettingActivity.this,
										"检测到您的账户在其他设备登陆，请重新登陆！",
										true);
						finish();
					} else {
						return;
					}
				}
				break;

			case 2:
				// A null obj covers network, parse and save failures of the waybill worker, all of
				// which get the same toast.
				if (msg.obj == null) {
					Toast.makeText(SettingActivity.this, "拉取运单失败！",
							Toast.LENGTH_LONG).show();
				} else {
					if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
							.toString().equals("0")) {
						if (((ComThriftMsg) msg.obj).isSetMap_Args()) {
							// Recomputes the remaining count from all stored blocks, including the
							// one the worker just appended. For example, two blocks of 500 show
							// "剩余运单:1000".
							int f = 0;

							for (int i = 0; i < WayBillnumList.size(); i++) {
								f = f + WayBillnumList.get(i).getWaybill_count();
							}
							my_waybill_text.setText("剩余运单:" + f);
						}
					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
							.toString().equals("-1")) {
						if (((ComThriftMsg) msg.obj).isSetMap_Args()) {
							if (((ComThriftMsg) msg.obj).map_Args
									.containsKey("ErrorMsg")) {
								Utility
										.NotifyToast(
												SettingActivity.this,
												((ComThriftMsg) msg.obj).map_Args
														.get("ErrorMsg"),
												Toast.LENGTH_SHORT);
							}
						}
					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
							.toString().equals("-2")) {
						HomeActivity
								.clearnInfoFromCaChe(SettingActivity.this,
										"检测到您的账户在其他设备登陆，请重新登陆！",
										true);
						finish();
					} else {
						return;
					}
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters here: views are bound and listeners set first, then database values, then
		// preferences, and the network-mode checks run after the rows they hide have been set up.
		setContentView(R.layout.activity_setting);
		setting_back = (Button) findViewById(R.id.setting_back);
		pro_layout = findViewById(R.id.pro_layout);
		myself_print = findViewById(R.id.myself_print);
		myself_printbiao = findViewById(R.id.myself_printbiao);
		myself_lable = findViewById(R.id.myself_lable);
		myself_custom = findViewById(R.id.myself_custom);
		myself_yunfei = findViewById(R.id.myself_yunfei);
		myself_dyfs = findViewById(R.id.myself_dyfs);
		myself_qiehuan_view = findViewById(R.id.myself_qiehuan_view);
		myself_guiji_view = findViewById(R.id.myself_guiji_view);
		native_myself_custom = findViewById(R.id.native_myself_custom);
		myself_biaodayinfang = findViewById(R.id.myself_biaodayinfang);
		myself_user_info = findViewById(R.id.myself_user_info);
		
		myself_cache_view = findViewById(R.id.myself_cache_view);
		myself_print_leix = findViewById(R.id.myself_print_leix);
		myself_waybill_num = findViewById(R.id.myself_waybill_num);
		myself_tjfs = findViewById(R.id.myself_tjfs);
		myself_print_geshi = findViewById(R.id.myself_print_geshi);

		myself_printgeshi = findViewById(R.id.myself_printgeshi);
		myself_diaodu_view = findViewById(R.id.myself_diaodu_view);
		myself_zhongliangjisuan = findViewById(R.id.myself_zhongliangjisuan);
		myself_print_leix_VIS = findViewById(R.id.myself_print_leix_VIS);
		myself_print_VIS = findViewById(R.id.myself_print_VIS);
		myself_print_Biao = findViewById(R.id.myself_print_Biao);
		myself_printlianshu = findViewById(R.id.myself_printlianshu);

		appset = (TextView) findViewById(R.id.appset);
		my_printgeshi_text = (TextView) findViewById(R.id.my_printgeshi_text);
		my_zhongliang_text = (TextView) findViewById(R.id.my_zhongliang_text);
		version_text = (TextView) findViewById(R.id.version_text);
		my_lable_text = (TextView) findViewById(R.id.my_lable_text);
		my_print_text = (TextView) findViewById(R.id.my_print_text);
		my_printbiao_text = (TextView) findViewById(R.id.my_printbiao_text);
		my_yunfei_text = (TextView) findViewById(R.id.my_yunfei_text);
		my_dyfs_text = (TextView) findViewById(R.id.my_dyfs_text);
		my_cache_text = (TextView) findViewById(R.id.my_cache_text);
		my_custom_text = (TextView) findViewById(R.id.my_custom_text);
		my_diaodu_text = (TextView) findViewById(R.id.my_diaodu_text);
		my_waybill_text = (TextView) findViewById(R.id.my_waybill_text);

		my_print_leixing = (TextView) findViewById(R.id.my_print_leixing);
		my_user_info_text = (TextView) findViewById(R.id.my_user_info_text);
		my_biaodayinfang_text = (TextView) findViewById(R.id.my_biaodayinfang_text);
		my_tjfs_text = (TextView) findViewById(R.id.my_tjfs_text);
		myself_printlianshu_text = (TextView) findViewById(R.id.myself_printlianshu_text);
		my_qiehuan_text = (TextView) findViewById(R.id.my_qiehuan_text);
		setting_back.setOnClickListener(this);
		myself_lable.setOnClickListener(this);
		myself_print.setOnClickListener(this);
		myself_printbiao.setOnClickListener(this);
		myself_yunfei.setOnClickListener(this);
		myself_dyfs.setOnClickListener(this);
		myself_tjfs.setOnClickListener(this);
		myself_custom.setOnClickListener(this);
		myself_zhongliangjisuan.setOnClickListener(this);
		myself_printgeshi.setOnClickListener(this);
		myself_user_info.setOnClickListener(this);
		myself_print_leix.setOnClickListener(this);
		myself_cache_view.setOnClickListener(this);
		myself_waybill_num.setOnClickListener(this);
		native_myself_custom.setOnClickListener(this);
		myself_printlianshu.setOnClickListener(this);
		myself_qiehuan_view.setOnClickListener(this);
		
		myself_diaodu_view.setOnClickListener(this);
		myself_guiji_view.setOnClickListener(this);
		myself_biaodayinfang.setOnClickListener(this);
		appset.setOnClickListener(this);
		
		try {
			// Shows the Name of the first "Phone_GetNetMessageNew" entry. If any link in that
			// chain is missing, the exception is swallowed and the layout's own text stays.
			my_qiehuan_text.setText(HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Name"));
		} catch (Exception e) {
		}
		
		version_text.setText("当前版本为 Version_" + Utility.getVersionName(this));
		version_text.setOnClickListener(this);
		my_user_info_text
				.setText("当前员工：" + HomeActivity.st_mMap.get("userName"));
		try {
			// findAll may return null, so the text is set only when at least one row exists.
			CustomList = (ArrayList<Custom_Info>) HomeActivity.st_mDb
					.findAll(Selector.from(Custom_Info.class));

			if (CustomList != null) {
				if (CustomList.size() > 0) {
					my_custom_text.setText("共" + CustomList.size()
							+ "条客户信息");
				}
			}
			// 选择本公司运单
			WayBillnumList = (ArrayList<WayBillnum_Info>) HomeActivity.st_mDb
					.findAll(Selector.from(WayBillnum_Info.class).where(
							"waybill_company", "=",
							HomeActivity.st_mMap.get("company")));
		} catch (DbException e3) {
			e3.printStackTrace();
		}

		// The format row starts hidden and appears only when YINGCANG_NAME is "1". It then shows
		// GESHILABLE_KEY, or "标准" when that is empty.
		myself_print_geshi.setVisibility(View.GONE);
		final String Yingcang = AppUtils.readPreferences(SettingActivity.this,
				"LABLE_NAME", "YINGCANG_NAME");
		if(Yingcang.equals("1")){
			myself_print_geshi.setVisibility(View.VISIBLE);
			String geshi = AppUtils.readPreferences(SettingActivity.this,
					"LABLE_NAME", "GESHILABLE_KEY");
			if (!geshi.equals("")) {
				my_printgeshi_text.setText(geshi);
			} else {
				my_printgeshi_text.setText("标准");
			}
		}
		

		// With stored blocks, their sum is shown; for example, three blocks show "剩余运单:1500". With
		// no blocks (null or empty), an empty list is created and a 500-number pull starts at
		// once, so a first visit fetches numbers without a tap.
		int waybillcount = 0;
		if (WayBillnumList != null) {
			if (WayBillnumList.size() != 0) {
				for (int i = 0; i < WayBillnumList.size(); i++) {
					waybillcount = waybillcount
							+ WayBillnumList.get(i).getWaybill_count();
				}
				my_waybill_text.setText("剩余运单:" + waybillcount);
			} else {
				WayBillnumList = new ArrayList<WayBillnum_Info>();
				new Thread(t_WayBillNumInfo).start();
			}
		} else {
			WayBillnumList = new ArrayList<WayBillnum_Info>();
			new Thread(t_WayBillNumInfo).start();
		}

		// Read-or-default pattern, repeated for each key below: an empty preference gets the first
		// array entry written back and shown, so later reads and other screens find a value.
		String lablestyle = AppUtils.readPreferences(SettingActivity.this,
				"LABLE_NAME", "LABLE_KEY");
		if (!lablestyle.equals("")) {
			my_lable_text.setText(lablestyle);
		} else {
			AppUtils.writePreferences(SettingActivity.this, "LABLE_NAME",
					"LABLE_KEY", getResources()
							.getStringArray(R.array.lablestyle)[0]);
			my_lable_text.setText(getResources().getStringArray(
					R.array.lablestyle)[0]);
		}
		
		String lablesdiaodu = AppUtils.readPreferences(SettingActivity.this,
				"DIAODU_NAME", "DIAODU_KEY");
		if (!lablesdiaodu.equals("")) {
			my_diaodu_text.setText(lablesdiaodu);
		} else {
			// The dispatch switch defaults to "关闭" (off) and stores that text.
			AppUtils.writePreferences(SettingActivity.this, "DIAODU_NAME",
					"DIAODU_KEY", "关闭");
			my_diaodu_text.setText("关闭");
		}
		
		lablestyle = AppUtils.readPreferences(SettingActivity.this,
				"LABLE_NAME", "YUNFEI_KEY");
		if (!lablestyle.equals("")) {
			my_yunfei_text.setText(lablestyle);
		} else {
			AppUtils.writePreferences(SettingActivity.this, "LABLE_NAME",
					"YUNFEI_KEY", getResources().getStringArray(
							R.array.yunfeityle)[0]);
			my_yunfei_text.setText(getResources().getStringArray(
					R.array.yunfeityle)[0]);
		}

		lablestyle = AppUtils.readPreferences(SettingActivity.this,
				"LABLE_NAME", "DAYINFS_KEY");
		if (!lablestyle.equals("")) {
			my_dyfs_text.setText(lablestyle);
		} else {
			AppUtils.writePreferences(SettingActivity.this, "LABLE_NAME",
					"DAYINFS_KEY", getResources()
							.getStringArray(R.array.dyxpstyle)[0]);
			my_dyfs_text.setText(getResources()
					.getStringArray(R.array.dyxpstyle)[0]);
		}
		
		// When the waybill print method is "网络" (network), the Bluetooth printer rows are hidden.
		// Because this runs after the YINGCANG check, it hides the format row even when that check
		// showed it.
		if (my_dyfs_text.getText().toString().equals("网络")) {
			myself_print_leix_VIS.setVisibility(View.GONE);
			myself_print_VIS.setVisibility(View.GONE);
			myself_print_geshi.setVisibility(View.GONE);
		}
		
		lablestyle = AppUtils.readPreferences(SettingActivity.this,
				"LABLE_NAME", "DAYINBIAOFS_KEY");
		if (!lablestyle.equals("")) {
			my_biaodayinfang_text.setText(lablestyle);
		} else {
			// The label print method defaults to the second dyxpstyle entry, unlike the waybill
			// method, which takes the first.
			AppUtils.writePreferences(SettingActivity.this, "LABLE_NAME",
					"DAYINBIAOFS_KEY", getResources()
							.getStringArray(R.array.dyxpstyle)[1]);
			my_biaodayinfang_text.setText(getResources()
					.getStringArray(R.array.dyxpstyle)[1]);
		}
		if (my_biaodayinfang_text.getText().toString().equals("网络")) {
			myself_print_Biao.setVisibility(View.GONE);
		}

		// Maps the HomeActivity.st_autoUpload code to a label: "1" to "5" map to 5, 30, 60
		// minutes, 2 hours, and right after invoicing. Any other value shows manual submit. This
		// row is display-only: tapping it just shows a toast.
		String tjfsstyle = "手动提交";
		if (HomeActivity.st_autoUpload.equals("1")) {
			tjfsstyle = "5分钟后自动提交";
		} else if (HomeActivity.st_autoUpload.equals("2")) {
			tjfsstyle = "30分钟后自动提交";
		} else if (HomeActivity.st_autoUpload.equals("3")) {
			tjfsstyle = "60分钟后自动提交";
		} else if (HomeActivity.st_autoUpload.equals("4")) {
			tjfsstyle = "2小时后自动提交";
		} else if (HomeActivity.st_autoUpload.equals("5")) {
			tjfsstyle = "开完票后立即提交";
		}
		my_tjfs_text.setText(tjfsstyle);

		lablestyle = AppUtils.readPreferences(SettingActivity.this,
				"PRINT_NAME", "MACHINE_KEY");
		if (!lablestyle.equals("")) {
			my_print_leixing.setText(lablestyle);
		} else {
			AppUtils.writePreferences(SettingActivity.this, "PRINT_NAME",
					"MACHINE_KEY", getResources()
							.getStringArray(R.array.machine)[0]);
			my_print_leixing.setText(getResources().getStringArray(
					R.array.machine)[0]);
		}
		
		String Zhongliangjisuan = AppUtils.readPreferences(SettingActivity.this,
				"ZHONGLIANG_NAME", "ZHONGLIANG_KEY");
		if (!Zhongliangjisuan.equals("")) {
			my_zhongliang_text.setText(Zhongliangjisuan);
		} else {
			AppUtils.writePreferences(SettingActivity.this, "ZHONGLIANG_NAME",
					"ZHONGLIANG_KEY", getResources()
							.getStringArray(R.array.zhongliangji)[0]);
			my_zhongliang_text.setText(getResources().getStringArray(R.array.zhongliangji)[0]);
		}

		// Printer preferences are stored as address + "#" + name by onActivityResult, and only the
		// part after the first '#' is shown. For example, "AA:BB:CC:DD:EE:FF#Printer1" shows
		// "Printer1". A value without '#' leaves the label unchanged.
		String printAddress = AppUtils.readPreferences(SettingActivity.this,
				"PRINT_NAME", "PRINT_KEY");
		if (!printAddress.equals("")) {
			if (printAddress.contains("#")) {
				String[] value = printAddress.split("#");
				my_print_text.setText(value[1]);
			}
		}
		printAddress = AppUtils.readPreferences(SettingActivity.this,
				"BQPRINT_NAME", "BQPRINT_KEY");
		if (!printAddress.equals("")) {
			if (printAddress.contains("#")) {
				String[] value = printAddress.split("#");
				my_printbiao_text.setText(value[1]);
			}
		}
        // PRINT_SHU_KEY holds the copy count "1" to "5" (which+1 from the picker), mapped to 单联
        // through 五联. Any other non-empty value is shown as stored, and an empty one shows 单联.
        String ShuKey = AppUtils.readPreferences(SettingActivity.this,"LABLE_NAME", "PRINT_SHU_KEY");
        if (!ShuKey.equals("")) {
                if (ShuKey.equals("1")) {
                        ShuKey = "单联";
                } else if (ShuKey.equals("2")) {
                        ShuKey = "双联";
                } else if (ShuKey.equals("3")) {
                        ShuKey = "三联";
                } else if (ShuKey.equals("4")) {
                        ShuKey = "四联";
                } else if (ShuKey.equals("5")) {
                        ShuKey = "五联";
                }
                myself_printlianshu_text.setText(ShuKey);
        } else {
                myself_printlianshu_text.setText("单联");
        }

		readSDCard();
	}

	/**
	 * Shows free and total external storage in whole GB. The long products are divided by 1024
	 * three times, so the result truncates. For example, 4096-byte blocks with 1,000,000 available
	 * give 4,096,000,000 bytes, which shows as 3G.
	 */
	private void readSDCard() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			long blockSize = sf.getBlockSize(); 
			long blockCount = sf.getBlockCount(); 
			long availCount = sf.getAvailableBlocks();
			my_cache_text.setText("可用:"
					+ availCount * blockSize / 1024 / 1024 / 1024 + "G" + "  "
					+ "共:" + blockSize * blockCount / 1024 / 1024 / 1024 + "G");
		} else {
			my_cache_text.setText("没有可用空间！");
		}
	}

	/**
	 * Opens the system details page for this package. API 9 and later use the
	 * APPLICATION_DETAILS_SETTINGS action with a package: URI; API 8 and below target the
	 * InstalledAppDetails class with the package name as an extra. NEW_TASK is added to every
	 * launch.
	 */
	private void getAppDetailSettingIntent() {
		Intent localIntent = new Intent();
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		if (Build.VERSION.SDK_INT >= 9) {
			localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			localIntent.setData(Uri.fromParts("package", getPackageName(), null));
		}
		else if (Build.VERSION.SDK_INT <= 8) {
			localIntent.setAction(Intent.ACTION_VIEW);
			localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
		}
		startActivity(localIntent);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the version text offers to restore backed-up data by running BackupTask with the
		// argument "restroeDatabase".
		case R.id.version_text:
			AlertDialog.Builder builder5 = new AlertDialog.Builder(this);
			builder5.setTitle("恢复数据").setMessage("恢复已备份的数据！");
			builder5.setPositiveButton("恢复", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					new BackupTask(SettingActivity.this).execute("restroeDatabase");
				} 
			});
			builder5.setNegativeButton("取消", null); 
			builder5.create().show();
			break;
			
		case R.id.setting_back:{
			finish();
            break;
		}
		
		case R.id.appset:
			getAppDetailSettingIntent();
			break;
			
		case R.id.myself_custom: // 拉取客户信息
			// getAPNType returning -1 means no network, so only the toast is shown. Otherwise only
			// the count request starts here; the full pull waits for the count reply and the
			// user's confirmation.
			if(Utility.getAPNType(this) !=-1 ){
			    new Thread(t_CustomCount).start();
			}else{
				Toast.makeText(this, "当前没有网络", Toast.LENGTH_LONG).show();
			}
			break;
			
		case R.id.native_myself_custom: { // 查看本地客户信息
			 Intent sendWayBillIntent = new Intent(this, CustomActivity.class);
	         startActivity(sendWayBillIntent);
			 break;
	    }
		case R.id.myself_waybill_num: // 拉取运单
			if(Utility.getAPNType(this) !=-1 ){
			    WaybillDialog("是否确定拉取？");
			}else{
				Toast.makeText(this, "当前没有网络", Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.myself_tjfs: { // 自动提交方式
			Toast.makeText(this, "该配置由公司统一设置", Toast.LENGTH_LONG).show();
		    break; 
		 }
		case R.id.myself_yunfei: {
			AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
			builder3.setTitle("请选择运单打印样式");
			builder3.setItems(R.array.yunfeityle,new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog, int which) {
			         // Pickers store the chosen display text itself rather than an index, so
			         // onCreate can show the stored value directly.
			         my_yunfei_text.setText(getResources().getStringArray(R.array.yunfeityle)[which]);
			         AppUtils.writePreferences(SettingActivity.this,"LABLE_NAME", "YUNFEI_KEY",getResources().getStringArray(R.array.yunfeityle)[which]);
			      }
			     });
			builder3.create().show();
			break;
		}
		
		case R.id.myself_printlianshu: { // 打印联数
                AlertDialog.Builder builde7 = new AlertDialog.Builder(this);
                builde7.setTitle("请选择运单打印联数");
                final String[] mrs = new String[] { "单联", "双联", "三联", "四联", "五联" };
                builde7.setItems(mrs, new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int which) {
                    	  // Index 0 to 4 becomes "1" to "5". It is set on
                    	  // HomeActivity.st_Print_Lian for immediate use and saved so onCreate can
                    	  // map it back to a label.
                    	  HomeActivity.st_Print_Lian = (which+1)+"";
                          myself_printlianshu_text.setText(mrs[which]);
                          AppUtils.writePreferences(SettingActivity.this,"LABLE_NAME", "PRINT_SHU_KEY",(which+1)+"");
                     }
                    });
                builde7.create().show();
                break;
        }
		
		case R.id.myself_dyfs: {
			AlertDialog.Builder builder4 = new AlertDialog.Builder(this);
			builder4.setTitle("请选择运单打印方式");
			builder4.setItems(R.array.dyxpstyle,new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog, int which) {
			         my_dyfs_text.setText(getResources().getStringArray(R.array.dyxpstyle)[which]);
			         // Choosing network hides the three Bluetooth rows. Any other choice shows all
			         // three, including the format row, whatever YINGCANG_NAME holds.
			         if(my_dyfs_text.getText().toString().equals("网络")){
			        	 myself_print_leix_VIS.setVisibility(View.GONE);
				         myself_print_VIS.setVisibility(View.GONE);
				         myself_print_geshi.setVisibility(View.GONE);
			         }else{
			        	 myself_print_leix_VIS.setVisibility(View.VISIBLE);
			        	 myself_print_geshi.setVisibility(View.VISIBLE);
				         myself_print_VIS.setVisibility(View.VISIBLE);
			         }
			         AppUtils.writePreferences(SettingActivity.this,"LABLE_NAME", "DAYINFS_KEY",getResources().getStringArray(R.array.dyxpstyle)[which]);
			      }
			     });
			builder4.create().show();
			break;
		}
		case R.id.myself_lable: {
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setTitle("请选择标签样式");
			builder1.setItems(R.array.lablestyle,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							my_lable_text.setText(getResources()
									.getStringArray(R.array.lablestyle)[which]);
							AppUtils.writePreferences(SettingActivity.this,
									"LABLE_NAME", "LABLE_KEY",getResources().getStringArray(
											R.array.lablestyle)[which]);
						}
					});
			builder1.create().show();
			break;
		}
		case R.id.myself_print_leix: { // 打印机类型
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setTitle("请选择打印机类型");
			builder2.setItems(R.array.machine,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							my_print_leixing.setText(getResources()
									.getStringArray(R.array.machine)[which]);
							AppUtils.writePreferences(SettingActivity.this,
									"PRINT_NAME", "MACHINE_KEY",getResources().getStringArray(
											R.array.machine)[which]);
						}
					});
			builder2.create().show();
			break;
		}
		
		case R.id.myself_print: { // 绑定打印机
			// Binding the waybill printer first asks the user to confirm that the printer type was
			// chosen; the label printer binding below has no such step.
			BangdAddressDialog("绑定打印机地址需要选择打印机类型,您确定已经选择好您的打印机类型？");
			break;
		}
		
		case R.id.myself_printgeshi: { // 打印机格式
			AlertDialog.Builder buildergeshi1 = new AlertDialog.Builder(this);
			buildergeshi1.setTitle("请选择蓝牙打印格式");
			buildergeshi1.setItems(R.array.geshistyle,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							my_printgeshi_text.setText(getResources().getStringArray(R.array.geshistyle)[which]);
							AppUtils.writePreferences(SettingActivity.this,"LABLE_NAME", "GESHILABLE_KEY",getResources().getStringArray(R.array.geshistyle)[which]);
						}
					});
			buildergeshi1.create().show();
			break;
		}
		
		case R.id.myself_biaodayinfang: { // 标签打印方式
			AlertDialog.Builder builder14 = new AlertDialog.Builder(this);
			builder14.setTitle("请选择标签打印方式");
			builder14.setItems(R.array.dyxpstyle,new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog, int which) {
			         my_biaodayinfang_text.setText(getResources().getStringArray(R.array.dyxpstyle)[which]);
			         if(my_biaodayinfang_text.getText().toString().equals("网络")){
				         myself_print_Biao.setVisibility(View.GONE);
			         }else{
				         myself_print_Biao.setVisibility(View.VISIBLE);
			         }
			         AppUtils.writePreferences(SettingActivity.this,"LABLE_NAME", "DAYINBIAOFS_KEY",getResources().getStringArray(R.array.dyxpstyle)[which]);
			      }
			     });
			builder14.create().show();
			break;
		}
		
		case R.id.myself_printbiao: { // 绑定打印机标签地址
			BangdBQAddressDialog();
			break;
		}
		
		case R.id.myself_qiehuan_view: { // 切换
			Intent QieHuanIntent = new Intent(this,QieHuanActivity.class);
			startActivity(QieHuanIntent);
			// The activity finishes after starting QieHuanActivity, so back does not return to
			// this screen.
			finish();
	     	break;
		}
		case R.id.myself_guiji_view: { // 车辆轨迹
			startActivity(new Intent(this, CarGjActivity.class));
	     	break;
		}
		case R.id.myself_zhongliangjisuan: { // 重量计算方式
			AlertDialog.Builder builderzliang1 = new AlertDialog.Builder(this);
			builderzliang1.setTitle("请选择重量计算方式");
			builderzliang1.setItems(R.array.zhongliangji,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						my_zhongliang_text.setText(getResources().getStringArray(R.array.zhongliangji)[which]);
						AppUtils.writePreferences(SettingActivity.this,"ZHONGLIANG_NAME", "ZHONGLIANG_KEY",getResources().getStringArray(R.array.zhongliangji)[which]);
					}
			});
			builderzliang1.create().show();
			break;
		}
		case R.id.myself_diaodu_view: { // 调度功能开关
			AlertDialog.Builder buildergediao1 = new AlertDialog.Builder(this);
			buildergediao1.setTitle("是否开启货物调度功能");
			buildergediao1.setItems(R.array.diaodustyle,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					String kaiqiguanbi = getResources().getStringArray(R.array.diaodustyle)[which];
					my_diaodu_text.setText(kaiqiguanbi);
					AppUtils.writePreferences(SettingActivity.this,"DIAODU_NAME", "DIAODU_KEY",kaiqiguanbi);
					//根据案例进行适当刷新工作页面隐藏显示动态
					HomeActivity._stHomeActivity.SetGongNengYe();
				}
			});
			buildergediao1.create().show();
			break;
		}
		case R.id.myself_cache_view:
			// Confirmation first; the deletion and the storage refresh happen in
			// ClearnCacheDialog.
			ClearnCacheDialog("是否清除？");
			break;
		case R.id.myself_user_info:
			startActivity(new Intent(this,ChangeMmActivity.class));
			break;
		}
	}

	/**
	 * Clears CustomList before the worker pulls. The worker then replaces it with the newly
	 * pulled rows, so the count shown after the pull matches that pull.
	 */
	private void CustomDialog(String Msg) {
		new AlertDialog.Builder(this).setTitle("消息提示").setMessage(Msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						// The overlay is shown before the worker starts; handler case 1 hides it
						// again on null, "0" and "-1" replies.
						pro_layout.setVisibility(View.VISIBLE);
						if (CustomList != null) {
							CustomList.clear();
						}
						new Thread(t_CustomInfo).start();
						arg0.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						pro_layout.setVisibility(View.GONE);
						arg0.dismiss();
					}
				}).show();
	}

	private void WaybillDialog(String Msg) {
		new AlertDialog.Builder(this).setTitle("消息提示").setMessage(Msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						// Refused while a pull is running. It is also refused once the stored
						// blocks total 10000 or more, that is 20 blocks of 500. For example, 19
						// blocks (9500) still allow one more pull, and after it reaches 10000
						// further pulls are refused.
						if (bWayBillStatu) {
							Toast.makeText(SettingActivity.this,"运单正在拉取中，请稍后！",
									Toast.LENGTH_SHORT).show();
						}else{
							if (WayBillnumList != null) {
								int waybillcount = 0;
								for (int i = 0; i < WayBillnumList.size(); i++) {
									waybillcount = waybillcount+ WayBillnumList.get(i).getWaybill_count();
								}
								if(waybillcount >= 10000){
									Toast.makeText(SettingActivity.this,"拉取运单数量超过最大限制数量，无法拉取！",
											Toast.LENGTH_SHORT).show();
								}else{
									new Thread(t_WayBillNumInfo).start();
								}
							}else{
								new Thread(t_WayBillNumInfo).start();
							}
						}
						arg0.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				}).show();
	}

	private void ClearnCacheDialog(String Msg) {
		new AlertDialog.Builder(this).setTitle("消息提示").setMessage(Msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						// Deletes the public Pictures directory through Utility.delete, then calls
						// readSDCard so the storage figures update.
						File path = Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
						Utility.delete(path);
						readSDCard();
						arg0.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				}).show();
	}

	private void BangdAddressDialog(String Msg) {
		// getDefaultAdapter returns null on a device without Bluetooth, in which case enabling is
		// skipped and the picker is still offered.
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		if (mBluetoothAdapter != null) {
			mBluetoothAdapter.enable();
		}

		new AlertDialog.Builder(this).setTitle("消息提示").setMessage(Msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						Intent myIntent = new Intent(SettingActivity.this, BtConfigActivity.class);
						// Request code 1 routes the chosen device to the waybill printer branch of
						// onActivityResult.
						startActivityForResult(myIntent,REQUESTCODE_BLUETOOTH_ADDRESS);
						arg0.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				}).show();
	}

	private void BangdBQAddressDialog() {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter != null) {
			mBluetoothAdapter.enable();
		}
		Intent myIntent = new Intent(SettingActivity.this,BtConfigActivity.class);
		// Request code 2 routes the chosen device to the label printer branch.
		startActivityForResult(myIntent, BQREQUESTCODE_BLUETOOTH_ADDRESS);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUESTCODE_BLUETOOTH_ADDRESS:
			if (resultCode == Activity.RESULT_OK) {
				// Both branches read the extras "Bluetooth Device Adrress" and "Bluetooth Device
				// Name" as spelled. The value "No Bonded Devices" only shows a toast, and a null
				// address is ignored.
				String btDeviceString = data.getStringExtra("Bluetooth Device Adrress");
				if ("No Bonded Devices".equals(btDeviceString)) {
					Utility.NotifyToast(this, "请选择正确的打印设备",Toast.LENGTH_SHORT);
				} else {
					if (btDeviceString != null) {
						final String mBtName = data.getStringExtra("Bluetooth Device Name");
						HomeActivity.mBtAddress = btDeviceString;
						// Saved as address#name, the format onCreate splits on '#' to show the
						// name.
						AppUtils.writePreferences(SettingActivity.this,"PRINT_NAME", "PRINT_KEY",HomeActivity.mBtAddress +"#" + mBtName);
						my_print_text.setText(mBtName);
						try {
							// The current HomeActivity.printer is closed after the address
							// changes. A null printer or a failed close both end in the empty
							// catch.
							HomeActivity.printer.close();
						} catch (Exception e) {
						}
					}
				}
			}
			break;
		case BQREQUESTCODE_BLUETOOTH_ADDRESS:
			if (resultCode == Activity.RESULT_OK) {
				String btDeviceString = data.getStringExtra("Bluetooth Device Adrress");
				if ("No Bonded Devices".equals(btDeviceString)) {
					Utility.NotifyToast(this, "请选择正确的打印设备",Toast.LENGTH_SHORT);
				} else {
					if (btDeviceString != null) {
						final String mBtName = data.getStringExtra("Bluetooth Device Name");
						HomeActivity.mBQBtAddress = btDeviceString;
						// Stored in the same address#name format as the waybill printer; this
						// branch does not close HomeActivity.printer.
						AppUtils.writePreferences(SettingActivity.this,"BQPRINT_NAME", "BQPRINT_KEY",HomeActivity.mBQBtAddress +"#" + mBtName);
						my_printbiao_text.setText(mBtName);
					}
				}
			}
			break;
		}
	}
}
