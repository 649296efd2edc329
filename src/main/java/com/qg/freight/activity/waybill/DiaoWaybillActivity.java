/*
 * Shows waybills that can be dispatched to the current outlet and lets the user filter them by
 * number, outlet and date range, select rows, confirm their dispatch and print them. Queries and
 * the dispatch run on worker threads (t_GoodsInfo, t_GoodsInfoBySaoMiao, tSet_GoodsInfo). Each
 * thread sends message code 0, 10 or 1 to myHandler, which updates the shared mAllCustomList, the
 * totals line and the adapter on the main thread. bSelectWaybll is cleared before each request and
 * set again in every handler case, so the buttons and scan lookups that check it start no second
 * request while one is pending. Scans come from the built-in decoder while the screen is resumed
 * or from CaptureSendLineActivity through onActivityResult, and both paths end in SetFindNow.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.cyvolin.decoderapi.DecoderHelper;
import com.cyvolin.decoderapi.DecoderHelperListener;
import com.cyvolin.decoderapi.DecoderHelperResult;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.adapt.HomeGridThriftViewAdapt;
import com.qg.freight.adapt.WayBillDiaoDuAdapt;
import com.qg.freight.analysis.WebService;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.MyUtility;
import com.qg.freight.tools.TempUtil;
import com.qg.freight.tools.Utility;
import com.qg.freight.zxing.activity.CaptureSendLineActivity;
import com.fenrivan.ComThriftMsg;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调度运单界面
 */
@SuppressLint("HandlerLeak")
public class DiaoWaybillActivity extends Activity implements View.OnClickListener, DecoderHelperListener {

	/**
	 * Request code for the camera scan screen; onActivityResult acts only on results that carry
	 * this code.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;

	/**
	 * Static handle to the live instance. onCreate sets it, and onDestroy clears it only while it
	 * still points at the instance being destroyed, so an older instance's teardown does not unset
	 * a newer one.
	 */
	public static DiaoWaybillActivity MainAc;

	private SwipeMenuListView listview_pic;

	private Button btn_down_back, btn_down_new, btn_down_sure, btn_down_sm, btn_down_find, btn_down_all;

	// 起始时间和结束时间确定
	private Button btn_down_qibeigin, btn_down_qiend;

	// 打印
	private Button btn_down_print;

	private EditText editext_wayinfo, editext_riqibegin, editext_riqiend;

	/**
	 * True while no server request is pending. Each request path clears it before starting its
	 * thread and every handler case sets it back, which is how repeated taps and scans are kept
	 * from starting a parallel request.
	 */
	private boolean bSelectWaybll = true;

	private WayBillDiaoDuAdapt mAdapter;

	/**
	 * Request message decoded from the stored user key. Every request reuses this one object and
	 * overwrites map_Args, list_MapArgs, byte_Flag and struct_sqlinfo before serializing it.
	 */
	private ComThriftMsg thrftinfo;

	/**
	 * Last server reply; the previous reply is cleared before it is replaced.
	 */
	private ComThriftMsg mResthrft;

	// 打印用的
	private ComThriftMsg mPrintft;

	private WebService Iwb_s = new WebService();

	private View dialog_loding;

	/**
	 * State of the select-all toggle: true means the next press selects, false means it deselects.
	 */
	private boolean bAllSelect = true;

	/**
	 * Rows shown in the list, static and shared with the adapter. onCreate empties it, message 0
	 * replaces its contents and message 10 may append to it.
	 */
	public static ArrayList<NeWaybilly_Info> mAllCustomList = new ArrayList<NeWaybilly_Info>();

	/**
	 * Selected rows are copied here just before printing, and the print dialogs read only this
	 * list.
	 */
	private ArrayList<NeWaybilly_Info> mWbPrint_List = new ArrayList<NeWaybilly_Info>();

	/** 第一次时间控件相关变量 */
	private int mYear1;

	private int mMonth1;

	private int mDay1;

	// 第二次时间控件
	private int mYear2;

	private int mMonth2;

	private int mDay2;

	/**
	 * Overlay holding the outlet grid. The back key and btn_selectback hide it before anything
	 * else happens.
	 */
	private View mSelect_View;

	/**
	 * Outlet choices for the grid. Index 0 is an "all" entry with an empty Account, followed by
	 * the outlets from HomeActivity.
	 */
	private List<Map<String, String>> listInfo = new ArrayList<Map<String, String>>();

	/**
	 * Account of the chosen outlet, empty for all outlets. Only the find button sends it, as
	 * Biao_Foraccount.
	 */
	private String gNetStr = "";

	private Button chanenet_btn;

	private GridView mNetInfo_Grid;

	private String tmpWaynum = "";

	/**
	 * Totals line for count, pieces, weight and volume; it is hidden while the list is empty.
	 */
	private TextView c_info_shuom;

	// 打印类型选择项
	int itemStrIndex = 0;

	private ArrayAdapter<String> arr_adapter;

	private List<String> data_list;

	// 当前扫描的单号列表
	private List<String> mTempStr = new ArrayList<String>();

	/**
	 * Decoder for the built-in scanner. It is created in InitShaoMiao and connected only between
	 * onResume and onPause.
	 */
	public DecoderHelper mDecoderHelper = null;

	/**
	 * True when the current lookup came from the built-in scanner and false when it came from the
	 * camera screen. Case 10 reports a status back to the camera screen only when this is false.
	 */
	private boolean mScanMSide = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waybill_diaodu);

		// Published before the rest of setup so other screens can reach this instance.
		MainAc = DiaoWaybillActivity.this;
		// Reset on creation; only the hardware scan key sets it true again.
		TempUtil.gToSaoMiaoSide = false;
		// Without a stored user key there is no request message to send, so the screen is closed.
		if (HomeActivity.st_mMap.get("uesrKey") != null) {
			thrftinfo = Utility.UnSerializationUnGzipMsg(HomeActivity.st_mMap.get("uesrKey"));
		} else {
			finish();
		}

		listview_pic = (SwipeMenuListView) findViewById(R.id.listview_pic);

		btn_down_back = (Button) findViewById(R.id.btn_down_back);
		btn_down_new = (Button) findViewById(R.id.btn_down_new);
		btn_down_sure = (Button) findViewById(R.id.btn_down_sure);
		btn_down_sm = (Button) findViewById(R.id.btn_down_sm);
		btn_down_find = (Button) findViewById(R.id.btn_down_find);
		btn_down_all = (Button) findViewById(R.id.btn_down_all);
		chanenet_btn = (Button) findViewById(R.id.chanenet_btn);

		btn_down_qibeigin = (Button) findViewById(R.id.btn_down_qibeigin);
		btn_down_qiend = (Button) findViewById(R.id.btn_down_qiend);

		btn_down_print = (Button) findViewById(R.id.btn_down_print);

		editext_wayinfo = (EditText) findViewById(R.id.editext_wayinfo);
		editext_riqibegin = (EditText) findViewById(R.id.editext_riqibegin);
		editext_riqiend = (EditText) findViewById(R.id.editext_riqiend);

		dialog_loding = findViewById(R.id.dialog_loding);
		mSelect_View = findViewById(R.id.select_home_view);
		mNetInfo_Grid = (GridView) findViewById(R.id.data_select_gridview);
		Button lselectback_btn = (Button) findViewById(R.id.btn_selectback);

		btn_down_back.setOnClickListener(this);
		btn_down_new.setOnClickListener(this);
		btn_down_sure.setOnClickListener(this);
		btn_down_sm.setOnClickListener(this);
		btn_down_all.setOnClickListener(this);
		btn_down_find.setOnClickListener(this);
		chanenet_btn.setOnClickListener(this);

		btn_down_qibeigin.setOnClickListener(this);
		btn_down_qiend.setOnClickListener(this);

		btn_down_print.setOnClickListener(this);

		lselectback_btn.setOnClickListener(this);

		c_info_shuom = (TextView) findViewById(R.id.c_info_shuom);
		c_info_shuom.setVisibility(View.GONE);

		try {
			// The static list may still hold rows from an earlier visit, so it is emptied before
			// the adapter is bound to it.
			mAllCustomList.clear();
			mAdapter = new WayBillDiaoDuAdapt(this, mAllCustomList);
			listview_pic.setAdapter(mAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		initData();
		// 时间显示
		setDateTime();

		// This must run in onCreate because onResume calls connect on the decoder it creates.
		InitShaoMiao();
	}

	private void InitShaoMiao() {
		mDecoderHelper = DecoderHelper.getInstance(this);
		mDecoderHelper.setDecoderHelperListeners(this);
	}

	@Override
	public void onDecoderConnected() {
	}

	@Override
	public void onDecodeTwoResultCallback(DecoderHelperResult mDecoderHelperResult) {
		// The work is posted to the main thread because it touches views and the shared list.
		runOnUiThread(new Runnable() {
			public void run() {
				if (TempUtil.gMediaPlayer != null) {
					TempUtil.gMediaPlayer.start();
				}
				String resultStr = mDecoderHelperResult.barcodeString;
				// 去掉末尾的A/B/C后缀
				String LastStr = resultStr.substring(resultStr.length() - 1).toUpperCase();
				// One trailing A, B or C, in either case, is dropped before the lookup, so a scan
				// ending in "b" is matched without that last character.
				if (LastStr.contains("A") || LastStr.contains("B") || LastStr.contains("C")) {
					resultStr = resultStr.substring(0, resultStr.length() - 1);
				}

				// 已在列表中的运单不再查询
				for (int ij = 0; ij < mAllCustomList.size(); ij++) {
					NeWaybilly_Info waybilly_info = mAllCustomList.get(ij);
					try {
						// A number already in the list ends the callback without a lookup. Rows
						// whose number cannot be read are skipped by the empty catch.
						if (waybilly_info.getWaybill_num().equals(resultStr)) {
							return;
						}
					} catch (Exception ex) {
					}
				}

				editext_wayinfo.setText(resultStr);
				// Marks this lookup as scanner-side, so case 10 does not push a status to the
				// camera screen.
				mScanMSide = true;
				// Passing an empty string makes SetFindNow read the number that was just written
				// into the input field.
				SetFindNow("");
			}
		});
	}

	@Override
	public void onDecoderFailed(int failType, String failDetail) {
	}

	@Override
	public void onStartDecoderConnect() {
	}

	@Override
	public void onStartDecoderDisconnect() {
	}

	@Override
	public void onDecoderDisconnected() {
	}

	@Override
	public void onDecodeMultiResultCallback() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// The decoder is connected here and disconnected in onPause, so hardware scans are
		// delivered only while this screen is in front.
		mDecoderHelper.connect();
	}

	@Override
	public void onPause() {
		super.onPause();
		mDecoderHelper.disconnect();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (MainAc == this) {
			MainAc = null;
			// Detaches this screen from the decoder returned by getInstance, so callbacks no
			// longer reach a destroyed activity.
			mDecoderHelper.setDecoderHelperListeners(null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 扫描键
		if(event.getKeyCode() == 284 || event.getKeyCode() == 285) {
			// Either of the two scan key codes toggles the decoder: a press starts a scan, and a
			// press during a scan stops it. The event is passed to super in both cases.
			TempUtil.gToSaoMiaoSide = true;
			if (mDecoderHelper.isScaning()) {
				mDecoderHelper.stopScan();
			} else {
				mDecoderHelper.startScan();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 设置日期
	 */
	private void setDateTime() {
		// The start date defaults to the day before today in the same month, and the end date
		// defaults to today. On the 15th the start is the 14th. On the 1st the start day would
		// become 0, so it is held at 1 and the start equals the end.
		final Calendar c = Calendar.getInstance();

		mYear1 = c.get(Calendar.YEAR);
		mMonth1 = c.get(Calendar.MONTH);
		mDay1 = c.get(Calendar.DAY_OF_MONTH);
		mDay1 -= 1;
		if (mDay1 <= 0) {
			mDay1 = 1;
		}

		// 第二个日期（结束日期）
		mYear2 = c.get(Calendar.YEAR);
		mMonth2 = c.get(Calendar.MONTH);
		mDay2 = c.get(Calendar.DAY_OF_MONTH);

		// Both fields are filled so a find with untouched dates already sends a range.
		updateDateDisplay(1);
		updateDateDisplay(2);
	}

	private void updateDateDisplay(int tag) {
		if (tag == 1) {
			// Calendar months are zero-based, so one is added, and month and day are padded to two
			// digits. For example, mMonth1 = 2 and mDay1 = 5 give text ending in -03-05.
			editext_riqibegin.setText(new StringBuilder().append(mYear1).append("-").append(((mMonth1 + 1) < 10) ? ("0" + (mMonth1 + 1)) : (mMonth1 + 1)).append("-")
					.append((mDay1 < 10) ? ("0" + mDay1) : mDay1));
		} else {
			editext_riqiend.setText(new StringBuilder().append(mYear2).append("-").append(((mMonth2 + 1) < 10) ? ("0" + (mMonth2 + 1)) : (mMonth2 + 1)).append("-")
					.append((mDay2 < 10) ? ("0" + mDay2) : mDay2));
		}
	}

	private void initData() {
		tmpWaynum = "";
		listInfo.clear();
		// The "all" head entry is added only when HomeActivity holds at least one outlet, so
		// listInfo is either empty or has two or more entries.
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
	}

	@Override
	public void onBackPressed() {
		// Back first closes the outlet overlay if it is shown; only the next press closes the
		// screen.
		if (mSelect_View.isShown()) {
			mSelect_View.setVisibility(View.GONE);
		} else {
			finish();
		}
	}

	private void SetChangeNet() {
		// A size above one means at least one real outlet exists beside the "all" entry; otherwise
		// the button does nothing.
		if (listInfo != null && listInfo.size() > 1) {
			mSelect_View.setVisibility(View.VISIBLE);
			HomeGridThriftViewAdapt mAdapter_one = new HomeGridThriftViewAdapt(this, listInfo);
			mNetInfo_Grid.setAdapter(mAdapter_one);
			mNetInfo_Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					String netAccount = "";
					// Position 0 is the "all" entry, so gNetStr becomes empty and the next find is
					// not limited to one outlet.
					if (position == 0) {
						chanenet_btn.setText("所有网点");
					} else {
						netAccount = listInfo.get(position).get("Account");
						chanenet_btn.setText(listInfo.get(position).get("Name"));
					}
					gNetStr = netAccount;
					mSelect_View.setVisibility(View.GONE);
				}
			});
		}
	}

	private int dp2px(int dp) {
		// Scales by screen density and truncates to int; for example, 10 dp at density 2 gives 20
		// px.
		int dst = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
		return dst;
	}

	/**
	 * 时间选择对话框
	 *
	 * @param tag
	 */
	private void TanToCalend(final int tag) {
		LinearLayout dateTimeLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_datepicker, null);
		final int inTag = tag;
		DatePicker datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		if (tag == 1) {
			// The listener writes each change straight into the year, month and day fields. The
			// stored numbers therefore already hold the last picked date, but the text field is
			// refreshed only when 确认 calls updateDateDisplay.
			datePicker.init(mYear1, mMonth1, mDay1, new DatePicker.OnDateChangedListener() {
				public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					mYear1 = year;
					mMonth1 = monthOfYear;
					mDay1 = dayOfMonth;
				}
			});
		} else {
			datePicker.init(mYear2, mMonth2, mDay2, new DatePicker.OnDateChangedListener() {
				public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					mYear2 = year;
					mMonth2 = monthOfYear;
					mDay2 = dayOfMonth;
				}
			});
		}
		new AlertDialog.Builder(this).setTitle("日期选择").setView(dateTimeLayout).setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				updateDateDisplay(inTag);
			}
		}).setNegativeButton("清空", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// 清空 empties only the text field and the numeric fields keep their values. An
				// empty field makes the find button send an empty start or end time.
				if (inTag == 1) {
					editext_riqibegin.setText("");
				} else {
					editext_riqiend.setText("");
				}
			}
		}).show();
	}

	/**
	 * 打印所选运单
	 *
	 * @param Msg
	 */
	private void Print_DetialDialog(String Msg) {
		// Print format and method come from saved preferences. The first entry of the dyxpstyle
		// array selects Bluetooth, and any other value selects network printing.
		String geshi = AppUtils.readPreferences(DiaoWaybillActivity.this, "LABLE_NAME", "GESHILABLE_KEY");
		String dyfsstyle = AppUtils.readPreferences(DiaoWaybillActivity.this, "LABLE_NAME", "DAYINFS_KEY");
		if (dyfsstyle.equals(getResources().getStringArray(R.array.dyxpstyle)[0])) {
			// 为蓝牙打印
			if (HomeActivity.mBtAddress != null && !HomeActivity.mBtAddress.equals("") && !HomeActivity.mBtAddress.equals("No Bonded Devices")) {
				// Both dialogs share this index and the Bluetooth dialog has only two options, so
				// any value above 1 is reset to the first option.
				if (itemStrIndex > 1) {
					itemStrIndex = 0;
				}
				final String[] itemStrs = { "统计详单", "热敏小票" };
				new AlertDialog.Builder(DiaoWaybillActivity.this).setTitle("蓝牙打印").setSingleChoiceItems(itemStrs, itemStrIndex, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						itemStrIndex = which;
					}
				}).setPositiveButton("确定打印", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (itemStrIndex == 0) {
							// The printer model is taken from MACHINE_KEY text containing A型, B型
							// or C型. If none of these match, the detail option prints nothing and
							// shows no toast.
							if (AppUtils.readPreferences(DiaoWaybillActivity.this, "PRINT_NAME", "MACHINE_KEY").contains("A型")) {
								if (Utility.PrintDetailed(mWbPrint_List, HomeActivity.mBtAddress, DiaoWaybillActivity.this, "4")) {
									Toast.makeText(DiaoWaybillActivity.this, "打印完成", Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(DiaoWaybillActivity.this, "打印失败，请检查是否已连接打印机", Toast.LENGTH_LONG).show();
								}
							} else if (AppUtils.readPreferences(DiaoWaybillActivity.this, "PRINT_NAME", "MACHINE_KEY").contains("B型")) {
								if (HomeActivity.mBtAddress != null && !HomeActivity.mBtAddress.equals("") && !HomeActivity.mBtAddress.equals("No Bonded Devices")) {
									if (Utility.PrintDetailed_Pos(mWbPrint_List, HomeActivity.mBtAddress, DiaoWaybillActivity.this, "4")) {
										Toast.makeText(DiaoWaybillActivity.this, "打印完成", Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(DiaoWaybillActivity.this, "打印失败，请检查是否已连接打印机", Toast.LENGTH_LONG).show();
									}
								}
							} else if (AppUtils.readPreferences(DiaoWaybillActivity.this, "PRINT_NAME", "MACHINE_KEY").contains("C型")) {
								if (HomeActivity.mBtAddress != null && !HomeActivity.mBtAddress.equals("") && !HomeActivity.mBtAddress.equals("No Bonded Devices")) {
									if (Utility.PrintDetailed_Zhi(mWbPrint_List, HomeActivity.mBtAddress, DiaoWaybillActivity.this, "4")) {
										Toast.makeText(DiaoWaybillActivity.this, "打印完成", Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(DiaoWaybillActivity.this, "打印失败，请检查是否已连接打印机", Toast.LENGTH_LONG).show();
									}
								}
							}
						} else {
							boolean bWBprint = false;
							// The ticket option reads BeiValue from the first row of
							// BAOJIAFEILVSET in HomeActivity's finance data before it checks the
							// printer model.
							String mNOTPro_BEI = HomeActivity.mThriftCaiwu_info.maplist_MapArgs.get("BAOJIAFEILVSET").get(0).get("BeiValue");
							if (AppUtils.readPreferences(DiaoWaybillActivity.this, "PRINT_NAME", "MACHINE_KEY").contains("A型")) {
								if (HomeActivity.mBtAddress != null && !HomeActivity.mBtAddress.equals("") && !HomeActivity.mBtAddress.equals("No Bonded Devices")) {
									// Every format prints through the MyUtility variant.
									if (geshi.equals("大字体")) {
										bWBprint = MyUtility.PrintWayBill_Newone(mWbPrint_List, mNOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(DiaoWaybillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), DiaoWaybillActivity.this,
												false, false);
									} else {
										bWBprint = MyUtility.PrintWayBill_Newone(mWbPrint_List, mNOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(DiaoWaybillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), DiaoWaybillActivity.this, false,
												false);
									}
								} else {
									bWBprint = false;
								}
							} else if (AppUtils.readPreferences(DiaoWaybillActivity.this, "PRINT_NAME", "MACHINE_KEY").contains("B型")) {
								if (HomeActivity.mBtAddress != null && !HomeActivity.mBtAddress.equals("") && !HomeActivity.mBtAddress.equals("No Bonded Devices")) {
									if (geshi.equals("大字体")) {
										bWBprint = MyUtility.PrintWayBill_Newone_Pos(mWbPrint_List, mNOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(DiaoWaybillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), DiaoWaybillActivity.this,
												false, false);
									} else {
										bWBprint = MyUtility.PrintWayBill_Newone_Pos(mWbPrint_List, mNOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(DiaoWaybillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), DiaoWaybillActivity.this, false,
												false);
									}
								} else {
									bWBprint = false;
								}

							} else if (AppUtils.readPreferences(DiaoWaybillActivity.this, "PRINT_NAME", "MACHINE_KEY").contains("C型")) {
								if (HomeActivity.mBtAddress != null && !HomeActivity.mBtAddress.equals("") && !HomeActivity.mBtAddress.equals("No Bonded Devices")) {
									if (geshi.equals("大字体")) {
										bWBprint = MyUtility.PrintWayBill_Newone_Zhi(mWbPrint_List, mNOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(DiaoWaybillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), DiaoWaybillActivity.this,
												false, false);
									} else {
										bWBprint = MyUtility.PrintWayBill_Newone_Zhi(mWbPrint_List, mNOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(DiaoWaybillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), DiaoWaybillActivity.this, false,
												false);
									}
								} else {
									bWBprint = false;
								}
							}

							// bWBprint stays false when no model matched, so that case ends in the
							// failure toast.
							if (bWBprint) {
								Toast.makeText(DiaoWaybillActivity.this, "打印完成", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(DiaoWaybillActivity.this, "打印失败，请检查是否已连接打印机", Toast.LENGTH_SHORT).show();
							}

						}
						dialog.dismiss();
					}
				}).setNegativeButton("取消打印", null).show();
			} else {
				// Without a usable paired address (null, empty or the "No Bonded Devices" text) no
				// dialog is shown, only the failure toast.
				Toast.makeText(DiaoWaybillActivity.this, "打印失败，请检查是否已连接打印机", Toast.LENGTH_SHORT).show();
			}
		} else {
			// Network printing goes through HomeActivity.mSocketService instead of a Bluetooth
			// address and offers a detailed sheet or a ticket.
			final String[] itemStrs = { "热敏详单", "热敏小票" };
			new AlertDialog.Builder(DiaoWaybillActivity.this).setTitle("网络打印").setSingleChoiceItems(itemStrs, itemStrIndex, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					itemStrIndex = which;
				}
			}).setPositiveButton("确定打印", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (itemStrIndex == 0) {
						if (Utility.PrintDetailedToWlan(mWbPrint_List, DiaoWaybillActivity.this, HomeActivity.mSocketService, "4")) {
							Toast.makeText(DiaoWaybillActivity.this, "网络打印已发送", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(DiaoWaybillActivity.this, "网络打印失败，请检查打印服务是否绑定", Toast.LENGTH_SHORT).show();
						}
					} else if (itemStrIndex == 1) {
						String mNOTPro_BEI = HomeActivity.mThriftCaiwu_info.maplist_MapArgs.get("BAOJIAFEILVSET").get(0).get("BeiValue");
						if (Utility.PrintWayBill_Newone_All(mWbPrint_List, mNOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(DiaoWaybillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), AppUtils.readPreferences(DiaoWaybillActivity.this, "LABLE_NAME", "DAYINFS_KEY"),
								DiaoWaybillActivity.this, HomeActivity.mSocketService, false, false, "1")) {
							Toast.makeText(DiaoWaybillActivity.this, "网络打印已发送", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(DiaoWaybillActivity.this, "网络打印失败，请检查打印服务是否绑定", Toast.LENGTH_SHORT).show();
						}
					}
					dialog.dismiss();
				}
			}).setNegativeButton("取消打印", null).show();
		}
	}

	/**
	 * 查询可调度运单
	 */
	Runnable t_GoodsInfo = new Runnable() {

		@Override
		public void run() {
			// Runs on a worker thread started by the new and find buttons.
			if (thrftinfo == null) {
				bSelectWaybll = true;
			} else {
				// Queries use the read-only database info when HomeActivity has one; otherwise
				// thrftinfo keeps whatever struct_sqlinfo it already holds.
				if (HomeActivity.ISREADONLYSQL != null) {
					thrftinfo.struct_sqlinfo = HomeActivity.ISREADONLYSQL;
				}

				if (thrftinfo.isSetStruct_sqlinfo()) {
					String msg = Utility.SerializationAES(thrftinfo);
					// Blocking web service call. Every outcome after it posts a what = 0 message,
					// so the handler can reset bSelectWaybll and hide the loading view.
					String result = Iwb_s.webService_GetKeDaoZhuanGoods(HomeActivity.st_mServices_IpAddress, msg);
					if (result == null) {
						Message message = new Message();
						message.obj = null;
						message.what = 0;
						myHandler.sendMessage(message);
					} else {

						// A reply that decodes but has no byte_Flag is sent as an empty message,
						// and the handler treats it like a timeout.
						ComThriftMsg All_info = Utility.UnSerializationUnGzipAESMsg(result);
						if (All_info == null) {
							Message message = new Message();
							message.obj = null;
							message.what = 0;
							myHandler.sendMessage(message);
						} else if (All_info.isSetByte_Flag()) {
							Message message = new Message();
							message.obj = All_info;
							message.what = 0;
							myHandler.sendMessage(message);
						} else {
							myHandler.sendEmptyMessage(0);
						}
					}
				} else {
					myHandler.sendEmptyMessage(0);
				}
			}
		}
	};

	/**
	 * 按扫描的运单号查询可调度运单
	 */
	Runnable t_GoodsInfoBySaoMiao = new Runnable() {

		@Override
		public void run() {
			if (thrftinfo == null) {
				bSelectWaybll = true;
			} else {
				if (HomeActivity.ISREADONLYSQL != null) {
					thrftinfo.struct_sqlinfo = HomeActivity.ISREADONLYSQL;
				}

				// The number is read from list_MapArgs before the call, so SetFindNow must have
				// filled list_MapArgs first. It is copied into the reply's map_Args so case 10
				// knows which number the status belongs to.
				String biao_id = thrftinfo.list_MapArgs.get(0).get("Biao_Id");

				if (thrftinfo.isSetStruct_sqlinfo()) {
					String msg = Utility.SerializationAES(thrftinfo);
					String result = Iwb_s.webService_GetKeDaoZhuanGoods(HomeActivity.st_mServices_IpAddress, msg);
					if (result == null) {
						Message message = new Message();
						message.obj = null;
						// Code 10 routes the reply to the scan case, which can append rows instead
						// of replacing them.
						message.what = 10;
						myHandler.sendMessage(message);
					} else {

						ComThriftMsg All_info = Utility.UnSerializationUnGzipAESMsg(result);
						if (All_info == null) {
							Message message = new Message();
							message.obj = null;
							message.what = 10;
							myHandler.sendMessage(message);
						} else if (All_info.isSetByte_Flag()) {
							if (All_info.map_Args == null) {
								All_info.map_Args = new HashMap<String, String>();
							}
							All_info.map_Args.put("Biao_Id", biao_id);
							Message message = new Message();
							message.obj = All_info;
							message.what = 10;
							myHandler.sendMessage(message);
						} else {
							myHandler.sendEmptyMessage(10);
						}
					}
				} else {
					myHandler.sendEmptyMessage(10);
				}
			}
		}
	};

	/**
	 * 设置调到本网点
	 */
	Runnable tSet_GoodsInfo = new Runnable() {
		@Override
		public void run() {
			if (thrftinfo == null) {
				bSelectWaybll = true;
			} else {
				// Dispatch writes data, so it swaps in the read-write database info instead of the
				// read-only info the queries use.
				if (HomeActivity.ISREADWIRTESQL != null) {
					thrftinfo.struct_sqlinfo = HomeActivity.ISREADWIRTESQL;
				}

				if (thrftinfo.isSetStruct_sqlinfo()) {
					String msg = Utility.SerializationAES(thrftinfo);
					String result = Iwb_s.webService_SetGoodsDaoZhuan(HomeActivity.st_mServices_IpAddress, msg);
					if (result == null) {
						Message message = new Message();
						message.obj = null;
						// Every outcome of the dispatch posts code 1, which resets bSelectWaybll
						// and hides the loading view.
						message.what = 1;
						myHandler.sendMessage(message);
					} else {

						// This reply is decoded with UnSerializationUnAESMsg, not the gzip variant
						// used by the queries.
						ComThriftMsg All_info = Utility.UnSerializationUnAESMsg(result);
						if (All_info == null) {
							Message message = new Message();
							message.obj = null;
							message.what = 1;
							myHandler.sendMessage(message);
						} else if (All_info.isSetByte_Flag()) {
							Message message = new Message();
							message.obj = All_info;
							message.what = 1;
							myHandler.sendMessage(message);
						} else {
							myHandler.sendEmptyMessage(1);
						}
					}
				} else {
					myHandler.sendEmptyMessage(1);
				}
			}
		}
	};

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * views. The worker runnables only post messages to it.
	 */
	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Result of a scan lookup. Unlike case 0 it does not touch dialog_loding, because
			// SetFindNow never shows the loading view.
			case 10:
				bSelectWaybll = true;
				if (msg.obj != null) {

					if (mResthrft != null) {
						mResthrft.clear();
					}

					mResthrft = (ComThriftMsg) msg.obj;
					// t_GoodsInfoBySaoMiao copied Biao_Id into map_Args; it names the scanned
					// number for the status pushed back to the camera screen.
					String biao_di = mResthrft.map_Args.get("Biao_Id");
					if (Byte.valueOf(mResthrft.byte_Flag).toString().equals("1")) {
						List<Map<String, String>> lMap = mResthrft.list_MapArgs;
						// The list is replaced only when mTempStr is empty, which is true for the
						// first result after btn_down_sm cleared it. Later results append, and
						// each number is recorded in mTempStr for the repeat check in
						// onActivityResult.
						if (mTempStr.size() == 0) {
							mAllCustomList.clear();
						}

						for (int ij = 0; ij < lMap.size(); ij++) {
							NeWaybilly_Info waybilly_info = Utility.GPostServices(lMap.get(ij));
							mTempStr.add(waybilly_info.getWaybill_num());
							mAllCustomList.add(waybilly_info);
						}

						// Totals are rebuilt over the whole list, not only the new rows. Pieces
						// are summed as ints, and weight and volume are summed as BigDecimal with
						// empty strings skipped. For example, pieces 3 and 5 with weights "1.5"
						// and "" give 件数 8 and 重量 1.5. A value that fails to parse ends that row's
						// additions through the empty catch.
						int jianshu = 0;
						BigDecimal zhongliangall = new BigDecimal(0);
						BigDecimal tijiall = new BigDecimal(0);
						for (int ij = 0; ij < mAllCustomList.size(); ij++) {
							NeWaybilly_Info waybilly_info = mAllCustomList.get(ij);
							try {
								String good_NU = waybilly_info.getGoods_Number();
								jianshu += Integer.parseInt(good_NU);
								if (!waybilly_info.getWeight().equals("")) {
									BigDecimal zhongliangitem = new BigDecimal(waybilly_info.getWeight());
									zhongliangall = zhongliangall.add(zhongliangitem);
								}
								if (!waybilly_info.getVolume().equals("")) {
									BigDecimal tijiitem = new BigDecimal(waybilly_info.getVolume());
									tijiall = tijiall.add(tijiitem);
								}
							} catch (Exception ex) {
							}
						}

						if (mAllCustomList.size() > 0) {
							c_info_shuom.setVisibility(View.VISIBLE);
							c_info_shuom.setText("单数：" + mAllCustomList.size() + "   件数：" + String.valueOf(jianshu) + "\n重量：" + zhongliangall.toString() + "千克   体积：" + tijiall.toString() + "方");
						} else {
							c_info_shuom.setVisibility(View.GONE);
						}
						mAdapter.notifyDataSetChanged();
						// For camera scans the status is shown on the camera screen through its
						// static MainAc.
						if (!mScanMSide) {
							CaptureSendLineActivity.MainAc.SetShowStAus(biao_di, "可调度");
						}
					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-1")) {
						if (((ComThriftMsg) msg.obj).isSetMap_Args() && ((ComThriftMsg) msg.obj).map_Args.containsKey("ErrorMsg")) {
							Utility.NotifyToast(DiaoWaybillActivity.this, ((ComThriftMsg) msg.obj).map_Args.get("ErrorMsg"), Toast.LENGTH_SHORT);
							if (!mScanMSide) {
								CaptureSendLineActivity.MainAc.SetShowStAus(biao_di, ((ComThriftMsg) msg.obj).map_Args.get("ErrorMsg"));
							}
						}
					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-2")) {
						// The -2 flag comes with a prompt that the account was logged in on
						// another device; cached info is cleared and this screen closes.
						HomeActivity.clearnInfoFromCaChe(DiaoWaybillActivity.this, "检测到您的账户在其他设备登陆，请重新登陆！", true);
						finish();
					}
				} else {
					Utility.NotifyToast(DiaoWaybillActivity.this, "查询数据超时或出错，请稍后重试！", Toast.LENGTH_SHORT);
				}
				break;
			// Reply to the new and find buttons.
			case 0:
				bSelectWaybll = true;
				dialog_loding.setVisibility(View.GONE);
				if (msg.obj != null) {
					if (mResthrft != null) {
						mResthrft.clear();
					}

					mResthrft = (ComThriftMsg) msg.obj;
					// mPrintft keeps this query reply; case 10 never sets it.
					mPrintft = (ComThriftMsg) msg.obj;

					if (Byte.valueOf(mResthrft.byte_Flag).toString().equals("1")) {
						List<Map<String, String>> lMap = mResthrft.list_MapArgs;
						// A successful query replaces the whole list.
						mAllCustomList.clear();
						int jianshu = 0;
						BigDecimal zhongliangall = new BigDecimal(0);
						BigDecimal tijiall = new BigDecimal(0);
						for (int ij = 0; ij < lMap.size(); ij++) {
							NeWaybilly_Info waybilly_info = Utility.GPostServices(lMap.get(ij));
							try {
								String good_NU = waybilly_info.getGoods_Number();
								jianshu += Integer.parseInt(good_NU);
								if (!waybilly_info.getWeight().equals("")) {
									BigDecimal zhongliangitem = new BigDecimal(waybilly_info.getWeight());
									zhongliangall = zhongliangall.add(zhongliangitem);
								}
								if (!waybilly_info.getVolume().equals("")) {
									BigDecimal tijiitem = new BigDecimal(waybilly_info.getVolume());
									tijiall = tijiall.add(tijiitem);
								}
							} catch (Exception ex) {
							}
							mAllCustomList.add(waybilly_info);
						}
						if (mAllCustomList.size() > 0) {
							c_info_shuom.setVisibility(View.VISIBLE);
							c_info_shuom.setText("单数：" + mAllCustomList.size() + "   件数：" + String.valueOf(jianshu) + "\n重量：" + zhongliangall.toString() + "千克   体积：" + tijiall.toString() + "方");
						} else {
							c_info_shuom.setVisibility(View.GONE);
						}
						mAdapter.notifyDataSetChanged();
					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-1")) {
						if (((ComThriftMsg) msg.obj).isSetMap_Args() && ((ComThriftMsg) msg.obj).map_Args.containsKey("ErrorMsg")) {
							Utility.NotifyToast(DiaoWaybillActivity.this, ((ComThriftMsg) msg.obj).map_Args.get("ErrorMsg"), Toast.LENGTH_SHORT);
						}
						// An error reply empties the list and hides the totals, so no rows from an
						// earlier query remain on screen.
						mAllCustomList.clear();
						c_info_shuom.setVisibility(View.GONE);
						mAdapter.notifyDataSetChanged();
					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-2")) {
						HomeActivity.clearnInfoFromCaChe(DiaoWaybillActivity.this, "检测到您的账户在其他设备登陆，请重新登陆！", true);
						finish();
					}
				} else {
					Utility.NotifyToast(DiaoWaybillActivity.this, "查询数据超时或出错，请稍后重试！", Toast.LENGTH_SHORT);
				}

				break;

			// Reply to the dispatch confirmation.
			case 1:
				bSelectWaybll = true;
				dialog_loding.setVisibility(View.GONE);
				if (msg.obj != null) {

					if (mResthrft != null) {
						mResthrft.clear();
					}

					mResthrft = (ComThriftMsg) msg.obj;
					if (Byte.valueOf(mResthrft.byte_Flag).toString().equals("1")) {
						Utility.NotifyToast(DiaoWaybillActivity.this, "确认调度成功！", Toast.LENGTH_SHORT);
						// Dispatched rows are marked submitted rather than removed. They stay
						// visible, but the next confirm and select-all skip them. For example, if
						// Biao_Id1 = X and Biao_Id2 = Y were sent, the rows numbered X and Y get
						// is_Submit set. A missing key or an unparsable count ends the marking in
						// the empty catch.
						try {
							if (thrftinfo != null) {
								// 标记已提交的运单
								if (mAllCustomList != null) {
									for (int i = 0; i < mAllCustomList.size(); i++) {
										// BiaoCount still holds the count sent with the
										// dispatch, and the keys run from Biao_Id1 to Biao_IdN.
										// Each number that was sent marks its row as submitted.
										for (int j = 0; j < Integer.parseInt(thrftinfo.map_Args.get("BiaoCount")); j++) {
											if (thrftinfo.map_Args.get("Biao_Id" + (j + 1)).equals(mAllCustomList.get(i).getWaybill_num())) {
												mAllCustomList.get(i).setIs_Submit(true);
											}
										}
									}
								}
								mAdapter.notifyDataSetChanged();
							}
						} catch (Exception ex) {
						}
					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-1")) {
						if (((ComThriftMsg) msg.obj).isSetMap_Args() && ((ComThriftMsg) msg.obj).map_Args.containsKey("ErrorMsg")) {
							Utility.NotifyToast(DiaoWaybillActivity.this, ((ComThriftMsg) msg.obj).map_Args.get("ErrorMsg"), Toast.LENGTH_SHORT);
						}
					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-2")) {
						HomeActivity.clearnInfoFromCaChe(DiaoWaybillActivity.this, "检测到您的账户在其他设备登陆，请重新登陆！", true);
						finish();
					}
				} else {
					Utility.NotifyToast(DiaoWaybillActivity.this, "查询数据超时或出错，请稍后重试！", Toast.LENGTH_SHORT);
				}

				break;

			default:
				break;
			}
		}
	};

	/**
	 * 确认调度对话框
	 */
	private void Set_GoodsInfo_Dialog(String Msg) {
		// The dialog is not cancelable, so it closes only through its two buttons, and the
		// dispatch request starts only after 确认调度.
		new AlertDialog.Builder(DiaoWaybillActivity.this).setTitle("消息提示").setMessage(Msg).setCancelable(false).setPositiveButton("确认调度", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Field field;
				try {
					field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
					field.setAccessible(true);

					// 将mShowing设为true，使dismiss能关闭对话框
					field.set(dialog, true);
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}

				dialog.dismiss();
				// The guard is cleared here rather than at the confirm button, so cancelling
				// leaves queries enabled; case 1 sets it back.
				bSelectWaybll = false;
				dialog_loding.setVisibility(View.VISIBLE);
				new Thread(tSet_GoodsInfo).start();
			}
		}).setNegativeButton("取消", null).show();
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_down_new:
			// Ignored while another request is pending.
			if (bSelectWaybll) {
				InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm2.hideSoftInputFromWindow(v.getWindowToken(), 0);

				bSelectWaybll = false;
				// An empty map with flag 0 asks for the unfiltered list; the reply arrives as
				// message 0 and replaces the list.
				thrftinfo.map_Args = new HashMap<String, String>();
				thrftinfo.byte_Flag = (byte) 0;
				dialog_loding.setVisibility(View.VISIBLE);
				new Thread(t_GoodsInfo).start();
			}
			break;

		case R.id.btn_down_sure:
			// Builds Biao_Id1 to Biao_IdN from rows that are selected and not yet submitted,
			// numbering only those rows. For example, selected rows X, Y (already submitted) and Z
			// give Biao_Id1 = X, Biao_Id2 = Z and BiaoCount 2.
			Map<String, String> lMap = new HashMap<String, String>();
			int numw = 0;
			if (mAllCustomList != null) {
				for (int i = 0; i < mAllCustomList.size(); i++) {
					if (mAllCustomList.get(i).isIs_Select() && !mAllCustomList.get(i).isIs_Submit()) {
						numw++;
						lMap.put("Biao_Id" + numw, mAllCustomList.get(i).getWaybill_num());
					}
				}
			}

			// If nothing qualifies or a request is pending, the parameter error toast is shown
			// instead of the dialog.
			if (lMap.size() > 0 && bSelectWaybll) {
				try {
					// Byte.parseByte throws for counts above 127. The exception is swallowed and
					// byte_Flag keeps its previous value; the handler counts by BiaoCount.
					thrftinfo.byte_Flag = Byte.parseByte(String.valueOf(numw));
				} catch (Exception ex) {

				}
				lMap.put("BiaoCount", String.valueOf(numw));
				// map_Args is set now, but the request is sent only after the dialog is confirmed.
				thrftinfo.map_Args = lMap;
				Set_GoodsInfo_Dialog("你确认要把这" + numw + "单调度到本网点吗？");
			} else {
				Utility.NotifyToast(DiaoWaybillActivity.this, "提交参数不正确！", Toast.LENGTH_SHORT);
			}
			break;

		case R.id.btn_down_back:
			finish();
			break;

		case R.id.btn_down_qibeigin:
			// 开始日期
			TanToCalend(1);
			break;

		case R.id.btn_down_qiend:
			// 结束日期
			TanToCalend(2);
			break;
		case R.id.chanenet_btn:
			SetChangeNet();
			break;

		case R.id.btn_selectback:
			// isFastDoubleClick makes rapid repeated taps do nothing.
			if (!Utility.isFastDoubleClick()) {
				if (mSelect_View.isShown()) {
					mSelect_View.setVisibility(View.GONE);
				}
			}
			break;

		case R.id.btn_down_print:
			if (!Utility.isFastDoubleClick()) {
				if (mAllCustomList == null || mAllCustomList.size() == 0) {
					Toast.makeText(DiaoWaybillActivity.this, "没有数据，无法进行打印操作！", Toast.LENGTH_SHORT).show();
				}else{
					if (mWbPrint_List != null) {
						mWbPrint_List.clear();
					}
	
					// Only the selection counts here, so submitted rows are printed too if they
					// are still selected.
					for (int i = 0; i < mAllCustomList.size(); i++) {
						if (mAllCustomList.get(i).isIs_Select()) {
							mWbPrint_List.add(mAllCustomList.get(i));
						}
					}
	
					if (mWbPrint_List.size() > 0) {
						Print_DetialDialog("是否确定对你选择的运单打印统计详情！");
					} else {
						Toast.makeText(DiaoWaybillActivity.this, "请先选择运单！", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;

		case R.id.btn_down_all:
			if (mAllCustomList != null && mAllCustomList.size() > 0) {
				// Submitted rows keep their selection state in both directions; only unsubmitted
				// rows are toggled.
				if (bAllSelect) {
					bAllSelect = false;
					for (int j = 0; j < mAllCustomList.size(); j++) {
						if (!mAllCustomList.get(j).isIs_Submit()) {
							mAllCustomList.get(j).setIs_Select(true);
						}
					}
					mAdapter.notifyDataSetChanged();
				} else {
					bAllSelect = true;
					for (int j = 0; j < mAllCustomList.size(); j++) {
						if (!mAllCustomList.get(j).isIs_Submit()) {
							mAllCustomList.get(j).setIs_Select(false);
						}
					}
					mAdapter.notifyDataSetChanged();
				}
			}
			break;

		case R.id.btn_down_sm:
			// 扫描
			if (mDecoderHelper.isScaning()) {
				mDecoderHelper.stopScan();
			}
				
			// Clearing mTempStr resets the repeat check and makes the first camera result replace
			// the list in case 10.
			mTempStr.clear();
			mScanMSide = false;// 之后的结果来自摄像头扫码界面，状态推回给它
			Intent capIntent = new Intent();
			capIntent.setClass(this, CaptureSendLineActivity.class);
			// The camera screen opens with TYPE 2, and its result comes back to onActivityResult
			// under SCANNIN_GREQUEST_CODE.
			capIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			capIntent.putExtra("TYPE", "2");
			this.startActivityForResult(capIntent, SCANNIN_GREQUEST_CODE);
			break;

		case R.id.btn_down_find:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

			// map_Args is reset only while no request is outstanding.
			if (bSelectWaybll) {
				thrftinfo.map_Args = new HashMap<String, String>();
			}

			String biao_id = editext_wayinfo.getText().toString();
			// With a number, the query uses flag 1 and puts the same map in both list_MapArgs and
			// map_Args. Without one it uses flag 0 and sets only map_Args, with an empty Biao_Id.
			// Both send the chosen outlet and dates, and both reply as message 0.
			if (!biao_id.equals("") && bSelectWaybll) {
				bSelectWaybll = false;
				thrftinfo.list_MapArgs = new ArrayList<Map<String, String>>();
				Map<String, String> lMap1 = new HashMap<String, String>();
				lMap1.put("Biao_Id", biao_id);
				lMap1.put("Biao_Foraccount", gNetStr);
				String begin = editext_riqibegin.getText().toString();
				String end = editext_riqiend.getText().toString();
				lMap1.put("Biao_Starttime", begin);
				if (!end.equals("")) {
					// 23:59:59 is appended to the end date text, the last second of that day; an
					// empty end date stays empty.
					end = (end + " 23:59:59");
				}
				lMap1.put("Biao_Endtime", end);

				thrftinfo.list_MapArgs.add(lMap1);
				thrftinfo.byte_Flag = (byte) 1;

				thrftinfo.map_Args = lMap1;

				dialog_loding.setVisibility(View.VISIBLE);
				new Thread(t_GoodsInfo).start();
			} else if (biao_id.equals("") && bSelectWaybll) {
				bSelectWaybll = false;
				Map<String, String> lMap1 = new HashMap<String, String>();
				lMap1.put("Biao_Id", "");
				lMap1.put("Biao_Foraccount", gNetStr);
				String begin = editext_riqibegin.getText().toString();
				String end = editext_riqiend.getText().toString();
				lMap1.put("Biao_Starttime", begin);
				if (!end.equals("")) {
					end = (end + " 23:59:59");
				}
				lMap1.put("Biao_Endtime", end);

				thrftinfo.map_Args = lMap1;
				thrftinfo.byte_Flag = (byte) 0;
				dialog_loding.setVisibility(View.VISIBLE);
				new Thread(t_GoodsInfo).start();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			if (resultCode == RESULT_OK) {
				// Only RESULT_OK results are read, taking the number from the result extra.
				Bundle bundle = data.getExtras();
				// 显示扫描到的内容
				String resultStr = bundle.getString("result");
				if(!resultStr.equals("")) {
					// The repeat check compares the scan after the suffix is removed.
					String LastStr = resultStr.substring(resultStr.length() - 1).toUpperCase();
					if(LastStr.contains("A") || LastStr.contains("B") || LastStr.contains("C")) {
						resultStr = resultStr.substring(0, resultStr.length() - 1);
					}
					// A number already seen only produces a toast. mTempStr is filled by case 10
					// on a successful reply, so a number counts as seen once its lookup has
					// succeeded.
					if(!mTempStr.contains(resultStr)) {
						editext_wayinfo.setText(resultStr);
						// Marks the lookup as camera-side so case 10 pushes its status back to the
						// camera screen.
						mScanMSide = false;
						SetFindNow("");
					}else {
						Toast.makeText(DiaoWaybillActivity.this, "该单已扫描", Toast.LENGTH_SHORT).show();
					}	
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 根据扫描和输入框的运单号进行查询
	 */
	public void SetFindNow(String biao_id) {
		// Callers in this file pass an empty string, so the number comes from the input field,
		// where both scan paths have just written it.
		if (biao_id.equals("")) {
			biao_id = editext_wayinfo.getText().toString();
		} else {
			if (biao_id.contains("A") || biao_id.contains("B") || biao_id.contains("C") || biao_id.contains("a") || biao_id.contains("b") || biao_id.contains("c")) {
				biao_id = biao_id.substring(0, biao_id.length() - 1);
			}
		}

		// Unlike the find button, this sends empty Biao_Foraccount and times with flag 1, ignoring
		// outlet and dates. While a request is pending the scan is dropped with no message.
		if (!biao_id.equals("") && bSelectWaybll) {
			bSelectWaybll = false;
			thrftinfo.list_MapArgs = new ArrayList<Map<String, String>>();
			Map<String, String> lMap1 = new HashMap<String, String>();
			lMap1.put("Biao_Id", biao_id);
			lMap1.put("Biao_Foraccount", "");
			String begin = "";
			String end = "";
			lMap1.put("Biao_Starttime", begin);
			lMap1.put("Biao_Endtime", end);

			thrftinfo.list_MapArgs.add(lMap1);
			thrftinfo.byte_Flag = (byte) 1;
			thrftinfo.map_Args = lMap1;

			// The scan runnable is used, so the reply comes back as message 10 and may append to
			// the list without showing the loading view.
			new Thread(t_GoodsInfoBySaoMiao).start();
		}
	}
}
