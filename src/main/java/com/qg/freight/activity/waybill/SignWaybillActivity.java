/*
 * Shows a list of waybills for signing and loads it from a web service on worker threads. It also
 * submits the selected rows as signed, stores a signature drawing or photo per row, and prints the
 * selected rows. Clicks and scanner results fill in request fields on the shared thrftinfo message
 * and start one of three Runnables. Each Runnable posts its reply to myHandler under what code 0
 * (list query), 10 (single-waybill scan query) or 1 (sign submission), and the handler rebuilds or
 * updates mAllCustomList and refreshes the adapter. The bSelectWaybll flag is cleared before a
 * request starts and set again when the handler receives the reply, so the paths that check it do
 * not overlap requests. Signature images live under Constant.Qianzi_queren, named from qianZiId,
 * and getimage downscales and recompresses them.
 */
package com.qg.freight.activity.waybill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.cyvolin.decoderapi.DecoderHelper;
import com.cyvolin.decoderapi.DecoderHelperListener;
import com.cyvolin.decoderapi.DecoderHelperResult;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.adapt.WayBillSignAdapt;
import com.qg.freight.analysis.WebService;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.Constant;
import com.qg.freight.tools.MyUtility;
import com.qg.freight.tools.TempUtil;
import com.qg.freight.tools.Utility;
import com.qg.freight.widget.MainView;
import com.qg.freight.zxing.activity.CaptureSignLineActivity;
import com.fenrivan.ComThriftMsg;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Button clicks are dispatched through onClick by view id, and barcode results from the shared
 * DecoderHelper arrive through the DecoderHelperListener callbacks.
 */
public class SignWaybillActivity extends Activity implements View.OnClickListener, DecoderHelperListener {
	private SwipeMenuListView listview_pic;
	private WayBillSignAdapt mAdapter;
	/**
	 * Static copy of the most recently created adapter, so the static ResAdapter can refresh the
	 * list without an instance reference. It is null until onCreate has run once.
	 */
	private static WayBillSignAdapt mStaticAdapter;
	/**
	 * Static handle to the live instance. onDestroy clears it only while it still points at the
	 * instance being destroyed, so a newer instance's handle is not wiped.
	 */
	public static SignWaybillActivity MainAc;

	private Button btn_down_back, btn_down_new, btn_down_sure, btn_down_sm, btn_down_find, btn_down_all, btn_down_print;
	private Button btn_canv_pho, btn_canv_ok, btn_canv_clean, btn_canv_back, btn_msg_send;
	private TextView c_info_shuom;
	private EditText editext_wayinfo;
	private View dialog_loding, canves_view;
	private MainView canv_views;
	private ImageView canv_img;

	/**
	 * Index of the chosen copy count in the print dialogs (0, 1 or 2 for one, two or three
	 * copies). It is kept between dialogs and reset to 0 before use if it is above 2.
	 */
	int itemStrIndex = 0;
	/**
	 * Rows that are selected when the print button is pressed. The list is cleared and refilled on
	 * every press, and the print dialogs read it.
	 */
	private ArrayList<NeWaybilly_Info> mWbPrint_List = new ArrayList<NeWaybilly_Info>();

	/**
	 * thrftinfo is the request message reused by every Runnable. mResthrft holds the last reply
	 * and is cleared before the next reply replaces it.
	 */
	private ComThriftMsg mResthrft, thrftinfo;
	/**
	 * Busy flag: true means no request is pending. Submit, query and scan paths check it before
	 * starting a thread, and myHandler sets it back to true.
	 */
	private boolean bSelectWaybll = true;
	/**
	 * Comes from the "UserInfo" intent extra, or from saved state after recreation, and is passed
	 * unchanged to the print routines.
	 */
	private String mNOTPro_BEI;

	private WebService Iwb_s = new WebService();
	/**
	 * Static so that loaded rows survive activity recreation. The adapter wraps this same list, so
	 * changes to it appear after notifyDataSetChanged.
	 */
	public static ArrayList<NeWaybilly_Info> mAllCustomList = new ArrayList<NeWaybilly_Info>();

	/**
	 * Request code for the camera scan screen. The photo capture uses request code 100.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;// 扫描 码
	/**
	 * Toggle for the select-all button: true means the next press selects rows, false means it
	 * deselects them.
	 */
	private boolean bAllSelect = true;
	/**
	 * Waybill numbers returned during the current camera-scan session. It is cleared when the scan
	 * screen opens. While it is empty, the next scan reply replaces the list instead of appending
	 * to it.
	 */
	private List<String> mTempStr = new ArrayList<String>();
	/**
	 * Base name for this row's signature files, built as row value + "_" + account in qianziInter.
	 * It is saved in the instance state so the camera result can find the temporary file.
	 */
	String qianZiId = "";

	/**
	 * Position and time of the previous item tap, used by mItemClickListenter to detect a second
	 * tap on the same row.
	 */
	private int lastClickId;
	private long lastClickTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waybill_sign);

		MainAc = this;
		// Cleared here; onKeyDown sets it to true when a hardware scan key is pressed.
		TempUtil.gToSaoMiaoSide = false;

		// finish() only schedules closing: the rest of onCreate still runs, and thrftinfo stays
		// null, which each Runnable checks before sending.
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
		btn_down_print = (Button) findViewById(R.id.btn_down_print);

		btn_canv_pho = (Button) findViewById(R.id.btn_canv_pho);
		btn_canv_ok = (Button) findViewById(R.id.btn_canv_ok);
		btn_canv_back = (Button) findViewById(R.id.btn_canv_back);
		btn_canv_clean = (Button) findViewById(R.id.btn_canv_clean);

		btn_msg_send = (Button) findViewById(R.id.btn_msg_send);

		c_info_shuom = (TextView) findViewById(R.id.c_info_shuom);
		c_info_shuom.setVisibility(View.GONE);
		
		editext_wayinfo = (EditText) findViewById(R.id.editext_wayinfo);

		dialog_loding = findViewById(R.id.dialog_loding);
		canves_view = findViewById(R.id.canves_view);
		canv_views = (MainView) findViewById(R.id.canv_views);
		canv_img = (ImageView) findViewById(R.id.canv_img);

		btn_down_back.setOnClickListener(this);
		btn_down_new.setOnClickListener(this);
		btn_down_sure.setOnClickListener(this);
		btn_down_sm.setOnClickListener(this);
		btn_down_all.setOnClickListener(this);
		btn_down_find.setOnClickListener(this);
		btn_down_print.setOnClickListener(this);

		btn_canv_ok.setOnClickListener(this);
		btn_canv_back.setOnClickListener(this);
		btn_canv_clean.setOnClickListener(this);
		btn_canv_pho.setOnClickListener(this);

		btn_msg_send.setOnClickListener(this);
		// The select-all button is hidden unless the first PAIHUOQUANXUAN config entry has Value
		// "1". Any exception while reading that config leaves it hidden.
		btn_down_all.setVisibility(View.GONE);
		try {
			if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get("PAIHUOQUANXUAN") != null && HomeActivity.mThriftConfig_info.maplist_MapArgs.get("PAIHUOQUANXUAN").size() > 0 && HomeActivity.mThriftConfig_info.maplist_MapArgs.get("PAIHUOQUANXUAN").get(0)
					.get("Value").equals("1")) {
				btn_down_all.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}

		btn_msg_send.setVisibility(View.GONE);

		try {
			// qianziInter receives signature-image clicks from the rows and opens the drawing
			// panel for that row.
			mAdapter = new WayBillSignAdapt(this, mAllCustomList);
			mAdapter.setImageClickIn(new qianziInter());
			mStaticAdapter = mAdapter;
			listview_pic.setAdapter(mAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// After recreation the static list may still hold rows, so the summary view is shown
		// again. Its text is not rebuilt here.
		if (mAllCustomList.size() > 0) {
			c_info_shuom.setVisibility(View.VISIBLE);
		}

		// Saved state takes priority over the launching intent, so qianZiId and mNOTPro_BEI
		// survive a recreation.
		if (savedInstanceState != null) {
			mNOTPro_BEI = savedInstanceState.getString("mNOTPro_BEI");
			qianZiId = savedInstanceState.getString("qianZiId");
		} else {
			mNOTPro_BEI = getIntent().getStringExtra("UserInfo");// 判断有无住入数据
		}
		
		// Must run before onResume, because onResume calls connect on mDecoderHelper.
		InitShaoMiao();
	}
	/**
	 * Detects a second tap on the same position within 1000 ms. For example, a tap on row 3 at t=0
	 * and another at t=600 counts as a double tap. Both fields are then reset, so a third tap
	 * starts a new pair.
	 */
	private AdapterView.OnItemClickListener mItemClickListenter = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Toast.makeText(SignWaybillActivity.this, "点击！", Toast.LENGTH_SHORT).show();
			if (position == lastClickId && Math.abs(lastClickTime - System.currentTimeMillis()) < 1000) {
				// 双击
				lastClickId = 0;
				lastClickTime = 0;
				Toast.makeText(SignWaybillActivity.this, "双击！", Toast.LENGTH_SHORT).show();
			} else {
				lastClickId = position;
				lastClickTime = System.currentTimeMillis();
			}
		}
	};

	public DecoderHelper mDecoderHelper = null;

	/**
	 * Gets the shared DecoderHelper through getInstance and registers this activity to receive its
	 * results.
	 */
	private void InitShaoMiao() {
		mDecoderHelper = DecoderHelper.getInstance(this);
		mDecoderHelper.setDecoderHelperListeners(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Connects on resume and disconnects on pause, so hardware scan results are delivered only
		// while this screen is in the foreground.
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
			// The listener is removed only when this instance is still MainAc. This keeps a newer
			// instance registered if it already took over.
			mDecoderHelper.setDecoderHelperListeners(null);
		}
	}

	/**
	 * The connection, multi-result and failure callbacks are required by DecoderHelperListener and
	 * do nothing here.
	 */
	@Override
	public void onDecoderConnected() {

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
	public void onDecoderFailed(int failType, String failDetail) {

	}

	@Override
	public void onDecodeTwoResultCallback(final DecoderHelperResult mDecoderHelperResult) {
		// Posts the work to the UI thread because it changes views and the list the adapter shows.
		runOnUiThread(new Runnable() {
			public void run() {

				// Plays the shared feedback sound when one has been set up.
				if (TempUtil.gMediaPlayer != null) {
					TempUtil.gMediaPlayer.start();
				}
				String resultStr = mDecoderHelperResult.barcodeString;

				// Removes one trailing A, B or C in either case. For example, "W1002b" becomes
				// "W1002".
				String LastStr = resultStr.substring(resultStr.length() - 1).toUpperCase();

				if (LastStr.contains("A") || LastStr.contains("B") || LastStr.contains("C")) {
					resultStr = resultStr.substring(0, resultStr.length() - 1);
				}

				// If a loaded row already has this waybill number, the scan is dropped without a
				// message. Rows whose number lookup throws are skipped.
				for (int ij = 0; ij < mAllCustomList.size(); ij++) {
					NeWaybilly_Info waybilly_info = mAllCustomList.get(ij);
					try {
						if (waybilly_info.getWaybill_num().equals(resultStr)) {
							return;
						}
					} catch (Exception e) {
					}
				}
				editext_wayinfo.setText(resultStr);
				// true marks the result as coming from the hardware scanner. myHandler then does
				// not push a status back to the camera scan screen. SetFindNow("") reads the text
				// that was just set.
				mScanMSide = true;
				SetFindNow("");
			}
		});
	}

	private boolean mScanMSide = false;

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Two hardware key codes toggle hardware scanning. The event is still passed to super, so
		// default key handling continues.
		if (event.getKeyCode() == 284 || event.getKeyCode() == 285) {
			TempUtil.gToSaoMiaoSide = true;
			if (mDecoderHelper.isScaning()) {
				mDecoderHelper.stopScan();
			} else {
				mDecoderHelper.startScan();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public static void ResAdapter() {
		// Uses the adapter saved by onCreate. Calling it before any instance has been created
		// finds mStaticAdapter null.
		mStaticAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the values that onCreate reads back, so a result arriving after recreation can
		// still rebuild the signature file names.
		outState.putString("mNOTPro_BEI", mNOTPro_BEI);
		outState.putString("qianZiId", qianZiId);
	}

	/**
	 * 方法描述：把单位为dp的数值转换为px
	 */
	private int dp2px(int dp) {
		// Scales by the current display density and truncates to int. For example, 10 dp at
		// density 2.0 gives 20 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_down_new:
			// Full list query: empty map_Args and byte_Flag 0. The keyboard is hidden and the
			// loading view is shown until myHandler receives what 0.
			if (bSelectWaybll) {
				InputMethodManager imm2 = (InputMethodManager) getSystemService(HomeActivity.INPUT_METHOD_SERVICE);
				imm2.hideSoftInputFromWindow(v.getWindowToken(), 0);
				bSelectWaybll = false;
				thrftinfo.map_Args = new HashMap<String, String>();
				thrftinfo.byte_Flag = 0;
				dialog_loding.setVisibility(View.VISIBLE);
				new Thread(t_GoodsInfo).start();
			}
			break;
		case R.id.btn_down_sure:// 签收提交
			// Builds numbered keys for selected rows that are not yet submitted. Example with two
			// rows: W1 has The_cod "0" and HuiFu, Kuozhan_Two and Kuozhan_Three all "0"; W2 has
			// The_cod "50" and HuiFu "1". This gives Biao_Id1=W1, WanJieBiao_Id1=W1, Biao_Id2=W2,
			// DaiShouBiao_Id1=W2, QianShouBiao_Id1=W2, and BiaoCount 2.
			Map<String, String> lMap = new HashMap<String, String>();
			int numw = 0;

			int qianshou_count = 0;
			int wanjie_count = 0;
			int daishou_count = 0;
			if (mAllCustomList != null) {
				for (int i = 0; i < mAllCustomList.size(); i++) {
					if (mAllCustomList.get(i).isIs_Select() && !mAllCustomList.get(i).isIs_Submit()) {
						numw++;
						lMap.put("Biao_Id" + numw, mAllCustomList.get(i).getWaybill_num());

						if (!mAllCustomList.get(i).getThe_cod().equals("0")) {
							daishou_count++;
							lMap.put("DaiShouBiao_Id" + daishou_count, mAllCustomList.get(i).getWaybill_num());
						}

						// Each counted row goes into exactly one of the QianShou or WanJie groups,
						// so QianShouCount + WanJieCount equals BiaoCount. DaiShou is counted
						// separately.
						if (!mAllCustomList.get(i).getHuiFu().equals("0") || !mAllCustomList.get(i).getStr_Kuozhan_Two().equals("0") || !mAllCustomList.get(i).getStr_Kuozhan_Three().equals("0")) {
							qianshou_count++;
							lMap.put("QianShouBiao_Id" + qianshou_count, mAllCustomList.get(i).getWaybill_num());
						} else {
							wanjie_count++;
							lMap.put("WanJieBiao_Id" + wanjie_count, mAllCustomList.get(i).getWaybill_num());
						}
					}
				}
			}
			// Only map_Args is filled here. The request itself starts from the confirmation
			// dialog, whose message shows the total and the DaiShou count.
			if (lMap.size() > 0 && bSelectWaybll) {
				try {
					// Byte.parseByte throws for counts above 127; the exception is swallowed and
					// byte_Flag keeps its earlier value. The success branch of the handler walks
					// Biao_Id1..BiaoCount to mark rows submitted, so BiaoCount must equal the
					// number of Biao_Id keys.
					thrftinfo.byte_Flag = Byte.parseByte(String.valueOf(numw));
				} catch (Exception e) {
				}
				lMap.put("BiaoCount", String.valueOf(numw));
				lMap.put("QianShouCount", String.valueOf(qianshou_count));
				lMap.put("WanJieCount", String.valueOf(wanjie_count));
				lMap.put("DaiShouCount", String.valueOf(daishou_count));
				thrftinfo.map_Args = lMap;
				Set_GoodsInfo_Dialog("你确认要签收这" + numw + "票(含代收：" + daishou_count + "票)吗？");
			} else {
				Utility.NotifyToast(this, "提交参数不正确！", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.btn_down_back:
			finish();
			break;
		case R.id.btn_canv_back:
			// Discards the drawing and the current qianZiId without saving anything.
			qianZiId = "";
			canv_views.clear();
			canves_view.setVisibility(View.GONE);
			break;
		case R.id.btn_canv_ok:

			QianZiQueren();

			break;
		case R.id.btn_canv_clean:
			// Hides a photo preview, so QianZiQueren will save the drawing instead of keeping the
			// photo.
			if (canv_img.getVisibility() == View.VISIBLE) {
				canv_img.setVisibility(View.GONE);
			}
			canv_views.clear();
			break;
		case R.id.btn_canv_pho:
			// The camera writes to qianZiId + "_b_tmp.jpg". Nothing happens when external storage
			// is not mounted. The result comes back to onActivityResult under code 100.
			Intent intent = new Intent();
			intent.setAction("android.media.action.IMAGE_CAPTURE"); // action is capture
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// 将保存图片的路径作为Intent的Extra传入默认相机，并跳转到相机页面
				Uri uri = Uri.fromFile(new File(Constant.Qianzi_queren + "/", qianZiId + "_b_tmp.jpg"));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(intent, 100);
			}
			break;
		case R.id.btn_down_print:// 批量打印
			// Collects every selected row, submitted or not, after a fast-double-click guard and
			// an empty-list check.
			if (Utility.isFastDoubleClick()) {
				return;
			}
			if (mAllCustomList == null || mAllCustomList.size() == 0) {
				Toast.makeText(SignWaybillActivity.this, "没有数据，无法进行打印操作！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (mWbPrint_List != null) {
				mWbPrint_List.clear();
			}
			for (int i = 0; i < mAllCustomList.size(); i++) {
				if (mAllCustomList.get(i).isIs_Select()) {
					mWbPrint_List.add(mAllCustomList.get(i));
				}
			}
			if (mWbPrint_List.size() > 0) {
				PrintYunDan();
			} else {
				Toast.makeText(SignWaybillActivity.this, "请先选择运单", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_down_all:
			// Submitted rows keep their selection state. Only rows not yet submitted are switched.
			if (mAllCustomList != null && mAllCustomList.size() > 0) {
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
		case R.id.btn_down_sm:// 开启扫描二维码
			// Stops a running hardware scan before opening the camera scan screen. Its results
			// come back through onActivityResult under SCANNIN_GREQUEST_CODE.
			if (mDecoderHelper.isScaning()) {
				mDecoderHelper.stopScan();
			}
			mTempStr.clear();
			mScanMSide = false;// 之后的结果来自摄像头扫码界面，状态推回给它
			Intent capIntent = new Intent();
			capIntent.setClass(SignWaybillActivity.this, CaptureSignLineActivity.class);
			// If the scan screen is already in the task, the activities above it are removed
			// instead of a second copy being stacked.
			capIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(capIntent, SCANNIN_GREQUEST_CODE);
			break;
		case R.id.btn_down_find:
			InputMethodManager imm = (InputMethodManager) getSystemService(HomeActivity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

			// map_Args is reset only while idle. A pending submit keeps its keys, which the case 1
			// reply handling still reads.
			if (bSelectWaybll) {
				thrftinfo.map_Args = new HashMap<String, String>();
			}

			String biao_id = editext_wayinfo.getText().toString();
			// Empty field while idle gives a full query, like the new button. A filled field while
			// idle queries that one waybill with byte_Flag 1. While busy, nothing is sent.
			if (biao_id.equals("") || !bSelectWaybll) {
				if (biao_id.equals("") && bSelectWaybll) {
					bSelectWaybll = false;
					thrftinfo.map_Args = new HashMap<String, String>();
					thrftinfo.byte_Flag = 0;
					dialog_loding.setVisibility(View.VISIBLE);
					new Thread(t_GoodsInfo).start();
				}
			} else {
				bSelectWaybll = false;
				thrftinfo.list_MapArgs = new ArrayList<Map<String, String>>();

				lMap = new HashMap<String, String>();
				lMap.put("Biao_Id", biao_id);
				thrftinfo.list_MapArgs.add(lMap);
				thrftinfo.byte_Flag = 1;
				thrftinfo.map_Args = lMap;
				dialog_loding.setVisibility(View.VISIBLE);
				new Thread(t_GoodsInfo).start();
			}

			break;
		case R.id.btn_msg_send:
			// Builds "phone  name;" entries for selected rows whose phone passes Utility.isMobile.
			// For example, two valid rows give "p1  n1;p2  n2;".
			String msg_s = "";
			if (mAllCustomList != null) {
				for (int i = 0; i < mAllCustomList.size(); i++) {
					if (mAllCustomList.get(i).isIs_Select()) {
						String phone = mAllCustomList.get(i).getConsignee_mobile();
						String name = mAllCustomList.get(i).getConsignee();
						if (Utility.isMobile(phone)) {
							msg_s = msg_s + phone + "  " + name + ";";
						}
					}
				}
			}
			if (msg_s.equals("")) {
				Utility.NotifyToast(this, "没有可发送的手机号！", Toast.LENGTH_SHORT);
			} else {
				SendDuanXin_Dialog(msg_s);
			}
			break;

		default:
			break;
		}
	}

	private void Set_GoodsInfo_Dialog(String Msg) {
		// Confirmation dialog that cannot be cancelled from outside. Its positive button marks the
		// screen busy, shows the loading view and starts tSet_GoodsInfo.
		new AlertDialog.Builder(this).setTitle("消息提示").setMessage(Msg).setCancelable(false).setPositiveButton("签收提交", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 通过反射将mShowing字段设为true后再关闭对话框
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
				// Reflection failures are only printed, and the dialog is dismissed either way.
				dialog.dismiss();

				bSelectWaybll = false;
				dialog_loding.setVisibility(View.VISIBLE);
				new Thread(tSet_GoodsInfo).start();
			}
		}).setNegativeButton("取消", null).show();
	}

	/**
	 * Sends the signing submission. It uses the ISREADWIRTESQL info, while the queries use
	 * ISREADONLYSQL. When thrftinfo is null, only the busy flag is reset and no message is posted.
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
					// The reply is decoded with the AES-only helper. The queries use the
					// gzip-and-AES helper.
					String All_Json = Utility.SerializationAES(thrftinfo);
					String All_info = Iwb_s.webService_SetGoodsQianShou(HomeActivity.st_mServices_IpAddress, All_Json);
					if (All_info != null) {
						ComThriftMsg All_info_Thrift = Utility.UnSerializationUnAESMsg(All_info);
						if (All_info_Thrift == null) {
							Message message = new Message();
							message.obj = null;
							message.what = 1;
							myHandler.sendMessage(message);
						} else {
							// A reply without byte_Flag, or no reply at all, reaches the handler
							// with a null obj, which shows the timeout toast.
							if (All_info_Thrift.isSetByte_Flag()) {
								Message message = new Message();
								message.obj = All_info_Thrift;
								message.what = 1;
								myHandler.sendMessage(message);
							} else {
								myHandler.sendEmptyMessage(1);
							}
						}
					} else {
						Message message = new Message();
						message.obj = null;
						message.what = 1;
						myHandler.sendMessage(message);
					}
				} else {
					myHandler.sendEmptyMessage(1);
				}
			}
		}
	};

	private void SendDuanXin_Dialog(String Msg) {
		// String.split drops the trailing empty piece, so "a;b;" gives two list items.
		String[] msgList = Msg.split(";");
		new AlertDialog.Builder(this).setTitle("向以下号码发送短信").setItems(msgList, null).setCancelable(false).setPositiveButton("确认发送", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 通过反射将mShowing字段设为true后再关闭对话框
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
				// The confirm button only closes the dialog.
				dialog.dismiss();
			}
		}).setNegativeButton("取消", null).show();
	}

	/**
	 * Full or single-waybill list query. Every outcome that has a thrftinfo posts what 0, with the
	 * reply as obj only when it decoded and carries byte_Flag.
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
					String All_Json = Utility.SerializationAES(thrftinfo);
					String All_info = Iwb_s.webService_GetDaoGangGoodsStatus(HomeActivity.st_mServices_IpAddress, All_Json);
					if (All_info == null) {
						Message message = new Message();
						message.obj = null;
						message.what = 0;
						myHandler.sendMessage(message);
					} else {
						ComThriftMsg All_info_Thrift = Utility.UnSerializationUnGzipAESMsg(All_info);// GzipJson转Thrift
						if (All_info_Thrift == null) {
							Message message = new Message();
							message.obj = null;
							message.what = 0;
							myHandler.sendMessage(message);
						} else {
							// The reply is passed on when it carries byte_Flag. Otherwise an
							// empty message resets the busy flag and the loading view.
							if (All_info_Thrift.isSetByte_Flag()) {
								Message message = new Message();
								message.obj = All_info_Thrift;
								message.what = 0;
								myHandler.sendMessage(message);
							} else {
								Message message = new Message();
								message.obj = null;
								message.what = 0;
								myHandler.sendMessage(message);
							}
						}
					}
				} else {
					// Without sql info the request is not sent, and the handler sees a null obj as
					// a failed query.
					Message message = new Message();
					message.obj = null;
					message.what = 0;
					myHandler.sendMessage(message);
				}
			}
		}
	};

	/**
	 * Single-waybill query started by SetFindNow. It needs list_MapArgs to hold at least one map,
	 * which SetFindNow fills before starting it.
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

				// The requested number is read before sending so it can be put on the reply.
				// myHandler then knows which waybill the reply belongs to.
				String biao_di = thrftinfo.list_MapArgs.get(0).get("Biao_Id");

				if (thrftinfo.isSetStruct_sqlinfo()) {
					String All_Json = Utility.SerializationAES(thrftinfo);
					String All_info = Iwb_s.webService_GetDaoGangGoodsStatus(HomeActivity.st_mServices_IpAddress, All_Json);
					if (All_info == null) {
						Message message = new Message();
						message.obj = null;
						message.what = 10;
						myHandler.sendMessage(message);
					} else {
						ComThriftMsg All_info_Thrift = Utility.UnSerializationUnGzipAESMsg(All_info);// GzipJson转Thrift
						if (All_info_Thrift == null) {
							Message message = new Message();
							message.obj = null;
							message.what = 10;
							myHandler.sendMessage(message);
						} else {
							if (All_info_Thrift.isSetByte_Flag()) {

								if (All_info_Thrift.map_Args == null) {
									All_info_Thrift.map_Args = new HashMap<String, String>();
								}
								All_info_Thrift.map_Args.put("Biao_Id", biao_di);

								Message message = new Message();
								message.obj = All_info_Thrift;
								message.what = 10;
								myHandler.sendMessage(message);
							} else {
								// sendEmptyMessage leaves obj null, so the handler shows the
								// timeout toast.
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
	 * 
	 * 方法描述：Handler消息的处理实现
	 */
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// The busy flag is released before the reply is inspected, so a failed request
				// still allows the next one.
				bSelectWaybll = true;
				dialog_loding.setVisibility(View.GONE);
				if (msg.obj != null) {
					if (mResthrft != null) {
						mResthrft.clear();
					}
					mResthrft = (ComThriftMsg) msg.obj;

					// byte_Flag outcomes: 1 means success, -1 means an error whose ErrorMsg is
					// shown, and -2 calls clearnInfoFromCaChe with a notice and closes this
					// screen. Other values change nothing.
					if (Byte.valueOf(mResthrft.byte_Flag).toString().equals("1")) {
						List<Map<String, String>> lMap = mResthrft.list_MapArgs;

						// The list is replaced and totals are summed while rows are added. For
						// example, Goods_Number "3" and "x" with TiFu "10.5" and "2" give 3 items
						// and a TiFu of 12.5, because unparseable values are skipped.
						mAllCustomList.clear();

						int jianshu = 0;
						BigDecimal tifu = new BigDecimal(0);
						BigDecimal xianfu = new BigDecimal(0);

						for (int ij = 0; ij < lMap.size(); ij++) {
							NeWaybilly_Info waybilly_info = Utility.GPostQianShouServices(lMap.get(ij));

							try {
								String good_NU = waybilly_info.getGoods_Number();
								jianshu += Integer.parseInt(good_NU);
							} catch (Exception e) {
							}
							try {
								BigDecimal tigu = new BigDecimal(waybilly_info.getTiFu());
								tifu = tifu.add(tigu);
							} catch (Exception e) {
							}
							try {
								BigDecimal xianfh = new BigDecimal(waybilly_info.getXianFu());
								xianfu = xianfu.add(xianfh);
							} catch (Exception e) {
							}

							mAllCustomList.add(waybilly_info);// 添加信息
						}

						if (mAllCustomList.size() > 0) {
							c_info_shuom.setVisibility(View.VISIBLE);
							c_info_shuom.setText("单数：" + mAllCustomList.size() + "     件数：" + String.valueOf(jianshu) + "\n提付：" + tifu + "   现付：" + xianfu);
						} else {
							c_info_shuom.setVisibility(View.GONE);
						}
						mAdapter.notifyDataSetChanged();
					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-1")) {
						// An error reply empties the list and hides the summary.
						mAllCustomList.clear();
						c_info_shuom.setVisibility(View.GONE);
						mAdapter.notifyDataSetChanged();
						if (((ComThriftMsg) msg.obj).isSetMap_Args()) {
							if (((ComThriftMsg) msg.obj).map_Args.containsKey("ErrorMsg")) {
								Utility.NotifyToast(SignWaybillActivity.this, ((ComThriftMsg) msg.obj).map_Args.get("ErrorMsg"), Toast.LENGTH_SHORT);
							}
						}
					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-2")) {
						HomeActivity.clearnInfoFromCaChe(SignWaybillActivity.this, "检测到您的账户在其他设备登陆，请重新登陆！", true);
						finish();
					}
				} else {
					Utility.NotifyToast(SignWaybillActivity.this, "查询数据超时或出错，请稍后重试！", Toast.LENGTH_SHORT);
				}
				break;

			case 10:
				// The scan path never shows the loading view, so only the busy flag is reset here.
				bSelectWaybll = true;

				if (msg.obj != null) {
					if (mResthrft != null) {
						mResthrft.clear();
					}
					mResthrft = (ComThriftMsg) msg.obj;

					// Filled in by t_GoodsInfoBySaoMiao, so this case expects its replies only.
					String biao_di = mResthrft.map_Args.get("Biao_Id");

					if (Byte.valueOf(mResthrft.byte_Flag).toString().equals("1")) {
						List<Map<String, String>> lMap = mResthrft.list_MapArgs;

						// The first hit after the scan screen opens replaces the list, and later
						// hits append. For example, scanning W1 then W2 leaves [W1, W2]. The
						// summary shows only the row count.
						if (mTempStr.size() == 0) {
							mAllCustomList.clear();
						}

						for (int ij = 0; ij < lMap.size(); ij++) {
							NeWaybilly_Info waybilly_info = Utility.GPostQianShouServices(lMap.get(ij));
							mTempStr.add(waybilly_info.getWaybill_num());
							mAllCustomList.add(waybilly_info);// 添加信息
						}
						if (mAllCustomList.size() > 0) {
							c_info_shuom.setVisibility(View.VISIBLE);
							c_info_shuom.setText("单数：" + mAllCustomList.size());
						} else {
							c_info_shuom.setVisibility(View.GONE);
						}
						mAdapter.notifyDataSetChanged();

						// Results that came from the camera scan screen report their status back
						// to its live instance through CaptureSignLineActivity.MainAc.
						if (!mScanMSide) {
							CaptureSignLineActivity.MainAc.SetShowStAus(biao_di, "可签收");
						}

					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-1")) {
						if (((ComThriftMsg) msg.obj).isSetMap_Args()) {
							if (((ComThriftMsg) msg.obj).map_Args.containsKey("ErrorMsg")) {
								Utility.NotifyToast(SignWaybillActivity.this, ((ComThriftMsg) msg.obj).map_Args.get("ErrorMsg"), Toast.LENGTH_SHORT);
								if (!mScanMSide) {
									CaptureSignLineActivity.MainAc.SetShowStAus(biao_di, ((ComThriftMsg) msg.obj).map_Args.get("ErrorMsg"));
								}
							}
						}
					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-2")) {
						HomeActivity.clearnInfoFromCaChe(SignWaybillActivity.this, "检测到您的账户在其他设备登陆，请重新登陆！", true);
						finish();
					}
				} else {
					Utility.NotifyToast(SignWaybillActivity.this, "查询数据超时或出错，请稍后重试！", Toast.LENGTH_SHORT);
				}
				break;

			case 1:
				bSelectWaybll = true;
				dialog_loding.setVisibility(View.GONE);
				if (msg.obj != null) {
					if (mResthrft != null) {
						mResthrft.clear();
					}
					mResthrft = (ComThriftMsg) msg.obj;

					if (Byte.valueOf(mResthrft.byte_Flag).toString().equals("1")) {
						Utility.NotifyToast(SignWaybillActivity.this, "确认签收成功！", Toast.LENGTH_SHORT);
						// Any exception while matching is swallowed, and rows not reached stay
						// unmarked. For example, BiaoCount "2" with Biao_Id1 W1 and Biao_Id2 W3
						// marks W1 and W3 as submitted and leaves W2 as it was.
						try {
							if (thrftinfo != null) {
								if (mAllCustomList != null) {
									for (int i = 0; i < mAllCustomList.size(); i++) {
										// Relies on map_Args still holding what the
										// submit built. bSelectWaybll stays false until this
										// message arrives, which keeps other requests from
										// replacing it meanwhile.
										for (int j = 0; j < Integer.parseInt(thrftinfo.map_Args.get("BiaoCount")); j++) {
											if (thrftinfo.map_Args.get("Biao_Id" + (j + 1)).equals(mAllCustomList.get(i).getWaybill_num())) {
												mAllCustomList.get(i).setIs_Submit(true);
											}
										}
									}
								}
								mAdapter.notifyDataSetChanged();
							}

						} catch (Exception e) {

						}
					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-1")) {
						if (((ComThriftMsg) msg.obj).isSetMap_Args()) {
							if (((ComThriftMsg) msg.obj).map_Args.containsKey("ErrorMsg")) {
								Utility.NotifyToast(SignWaybillActivity.this, ((ComThriftMsg) msg.obj).map_Args.get("ErrorMsg"), Toast.LENGTH_SHORT);
							}
						}
					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-2")) {
						HomeActivity.clearnInfoFromCaChe(SignWaybillActivity.this, "检测到您的账户在其他设备登陆，请重新登陆！", true);
						finish();
					}
				} else {
					Utility.NotifyToast(SignWaybillActivity.this, "查询数据超时或出错，请稍后重试！", Toast.LENGTH_SHORT);
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 
	 * 方法描述：打印
	 */
	private void PrintYunDan() {
		// Reads the label format and print mode settings. A mode equal to the first entry of
		// R.array.dyxpstyle uses Bluetooth, and any other mode uses network printing.
		String geshi = AppUtils.readPreferences(SignWaybillActivity.this, "LABLE_NAME", "GESHILABLE_KEY");
		String dyfsstyle = AppUtils.readPreferences(SignWaybillActivity.this, "LABLE_NAME", "DAYINFS_KEY");

		String[] dyfslist = this.getResources().getStringArray(R.array.dyxpstyle);
		if (dyfsstyle.equals(dyfslist[0])) {// 蓝牙打印

			if (itemStrIndex > 2) {
				itemStrIndex = 0;
			}

			final String[] itemStrs = { "热敏小票", "热敏小票2份", "热敏小票3份" };

			new AlertDialog.Builder(this).setTitle("蓝牙打印").setSingleChoiceItems(itemStrs, itemStrIndex, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					itemStrIndex = which;
				}
			}).setPositiveButton("确定打印", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					boolean bWBprint = true;

					// Copies are made by repeating each row in place. For example, with two copies
					// [W1, W2] becomes [W1, W1, W2, W2].
					ArrayList<NeWaybilly_Info> mWbPrint_ListTmp = new ArrayList<NeWaybilly_Info>();
					if (itemStrIndex == 0) {
						for (int tmp = 0; tmp < mWbPrint_List.size(); tmp++) {
							mWbPrint_ListTmp.add(mWbPrint_List.get(tmp));
						}
					} else if (itemStrIndex == 1) {
						for (int tmp = 0; tmp < mWbPrint_List.size(); tmp++) {
							mWbPrint_ListTmp.add(mWbPrint_List.get(tmp));
							mWbPrint_ListTmp.add(mWbPrint_List.get(tmp));
						}
					} else if (itemStrIndex == 2) {
						for (int tmp = 0; tmp < mWbPrint_List.size(); tmp++) {
							mWbPrint_ListTmp.add(mWbPrint_List.get(tmp));
							mWbPrint_ListTmp.add(mWbPrint_List.get(tmp));
							mWbPrint_ListTmp.add(mWbPrint_List.get(tmp));
						}
					}

					// The printer model setting picks the routine by the substring it contains.
					// Each routine needs a bonded Bluetooth address that is not empty and not the
					// "No Bonded Devices" text.
					String PrintMachine = AppUtils.readPreferences(SignWaybillActivity.this, "PRINT_NAME", "MACHINE_KEY");
					if (PrintMachine.contains("A型")) {
						if (HomeActivity.mBtAddress != null && !HomeActivity.mBtAddress.equals("") && !HomeActivity.mBtAddress.equals("No Bonded Devices")) {
							if (geshi.equals("大字体")) {
								bWBprint = MyUtility.PrintWayBill_Newone_Qianshou(mWbPrint_ListTmp, mNOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(SignWaybillActivity.this, "LABLE_NAME", "YUNFEI_KEY"),
										SignWaybillActivity.this);
							} else {
								bWBprint = MyUtility.PrintWayBill_Newone_Qianshou(mWbPrint_ListTmp, mNOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(SignWaybillActivity.this, "LABLE_NAME", "YUNFEI_KEY"),
										SignWaybillActivity.this);
							}
						} else {
							bWBprint = false;
						}
					} else if (PrintMachine.contains("B型")) {
						if (HomeActivity.mBtAddress != null && !HomeActivity.mBtAddress.equals("") && !HomeActivity.mBtAddress.equals("No Bonded Devices")) {
							if (geshi.equals("大字体")) {
								bWBprint = MyUtility.PrintWayBill_Newone_Qianshou_Pos(mWbPrint_ListTmp, mNOTPro_BEI, HomeActivity.mBtAddress,
										AppUtils.readPreferences(SignWaybillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), SignWaybillActivity.this);
							} else {

								bWBprint = MyUtility.PrintWayBill_Newone_Qianshou_Pos(mWbPrint_ListTmp, mNOTPro_BEI, HomeActivity.mBtAddress,
										AppUtils.readPreferences(SignWaybillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), SignWaybillActivity.this);
							}
						} else {
							bWBprint = false;
						}
					} else if (PrintMachine.contains("C型")) {
						if (HomeActivity.mBtAddress != null && !HomeActivity.mBtAddress.equals("") && !HomeActivity.mBtAddress.equals("No Bonded Devices")) {
							if (geshi.equals("大字体")) {
								bWBprint = MyUtility.PrintWayBill_Newone_Qianshou_ZhiKe(mWbPrint_ListTmp, mNOTPro_BEI, HomeActivity.mBtAddress,
										AppUtils.readPreferences(SignWaybillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), SignWaybillActivity.this);
							} else {
								bWBprint = MyUtility.PrintWayBill_Newone_Qianshou_ZhiKe(mWbPrint_ListTmp, mNOTPro_BEI, HomeActivity.mBtAddress,
										AppUtils.readPreferences(SignWaybillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), SignWaybillActivity.this);
							}
						} else {
							bWBprint = false;
						}
					}

					if (bWBprint) {
						Toast.makeText(SignWaybillActivity.this, "打印完成", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SignWaybillActivity.this, "打印失败，请检查是否已连接打印机", Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();

				}
			}).setNegativeButton("取消打印", null).show();

		} else {
			if (itemStrIndex > 2) {
				itemStrIndex = 0;
			}

			final String[] itemStrs = { "热敏小票", "热敏小票2份", "热敏小票3份" };

			new AlertDialog.Builder(this).setTitle("网络打印").setSingleChoiceItems(itemStrs, itemStrIndex, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					itemStrIndex = which;
				}
			}).setPositiveButton("确定打印", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Network printing passes the copy count as "1" to "3" with the original list,
					// instead of repeating rows.
					String cnt = "1";
					if (itemStrIndex == 0) {
						cnt = "1";
					} else if (itemStrIndex == 1) {
						cnt = "2";
					} else if (itemStrIndex == 2) {
						cnt = "3";
					}

					boolean bAllPrint = Utility.PrintWayBill_Newone_All(mWbPrint_List, mNOTPro_BEI, HomeActivity.mBtAddress,
							AppUtils.readPreferences(SignWaybillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), AppUtils.readPreferences(SignWaybillActivity.this, "LABLE_NAME", "DAYINFS_KEY"),
							SignWaybillActivity.this, HomeActivity.mSocketService, false, false, cnt);

					if (bAllPrint) {
						Toast.makeText(SignWaybillActivity.this, "网络打印已发送", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SignWaybillActivity.this, "网络打印失败，请检查打印服务是否绑定", Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();

				}
			}).setNegativeButton("取消打印", null).show();
		}
	}

	public void SetFindNow(String biao_id) {
		// An empty argument means "use the edit text". Otherwise, a string containing A, B or C in
		// either case loses its last character. For example, "W12b" becomes "W12".
		if (biao_id.equals("")) {
			biao_id = editext_wayinfo.getText().toString();
		} else if (biao_id.contains("A") || biao_id.contains("B") || biao_id.contains("C") || biao_id.contains("a") || biao_id.contains("b") || biao_id.contains("c")) {
			biao_id = biao_id.substring(0, biao_id.length() - 1);
		}

		// While a request is pending, the scan is dropped even though the edit text already shows
		// it. list_MapArgs and map_Args share the same one-entry map.
		if (!biao_id.equals("") && bSelectWaybll) {
			bSelectWaybll = false;
			thrftinfo.list_MapArgs = new ArrayList<Map<String, String>>();

			Map<String, String> lMap = new HashMap<String, String>();
			lMap.put("Biao_Id", biao_id);
			thrftinfo.list_MapArgs.add(lMap);
			thrftinfo.byte_Flag = 1;
			thrftinfo.map_Args = lMap;
			new Thread(t_GoodsInfoBySaoMiao).start();
		}
	}

	/** ---------------------------- 扫描二维码回调 开始 ------------------------------- **/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// With RESULT_OK, the scan screen's data is expected to carry a "result" extra.
		case SCANNIN_GREQUEST_CODE:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				String resultStr = bundle.getString("result");
				if (!(resultStr.equals(""))) {
					// The duplicate check runs after any trailing A/B/C is removed.
					String LastStr = resultStr.substring(resultStr.length() - 1).toUpperCase();

					if (LastStr.contains("A") || LastStr.contains("B") || LastStr.contains("C")) {
						resultStr = resultStr.substring(0, resultStr.length() - 1);
					}

					// mTempStr holds numbers the server returned in this session, so a number is
					// rejected only after a reply for it has arrived.
					if (!mTempStr.contains(resultStr)) {
						editext_wayinfo.setText(resultStr);

						mScanMSide = false;
						SetFindNow("");
					} else {
						Toast.makeText(this, "该单已扫描", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		case 100:// 拍照返回
			// The photo is downscaled in place, then renamed over any existing "_b.jpg" and shown
			// as the preview. If getimage cannot decode the file, it throws and the rename is
			// skipped.
			if (resultCode == RESULT_OK) {
				String uI = Constant.Qianzi_queren + qianZiId + "_b_tmp.jpg";
				try {
					getimage(uI);

					String nowInfop = Constant.Qianzi_queren + qianZiId + "_b.jpg";

					File fILKJ = new File(nowInfop);
					if (fILKJ.exists()) {
						fILKJ.delete();
					}

					File f = new File(uI);
					f.renameTo(new File(nowInfop));

					Toast.makeText(this, "照片已存储到" + nowInfop, Toast.LENGTH_SHORT).show();

					Bitmap imageBitap = Utility.getLoacalBitmap(nowInfop);
					if (imageBitap != null) {
						canv_img.setImageBitmap(imageBitap);
						canv_img.setVisibility(View.VISIBLE);
						canv_img.postInvalidate();
					}

				} catch (FileNotFoundException e) {
				}
			}
			break;
		default:
			break;
		}
	}

	/** ---------------------------- 扫描二维码回调 结束 ------------------------------- **/

	private void QianZiQueren() {
		// Three outcomes. Without mounted storage, a toast is shown and the panel closes. With a
		// photo preview showing, the photo is already saved, so the list is refreshed and the
		// panel closes. Otherwise the drawing is saved as qianZiId + "_b.jpg" and then downscaled.
		try {
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Toast.makeText(this, "SD卡未准备好！", Toast.LENGTH_SHORT).show();
				canves_view.setVisibility(View.GONE);
				return;
			} else if (canv_img.getVisibility() == View.VISIBLE) {
				mAdapter.notifyDataSetChanged();
				canv_img.setVisibility(View.GONE);
				canves_view.setVisibility(View.GONE);
				return;
			}
			File file = new File(Constant.Qianzi_queren);
			// Creates the folder first so saveToFile has a directory to write into.
			file.mkdirs();

			// 将签名保存为本地文件
			String string = Constant.Qianzi_queren + qianZiId + "_b.jpg";
			canv_views.saveToFile(string);
			getimage(string);
			Toast.makeText(this, "保存成功！\n文件保存在：" + string, Toast.LENGTH_LONG).show();
			mAdapter.notifyDataSetChanged();
		} catch (FileNotFoundException e) {
			Toast.makeText(this, "保存失败！\n" + e, Toast.LENGTH_LONG).show();
		}
		// Reached after a save or a caught failure, so the panel closes in both cases.
		canves_view.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open signature panel, and only leaves the screen when no panel is
		// shown.
		if (canves_view.isShown()) {
			canves_view.setVisibility(View.GONE);
		} else {
			finish();
		}
	}

	/**
	 * 压缩图片
	 * 
	 * @param srcPath
	 * @throws FileNotFoundException
	 */
	private void getimage(String srcPath) throws FileNotFoundException {
		// Two-pass decode: the first pass reads only the size, and the second decodes with a
		// sample size. A 3264x2448 photo is wider than 320, so be = (int)(3264/320) = 10. A
		// 1080x1920 one gives (int)(1920/480) = 4. A square image takes neither branch and keeps
		// be = 1.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 480f;// 这里设置高度为480f
		float ww = 320f;// 这里设置宽度为320f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0) {
			be = 1;
		}
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		Bitmap bitmap1 = BitmapFactory.decodeFile(srcPath, newOpts);
		// A file that cannot be decoded is reported as FileNotFoundException, which both callers
		// catch.
		if (bitmap1 == null) {
			throw new FileNotFoundException(srcPath);
		}

		// 压缩好比例大小后再进行质量压缩
		FileOutputStream fos = new FileOutputStream(new File(srcPath));
		try {
			bitmap1.compress(Bitmap.CompressFormat.JPEG, 50, fos);
		} finally {
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Handles image clicks from adapter rows. It builds qianZiId from the row value and the
	 * account in HomeActivity.mThriftAll_info, then previews "_b.jpg" if it exists, otherwise
	 * "_b_TJ.jpg". It opens the drawing panel even when neither file exists or loading fails.
	 */
	class qianziInter implements WayBillSignAdapt.ImageClickIn {

		@Override
		public void onShowImageNew(String url) {
			SignWaybillActivity.this.qianZiId = url + "_" + HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyCompanyNew").get(0).get("Account");
			canv_views.clear();
			String namwFIle = Constant.Qianzi_queren + qianZiId + "_b.jpg";
			String namwFIleTJ = Constant.Qianzi_queren + qianZiId + "_b_TJ.jpg";
			try {
				File f = new File(namwFIle);
				File fTJ = new File(namwFIleTJ);
				if (f.exists() || fTJ.exists()) {

					Bitmap imageBitap = null;
					if (f.exists()) {
						imageBitap = Utility.getLoacalBitmap(namwFIle);
					} else {
						imageBitap = Utility.getLoacalBitmap(namwFIleTJ);
					}

					if (imageBitap != null) {
						canv_img.setImageBitmap(imageBitap);
						canv_img.setVisibility(View.VISIBLE);
					}
				} else {
					canv_img.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}
			canves_view.setVisibility(View.VISIBLE);
		}
	}
}
