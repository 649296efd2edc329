/*
 * Shows the details of one waybill in two stages. First it finds the record whose number matches
 * the launching intent's extra in CommitWayBillActivity's shared list and fills the fields from
 * it. Then a background thread serializes a request carrying that number through Utility, calls
 * the web service, and posts the decoded reply to a main-thread Handler. The handler fills the
 * collection section or hides it, combines the status lines, and writes the operation history into
 * msg_view. The request object thrftinfo is built on the UI thread and serialized on the worker,
 * and both steps lock on the activity.
 */
package com.qg.freight.activity.waybill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.analysis.WebService;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.tools.Utility;
import com.fenrivan.ComThriftMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 运单详细信息显示界面
 */
public class FindWayBillActivity extends Activity implements View.OnClickListener {

	private Button btn_waybll;
	private TextView text_title, text_status, text_sj, text_from, text_to,
			text_shr, text_hm, text_bz, text_sl, text_zl, text_tj, text_fyhj,
			text_tyr, text_kdsj;
	private TextView text_fffs, text_fw, text_ysfy, text_wtds, text_dh,
			text_qtfy, text_fjty, text_bjys, text_shddz, msg_view;
	private TextView text_wtdss, text_ssje, text_qssm, text_sfje, text_sksj;
	private TextView text_hzph, text_dzsj, text_hpph, text_fksj;
	private LinearLayout etline, msg_Linear;
	private WebService Iwb_s = new WebService();
	/**
	 * Decoded from the cached user key. It is rebuilt by initData and serialized by t_GoodsInfo,
	 * both inside synchronized blocks on the activity.
	 */
	private ComThriftMsg thrftinfo;
	ArrayList<NeWaybilly_Info> gMap;
	/**
	 * If no entry matches the number, this keeps the record from an earlier call, or null on the
	 * first call, in which case the setText calls throw and the request is never sent.
	 */
	NeWaybilly_Info gLocalMap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waybill_xiangqing);
		// The key is spelled "uesrKey". If it is absent, finish() is called but onCreate still
		// continues, so thrftinfo stays null and initData fails when it builds the request.
		if (HomeActivity.st_mMap.get("uesrKey") != null) {
			thrftinfo = Utility.UnSerializationUnGzipMsg(HomeActivity.st_mMap
					.get("uesrKey"));
		} else {
			finish();
		}
		btn_waybll = (Button) findViewById(R.id.btn_waybll);
		btn_waybll.setOnClickListener(this);
		text_title = (TextView) findViewById(R.id.waybill_goodtitle);
		text_status = (TextView) findViewById(R.id.waybill_status);
		text_from = (TextView) findViewById(R.id.waybill_from);
		text_to = (TextView) findViewById(R.id.waybill_to);
		text_shr = (TextView) findViewById(R.id.waybill_shr);
		text_sl = (TextView) findViewById(R.id.waybill_sl);
		text_sj = (TextView) findViewById(R.id.waybill_sj);
		text_hm = (TextView) findViewById(R.id.waybill_mc);
		text_bz = (TextView) findViewById(R.id.waybill_bz);
		text_fffs = (TextView) findViewById(R.id.waybill_fffs);
		text_fw = (TextView) findViewById(R.id.waybill_fw);
		text_ysfy = (TextView) findViewById(R.id.waybill_ysfy);
		text_tj = (TextView) findViewById(R.id.waybill_tj);
		text_zl = (TextView) findViewById(R.id.waybill_zl);
		text_fyhj = (TextView) findViewById(R.id.waybill_fyhj);
		text_wtds = (TextView) findViewById(R.id.waybill_wtds);
		text_tyr = (TextView) findViewById(R.id.waybill_tyr);
		text_dh = (TextView) findViewById(R.id.waybill_dh);
		text_qtfy = (TextView) findViewById(R.id.waybill_qtfy);
		text_fjty = (TextView) findViewById(R.id.waybill_fjty);
		text_bjys = (TextView) findViewById(R.id.waybill_bjys);
		text_shddz = (TextView) findViewById(R.id.waybill_shddz);
		text_kdsj = (TextView) findViewById(R.id.waybill_kdsj);
		text_wtdss = (TextView) findViewById(R.id.waybill_wtdss);
		text_ssje = (TextView) findViewById(R.id.waybill_ssje);
		text_qssm = (TextView) findViewById(R.id.waybill_qssm);
		text_sfje = (TextView) findViewById(R.id.waybill_sfje);
		text_sksj = (TextView) findViewById(R.id.waybill_sksj);
		text_hzph = (TextView) findViewById(R.id.waybill_hzph);
		text_dzsj = (TextView) findViewById(R.id.waybill_dzsj);
		text_hpph = (TextView) findViewById(R.id.waybill_hpph);
		text_fksj = (TextView) findViewById(R.id.waybill_fksj);
		etline = (LinearLayout) findViewById(R.id.etline);
		msg_view = (TextView) findViewById(R.id.msg_view);
		msg_Linear = (LinearLayout) findViewById(R.id.msg_Linear);
		// This placeholder stays until the handler writes the history text or the activity closes.
		msg_Linear.setVisibility(View.VISIBLE);
		msg_view.setText("详细信息加载中...");
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because onResume follows onCreate, the first showing runs initData twice and starts two
		// request threads.
		initData();
	}

	private void initData() {
		try {
			String Intent_WayBill_Num = getIntent().getStringExtra("Intent_WayBill_Num");
			// A missing or empty number skips the lookup, leaving gLocalMap as it was.
			if (Intent_WayBill_Num != null&&!Intent_WayBill_Num.equals("")) {
				gMap = CommitWayBillActivity.mAllCustomList;
				// This is a linear scan that stops at the first match, so if two entries share a
				// number the earlier one is used.
				for (int i = 0; i < gMap.size(); i++) {
					if (gMap.get(i).getWaybill_num().equals(Intent_WayBill_Num)) {
						gLocalMap = gMap.get(i);
						break;
					}
				}
			}

			text_title.setText(gLocalMap.getWaybill_num());
			text_status.setText(gLocalMap.getStr_Kuozhan_One());
			text_from.setText(gLocalMap.getWaybill_from());
			text_to.setText(gLocalMap.getWaybill_to());
			text_shr.setText(gLocalMap.getConsignee());
			text_sl.setText(gLocalMap.getGoods_Number());
			text_sj.setText(gLocalMap.getConsignee_mobile());
			text_hm.setText(gLocalMap.getGoods_Name());
			text_bz.setText(gLocalMap.getGoods_Pack());
			text_fffs.setText(gLocalMap.getPay_meth());
			text_fw.setText(gLocalMap.getGoods_Service());
			text_ysfy.setText(gLocalMap.getTran_fei());
			text_tj.setText(gLocalMap.getVolume());
			text_zl.setText(gLocalMap.getWeight());
			text_fyhj.setText(gLocalMap.getAggregate_expenses());
			text_wtds.setText(gLocalMap.getThe_cod());
			text_tyr.setText(gLocalMap.getConsignor());
			text_dh.setText(gLocalMap.getConsignor_phone());
			text_qtfy.setText(gLocalMap.getOther_Fei_Meth());
			text_shddz.setText(gLocalMap.getPickups_address());
			text_fjty.setText(gLocalMap.getAdditional_treaty());
			text_kdsj.setText(gLocalMap.getOpdate());
			text_bjys.setText(gLocalMap.getInsured_transport_jine());
			// Only the exact string "0" replaces the insured amount with the not-insured label.
			if (gLocalMap.getInsured_transport_fei().equals("0")) {
				text_bjys.setText("未保价");
			}
			// Fresh argument containers are made on each call. The same map is both the single
			// list entry and map_Args, holding only Biao_Id.
			synchronized (this) {
				thrftinfo.map_Args = new HashMap<String, String>();
				thrftinfo.list_MapArgs = new ArrayList<Map<String, String>>();
				Map<String, String> lMap = new HashMap<String, String>();
				lMap.put("Biao_Id", Intent_WayBill_Num);
				thrftinfo.list_MapArgs.add(lMap);
				thrftinfo.map_Args = lMap;
			}
			// Each call starts its own thread, so replies from repeated calls reach the handler in
			// whatever order they finish.
			new Thread(t_GoodsInfo).start();
		} catch (Exception e) {
		}
	}

	/**
	 * The worker adds the read-only SQL struct when one exists and sends only if that struct is
	 * set. A null response and an undecodable one both post what 0 with a null obj, which shows
	 * the timeout toast. A decoded reply without a byte flag posts nothing, so the loading text
	 * remains.
	 */
	Runnable t_GoodsInfo = new Runnable() {
		@Override
		public void run() {
			if (thrftinfo != null) {
				if (HomeActivity.ISREADONLYSQL != null)
					thrftinfo.struct_sqlinfo = HomeActivity.ISREADONLYSQL;
				if (thrftinfo.isSetStruct_sqlinfo()) {
					String msg;
					// Serialization holds the same lock as the building step in initData, so it
					// never sees a half-replaced argument set.
					synchronized (FindWayBillActivity.this) {
						msg = Utility.SerializationgZipAES(thrftinfo);
					}
					String result = Iwb_s.webService_ShowGoodsMsg(
							HomeActivity.st_mServices_IpAddress, msg);
					if (result == null) {
						Message message = new Message();
						message.obj = null;
						message.what = 0;
						myHandler.sendMessage(message);
					} else {
						ComThriftMsg All_info = Utility
								.UnSerializationUnGzipMsg(result);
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
							}
						}
					}
				}
			}
		}
	};

	/**
	 * The Handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs there and may update views.
	 */
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (msg.obj != null) {
					ComThriftMsg mResthrft = (ComThriftMsg) msg.obj;
					// The byte flag is compared through its string form: "0" is success, "-1"
					// carries an error message, and "-2" means the account is signed in elsewhere.
					if (Byte.valueOf(mResthrft.byte_Flag).toString()
							.equals("0")) {
						Map<String, String> lMap = mResthrft.map_Args;
						// beginS is the index of the first history record in list_MapArgs. Index 0
						// holds basic info, index 1 holds collection data when DaiShou is "1", and
						// the ListCount history records follow. For example, DaiShou "1" with
						// ListCount 3 reads indices 2, 3 and 4.
						int beginS = 1;
						String Satus = "";
						if (lMap.get("DaiShou").equals("1")) {
							beginS = 2;
							Map<String, String> gMap = mResthrft.list_MapArgs
									.get(1);
							// The collection status goes below the basic status; statuses "A" and
							// "B" display as "A\nB".
							Satus = "\n" + gMap.get("Biao_Status");
							text_wtdss.setText(gMap.get("Biao_YushouData"));
							text_ssje.setText(gMap.get("Biao_ShishouData"));
							text_qssm.setText(gMap.get("Biao_FukuanShuoming"));
							text_sfje.setText(gMap.get("Biao_ShifuData"));
							text_sksj.setText(gMap.get("Biao_YishouData"));
							text_hzph.setText(gMap.get("Biao_DakuanData"));
							text_dzsj.setText(gMap.get("Biao_DaozhangData"));
							text_hpph.setText(gMap.get("Biao_HuanpiaoData"));
							text_fksj.setText(gMap.get("Biao_FukuanData"));
						} else {
							// Without collection data, the whole collection section is hidden.
							etline.setVisibility(View.GONE);
						}
						Map<String, String> jbXXMap = mResthrft.list_MapArgs
								.get(0);
						Satus = jbXXMap.get("Biao_Status") + Satus;
						text_status.setText(Satus);
						String c_Biao_Doname, c_Biao_Times, c_Biao_Status, c_Biao_Worker, c_Biao_Default;
						String showInfo = "运单详细信息：\n\n";
						// ListCount must be a decimal string; Integer.parseInt throws on a missing
						// or non-numeric value, and this handler does not catch it.
						int listCountStr = Integer.parseInt(lMap
								.get("ListCount"));
						if (listCountStr == 0) {
							// A count of zero replaces the heading with a no-information message.
							showInfo = "无任何信息";
						} else {
							for (int i = 0; i < listCountStr; i++) {
								Map<String, String> smMap = mResthrft.list_MapArgs
										.get(i + beginS);
								@SuppressWarnings("unused")
								String s=smMap.get("Biao_Machine");
								c_Biao_Doname = smMap.get("Biao_Doname");
								c_Biao_Times = smMap.get("Biao_Times");
								c_Biao_Status = smMap.get("Biao_Status");
								c_Biao_Worker = smMap.get("Biao_Worker");
								c_Biao_Default = smMap.get("Biao_Default");
								// Each record becomes a time line followed by a line of the form
								// "worker在place 操作 status，备注：note。", plus a blank line. For
								// example, "10:00\nLi在Depot 操作 Out，备注：none。\n\n".
								showInfo = showInfo + c_Biao_Times + "\n"
										+ c_Biao_Worker + "在" + c_Biao_Doname
										+ " 操作 " + c_Biao_Status + "，备注："
										+ c_Biao_Default + "。";
								showInfo += "\n\n";
							}
						}
						msg_view.setText(showInfo);
					} else if (Byte.valueOf(
							((ComThriftMsg) msg.obj).byte_Flag).toString()
							.equals("-1")) {
						// A toast appears only if the reply includes an ErrorMsg entry; otherwise
						// a "-1" reply changes nothing visible.
						if (((ComThriftMsg) msg.obj).isSetMap_Args()
								&& ((ComThriftMsg) msg.obj).map_Args
										.containsKey("ErrorMsg")) {
							Utility.NotifyToast(FindWayBillActivity.this,
									((ComThriftMsg) msg.obj).map_Args
											.get("ErrorMsg"), 0);
						}
					} else if (Byte
							.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
							.toString().equals("-2")) {
						// The cached login info is cleared with a re-login notice, and this screen
						// closes.
						HomeActivity
								.clearnInfoFromCaChe(
										FindWayBillActivity.this,
										"检测到您的账户在其他设备登陆，请重新登陆！",
										true);
						finish();
					}
				} else {
					// A null obj means the service returned nothing or the reply could not be
					// decoded.
					Utility.NotifyToast(FindWayBillActivity.this,
							"查询数据超时或出错，请稍后重试！", 0);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The button closes the screen without setting a result.
		case R.id.btn_waybll:
			finish();
			break;
		}
	}
}
