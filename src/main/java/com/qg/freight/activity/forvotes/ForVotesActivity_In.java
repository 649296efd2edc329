/*
 * Collects waybill numbers for a ticket exchange, checks them against the server, lets the user
 * adjust the fee, submits the exchange and offers to print the result. Numbers come from a
 * hand-entry dialog, from CaptureLineActivity (request 0) or from the hardware decoder, and are
 * kept in myList with every "A" removed. Three Runnables serialize a ComThriftMsg request, call
 * WebService on a worker thread and post the decoded reply to mHandle: what 0 for the batch query,
 * 1 for the exchange, 100 for a single-scan status check. The batch query has to succeed first,
 * because mResthrft and its KHP_COUNT gate both the fee dialog and the exchange. ForVotesActivity
 * then returns bank details (request 12), which start the exchange and, on success, the save and
 * print step, while bSelectWaybll and bOpWaybll keep one query and one exchange in flight at a
 * time.
 */
package com.qg.freight.activity.forvotes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolin.decoderapi.DecoderHelper;
import com.cyvolin.decoderapi.DecoderHelperListener;
import com.cyvolin.decoderapi.DecoderHelperResult;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.adapt.ForvotesThriftListViewAdapt;
import com.qg.freight.adapt.SlelctForvotesListViewAdapt;
import com.qg.freight.analysis.WebService;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.TempUtil;
import com.qg.freight.tools.Utility;
import com.qg.freight.zxing.activity.CaptureLineActivity;
import com.fenrivan.ComThriftMsg;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ForVotesActivity_In extends Activity implements View.OnClickListener, DecoderHelperListener {

	private Button forvotes_btn_back;
	private Button forvotes_btn_pritel;
	private Button forvotes_btn_delete;
	private Button forvotes_btn_Scanning;
	private Button forvotes_btn_submityd;
	private Button forvotes_btn_change_shouxu;
	private Button forvotes_btn_submit_huanpiao;
	private View dialog_loding;
	private View native_bottom_view_one, native_bottom_view_two;
	private TextView forvotes_text_heji, forvotes_text_shifu, forvotes_text_shouxu, forvotes_text_hejipiao;
	private ListView forvotes_list;
	/**
	 * Holds the current camera entry with its "A" characters removed; onActivityResult resets it
	 * to "" for each scanned code.
	 */
	private String newScanResult = "";
	private String bank_name, bank_num, bank_user, user_phone, bank_user_name = "";
	/**
	 * Waybill numbers gathered by hand entry, camera scan or hardware scanner, stored without "A";
	 * mAdapter displays this list directly and onDestroy empties it.
	 */
	private ArrayList<String> myList = new ArrayList<String>();
	private SlelctForvotesListViewAdapt mAdapter;
	private ForvotesThriftListViewAdapt mAdapterThrift;
	/**
	 * Loop flag for showShuRuDialog: true means the current "+"-split value was not found in
	 * myList.
	 */
	private boolean isflag = true;
	/**
	 * In-flight guards: bOpWaybll for the exchange submission, bSelectWaybll for the batch query.
	 * Each is set false before its thread starts and set true again by mHandle or by the
	 * early-exit branches, so a repeated tap is ignored or answered with a toast while a request
	 * runs.
	 */
	private boolean bOpWaybll = true, bSelectWaybll = true;
	private WebService Iwb_s = new WebService();
	/**
	 * thrftinfo is the batch query request, mHuanthrft the exchange request built in
	 * onActivityResult, mResthrft the latest batch query reply that all totals and later steps
	 * read, and newResthrft the record saved to preferences and printed after a successful
	 * exchange.
	 */
	private ComThriftMsg thrftinfo, mHuanthrft = new ComThriftMsg(), mResthrft, newResthrft = new ComThriftMsg();
	public static ForVotesActivity_In MainAct;
	/**
	 * Upper bound on the number of waybills; the entry dialog and camera result check it, and the
	 * toasts and dialogs quote this value.
	 */
	public static int piaoXian = 50;
	/**
	 * Written with myList.size() just before CaptureLineActivity opens; it is public and static so
	 * other classes can read it.
	 */
	public static int piaoNowXian = 0;
	/**
	 * Separate request object for one-code status checks, so those checks never replace
	 * thrftinfo's list of selected numbers.
	 */
	private ComThriftMsg gNowThrftinfo;
	public DecoderHelper mDecoderHelper = null;
	/**
	 * Set by SetFindNow: true for hardware scanner codes, false for codes that should also be
	 * labelled on the open CaptureLineActivity screen.
	 */
	private boolean mScanMSide = false;

	// 扫面查询运单状态
	Runnable t_NowDataInfo = new Runnable() {

		@SuppressWarnings("static-access")
		@Override
		public void run() {
			// Runs inside a lock on this Runnable, taken in SetFindNow, so each scan's
			// list_MapArgs stays in place until its own request has finished. Only replies
			// carrying a byte flag are posted, as what 100; a null or undecodable reply posts
			// nothing, so this check shows no error toast.
			if (gNowThrftinfo != null) {
				// The read-only connection info from HomeActivity replaces whatever the message
				// carried; if neither is present, isSetStruct_sqlinfo fails and no request is
				// sent.
				if (HomeActivity.ISREADONLYSQL != null) {
					gNowThrftinfo.struct_sqlinfo = HomeActivity.ISREADONLYSQL;
				}
				if (gNowThrftinfo.isSetStruct_sqlinfo()) {
					String result = Iwb_s.webService_DaiShouPro(HomeActivity.st_mServices_IpAddress, Utility
							.SerializationAES(gNowThrftinfo));
					if (result != null) {
						ComThriftMsg All_info = Utility.UnSerializationUnGzipAESMsg(result);
						if (All_info != null) {
							if (All_info.isSetByte_Flag()) {
								Message message = new Message();
								message.obj = All_info;
								message.what = 100;
								mHandle.sendMessage(message);
							}
						}
					}
				}
			}
		}

	};

	// 查询选中运单
	Runnable t_DaishouProInfo = new Runnable() {

		@SuppressWarnings("static-access")
		@Override
		public void run() {
			// A null request only frees the guard, because no reply message will be posted to
			// reset it.
			if (thrftinfo == null) {
				bSelectWaybll = true;
			} else {
				if (HomeActivity.ISREADONLYSQL != null) {
					thrftinfo.struct_sqlinfo = HomeActivity.ISREADONLYSQL;
				}
				if (thrftinfo.isSetStruct_sqlinfo()) {
					// The request and reply go through different Utility codecs than in
					// t_OpDaishouInfo, so a format change on the server side has to be matched per
					// request type.
					String result = Iwb_s.webService_DaiShouPro(HomeActivity.st_mServices_IpAddress, Utility
							.SerializationAES(thrftinfo));
					// A null reply and an undecodable reply both post what 0 with a null obj,
					// which mHandle turns into a timeout toast with the guard freed.
					if (result == null) {
						Message message = new Message();
						message.obj = null;
						message.what = 0;
						mHandle.sendMessage(message);
					} else {
						ComThriftMsg All_info = Utility.UnSerializationUnGzipAESMsg(result);
						if (All_info == null) {
							Message message = new Message();
							message.obj = null;
							message.what = 0;
							mHandle.sendMessage(message);
						} else {
							if (All_info.isSetByte_Flag()) {
								Message message = new Message();
								message.obj = All_info;
								message.what = 0;
								mHandle.sendMessage(message);
							}
						}
					}
				}
			}
		}

	};

	// 更新选中运单状态（换票）
	Runnable t_OpDaishouInfo = new Runnable() {

		@SuppressWarnings("static-access")
		@Override
		public void run() {
			// A null exchange request only frees the guard, since no reply will arrive to do it.
			if (mHuanthrft == null) {
				bOpWaybll = true;
			} else {
				// The exchange uses the read-write connection info, while both queries use
				// ISREADONLYSQL.
				if (HomeActivity.ISREADWIRTESQL != null) {
					mHuanthrft.struct_sqlinfo = HomeActivity.ISREADWIRTESQL;
				}
				if (mHuanthrft.isSetStruct_sqlinfo()) {
					String result = Iwb_s.webService_OpDaiShou(HomeActivity.st_mServices_IpAddress, Utility
							.SerializationgZipAES(mHuanthrft));
					// Every failure posts what 1 with a null obj so mHandle can hide the overlay
					// and free bOpWaybll.
					if (result == null) {
						Message message = new Message();
						message.obj = null;
						message.what = 1;
						mHandle.sendMessage(message);
					} else {
						ComThriftMsg All_info = Utility.UnSerializationMsg(result);
						if (All_info == null) {
							Message message = new Message();
							message.obj = null;
							message.what = 1;
							mHandle.sendMessage(message);
						} else {
							if (All_info.isSetByte_Flag()) {
								Message message = new Message();
								message.obj = All_info;
								message.what = 1;
								mHandle.sendMessage(message);
							}
						}
					}
				}
			}
		}

	};

	@SuppressLint("HandlerLeak")
	Handler mHandle = new Handler() {
		// Runs on the main thread, where the worker replies update views, mResthrft and the
		// guards; what 0 is the batch query reply, 1 the exchange reply, 100 a single-code status
		// reply.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// The guard is freed and the overlay hidden before the reply is examined, so even
				// an error reply allows a new query.
				bSelectWaybll = true;
				dialog_loding.setVisibility(View.GONE);
				if (msg.obj != null) {
					if (mResthrft != null) {
						mResthrft.clear();
					}
					mResthrft = (ComThriftMsg) msg.obj;
					// byte_Flag is compared as text: "0" is success, "-1" a server error carrying
					// ErrorMsg, "-2" a login taken over on another device, which clears cached
					// login data and closes the screen.
					if (Byte.valueOf(mResthrft.byte_Flag).toString().equals("0")) {
						if (mResthrft.isSetList_MapArgs()) {
							// Swapping in this adapter changes the list from the typed numbers to
							// the server rows; the totals then come from keys the server filled in
							// map_Args.
							mAdapterThrift = new ForvotesThriftListViewAdapt(ForVotesActivity_In.this, mResthrft,
									new DeletePositionListener() {

										@Override
										public void onDelete(int position) {
											// Deleting a row with status 已到账 drops its id from the
											// request list and reruns the whole query, which
											// refreshes the totals through ChangeJine; when it was
											// the last id the screen closes. Other rows are
											// removed locally from both lists and the totals are
											// left unchanged.
											if (mResthrft.list_MapArgs.size() > 0) {
												if (mResthrft.list_MapArgs.get(position).get("Biao_Status").equals(
														"已到账")) {
													for (int i = 0; i < thrftinfo.list_MapArgs.size(); i++) {
														// Each request entry is a one-key map keyed by the
														// waybill id, so containsKey matches the row's
														// Biao_Id; break stops at the first match.
														if (thrftinfo.list_MapArgs.get(i).containsKey(
																mResthrft.list_MapArgs.get(position).get("Biao_Id"))) {
															thrftinfo.list_MapArgs.remove(i);
															if (thrftinfo.list_MapArgs.size() > 0) {
																dialog_loding.setVisibility(View.VISIBLE);
																if (bSelectWaybll) {
																	bSelectWaybll = false;
																	new Thread(t_DaishouProInfo).start();
																}
															} else {
																mResthrft.list_MapArgs.remove(position);
																finish();
															}
															break;
														}
													}
												} else {
													for (int i = 0; i < thrftinfo.list_MapArgs.size(); i++) {
														if (thrftinfo.list_MapArgs.get(i).containsKey(
																mResthrft.list_MapArgs.get(position).get("Biao_Id"))) {
															thrftinfo.list_MapArgs.remove(i);
															break;
														}
													}
													mResthrft.list_MapArgs.remove(position);
												}
											}
										}

									});
							forvotes_list.setAdapter(mAdapterThrift);
							// Example: KHP_COUNT "3", Biao_ShishouData "500" and Biao_ShouxuData
							// "20" show 3 exchangeable waybills and a net payment of 480.
							ChangeJine(mResthrft.map_Args.get("KHP_COUNT"), mResthrft.map_Args.get("Biao_YushouData"),
									mResthrft.map_Args.get("Biao_ShishouData"), mResthrft.map_Args.get("Biao_ShouxuData"));
						}
					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-1")) {
						if (((ComThriftMsg) msg.obj).isSetMap_Args()) {
							if (((ComThriftMsg) msg.obj).map_Args.containsKey("ErrorMsg")) {
								Utility.NotifyToast(ForVotesActivity_In.this, ((ComThriftMsg) msg.obj).map_Args
										.get("ErrorMsg"), 0);
							}
						}
					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-2")) {
						HomeActivity.clearnInfoFromCaChe(ForVotesActivity_In.this, "检测到您的账户在其他设备登陆，请重新登陆！",
								true);
						finish();
					}
				} else {
					Utility.NotifyToast(ForVotesActivity_In.this, "查询数据超时或出错，请稍后重试！", Toast.LENGTH_SHORT);
				}
				break;

			case 1:
				if (msg.obj != null) {
					dialog_loding.setVisibility(View.GONE);
					ComThriftMsg lResthrft = (ComThriftMsg) msg.obj;
					if (Byte.valueOf(lResthrft.byte_Flag).toString().equals("0")) {
						// On success the exchange data and time are copied into mResthrft,
						// defaulting to "" so later reads of these keys get an empty string rather
						// than null.
						if (lResthrft.isSetMap_Args()) {
							dialog_loding.setVisibility(View.GONE);
							bOpWaybll = true;
							if (lResthrft.map_Args.containsKey("Biao_HuanpiaoData")) {
								mResthrft.map_Args.put("Biao_HuanpiaoData", lResthrft.map_Args.get("Biao_HuanpiaoData"));
							} else {
								mResthrft.map_Args.put("Biao_HuanpiaoData", "");
							}
							if (lResthrft.map_Args.containsKey("Biao_HuanpiaoTime")) {
								mResthrft.map_Args.put("Biao_HuanpiaoTime", lResthrft.map_Args.get("Biao_HuanpiaoTime"));
							} else {
								mResthrft.map_Args.put("Biao_HuanpiaoTime", "");
							}
							if (newResthrft != null) {
								newResthrft.clear();
							}
							// newResthrft.map_Args ends up as the same map object as
							// mResthrft.map_Args, because the HashMap made just before is
							// replaced, so the bank and exchange fields added to mResthrft are
							// what gets saved and printed; its list keeps only rows with status
							// 已到账.
							newResthrft.list_MapArgs = new ArrayList<Map<String, String>>();
							newResthrft.map_Args = new HashMap<String, String>();
							newResthrft.map_Args = mResthrft.map_Args;
							for (int i = 0; i < mResthrft.list_MapArgs.size(); i++) {
								if (mResthrft.list_MapArgs.get(i).get("Biao_Status").equals("已到账")) {
									newResthrft.list_MapArgs.add(mResthrft.list_MapArgs.get(i));
								}
							}
							// Saved per account, keyed by the Account of the first
							// Phone_GetNetMessageNew entry, under FORVOTE_INFO_Key; the print
							// dialog that follows uses the in-memory newResthrft.
							AppUtils.writePreferences(ForVotesActivity_In.this, HomeActivity.mThriftAll_info.maplist_MapArgs
									.get("Phone_GetNetMessageNew").get(0).get("Account"), "FORVOTE_INFO_Key",
									Utility.SerializationgZipAES(newResthrft));
							creatwayBillDialog("对账成功，是否打印对账换票单！");
						}
					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-1")) {
						if (((ComThriftMsg) msg.obj).isSetMap_Args()) {
							if (((ComThriftMsg) msg.obj).map_Args.containsKey("ErrorMsg")) {
								dialog_loding.setVisibility(View.GONE);
								bOpWaybll = true;
								Utility.NotifyToast(ForVotesActivity_In.this, ((ComThriftMsg) msg.obj).map_Args
										.get("ErrorMsg"), 0);
							}
						}
					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-2")) {
						HomeActivity.clearnInfoFromCaChe(ForVotesActivity_In.this, "检测到您的账户在其他设备登陆，请重新登陆！",
								true);
						finish();
					}
				} else {
					Utility.NotifyToast(ForVotesActivity_In.this, "查询数据超时或出错，请稍后重试！", Toast.LENGTH_SHORT);
					dialog_loding.setVisibility(View.GONE);
					bOpWaybll = true;
				}
				break;
			// 点击输入或者扫面后的对账信息
			case 100:
				// Status replies for single scans involve no guard or overlay, so they only
				// produce toasts and, for camera scans, labels on CaptureLineActivity.
				if (msg.obj != null) {
					ComThriftMsg mGetResthrft = (ComThriftMsg) msg.obj;
					if (Byte.valueOf(mGetResthrft.byte_Flag).toString().equals("0")) {
						if (mGetResthrft.isSetList_MapArgs()) {
							for (int i = 0; i < mGetResthrft.list_MapArgs.size(); i++) {
								String idd = mGetResthrft.list_MapArgs.get(i).get("Biao_Id");
								String bSta = mGetResthrft.list_MapArgs.get(i).get("Biao_Status");
								String jine = mGetResthrft.list_MapArgs.get(i).get("Biao_YushouData");
								String shuoming = "";
								if (mGetResthrft.list_MapArgs.get(i).containsKey("Biao_Default")) {
									shuoming = mGetResthrft.list_MapArgs.get(i).get("Biao_Default");
								}
								// Example: status 已到账 with Biao_YushouData "30" becomes
								// "已到账(可换票)￥30"; any other status only gets the amount appended,
								// and an empty amount adds nothing.
								if (bSta.equals("已到账")) {
									bSta = bSta + "(可换票)";
								}
								if (jine != null && !jine.equals("")) {
									bSta = bSta + "￥" + jine;
								}
								Toast.makeText(ForVotesActivity_In.this, bSta, Toast.LENGTH_SHORT).show();
								// For camera results the status and the Biao_Default note are
								// pushed into CaptureLineActivity through its static instance.
								if (!mScanMSide) {
									CaptureLineActivity.MainAc.SetShowStAus(idd, bSta);
									CaptureLineActivity.MainAc.SetShowStAusShuoMing(idd, shuoming);
								}
							}
						}
					}
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_farvotes_in);
		ForVotesActivity_In.MainAct = this;
		TempUtil.gToSaoMiaoSide = false;
		if (HomeActivity.st_mMap.get("uesrKey") != null) {
			// Both requests are built by deserializing the same stored "uesrKey" value twice,
			// giving two separate objects, so the batch list and the per-scan list do not
			// overwrite each other.
			thrftinfo = Utility.UnSerializationUnGzipMsg(HomeActivity.st_mMap.get("uesrKey"));
			gNowThrftinfo = Utility.UnSerializationUnGzipMsg(HomeActivity.st_mMap.get("uesrKey"));
		} else {
			finish();
		}

		forvotes_btn_back = (Button) findViewById(R.id.forvotes_btn_back);
		forvotes_btn_pritel = (Button) findViewById(R.id.forvotes_btn_pritel);
		forvotes_btn_delete = (Button) findViewById(R.id.forvotes_btn_delete);
		forvotes_btn_Scanning = (Button) findViewById(R.id.forvotes_btn_Scanning);
		forvotes_btn_submityd = (Button) findViewById(R.id.forvotes_btn_submityd);
		forvotes_btn_change_shouxu = (Button) findViewById(R.id.forvotes_btn_change_shouxu);
		forvotes_btn_submit_huanpiao = (Button) findViewById(R.id.forvotes_btn_submit_huanpiao);
		dialog_loding = (View) findViewById(R.id.dialog_loding);
		native_bottom_view_one = (View) findViewById(R.id.native_bottom_view_one);
		native_bottom_view_two = (View) findViewById(R.id.native_bottom_view_two);
		forvotes_text_heji = (TextView) findViewById(R.id.forvotes_text_heji);
		forvotes_text_shifu = (TextView) findViewById(R.id.forvotes_text_shifu);
		forvotes_text_shouxu = (TextView) findViewById(R.id.forvotes_text_shouxu);
		forvotes_text_hejipiao = (TextView) findViewById(R.id.forvotes_text_hejipiao);
		forvotes_list = (ListView) findViewById(R.id.forvotes_list);

		dialog_loding.setOnClickListener(this);
		forvotes_btn_back.setOnClickListener(this);
		forvotes_btn_pritel.setOnClickListener(this);
		forvotes_btn_delete.setOnClickListener(this);
		forvotes_btn_Scanning.setOnClickListener(this);
		forvotes_btn_submityd.setOnClickListener(this);
		forvotes_btn_change_shouxu.setOnClickListener(this);
		forvotes_btn_submit_huanpiao.setOnClickListener(this);

		// The adapter's delete position counts from the end of myList: with five numbers, position
		// 0 removes index 4 and position 4 removes index 0.
		mAdapter = new SlelctForvotesListViewAdapt(this, myList, new DeleteListener() {

			@Override
			public void onDelete(int position) {
				if (myList.size() > 0) {
					myList.remove(myList.size() - position - 1);
				}
			}

		});

		forvotes_list.setAdapter(mAdapter);
		// Only creates and registers the decoder; onResume connects it and onPause disconnects it,
		// so hardware scans arrive while this screen is in the foreground.
		InitShaoMiao();
	}

	// 初始化扫面枪设置
	private void InitShaoMiao() {
		mDecoderHelper = DecoderHelper.getInstance(this);
		mDecoderHelper.setDecoderHelperListeners(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		mDecoderHelper.connect();
	}

	@Override
	public void onPause() {
		super.onPause();
		mDecoderHelper.disconnect();
	}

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

	// 单次扫描结果返回
	@Override
	public void onDecodeTwoResultCallback(final DecoderHelperResult mDecoderHelperResult) {
		// The work is moved to the UI thread because it changes myList and the adapter and shows
		// toasts.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (TempUtil.gMediaPlayer != null) {
					TempUtil.gMediaPlayer.start();
				}
				String resultStr = mDecoderHelperResult.barcodeString;
				// A code is taken when it passes Utility.isContainA_Z and contains "A"; every "A"
				// is removed, so "A12345" is stored as "12345". A duplicate ends the callback
				// before the status check, and codes without "A" are ignored here.
				if (Utility.isContainA_Z(resultStr)) {
					if (resultStr.contains("A")) {
						String Astr = resultStr.replace("A", "");
						for (int i = 0; i < myList.size(); i++) {
							if (myList.get(i).equals(Astr)) {
								return;
							}
						}
						myList.add(Astr);
						myHandler.sendEmptyMessage(0);
						// The original code, still with its "A", is passed on; true marks it as a
						// hardware scan, so no CaptureLineActivity update is attempted.
						SetFindNow(resultStr, true);
					}
				}
			}

		});
	}

	// 多次扫描接口结果返回
	@Override
	public void onDecodeMultiResultCallback() {

	}

	// 错误异常消息
	@Override
	public void onDecoderFailed(int failType, String failDetail) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// These two key codes toggle the hardware scanner; the event still goes on to the default
		// key handling.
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

	public void SetFindNow(String str, boolean gScanMSiden) {
		// The flag is kept in a field because it also decides, when the what 100 reply arrives,
		// whether the result is mirrored into CaptureLineActivity.
		mScanMSide = gScanMSiden;
		if (Utility.isContainA_Z(str)) {
			if (str.contains("A")) {
				String s = str.replace("A", "");
				// A one-entry request list in the same shape as the batch query: the stripped code
				// as key with an empty value.
				final ArrayList<Map<String, String>> lList = new ArrayList<Map<String, String>>();
				Map<String, String> lMap = new HashMap<String, String>();
				lMap.put(s, "");
				lList.add(lMap);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Setting the list and sending the request happen under one lock on
						// t_NowDataInfo, so a second scan cannot swap gNowThrftinfo's list in the
						// middle of a request.
						synchronized (t_NowDataInfo) {
							gNowThrftinfo.list_MapArgs = lList;
							t_NowDataInfo.run();
						}
					}
				}).start();
			} else {
				// Codes without "A" get the rejection text at once, without a server call.
				String idd = str;
				String bSta = "不可作为换票运单";
				Toast.makeText(ForVotesActivity_In.this, bSta, Toast.LENGTH_SHORT).show();
				if (!mScanMSide) {
					CaptureLineActivity.MainAc.SetShowStAus(idd, bSta);
				}
			}
		} else {
			String idd = str;
			String bSta = "不可作为换票运单";
			Toast.makeText(ForVotesActivity_In.this, bSta, Toast.LENGTH_SHORT).show();
			if (!mScanMSide) {
				CaptureLineActivity.MainAc.SetShowStAus(idd, bSta);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				// The result of CaptureLineActivity arrives under "result"; the whole batch is
				// refused with a dialog when myList already holds piaoXian numbers.
				Bundle bundle = data.getExtras();
				ArrayList<String> scanResultList = bundle.getStringArrayList("result");
				if (myList.size() >= piaoXian) {
					NotifyDialog("一次性换票最多可换" + String.valueOf(piaoXian) + "单");
				} else {
					String mYDDH = "";
					// Labelled so that a duplicate skips to the next scanned code instead of only
					// leaving the inner loop.
					nextScan:
					for (int j = 0; j < scanResultList.size(); j++) {
						newScanResult = "";
						String scanResult = scanResultList.get(j);
						if (Utility.isContainA_Z(scanResult)) {
							if (scanResult.contains("A")) {
								newScanResult = scanResult.replace("A", "");
								for (int i = 0; i < myList.size(); i++) {
									if (myList.get(i).equals(newScanResult)) {
										continue nextScan;
									}
								}
								myList.add(newScanResult);
								myHandler.sendEmptyMessage(0);
							} else {
								// Rejected codes are joined with commas and reported in one dialog
								// after the loop. Example: "A1", "B2", "A1", "77" adds "1" once
								// and reports "B2,77".
								if (!mYDDH.equals("")) {
									mYDDH = mYDDH + ",";
								}
								mYDDH = mYDDH + scanResult;
							}
						} else {
							if (!mYDDH.equals("")) {
								mYDDH = mYDDH + ",";
							}
							mYDDH = mYDDH + scanResult;
						}
					}
					if (!mYDDH.equals("")) {
						NotifyDialog("运单" + mYDDH + "不可作为换票运单！");
					}
				}

			}
			break;
		case 12:
			// The answer from ForVotesActivity has to come back with result code 12; ISOK "ok"
			// starts the exchange, and any other value frees the exchange guard.
			if (resultCode == 12) {
				Bundle bundle = data.getExtras();
				if (bundle.getString("ISOK").equals("ok")) {
					dialog_loding.setVisibility(View.VISIBLE);
					bank_name = bundle.getString("bank_name");
					bank_num = bundle.getString("bank_num");
					bank_user = bundle.getString("bank_user");
					user_phone = bundle.getString("user_phone");
					bank_user_name = bundle.getString("bank_user_name");
					// Employee, company and bank details go into mResthrft.map_Args, which
					// newResthrft later shares, so they reach the saved and printed record; the
					// employee and company values come from the first entries of HomeActivity's
					// cached lists.
					mResthrft.map_Args.put("Myemploye_In", HomeActivity.mThriftAll_info.maplist_MapArgs.get(
							"Phone_GetMyEmployeeNew").get(0).get("Name"));
					mResthrft.map_Args.put("company_Name", HomeActivity.mThriftAll_info.maplist_MapArgs.get(
							"Phone_GetMyCompanyNew").get(0).get("Name"));
					mResthrft.map_Args.put("Mycompany_tele", HomeActivity.mThriftAll_info.maplist_MapArgs.get(
							"Phone_GetMyCompanyNew").get(0).get("Cellphone"));
					mResthrft.map_Args.put("Contorl_Shoukuanren", bank_user);
					mResthrft.map_Args.put("Contorl_Shoukuanrenphone", user_phone);
					mResthrft.map_Args.put("Contorl_Bankname", bank_user_name);
					mResthrft.map_Args.put("Contorl_Bankaccount", bank_num);
					mResthrft.map_Args.put("Contorl_Bank", bank_name);
					if (mHuanthrft != null) {
						mHuanthrft.clear();
					}
					// The exchange request reuses the query reply's maplist and the query's
					// connection info, and carries only the fee and bank fields in map_Args;
					// t_OpDaishouInfo then swaps in the read-write connection info when it is
					// available.
					mHuanthrft.maplist_MapArgs = mResthrft.maplist_MapArgs;
					mHuanthrft.struct_sqlinfo = thrftinfo.struct_sqlinfo;
					mHuanthrft.map_Args = new HashMap<String, String>();
					mHuanthrft.map_Args.put("Biao_ShouxuData", mResthrft.map_Args.get("Biao_ShouxuData"));
					mHuanthrft.map_Args.put("Contorl_Shoukuanren", bank_user);
					mHuanthrft.map_Args.put("Contorl_Shoukuanrenphone", user_phone);
					mHuanthrft.map_Args.put("Contorl_Bankname", bank_user_name);
					mHuanthrft.map_Args.put("Contorl_Bankaccount", bank_num);
					mHuanthrft.map_Args.put("Contorl_Bank", bank_name);
					if (bOpWaybll) {
						bOpWaybll = false;
						new Thread(t_OpDaishouInfo).start();
					}
				} else {
					bOpWaybll = true;
				}
			}
			break;

		default:
			break;
		}

	}

	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				mAdapter.notifyDataSetChanged();
				break;
			case 1:
				Toast.makeText(ForVotesActivity_In.this, "列表中已存在该运单号", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(ForVotesActivity_In.this, "已自动清除存在的运单号", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(ForVotesActivity_In.this, "一次性换票最多" + String.valueOf(piaoXian) + "单",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Returning true consumes the first Back press, so a dialog using this listener is not
			// closed by Back.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				return true;
			} else {
				return false;
			}
		}
	};

	@SuppressLint("InflateParams")
	protected void showShuRuDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.dialog_view_shuru, null);
		final EditText forvates_dialog_textView = (EditText) textEntryView.findViewById(R.id.forvates_dialog_textView);

		Button forvates_dialog_btnok = (Button) textEntryView.findViewById(R.id.dialog_ok);
		Button forvates_dialog_btncance = (Button) textEntryView.findViewById(R.id.dialog_cancel);

		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setCancelable(false);
		dialog.setContentView(textEntryView);

		forvates_dialog_btnok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					// Input containing "+" is split into several numbers, e.g. "111+222" adds
					// both, and each is checked for duplicates and against the limit on its own. A
					// single number that is already listed returns before dismiss, leaving the
					// dialog open; any exception just closes the dialog.
					if (forvates_dialog_textView.getText().toString().length() > 0) {
						if (forvates_dialog_textView.getText().toString().contains("+")) {
							String[] value = forvates_dialog_textView.getText().toString().split("\\+");
							for (int j = 0; j < value.length; j++) {
								if (myList.size() != 0) {
									for (int k = 0; k < myList.size(); k++) {
										isflag = true;
										if (myList.get(k).equals(value[j])) {
											myHandler.sendEmptyMessage(2);
											isflag = false;
											break;
										}
									}
									if (isflag) {
										if (myList.size() >= piaoXian) {
											myHandler.sendEmptyMessage(3);
										} else {
											myList.add(value[j]);
											myHandler.sendEmptyMessage(0);
										}
									}
								} else {
									myList.add(value[j]);
									myHandler.sendEmptyMessage(0);
								}
							}
						} else {
							for (int k = 0; k < myList.size(); k++) {
								if (myList.get(k).equals(forvates_dialog_textView.getText().toString())) {
									myHandler.sendEmptyMessage(1);
									return;
								}
							}
							if (myList.size() >= piaoXian) {
								myHandler.sendEmptyMessage(3);
							} else {
								myList.add(forvates_dialog_textView.getText().toString());
								myHandler.sendEmptyMessage(0);
							}
						}
					} else {
						Toast.makeText(ForVotesActivity_In.this, "请输入运单号", Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();
				} catch (Exception e) {
					dialog.dismiss();
				}
			}
		});
		forvates_dialog_btncance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void creatwayBillDialog(String Msg) {
		// Offers printing after a successful exchange; every path through both buttons ends by
		// closing this screen, the one without a Bluetooth printer after creatPrintDialog is
		// confirmed.
		new AlertDialog.Builder(this).setTitle("消息提示").setMessage(Msg).setCancelable(false).setPositiveButton("换票打印",
				new DialogInterface.OnClickListener() {

					@SuppressLint("ShowToast")
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						String dyfsstyle = AppUtils.readPreferences(ForVotesActivity_In.this,
								"LABLE_NAME", "DAYINFS_KEY");
						// The first entry of R.array.dyxpstyle selects Bluetooth printing; any
						// other stored value selects network printing through
						// HomeActivity.mSocketService.
						if (dyfsstyle.equals(getResources().getStringArray(R.array.dyxpstyle)[0])) {
							if (HomeActivity.mBtAddress != null && !HomeActivity.mBtAddress.equals("")
									&& !HomeActivity.mBtAddress.equals("No Bonded Devices")) {
								// The print routines get "3" unless the server config holds a
								// DAISHOUHUANFUDAY entry with a Value.
								String day = "3";
								if (HomeActivity.mThriftConfig_info != null
										&& HomeActivity.mThriftConfig_info.isSetMaplist_MapArgs()
										&& HomeActivity.mThriftConfig_info.maplist_MapArgs
												.containsKey("DAISHOUHUANFUDAY")
										&& HomeActivity.mThriftConfig_info.maplist_MapArgs
												.get("DAISHOUHUANFUDAY").get(0).get("Value") != null) {
									day = HomeActivity.mThriftConfig_info.maplist_MapArgs
											.get("DAISHOUHUANFUDAY").get(0).get("Value");
								}
								// The stored machine name picks the layout by its "A型", "B型" or
								// "C型" part; a name with none of these prints nothing but still
								// closes the screen.
								if (AppUtils.readPreferences(ForVotesActivity_In.this, "PRINT_NAME",
										"MACHINE_KEY").contains("A型")) {
									Utility.printThriftWaybill_HuanpiaoNew(newResthrft, HomeActivity.mBtAddress,
											day);
								} else if (AppUtils.readPreferences(ForVotesActivity_In.this,
										"PRINT_NAME", "MACHINE_KEY").contains("B型")) {
									Utility.printThriftWaybill_HuanpiaoNew_Pos(newResthrft,
											HomeActivity.mBtAddress, day);
								} else if (AppUtils.readPreferences(ForVotesActivity_In.this,
										"PRINT_NAME", "MACHINE_KEY").contains("C型")) {
									Utility.printThriftWaybill_HuanpiaoNew_Zhi(newResthrft, HomeActivity.mBtAddress,
											day);
								}
								finish();
							} else {
								creatPrintDialog("未连接打印机,请连接打印机后，到换票页面上次换票单中打印此单");
							}
						} else {
							String day = "3";
							if (HomeActivity.mThriftConfig_info != null
									&& HomeActivity.mThriftConfig_info.isSetMaplist_MapArgs()
									&& HomeActivity.mThriftConfig_info.maplist_MapArgs
											.containsKey("DAISHOUHUANFUDAY")
									&& HomeActivity.mThriftConfig_info.maplist_MapArgs
											.get("DAISHOUHUANFUDAY").get(0).get("Value") != null) {
								day = HomeActivity.mThriftConfig_info.maplist_MapArgs
										.get("DAISHOUHUANFUDAY").get(0).get("Value");
							}
							boolean bWBprinthp = Utility.printThriftWaybill_HuanpiaoNewWlan(newResthrft, day,
									HomeActivity.mSocketService);
							if (bWBprinthp) {
								Toast.makeText(ForVotesActivity_In.this, "网络打印已发送", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(ForVotesActivity_In.this, "网络打印失败，请检查打印服务是否绑定", Toast.LENGTH_SHORT).show();
							}
							finish();
						}
						arg0.dismiss();
					}

				}).setNegativeButton("返回菜单", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
				finish();
			}

		}).show();
	}

	private void creatPrintDialog(String Msg) {
		new AlertDialog.Builder(this).setTitle("消息提示").setMessage(Msg).setCancelable(false).setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						finish();
						arg0.dismiss();
					}

				}).show();
	}

	private void NotifyDialog(String Msg) {
		// Unlike creatPrintDialog and creatDialog, the button only dismisses, so the screen stays
		// open for more entries.
		new AlertDialog.Builder(this).setTitle("消息提示").setMessage(Msg).setCancelable(false).setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}

				}).show();
	}

	private void ChangeJine(String lTotle, String lYingShou, String lShiShou, String lShouXu) {
		// Example: lShiShou "500" and lShouXu "20" show a net of 480; both must be integer strings
		// or parseInt throws. The bottom bar then switches from the entry view to the totals view.
		forvotes_text_hejipiao.setText("共查询 " + mResthrft.list_MapArgs.size() + " 单    可换票: " + lTotle + " 单 ");
		forvotes_text_heji.setText("委收金额: " + lYingShou + " 元    实收金额: " + lShiShou + " 元 ");
		forvotes_text_shouxu.setText("减手续费: " + lShouXu + " 元");
		forvotes_text_shifu.setText("实付: " + (Integer.parseInt(lShiShou) - Integer.parseInt(lShouXu)) + " 元");
		native_bottom_view_two.setVisibility(View.VISIBLE);
		native_bottom_view_one.setVisibility(View.GONE);
	}

	private void creatDialog(String Msg) {
		new AlertDialog.Builder(this).setTitle("消息提示").setMessage(Msg).setCancelable(false).setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						finish();
						arg0.dismiss();
					}

				}).show();
	}

	@SuppressLint("InflateParams")
	protected void showChangeDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.dialog_view_change, null);
		final EditText dialog_textView_change = (EditText) textEntryView.findViewById(R.id.dialog_textView_change);

		AlertDialog.Builder ad1 = new AlertDialog.Builder(this);
		ad1.setTitle("请输入修改后手续费金额:");
		ad1.setIcon(android.R.drawable.ic_dialog_info);
		ad1.setView(textEntryView);
		ad1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int i) {
				try {
					// The Dialog superclass field mShowing decides whether the following dismiss
					// closes the dialog: false keeps it on screen for another entry, true lets it
					// close.
					Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
					field.setAccessible(true);
					// The fee may not exceed the received amount Biao_ShishouData, and both must
					// parse as integers. A parse failure falls into the catch, which shows a
					// message, and nothing is changed.
					if (Integer.parseInt(dialog_textView_change.getText().toString()) > Integer
							.parseInt(mResthrft.map_Args.get("Biao_ShishouData"))) {
						field.set(dialog, false);
						Toast.makeText(ForVotesActivity_In.this, "手续费不能大于实收金额！", Toast.LENGTH_SHORT).show();
					} else {
						// A negative fee is refused here; an empty field already fails parseInt
						// above and lands in the catch, leaving the dialog open.
						if (dialog_textView_change.getText().toString().length() > 0
								&& Integer.parseInt(dialog_textView_change.getText().toString()) >= 0) {
							field.set(dialog, true);
							mResthrft.map_Args.put("Biao_ShouxuData", dialog_textView_change.getText().toString());
							ChangeJine(mResthrft.map_Args.get("KHP_COUNT"), mResthrft.map_Args.get("Biao_YushouData"),
									mResthrft.map_Args.get("Biao_ShishouData"), mResthrft.map_Args.get("Biao_ShouxuData"));
						} else {
							field.set(dialog, false);
							Toast.makeText(ForVotesActivity_In.this, "请输入整数", Toast.LENGTH_SHORT).show();
						}
					}
					dialog.dismiss();
				} catch (Exception e) {
					Toast.makeText(ForVotesActivity_In.this, "请输入整数", Toast.LENGTH_SHORT).show();
				}
			}
		});
		ad1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) {
				try {
					// Cancel sets the flag back to true so the dialog can close even after a
					// refused entry left it false.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forvotes_btn_Scanning:
			
			// The hardware scanner is stopped before the camera screen opens, and the camera
			// result comes back as request 0.
			if (mDecoderHelper.isScaning()) {
				mDecoderHelper.stopScan();
			}
			
			piaoNowXian = myList.size();
			Intent openCameraIntent = new Intent(this, CaptureLineActivity.class);
			startActivityForResult(openCameraIntent, 0);
			break;
		case R.id.forvotes_btn_pritel:
			showShuRuDialog();
			break;
		case R.id.forvotes_btn_submityd:
			// Builds the batch request from myList, one single-key map per number, and starts the
			// query only when a network is present and no query is in flight.
			if (myList != null && myList.size() > 0) {
				if (Utility.getAPNType(ForVotesActivity_In.this) != -1) {
					if (bSelectWaybll) {
						bSelectWaybll = false;
						thrftinfo.list_MapArgs = new ArrayList<Map<String, String>>();
						for (int i = 0; i < myList.size(); i++) {
							Map<String, String> lMap = new HashMap<String, String>();
							lMap.put(myList.get(i), "");
							thrftinfo.list_MapArgs.add(lMap);
						}
						if (thrftinfo.list_MapArgs.size() > 0) {
							dialog_loding.setVisibility(View.VISIBLE);
							new Thread(t_DaishouProInfo).start();
						} else {
							bSelectWaybll = true;
						}
					} else {
						Toast.makeText(ForVotesActivity_In.this, "提交中，请勿频繁点击！", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(ForVotesActivity_In.this, "当前没有网络！！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(ForVotesActivity_In.this, "请先输入运单号", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.forvotes_btn_change_shouxu:
			// Changing the fee needs a query reply with KHP_COUNT above zero and is ignored while
			// an exchange is being submitted.
			if (bOpWaybll) {
				if (mResthrft != null && mResthrft.map_Args != null && mResthrft.map_Args.containsKey("KHP_COUNT")
						&& Integer.parseInt(mResthrft.map_Args.get("KHP_COUNT")) > 0) {
					showChangeDialog();
				} else {
					Toast.makeText(ForVotesActivity_In.this, "没有可换票运单，不能进行修改手续费操作！", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.forvotes_btn_submit_huanpiao:
			if (Utility.getAPNType(ForVotesActivity_In.this) != -1) {
				if (bOpWaybll) {
					// Three summary strings are passed to ForVotesActivity for display, and its
					// answer returns as request 12; bOpWaybll is cleared later, when
					// onActivityResult actually starts the exchange.
					if (mResthrft != null && mResthrft.map_Args != null && mResthrft.map_Args.size() > 0
							&& mResthrft.map_Args.containsKey("KHP_COUNT")) {
						if (mResthrft != null && mResthrft.map_Args != null
								&& Integer.parseInt(mResthrft.map_Args.get("KHP_COUNT")) > 0) {
							Intent intent = new Intent();
							intent.setClass(this, ForVotesActivity.class);
							intent.putExtra("chaxun_one",
									"共查询 " + mResthrft.list_MapArgs.size() + " 单    可换票: "
											+ mResthrft.map_Args.get("KHP_COUNT") + " 单 ");
							intent.putExtra("chaxun_two", "委托代收金额: " + mResthrft.map_Args.get("Biao_YushouData")
									+ " 元  实收金额: " + mResthrft.map_Args.get("Biao_ShishouData") + " 元 ");
							intent.putExtra("chaxun_three",
									"减手续费: " + mResthrft.map_Args.get("Biao_ShouxuData") + " 元   实付: "
											+ (Integer.parseInt(mResthrft.map_Args.get("Biao_ShishouData")) - Integer
													.parseInt(mResthrft.map_Args.get("Biao_ShouxuData"))) + " 元");
							startActivityForResult(intent, 12);
						} else {
							bOpWaybll = true;
							creatDialog("没有可换票的运单！");
						}
					} else {
						Toast.makeText(ForVotesActivity_In.this, "没有可换票运单，不能进行换票操作！！", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(ForVotesActivity_In.this, "当前没有网络！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.forvotes_btn_back:
			finish();
			break;
		case R.id.forvotes_btn_delete:
			// Toggles delete mode on the entry list and, once a query reply exists, on the result
			// list as well.
			if (mAdapter.getDeleteShow()) {
				mAdapter.deleteGone();
			} else {
				mAdapter.deleteShow();
			}
			if (mAdapterThrift != null) {
				if (mAdapterThrift.getDeleteShow()) {
					mAdapterThrift.deleteGone();
				} else {
					mAdapterThrift.deleteShow();
				}
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myList != null) {
			myList.clear();
		}
		// Only the instance still registered clears the static reference and the decoder listener,
		// so a newer instance's registration is left in place.
		if (MainAct == this) {
			MainAct = null;
			mDecoderHelper.setDecoderHelperListeners(null);
		}
	}
}
