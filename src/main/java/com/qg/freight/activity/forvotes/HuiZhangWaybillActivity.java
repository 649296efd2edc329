/*
 * Searches receivable waybills by waybill id, date range and outlet, settles the selected rows as
 * one batch, and then offers to print a settlement slip. Each action writes its request into the
 * shared thrftinfo message and runs a Runnable on a new thread. The reply comes back to myHandler
 * with what code 0 for a list query, 10 for a single scan lookup that can append rows, or 1 for a
 * settlement submit. bSelectWaybll works as a busy flag: it is cleared before a request starts and
 * set again in the handler, so presses made while a request is running are ignored. Settling takes
 * two steps: SureToHuiZhangTwo builds the batch and opens HuiZhangDaKuanActivity, and its result
 * (request 12) adds the payment fields and starts the submit.
 */
package com.qg.freight.activity.forvotes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.qg.freight.adapt.WayBillHuiZAdapt;
import com.qg.freight.analysis.WebService;
import com.qg.freight.info.HuiZ_info;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.TempUtil;
import com.qg.freight.tools.Utility;
import com.qg.freight.zxing.activity.CaptureHuiZLineActivity;
import com.fenrivan.ComThriftMsg;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 回账单录入页面

public class HuiZhangWaybillActivity extends Activity implements
		View.OnClickListener, DecoderHelperListener {

	/**
	 * Request code for the camera scan screen; onActivityResult matches it to read the scanned
	 * string.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;

	private SwipeMenuListView listview_pic;
	private Button btn_down_back;
	private Button btn_down_new;
	private Button btn_down_sure;
	private Button btn_down_sm;
	private Button btn_down_find;
	private Button btn_down_qibeigin;
	private Button btn_down_qiend;
	private Button chanenet_btn;
	private Button btn_down_all;
	private EditText editext_wayinfo; // 输入框
	private EditText editext_riqibegin; // 开始日期
	private EditText editext_riqiend; // 结束日期
	private TextView c_info_shuom; // 未回列表信息
	private View dialog_loding;
	/**
	 * Request message taken from the cached user key. Every query overwrites its map_Args and
	 * list_MapArgs, and the settlement success branch reads both back, so nothing may replace them
	 * between the submit and its reply.
	 */
	private ComThriftMsg thrftinfo;
	/**
	 * Last reply from the server; it is cleared before each new reply takes its place.
	 */
	private ComThriftMsg mResthrft;
	/**
	 * Set in onCreate. onDestroy nulls it only while it still points at this instance, so a newer
	 * instance keeps its own reference.
	 */
	public static HuiZhangWaybillActivity MainAc = null;
	/**
	 * Cleared in onCreate and passed to the adapter. Every refill changes this same list in place,
	 * so mAdapter.notifyDataSetChanged is enough to redraw it.
	 */
	public static ArrayList<HuiZ_info> mAllCustomList = new ArrayList<HuiZ_info>();
	private WayBillHuiZAdapt mAdapter;

	/**
	 * Busy flag: true means no query or submit is in flight.
	 */
	private boolean bSelectWaybll = true;
	private WebService Iwb_s = new WebService();
	/**
	 * True means the next select-all press selects the rows; false means it deselects them.
	 */
	private boolean bAllSelect = true; // 全选
	private GridView mNetInfo_Grid; // 网点信息

	/**
	 * Entries for the outlet picker. When filled, index 0 is a made-up "all" entry with an empty
	 * Account.
	 */
	private List<Map<String, String>> listInfo = new ArrayList<Map<String, String>>();
	/**
	 * Account of the chosen outlet, sent as "chugang"; an empty string means all outlets.
	 */
	private String gNetStr = ""; // 出港列表转化字符串

	/**
	 * Start date parts (mYear1/mMonth1/mDay1) and end date parts (…2). Months are zero-based, as
	 * Calendar returns them.
	 */
	private int mYear1;
	private int mYear2;
	private int mMonth1;
	private int mMonth2;
	private int mDay1;
	private int mDay2;
	private View mSelect_View;

	/**
	 * Sum of ShishouData over the batch being settled; it is shown to the user and sent as
	 * Contorl_Allcost.
	 */
	private double AllYushou = 0;
	/**
	 * Waybill ids already added by scan lookups. It rejects repeat scans, and while it is empty
	 * the next scan reply replaces the list instead of adding to it. Only the camera scan button
	 * clears it.
	 */
	private List<String> mTempStr = new ArrayList<String>();

	// 标签或者二维码扫描解码过程
	public DecoderHelper mDecoderHelper = null;
	/**
	 * When false, handler case 10 reports each lookup status back to
	 * CaptureHuiZLineActivity.MainAc.
	 */
	private boolean mScanMSide = false; // 是否由本机扫描头扫描

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waybill_huiz);
		MainAc = this;
		// Set to true again only when a scanner key is pressed in onKeyDown.
		TempUtil.gToSaoMiaoSide = false;

		// finish() does not return, so the rest of onCreate still runs with thrftinfo null; the
		// Runnables check for that null.
		if (HomeActivity.st_mMap.get("uesrKey") != null) {
			thrftinfo = Utility.UnSerializationUnGzipMsg(HomeActivity.st_mMap
					.get("uesrKey")); // 获取初始化数据
		} else {
			finish();
		}
		listview_pic = (SwipeMenuListView) findViewById(R.id.listview_pic);
		btn_down_back = (Button) findViewById(R.id.btn_down_back);
		btn_down_all = (Button) findViewById(R.id.btn_down_all);
		btn_down_new = (Button) findViewById(R.id.btn_down_new);
		btn_down_sure = (Button) findViewById(R.id.btn_down_sure);
		btn_down_sm = (Button) findViewById(R.id.btn_down_sm);
		btn_down_find = (Button) findViewById(R.id.btn_down_find);
		chanenet_btn = (Button) findViewById(R.id.chanenet_btn);
		btn_down_qibeigin = (Button) findViewById(R.id.btn_down_qibeigin);
		btn_down_qiend = (Button) findViewById(R.id.btn_down_qiend);

		editext_wayinfo = (EditText) findViewById(R.id.editext_wayinfo);
		editext_riqibegin = (EditText) findViewById(R.id.editext_riqibegin);
		editext_riqiend = (EditText) findViewById(R.id.editext_riqiend);

		dialog_loding = (View) findViewById(R.id.dialog_loding);
		mSelect_View = (View) findViewById(R.id.select_home_view);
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
		lselectback_btn.setOnClickListener(this);

		c_info_shuom = (TextView) findViewById(R.id.c_info_shuom);
		c_info_shuom.setVisibility(View.GONE); // 初始隐藏
		try {
			// Clears rows left in the static list by an earlier instance before the adapter is
			// bound to it.
			mAllCustomList.clear();
			mAdapter = new WayBillHuiZAdapt(HuiZhangWaybillActivity.this,
					mAllCustomList);
			listview_pic.setAdapter(mAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// InitShaoMiao must run here because onResume calls connect on mDecoderHelper right after
		// onCreate.
		initData();
		setDateTime();
		InitShaoMiao(); // 标签扫描初始化
	}

	// 扫描初始化
	private void InitShaoMiao() {
		// Registers this activity as the decoder listener; onDestroy removes it.
		mDecoderHelper = DecoderHelper.getInstance(this);
		mDecoderHelper.setDecoderHelperListeners(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Connects on resume and disconnects on pause, so the scan head delivers results only
		// while this screen is in front.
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
			mDecoderHelper.setDecoderHelperListeners(null);
		}
	}

	/**
	 * The interface requires these empty callbacks; only onDecodeTwoResultCallback acts on a
	 * result.
	 */
	@Override
	public void onStartDecoderConnect() {

	}

	@Override
	public void onDecoderConnected() {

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
	public void onDecoderFailed(int failType, String failDetail) {

	}

	@Override
	public void onDecodeTwoResultCallback(
			final DecoderHelperResult mDecoderHelperResult) {
		// The work is posted to the UI thread because it plays a sound, sets EditText text and
		// shows Toasts.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (TempUtil.gMediaPlayer != null) {
					TempUtil.gMediaPlayer.start(); // 扫码提示音
				}
				String resultStr = mDecoderHelperResult.barcodeString;
				// A trailing A, B or C in either case is dropped before lookup, e.g. "123456B"
				// becomes "123456". The duplicate check against mTempStr runs on the string
				// after this stripping.
				String LastStr = resultStr.substring(
						resultStr.length() - 1).toUpperCase();
				if (LastStr.contains("A") || LastStr.contains("B")
						|| LastStr.contains("C")) {
					resultStr = resultStr.substring(0,
							resultStr.length() - 1);
				}
				// Passing "" makes SetFindNow read back the id just placed in editext_wayinfo.
				if (!mTempStr.contains(resultStr)) {
					editext_wayinfo.setText(resultStr);
					mScanMSide = true; // 由本机扫描头扫描
					SetFindNow("");
				} else {
					Toast.makeText(HuiZhangWaybillActivity.this, "该单已扫描",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 按钮判断
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 扫描头按键
		if (event.getKeyCode() == 284
				|| event.getKeyCode() == 285) {
			// Either of the two key codes toggles the scan head, stopping it if it is scanning and
			// starting it otherwise. The event still goes on to super, so default key handling
			// also runs.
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
	 * The start date defaults to yesterday in the current month and the end date to today. On the
	 * 15th the range is 14th to 15th. On the 1st, mDay1 would become 0 and is clamped to 1, so
	 * both ends are the 1st.
	 */
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear1 = c.get(Calendar.YEAR);
		mMonth1 = c.get(Calendar.MONTH);
		mDay1 = c.get(Calendar.DAY_OF_MONTH);
		mDay1--;
		if (mDay1 <= 0)
			mDay1 = 1;

		mYear2 = c.get(Calendar.YEAR);
		mMonth2 = c.get(Calendar.MONTH);
		mDay2 = c.get(Calendar.DAY_OF_MONTH);

		updateDateDisplay(1);
		updateDateDisplay(2);
	}

	/**
	 * Formats the date as yyyy-MM-dd with zero padding. Months get +1 because Calendar months
	 * start at 0: mMonth1=2 and mDay1=5 give "-03-05".
	 */
	private void updateDateDisplay(int tag) {
		if (tag == 1) {
			editext_riqibegin.setText(new StringBuilder()
					.append(mYear1)
					.append("-")
					.append((mMonth1 + 1) < 10 ? ("0" + (mMonth1 + 1))
							: (mMonth1 + 1)).append("-")
					.append((mDay1 < 10) ? ("0" + mDay1) : mDay1));
		} else {
			editext_riqiend.setText(new StringBuilder()
					.append(mYear2)
					.append("-")
					.append((mMonth2 + 1) < 10 ? ("0" + (mMonth2 + 1))
							: (mMonth2 + 1)).append("-")
					.append((mDay2 < 10) ? ("0" + mDay2) : mDay2));
		}
	}

	/**
	 * 网点显示
	 */
	private void initData() {
		// listInfo ends up either empty or holding the "all" entry followed by every entry under
		// Phone_GetMyOtherNetsNew.
		listInfo.clear();
		if (HomeActivity.mThriftAll_info.maplist_MapArgs
				.get("Phone_GetMyOtherNetsNew") != null
				&& HomeActivity.mThriftAll_info.maplist_MapArgs.get(
						"Phone_GetMyOtherNetsNew").size() > 0) {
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

	}

	@Override
	public void onBackPressed() {
		// Back first closes the outlet picker if it is open, and only leaves the screen otherwise.
		if (mSelect_View.isShown()) {
			mSelect_View.setVisibility(View.GONE);
		} else {
			finish();
		}
	}

	private void SetChangeNet() {
		// Needs more than one entry, meaning at least one real outlet besides "all". Choosing
		// position 0 shows "所有网点" and sets gNetStr to "".
		if (listInfo != null && listInfo.size() > 1) {
			mSelect_View.setVisibility(View.VISIBLE);
			HomeGridThriftViewAdapt mAdapter_one = new HomeGridThriftViewAdapt(
					HuiZhangWaybillActivity.this, listInfo);
			mNetInfo_Grid.setAdapter(mAdapter_one);
			mNetInfo_Grid
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							String netAccount = "";
							if (position == 0) {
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

	/**
	 * Converts dp to pixels with the display density and truncates the result; 10dp at density 2.0
	 * gives 20.
	 */
	private int dp2px(int dp) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, metrics);
		return pixel;
	}

	/**
	 * The picker starts at the stored date fields. OnDateChanged writes into those fields as the
	 * wheels move, even before confirming. Confirm redraws the text box. Clear blanks only the
	 * text box, and a blank box is later sent as an empty start or end.
	 */
	private void TanToCalend(int tag) {
		LayoutInflater inflater = getLayoutInflater();
		// Final copy so the dialog's anonymous listeners can read the tag.
		final int inTag = tag;
		LinearLayout dateTimeLayout = (LinearLayout) inflater.inflate(
				R.layout.activity_datepicker, null);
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

		new AlertDialog.Builder(HuiZhangWaybillActivity.this)
				.setTitle("日期选择").setView(dateTimeLayout)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						updateDateDisplay(inTag);
					}
				})
				// 设置一个NegativeButton
				.setNegativeButton("清空", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if (inTag == 1) {
							editext_riqibegin.setText("");
						} else {
							editext_riqiend.setText("");
						}
					}
				}).show();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_down_new: // 查询按钮
			// Runs only when no request is in flight. With an id, the map goes into both
			// list_MapArgs and map_Args. With an empty id, only map_Args is replaced and
			// list_MapArgs keeps its last content.
			if (bSelectWaybll) {
				InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm2.hideSoftInputFromWindow(v.getWindowToken(), 0);
				thrftinfo.map_Args = new HashMap<String, String>();
				String biao_idsee = editext_wayinfo.getText().toString();
				if (!biao_idsee.equals("") && bSelectWaybll) {
					bSelectWaybll = false;
					thrftinfo.list_MapArgs = new ArrayList<Map<String, String>>();
					Map<String, String> lMap = new HashMap<String, String>();
					lMap.put("Biao_Id", biao_idsee);
					lMap.put("chugang", gNetStr);
					String begin = editext_riqibegin.getText().toString();
					String end = editext_riqiend.getText().toString();
					lMap.put("startday", begin);
					// Extends the end to the last second of that day, so "YYYY-MM-DD" becomes
					// "YYYY-MM-DD 23:59:59"; an empty end stays empty.
					if (!end.equals(""))
						end += " 23:59:59";
					lMap.put("endday", end);
					thrftinfo.list_MapArgs.add(lMap);
					thrftinfo.byte_Flag = (byte) 1;
					thrftinfo.map_Args = lMap;
					dialog_loding.setVisibility(View.VISIBLE);
					// The reply reaches myHandler as what 0, which sets bSelectWaybll again and
					// hides the loading view.
					new Thread(t_GoodsInfo).start();
				} else if (biao_idsee.equals("") && bSelectWaybll) {
					bSelectWaybll = false;
					Map<String, String> lMap = new HashMap<String, String>();
					lMap.put("Biao_Id", "");
					lMap.put("chugang", gNetStr);
					String begin = editext_riqibegin.getText().toString();
					String end = editext_riqiend.getText().toString();
					lMap.put("startday", begin);
					if (!end.equals(""))
						end += " 23:59:59";
					lMap.put("endday", end);
					thrftinfo.map_Args = lMap;
					thrftinfo.byte_Flag = (byte) 1;
					dialog_loding.setVisibility(View.VISIBLE);
					new Thread(t_GoodsInfo).start();
				}
			}
			break;
		case R.id.btn_down_sure: // 回账按钮
			// Counts rows that are selected and not yet submitted. Above 200, the user is asked to
			// confirm and the batch is capped at 200; otherwise 0 is passed, meaning no cap.
			int numw = 0;
			if (mAllCustomList != null) {
				for (int i = 0; i < mAllCustomList.size(); i++) {
					if (mAllCustomList.get(i).is_Select()
							&& !mAllCustomList.get(i).is_Submit()) {
						numw++;
					}
				}
			}
			if (numw > 200) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						HuiZhangWaybillActivity.this);
				builder.setMessage("回账一次性不能超过200单！是否确认先对前200单进行回账！");
				builder.setTitle("提示");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								SureToHuiZhangTwo(200);
								dialog.dismiss();
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.show();
			} else {
				SureToHuiZhangTwo(0);
			}
			break;
		case R.id.btn_down_back: // 返回按钮
			finish();
			break;
		case R.id.btn_down_qibeigin:
			TanToCalend(1);
			break;
		case R.id.btn_down_qiend:
			TanToCalend(2);
			break;
		case R.id.chanenet_btn:
			SetChangeNet();
			break;
		case R.id.btn_selectback:
			// Ignores taps that come too close together.
			if (!Utility.isFastDoubleClick()) { // 防止快速点击
				if (mSelect_View.isShown()) {
					mSelect_View.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.btn_down_all:
			// Rows already submitted keep their selection state. bAllSelect flips only when the
			// list has rows.
			if (mAllCustomList != null && mAllCustomList.size() > 0) {
				if (bAllSelect) {
					bAllSelect = false;
					for (int j = 0; j < mAllCustomList.size(); j++) {
						if (!mAllCustomList.get(j).is_Submit()) {
							mAllCustomList.get(j).setIs_Select(true);
						}
					}
					mAdapter.notifyDataSetChanged();
				} else {
					bAllSelect = true;
					for (int j = 0; j < mAllCustomList.size(); j++) {
						if (!mAllCustomList.get(j).is_Submit()) {
							mAllCustomList.get(j).setIs_Select(false);
						}
					}
					mAdapter.notifyDataSetChanged();
				}
			}
			break;
		case R.id.btn_down_sm: // 扫码记录页面
			// Clearing mTempStr makes the first reply after the camera screen replace the list;
			// later replies add to it.
			mTempStr.clear();
			mScanMSide = false;// 之后的结果来自摄像头扫码界面，状态推回给它
			Intent lscaIntent = new Intent();
			lscaIntent.setClass(HuiZhangWaybillActivity.this,
					CaptureHuiZLineActivity.class);
			lscaIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(lscaIntent, SCANNIN_GREQUEST_CODE);
			break;
		case R.id.btn_down_find: // 搜索指定单
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// Works like the query button, except that the keyboard is hidden even while busy, and
			// map_Args is reset only when idle.
			if (bSelectWaybll) {
				thrftinfo.map_Args = new HashMap<String, String>();
			}
			String biao_id = editext_wayinfo.getText().toString();
			if (!biao_id.equals("") && bSelectWaybll) {
				bSelectWaybll = false;
				thrftinfo.list_MapArgs = new ArrayList<Map<String, String>>();
				Map<String, String> lMap = new HashMap<String, String>();
				lMap.put("Biao_Id", biao_id);
				lMap.put("chugang", gNetStr);
				String begin = editext_riqibegin.getText().toString();
				String end = editext_riqiend.getText().toString();
				lMap.put("startday", begin);
				if (!end.equals(""))
					end += " 23:59:59";
				lMap.put("endday", end);
				thrftinfo.list_MapArgs.add(lMap);
				thrftinfo.byte_Flag = (byte) 1;
				thrftinfo.map_Args = lMap;
				dialog_loding.setVisibility(View.VISIBLE);
				new Thread(t_GoodsInfo).start();
			} else if (biao_id.equals("") && bSelectWaybll) {
				bSelectWaybll = false;
				Map<String, String> lMap = new HashMap<String, String>();
				lMap.put("Biao_Id", "");
				lMap.put("chugang", gNetStr);
				String begin = editext_riqibegin.getText().toString();
				String end = editext_riqiend.getText().toString();
				lMap.put("startday", begin);
				if (!end.equals(""))
					end += " 23:59:59";
				lMap.put("endday", end);
				thrftinfo.map_Args = lMap;
				thrftinfo.byte_Flag = (byte) 1;
				dialog_loding.setVisibility(View.VISIBLE);
				new Thread(t_GoodsInfo).start();
			}

			break;
		}
	}

	/**
	 * Payment details returned by HuiZhangDaKuanActivity under request 12 and added to the submit
	 * as Contorl_* pairs.
	 */
	String Bank = "";
	String BankName = "";
	String BankAccount = "";
	String ShouKuanRen = "";
	String ShouKuanRenPhone = "";
	String DaKuanRen = "";
	String DaKuanRenPhone = "";
	String DKType = "";

	/**
	 * Walks the list in order and takes rows that are selected and not yet submitted. When danshu
	 * is nonzero it stops after danshu rows. Ids go under BiaoId1..BiaoIdN starting at 1: three
	 * rows give BiaoId1..BiaoId3, BiaoCount "3" and idstring "id1;id2;id3;" with a trailing
	 * semicolon. YushouData adds into wtds and ShishouData into AllYushou, each passed through
	 * Utility.ChangeStr after every addition. Empty values are skipped, but non-numeric text makes
	 * parseDouble throw.
	 */
	private void SureToHuiZhangTwo(int danshu) {
		Map<String, String> lMap = new HashMap<String, String>();
		int numw = 0;
		AllYushou = 0;
		double wtds = 0;
		String idstring = "";
		if (mAllCustomList != null) {
			for (int i = 0; i < mAllCustomList.size(); i++) {
				if (mAllCustomList.get(i).is_Select()
						&& !mAllCustomList.get(i).is_Submit()) {
					if (danshu != 0) { // 超过了200单的，这时判断判断
						// The check comes before numw++, so exactly danshu rows are taken.
						if (danshu == numw) {
							break;
						}
					}
					numw++;
					lMap.put("BiaoId" + numw, mAllCustomList.get(i).getBiao_id());
					idstring = idstring + mAllCustomList.get(i).getBiao_id()
							+ ";";
					String itmYuShou = mAllCustomList.get(i)
							.getBiao_YushouData();
					if (!itmYuShou.equals("")) {
						double nowitemshi = Double.parseDouble(itmYuShou);
						wtds = Double.parseDouble(Utility
								.ChangeStr(String.valueOf(nowitemshi + wtds)));
					}
					String itmShiShou = mAllCustomList.get(i)
							.getBiao_ShishouData();
					if (!itmShiShou.equals("")) {
						double nowitemshi = Double.parseDouble(itmShiShou);
						AllYushou = Double.parseDouble(Utility
								.ChangeStr(String.valueOf(AllYushou
										+ nowitemshi)));
					}
				}
			}
		}
		// An empty batch, or a request already in flight, leads only to the toast below.
		if (lMap.size() > 0 && bSelectWaybll) {
			lMap.put("BiaoWeiTuo", Utility.ChangeStr(String.valueOf(wtds)));
			lMap.put("BiaoCount", String.valueOf(numw));
			thrftinfo.byte_Flag = (byte) 1;
			thrftinfo.map_Args = lMap;

			// list_MapArgs now holds Key/Value pairs. onActivityResult adds the payment pairs, and
			// the success branch flattens all of them into newResthrft.
			thrftinfo.list_MapArgs = new ArrayList<Map<String, String>>();
			Map<String, String> lMap1 = new HashMap<String, String>();
			lMap1.put("Key", "Contorl_Account"); // 审核者账号
			// Needs at least one entry under Phone_GetNetMessageNew, and likewise under
			// Phone_GetMyEmployeeNew below; get(0) on an empty list throws.
			lMap1.put(
					"Value",
					HomeActivity.mThriftAll_info.maplist_MapArgs.get(
							"Phone_GetNetMessageNew").get(0).get("Account"));
			thrftinfo.list_MapArgs.add(lMap1);
			Map<String, String> lMap2 = new HashMap<String, String>();
			lMap2.put("Key", "Contorl_Name"); // 审核者名字
			lMap2.put(
					"Value",
					HomeActivity.mThriftAll_info.maplist_MapArgs.get(
							"Phone_GetNetMessageNew").get(0).get("Name"));
			thrftinfo.list_MapArgs.add(lMap2);
			Map<String, String> lMap3 = new HashMap<String, String>();
			lMap3.put("Key", "Contorl_Time"); // 审核时间
			// The "{realtime}" and "{huicount}" placeholders are sent as literal text; this code
			// does not replace them.
			lMap3.put("Value", "{realtime}");
			thrftinfo.list_MapArgs.add(lMap3);
			Map<String, String> lMap4 = new HashMap<String, String>();
			lMap4.put("Key", "Contorl_Count"); // 回账批号
			lMap4.put("Value", "{huicount}");
			thrftinfo.list_MapArgs.add(lMap4);
			Map<String, String> lMap5 = new HashMap<String, String>();
			lMap5.put("Key", "Contorl_Allcost"); // 审核总数
			lMap5.put("Value", Utility.ChangeStr(String.valueOf(AllYushou)));
			thrftinfo.list_MapArgs.add(lMap5);
			Map<String, String> lMap6 = new HashMap<String, String>();
			lMap6.put("Key", "Contorl_Ids"); // 审核ids
			lMap6.put("Value", idstring);
			thrftinfo.list_MapArgs.add(lMap6);
			Map<String, String> lMap7 = new HashMap<String, String>();
			lMap7.put("Key", "Contorl_Type"); // 审核类型
			lMap7.put("Value", "回账");
			thrftinfo.list_MapArgs.add(lMap7);
			Map<String, String> lMap8 = new HashMap<String, String>();
			lMap8.put("Key", "Contorl_Status"); // 审核状态
			lMap8.put("Value", "已回账");
			thrftinfo.list_MapArgs.add(lMap8);
			Map<String, String> lMap9 = new HashMap<String, String>();
			lMap9.put("Key", "Contorl_Worker"); // 审核人
			lMap9.put("Value", HomeActivity.mThriftAll_info.maplist_MapArgs
					.get("Phone_GetMyEmployeeNew").get(0).get("Name"));
			thrftinfo.list_MapArgs.add(lMap9);
			// Reusing the local lMap does not touch map_Args, which still refers to the BiaoId map
			// built above.
			lMap = new HashMap<String, String>();
			lMap.put("Key", "Contorl_Workerphone");
			lMap.put("Value", HomeActivity.mThriftAll_info.maplist_MapArgs
					.get("Phone_GetMyEmployeeNew").get(0).get("Bangongphone"));
			thrftinfo.list_MapArgs.add(lMap);

			Intent intent = new Intent();
			intent.setClass(HuiZhangWaybillActivity.this,
					HuiZhangDaKuanActivity.class);
			intent.putExtra("info",
					"回账合计：" + Utility.ChangeStr(String.valueOf(AllYushou)) + "元");
			// The submit starts only when this returns through onActivityResult case 12 with ISOK
			// "ok".
			startActivityForResult(intent, 12);

		} else {
			Utility.NotifyToast(HuiZhangWaybillActivity.this, "提交参数不正确！",
					Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Query worker. It uses the read-only SQL info and makes the call only when struct_sqlinfo is
	 * set. A null result or an unreadable reply posts what 0 with a null obj, and a reply without
	 * byte_Flag posts nothing.
	 */
	Runnable t_GoodsInfo = new Runnable() {
		public void run() {
			if (thrftinfo == null) {
				bSelectWaybll = true;
			} else {
				if (HomeActivity.ISREADONLYSQL != null) {
					thrftinfo.struct_sqlinfo = HomeActivity.ISREADONLYSQL;
				}
				if (thrftinfo.isSetStruct_sqlinfo()) {
					String msg = Utility.SerializationAES(thrftinfo);
					String result = "";
					result = Iwb_s.webService_GetDaiShouYiShou(
							HomeActivity.st_mServices_IpAddress, msg);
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
						} else if (All_info.isSetByte_Flag()) {
							Message message = new Message();
							message.obj = All_info;
							message.what = 0;
							myHandler.sendMessage(message);
						}

					}
				}
			}
		}
	};

	/**
	 * Print payload built on a successful settlement; it is printed from creatwayBillDialog and
	 * saved to preferences.
	 */
	ComThriftMsg newResthrft = new ComThriftMsg();
	/**
	 * Submit worker. It matches t_GoodsInfo but uses the read-write SQL info and the settlement
	 * service, and posts what 1.
	 */
	Runnable tSet_GoodsInfo = new Runnable() {
		public void run() {
			if (thrftinfo == null) {
				bSelectWaybll = true;
			} else {
				if (HomeActivity.ISREADWIRTESQL != null) {
					thrftinfo.struct_sqlinfo = HomeActivity.ISREADWIRTESQL;
				}
				if (thrftinfo.isSetStruct_sqlinfo()) {
					String msg = Utility.SerializationAES(thrftinfo);
					String result = "";
					result = Iwb_s.webService_SetDaiShouHuiZhang(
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
						} else if (All_info.isSetByte_Flag()) {
							Message message = new Message();
							message.obj = All_info;
							message.what = 1;
							myHandler.sendMessage(message);
						}
					}
				}
			}
		}
	};

	/**
	 * Created on the thread that builds the activity, so handleMessage runs on the UI thread and
	 * may touch views.
	 */
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// byte_Flag 1 rebuilds the list, -1 shows ErrorMsg and empties the list, and -2 clears
			// the login cache and closes the screen.
			case 0:
				bSelectWaybll = true;
				dialog_loding.setVisibility(View.GONE);
				if (msg.obj == null) {
					Utility.NotifyToast(HuiZhangWaybillActivity.this,
							"查询数据超时或出错，请稍后重试！", Toast.LENGTH_SHORT);
				} else {
					if (mResthrft != null) {
						mResthrft.clear();
					}
					mResthrft = ((ComThriftMsg) msg.obj);
					// Compares the byte as text, so a byte of -1 matches "-1".
					if (Byte.valueOf(mResthrft.byte_Flag).toString().equals("1")) {
						List<Map<String, String>> lMap;
						lMap = mResthrft.list_MapArgs;
						mAllCustomList.clear();
						// Adds up goods counts and skips any that fail to parse: counts "3", ""
						// and "5" give 8.
						int itmb = lMap.size();
						int jianshu = 0;
						for (int ij = 0; ij < itmb; ij++) {
							HuiZ_info huiZInfo = Utility
									.GPosHuiZServices(lMap.get(ij));
							try {
								String good_NU = huiZInfo.getBiao_Goodscount();
								int nowcount = Integer.parseInt(good_NU);
								jianshu += nowcount;
							} catch (Exception e) {
							}

							mAllCustomList.add(huiZInfo);
						}
						if (mAllCustomList.size() > 0) {
							c_info_shuom.setVisibility(View.VISIBLE);
							c_info_shuom.setText("单数：" + mAllCustomList.size()
									+ "   件数：" + String.valueOf(jianshu));
						} else {
							c_info_shuom.setVisibility(View.GONE);
						}
						mAdapter.notifyDataSetChanged();
					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
							.toString().equals("-1")) {
						if (((ComThriftMsg) msg.obj).isSetMap_Args()) {
							if (((ComThriftMsg) msg.obj).map_Args
									.containsKey("ErrorMsg")) {
								Utility.NotifyToast(
										HuiZhangWaybillActivity.this,
										((ComThriftMsg) msg.obj).map_Args
												.get("ErrorMsg"),
										Toast.LENGTH_SHORT);
							}
						}
						mAllCustomList.clear();
						c_info_shuom.setVisibility(View.GONE);
						mAdapter.notifyDataSetChanged();
					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
							.toString().equals("-2")) {
						HomeActivity.clearnInfoFromCaChe(
								HuiZhangWaybillActivity.this, "检测到您的账户在"
										+ "其他设备登陆，请重新登陆！", true);
						finish();
					}
				}
				break;
			case 1:
				// Result of the settlement submit; the printing step relies on thrftinfo still
				// holding the request that was sent.
				bSelectWaybll = true;
				dialog_loding.setVisibility(View.GONE);
				if (msg.obj == null) {
					Utility.NotifyToast(HuiZhangWaybillActivity.this,
							"查询数据超时或出错，请稍后重试！", Toast.LENGTH_SHORT);
				} else {
					if (mResthrft != null) {
						mResthrft.clear();
					}
					mResthrft = ((ComThriftMsg) msg.obj);
					if (Byte.valueOf(mResthrft.byte_Flag).toString().equals("1")) {
						// Batch number assigned by the server, shown in the toast and stored for
						// printing.
						String HuiCountId = mResthrft.map_Args.get("HuiCount");
						// 提交成功
						String Biao_HuanpiaoTime = Utility.GetNowDate();
						if (newResthrft != null) {
							newResthrft.clear();
						}
						newResthrft.list_MapArgs = new ArrayList<Map<String, String>>();
						newResthrft.map_Args = new HashMap<String, String>();
						// This shares the request's map object, so the puts below also add keys to
						// thrftinfo.map_Args; the new HashMap on the line before is dropped at
						// once.
						newResthrft.map_Args = thrftinfo.map_Args;
						newResthrft.map_Args.put("HuiCount", HuiCountId);
						newResthrft.map_Args.put("Biao_HuanpiaoTime",
								Biao_HuanpiaoTime);
						newResthrft.map_Args.put(
								"Myemploye_In",
								HomeActivity.mThriftAll_info.maplist_MapArgs
										.get("Phone_GetMyEmployeeNew").get(0)
										.get("Name"));
						newResthrft.map_Args.put(
								"company_Name",
								HomeActivity.mThriftAll_info.maplist_MapArgs
										.get("Phone_GetMyCompanyNew").get(0)
										.get("Name"));
						newResthrft.map_Args.put(
								"Mycompany_tele",
								HomeActivity.mThriftAll_info.maplist_MapArgs
										.get("Phone_GetMyCompanyNew").get(0)
										.get("Cellphone"));

						// Flattens each Key/Value pair into a plain entry, so {Key: Contorl_Type,
						// Value: 回账} becomes Contorl_Type=回账.
						for (int i = 0; i < thrftinfo.list_MapArgs.size(); i++) {
							String key = thrftinfo.list_MapArgs.get(i).get(
									"Key");
							String kValue = thrftinfo.list_MapArgs.get(i).get(
									"Value");
							newResthrft.map_Args.put(key, kValue);
						}

						try {
							if (thrftinfo != null) {
								// BiaoCount tells how many BiaoIdN keys exist. Each row whose id
								// matches one is marked submitted and added to the print list. A
								// parse error or a missing key is swallowed, and rows not yet
								// reached are left unmarked.
								int contbiao = Integer.parseInt(thrftinfo.map_Args
										.get("BiaoCount"));

								if (mAllCustomList != null) {
									for (int i = 0; i < mAllCustomList.size(); i++) {
										for (int j = 0; j < contbiao; j++) {
											if (thrftinfo.map_Args
													.get("BiaoId" + (j + 1))
													.equals(mAllCustomList.get(i)
															.getBiao_id())) {
												mAllCustomList.get(i)
														.setIs_Submit(true);
												newResthrft.list_MapArgs.add(Utility
														.SPosHuiZServices(mAllCustomList
																.get(i)));
											}
										}
									}
								}
								mAdapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
						}

						// Saved under the outlet's account with key FORVOTEHUAN_INFO_Key, so the
						// slip can be printed later from the last settlement record.
						AppUtils.writePreferences(
								HuiZhangWaybillActivity.this,
								HomeActivity.mThriftAll_info.maplist_MapArgs
										.get("Phone_GetNetMessageNew").get(0)
										.get("Account"),
								"FORVOTEHUAN_INFO_Key",
								Utility.SerializationgZipAES(newResthrft));

						Utility.NotifyToast(HuiZhangWaybillActivity.this,
								"回账成功！回账批号为:" + HuiCountId, Toast.LENGTH_SHORT);

						creatwayBillDialog("回账成功，是否打印回账单！");

					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
							.toString().equals("-1")) {
						if (((ComThriftMsg) msg.obj).isSetMap_Args()) {
							if (((ComThriftMsg) msg.obj).map_Args
									.containsKey("ErrorMsg")) {
								Utility.NotifyToast(
										HuiZhangWaybillActivity.this,
										((ComThriftMsg) msg.obj).map_Args
												.get("ErrorMsg"),
										Toast.LENGTH_SHORT);
							}
						}
					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
							.toString().equals("-2")) {
						HomeActivity.clearnInfoFromCaChe(
								HuiZhangWaybillActivity.this, "检测到您的账户在"
										+ "其他设备登陆，请重新登陆！", true);
						finish();
					}
				}
				break;
			// Scan lookup result. The loading view was never shown for this path, so it is not
			// hidden here.
			case 10:
				bSelectWaybll = true;
				if (msg.obj == null) {
					Utility.NotifyToast(HuiZhangWaybillActivity.this,
							"查询数据超时或出错，请稍后重试！", Toast.LENGTH_SHORT);
				} else {
					if (mResthrft != null) {
						mResthrft.clear();
					}
					mResthrft = ((ComThriftMsg) msg.obj);
					// t_GoodsInfoBySaoMiao stamped this id into the reply, so the status can be
					// reported against the scanned id.
					String biao_di = mResthrft.map_Args.get("Biao_Id");
					if (Byte.valueOf(mResthrft.byte_Flag).toString().equals("1")) {
						List<Map<String, String>> lMap;
						lMap = mResthrft.list_MapArgs;
						
						// The first scan after mTempStr is cleared replaces the list, and later
						// scans add to it. The count below is recomputed over the whole list.
						if (mTempStr.size() == 0) {
							mAllCustomList.clear();
						}
						int itmb = lMap.size();
						for (int ij = 0; ij < itmb; ij++) {
							HuiZ_info huiZInfo = Utility
									.GPosHuiZServices(lMap.get(ij));
							mTempStr.add(huiZInfo.getBiao_id());
							mAllCustomList.add(huiZInfo);
						}
						int jianshu = 0;
						for (int ij = 0; ij < mAllCustomList.size(); ij++) {
							HuiZ_info huiZInfo = mAllCustomList.get(ij);
							try {
								String good_NU = huiZInfo.getBiao_Goodscount();
								int nowcount = Integer.parseInt(good_NU);
								jianshu += nowcount;
							} catch (Exception e) {
							}
						}
						if (mAllCustomList.size() > 0) {
							c_info_shuom.setVisibility(View.VISIBLE);
							c_info_shuom.setText("单数：" + mAllCustomList.size()
									+ "   件数：" + String.valueOf(jianshu));
						} else {
							c_info_shuom.setVisibility(View.GONE);
						}
						mAdapter.notifyDataSetChanged();
						// Requires CaptureHuiZLineActivity.MainAc to be non-null whenever
						// mScanMSide is false.
						if (!mScanMSide) { // 从扫码页面进入
							String StaueValue = "可回账";
							CaptureHuiZLineActivity.MainAc.SetShowStAus(biao_di,
									StaueValue);
						}

					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
							.toString().equals("-1")) {
						if (((ComThriftMsg) msg.obj).isSetMap_Args()) {
							if (((ComThriftMsg) msg.obj).map_Args
									.containsKey("ErrorMsg")) {
								Utility.NotifyToast(
										HuiZhangWaybillActivity.this,
										((ComThriftMsg) msg.obj).map_Args
												.get("ErrorMsg"),
										Toast.LENGTH_SHORT);

								if (!mScanMSide) { // 从扫码页面进入
									String StaueValue = ((ComThriftMsg) msg.obj).map_Args
											.get("ErrorMsg");
									CaptureHuiZLineActivity.MainAc
											.SetShowStAus(biao_di, StaueValue);
								}

							}
						}
					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
							.toString().equals("-2")) {
						HomeActivity.clearnInfoFromCaChe(
								HuiZhangWaybillActivity.this, "检测到您的账户在"
										+ "其他设备登陆，请重新登陆！", true);
						finish();
					}
				}
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			if (resultCode == RESULT_OK) {
				// Scanned string from the camera screen; it gets the same trailing A/B/C stripping
				// and duplicate check as the scan-head path.
				String resultStr = data.getExtras().getString("result");// 扫描的结果

				if (!resultStr.equals("")) {
					String LastStr = resultStr.substring(
							resultStr.length() - 1).toUpperCase();
					if (LastStr.contains("A") || LastStr.contains("B")
							|| LastStr.contains("C")) {
						resultStr = resultStr.substring(0,
								resultStr.length() - 1);
					}
					if (!mTempStr.contains(resultStr)) {
						editext_wayinfo.setText(resultStr);

						mScanMSide = false; // 从扫码页面进入
						SetFindNow("");
					} else {
						Toast.makeText(HuiZhangWaybillActivity.this, "该单已扫描",
								Toast.LENGTH_SHORT).show();
					}

				}
			}
			break;
		case 12:
			// Acts only on result code 12 with ISOK "ok". It adds eight payment pairs to the
			// list_MapArgs that SureToHuiZhangTwo built, so a query run in between would have
			// replaced that list.
			if (resultCode == 12) {
				Bundle bundle = data.getExtras();
				String ISOK = bundle.getString("ISOK");
				if (ISOK.equals("ok")) {

					dialog_loding.setVisibility(View.VISIBLE);
					Bank = bundle.getString("Bank");
					BankName = bundle.getString("BankName");
					BankAccount = bundle.getString("BankAccount");
					ShouKuanRen = bundle.getString("ShouKuanRen");
					ShouKuanRenPhone = bundle.getString("ShouKuanRenPhone");
					DaKuanRen = bundle.getString("DaKuanRen");
					DaKuanRenPhone = bundle.getString("DaKuanRenPhone");
					DKType = bundle.getString("DKType");

					Map<String, String> lMap = new HashMap<String, String>();
					lMap.put("Key", "Contorl_Dakuanren");
					lMap.put("Value", DaKuanRen);
					thrftinfo.list_MapArgs.add(lMap);
					Map<String, String> lMap1 = new HashMap<String, String>();
					lMap1.put("Key", "Contorl_Dakuanrenphone");
					lMap1.put("Value", DaKuanRenPhone);
					thrftinfo.list_MapArgs.add(lMap1);
					Map<String, String> lMap2 = new HashMap<String, String>();
					lMap2.put("Key", "Contorl_Shoukuanren");
					lMap2.put("Value", ShouKuanRen);
					thrftinfo.list_MapArgs.add(lMap2);
					Map<String, String> lMap3 = new HashMap<String, String>();
					lMap3.put("Key", "Contorl_Shoukuanrenphone");
					lMap3.put("Value", ShouKuanRenPhone);
					thrftinfo.list_MapArgs.add(lMap3);
					Map<String, String> lMap4 = new HashMap<String, String>();
					lMap4.put("Key", "Contorl_Bankname");
					lMap4.put("Value", BankName);
					thrftinfo.list_MapArgs.add(lMap4);
					Map<String, String> lMap5 = new HashMap<String, String>();
					lMap5.put("Key", "Contorl_Bankaccount");
					lMap5.put("Value", BankAccount);
					thrftinfo.list_MapArgs.add(lMap5);
					Map<String, String> lMap6 = new HashMap<String, String>();
					lMap6.put("Key", "Contorl_Bank");
					lMap6.put("Value", Bank);
					thrftinfo.list_MapArgs.add(lMap6);
					Map<String, String> lMap7 = new HashMap<String, String>();
					lMap7.put("Key", "Contorl_Default");
					lMap7.put("Value", DKType);
					thrftinfo.list_MapArgs.add(lMap7);

					// Marks the screen busy before the submit thread starts; handler case 1 clears
					// it.
					bSelectWaybll = false;
					dialog_loding.setVisibility(View.VISIBLE);
					new Thread(tSet_GoodsInfo).start();

				}
			}
			break;

		}
	}

	/**
	 * The dialog cannot be cancelled. Printing goes over Bluetooth only when DAYINFS_KEY equals
	 * the first entry of dyxpstyle and an address other than "No Bonded Devices" is set. The
	 * printer model is picked by the substring A型, B型 or C型 in MACHINE_KEY; any other model prints
	 * nothing, but the screen still closes.
	 */
	private void creatwayBillDialog(String Msg) {
		new AlertDialog.Builder(HuiZhangWaybillActivity.this)
				.setTitle("消息提示").setMessage(Msg)
				.setCancelable(false)
				.setPositiveButton("回账打印", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						String dyfsstyle = AppUtils.readPreferences(
								HuiZhangWaybillActivity.this,
								"LABLE_NAME", "DAYINFS_KEY");
						if (dyfsstyle.equals(getResources().getStringArray(
								R.array.dyxpstyle)[0])) {

							if (HomeActivity.mBtAddress != null
									&& !HomeActivity.mBtAddress.equals("")
									&& !HomeActivity.mBtAddress
											.equals("No Bonded Devices")) {

								if (AppUtils
										.readPreferences(
												HuiZhangWaybillActivity.this,
												"PRINT_NAME",
												"MACHINE_KEY")
										.contains("A型")) {
									Utility.printThriftWaybill_HuiZhangNew(
											newResthrft,
											HomeActivity.mBtAddress);
								} else if (AppUtils
										.readPreferences(
												HuiZhangWaybillActivity.this,
												"PRINT_NAME",
												"MACHINE_KEY")
										.contains("B型")) {

									Utility.printThriftWaybill_HuiZhangNew_Pos(
											newResthrft,
											HomeActivity.mBtAddress);
								} else if (AppUtils
										.readPreferences(
												HuiZhangWaybillActivity.this,
												"PRINT_NAME",
												"MACHINE_KEY")
										.contains("C型")) {
									Utility.printThriftWaybill_HuiZhangNew_Zhi(
											newResthrft,
											HomeActivity.mBtAddress);
								}

								finish();

							} else {
								creatPrintDialog("未连接打印机,请连接打印机后，到上次回账记录中打印此单");
							}

						} else {
							Toast.makeText(HuiZhangWaybillActivity.this,
									"暂不支持网络打印", Toast.LENGTH_SHORT).show();
							finish();
						}
						dialog.dismiss();
					}
				}).setNegativeButton("返回菜单", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				}).show();
	}

	/**
	 * Closes the screen once the user acknowledges the message.
	 */
	private void creatPrintDialog(String Msg) {
		new AlertDialog.Builder(HuiZhangWaybillActivity.this)
				.setTitle("消息提示").setMessage(Msg)
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * An empty argument reads the id from editext_wayinfo. A non-empty one loses its last
	 * character if an A, B or C in either case appears anywhere: "12B" becomes "12" and "A123"
	 * becomes "A12". It starts a lookup only when idle and does not show the loading view.
	 */
	public void SetFindNow(String biao_id) {
		if (biao_id.equals("")) {
			biao_id = editext_wayinfo.getText().toString();
		} else {
			if (biao_id.contains("A") || biao_id.contains("B")
					|| biao_id.contains("C") || biao_id.contains("a")
					|| biao_id.contains("b") || biao_id.contains("c")) {
				biao_id = biao_id.substring(0, biao_id.length() - 1);
			}
		}
		if (!biao_id.equals("") && bSelectWaybll) {
			bSelectWaybll = false;
			thrftinfo.list_MapArgs = new ArrayList<Map<String, String>>();
			Map<String, String> lMap = new HashMap<String, String>();
			lMap.put("Biao_Id", biao_id);
			thrftinfo.list_MapArgs.add(lMap);
			thrftinfo.byte_Flag = (byte) 1;
			thrftinfo.map_Args = lMap;
			new Thread(t_GoodsInfoBySaoMiao).start();
		}
	}

	/**
	 * Lookup worker for one scanned id. It reads the id before the call and writes it into the
	 * reply's map_Args, which must be non-null, then posts what 10; a failure posts what 10 with a
	 * null obj.
	 */
	Runnable t_GoodsInfoBySaoMiao = new Runnable() {
		public void run() {
			if (thrftinfo == null) {
				bSelectWaybll = true;
			} else {
				if (HomeActivity.ISREADONLYSQL != null) {
					thrftinfo.struct_sqlinfo = HomeActivity.ISREADONLYSQL;
				}
				String biao_id = thrftinfo.list_MapArgs.get(0).get("Biao_Id");
				if (thrftinfo.isSetStruct_sqlinfo()) {
					String msg = Utility.SerializationAES(thrftinfo);
					String result = "";
					result = Iwb_s.webService_GetDaiShouYiShou(
							HomeActivity.st_mServices_IpAddress, msg);
					if (result == null) {
						Message message = new Message();
						message.obj = null;
						message.what = 10;
						myHandler.sendMessage(message);
					} else {
						ComThriftMsg All_info = Utility
								.UnSerializationUnAESMsg(result);
						if (All_info == null) {
							Message message = new Message();
							message.obj = null;
							message.what = 10;
							myHandler.sendMessage(message);
						} else if (All_info.isSetByte_Flag()) {
							All_info.map_Args.put("Biao_Id", biao_id);
							Message message = new Message();
							message.obj = All_info;
							message.what = 10;
							myHandler.sendMessage(message);
						}
					}
				}
			}
		}
	};
}
