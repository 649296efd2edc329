/*
 * Shows one waybill taken from the static list of whichever list screen the "Type" extra names,
 * and for types 1 and 2 lets the user sign for it, request an exception or an arrival expense,
 * capture a signature or photo, and print a receipt. onCreate decodes the session message, initUi
 * binds the views, and initData finds the waybill, fills both panes and starts the detail query on
 * a background thread. Each network runnable serializes the shared thrftinfo, calls a WebService
 * method and posts the decoded reply to myHandler with a what code from 0 to 3. The handler then
 * updates the views on the main thread.
 */
package com.qg.freight.activity.waybill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.adapt.CheckDialogListViewAdapt;
import com.qg.freight.analysis.WebService;
import com.qg.freight.info.CheckName_Info;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.Constant;
import com.qg.freight.tools.MyUtility;
import com.qg.freight.tools.Utility;
import com.qg.freight.widget.MainView;
import com.fenrivan.ComThriftMsg;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click listener for every button bound in onCreate and initUi, and onClick dispatches
 * on the view id.
 */
public class InfoWayBillActivity extends Activity implements View.OnClickListener {
	/**
	 * 定义控件
	 */
	private TextView text_dh, text_status, text_tyr, text_qtfy, text_fw, text_fffs, text_fyhj, text_wtds, text_fjty,
			text_to, text_ysfy, text_tj, text_shddz, text_zl, text_hm, text_bz, text_qishoufeiyong, text_shr, text_sl,
			text_from, text_sj, text_bjys, text_title, text_kdsj;
	/**
	 * 定义是否还钱 完结 的radiobutton
	 */
	public RadioGroup zhuangtai;

	/**
	 * These are the two choices in zhuangtai. SureQianShou reads the checked button's label text
	 * rather than these fields, and InitMapData may disable qianfei.
	 */
	public RadioButton wanjie, qianfei;
	private Button btn_down_new, btn_waybll, qsms_btn, btn_sqdgzc, btn_sqyc, btn_down_qiend, btn_quren, btn_dayinxiaopiao,
			btn_quxiao, btn_photo_mo;
	/**
	 * show_Scroll is the read-only details pane and edit_Scroll is the signing form. Every toggle
	 * in this class sets one of them visible and the other gone.
	 */
	private ScrollView show_Scroll, edit_Scroll;
	/**
	 * Decoded from HomeActivity.st_mMap "uesrKey" in onCreate. Every request reuses this one
	 * object and replaces its map_Args and list_MapArgs before it is sent, so whichever step ran
	 * last decides what a runnable sends.
	 */
	private ComThriftMsg thrftinfo;
	/**
	 * Allows only one sign/exception/expense request in flight. It is cleared just before a thread
	 * starts and set back in handler cases 1 to 3, or in a runnable when nothing is sent.
	 */
	boolean bSubmitFlag = true;
	/**
	 * Refers directly to the static mAllCustomList of the screen chosen by Type, so setting a flag
	 * on one of its items is visible to that screen as well.
	 */
	ArrayList<NeWaybilly_Info> gMap;
	/**
	 * 底部文本框
	 **/
	private EditText com_fyhj, com_ysfy, com_dgsf, com_ssfy, com_wtds, com_ysje, com_dgsd, com_ssje, com_zjys, com_zjss;
	private EditText com_qsxm, com_qsdh, com_qszh, com_qsms, com_hkrq, com_qsjb, com_phry;
	private View qsLine;
	private LinearLayout msg_Linear, line_wtds, huankuanLine;
	private TextView msg_view;
	private int mDay1, mMonth1, mYear1;
	/**
	 * The waybill whose number matches the Intent_WayBill_Num extra, or null when none matches.
	 * Most later code reads it without a null check and relies on a match having been found.
	 */
	NeWaybilly_Info gLocalMap = null;
	/**
	 * Copy of the Type extra. Types 1 and 2 allow signing, while 3, 4 and 5 are view-only.
	 * onDestroy and myHandler use this value to decide whether to refresh the sign list.
	 */
	String gLocalType = "1";
	private WebService Iwb_s = new WebService();
	/**
	 * Gates switching to the edit pane. InitMapData sets it when the_cod is "0", and myHandler
	 * case 0 sets it when any detail reply arrives, whether that reply is a success or a failure.
	 */
	private boolean canQian = false;
	/**
	 * Reason lists split on ';' from the config entries QIANSHOUYUANYIN and YICHANGDAOHUO. Each
	 * one stays null when its entry is absent, and then its dialog does nothing.
	 */
	private String[] QianService, YICHANGService;
	/**
	 * Holds one checked flag per entry of QianService, at the same index. The flags persist
	 * between openings of the description dialog.
	 */
	private boolean[] QianServiceSelected;
	/**
	 * Read from SHAOFUGFLAG and DAISHAOFUGFLAG. In SureQianShou, "2" forbids any shortfall and "3"
	 * caps the shortfall at gYunShaoNum or gDaiYunShaoNum. Any other value skips the check.
	 */
	private String gYunShaoType = "1", gDaiYunShaoType = "1";
	/**
	 * Shortfall caps in whole units. They are parsed from ShaoFuValue only when the config row has
	 * more than one key, and otherwise stay 0.
	 */
	private int gYunShaoNum = 0, gDaiYunShaoNum = 0;

	// 画笔
	private ImageView canv_img;
	private Button btn_canv_pho, btn_canv_ok, btn_canv_back, btn_canv_clean;
	/**
	 * The drawing surface for the handwritten signature. It is cleared when the panel opens, when
	 * Clean is pressed and when the panel is cancelled.
	 */
	private MainView canv_views;
	/**
	 * The signature panel overlay. Its visibility also decides what the Back key does.
	 */
	private View canves_view;
	/**
	 * Base file name for the signature image, built in ShowPicInfo. The save and camera paths
	 * append _b, _b_tmp or _b_TJ to it, so it must stay unchanged between starting a capture and
	 * handling its result.
	 */
	String qianZiId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_waybill_commit);
		// Without the serialized session there is nothing to send, so the screen closes. finish
		// does not return from onCreate, so the setup below still runs.
		if (HomeActivity.st_mMap.get("uesrKey") != null) {
			thrftinfo = Utility.UnSerializationUnGzipMsg(HomeActivity.st_mMap.get("uesrKey"));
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
		text_qishoufeiyong = (TextView) findViewById(R.id.text_qishoufeiyong);

		// The history box shows a loading text until myHandler case 0 replaces it with the
		// operation log built from the detail reply.
		msg_view = (TextView) findViewById(R.id.msg_view);
		msg_Linear = (LinearLayout) findViewById(R.id.msg_Linear);
		msg_Linear.setVisibility(View.VISIBLE);
		msg_view.setText("详细信息加载中...");
		btn_down_new = (Button) findViewById(R.id.btn_down_new);
		show_Scroll = (ScrollView) findViewById(R.id.show_scrollView);
		edit_Scroll = (ScrollView) findViewById(R.id.edit_scrollView);

		btn_down_new.setOnClickListener(this);

		qsLine = findViewById(R.id.qsLine);
		qsLine.setVisibility(View.VISIBLE);

		// initUi must run before initData, because initData reads and fills the views that initUi
		// binds.
		initUi();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * 初始化控件
	 **/
	private void initUi() {
		com_fyhj = (EditText) findViewById(R.id.com_fyhj);
		com_ysfy = (EditText) findViewById(R.id.com_ysfy);
		com_dgsf = (EditText) findViewById(R.id.com_dgsf);
		com_ssfy = (EditText) findViewById(R.id.com_ssfy);
		com_wtds = (EditText) findViewById(R.id.com_wtds);
		com_ysje = (EditText) findViewById(R.id.com_ysje);
		com_dgsd = (EditText) findViewById(R.id.com_dgsd);
		com_ssje = (EditText) findViewById(R.id.com_ssje);
		com_zjys = (EditText) findViewById(R.id.com_zjys);
		com_zjss = (EditText) findViewById(R.id.com_zjss);
		com_qsxm = (EditText) findViewById(R.id.com_qsxm);
		com_qsdh = (EditText) findViewById(R.id.com_qsdh);
		com_qszh = (EditText) findViewById(R.id.com_qszh);
		com_qsms = (EditText) findViewById(R.id.com_qsms);
		com_hkrq = (EditText) findViewById(R.id.com_hkrq);
		com_qsjb = (EditText) findViewById(R.id.com_qsjb);
		com_phry = (EditText) findViewById(R.id.com_phry);
		line_wtds = (LinearLayout) findViewById(R.id.line_wtds);
		// Both rows start hidden. InitMapData shows line_wtds when the_cod is non-zero, and
		// gChangeRadio shows huankuanLine while the owed choice is checked.
		line_wtds.setVisibility(View.GONE);
		huankuanLine = (LinearLayout) findViewById(R.id.huankuanLine);
		huankuanLine.setVisibility(View.GONE);

		qsms_btn = (Button) findViewById(R.id.qsms_btn);
		btn_sqdgzc = (Button) findViewById(R.id.btn_sqdgzc);
		btn_sqyc = (Button) findViewById(R.id.btn_sqyc);
		btn_down_qiend = (Button) findViewById(R.id.btn_down_qiend);
		btn_quren = (Button) findViewById(R.id.btn_quren);
		btn_dayinxiaopiao = (Button) findViewById(R.id.btn_dayinxiaopiao);
		btn_quxiao = (Button) findViewById(R.id.btn_quxiao);
		btn_photo_mo = (Button) findViewById(R.id.btn_photo_mo);
		zhuangtai = (RadioGroup) findViewById(R.id.zhuangtai);
		wanjie = (RadioButton) findViewById(R.id.wanjie);
		qianfei = (RadioButton) findViewById(R.id.qianfei);

		zhuangtai.setOnCheckedChangeListener(gChangeRadio);
		qsms_btn.setOnClickListener(this);
		btn_sqdgzc.setOnClickListener(this);
		btn_sqyc.setOnClickListener(this);
		btn_down_qiend.setOnClickListener(this);
		btn_quren.setOnClickListener(this);
		btn_dayinxiaopiao.setOnClickListener(this);
		btn_quxiao.setOnClickListener(this);
		btn_photo_mo.setOnClickListener(this);
		// The screen starts on the details pane, and initData switches to the edit pane for type
		// 2.
		show_Scroll.setVisibility(View.VISIBLE);
		edit_Scroll.setVisibility(View.GONE);

		btn_canv_pho = (Button) findViewById(R.id.btn_canv_pho);
		btn_canv_ok = (Button) findViewById(R.id.btn_canv_ok);
		btn_canv_back = (Button) findViewById(R.id.btn_canv_back);
		btn_canv_clean = (Button) findViewById(R.id.btn_canv_clean);
		canves_view = findViewById(R.id.canves_view);
		canv_views = (MainView) findViewById(R.id.canv_views);
		canv_img = (ImageView) findViewById(R.id.canv_img);

		btn_canv_pho.setOnClickListener(this);
		btn_canv_ok.setOnClickListener(this);
		btn_canv_back.setOnClickListener(this);
		btn_canv_clean.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 **/
	private void initData() {
		try {
			NeWaybilly_Info mapItem = null;
			Intent intent = getIntent();
			String Intent_WayBill_Num = intent.getStringExtra("Intent_WayBill_Num");
			String type = intent.getStringExtra("Type");
			gLocalType = type;

			if (Intent_WayBill_Num != null && !Intent_WayBill_Num.equals("")) {

				// Types 1 and 2 both search the sign list, and 3, 4 and 5 each search their own
				// screen's list. Any other type leaves gMap as it was.
				if (type.equals("1") || type.equals("2")) {
					gMap = SignWaybillActivity.mAllCustomList;
				} else if (type.equals("3")) {
					gMap = SendWaybillActivity.mAllCustomList;
				} else if (type.equals("4")) {
					gMap = DownWaybillActivity.mAllCustomList;
				} else if (type.equals("5")) {
					gMap = DiaoWaybillActivity.mAllCustomList;

				}

				// A linear search by waybill number that stops at the first match, so duplicate
				// numbers resolve to the earliest entry.
				for (int i = 0; i < gMap.size(); i++) {
					if (gMap.get(i).getWaybill_num().equals(Intent_WayBill_Num)) {
						mapItem = gMap.get(i);
						gLocalMap = mapItem;
						break;
					}
				}

			}

			// Type 1 opens on details with the button labelled for signing, and type 2 opens
			// straight on the edit pane. In both cases an item already flagged as submitted hides
			// the sign and photo buttons.
			if (type.equals("1")) {

				show_Scroll.setVisibility(View.VISIBLE);
				edit_Scroll.setVisibility(View.GONE);
				btn_down_new.setText("签收");
				if (gLocalMap.isIs_Submit()) {
					btn_down_new.setVisibility(View.GONE);
					btn_photo_mo.setVisibility(View.GONE);
				}
			} else if (type.equals("2")) {
				show_Scroll.setVisibility(View.GONE);
				edit_Scroll.setVisibility(View.VISIBLE);
				btn_down_new.setText("详情");
				if (gLocalMap.isIs_Submit()) {
					btn_down_new.setVisibility(View.GONE);
					btn_photo_mo.setVisibility(View.GONE);
				}
			} else if (type.equals("3") || type.equals("4") || type.equals("5")) {
				show_Scroll.setVisibility(View.VISIBLE);
				edit_Scroll.setVisibility(View.GONE);
				btn_down_new.setVisibility(View.GONE);
				btn_photo_mo.setVisibility(View.GONE);
			}

			// Only a waybill that was found fills the views and is queried. The query carries the
			// number as Biao_Id, and the same map is both the single list entry and map_Args.
			if (mapItem != null) {
				InitMapData(mapItem, type);
				thrftinfo.map_Args = new HashMap<String, String>();
				thrftinfo.list_MapArgs = new ArrayList<Map<String, String>>();
				Map<String, String> lMap = new HashMap<String, String>();
				lMap.put("Biao_Id", Intent_WayBill_Num);
				thrftinfo.list_MapArgs.add(lMap);
				thrftinfo.map_Args = lMap;
				// Runs off the main thread, and its reply arrives as myHandler message 0.
				new Thread(t_GoodsInfo).start();

				// View-only types never attach the recalculation watchers, because their edit
				// fields are not used.
				if (!type.equals("3") && !type.equals("4") && !type.equals("5")) {
					EditTextChange();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 初始化数据
	 **/
	private void InitMapData(NeWaybilly_Info mapItem, String type) {
		// Fills the details pane from the waybill's getters. For types 1 and 2 it then pre-fills
		// the edit pane and loads the shortfall rules and reason lists from HomeActivity's config.
		text_title.setText(mapItem.getWaybill_num());// 运单号
		text_status.setText(mapItem.getStr_Kuozhan_One());// 状态
		text_from.setText(mapItem.getWaybill_from());
		text_to.setText(mapItem.getWaybill_to());
		text_shr.setText(mapItem.getConsignee());
		text_sl.setText(mapItem.getGoods_Number());
		text_sj.setText(mapItem.getConsignee_mobile());
		text_hm.setText(mapItem.getGoods_Name());
		text_bz.setText(mapItem.getGoods_Pack());
		text_fffs.setText(mapItem.getPay_meth());
		text_fw.setText(mapItem.getGoods_Service());
		text_ysfy.setText(mapItem.getTran_fei());
		text_tj.setText(mapItem.getVolume());
		text_zl.setText(mapItem.getWeight());
		text_fyhj.setText(mapItem.getAggregate_expenses());
		text_wtds.setText(mapItem.getThe_cod());
		text_tyr.setText(mapItem.getConsignor());
		text_dh.setText(mapItem.getConsignor_phone());
		text_qtfy.setText(mapItem.getOther_Fei_Meth());
		text_shddz.setText(mapItem.getPickups_address());
		text_fjty.setText(mapItem.getAdditional_treaty());
		text_kdsj.setText(mapItem.getOpdate());
		text_bjys.setText(mapItem.getInsured_transport_jine());
		// An insurance fee of exactly "0" replaces the insured amount with the not-insured label.
		if (mapItem.getInsured_transport_fei().equals("0")) {
			text_bjys.setText("未保价");
		}
		// The collect total is TiFu plus the_cod, with a null or empty value taken as 0. For
		// example, TiFu "30" and the_cod "200" display 230.0.
		String tifu = mapItem.getTiFu();
		if (tifu == null || tifu.equals("")) {
			tifu = "0";
		}
		String daishou = mapItem.getThe_cod();
		if (daishou == null || daishou.equals("")) {
			daishou = "0";
		}
		text_qishoufeiyong.setText(String.valueOf(Double.parseDouble(tifu) + Double.parseDouble(daishou)));

		if (!type.equals("3") && !type.equals("4") && !type.equals("5")) {
			// The repayment date picker starts at today, and TanToCalend keeps these fields
			// tracking the last picked date.
			Calendar c = Calendar.getInstance();
			mYear1 = c.get(Calendar.YEAR);
			mMonth1 = c.get(Calendar.MONTH);
			mDay1 = c.get(Calendar.DAY_OF_MONTH);
			com_fyhj.setText(mapItem.getAggregate_expenses());
			// When getKuoZhanOne_Fei is "0", com_dgsf and com_ssfy both take the aggregate
			// expenses. Otherwise com_dgsf is left blank and com_ssfy takes that value. For
			// example, aggregate 100 with "0" gives 100 and 100, and with "40" gives blank and 40.
			String ysfe_info = mapItem.getKuoZhanOne_Fei();
			com_ysfy.setText(ysfe_info);
			if (ysfe_info.equals("0")) {
				com_dgsf.setText(mapItem.getAggregate_expenses());
				com_ssfy.setText(mapItem.getAggregate_expenses());
			} else {
				com_dgsf.setText("");
				com_ssfy.setText(ysfe_info);
			}

			// A zero the_cod lets the edit pane open before the detail query answers.
			if (mapItem.getThe_cod().equals("0")) {
				canQian = true;
			}
			com_wtds.setText(mapItem.getThe_cod());
			// com_ysje starts at "0", so com_dgsd and com_ssje take the_cod here. myHandler case 0
			// later reapplies the same rule using the server's Biao_Isshou.
			String ysje_info = "0";
			com_ysje.setText(ysje_info);
			if (ysje_info.equals("0")) {
				com_dgsd.setText(mapItem.getThe_cod());
				com_ssje.setText(mapItem.getThe_cod());
			} else {
				com_dgsd.setText("");
				com_ssje.setText(ysje_info);
			}
			// com_zjys is the aggregate plus the_cod, and com_zjss is com_ssfy plus com_ssje. For
			// example, 100 + 200 gives "300.0" before Utility.ChangeStr. SureQianShou compares the
			// two as text, so both go through the same formatting.
			com_zjys.setText(Utility.ChangeStr(String.valueOf(Double.parseDouble(mapItem.getAggregate_expenses()) + Double.parseDouble(mapItem.getThe_cod()))));
			com_zjss.setText(Utility.ChangeStr(String.valueOf(Double.parseDouble(com_ssfy.getText().toString()) + Double.parseDouble(com_ssje.getText().toString()))));

			com_qsxm.setText(mapItem.getConsignee());
			com_qsdh.setText(mapItem.getConsignee_mobile());
			// Takes the Name field from the first Phone_GetMyEmployeeNew row.
			com_qsjb.setText(HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyEmployeeNew").get(0).get("Name"));
			// The owed choice is disabled when TiFu is "0" and either XianFu or HuiFu is non-zero.
			// A non-zero HuiFu also presets the description.
			if (!mapItem.getXianFu().equals("0") && !mapItem.getXianFu().equals("") && mapItem.getTiFu().equals("0")) {
				qianfei.setEnabled(false);
			}
			if (!mapItem.getHuiFu().equals("0") && !mapItem.getHuiFu().equals("")) {
				if (mapItem.getTiFu().equals("0")) {
					qianfei.setEnabled(false);
				}
				com_qsms.setText("回付签收;");
			}

			// The collect rows are shown only for a non-empty, non-zero the_cod.
			if (!mapItem.getThe_cod().equals("") && !mapItem.getThe_cod().equals("0")) {
				line_wtds.setVisibility(View.VISIBLE);
			} else {
				line_wtds.setVisibility(View.GONE);
			}

			// Only the first row's Value is used. For example, "A;B;C" yields three reasons, all
			// initially unchecked.
			if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get("QIANSHOUYUANYIN") != null && HomeActivity.mThriftConfig_info.maplist_MapArgs.get("QIANSHOUYUANYIN").size() > 0) {
				QianService = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("QIANSHOUYUANYIN").get(0).get("Value").split(";");
				if (QianService.length > 0) {
					QianServiceSelected = new boolean[QianService.length];
					for (int i = 0; i < QianService.length; i++) {
						QianServiceSelected[i] = false;
					}
				}
			}
			if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get("YICHANGDAOHUO") != null && HomeActivity.mThriftConfig_info.maplist_MapArgs.get("YICHANGDAOHUO").size() > 0) {
				YICHANGService = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("YICHANGDAOHUO").get(0).get("Value").split(";");
			}
			// ShaoFuValue goes through Integer.parseInt, which throws on any text that is not an
			// integer.
			if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get("SHAOFUGFLAG") != null && HomeActivity.mThriftConfig_info.maplist_MapArgs.get("SHAOFUGFLAG").size() > 0) {
				gYunShaoType = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("SHAOFUGFLAG").get(0).get("Value");
				if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get("SHAOFUGFLAG").get(0).size() > 1) {
					gYunShaoNum = Integer.parseInt(HomeActivity.mThriftConfig_info.maplist_MapArgs.get("SHAOFUGFLAG").get(0).get("ShaoFuValue"));
				}
			}
			if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get("DAISHAOFUGFLAG") != null && HomeActivity.mThriftConfig_info.maplist_MapArgs.get("DAISHAOFUGFLAG").size() > 0) {
				gDaiYunShaoType = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("DAISHAOFUGFLAG").get(0).get("Value");
				if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get("DAISHAOFUGFLAG").get(0).size() > 1) {
					gDaiYunShaoNum = Integer.parseInt(HomeActivity.mThriftConfig_info.maplist_MapArgs.get("DAISHAOFUGFLAG").get(0).get("ShaoFuValue"));
				}
			}

			// getDeleteTime holds ';'-separated parts. Part 0 is sent as BiaoSid by each submit,
			// part 1 fills com_qszh and part 2 fills com_qsms, overriding any HuiFu preset. For
			// example, "S;X;note" fills X and note.
			String qian_info = gLocalMap.getDeleteTime();
			String[] qian_info_list = qian_info.split(";");
			if (qian_info_list.length > 1) {
				com_qszh.setText(qian_info_list[1]);
			}
			if (qian_info_list.length > 2) {
				com_qsms.setText(qian_info_list[2]);
			}

		}
	}

	// 签收描述点击事件
	private void showMiaoShuDialog() {
		// Does nothing when the reason list is not configured. Otherwise it shows a checklist
		// dialog built from QianService and the saved QianServiceSelected flags.
		if (QianService != null) {
			LayoutInflater factory = LayoutInflater.from(this);
			final View PackSelectView = factory.inflate(R.layout.dialog_view_check, null);
			ListView pack_listView = (ListView) PackSelectView.findViewById(R.id.pack_list);
			Button pack_btn_ok = (Button) PackSelectView.findViewById(R.id.pack_btn_ok);
			Button pack_btn_cancel = (Button) PackSelectView.findViewById(R.id.pack_btn_cancel);
			TextView pack_btn_title = (TextView) PackSelectView.findViewById(R.id.pack_btn_title);

			final Dialog reNameDialog = new Dialog(this, R.style.FullScreenDialog);
			Display display = getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			// The dialog is as wide as the display and 50 pixels shorter than it.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height - 50);
			pack_btn_title.setText("请选择");
			ArrayList<CheckName_Info> PackNameList_se = new ArrayList<CheckName_Info>();
			for (int j = 0; j < QianServiceSelected.length; j++) {
				CheckName_Info one = new CheckName_Info();
				one.setName(QianService[j]);
				one.setIs_Select(QianServiceSelected[j]);
				PackNameList_se.add(one);
			}

			final CheckDialogListViewAdapt myAdapter_se = new CheckDialogListViewAdapt(this, PackNameList_se);
			pack_listView.setAdapter(myAdapter_se);
			pack_btn_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Copies the adapter's checked states back so the next opening shows them,
					// then rebuilds the description.
					ArrayList<CheckName_Info> PackNameList_t_se = myAdapter_se.GetMyList();
					for (int i = 0; i < PackNameList_t_se.size(); i++) {
						QianServiceSelected[i] = PackNameList_t_se.get(i).isIs_Select();
					}

					// Each later selection is prepended, which reverses the order. For example, A
					// and C checked gives "C;A", while B and C checked gives "C;B;" because index
					// 0 never supplies the tail.
					String selectedStr = "";
					for (int i = 0; i < QianServiceSelected.length; i++) {
						if (QianServiceSelected[i]) {
							if (i == 0) {
								selectedStr = QianService[i];
							} else {
								selectedStr = QianService[i] + ";" + selectedStr;
							}
						}
					}

					// Replaces anything already typed in com_qsms instead of appending to it.
					com_qsms.setText(selectedStr);
					reNameDialog.dismiss();
				}
			});

			reNameDialog.addContentView(PackSelectView, params);
			reNameDialog.show();
			pack_btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					reNameDialog.dismiss();
				}
			});
		}
	}

	/**
	 * Keeps com_ssfy equal to the com_dgsf input plus com_ysfy, com_ssje equal to com_dgsd plus
	 * com_ysje, and com_zjss equal to their sum. For example, com_ysfy 40, typing 60 and com_ssje
	 * 200 give com_ssfy 100.0 and com_zjss 300.0.
	 */
	private void EditTextChange() {
		this.com_dgsf.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int start, int before, int count) {
				try {
					// An empty field counts as zero. Partial input such as "." throws
					// NumberFormatException, which is swallowed and leaves the previous values in
					// place.
					if (arg0.length() > 0) {
						com_ssfy.setText(Utility.ChangeStr(String.valueOf(Double.parseDouble(arg0.toString()) + Double.parseDouble(com_ysfy.getText().toString()))));
					} else {
						com_ssfy.setText(Utility.ChangeStr(String.valueOf(Double.parseDouble(com_ysfy.getText().toString()))));
					}

					com_zjss.setText(Utility.ChangeStr(String.valueOf(Double.parseDouble(com_ssfy.getText().toString()) + Double.parseDouble(com_ssje.getText().toString()))));
				} catch (NumberFormatException e) {
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Applies the same rule on the collect side and recomputes com_zjss after each change.
		this.com_dgsd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int start, int before, int count) {
				try {
					if (arg0.length() > 0) {
						com_ssje.setText(Utility.ChangeStr(String.valueOf(Double.parseDouble(arg0.toString()) + Double.parseDouble(com_ysje.getText().toString()))));
					} else {
						com_ssje.setText(Utility.ChangeStr(String.valueOf(Double.parseDouble(com_ysje.getText().toString()))));
					}
					com_zjss.setText(Utility.ChangeStr(String.valueOf(Double.parseDouble(com_ssfy.getText().toString()) + Double.parseDouble(com_ssje.getText().toString()))));
				} catch (NumberFormatException e) {
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	// 异常点击事件
	private void showYICHANGDialog() {
		// Runs only when YICHANGDAOHUO is configured. The inner button appends picked reasons to
		// the text, and the positive button sends that text through tError_GoodsInfo.
		if (YICHANGService != null) {
			LayoutInflater factory = LayoutInflater.from(InfoWayBillActivity.this);
			final View PackSelectView = factory.inflate(R.layout.activity_waybill_sign_sqyc, null);
			final EditText t_com_ycsq = (EditText) PackSelectView.findViewById(R.id.com_ycsq);
			Button t_ycsq_btn = (Button) PackSelectView.findViewById(R.id.ycsq_btn);

			AlertDialog.Builder ad1 = new AlertDialog.Builder(this);
			ad1.setTitle("请填写原因");
			ad1.setIcon(android.R.drawable.ic_dialog_info);
			ad1.setView(PackSelectView);
			ad1.setPositiveButton("确认申请", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int i) {
					String ycsql = t_com_ycsq.getText().toString();

					// BiaoId, BiaoSid and Reason become the new map_Args, while list_MapArgs is
					// left empty.
					thrftinfo.map_Args = new HashMap<String, String>();
					thrftinfo.list_MapArgs = new ArrayList<Map<String, String>>();
					Map<String, String> lMap = new HashMap<String, String>();
					String qian_info = gLocalMap.getDeleteTime();
					String[] qian_info_list = qian_info.split(";");
					lMap.put("BiaoId", gLocalMap.getWaybill_num());
					lMap.put("BiaoSid", qian_info_list[0]);
					lMap.put("Reason", ycsql);
					thrftinfo.map_Args = lMap;

					// The flag is cleared before the thread starts, and myHandler case 2 sets it
					// back.
					if (bSubmitFlag) {
						bSubmitFlag = false;
						new Thread(tError_GoodsInfo).start();
					} else {
						Utility.NotifyToast(InfoWayBillActivity.this, "正在进行申异或签收，请勿重复操作", Toast.LENGTH_SHORT);
					}
					dialog.dismiss();
				}
			});
			ad1.setNegativeButton("取消", null);
			ad1.show();

			t_ycsq_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					AlertDialog.Builder builder1 = new AlertDialog.Builder(InfoWayBillActivity.this);
					builder1.setTitle("请选择异常原因");
					builder1.setItems(YICHANGService, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							String infoi = YICHANGService[which];

							String ycsql = t_com_ycsq.getText().toString();
							// Each reason is appended once with a trailing ';'. For example,
							// picking A twice gives "A;". The check is a substring test, so a
							// reason already contained in the text is skipped.
							if (!ycsql.contains(infoi)) {
								t_com_ycsq.setText(ycsql + infoi + ";");
								t_com_ycsq.setSelection(t_com_ycsq.getText().length());
							}

							dialog.dismiss();
						}
					});
					builder1.create().show();

				}
			});
		}
	}

	// 申请到港支出
	private void showShenDaoGangZhiChu() {
		// Shows a copy of the edit pane's amounts plus editable fees from the waybill. On confirm
		// it sends a text summary of the changes as the reason through tDaoGang_GoodsInfo.
		LayoutInflater factory = LayoutInflater.from(InfoWayBillActivity.this);
		final View PackSelectView = factory.inflate(R.layout.activity_waybill_sign_dgzc, null);
		final EditText t_com_fyhj = (EditText) PackSelectView.findViewById(R.id.com_fyhj);
		final EditText t_com_ysfy = (EditText) PackSelectView.findViewById(R.id.com_ysfy);
		final EditText t_com_dgsf = (EditText) PackSelectView.findViewById(R.id.com_dgsf);
		final EditText t_com_ssfy = (EditText) PackSelectView.findViewById(R.id.com_ssfy);
		// 以上部分
		final EditText t_com_wtds = (EditText) PackSelectView.findViewById(R.id.com_wtds);
		final EditText t_com_ysje = (EditText) PackSelectView.findViewById(R.id.com_ysje);
		final EditText t_com_dgsd = (EditText) PackSelectView.findViewById(R.id.com_dgsd);
		final EditText t_com_ssje = (EditText) PackSelectView.findViewById(R.id.com_ssje);
		// 以下部分
		final EditText t_com_fbf = (EditText) PackSelectView.findViewById(R.id.com_fbf);
		final EditText t_com_shf = (EditText) PackSelectView.findViewById(R.id.com_shf);
		final EditText t_com_pcf = (EditText) PackSelectView.findViewById(R.id.com_pcf);
		final LinearLayout t_line_wtds = (LinearLayout) PackSelectView.findViewById(R.id.line_wtds);

		// These watchers keep only the dialog's own received fields in step, and unlike
		// EditTextChange they compute no total.
		t_com_dgsf.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int start, int before, int count) {
				try {
					if (arg0.length() > 0) {
						t_com_ssfy.setText(Utility.ChangeStr(String.valueOf(Double.parseDouble(arg0.toString()) + Double.parseDouble(t_com_ysfy.getText().toString()))));
					} else {
						t_com_ssfy.setText(Utility.ChangeStr(String.valueOf(Double.parseDouble(t_com_ysfy.getText().toString()))));
					}
				} catch (NumberFormatException e) {
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		t_com_dgsd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int start, int before, int count) {
				try {
					if (arg0.length() > 0) {
						t_com_ssje.setText(Utility.ChangeStr(String.valueOf(Double.parseDouble(arg0.toString()) + Double.parseDouble(t_com_ysje.getText().toString()))));
					} else {
						t_com_ssje.setText(Utility.ChangeStr(String.valueOf(Double.parseDouble(t_com_ysje.getText().toString()))));
					}
				} catch (NumberFormatException e) {
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		if (!gLocalMap.getThe_cod().equals("") && !gLocalMap.getThe_cod().equals("0")) {
			t_line_wtds.setVisibility(View.VISIBLE);
		} else {
			t_line_wtds.setVisibility(View.GONE);
		}

		// The watchers are already attached, so setting t_com_dgsf recomputes t_com_ssfy. The next
		// line then overwrites t_com_ssfy with the edit pane's value, so the dialog opens matching
		// the pane, and the same happens for t_com_ssje.
		t_com_fyhj.setText(com_fyhj.getText().toString());
		t_com_ysfy.setText(com_ysfy.getText().toString());
		t_com_dgsf.setText(com_dgsf.getText().toString());
		t_com_ssfy.setText(com_ssfy.getText().toString());
		t_com_wtds.setText(com_wtds.getText().toString());
		t_com_ysje.setText(com_ysje.getText().toString());
		t_com_dgsd.setText(com_dgsd.getText().toString());
		t_com_ssje.setText(com_ssje.getText().toString());

		// Both fees start from the waybill, and compensation starts at "0". The original fee texts
		// are kept so the confirm step can compute differences.
		t_com_fbf.setText(gLocalMap.getZhongZhuan_Fei());
		t_com_shf.setText(gLocalMap.getSongHuo_Fei());
		t_com_pcf.setText("0");

		final String fbf_old = gLocalMap.getZhongZhuan_Fei();
		final String shf_old = gLocalMap.getSongHuo_Fei();
		AlertDialog.Builder ad1 = new AlertDialog.Builder(this);
		ad1.setTitle("申请到港支出:");
		ad1.setIcon(android.R.drawable.ic_dialog_info);
		ad1.setView(PackSelectView);
		ad1.setPositiveButton("确定申请", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) {
				// 以下部分
				String fbf_new = t_com_fbf.getText().toString();
				String shf_new = t_com_shf.getText().toString();
				String pcf_new = t_com_pcf.getText().toString();
				// Each fee whose text changed adds a signed integer difference. For example,
				// t_com_shf going from 10 to 15 appends "送货费+5;", and t_com_fbf going from 20 to
				// 12 appends "分拨费-8;".
				String retstr = "";

				try {
				if (!shf_old.equals(shf_new)) {
					int shf_new_int = Integer.parseInt(shf_new);
					int shf_old_int = Integer.parseInt(shf_old);
					if (shf_new_int > shf_old_int) {
						retstr += "送货费+" + String.valueOf(shf_new_int - shf_old_int) + ";";
					} else {
						retstr += "送货费-" + String.valueOf(shf_old_int - shf_new_int) + ";";
					}
				}

				if (!fbf_old.equals(fbf_new)) {
					int fbf_new_int = Integer.parseInt(fbf_new);
					int fbf_old_int = Integer.parseInt(fbf_old);
					if (fbf_new_int > fbf_old_int) {
						retstr += "分拨费+" + String.valueOf(fbf_new_int - fbf_old_int) + ";";
					} else {
						retstr += "分拨费-" + String.valueOf(fbf_old_int - fbf_new_int) + ";";
					}

				}
				} catch (NumberFormatException e) {
					// A fee that is not an integer aborts with a toast and sends nothing. The
					// dialog still closes, because an AlertDialog button click dismisses it.
					Utility.NotifyToast(InfoWayBillActivity.this, "送货费和分拨费必须填写整数", Toast.LENGTH_SHORT);
					return;
				}

				// Any compensation text other than exactly "0" is included as typed.
				if (!pcf_new.equals("0")) {
					retstr += "赔偿费" + pcf_new + ";";
				}

				// The collect section is filled only for a non-zero the_cod, so the reason always
				// has the same sections. For example, "申请异常签收:100.0;;送货费+5;" is produced when
				// there is no collect amount.
				String daishoustr = "";
				if (!gLocalMap.getThe_cod().equals("") && !gLocalMap.getThe_cod().equals("0")) {
					daishoustr = t_com_ssje.getText().toString();
				}

				String ycsql = "申请异常签收:" + t_com_ssfy.getText().toString() + ";" + daishoustr + ";" + retstr;

				thrftinfo.map_Args = new HashMap<String, String>();
				thrftinfo.list_MapArgs = new ArrayList<Map<String, String>>();
				Map<String, String> lMap = new HashMap<String, String>();
				String qian_info = gLocalMap.getDeleteTime();
				String[] qian_info_list = qian_info.split(";");
				lMap.put("BiaoId", gLocalMap.getWaybill_num());
				lMap.put("BiaoSid", qian_info_list[0]);
				lMap.put("Reason", ycsql);
				thrftinfo.map_Args = lMap;

				// The flag is cleared before the thread starts, and myHandler case 3 sets it back.
				if (bSubmitFlag) {
					bSubmitFlag = false;
					new Thread(tDaoGang_GoodsInfo).start();
				} else {
					Utility.NotifyToast(InfoWayBillActivity.this, "正在进行申异或签收，请勿重复操作", Toast.LENGTH_SHORT);
				}
			}
		});
		ad1.setNegativeButton("取消", null);
		ad1.show();
	}

	/**
	 * 签收
	 **/
	private void SureQianShou() {
		// Validates the form, builds the sign request into thrftinfo and asks for confirmation.
		// typeStatus ends as 完结 or 欠费, or stays 签收 when the finished choice fails the HuiFu and
		// extension checks.
		String typeStatus = "签收"; // 签收、完结或欠费
		// The status branch below compares this label text, not the button id.
		RadioButton radioButton = (RadioButton) findViewById(zhuangtai.getCheckedRadioButtonId());
		String waterIn = radioButton.getText().toString();

		// Empty fields are set to "0", and with the watchers attached this also recomputes
		// com_ssfy, com_ssje and com_zjss.
		if (com_dgsf.getText().toString().equals("")) {
			com_dgsf.setText("0");
		}
		if (com_dgsd.getText().toString().equals("")) {
			com_dgsd.setText("0");
		}

		// The totals are compared as strings, so a description is required whenever their
		// formatted texts differ.
		if (!com_zjys.getText().toString().equals(com_zjss.getText().toString()) && com_qsms.getText().toString().equals("")) {
			Toast.makeText(InfoWayBillActivity.this, "所有付款不等于所有收款，你必须填写签收描述", Toast.LENGTH_SHORT).show();
		} else {
			if (waterIn.equals("完结")) {

				// The freight check applies only when HuiFu, Str_Kuozhan_Two and Str_Kuozhan_Three
				// are all "0". For example, type "3" with cap 10, com_fyhj 100 and com_ssfy 85
				// gives a shortfall of 15 and stops, while com_ssfy 95 passes.
				if (gLocalMap.getHuiFu().equals("0") && gLocalMap.getStr_Kuozhan_Two().equals("0") && gLocalMap.getStr_Kuozhan_Three().equals("0")) {
					typeStatus = "完结";
					double fu = Double.parseDouble(com_ssfy.getText().toString());
					double shou = Double.parseDouble(com_fyhj.getText().toString());
					if ("2".equals(gYunShaoType)) {
						if (fu < shou) {
							Utility.NotifyToast(InfoWayBillActivity.this, "公司不允许少收运费，如果确定要少收，请在<申请到港支出>中操作!", Toast.LENGTH_SHORT);
							return;
						}

					} else if ("3".equals(gYunShaoType)) {
						if ((shou - fu) > gYunShaoNum) {
							Utility.NotifyToast(InfoWayBillActivity.this, "公司允许少收运费限额为" + String.valueOf(gYunShaoNum) + "元，您当前少收了" + String.valueOf(shou - fu) + "，如果确定要如此，请在<申请到港支出>中操作!",
									Toast.LENGTH_SHORT);
							return;
						}
					}
				}
				// The collect check runs for every finished signing. For example, type "2" with
				// com_wtds 200 and com_ssje 180 stops, while type "3" with cap 50 lets the same
				// amounts through.
				double shou_dai = Double.parseDouble(com_wtds.getText().toString());
				double fu_dai = Double.parseDouble(com_ssje.getText().toString());
				if ("2".equals(gDaiYunShaoType)) {
					if (fu_dai < shou_dai) {
						Utility.NotifyToast(InfoWayBillActivity.this, "公司不允许少收代收，如果确定要少收，请在<申请到港支出>中操作!", Toast.LENGTH_SHORT);
						return;
					}

				} else if ("3".equals(gDaiYunShaoType)) {
					if ((shou_dai - fu_dai) > gDaiYunShaoNum) {
						Utility.NotifyToast(InfoWayBillActivity.this, "公司允许少收代收限额为" + String.valueOf(gDaiYunShaoNum) + "元，您当前少收了" + String.valueOf(shou_dai - fu_dai) + "，如果确定要如此，请在<申请到港支出>中操作!",
								Toast.LENGTH_SHORT);
						return;
					}
				}
			} else {

				// An owed signing needs Utility.compare_Nowdate to return a positive value for
				// com_hkrq. Zero or a negative value blocks it with a toast.
				String hkrq = com_hkrq.getText().toString();
				int tqh = Utility.compare_Nowdate(hkrq);
				typeStatus = "欠费";
				if (tqh <= 0) {
					Utility.NotifyToast(InfoWayBillActivity.this, "您填写的还款时间必须是今天以后的日期!", Toast.LENGTH_SHORT);
					return;
				} else if (!com_zjys.getText().toString().equals(com_zjss.getText().toString()) && com_qsms.getText().toString().equals("")) {
					Toast.makeText(InfoWayBillActivity.this, "所有付款不等于所有收款，你必须填写签收描述", Toast.LENGTH_SHORT).show();
					return;
				}
			}

			String ssfy = com_ssfy.getText().toString();
			String ssje = com_ssje.getText().toString();
			String qsr = com_qsxm.getText().toString();
			String qsdh = com_qsdh.getText().toString();
			String qszh = com_qszh.getText().toString();
			String qsph = com_phry.getText().toString();
			String qsms = com_qsms.getText().toString();
			String hqj = com_hkrq.getText().toString();

			// The map becomes both the only list entry and map_Args. DaiShouFuKuan is sent only
			// when the_cod is non-zero.
			thrftinfo.map_Args = new HashMap<String, String>();
			thrftinfo.list_MapArgs = new ArrayList<Map<String, String>>();
			Map<String, String> lMap = new HashMap<String, String>();
			String qian_info = gLocalMap.getDeleteTime();
			String[] qian_info_list = qian_info.split(";");
			lMap.put("BiaoId", gLocalMap.getWaybill_num());
			lMap.put("BiaoSid", qian_info_list[0]);
			lMap.put("Status", typeStatus);
			lMap.put("QianShouRen", qsr);
			lMap.put("QianShouPhone", qsdh);
			lMap.put("QianShouId", qszh);
			lMap.put("QianShouHuanTime", hqj);
			lMap.put("QianShouPaiHuo", qsph);
			lMap.put("QianShouShuoMing", qsms);
			lMap.put("DaoGangShouFei", ssfy);
			if (!gLocalMap.getThe_cod().equals("") && !gLocalMap.getThe_cod().equals("0")) {
				lMap.put("DaiShouFlag", "1");
				lMap.put("DaiShouFuKuan", ssje);
			} else {
				lMap.put("DaiShouFlag", "0");
			}
			thrftinfo.list_MapArgs.add(lMap);
			thrftinfo.map_Args = lMap;

			// The request is built before confirmation, so cancelling leaves it in thrftinfo until
			// another action replaces it.
			AlertDialog.Builder ad1 = new AlertDialog.Builder(InfoWayBillActivity.this);
			ad1.setTitle("签收提示");
			ad1.setIcon(android.R.drawable.ic_dialog_info);
			ad1.setMessage("你确认签收此单并保存所填数据吗？");
			ad1.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int i) {
					// The flag is cleared here and set back by myHandler case 1, or by the
					// runnable when it sends nothing.
					if (bSubmitFlag) {
						bSubmitFlag = false;
						new Thread(tSingle_GoodsInfo).start();
					} else {
						Utility.NotifyToast(InfoWayBillActivity.this, "正在进行签收，请勿重复操作", Toast.LENGTH_SHORT);
					}
				}
			});
			ad1.setNegativeButton("取消", null);
			ad1.show();
		}

	}

	/**
	 * 使用日期控件选择还款日期
	 **/
	private void TanToCalend() {
		// The picker starts from the last picked date, and its listener tracks the wheels.
		LinearLayout dateTimeLayout = (LinearLayout) this.getLayoutInflater().inflate(R.layout.activity_datepicker, null);
		DatePicker datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		// 初始化时显示的数据
		datePicker.init(mYear1, mMonth1, mDay1, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				mYear1 = year;
				mMonth1 = monthOfYear;
				mDay1 = dayOfMonth;
			}
		});
		new AlertDialog.Builder(this).setTitle("日期选择").setView(dateTimeLayout).setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Writes the date with the month and day zero-padded. For example, year Y, month
				// index 2 and day 5 give Y-03-05, because the month index starts at 0.
				com_hkrq.setText(new StringBuilder().append(mYear1).append("-").append((mMonth1 + 1) < 10 ? "0" + (mMonth1 + 1) : (mMonth1 + 1)).append("-")
						.append((mDay1 < 10) ? "0" + mDay1 : mDay1));
			}
		}).setNegativeButton("清空", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				com_hkrq.setText("");
			}
		}).show();
	}

	// 切换状态的监听器
	private RadioGroup.OnCheckedChangeListener gChangeRadio = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Shows the repayment date row only while the owed choice is checked.
			if (checkedId == wanjie.getId()) {
				huankuanLine.setVisibility(View.GONE);
			} else if (checkedId == qianfei.getId()) {
				huankuanLine.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving a sign-list waybill refreshes that list's adapter, so any submitted flag set by
		// myHandler is shown.
		if (gLocalType.equals("1") || gLocalType.equals("2")) {
			SignWaybillActivity.ResAdapter();
		}
	}

	/**
	 * 进行签收
	 **/
	Runnable tSingle_GoodsInfo = new Runnable() {
		// Uses the read-write SQL info. If struct_sqlinfo is unset, nothing is sent and the flag
		// is reset. A response without byte_Flag is posted as a failure.
		public void run() {
			if (thrftinfo == null) {
				bSubmitFlag = true;
			} else {
				if (HomeActivity.ISREADWIRTESQL != null) {
					thrftinfo.struct_sqlinfo = HomeActivity.ISREADWIRTESQL;
				}
				if (thrftinfo.isSetStruct_sqlinfo()) {
					// Submits use the plain AES serializer and decoder, while t_GoodsInfo uses the
					// gzip variants.
					String msg = Utility.SerializationAES(thrftinfo);
					String result = Iwb_s.webService_SetGoodsQianShouSingle(HomeActivity.st_mServices_IpAddress, msg);
					if (result == null) {
						Message message = new Message();
						message.obj = null;
						message.what = 1;
						myHandler.sendMessage(message);
					} else {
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
							Message message = new Message();
							message.obj = null;
							message.what = 1;
							myHandler.sendMessage(message);
						}

					}
				} else {
					bSubmitFlag = true;
				}
			}
		}
	};

	/**
	 * 异常申请
	 **/
	Runnable tError_GoodsInfo = new Runnable() {
		// Has the same shape as tSingle_GoodsInfo but calls webService_SetShenQingYiChang and
		// posts what 2. A null, undecodable or flagless reply posts a null object, which the
		// handler reports as a timeout or error.
		public void run() {
			if (thrftinfo == null) {
				bSubmitFlag = true;
			} else {
				if (HomeActivity.ISREADWIRTESQL != null) {
					thrftinfo.struct_sqlinfo = HomeActivity.ISREADWIRTESQL;
				}
				if (thrftinfo.isSetStruct_sqlinfo()) {
					String msg = Utility.SerializationAES(thrftinfo);
					String result = Iwb_s.webService_SetShenQingYiChang(HomeActivity.st_mServices_IpAddress, msg);
					if (result == null) {
						Message message = new Message();
						message.obj = null;
						message.what = 2;
						myHandler.sendMessage(message);
					} else {
						ComThriftMsg All_info = Utility.UnSerializationUnAESMsg(result);
						if (All_info == null) {
							Message message = new Message();
							message.obj = null;
							message.what = 2;
							myHandler.sendMessage(message);
						} else if (All_info.isSetByte_Flag()) {
							Message message = new Message();
							message.obj = All_info;
							message.what = 2;
							myHandler.sendMessage(message);
						} else {
							Message message = new Message();
							message.obj = null;
							message.what = 2;
							myHandler.sendMessage(message);
						}

					}
				} else {
					bSubmitFlag = true;
				}
			}
		}
	};
	/**
	 * 到港支出申请
	 **/
	Runnable tDaoGang_GoodsInfo = new Runnable() {
		// Sends the arrival expense request built in showShenDaoGangZhiChu and posts what 3 in the
		// same way.
		public void run() {
			if (thrftinfo == null) {
				bSubmitFlag = true;
			} else {
				if (HomeActivity.ISREADWIRTESQL != null) {
					thrftinfo.struct_sqlinfo = HomeActivity.ISREADWIRTESQL;
				}
				if (thrftinfo.isSetStruct_sqlinfo()) {
					String msg = Utility.SerializationAES(thrftinfo);
					String result = Iwb_s.webService_SetShenQingDaoGangZhiChu(HomeActivity.st_mServices_IpAddress, msg);
					if (result == null) {
						Message message = new Message();
						message.obj = null;
						message.what = 3;
						myHandler.sendMessage(message);
					} else {
						ComThriftMsg All_info = Utility.UnSerializationUnAESMsg(result);
						if (All_info == null) {
							Message message = new Message();
							message.obj = null;
							message.what = 3;
							myHandler.sendMessage(message);
						} else if (All_info.isSetByte_Flag()) {
							Message message = new Message();
							message.obj = All_info;
							message.what = 3;
							myHandler.sendMessage(message);
						} else {
							Message message = new Message();
							message.obj = null;
							message.what = 3;
							myHandler.sendMessage(message);
						}

					}
				} else {
					bSubmitFlag = true;
				}
			}
		}
	};

	/**
	 * 获取单个数据
	 **/
	Runnable t_GoodsInfo = new Runnable() {
		// Queries details with the read-only SQL info and touches no flag. Nothing is posted when
		// the SQL info is unset or the reply lacks byte_Flag, in which case the loading text stays
		// and canQian keeps its value from InitMapData.
		public void run() {
			if (thrftinfo != null) {
				if (HomeActivity.ISREADONLYSQL != null) {
					thrftinfo.struct_sqlinfo = HomeActivity.ISREADONLYSQL;
				}
				if (thrftinfo.isSetStruct_sqlinfo()) {
					String msg = Utility.SerializationgZipAES(thrftinfo);
					String result = Iwb_s.webService_ShowGoodsMsg(HomeActivity.st_mServices_IpAddress, msg);

					if (result == null) {
						Message message = new Message();
						message.obj = null;
						message.what = 0;
						myHandler.sendMessage(message);
					} else {
						ComThriftMsg All_info = Utility.UnSerializationUnGzipMsg(result);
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
	 * Created on the main thread, so the runnables hand results here instead of touching views
	 * themselves.
	 */
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The what codes are 0 for the detail query, 1 for sign, 2 for exception and 3 for
			// arrival expense. Success is byte_Flag 0 for the query and 1 for a submit, -1 shows
			// ErrorMsg if present, and -2 clears the cached login and closes the screen.
			switch (msg.what) {
			case 0:
				if (msg.obj != null) {
					// Any detail reply, including an error, enables the edit pane.
					canQian = true;
					ComThriftMsg mResthrft = (ComThriftMsg) msg.obj;
					if (Byte.valueOf(mResthrft.byte_Flag).toString().equals("0")) {

						Map<String, String> lMap = mResthrft.map_Args;
						int beginS = 1;
						// list_MapArgs holds a basic row at index 0, an extra row when DaiShou is
						// "1", and then the history rows. For example, DaiShou "1" with ListCount
						// 3 reads indexes 2, 3 and 4.
						if (lMap.get("DaiShou").equals("1")) {
							beginS = 2;
						}

						Map<String, String> jbXXMap = mResthrft.list_MapArgs.get(0);

						try {
							// A Biao_Isshou of "0" resets com_dgsd and com_ssje to the_cod. Any
							// other value sets com_dgsd to "0" and com_ssje to that value, after
							// which com_zjss is recomputed if com_ssfy is filled.
							String ysje_info = jbXXMap.get("Biao_Isshou");
							if (ysje_info != null) {
								com_ysje.setText(ysje_info);

								if (ysje_info.equals("0")) {
									com_dgsd.setText(gLocalMap.getThe_cod());
									com_ssje.setText(gLocalMap.getThe_cod());
								} else {
									com_dgsd.setText("0");
									com_ssje.setText(ysje_info);
								}

								if (!com_ssfy.getText().toString().equals("")) {
									com_zjss.setText(Utility.ChangeStr(String.valueOf(Double.parseDouble(com_ssfy.getText().toString()) + Double.parseDouble(com_ssje.getText().toString()))));
								}
							}
						} catch (Exception e) {

						}

						String showInfo = "运单详细信息：\n\n";

						// ListCount must parse as an integer, and 0 replaces the header with a
						// no-information text.
						int listCountStr = Integer.parseInt(lMap.get("ListCount"));
						if (listCountStr == 0) {
							showInfo = "无任何信息";
						} else {
							for (int i = 0; i < listCountStr; i++) {
								Map<String, String> smMap = mResthrft.list_MapArgs.get(i + beginS);
								String s = smMap.get("Biao_Machine");
								String c_Biao_Doname = smMap.get("Biao_Doname");
								String c_Biao_Times = smMap.get("Biao_Times");
								String c_Biao_Status = smMap.get("Biao_Status");
								String c_Biao_Worker = smMap.get("Biao_Worker");
								String c_Biao_Default = smMap.get("Biao_Default");
								// Each history row becomes time, then worker, place, status and
								// remark, followed by a blank line.
								showInfo += (c_Biao_Times + "\n" + c_Biao_Worker + "在" + c_Biao_Doname + " 操作 " + c_Biao_Status + "，备注：" + c_Biao_Default + "。");
								showInfo += "\n\n";
							}
						}
						msg_view.setText(showInfo);
					} else if (Byte.valueOf(mResthrft.byte_Flag).toString().equals("-1")) {
						if (mResthrft.isSetMap_Args() && mResthrft.map_Args.containsKey("ErrorMsg")) {
							Utility.NotifyToast(InfoWayBillActivity.this, mResthrft.map_Args.get("ErrorMsg"), Toast.LENGTH_SHORT);
						}

					} else if (Byte.valueOf(mResthrft.byte_Flag).toString().equals("-2")) {
						// The account is logged in elsewhere, so the cached session is cleared and
						// the screen closes.
						HomeActivity.clearnInfoFromCaChe(InfoWayBillActivity.this,
								"检测到您的账户在其他设备登陆，请重新登陆！", true);
						finish();
					}
				} else {
					canQian = true;
					Utility.NotifyToast(InfoWayBillActivity.this, "查询数据超时或出错，请稍后重试！", Toast.LENGTH_SHORT);
				}
				break;
			case 1:
				// The flag is reset before the result is checked, so any reply, success or
				// failure, allows another submit.
				bSubmitFlag = true;
				if (msg.obj != null) {
					ComThriftMsg mResthrft = (ComThriftMsg) msg.obj;
					if (Byte.valueOf(mResthrft.byte_Flag).toString().equals("1")) {

						// Marks the matching sign-list item as submitted, so its sign button is
						// hidden when it is reopened, then refreshes that list and closes.
						if (gLocalType.equals("1") || gLocalType.equals("2")) {
							for (int i = 0; i < SignWaybillActivity.mAllCustomList.size(); i++) {
								if (SignWaybillActivity.mAllCustomList.get(i).getWaybill_num().equals(gLocalMap.getWaybill_num())) {
									SignWaybillActivity.mAllCustomList.get(i).setIs_Submit(true);
									Utility.NotifyToast(InfoWayBillActivity.this, "签收成功", Toast.LENGTH_SHORT);
									break;
								}
							}
						}

						SignWaybillActivity.ResAdapter();
						finish();
					} else if (Byte.valueOf(mResthrft.byte_Flag).toString().equals("-1")) {
						if (mResthrft.isSetMap_Args() && mResthrft.map_Args.containsKey("ErrorMsg")) {
							Utility.NotifyToast(InfoWayBillActivity.this, mResthrft.map_Args.get("ErrorMsg"), Toast.LENGTH_SHORT);
						}
					} else if (Byte.valueOf(mResthrft.byte_Flag).toString().equals("-2")) {
						HomeActivity.clearnInfoFromCaChe(InfoWayBillActivity.this,
								"检测到您的账户在其他设备登陆，请重新登陆！", true);
						finish();
					}
				} else {
					Utility.NotifyToast(InfoWayBillActivity.this, "查询数据超时或出错，请稍后重试！", Toast.LENGTH_SHORT);
				}
				break;
			case 2:
				bSubmitFlag = true;
				if (msg.obj != null) {
					ComThriftMsg mResthrft = (ComThriftMsg) msg.obj;
					if (Byte.valueOf(mResthrft.byte_Flag).toString().equals("1")) {

						if (gLocalType.equals("1") || gLocalType.equals("2")) {
							for (int i = 0; i < SignWaybillActivity.mAllCustomList.size(); i++) {
								if (SignWaybillActivity.mAllCustomList.get(i).getWaybill_num().equals(gLocalMap.getWaybill_num())) {
									SignWaybillActivity.mAllCustomList.get(i).setIs_Submit(true);
									Utility.NotifyToast(InfoWayBillActivity.this, "此运单已申请异常", Toast.LENGTH_SHORT);
									break;
								}
							}
						}

						SignWaybillActivity.ResAdapter();
						finish();
					} else if (Byte.valueOf(mResthrft.byte_Flag).toString().equals("-1")) {
						if (mResthrft.isSetMap_Args() && mResthrft.map_Args.containsKey("ErrorMsg")) {
							Utility.NotifyToast(InfoWayBillActivity.this, mResthrft.map_Args.get("ErrorMsg"), Toast.LENGTH_SHORT);
						}
					} else if (Byte.valueOf(mResthrft.byte_Flag).toString().equals("-2")) {
						HomeActivity.clearnInfoFromCaChe(InfoWayBillActivity.this,
								"检测到您的账户在其他设备登陆，请重新登陆！", true);
						finish();
					}
				} else {
					Utility.NotifyToast(InfoWayBillActivity.this, "查询数据超时或出错，请稍后重试！", Toast.LENGTH_SHORT);
				}
				break;

			case 3:
				bSubmitFlag = true;
				if (msg.obj != null) {
					ComThriftMsg mResthrft = (ComThriftMsg) msg.obj;
					if (Byte.valueOf(mResthrft.byte_Flag).toString().equals("1")) {

						if (gLocalType.equals("1") || gLocalType.equals("2")) {
							for (int i = 0; i < SignWaybillActivity.mAllCustomList.size(); i++) {
								if (SignWaybillActivity.mAllCustomList.get(i).getWaybill_num().equals(gLocalMap.getWaybill_num())) {
									SignWaybillActivity.mAllCustomList.get(i).setIs_Submit(true);
									Utility.NotifyToast(InfoWayBillActivity.this, "此运单已申请到港支出", Toast.LENGTH_SHORT);
									break;
								}
							}
						}

						SignWaybillActivity.ResAdapter();
						finish();
					} else if (Byte.valueOf(mResthrft.byte_Flag).toString().equals("-1")) {
						if (mResthrft.isSetMap_Args() && mResthrft.map_Args.containsKey("ErrorMsg")) {
							Utility.NotifyToast(InfoWayBillActivity.this, mResthrft.map_Args.get("ErrorMsg"), Toast.LENGTH_SHORT);
						}
					} else if (Byte.valueOf(mResthrft.byte_Flag).toString().equals("-2")) {
						HomeActivity.clearnInfoFromCaChe(InfoWayBillActivity.this,
								"检测到您的账户在其他设备登陆，请重新登陆！", true);
						finish();
					}
				} else {
					Utility.NotifyToast(InfoWayBillActivity.this, "查询数据超时或出错，请稍后重试！", Toast.LENGTH_SHORT);
				}
				break;
			}

		}
	};
	/**
	 * 
	 * 打印小票
	 * 
	 */

	private void PrintYunDan() {

		// Prints a receipt for this single waybill, either over Bluetooth by printer model or
		// through the network print service.
		ArrayList<NeWaybilly_Info> mWbPrint_List = new ArrayList<NeWaybilly_Info>();
		// BeiValue comes from the first BAOJIAFEILVSET row, and every print routine receives it
		// along with the one-item list.
		String mNOTPro_BEI = HomeActivity.mThriftCaiwu_info.maplist_MapArgs.get("BAOJIAFEILVSET").get(0).get("BeiValue");

		mWbPrint_List.add(gLocalMap);

		boolean bWBprint = true;
		String geshi = AppUtils.readPreferences(this, "LABLE_NAME", "GESHILABLE_KEY");
		String dyfsstyle = AppUtils.readPreferences(this, "LABLE_NAME", "DAYINFS_KEY");
		// The first entry of dyxpstyle prints directly to HomeActivity.mBtAddress, and the model
		// is picked by the substrings "A型", "B型" and "C型"; every format prints through the MyUtility
		// routines. Any other style goes through HomeActivity.mSocketService.
		if (dyfsstyle.equals(getResources().getStringArray(R.array.dyxpstyle)[0])) {
			// Each model branch needs a Bluetooth address that is non-null, non-empty and not the
			// "No Bonded Devices" text. Otherwise bWBprint becomes false and the failure toast is
			// shown.
			if (AppUtils.readPreferences(this, "PRINT_NAME", "MACHINE_KEY").contains("A型")) {
				if (HomeActivity.mBtAddress != null && !HomeActivity.mBtAddress.equals("") && !HomeActivity.mBtAddress.equals("No Bonded Devices")) {

					if (geshi.equals("大字体")) {
						bWBprint = MyUtility.PrintWayBill_Newone_Qianshou(mWbPrint_List, mNOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(this, "LABLE_NAME", "YUNFEI_KEY"),
								InfoWayBillActivity.this);

					} else {

						bWBprint = MyUtility.PrintWayBill_Newone_Qianshou(mWbPrint_List, mNOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(this, "LABLE_NAME", "YUNFEI_KEY"),
								InfoWayBillActivity.this);

					}

				} else {
					bWBprint = false;
				}
			} else if (AppUtils.readPreferences(this, "PRINT_NAME", "MACHINE_KEY").contains("B型")) {
				if (HomeActivity.mBtAddress != null && !HomeActivity.mBtAddress.equals("") && !HomeActivity.mBtAddress.equals("No Bonded Devices")) {

					if (geshi.equals("大字体")) {
						bWBprint = MyUtility.PrintWayBill_Newone_Qianshou_Pos(mWbPrint_List, mNOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(this, "LABLE_NAME", "YUNFEI_KEY"),
								InfoWayBillActivity.this);

					} else {

						bWBprint = MyUtility.PrintWayBill_Newone_Qianshou_Pos(mWbPrint_List, mNOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(this, "LABLE_NAME", "YUNFEI_KEY"),
								InfoWayBillActivity.this);
					}

				} else {
					bWBprint = false;
				}
			} else if (AppUtils.readPreferences(this, "PRINT_NAME", "MACHINE_KEY").contains("C型")) {
				if (HomeActivity.mBtAddress != null && !HomeActivity.mBtAddress.equals("") && !HomeActivity.mBtAddress.equals("No Bonded Devices")) {

					if (geshi.equals("大字体")) {

						bWBprint = MyUtility.PrintWayBill_Newone_Qianshou_ZhiKe(mWbPrint_List, mNOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(this, "LABLE_NAME", "YUNFEI_KEY"),
								InfoWayBillActivity.this);
					} else {

						bWBprint = MyUtility.PrintWayBill_Newone_Qianshou_ZhiKe(mWbPrint_List, mNOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(this, "LABLE_NAME", "YUNFEI_KEY"),
								InfoWayBillActivity.this);
					}

				} else {
					bWBprint = false;
				}
			}

			if (bWBprint) {
				Toast.makeText(InfoWayBillActivity.this, "打印完成", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(InfoWayBillActivity.this, "打印失败，请检查是否已连接打印机", Toast.LENGTH_SHORT).show();
			}

		} else {
			// Network printing passes the stored print mode and HomeActivity.mSocketService, and
			// the toast reflects only the returned boolean.
			if (Utility.PrintWayBill_Newone_All(mWbPrint_List, mNOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(this, "LABLE_NAME", "YUNFEI_KEY"), AppUtils.readPreferences(this, "LABLE_NAME", "DAYINFS_KEY"),
					InfoWayBillActivity.this, HomeActivity.mSocketService, false, false, "1")) {
				Toast.makeText(InfoWayBillActivity.this, "网络打印已发送", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(InfoWayBillActivity.this, "网络打印失败，请检查打印服务是否绑定", Toast.LENGTH_SHORT).show();
			}

		}
	}

	private void ShowPicInfo() {

		// Opening the panel rebuilds qianZiId from the goods number, the waybill number and the
		// company Account, then clears the drawing.
		qianZiId = gLocalMap.getGoods_num() + "_" + gLocalMap.getWaybill_num() + "_"
				+ HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyCompanyNew").get(0).get("Account");
		canv_views.clear();
		Bitmap imageBitap = null;

		String namwFIle = Constant.Qianzi_queren + qianZiId + "_b.jpg";
		String namwFIleTj = Constant.Qianzi_queren + qianZiId + "_b_TJ.jpg";
		try {
			File f = new File(namwFIle);
			File fTJ = new File(namwFIleTj);
			// An existing _b.jpg, or failing that _b_TJ.jpg, is shown as the preview. With neither
			// file present the preview is hidden.
			if (!f.exists() && !fTJ.exists()) {
				canv_img.setVisibility(View.GONE);
			} else {
				if (f.exists()) {
					imageBitap = Utility.getLoacalBitmap(namwFIle);
				} else {
					imageBitap = Utility.getLoacalBitmap(namwFIleTj);
				}

				if (imageBitap != null) {
					canv_img.setImageBitmap(imageBitap);
					canv_img.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
		}

		canves_view.setVisibility(View.VISIBLE);
	}

	private void QianZiQueren() {
		try {
			// Without mounted external storage nothing is saved and the panel closes.
			boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
			if (!sdCardExist) {

				Toast.makeText(this, "SD卡未准备好！", Toast.LENGTH_SHORT).show();
				canves_view.setVisibility(View.GONE);
				return;
			}

			// While a preview is showing, confirming only closes the panel and keeps the existing
			// file. The drawing is saved only when no preview is visible.
			if (canv_img.getVisibility() == View.VISIBLE) {
				canv_img.setVisibility(View.GONE);
				canves_view.setVisibility(View.GONE);
				return;
			}
			File file = new File(Constant.Qianzi_queren);
			file.mkdirs();

			// Saves the drawing to _b.jpg, and getimage then shrinks and recompresses that same
			// file in place.
			String string = Constant.Qianzi_queren + qianZiId + "_b.jpg";
			canv_views.saveToFile(string);

			getimage(string);

			Toast.makeText(this, "保存成功！\n文件保存在：" + string, Toast.LENGTH_LONG).show();
		} catch (FileNotFoundException e) {
			Toast.makeText(this, "保存失败！\n" + e, Toast.LENGTH_LONG).show();
		}
		canves_view.setVisibility(View.GONE);
	}

	/**
	 * Decodes in two passes: the first reads only the bounds, and the second decodes with
	 * inSampleSize set to be. The result then overwrites srcPath as a JPEG at quality 50.
	 */
	private void getimage(String srcPath) throws FileNotFoundException {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 480f;// 这里设置高度为480f
		float ww = 320f;// 这里设置宽度为320f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// be is the integer ratio of the longer side to 320 for landscape or 480 for portrait. For
		// example, 1600x1200 gives 5 and 1200x1600 gives 3, while square or small images keep 1.
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意这次要把options.inJustDecodeBounds 设为 false哦
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		// An undecodable file is reported as FileNotFoundException, so callers handle it the same
		// way as a missing file.
		if (bitmap == null) {
			throw new FileNotFoundException(srcPath);
		}
		FileOutputStream fos = new FileOutputStream(new File(srcPath));
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			// 压缩好比例大小后再进行质量压缩
		} finally {
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onBackPressed() {
		// Back first closes the signature panel if it is showing, and leaves the screen otherwise.
		if (canves_view.isShown()) {
			canves_view.setVisibility(View.GONE);
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 100 is the camera capture into _b_tmp.jpg. On success the temporary file is
		// shrunk, replaces any _b.jpg by delete and rename, and is shown as the preview.
		case 100:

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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_down_new:
			// The edit pane opens only once canQian is set, and the same button toggles back and
			// relabels itself.
			if (canQian) {
				if (show_Scroll.getVisibility() == View.VISIBLE) {
					show_Scroll.setVisibility(View.GONE);
					edit_Scroll.setVisibility(View.VISIBLE);
					btn_photo_mo.setVisibility(View.VISIBLE);
					com_dgsf.requestFocus();
					btn_down_new.setText("详情");
				} else {
					show_Scroll.setVisibility(View.VISIBLE);
					edit_Scroll.setVisibility(View.GONE);
					btn_photo_mo.setVisibility(View.GONE);
					btn_down_new.setText("签收");
				}
			} else {
				Utility.NotifyToast(this, "运单信息获取不完整", Toast.LENGTH_SHORT);
			}

			break;
		case R.id.btn_down_qiend:
			TanToCalend();
			break;
		case R.id.btn_waybll:
			// From the details pane this button leaves the screen, and from the edit pane it
			// returns to details.
			if (show_Scroll.getVisibility() == View.VISIBLE) {
				finish();
			} else {
				show_Scroll.setVisibility(View.VISIBLE);
				edit_Scroll.setVisibility(View.GONE);
				btn_photo_mo.setVisibility(View.GONE);
				btn_down_new.setText("签收");
			}
			break;
		case R.id.btn_canv_back:
			// Cancelling clears qianZiId, and ShowPicInfo rebuilds it the next time the panel
			// opens.
			qianZiId = "";
			canv_views.clear();
			canves_view.setVisibility(View.GONE);
			break;
		case R.id.btn_canv_ok:
			QianZiQueren();
			break;
		case R.id.btn_canv_clean:
			// Clean also hides the preview, so the next confirm saves the drawing instead of just
			// closing the panel.
			if (canv_img.getVisibility() == View.VISIBLE) {
				canv_img.setVisibility(View.GONE);
			}
			canv_views.clear();
			break;
		// 照相
		case R.id.btn_photo_mo:
			ShowPicInfo();
			break;
		case R.id.qsms_btn:
			showMiaoShuDialog();
			break;
		case R.id.btn_sqdgzc:
			showShenDaoGangZhiChu();
			break;
		case R.id.btn_sqyc:
			showYICHANGDialog();
			break;
		case R.id.btn_quren:
			SureQianShou();
			break;
		case R.id.btn_dayinxiaopiao:
			PrintYunDan();
			break;
		case R.id.btn_quxiao:

			show_Scroll.setVisibility(View.VISIBLE);
			edit_Scroll.setVisibility(View.GONE);
			btn_photo_mo.setVisibility(View.GONE);
			btn_down_new.setText("签收");

			break;
		case R.id.btn_canv_pho:

			Intent intent = new Intent();
			intent.setAction(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera starts only with mounted external storage. It writes _b_tmp.jpg into
			// Constant.Qianzi_queren and returns through onActivityResult with request 100.
			boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
			if (sdCardExist) {
				String mSavePathQianZi = Constant.Qianzi_queren;
				File fileHeadQian = new File(mSavePathQianZi);
				if (!fileHeadQian.exists()) {
					fileHeadQian.mkdir();
				}

				Uri uri = Uri.fromFile(new File(Constant.Qianzi_queren + "/", qianZiId + "_b_tmp.jpg"));
				intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);

				startActivityForResult(intent, 100);
			}
			break;
		default:
			break;
		}
	}

}
