/*
 * Runs the waybill dispatch screen. The user queries waybills by number, branch and date range, or
 * by barcode scan, selects rows, and submits them either as a direct dispatch or as a loading
 * dispatch tied to a trip number chosen in the spinner. Each network call is a Runnable started on
 * a new thread: it serializes the shared thrftinfo envelope, calls a WebService method and posts
 * the decoded reply to myHandler under a what code (0 query, 10 scan query, 1 submit, 20 exception
 * request, 30 trip list), which updates the list, totals and toasts on the main thread. Click
 * handlers fill thrftinfo's map_Args, list_MapArgs and byte_Flag just before starting a thread,
 * and bSelectWaybll works as a busy flag: it is cleared before a request and set again when the
 * reply is handled. Barcodes come from a hardware decoder callback or from the camera capture
 * activity, lose a trailing A/B/C suffix and go through SetFindNow. Selected rows can also be
 * printed over Bluetooth or through a network print service.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.cyvolin.decoderapi.DecoderHelper;
import com.cyvolin.decoderapi.DecoderHelperListener;
import com.cyvolin.decoderapi.DecoderHelperResult;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.adapt.HomeGridThriftViewAdapt;
import com.qg.freight.adapt.WayBillSendAdapt;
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
 * 运单发货页面
 *
 */
public class SendWaybillActivity extends Activity implements View.OnClickListener,DecoderHelperListener{
	// 申明对象
	private Button btn_down_back, btn_down_new, btn_down_sure, btn_down_sm,
			btn_down_find, btn_down_all, chanenet_btn, btn_down_qibeigin,
			btn_down_qiend, btn_down_print, fhsm_btn;
	private EditText editext_wayinfo, com_fhsm;
	/**
	 * Busy flag: true means no request is in flight. The query, scan, submit and exception paths
	 * check it, clear it before starting a thread, and myHandler sets it back when the reply
	 * arrives, so a second tap while a request runs sends nothing.
	 */
	private boolean bSelectWaybll = true;
	/**
	 * Static handle to the live instance. onDestroy resets it only when it still points at this
	 * instance, so a newer instance's handle survives the teardown of an older one.
	 */
	public static SendWaybillActivity MainAc = null;
	private WebService Iwb_s = new WebService();
	private EditText editext_riqibegin, editext_riqiend;
	private TextView c_info_shuom;
	Spinner spinner;
	private List<String> data_list;
	private ArrayAdapter<String> arr_adapter;

	/**
	 * Start of the query range. The month is zero-based as Calendar returns it; updateDateDisplay
	 * adds one when it formats the text.
	 */
	private int mYear1;
	private int mMonth1;
	private int mDay1;

	/**
	 * End of the query range, same month convention as the start fields.
	 */
	private int mYear2;
	private int mMonth2;
	private int mDay2;

	/**
	 * Loading overlay shown while a typed query or a submit runs. Handler cases 0 and 1 hide it;
	 * scan queries and exception requests do not show it.
	 */
	private View dialog_loding;
	/**
	 * Select-all toggle: true means the next press selects rows, false means it clears them.
	 */
	private boolean bAllSelect = true;
	/**
	 * Rows shown by the list adapter. It is static and cleared in onCreate. The adapter is built
	 * on this same list object, so every handler changes it in place and calls
	 * notifyDataSetChanged instead of assigning a new list.
	 */
	public static ArrayList<NeWaybilly_Info> mAllCustomList = new ArrayList<NeWaybilly_Info>();
	/**
	 * Rows selected at the moment the print button was pressed; rebuilt on each press and handed
	 * to the print helpers.
	 */
	private ArrayList<NeWaybilly_Info> mWbPrint_List = new ArrayList<NeWaybilly_Info>();
	private SwipeMenuListView listview_pic;
	private WayBillSendAdapt mAdapter;
	/**
	 * mResthrft holds the latest reply from a query, scan or submit. mPrintft is set to the reply
	 * of a full query. thrftinfo is the session message decoded from the stored user key and is
	 * reused as the request envelope by the query, submit and exception Runnables.
	 */
	private ComThriftMsg mResthrft, thrftinfo, mPrintft;
	/**
	 * Branch choices for the grid: an "所有" entry with an empty Account at index 0, followed by the
	 * branches from the cached config.
	 */
	private List<Map<String, String>> listInfo = new ArrayList<Map<String, String>>();
	private GridView mNetInfo_Grid;
	private View mSelect_View;
	/**
	 * Account of the chosen branch, empty for all branches; sent as Biao_Foraccount by the typed
	 * queries.
	 */
	private String gNetStr = "";
	/**
	 * Waybill number of the pending exception request. Handler case 20 removes the row with this
	 * number when the request succeeds.
	 */
	private String tmpWaynum = "";
	/**
	 * Dispatch note choices split on ';' from the config. It stays null when the config has none,
	 * and ShowFaHuoShuoMingDig reports that instead of opening a list.
	 */
	private String[] ZhiFaService;
	private static final int SCANNIN_GREQUEST_CODE = 1;
	/**
	 * Last option picked in a print dialog. The Bluetooth dialog offers two options and the
	 * network dialog three, so the Bluetooth dialog resets it to 0 when it is above 1.
	 */
	int itemStrIndex = 0;
	/**
	 * Waybill numbers added by scan replies since the last camera scan started. It lets
	 * onActivityResult refuse a repeated camera result, and when it is empty, case 10 replaces the
	 * list instead of adding to it.
	 */
	private List<String> mTempStr = new ArrayList<String>();
	public DecoderHelper mDecoderHelper = null;
	/**
	 * True when the current scan came from the hardware decoder, false when it came from the
	 * camera activity. Case 10 sends status text back to CaptureSendLineActivity only when it is
	 * false.
	 */
	private boolean mScanMSide = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waybill_send);
		// The static handle is set before any thread starts, so other screens can reach this
		// instance. The side flag starts false on each creation.
		MainAc = this;
		TempUtil.gToSaoMiaoSide = false;
		// Without a stored user key there is no envelope to send, so the activity finishes. finish
		// does not return early, so the setup below still runs.
		if (HomeActivity.st_mMap.get("uesrKey") != null) {
			thrftinfo = Utility.UnSerializationUnGzipMsg(HomeActivity.st_mMap
					.get("uesrKey"));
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
		fhsm_btn = (Button) findViewById(R.id.fhsm_btn);
		editext_wayinfo = (EditText) findViewById(R.id.editext_wayinfo);
		editext_riqibegin = (EditText) findViewById(R.id.editext_riqibegin);
		editext_riqiend = (EditText) findViewById(R.id.editext_riqiend);

		spinner = (Spinner) findViewById(R.id.spinner2);
		com_fhsm = (EditText) findViewById(R.id.com_fhsm);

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
		fhsm_btn.setOnClickListener(this);

		c_info_shuom = (TextView) findViewById(R.id.c_info_shuom);
		c_info_shuom.setVisibility(View.GONE);
		try {
			// The static list is cleared before the adapter is bound, so rows left from an earlier
			// instance do not reappear. The adapter's image click reaches showYICHANGDialog
			// through qianziInter.
			mAllCustomList.clear();
			mAdapter = new WayBillSendAdapt(this, mAllCustomList);
			mAdapter.setImageClickIn(new qianziInter());
			listview_pic.setAdapter(mAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// initData starts the trip-number fetch and needs the spinner found above. setDateTime
		// fills both date fields. InitShaoMiao registers the decoder listener before onResume
		// connects it.
		initData();
		setDateTime();
		InitShaoMiao();
	}
	/**
	 * Gets the decoder helper singleton for this activity and makes this activity its listener.
	 * The scan results then arrive in onDecodeTwoResultCallback.
	 */
	private void InitShaoMiao(){
		mDecoderHelper = DecoderHelper.getInstance(SendWaybillActivity.this);
		mDecoderHelper.setDecoderHelperListeners(SendWaybillActivity.this);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Connect here and disconnect in onPause, so the decoder is attached only while this
		// screen is in front.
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
		// The decoder listener is removed only when this instance is still the registered one;
		// otherwise the newer instance keeps receiving scans.
		if (MainAc == this) {
			MainAc = null;
			mDecoderHelper.setDecoderHelperListeners(null);
		}
	}
	/**
	 * Decoder connection callbacks that this screen does not act on.
	 */
	@Override
	public void onStartDecoderConnect() {
		
	}
	@Override
	public void onDecoderConnected() {
		
	}
	@Override
	public void onDecoderFailed(int failId, String failReason) {
		
	}
	@Override
	public void onStartDecoderDisconnect() {
		
	}
	@Override
	public void onDecoderDisconnected() {
		
	}
	/**
	 * Called by the decoder, then moved to the UI thread because it touches views and the shared
	 * list. It plays the beep if a player exists, cuts one trailing A, B or C in either case, and
	 * drops a number that is already listed. Otherwise it writes the number into the input field
	 * and runs a hardware-side scan query. Example: "WB1001b" becomes "WB1001"; if a listed row
	 * has "WB1001", nothing is sent.
	 */
	@Override
	public void onDecodeTwoResultCallback(final DecoderHelperResult mDecoderHelperResult) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(TempUtil.gMediaPlayer!=null){
					TempUtil.gMediaPlayer.start();
				}
				String resultStr = mDecoderHelperResult.barcodeString;
				// Only the final character is tested. Upper-casing it makes a, b and c count as
				// well.
				String LastStr = resultStr.substring(resultStr.length() - 1)
						.toUpperCase();
				if (LastStr.contains("A") || LastStr.contains("B")
						|| LastStr.contains("C")) {
					resultStr = resultStr.substring(0, resultStr.length() - 1);
				}

				// A row whose number lookup throws, for example because the number is null, is
				// skipped by the catch and does not stop the duplicate check.
				for (int ij = 0; ij < mAllCustomList.size(); ij++) {
					NeWaybilly_Info waybilly_info = mAllCustomList.get(ij);
					try {
						String custom_item_id = waybilly_info.getWaybill_num();
						if (custom_item_id.equals(resultStr)) {
							return;
						}
					} catch (Exception e) {
					}
				}
				editext_wayinfo.setText(resultStr);
				// Marks the scan as hardware-side, so case 10 does not push status text to the
				// camera screen.
				mScanMSide = true;
				// An empty argument makes SetFindNow read the number back from editext_wayinfo,
				// where it was just written.
				SetFindNow("");
			}
		});
	}
	@Override
	public void onDecodeMultiResultCallback() {
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key codes 284 and 285 toggle the hardware scanner: stop if a scan is running, start
		// otherwise. The event still goes to super, so default key handling continues.
		if (event.getKeyCode() == 284 || event.getKeyCode() == 285) {
			TempUtil.gToSaoMiaoSide=true;
			if (mDecoderHelper.isScaning()) {
				mDecoderHelper.stopScan();
			} else{
				mDecoderHelper.startScan();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 发送异常申请
	 */
	Runnable tError_GoodsInfo = new Runnable() {
		@Override
		public void run() {
			if (thrftinfo != null) {
				// Each Runnable puts in its own SQL info before serializing. Write calls use
				// ISREADWIRTESQL and queries use ISREADONLYSQL, and the choice carries over into
				// later requests that find no replacement.
				if (HomeActivity.ISREADWIRTESQL != null) {
					thrftinfo.struct_sqlinfo = HomeActivity.ISREADWIRTESQL;
				}
				if (thrftinfo.isSetStruct_sqlinfo()) {
					String msg = Utility.SerializationAES(thrftinfo);
					String result = Iwb_s.webService_SetShenQingYiChang(
							HomeActivity.st_mServices_IpAddress, msg);
					if (result == null) {
						Message message = new Message();
						message.obj = null;
						message.what = 20;
						myHandler.sendMessage(message);
					} else {
						ComThriftMsg All_info = Utility
								.UnSerializationUnAESMsg(result);
						if (All_info == null) {
							Message message = new Message();
							message.obj = null;
							message.what = 20;
							myHandler.sendMessage(message);
						} else {
							if (All_info.isSetByte_Flag()) {
								Message message = new Message();
								message.obj = All_info;
								message.what = 20;
								myHandler.sendMessage(message);
							} else {
								myHandler.sendEmptyMessage(20);
							}
						}
					}
				} else {
					myHandler.sendEmptyMessage(20);
				}
			}
		}
	};
	/**
	 * 发车拉取出车次
	 */
	Runnable t_GetCarsInfo = new Runnable() {
		ComThriftMsg comti = Utility.UnSerializationUnGzipMsg(HomeActivity.st_mMap
				.get("uesrKey"));
		@Override
		public void run() {
			if (comti != null) {
				if (HomeActivity.ISREADONLYSQL != null) {
					comti.struct_sqlinfo = HomeActivity.ISREADONLYSQL;
				}
				if (comti.isSetStruct_sqlinfo()) {
					String msg = Utility.SerializationAES(comti);
					String result = Iwb_s.webService_GetCarSendId(
							HomeActivity.st_mServices_IpAddress, msg);
					if (result == null) {
						Message message = new Message();
						message.obj = null;
						message.what = 30;
						myHandler.sendMessage(message);
					} else {
						ComThriftMsg All_info = Utility
								.UnSerializationUnAESMsg(result);
						if (All_info == null) {
							Message message = new Message();
							message.obj = null;
							message.what = 30;
							myHandler.sendMessage(message);
						} else {
							if (All_info.isSetByte_Flag()) {
								Message message = new Message();
								message.obj = All_info;
								message.what = 30;
								myHandler.sendMessage(message);
							}
						}
					}
				}
			}
		}
	};
	/**
	 * 发车拉取运单信息(扫描定义)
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
				// list_MapArgs must already hold at least one map. SetFindNow puts the query map
				// there before it starts this thread.
				String biao_id=thrftinfo.list_MapArgs.get(0).get("Biao_Id");
				if (thrftinfo.isSetStruct_sqlinfo()) {
					String msg = Utility.SerializationAES(thrftinfo);
					String result = Iwb_s.webService_ShowGoodsNewMsg(
							HomeActivity.st_mServices_IpAddress, msg);
					if (result == null) {
						Message message = new Message();
						message.obj = null;
						message.what = 10;
						myHandler.sendMessage(message);
					} else {
						ComThriftMsg All_info = Utility
								.UnSerializationUnGzipAESMsg(result);
						if (All_info == null) {
							Message message = new Message();
							message.obj = null;
							message.what = 10;
							myHandler.sendMessage(message);
						} else {
							if (All_info.isSetByte_Flag()) {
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
					}
				} else {
					myHandler.sendEmptyMessage(10);
				}
			}
		}
	};
	/**
	 * 发车拉取运单信息
	 */
	Runnable t_GoodsInfo = new Runnable() {
		@Override
		public void run() {
			if (thrftinfo == null) {
				bSelectWaybll = true;
			} else {
				if (HomeActivity.ISREADONLYSQL != null) {
					thrftinfo.struct_sqlinfo = HomeActivity.ISREADONLYSQL;
				}
				if (thrftinfo.isSetStruct_sqlinfo()) {
					String msg = Utility.SerializationAES(thrftinfo);
					String result = Iwb_s.webService_ShowGoodsNewMsg(
							HomeActivity.st_mServices_IpAddress, msg);
					if (result == null) {
						Message message = new Message();
						message.obj = null;
						message.what = 0;
						myHandler.sendMessage(message);
					} else {
						ComThriftMsg All_info = Utility
								.UnSerializationUnGzipAESMsg(result);
						if (All_info == null) {
							Message message = new Message();
							message.obj = null;
							message.what = 0;
							myHandler.sendMessage(message);
						} else {
							if (All_info.isSetByte_Flag()) {
								Message message = new Message();
								message.obj = All_info;
								message.what = 0;
								myHandler.sendMessage(message);
							} else {
								myHandler.sendEmptyMessage(0);
							}
						}
					}
				} else {
					myHandler.sendEmptyMessage(0);
				}
			}
		}
	};
	/**
	 * 发车运单直发
	 */
	Runnable tSet_GoodsInfo = new Runnable() {
		@Override
		public void run() {
			if (thrftinfo == null) {
				bSelectWaybll = true;
			} else {
				if (HomeActivity.ISREADWIRTESQL != null) {
					thrftinfo.struct_sqlinfo = HomeActivity.ISREADWIRTESQL;
				}
				if (thrftinfo.isSetStruct_sqlinfo()) {
					String msg = Utility.SerializationAES(thrftinfo);
					String result = Iwb_s.webService_SetGoodsFaCheMsg(
							HomeActivity.st_mServices_IpAddress, msg);
					if (result == null) {
						Message message = new Message();
						message.obj = null;
						message.what = 1;
						myHandler.sendMessage(message);
					} else {
						ComThriftMsg All_info = Utility
								.UnSerializationUnAESMsg(result);
						if (All_info == null) {
							Message message = new Message();
							message.obj = null;
							message.what = 1;
							myHandler.sendMessage(message);
						} else {
							if (All_info.isSetByte_Flag()) {
								Message message = new Message();
								message.obj = All_info;
								message.what = 1;
								myHandler.sendMessage(message);
							} else {
								myHandler.sendEmptyMessage(1);
							}
						}
					}
				} else {
					myHandler.sendEmptyMessage(1);
				}
			}
		}
	};
	/**
	 * 发车装车发货
	 */
	Runnable tSet_GoodsZhuangCheFaCheInfo = new Runnable() {
		@Override
		public void run() {
			if (thrftinfo == null) {
				bSelectWaybll = true;
			} else {
				if (HomeActivity.ISREADWIRTESQL != null) {
					thrftinfo.struct_sqlinfo = HomeActivity.ISREADWIRTESQL;
				}
				if (thrftinfo.isSetStruct_sqlinfo()) {
					String msg = Utility.SerializationAES(thrftinfo);
					String result = Iwb_s
							.webService_SetGoodsZhuangCheFaChe(
									HomeActivity.st_mServices_IpAddress, msg);
					if (result == null) {
						Message message = new Message();
						message.obj = null;
						message.what = 1;
						myHandler.sendMessage(message);
					} else {
						ComThriftMsg All_info = Utility
								.UnSerializationUnAESMsg(result);
						if (All_info == null) {
							Message message = new Message();
							message.obj = null;
							message.what = 1;
							myHandler.sendMessage(message);
						} else {
							if (All_info.isSetByte_Flag()) {
								Message message = new Message();
								message.obj = All_info;
								message.what = 1;
								myHandler.sendMessage(message);
							} else {
								myHandler.sendEmptyMessage(1);
							}
						}
					}
				} else {
					myHandler.sendEmptyMessage(1);
				}
			}
		}
	};
	/**
	 * 主线程运行更新UI
	 */
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:// 查询运单
				bSelectWaybll = true;
				dialog_loding.setVisibility(View.GONE);
				if (msg.obj != null) {
					// The previous reply is cleared before the new one replaces it. mPrintft is
					// set to the same new reply object.
					if (mResthrft != null) {
						mResthrft.clear();
					}
					mResthrft = (ComThriftMsg) msg.obj;
					mPrintft = (ComThriftMsg) msg.obj;
					// Byte.valueOf(...).toString() turns the flag into text, so the flag checks
					// compare against "1", "-1" and "-2".
					if (Byte.valueOf(mResthrft.byte_Flag).toString()
							.equals("1")) {
						List<Map<String, String>> lMap = mResthrft.list_MapArgs;
						mAllCustomList.clear();
						// Totals are rebuilt from scratch. Pieces are an int sum of Goods_Number;
						// weight and volume are BigDecimal sums, so decimal strings add exactly,
						// and empty strings are skipped. A row whose numbers fail to parse is
						// still listed; the catch only skips its remaining sums. Example: rows
						// with 3 and 2 pieces and weights "12.5" and "7.25" give 件数 5 and 重量
						// 19.75.
						int jianshu = 0;
						BigDecimal zhongliangall = new BigDecimal(0);
						BigDecimal tijiall = new BigDecimal(0);
						for (int ij = 0; ij < lMap.size(); ij++) {
							NeWaybilly_Info waybilly_info = Utility
									.GPostServices(lMap.get(ij));
							try {
								jianshu += Integer.parseInt(waybilly_info
										.getGoods_Number());
								if (!waybilly_info.getWeight().equals("")) {
									BigDecimal zhongliangitem = new BigDecimal(
											waybilly_info.getWeight());
									zhongliangall = zhongliangall
											.add(zhongliangitem);
								}
								if (!waybilly_info.getVolume().equals("")) {
									BigDecimal tijiitem = new BigDecimal(
											waybilly_info.getVolume());
									tijiall = tijiall.add(tijiitem);
								}
							} catch (Exception e) {
							}
							mAllCustomList.add(waybilly_info);
						}
						// The summary text is shown only when rows exist and is hidden for an
						// empty result.
						if (mAllCustomList.size() > 0) {
							c_info_shuom.setVisibility(View.VISIBLE);
							c_info_shuom.setText("单数："
									+ mAllCustomList.size() + "   件数："
									+ String.valueOf(jianshu) + "\n重量："
									+ zhongliangall.toString() + "千克   体积："
									+ tijiall.toString() + "方");
						} else {
							c_info_shuom.setVisibility(View.GONE);
						}
						mAdapter.notifyDataSetChanged();
					} else {
						if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
								.toString().equals("-1")) {
							if (((ComThriftMsg) msg.obj).isSetMap_Args()
									&& ((ComThriftMsg) msg.obj).map_Args
											.containsKey("ErrorMsg")) {
								Utility.NotifyToast(SendWaybillActivity.this,
										((ComThriftMsg) msg.obj).map_Args
												.get("ErrorMsg"),
										Toast.LENGTH_SHORT);
							}
							// Here a -1 reply also empties the list and hides the summary; the
							// scan and submit cases keep their rows.
							mAllCustomList.clear();
							c_info_shuom.setVisibility(View.GONE);
							mAdapter.notifyDataSetChanged();
						} else if (Byte.valueOf(
								((ComThriftMsg) msg.obj).byte_Flag).toString()
								.equals("-2")) {
							HomeActivity
									.clearnInfoFromCaChe(
											SendWaybillActivity.this,
											"检测到您的账户在其他设备登陆，请重新登陆！",
											true);
							// After the session is cleared the activity closes, since thrftinfo no
							// longer matches a valid login.
							finish();
						}
					}
				} else {
					Utility.NotifyToast(SendWaybillActivity.this,
							"查询数据超时或出错，请稍后重试！",
							Toast.LENGTH_SHORT);
				}
				break;
			// Scan query reply. The first scan after mTempStr was cleared replaces the list, and
			// later scans add to it. The totals are then recomputed over the whole list, not just
			// the new rows.
			case 10:// 扫描查询运单
				bSelectWaybll = true;
				if (msg.obj != null) {
					if (mResthrft != null) {
						mResthrft.clear();
					}
					mResthrft = (ComThriftMsg) msg.obj;
					// map_Args is present whenever obj is non-null here, because
					// t_GoodsInfoBySaoMiao creates it if needed before posting the reply.
					String biao_di=mResthrft.map_Args.get("Biao_Id");
					if (Byte.valueOf(mResthrft.byte_Flag).toString()
							.equals("1")) {
						List<Map<String, String>> lMap = mResthrft.list_MapArgs;
						if(mTempStr.size()==0){
							mAllCustomList.clear();
						}
						for (int ij = 0; ij < lMap.size(); ij++) {
							NeWaybilly_Info waybilly_info = Utility
									.GPostServices(lMap.get(ij));
							// Each added number is remembered so onActivityResult can refuse a
							// repeated camera scan, and so the next reply adds to the list instead
							// of replacing it.
							mTempStr.add(waybilly_info.getWaybill_num());
							mAllCustomList.add(waybilly_info);
						}
						int jianshu=0;
						BigDecimal zhongliangall = new BigDecimal(0);
						BigDecimal tijiall = new BigDecimal(0);
						for(int i=0;i<mAllCustomList.size();i++){
							NeWaybilly_Info waybilly_info = mAllCustomList.get(i);
							try {
								jianshu=jianshu+Integer.parseInt(waybilly_info.getGoods_Number());
								if (!waybilly_info.getWeight().equals("")) {
									BigDecimal zhongliangitem = new BigDecimal(
											waybilly_info.getWeight());
									zhongliangall = zhongliangall
											.add(zhongliangitem);
								}
								if (!waybilly_info.getVolume().equals("")) {
									BigDecimal tijiitem = new BigDecimal(
											waybilly_info.getVolume());
									tijiall = tijiall.add(tijiitem);
								}
							} catch (Exception e) {
							}
						}
						if (mAllCustomList.size() > 0) {
							c_info_shuom.setVisibility(View.VISIBLE);
							c_info_shuom.setText("单数："
									+ mAllCustomList.size() + "   件数："
									+ String.valueOf(jianshu) + "\n重量："
									+ zhongliangall.toString() + "千克   体积："
									+ tijiall.toString() + "方");
						} else {
							c_info_shuom.setVisibility(View.GONE);
						}
						mAdapter.notifyDataSetChanged();
						// Status text goes back to the camera screen only for camera-side scans;
						// hardware scans leave CaptureSendLineActivity alone.
						if (!mScanMSide) {
							CaptureSendLineActivity.MainAc.SetShowStAus(biao_di, "可发货");
						}
					} else {
						if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
								.toString().equals("-1")) {
							if (((ComThriftMsg) msg.obj).isSetMap_Args()
									&& ((ComThriftMsg) msg.obj).map_Args
											.containsKey("ErrorMsg")) {
								Utility.NotifyToast(SendWaybillActivity.this,
										((ComThriftMsg) msg.obj).map_Args
												.get("ErrorMsg"),
										Toast.LENGTH_SHORT);
								if (!mScanMSide) {
									CaptureSendLineActivity.MainAc.SetShowStAus(biao_di, ((ComThriftMsg) msg.obj).map_Args
											.get("ErrorMsg"));
								}
							}
						} else if (Byte.valueOf(
								((ComThriftMsg) msg.obj).byte_Flag).toString()
								.equals("-2")) {
							HomeActivity
									.clearnInfoFromCaChe(
											SendWaybillActivity.this,
											"检测到您的账户在其他设备登陆，请重新登陆！",
											true);
							finish();
						}
					}
				} else {
					Utility.NotifyToast(SendWaybillActivity.this,
							"查询数据超时或出错，请稍后重试！",
							Toast.LENGTH_SHORT);
				}
				break;
			// Submit reply for both dispatch kinds. On success, every listed row named in the
			// submitted map is marked as submitted, and its selection flag is left unchanged.
			case 1:// 发货
				bSelectWaybll = true;
				dialog_loding.setVisibility(View.GONE);
				if (msg.obj != null) {
					if (mResthrft != null) {
						mResthrft.clear();
					}
					mResthrft = (ComThriftMsg) msg.obj;
					if (Byte.valueOf(mResthrft.byte_Flag).toString()
							.equals("1")) {
						Utility.NotifyToast(SendWaybillActivity.this,
								"确认发车成功！",
								Toast.LENGTH_SHORT);
						// A parse or lookup failure in the marking loop is swallowed. The affected
						// rows stay unmarked, although the success toast has already been shown.
						try {
							if (thrftinfo != null) {
								if (mAllCustomList != null) {
									for (int i = 0; i < mAllCustomList.size(); i++) {
										// Keys are numbered from 1 by the submit button, hence j +
										// 1. For example, three submitted rows give Biao_Id1 to
										// Biao_Id3 and a BiaoCount of 3. Each listed row whose
										// waybill number matches is marked submitted, which keeps
										// it out of the next submit and out of select-all.
										for (int j = 0; j < Integer.parseInt(thrftinfo.map_Args.get("BiaoCount")); j++) {
											if (thrftinfo.map_Args.get(
													"Biao_Id" + (j + 1))
													.equals(mAllCustomList
															.get(i)
															.getWaybill_num())) {
												mAllCustomList.get(i)
														.setIs_Submit(true);
											}
										}
									}
								}
								mAdapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
						}
					} else {
						if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
								.toString().equals("-1")) {
							if (((ComThriftMsg) msg.obj).isSetMap_Args()
									&& ((ComThriftMsg) msg.obj).map_Args
											.containsKey("ErrorMsg")) {
								Utility.NotifyToast(SendWaybillActivity.this,
										((ComThriftMsg) msg.obj).map_Args
												.get("ErrorMsg"),
										Toast.LENGTH_SHORT);
							}
						} else if (Byte.valueOf(
								((ComThriftMsg) msg.obj).byte_Flag).toString()
								.equals("-2")) {
							HomeActivity
									.clearnInfoFromCaChe(
											SendWaybillActivity.this,
											"检测到您的账户在其他设备登陆，请重新登陆！",
											true);
							finish();
						}
					}
				} else {
					Utility.NotifyToast(SendWaybillActivity.this,
							"查询数据超时或出错，请稍后重试！",
							Toast.LENGTH_SHORT);
				}
				break;
			// Exception request reply. On success, the first row whose number equals tmpWaynum is
			// removed and the loop stops, so at most one row goes. This success test compares the
			// unboxed byte with 1 instead of comparing text.
			case 20:// 异常申请结果
				bSelectWaybll = true;
				if (msg.obj != null) {
					if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag) == 1) {
						for (int i = 0; i < mAllCustomList.size(); i++) {
							if (mAllCustomList.get(i).getWaybill_num()
									.equals(tmpWaynum)) {
								mAllCustomList.remove(i);
								Utility.NotifyToast(SendWaybillActivity.this,
										"此运单已申请异常",
										Toast.LENGTH_SHORT);
								break;
							}
						}
						mAdapter.notifyDataSetChanged();
					} else {
						if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString()
								.equals("-1")) {
							if (((ComThriftMsg) msg.obj).isSetMap_Args()
									&& ((ComThriftMsg) msg.obj).map_Args
											.containsKey("ErrorMsg")) {
								Utility.NotifyToast(
										SendWaybillActivity.this,
										((ComThriftMsg) msg.obj).map_Args
												.get("ErrorMsg"),
										Toast.LENGTH_SHORT);
							}
						} else if (Byte.valueOf(
								((ComThriftMsg) msg.obj).byte_Flag).toString()
								.equals("-2")) {
							HomeActivity
									.clearnInfoFromCaChe(
											SendWaybillActivity.this,
											"检测到您的账户在其他设备登陆，请重新登陆！",
											true);
						}
					}
				} else {
					Utility.NotifyToast(SendWaybillActivity.this,
							"查询数据超时或出错，请稍后重试！",
							Toast.LENGTH_SHORT);
				}
				break;
			// Adds each non-empty Car_Sendid after the "未选择" placeholder, so index 0 keeps meaning
			// no trip. This case leaves bSelectWaybll alone because the trip fetch does not clear
			// it.
			case 30:// 初始化车次号
				if (msg.obj != null) {
					// A local variable hides the field, so the trip reply does not replace or
					// clear the stored query reply.
					ComThriftMsg mResthrft = (ComThriftMsg) msg.obj;
					if (Byte.valueOf(mResthrft.byte_Flag).toString()
							.equals("1")) {
						List<Map<String, String>> lMap = mResthrft.list_MapArgs;
						for (int ij = 0; ij < lMap.size(); ij++) {
							Map<String, String> itemmap = lMap.get(ij);
							String gSendId = itemmap.get("Car_Sendid");
							if (!gSendId.equals("")) {
								data_list.add(gSendId);
							}
						}
						arr_adapter.notifyDataSetChanged();
					} else {
						if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
								.toString().equals("-1")) {
							if (((ComThriftMsg) msg.obj).isSetMap_Args()
									&& ((ComThriftMsg) msg.obj).map_Args
											.containsKey("ErrorMsg")) {
							}
						} else if (Byte.valueOf(
								((ComThriftMsg) msg.obj).byte_Flag).toString()
								.equals("-2")) {
							HomeActivity
									.clearnInfoFromCaChe(
											SendWaybillActivity.this,
											"检测到您的账户在其他设备登陆，请重新登陆！",
											true);
						}
					}
				} else {
					Utility.NotifyToast(SendWaybillActivity.this, "车次拉取失败！",
							Toast.LENGTH_SHORT);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 运单异常申请
	 *
	 */
	private void showYICHANGDialog(final NeWaybilly_Info info) {
		View PackSelectView = LayoutInflater.from(SendWaybillActivity.this)
				.inflate(R.layout.activity_waybill_sign_sqyc, null);
		final EditText t_com_ycsq = (EditText) PackSelectView
				.findViewById(R.id.com_ycsq);
		Button t_ycsq_btn = (Button) PackSelectView.findViewById(R.id.ycsq_btn);
		// The layout's own button is hidden; the dialog's positive button does the submit.
		t_ycsq_btn.setVisibility(View.GONE);
		new AlertDialog.Builder(SendWaybillActivity.this)
				.setTitle("请填写原因")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setView(PackSelectView)
				.setPositiveButton("确认申请",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								String ycsql = t_com_ycsq.getText().toString();
								if (!bSelectWaybll) {
									return;
								}
								bSelectWaybll = false;
								// Both argument holders are replaced first, then map_Args is set
								// to lMap, so the request carries only BiaoId, BiaoSid and Reason,
								// with an empty list.
								thrftinfo.map_Args = new HashMap<String, String>();
								thrftinfo.list_MapArgs = new ArrayList<Map<String, String>>();
								Map<String, String> lMap = new HashMap<String, String>();
								String[] qian_info_list = info.getDeleteTime()
										.split(";");
								lMap.put("BiaoId", info.getWaybill_num());
								tmpWaynum = info.getWaybill_num();
								lMap.put("BiaoSid", qian_info_list[0]);
								lMap.put("Reason", ycsql);
								thrftinfo.map_Args = lMap;
								new Thread(tError_GoodsInfo).start();
								dialog.dismiss();
							}
						}).setNegativeButton("取消", null).show();
	}

	/**
	 * Adapter callback for a tap on a row's image. It opens the exception request dialog for that
	 * row.
	 */
	class qianziInter implements WayBillSendAdapt.ImageClickIn {

		@Override
		public void onShowImageNew(NeWaybilly_Info info) {
			showYICHANGDialog(info);
		}
	}

	/**
	 * Sets the default range to yesterday through today. The day is lowered without rolling back
	 * the month, so on the first of a month the start is held at day 1, the same as the end.
	 * Example: day 15 gives a start on day 14, and day 1 gives a start on day 1.
	 */
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		this.mYear1 = c.get(Calendar.YEAR);
		this.mMonth1 = c.get(Calendar.MONTH);
		this.mDay1 = c.get(Calendar.DAY_OF_MONTH);
		this.mDay1 = this.mDay1 - 1;
		if (this.mDay1 <= 0) {
			this.mDay1 = 1;
		}

		this.mYear2 = c.get(Calendar.YEAR);
		this.mMonth2 = c.get(Calendar.MONTH);
		this.mDay2 = c.get(Calendar.DAY_OF_MONTH);

		updateDateDisplay(1);
		updateDateDisplay(2);
	}

	/**
	 * Formats the stored date as year-month-day with two-digit month and day. Tag 1 writes the
	 * start field and any other tag writes the end field. Example: month index 2 and day 5 give
	 * "-03-05" after the year.
	 */
	private void updateDateDisplay(int tag) {
		if (tag == 1) {
			editext_riqibegin.setText(new StringBuilder()
					.append(mYear1)
					.append("-")
					.append((mMonth1 + 1) < 10 ? "0" + (mMonth1 + 1)
							: (mMonth1 + 1)).append("-")
					.append((mDay1 < 10) ? "0" + mDay1 : mDay1));
		} else {
			editext_riqiend.setText(new StringBuilder()
					.append(mYear2)
					.append("-")
					.append((mMonth2 + 1) < 10 ? "0" + (mMonth2 + 1)
							: (mMonth2 + 1)).append("-")
					.append((mDay2 < 10) ? "0" + mDay2 : mDay2));
		}
	}

	/**
	 * Builds the branch choices and dispatch notes from HomeActivity's cached config. It seeds the
	 * trip spinner with the "未选择" placeholder and starts the trip fetch, whose reply adds to
	 * data_list.
	 */
	private void initData() {
		tmpWaynum = "";
		listInfo.clear();
		// The "所有" entry is added only when at least one other branch exists, so SetChangeNet's
		// check for more than one entry opens the grid only when there is a real choice.
		if (HomeActivity.mThriftAll_info.maplist_MapArgs
				.get("Phone_GetMyOtherNetsNew") != null
				&& HomeActivity.mThriftAll_info.maplist_MapArgs
						.get("Phone_GetMyOtherNetsNew").size() > 0) {
			Map<String, String> HeadInfo = new HashMap<String, String>();
			HeadInfo.put("Name", "所有");
			HeadInfo.put("Account", "");
			listInfo.add(0, HeadInfo);
			List<Map<String, String>> listInfoAll = HomeActivity.mThriftAll_info.maplist_MapArgs
					.get("Phone_GetMyOtherNetsNew");
			for (Map<String, String> itemInfo : listInfoAll) {
				listInfo.add(itemInfo);
			}
		}
		if (HomeActivity.mThriftConfig_info.maplist_MapArgs
				.get("ZHIFAYUANYIN") != null
				&& HomeActivity.mThriftConfig_info.maplist_MapArgs
						.get("ZHIFAYUANYIN").size() > 0) {
			// Only the Value of the first ZHIFAYUANYIN entry is used; its ';' separated parts
			// become the note choices.
			ZhiFaService = HomeActivity.mThriftConfig_info.maplist_MapArgs
					.get("ZHIFAYUANYIN").get(0).get("Value").split(";");
		}
		// data_list and its adapter must exist before the trip thread starts, because case 30 adds
		// to the list and notifies this adapter.
		data_list = new ArrayList<String>();
		data_list.add("未选择");
		arr_adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, data_list);
		arr_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(arr_adapter);
		new Thread(t_GetCarsInfo).start();
	}

	/**
	 * Back first closes the branch grid if it is shown, and finishes the activity only otherwise.
	 */
	@Override
	public void onBackPressed() {
		if (mSelect_View.isShown()) {
			mSelect_View.setVisibility(View.GONE);
		} else {
			finish();
		}

	}

	/**
	 * Shows the branch grid with a new adapter each time. Picking index 0 means all branches and
	 * an empty account. Any other index stores that entry's Account in gNetStr and shows its Name
	 * on the button. The choice applies to the next query, not to the current list.
	 */
	private void SetChangeNet() {
		if (listInfo != null && listInfo.size() > 1) {
			mSelect_View.setVisibility(View.VISIBLE);
			HomeGridThriftViewAdapt mAdapter_one = new HomeGridThriftViewAdapt(
					SendWaybillActivity.this, listInfo);
			mNetInfo_Grid.setAdapter(mAdapter_one);
			mNetInfo_Grid
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							String netAccount = "";
							if (position == 0) {
								netAccount = "";
								chanenet_btn.setText("所有网点");
							} else {
								netAccount = listInfo.get(position).get(
										"Account");
								chanenet_btn.setText(listInfo.get(position).get(
										"Name"));
							}
							gNetStr = netAccount;
							mSelect_View.setVisibility(View.GONE);
						}
					});
		}
	}

	// dp转像素
	@SuppressWarnings("unused")
	private int dp2px(int dp) {
		// Converts dp to pixels with the current display metrics.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/***
	 * 日期选择对话框
	 * 
	 * @param tag 1为开始日期，其他为结束日期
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
						@Override
						public void onDateChanged(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							mYear1 = year;
							mMonth1 = monthOfYear;
							mDay1 = dayOfMonth;
						}
					});
		} else {
			datePicker.init(mYear2, mMonth2, mDay2,
					new DatePicker.OnDateChangedListener() {
						@Override
						public void onDateChanged(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							mYear2 = year;
							mMonth2 = monthOfYear;
							mDay2 = dayOfMonth;
						}
					});
		}
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("日期选择").setView(dateTimeLayout)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						updateDateDisplay(inTag);

					}
				})
				.setNegativeButton("清空", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						if (inTag == 1) {
							editext_riqibegin.setText("");
						} else {
							editext_riqiend.setText("");
						}
					}
				}).show();

	}

	/**
	 * 打印选择对话框，按打印方式选择蓝牙打印或网络打印
	 * 
	 * @param Msg
	 */
	private void Print_DetialDialog(String Msg) {
		// The saved print mode picks the path. If it equals the first dyxpstyle entry, Bluetooth
		// printing is offered when a bonded address exists; otherwise the network print service is
		// used. The model string under MACHINE_KEY, containing A型, B型 or C型, picks the matching
		// helper.
		String geshi = AppUtils.readPreferences(this, "LABLE_NAME",
				"GESHILABLE_KEY");
		String dyfsstyle = AppUtils.readPreferences(SendWaybillActivity.this,
				"LABLE_NAME", "DAYINFS_KEY");
		if (dyfsstyle.equals(getResources().getStringArray(
				R.array.dyxpstyle)[0])) {
			if (HomeActivity.mBtAddress != null
					&& !HomeActivity.mBtAddress.equals("")
					&& !HomeActivity.mBtAddress.equals("No Bonded Devices")) {
				// The network dialog can leave the index at 2, which is outside this two-option
				// list, so it is reset to the first option.
				if (itemStrIndex > 1) {
					itemStrIndex = 0;
				}
				String[] itemStrs = { "统计详单", "热敏小票" };
				new AlertDialog.Builder(this)
						.setTitle("蓝牙打印")
						.setSingleChoiceItems(itemStrs, itemStrIndex,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										itemStrIndex = which;
									}
								})
						.setPositiveButton("确定打印",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// Option 0 prints the statistics list with the helper for
										// the model. A model string that contains none of A型, B型
										// or C型 prints nothing and shows no toast.
										if (itemStrIndex == 0) {
											if (AppUtils.readPreferences(
													SendWaybillActivity.this,
													"PRINT_NAME", "MACHINE_KEY")
													.contains("A型")) {
												if (Utility
														.PrintDetailed(
																mWbPrint_List,
																HomeActivity.mBtAddress,
																SendWaybillActivity.this,
																"1")) {
													Toast.makeText(SendWaybillActivity.this,
															"打印完成",
															Toast.LENGTH_SHORT)
															.show();
												} else {
													Toast.makeText(
															SendWaybillActivity.this,
															"打印失败，请检查是否已连接打印机",
															Toast.LENGTH_LONG)
															.show();
												}
											} else if (AppUtils
													.readPreferences(
															SendWaybillActivity.this,
															"PRINT_NAME",
															"MACHINE_KEY")
													.contains("B型")) {

												if (HomeActivity.mBtAddress != null
														&& !HomeActivity.mBtAddress
																.equals("")
														&& !HomeActivity.mBtAddress
																.equals("No Bonded Devices")) {
													if (Utility
															.PrintDetailed_Pos(
																	mWbPrint_List,
																	HomeActivity.mBtAddress,
																	SendWaybillActivity.this,
																	"1")) {
														Toast.makeText(
																SendWaybillActivity.this,
																"打印完成",
																Toast.LENGTH_SHORT)
																.show();
													} else {
														Toast.makeText(
																SendWaybillActivity.this,
																"打印失败，请检查是否已连接打印机",
																Toast.LENGTH_LONG)
																.show();
													}
												}

											} else if (AppUtils
													.readPreferences(
															SendWaybillActivity.this,
															"PRINT_NAME",
															"MACHINE_KEY")
													.contains("C型")) {
												if (HomeActivity.mBtAddress != null
														&& !HomeActivity.mBtAddress
																.equals("")
														&& !HomeActivity.mBtAddress
																.equals("No Bonded Devices")) {
													if (Utility
															.PrintDetailed_Zhi(
																	mWbPrint_List,
																	HomeActivity.mBtAddress,
																	SendWaybillActivity.this,
																	"1")) {
														Toast.makeText(
																SendWaybillActivity.this,
																"打印完成",
																Toast.LENGTH_SHORT)
																.show();
													} else {
														Toast.makeText(
																SendWaybillActivity.this,
																"打印失败，请检查是否已连接打印机",
																Toast.LENGTH_LONG)
																.show();
													}
												}

											}

										} else {
											// The ticket option reads BeiValue from the first
											// BAOJIAFEILVSET entry of the finance config and
											// passes it, with the YUNFEI_KEY preference, to the
											// model's ticket helper.
											String mNOTPro_BEI = HomeActivity.mThriftCaiwu_info.maplist_MapArgs
													.get("BAOJIAFEILVSET")
													.get(0).get("BeiValue");
											boolean bWBprint = false;
											if (AppUtils
													.readPreferences(
															SendWaybillActivity.this,
															"PRINT_NAME",
															"MACHINE_KEY")
													.contains("A型")) {
												if (HomeActivity.mBtAddress != null
														&& !HomeActivity.mBtAddress
																.equals("")
														&& !HomeActivity.mBtAddress
																.equals("No Bonded Devices")) {
													// Every layout prints through the MyUtility printers.
													if (geshi.equals("大字体")) {
														bWBprint = MyUtility.PrintWayBill_Newone(
																		mWbPrint_List,
																		mNOTPro_BEI,
																		HomeActivity.mBtAddress,
																		AppUtils.readPreferences(
																				SendWaybillActivity.this,
																				"LABLE_NAME",
																				"YUNFEI_KEY"),
																		SendWaybillActivity.this,
																		false,
																		false);
													} else {
														bWBprint = MyUtility.PrintWayBill_Newone(
																		mWbPrint_List,
																		mNOTPro_BEI,
																		HomeActivity.mBtAddress,
																		AppUtils.readPreferences(
																				SendWaybillActivity.this,
																				"LABLE_NAME",
																				"YUNFEI_KEY"),
																		SendWaybillActivity.this,
																		false,
																		false);
													}
												} else {
													bWBprint = false;
												}
											} else if (AppUtils
													.readPreferences(
															SendWaybillActivity.this,
															"PRINT_NAME",
															"MACHINE_KEY")
													.contains("B型")) {

												if (HomeActivity.mBtAddress != null
														&& !HomeActivity.mBtAddress
																.equals("")
														&& !HomeActivity.mBtAddress
																.equals("No Bonded Devices")) {
													if (geshi.equals("大字体")) {
														bWBprint = MyUtility.PrintWayBill_Newone_Pos(
																		mWbPrint_List,
																		mNOTPro_BEI,
																		HomeActivity.mBtAddress,
																		AppUtils.readPreferences(
																				SendWaybillActivity.this,
																				"LABLE_NAME",
																				"YUNFEI_KEY"),
																		SendWaybillActivity.this,
																		false,
																		false);
													} else {
														bWBprint = MyUtility.PrintWayBill_Newone_Pos(
																		mWbPrint_List,
																		mNOTPro_BEI,
																		HomeActivity.mBtAddress,
																		AppUtils.readPreferences(
																				SendWaybillActivity.this,
																				"LABLE_NAME",
																				"YUNFEI_KEY"),
																		SendWaybillActivity.this,
																		false,
																		false);
													}
												} else {
													bWBprint = false;
												}

											} else if (AppUtils
													.readPreferences(
															SendWaybillActivity.this,
															"PRINT_NAME",
															"MACHINE_KEY")
													.contains("C型")) {
												if (HomeActivity.mBtAddress != null
														&& !HomeActivity.mBtAddress
																.equals("")
														&& !HomeActivity.mBtAddress
																.equals("No Bonded Devices")) {
													if (geshi.equals("大字体")) {
														bWBprint = MyUtility.PrintWayBill_Newone_Zhi(
																		mWbPrint_List,
																		mNOTPro_BEI,
																		HomeActivity.mBtAddress,
																		AppUtils.readPreferences(
																				SendWaybillActivity.this,
																				"LABLE_NAME",
																				"YUNFEI_KEY"),
																		SendWaybillActivity.this,
																		false,
																		false);
													} else {
														bWBprint = MyUtility.PrintWayBill_Newone_Zhi(
																		mWbPrint_List,
																		mNOTPro_BEI,
																		HomeActivity.mBtAddress,
																		AppUtils.readPreferences(
																				SendWaybillActivity.this,
																				"LABLE_NAME",
																				"YUNFEI_KEY"),
																		SendWaybillActivity.this,
																		false,
																		false);
													}
												} else {
													bWBprint = false;
												}
											}
											// bWBprint stays false for a model string that matches
											// no case, so the failure toast is shown.
											if (bWBprint) {
												Toast.makeText(
														SendWaybillActivity.this,
														"打印完成",
														Toast.LENGTH_SHORT)
														.show();
											} else {
												Toast.makeText(
														SendWaybillActivity.this,
														"打印失败，请检查是否已连接打印机",
														Toast.LENGTH_SHORT)
														.show();
											}
										}
										dialog.dismiss();
									}
								}).setNegativeButton("取消打印", null).show();
			} else {
				Toast.makeText(this, "打印失败，请检查是否已连接打印机",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// Network printing. Option 0 sends the detailed list, option 1 sends an A4 job built
			// from the waybill numbers, and option 2 sends tickets with the same finance value as
			// the Bluetooth path.
			String[] itemStrs = { "热敏详单", "A4格式", "热敏小票" };
			new AlertDialog.Builder(this)
					.setTitle("网络打印")
					.setSingleChoiceItems(itemStrs, itemStrIndex,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									itemStrIndex = which;
								}
							})
					.setPositiveButton("确定打印",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (itemStrIndex == 0) {
										if (Utility.PrintDetailedToWlan(
												mWbPrint_List,
												SendWaybillActivity.this,
												HomeActivity.mSocketService,
												"1")) {
											Toast.makeText(
													SendWaybillActivity.this,
													"网络打印已发送",
													Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(
													SendWaybillActivity.this,
													"网络打印失败，请检查打印服务是否绑定",
													Toast.LENGTH_SHORT).show();
										}
									} else if (itemStrIndex == 1) {
										// Each number is followed by ';', including the last.
										// Example: rows WB1 and WB2 give "WB1;WB2;".
										String idList = "";
										for (int j = 0; j < mWbPrint_List.size(); j++) {
											idList += mWbPrint_List.get(j)
													.getWaybill_num() + ";";
										}
										if (Utility.PrintWayBillA4(idList, "11",
												"1",
												HomeActivity.mSocketService)) {
											Toast.makeText(
													SendWaybillActivity.this,
													"网络打印已发送",
													Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(
													SendWaybillActivity.this,
													"网络打印失败，请检查打印服务是否绑定",
													Toast.LENGTH_SHORT).show();
										}
									} else if (itemStrIndex == 2) {
										String mNOTPro_BEI = HomeActivity.mThriftCaiwu_info.maplist_MapArgs
												.get("BAOJIAFEILVSET").get(0)
												.get("BeiValue");
										if (Utility.PrintWayBill_Newone_All(
												mWbPrint_List,
												mNOTPro_BEI,
												HomeActivity.mBtAddress,
												AppUtils.readPreferences(
														SendWaybillActivity.this,
														"LABLE_NAME",
														"YUNFEI_KEY"),
												AppUtils.readPreferences(
														SendWaybillActivity.this,
														"LABLE_NAME",
														"DAYINFS_KEY"),
												SendWaybillActivity.this,
												HomeActivity.mSocketService,
												false, false, "1")) {
											Toast.makeText(
													SendWaybillActivity.this,
													"网络打印已发送",
													Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(
													SendWaybillActivity.this,
													"网络打印失败，请检查打印服务是否绑定",
													Toast.LENGTH_SHORT).show();
										}
									}
									dialog.dismiss();
								}
							}).setNegativeButton("取消打印", null).show();
		}
	}

	/**
	 * 点击监听
	 * 
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_down_new:// 查询运单
			// Typed query by number, branch and date range; it runs only when no request is in
			// flight.
			if (bSelectWaybll) {
				InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm2.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
				bSelectWaybll = false;
				Map<String, String> lMap = new HashMap<String, String>();
				String biao_id_c = editext_wayinfo.getText().toString();
				lMap.put("Biao_Id", biao_id_c);
				lMap.put("Biao_Foraccount", gNetStr);
				String begin = editext_riqibegin.getText().toString();
				String end = editext_riqiend.getText().toString();
				lMap.put("Biao_Starttime", begin);
				// Appending " 23:59:59" makes the whole end day count; an empty end stays empty.
				// Example: an end of year-month-day becomes that text followed by " 23:59:59".
				if(!end.equals("")){
					end=end+" 23:59:59";
				}
				lMap.put("Biao_Endtime", end);
				// map_Args is replaced, but list_MapArgs keeps whatever an earlier query or scan
				// left in it.
				thrftinfo.map_Args = lMap;
				thrftinfo.byte_Flag = 1;
				dialog_loding.setVisibility(View.VISIBLE);
				new Thread(t_GoodsInfo).start();
			}
			break;
		case R.id.btn_down_sure:// 发 货
			// Collects the selected rows that are not yet submitted into keys numbered from 1.
			// Biao_Id gets every such row, DaiShouBiao_Id the rows whose getThe_cod is not "0",
			// WanJieBiao_Id the rows whose getHuiFu, getStr_Kuozhan_Two and getStr_Kuozhan_Three
			// are all "0", and QianShouBiao_Id the rest. Example: three rows, one with a nonzero
			// the_cod and two with all three fields "0", give Biao_Id1 to Biao_Id3,
			// DaiShouBiao_Id1, WanJieBiao_Id1 and WanJieBiao_Id2, and QianShouBiao_Id1.
			Map<String, String> lMap = new HashMap<String, String>();
			int numw = 0;
			int qianshou_count = 0;
			int wanjie_count = 0;
			int daishou_count = 0;
			if (mAllCustomList != null) {
				for (int i = 0; i < mAllCustomList.size(); i++) {
					if (mAllCustomList.get(i).isIs_Select()
							&& !mAllCustomList.get(i).isIs_Submit()) {
						numw++;
						lMap.put("Biao_Id" + numw, mAllCustomList.get(i)
								.getWaybill_num());
						if (!mAllCustomList.get(i).getThe_cod().equals("0")) {
							daishou_count++;
							lMap.put("DaiShouBiao_Id" + daishou_count,
									mAllCustomList.get(i).getWaybill_num());
						}
						if (mAllCustomList.get(i).getHuiFu().equals("0")
								&& mAllCustomList.get(i).getStr_Kuozhan_Two()
										.equals("0")
								&& mAllCustomList.get(i).getStr_Kuozhan_Three()
										.equals("0")) {
							wanjie_count++;
							lMap.put("WanJieBiao_Id" + wanjie_count, mAllCustomList
									.get(i).getWaybill_num());
						} else {
							qianshou_count++;
							lMap.put("QianShouBiao_Id" + qianshou_count,
									mAllCustomList.get(i).getWaybill_num());
						}
					}
				}
			}
			// Nothing is sent when no row qualifies or a request is running; both cases show the
			// same "提交参数不正确" toast.
			if (lMap.size() > 0 && bSelectWaybll) {
				try {
					// The submit count travels in byte_Flag as well as in BiaoCount. The success
					// branch of the handler reads BiaoCount to know how many Biao_Id keys to match.
					// Byte.parseByte accepts only values up to 127.
					thrftinfo.byte_Flag = Byte.parseByte(String.valueOf(numw));
				} catch (Exception e) {
				}
				lMap.put("BiaoCount", String.valueOf(numw));
				// 发车时补签和完结的单数
				lMap.put("QianShouCount", String.valueOf(qianshou_count));
				lMap.put("WanJieCount", String.valueOf(wanjie_count));
				lMap.put("DaiShouCount", String.valueOf(daishou_count));

				String fahuoshuoming = com_fhsm.getText().toString().trim();
				lMap.put("Defaultstr", fahuoshuoming);
				// lMap is the same object that map_Args now holds, so the Reason and CarSendid
				// added below still reach the request.
				thrftinfo.map_Args = lMap;
				// The spinner choice picks the endpoint. The "未选择" placeholder means direct
				// dispatch. Any trip number means loading dispatch with that number as CarSendid
				// and the note repeated as Reason. The request thread starts only when the dialog
				// is confirmed.
				String ceci = spinner.getSelectedItem().toString();
				if (ceci.equals("未选择")) {
					Set_GoodsInfo_Dialog("你确认要对这"
							+ numw
							+ "单(含代收："+daishou_count+"单)进行直发吗？");
				} else {
					lMap.put("Reason", fahuoshuoming);
					lMap.put("CarSendid", ceci);
					Set_GoodsZhuangCheInfo_Dialog("你确认要对这" + numw
							+ "单(含代收："+daishou_count+"单)进行装车发货吗？\n车次为：" + ceci);
				}
			} else {
				Utility.NotifyToast(SendWaybillActivity.this, "提交参数不正确！",
						Toast.LENGTH_SHORT);
			}
			break;
		case R.id.btn_down_back:// 返回
			finish();
			break;
		case R.id.btn_down_qibeigin:// 开始时间
			TanToCalend(1);
			break;
		case R.id.btn_down_qiend:// 结束时间
			TanToCalend(2);
			break;
		case R.id.chanenet_btn:// 切换网点
			SetChangeNet();
			break;
		case R.id.btn_selectback:// 切换网点布局back
			// A fast second tap is dropped; otherwise the branch grid is closed if it is shown.
			if (Utility.isFastDoubleClick()) {
				return;
			} else {
				if (mSelect_View.isShown()) {
					mSelect_View.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.btn_down_print:
			if (Utility.isFastDoubleClick()) {
				return;
			} else {
				// The print list takes selected rows whether or not they were already submitted.
				if (mAllCustomList == null || mAllCustomList.size() == 0) {
					Toast.makeText(this, "没有数据，无法进行打印操作！",
							Toast.LENGTH_SHORT).show();
				} else {
					if (mWbPrint_List != null) {
						mWbPrint_List.clear();
					}
					for (int i = 0; i < mAllCustomList.size(); i++) {
						if (mAllCustomList.get(i).isIs_Select()) {
							mWbPrint_List.add(mAllCustomList.get(i));
						}
					}
					if (mWbPrint_List.size() > 0) {
						Print_DetialDialog("是否确定对你选择的运单打印统计详情！");
					} else {
						Toast.makeText(this, "请先选择运单！", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
			break;
		case R.id.btn_down_all:// 全选
			// With an empty list nothing changes, including bAllSelect. Submitted rows keep their
			// selection; only unsubmitted rows are toggled.
			if (mAllCustomList == null || mAllCustomList.size() <= 0) {

			} else {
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
		case R.id.btn_down_sm:// 扫描
			// Stops any hardware scan and clears the remembered numbers, so the first camera
			// result replaces the list. It then opens the capture activity with TYPE "1", whose
			// results come back through onActivityResult.
			if(mDecoderHelper.isScaning()){
				mDecoderHelper.stopScan();
			}
			mTempStr.clear();
			mScanMSide = false;// 之后的结果来自摄像头扫码界面，状态推回给它
			Intent capIntent = new Intent();
			capIntent.setClass(SendWaybillActivity.this,
					CaptureSendLineActivity.class);
			capIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			capIntent.putExtra("TYPE", "1");
			startActivityForResult(capIntent, SCANNIN_GREQUEST_CODE);
			break;
		case R.id.btn_down_find:// 查询运单
			// Same query as btn_down_new. With a typed number, the query map also becomes the only
			// entry of a new list_MapArgs; with an empty number, list_MapArgs is left as it was.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
			// map_Args is reset only when the busy flag lets the query run.
			if (bSelectWaybll) {
				thrftinfo.map_Args = new HashMap<String, String>();
			}
			String biao_id = editext_wayinfo.getText().toString();
			if (!biao_id.equals("") && bSelectWaybll) {
				bSelectWaybll = false;
				thrftinfo.list_MapArgs = new ArrayList<Map<String, String>>();
				Map<String, String> lMap1 = new HashMap<String, String>();
				lMap1.put("Biao_Id", biao_id);
				lMap1.put("Biao_Foraccount", gNetStr);
				String begin = editext_riqibegin.getText().toString();
				String end = editext_riqiend.getText().toString();
				lMap1.put("Biao_Starttime", begin);
				if(!end.equals("")){
					end=end+" 23:59:59";
				}
				lMap1.put("Biao_Endtime", end);
				thrftinfo.list_MapArgs.add(lMap1);
				thrftinfo.byte_Flag = 1;
				thrftinfo.map_Args = lMap1;
				dialog_loding.setVisibility(View.VISIBLE);
				new Thread(t_GoodsInfo).start();
			} else if (biao_id.equals("") && bSelectWaybll) {
				bSelectWaybll = false;
				Map<String, String> lMap2 = new HashMap<String, String>();
				lMap2.put("Biao_Id", "");
				lMap2.put("Biao_Foraccount", gNetStr);
				String begin = editext_riqibegin.getText().toString();
				String end = editext_riqiend.getText().toString();
				lMap2.put("Biao_Starttime", begin);
				if(!end.equals("")){
					end=end+" 23:59:59";
				}
				lMap2.put("Biao_Endtime", end);
				thrftinfo.map_Args = lMap2;
				thrftinfo.byte_Flag = 1;
				dialog_loding.setVisibility(View.VISIBLE);
				new Thread(t_GoodsInfo).start();
			}
			break;
		case R.id.fhsm_btn:
			// Opens the list of preset dispatch notes; the chosen text fills the note field used
			// by submit.
			ShowFaHuoShuoMingDig();
			break;
		default:
			break;
		}
	}

	/**
	 * 对话框
	 * 
	 * @param Msg
	 */
	private void Set_GoodsInfo_Dialog(String Msg) {
		// Confirm dialog for direct dispatch, which closes only through its buttons. Before
		// dismissing, reflection sets mShowing on the dialog's superclass. If that field is
		// missing or blocked, the exception is printed and the submit goes ahead.
		new AlertDialog.Builder(this).setTitle("消息提示").setMessage(Msg)
				.setCancelable(false)
				.setPositiveButton("直发到港", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Field field;
						try {
							field = dialog.getClass().getSuperclass()
									.getDeclaredField("mShowing");
							field.setAccessible(true);
							// 通过反射将mShowing变量设为true
							field.set(dialog, true);
						} catch (NoSuchFieldException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
						dialog.dismiss();
						// The busy flag is cleared here, not when the submit button is pressed, so
						// cancelling the dialog leaves the screen free for other requests.
						bSelectWaybll = false;
						dialog_loding.setVisibility(View.VISIBLE);
						new Thread(tSet_GoodsInfo).start();
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 对话框
	 * 
	 * @param Msg
	 */
	private void Set_GoodsZhuangCheInfo_Dialog(String Msg) {
		// Confirm dialog for loading dispatch. It follows the same steps as Set_GoodsInfo_Dialog
		// but starts the loading submit thread.
		new AlertDialog.Builder(this).setTitle("消息提示").setMessage(Msg)
				.setCancelable(false)
				.setPositiveButton("装车提交", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Field field;
						try {
							field = dialog.getClass().getSuperclass()
									.getDeclaredField("mShowing");
							field.setAccessible(true);
							// 通过反射将mShowing变量设为true
							field.set(dialog, true);
						} catch (NoSuchFieldException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
						dialog.dismiss();
						bSelectWaybll = false;
						dialog_loding.setVisibility(View.VISIBLE);
						new Thread(tSet_GoodsZhuangCheFaCheInfo).start();
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 发货说明
	 */
	private void ShowFaHuoShuoMingDig() {
		// The chosen entry replaces the note field's text. The user can still edit it, and submit
		// sends the trimmed text as Defaultstr.
		if (ZhiFaService == null) {
			Utility.NotifyToast(SendWaybillActivity.this,
					"未获取到发货说明，请退出重新登录再试！",
					Toast.LENGTH_SHORT);
		} else {
			AlertDialog.Builder builder1 = new AlertDialog.Builder(
					SendWaybillActivity.this);
			builder1.setTitle("请选择发货说明");
			builder1.setItems(ZhiFaService, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					String infoi = ZhiFaService[which];
					com_fhsm.setText(infoi);
					dialog.dismiss();
				}
			});
			builder1.create().show();
		}
	}
	/**
	 * 扫描直接查询
	 * 
	 */
	public void SetFindNow(String bairdStr) {
		// With an empty argument, the number is read from editext_wayinfo as it is. Otherwise the
		// last character is cut whenever the string contains any of A, B, C, a, b or c.
		String biao_id ="";
		if (bairdStr.equals("")) {
			biao_id = editext_wayinfo.getText().toString();
		}else{
			if(bairdStr.contains("A")||bairdStr.contains("B")||bairdStr.contains("C")||bairdStr.contains("a")||bairdStr.contains("b")||bairdStr.contains("c")){
				biao_id = bairdStr.substring(0, bairdStr.length() - 1);
			}else{
				biao_id=bairdStr;
			}
		}
		// Branch and dates are sent empty, so a scan finds the number whatever filters are set on
		// the screen. The loading overlay is not shown for scan queries.
		if (!biao_id.equals("") && bSelectWaybll) {
			bSelectWaybll = false;
			thrftinfo.list_MapArgs = new ArrayList<Map<String, String>>();
			Map<String, String> lMap1 = new HashMap<String, String>();
			lMap1.put("Biao_Id", biao_id);
			lMap1.put("Biao_Foraccount", "");
			lMap1.put("Biao_Starttime", "");
			lMap1.put("Biao_Endtime", "");
			thrftinfo.list_MapArgs.add(lMap1);
			thrftinfo.byte_Flag = 1;
			thrftinfo.map_Args = lMap1;
			new Thread(t_GoodsInfoBySaoMiao).start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			if (resultCode == -1) {
				String resultStr = data.getExtras().getString("result");
				if (resultStr.equals("")) {

				} else {
					// The regex removes one final A, B or C in either case, the same cut as the
					// code below, so the check and the query use the same number.
					if (!mTempStr.contains(resultStr.replaceAll("[AaBbCc]$", ""))) {
						String LastStr = resultStr
								.substring(resultStr.length() - 1)
								.toUpperCase();
						if (LastStr.contains("A") || LastStr.contains("B")
								|| LastStr.contains("C")) {
							resultStr = resultStr.substring(0,
									resultStr.length() - 1);
						}
						editext_wayinfo.setText(resultStr);
						mScanMSide=false;
						SetFindNow("");
					} else {
						Toast.makeText(this, "该单已扫描",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
