/*
 * Shows one stored waybill and lets the user edit it in a second view. onCreate finds the views,
 * reads option lists and fee rates from HomeActivity's static config, and copies the record
 * matching the Intent's number into both the read-only and the edit views. Only after that does it
 * attach the fee watchers. The watchers, the insurance checkbox and the payment and other-fee
 * dialogs share the tifu, xianfu, huifu and specialPayMeth state, which decides whether the total
 * follows the fees or freight follows a fixed total. Consignee and consignor lookups run xUtils
 * Selector queries on HomeActivity.st_mDb, and a transfer choice returns through onActivityResult.
 */
package com.qg.freight.activity.waybill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.adapt.CheckDialogListViewAdapt;
import com.qg.freight.adapt.FanChuListViewAdapt;
import com.qg.freight.adapt.PackDialogListViewAdapt;
import com.qg.freight.adapt.TanChuListViewAdapt;
import com.qg.freight.info.CheckName_Info;
import com.qg.freight.info.Custom_Info;
import com.qg.freight.info.MyCustom_Info;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.info.OtherFet_Info;
import com.qg.freight.info.PackName_Info;
import com.qg.freight.tools.NumberToCN;
import com.qg.freight.tools.Utility;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Display.getWidth and getHeight, which size the selection dialogs, are deprecated platform calls;
 * this annotation silences those warnings for the whole class.
 */
@SuppressWarnings("deprecation")
public class InfoBakWayBillActivity extends Activity implements OnClickListener {
	/**
	 * Row holding the insurance fee field. It is visible only while insured, and the protect_edit
	 * watcher recomputes the fee only when this row is shown.
	 */
	private View protect_fei_layout;
	/* 托盘 */
	private View tanchu_view;

	/**
	 * One list serves both the consignee and the consignor lookups. Each search sets a new adapter
	 * and item listener, so a tap is handled by whichever lookup ran last.
	 */
	private ListView tanchu_listview;
	private Button tanchu_btn_back;
	private Button tanchu_btn_find;
	/**
	 * Opens the consignor lookup: onClick sets ReOrPoFlag to 1 and calls FTanChuViewCon with the
	 * consignor name field as keyword.
	 */
	private Button waybill_btn_post;
	private Button service_btn;
	/* 附加特约 */
	private Button Additional_special_btn;
	/* 其它费用 */
	private Button othefei_btn;
	/* 付费方式 */
	private Button paymeth_btn;
	/* 货物包装 */
	private Button GoodsPack_btn;
	/* 货物名称 */
	private Button GoodsName_btn;
	/**
	 * Starts TransportActivity for a result; the chosen transfer comes back in onActivityResult
	 * and rewrites waybill_to_edit.
	 */
	private Button btn_zhuanyun;
	private Button waybill_btn_save_people;
	private Button waybill_btn_tanchu;
	private View qsLine;
	private TextView waybill_opeople;
	private TextView waybill_date;
	/* 品名 */
	private TextView waybill_goodtitle_edit;
	/* 起始地 */
	private TextView waybill_from_edit;
	/* 运往地 */
	private TextView waybill_to_edit;
	/* 无数据提示 */
	private TextView no_msg;
	/* 提货件数 */
	private TextView goods_num;
	/* 运单号和二维码 */
	private TextView waybill_num;
	/**
	 * Receives the bitmap that Utility.CreateOneDCode builds from the waybill number. It stays
	 * empty when the number is blank or no bitmap is returned.
	 */
	private ImageView iv_qr_image;
	/* 收货人 */
	private EditText re_people;
	/* 手机号 */
	private EditText edit_phone;
	/* 座机号 */
	private EditText zuoji_edit;
	/* 货物名称 */
	private EditText GoodsName_edit;
	/* 付费方式 */
	private EditText pay_fei_edit;
	/* 货物包装 */
	private EditText GoodsPack_edit;
	/* 货物重量 */
	private EditText waybill_Weight;
	/* 货物体积 */
	private EditText waybill_Volume;
	/* 提货件数 */
	private EditText waybill_count;
	/* 送货地址 */
	private EditText shouhuo_address;
	/* 提货地址 */
	private EditText Pickup_address;
	/* 其它费用 */
	private EditText other_fei;
	/**
	 * Itemised text of the other fees, including the 拓展已付 and 拓展未付 entries that the numeric
	 * other_fei total leaves out.
	 */
	private EditText othefei_edit;
	/* 费用合计 */
	private EditText total_fei;
	/* 提货代收 */
	private EditText The_cod_edit;
	/* 保险 */
	private EditText protect_edit;
	/* 保险费用 */
	private EditText protect_fei;
	/* 附加特约 */
	private EditText Additional_special_edit;
	private EditText service_edit;
	private EditText sing_no_edit;
	private EditText Query_suggestion_edit;
	/* 费用合计大写 */
	private EditText total_fei_daxie;
	/* 托运人信息 */
	private EditText waybill_people_post;
	private EditText waybill_people_phone;
	private EditText waybill_people_account;
	/**
	 * Keyword box for tanchu_btn_find, which reruns whichever lookup ReOrPoFlag selects.
	 */
	private EditText tanchu_editext;
	/* 运费 */
	private EditText trans_fei;
	/* 保险复选框 */
	private CheckBox protect_checkbox;
	/**
	 * Label beside protect_edit: 保价金额 when insured and the liability-limit wording when not, so
	 * protect_edit holds either the insured amount or freight times NOTPro_BEI.
	 */
	private TextView protect_edit_text;

	// 选择控件
	private boolean ServiceSelected[];
	private String Service[];
	private boolean AdditionSelected[];
	private String Additionalspecial[];
	private boolean GoodsPackSelected[];
	private String GoodsPack[];
	private boolean GoodsNameSelected[];
	private String GoodsName[];

	/* 付费方式数组 */
	private String payMethArr[];
	/**
	 * Multiplier for the uninsured liability limit: protect_edit becomes freight times this value,
	 * so freight 120 with a multiplier of 5 gives 600. It stays null if BAOJIAFEILVSET cannot be
	 * read, and each use checks for null first.
	 */
	private String NOTPro_BEI;
	/**
	 * Per-thousand insurance rate used by the protect_edit watcher: fee = amount × rate / 1000 in
	 * int arithmetic. It also stays null when the config read fails.
	 */
	private String YESPro_BEI;

	/**
	 * The buttons in onClick always set one of these VISIBLE and the other GONE: show_Scroll holds
	 * the read-only texts and edit_Scroll the editable form.
	 */
	private ScrollView show_Scroll;
	private ScrollView edit_Scroll;
	private TextView text_title;
	private TextView text_status;
	private TextView text_from;
	private TextView text_to;
	private TextView text_shr;
	private TextView text_sl;
	private TextView text_sj;
	private TextView text_hm;
	private TextView text_bz;
	private TextView text_fffs;
	private TextView text_fw;
	private TextView text_ysfy;
	private TextView text_tj;
	private TextView text_zl;
	private TextView text_fyhj;
	private TextView text_wtds;
	private TextView text_tyr;
	private TextView text_dh;
	private TextView text_qtfy;
	private TextView text_fjty;
	private TextView text_bjys;
	private TextView text_shddz;
	private TextView text_kdsj;
	private TextView text_qishoufeiyong;
	private Button btn_down_new;
	private Button btn_down_sure;
	private Button btn_waybll;

	/**
	 * Waybill number of the loaded record, used to build the barcode image.
	 */
	private String wayillnum;

	/**
	 * Points at SignWaybillActivity.mAllCustomList itself, so initData searches that activity's
	 * static list rather than a copy.
	 */
	ArrayList<NeWaybilly_Info> gMap;

	/**
	 * 0 while the consignee lookup is active and 1 for the consignor lookup. It picks which form
	 * fields a tapped row fills and which query tanchu_btn_find reruns, and defaults to 0.
	 */
	private int ReOrPoFlag;

	/* 多项费用 */
	private String tifu = "0";
	/**
	 * With tifu above, these are payment parts held as whole-number strings, where "0" marks an
	 * unused part. They are set only in initData, showPayMatheDialog and showDuoXianDialog.
	 */
	private String xianfu = "0";
	private String huifu = "0";
	/**
	 * Empty in ordinary payment mode. showPayMatheDialog clears it for any single method, and
	 * showDuoXianDialog sets it only after its checks pass.
	 */
	private String specialPayMeth = "";

	/**
	 * Transfer target name and account. initData loads them from the record, and onActivityResult
	 * replaces them with the TransportActivity result and sets IsTrans by whether a name came
	 * back.
	 */
	private String TransName = "";
	private String TransAccount = "";
	private boolean IsTrans = false;
	/**
	 * Set by the other-fee dialog to "-" plus the 拓展已付 amount or "+" plus the 拓展未付 amount. When
	 * both are positive the later 拓展未付 branch wins, so 20 and 35 give "+35".
	 */
	private String huikou = "";
	/**
	 * Other-fee text without the 拓展 entries. It starts from the record's Other_Fei_Meth and is
	 * rebuilt each time the other-fee dialog is confirmed with a positive amount.
	 */
	private String my_other_feiMeth_dialog = "";

	/**
	 * Itemised other fees as strings. initData loads them from the record, and showOtherFeiDialog
	 * prefills its twelve inputs from them and writes back either the entered positive amount or
	 * "0".
	 */
	private String JieHuo_Fei = "0";
	private String SongHuo_Fei = "0";
	private String ChaDiao_Fei = "0";
	private String BaoZhuang_Fei = "0";
	private String DaiBan_Fei = "0";
	private String Duanxin_Fei = "0";
	private String Huikou_YiFei = "0";
	private String Huikou_WeiFei = "0";
	private String DianFu_Fei = "0";
	private String ZhongZhuan_Fei = "0";
	private String ChuGangCangChu_Fei = "0";
	private String DaoGangCangChu_Fei = "0";

	/* 其它费用 */
	private ArrayList<OtherFet_Info> OtherFetList = new ArrayList<OtherFet_Info>();

	/**
	 * One entry per HUOWUBAG option, each with an empty pack count. It is built in initUi and
	 * handed to PackDialogListViewAdapt each time the pack dialog opens.
	 */
	private ArrayList<PackName_Info> PackNameList = new ArrayList<PackName_Info>();

	/**
	 * FList collects consignor lookup results and FCustomList is the list the adapter and item
	 * listener read; FList is copied into it after each search.
	 */
	private ArrayList<Custom_Info> FList = new ArrayList<Custom_Info>();
	private ArrayList<Custom_Info> FCustomList = new ArrayList<Custom_Info>();
	/**
	 * myList gathers consignee lookup results, CustomList backs the consignee adapter and its item
	 * listener, and MyCustomList holds the duplicate-check query result in SaveRePeople.
	 */
	private ArrayList<MyCustom_Info> myList = new ArrayList<MyCustom_Info>();
	private ArrayList<MyCustom_Info> CustomList = new ArrayList<MyCustom_Info>();
	private ArrayList<MyCustom_Info> MyCustomList = new ArrayList<MyCustom_Info>();

	/**
	 * Snapshot of the consignee form taken by SaveRePeople_click. The confirm button passes it to
	 * SaveRePeople, and each new request clears it first.
	 */
	private String Savephone = "";
	private String Savere_people = "";
	private String Savere_goodname = "";
	private String Savere_goodpack = "";

	/**
	 * The record found by initData, or null when none matched. The lookups, the save, the transfer
	 * button and onActivityResult all read its account and destination fields, so they rely on a
	 * match having been found.
	 */
	NeWaybilly_Info gLocalMap = null;

	/**
	 * Order matters here: initData fills views that initUi looks up, and EditTextChange runs last.
	 * Filling trans_fei, other_fei, protect_fei and protect_edit from the record therefore does
	 * not recompute the stored total or the liability limit.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waybill_commit_bak);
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
		text_fffs = (TextView) findViewById(R.id.waybill_fffs);// 付费方式
		text_fw = (TextView) findViewById(R.id.waybill_fw);
		text_ysfy = (TextView) findViewById(R.id.waybill_ysfy);// 运输费用
		text_tj = (TextView) findViewById(R.id.waybill_tj);
		text_zl = (TextView) findViewById(R.id.waybill_zl);
		text_fyhj = (TextView) findViewById(R.id.waybill_fyhj);
		text_wtds = (TextView) findViewById(R.id.waybill_wtds);// 委托代收
		text_tyr = (TextView) findViewById(R.id.waybill_tyr);
		text_dh = (TextView) findViewById(R.id.waybill_dh);
		text_qtfy = (TextView) findViewById(R.id.waybill_qtfy);
		text_fjty = (TextView) findViewById(R.id.waybill_fjty);
		text_bjys = (TextView) findViewById(R.id.waybill_bjys);
		text_shddz = (TextView) findViewById(R.id.waybill_shddz);
		text_kdsj = (TextView) findViewById(R.id.waybill_kdsj);
		text_qishoufeiyong = (TextView) findViewById(R.id.text_qishoufeiyong);
		btn_down_new = (Button) findViewById(R.id.btn_down_new);
		btn_down_sure = (Button) findViewById(R.id.btn_down_sure);
		show_Scroll = (ScrollView) findViewById(R.id.show_scrollView);
		edit_Scroll = (ScrollView) findViewById(R.id.edit_scrollView);
		btn_down_new.setOnClickListener(this);
		btn_down_sure.setOnClickListener(this);
		qsLine = findViewById(R.id.qsLine);
		qsLine.setVisibility(View.VISIBLE);
		initUi();
		initData();
		EditTextChange();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Finds the edit-form views, wires every button to onClick and reads option lists from
	 * HomeActivity's static config. Each list is the first entry's "Value" for a key, split on
	 * ";", so "A;B;C" yields three options, all initially unticked.
	 */
	private void initUi() {
		waybill_goodtitle_edit = (TextView) findViewById(R.id.waybill_goodtitle_edit);
		waybill_from_edit = (TextView) findViewById(R.id.waybill_from_edit);
		waybill_to_edit = (TextView) findViewById(R.id.waybill_to_edit);
		goods_num = (TextView) findViewById(R.id.goods_num);
		waybill_num = (TextView) findViewById(R.id.waybill_num);
		waybill_opeople = (TextView) findViewById(R.id.waybill_opeople);// 录单人
		waybill_date = (TextView) findViewById(R.id.waybill_date);
		protect_edit_text = (TextView) findViewById(R.id.protect_edit_text);// 保价金额
		no_msg = (TextView) findViewById(R.id.no_msg);
		re_people = (EditText) findViewById(R.id.re_people);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		zuoji_edit = (EditText) findViewById(R.id.zuoji_edit);
		GoodsName_edit = (EditText) findViewById(R.id.GoodsName_edit);
		pay_fei_edit = (EditText) findViewById(R.id.pay_fei_edit);
		GoodsPack_edit = (EditText) findViewById(R.id.GoodsPack_edit);
		waybill_Weight = (EditText) findViewById(R.id.waybill_Weight);
		waybill_Volume = (EditText) findViewById(R.id.waybill_Volume);
		waybill_count = (EditText) findViewById(R.id.waybill_count);
		trans_fei = (EditText) findViewById(R.id.trans_fei);// 运费
		other_fei = (EditText) findViewById(R.id.other_fei);// 其他费用
		othefei_edit = (EditText) findViewById(R.id.othefei_edit);// 其他费用明细
		total_fei = (EditText) findViewById(R.id.total_fei);// 费用合计
		The_cod_edit = (EditText) findViewById(R.id.The_cod_edit);// 提货代收
		protect_edit = (EditText) findViewById(R.id.protect_edit);// 保价金额
		protect_fei = (EditText) findViewById(R.id.protect_fei);// 保价
		Additional_special_edit = (EditText) findViewById(R.id.Additional_special_edit);// 附加特约
		service_edit = (EditText) findViewById(R.id.service_edit);// 服务
		total_fei_daxie = (EditText) findViewById(R.id.total_fei_daxie);// 费用合计大写
		waybill_people_post = (EditText) findViewById(R.id.waybill_people_post);
		waybill_people_phone = (EditText) findViewById(R.id.waybill_people_phone);
		waybill_people_account = (EditText) findViewById(R.id.waybill_people_account);
		shouhuo_address = (EditText) findViewById(R.id.shouhuo_address);
		Pickup_address = (EditText) findViewById(R.id.Pickup_address);
		sing_no_edit = (EditText) findViewById(R.id.sing_no_edit);
		Query_suggestion_edit = (EditText) findViewById(R.id.Query_suggestion_edit);
		tanchu_editext = (EditText) findViewById(R.id.tanchu_editext);

		btn_zhuanyun = (Button) findViewById(R.id.btn_zhuanyun);
		waybill_btn_tanchu = (Button) findViewById(R.id.waybill_btn_tanchu);
		waybill_btn_save_people = (Button) findViewById(R.id.waybill_btn_save_people);
		GoodsName_btn = (Button) findViewById(R.id.GoodsName_btn);
		GoodsPack_btn = (Button) findViewById(R.id.GoodsPack_btn);
		paymeth_btn = (Button) findViewById(R.id.paymeth_btn);
		othefei_btn = (Button) findViewById(R.id.othefei_btn);
		Additional_special_btn = (Button) findViewById(R.id.Additional_special_btn);
		service_btn = (Button) findViewById(R.id.service_btn);
		waybill_btn_post = (Button) findViewById(R.id.waybill_btn_post);
		tanchu_btn_back = (Button) findViewById(R.id.tanchu_btn_back);
		tanchu_btn_find = (Button) findViewById(R.id.tanchu_btn_find);
		iv_qr_image = (ImageView) findViewById(R.id.iv_qr_image);
		protect_checkbox = (CheckBox) findViewById(R.id.protect_checkbox);
		protect_fei_layout = findViewById(R.id.protect_fei_layout);
		tanchu_view = findViewById(R.id.tanchu_view);
		tanchu_listview = (ListView) findViewById(R.id.tanchu_listview);

		/* 设置监听 */
		btn_zhuanyun.setOnClickListener(this);
		waybill_btn_tanchu.setOnClickListener(this);
		waybill_btn_save_people.setOnClickListener(this);
		GoodsName_btn.setOnClickListener(this);
		GoodsPack_btn.setOnClickListener(this);
		paymeth_btn.setOnClickListener(this);
		othefei_btn.setOnClickListener(this);
		Additional_special_btn.setOnClickListener(this);
		service_btn.setOnClickListener(this);
		waybill_btn_post.setOnClickListener(this);
		tanchu_btn_back.setOnClickListener(this);
		tanchu_btn_find.setOnClickListener(this);
		// PHONECHANGEYUNFEI decides whether freight can be typed. "true" enables trans_fei, any
		// other value disables it, and an absent or empty entry leaves the layout's setting.
		if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get("PHONECHANGEYUNFEI") != null
				&& HomeActivity.mThriftConfig_info.maplist_MapArgs.get("PHONECHANGEYUNFEI").size() > 0) {
			if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get("PHONECHANGEYUNFEI").get(0).get("Value")
					.equals("true")) {
				trans_fei.setEnabled(true);
			} else {
				trans_fei.setEnabled(false);
			}
		}
		// The rate lookups sit in their own try, so an absent BAOJIAFEILVSET only leaves
		// YESPro_BEI and NOTPro_BEI null. The watchers then skip the rate-based figures.
		try {
			YESPro_BEI = HomeActivity.mThriftCaiwu_info.maplist_MapArgs.get("BAOJIAFEILVSET").get(0).get("Value");
			NOTPro_BEI = HomeActivity.mThriftCaiwu_info.maplist_MapArgs.get("BAOJIAFEILVSET").get(0).get("BeiValue");
		} catch (Exception e) {

		}
		// PAYWAY and the option keys below are read without a guard, so each must be present with
		// at least one entry before this screen is opened.
		payMethArr = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("PAYWAY").get(0).get("Value").split(";");

		/* 初始化 服务selected */
		Service = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("SERVICE").get(0).get("Value").split(";");
		// An empty Value still yields one blank option, because String.split on an empty string
		// returns a one-element array.
		if (Service.length > 0) {
			ServiceSelected = new boolean[Service.length];
			for (int i = 0; i < Service.length; i++) {
				ServiceSelected[i] = false;
			}
		}

		/* 附加特约 */
		Additionalspecial = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("FUJIATEYUE").get(0).get("Value")
				.split(";");
		if (Additionalspecial.length > 0) {
			AdditionSelected = new boolean[Additionalspecial.length];
			for (int i = 0; i < Additionalspecial.length; i++) {
				AdditionSelected[i] = false;
			}
		}

		/* 货物包装 */
		GoodsPack = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("HUOWUBAG").get(0).get("Value").split(";");
		if (GoodsPack.length > 0) {
			// Cleared before refilling, so the list holds exactly one entry per configured pack
			// option.
			if (PackNameList != null) {
				PackNameList.clear();
			}
			GoodsPackSelected = new boolean[GoodsPack.length];
			for (int i = 0; i < GoodsPack.length; i++) {
				GoodsPackSelected[i] = false;
				PackName_Info info = new PackName_Info();
				info.setPackName(GoodsPack[i]);
				info.setPackNum("");
				PackNameList.add(info);
			}
		}

		/* 货物名称 */
		GoodsName = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("HUOWUNAME").get(0).get("Value").split(";");
		if (GoodsName.length > 0) {
			GoodsNameSelected = new boolean[GoodsName.length];
			for (int i = 0; i < GoodsName.length; i++) {
				GoodsNameSelected[i] = false;
			}
		}

		/* 初始化 提货代收 */
		The_cod_edit.setEnabled(false);

	}

	/**
	 * Runs only for an Intent with a non-empty Intent_WayBill_Num and Type "1". It scans
	 * SignWaybillActivity.mAllCustomList for the first record with that number and keeps it in
	 * gLocalMap. The record then fills the read-only texts, the edit form, the payment parts, the
	 * itemised fees and the barcode. With no match, every view keeps its layout text. The whole
	 * body sits in one try, so an exception ends the filling at that step.
	 */
	private void initData() {
		try {
			NeWaybilly_Info mapItem = null;
			Intent intent = getIntent();
			String Intent_WayBill_Num = intent.getStringExtra("Intent_WayBill_Num");
			String type = intent.getStringExtra("Type");
			if (Intent_WayBill_Num != null && !Intent_WayBill_Num.equals("") && type.equals("1")) {
				gMap = SignWaybillActivity.mAllCustomList;
				for (int i = 0; i < gMap.size(); i++) {
					if (gMap.get(i).getWaybill_num().equals(Intent_WayBill_Num)) {
						mapItem = gMap.get(i);
						gLocalMap = mapItem;
						break;
					}
				}
			}

			if (mapItem != null) {

				text_title.setText(mapItem.getWaybill_num());
				text_status.setText(mapItem.getStr_Kuozhan_One());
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
				// A stored insurance fee of exactly "0" marks an uninsured waybill, shown as 未保价
				// in place of the amount. The same test picks the checkbox state further down.
				if (mapItem.getInsured_transport_fei().equals("0")) {
					text_bjys.setText("未保价");
				}
                // Blank parts become "0", so the sum below and the part count treat them as
                // unused.
                tifu =  mapItem.getTiFu();
                if (tifu==null || tifu.equals("")){
                    tifu = "0";
                }
                String daishou = mapItem.getThe_cod();
                if (daishou == null || daishou.equals(""))
                    daishou = "0";
                // The two amounts are added as doubles, so tifu "200" and a cod of "50" display as
                // "250.0".
                text_qishoufeiyong.setText(String.valueOf(Double.parseDouble(tifu) + Double.parseDouble(daishou)));
				specialPayMeth = mapItem.getSpecial_paymeth();

				waybill_goodtitle_edit.setText(mapItem.getGoodsTitle());
				waybill_from_edit.setText(mapItem.getWaybill_from());
				waybill_to_edit.setText(mapItem.getWaybill_to());
				goods_num.setText(mapItem.getGoods_num());
				waybill_num.setText(mapItem.getWaybill_num());
				waybill_opeople.setText(mapItem.getChengyunpeople());
				waybill_date.setText(mapItem.getOpdate());
				wayillnum = mapItem.getWaybill_num();
				re_people.setText(mapItem.getConsignee());
				zuoji_edit.setText(mapItem.getConsignee_phone());
				edit_phone.setText(mapItem.getConsignee_mobile());
				GoodsName_edit.setText(mapItem.getGoods_Name());
				pay_fei_edit.setText(mapItem.getPay_meth());
				GoodsPack_edit.setText(mapItem.getGoods_Pack());
				waybill_Weight.setText(mapItem.getWeight());
				waybill_Volume.setText(mapItem.getVolume());
				waybill_count.setText(mapItem.getGoods_Number());
				trans_fei.setText(mapItem.getTran_fei());
				other_fei.setText(mapItem.getOther_Fei());
				othefei_edit.setText(mapItem.getOther_Fei_Meth());
				total_fei.setText(mapItem.getAggregate_expenses());
				The_cod_edit.setText(mapItem.getThe_cod());

				// The checkbox is set here before EditTextChange attaches its listener, so this
				// neither clears protect_edit nor recomputes anything.
				if (mapItem.getInsured_transport_fei().equals("0")) {
					protect_checkbox.setText("否");
					protect_checkbox.setChecked(false);
					protect_fei_layout.setVisibility(View.GONE);
					protect_edit_text.setText("本次运输承运责任赔偿限额");
					protect_edit.setFocusable(false);
					protect_fei.setFocusable(false);
					protect_fei.setText("0");

				} else {
					protect_fei_layout.setVisibility(View.VISIBLE);
					protect_checkbox.setText("是");
					protect_checkbox.setChecked(true);
					protect_edit_text.setText("保价金额");
					protect_fei.setText(mapItem.getInsured_transport_fei());
					protect_fei.setFocusable(true);
					protect_fei.setFocusableInTouchMode(true);
					protect_edit.setFocusable(true);
					protect_edit.setFocusableInTouchMode(true);
				}
				// Filled in both branches: when uninsured it holds the stored liability limit, and
				// when insured the insured amount.
				protect_edit.setText(mapItem.getInsured_transport_jine());
				Additional_special_edit.setText(mapItem.getAdditional_treaty());
				service_edit.setText(mapItem.getGoods_Service());
				waybill_people_post.setText(mapItem.getConsignor());
				waybill_people_phone.setText(mapItem.getConsignor_phone());
				waybill_people_account.setText(mapItem.getConsignor_account());
				shouhuo_address.setText(mapItem.getDelivery_address());
				Pickup_address.setText(mapItem.getPickups_address());
				sing_no_edit.setText(mapItem.getSign_No());
				Query_suggestion_edit.setText(mapItem.getQuery_suggestion());

				my_other_feiMeth_dialog = mapItem.getOther_Fei_Meth();
				// The uppercase total comes from NumberToCN for the stored aggregate. A value
				// BigDecimal cannot parse throws here, and the outer catch then skips the
				// transfer, payment-part, fee and barcode steps below.
				BigDecimal numberOfMoney = new BigDecimal(mapItem.getAggregate_expenses());
				String Da_X = NumberToCN.number2CNMontrayUnit(numberOfMoney);
				total_fei_daxie.setText(Da_X);

				TransName = mapItem.getTranName();
				TransAccount = mapItem.getTranAccount();
				IsTrans = mapItem.isIs_Transit();
                // huifu and xianfu follow the same blank-to-"0" rule as tifu. This also makes
                // showDuoXianDialog prefill them as empty.
                huifu = mapItem.getHuiFu();
                xianfu = mapItem.getXianFu();
                if (huifu == null || huifu.equals(""))
                    huifu = "0";
                if (xianfu == null || xianfu.equals(""))
                    xianfu = "0";

                // Counts the parts that are not "0". With fewer than two, specialPayMeth keeps the
                // value read from the record earlier.
                int jsFU = 0;
                if (!tifu.equals("0"))
                    jsFU += 1;
                if (!huifu.equals("0"))
                    jsFU += 1;
                if (!xianfu.equals("0"))
                    jsFU += 1;
                if (jsFU >= 2) {
                    // When at least two of the three parts are set, the waybill is in multi-part
                    // payment mode. The format is xianfu;tifu;huifu;0, for example "300;0;200;0".
                    // A part of "0" is unused and does not count. A non-empty specialPayMeth makes the fee watchers
                    // keep the total fixed and derive freight from it instead.
                    specialPayMeth = xianfu + ";" + tifu + ";" + huifu + ";0";
                }

				// Itemised fees are copied as stored, so showOtherFeiDialog opens with the
				// record's amounts.
				JieHuo_Fei = mapItem.getJieHuo_Fei();
				SongHuo_Fei = mapItem.getSongHuo_Fei();
				ChaDiao_Fei = mapItem.getChaDiao_Fei();
				BaoZhuang_Fei = mapItem.getBaoZhuang_Fei();
				DaiBan_Fei = mapItem.getDaiBan_Fei();
				Duanxin_Fei = mapItem.getDuanxin_Fei();
				Huikou_YiFei = mapItem.getHuikou_YiFei();
				Huikou_WeiFei = mapItem.getHuikou_WeiFei();
				DianFu_Fei = mapItem.getDianFu_Fei();
				ZhongZhuan_Fei = mapItem.getZhongZhuan_Fei();
				ChuGangCangChu_Fei = mapItem.getChuGangCangChu_Fei();
				DaoGangCangChu_Fei = mapItem.getDaoGangCangChu_Fei();

				/* 生成运单条码 */
				try {
					if (wayillnum != null && !"".equals(wayillnum)) {
						Bitmap bmp = Utility.CreateOneDCode(wayillnum);
						if (bmp != null) {
							iv_qr_image.setImageBitmap(bmp);
						}
					}
				} catch (WriterException e) {
				}

			}
		} catch (Exception e) {
		}

	}

	/* 运费、拖运费、保险费、变化时，计算合计 */
	private void UserCalculaTotal() {
		// Ordinary-mode total: the freight, other-fee and insurance-fee texts go to
		// Utility.CalculaTotal. Its result fills total_fei and, through NumberToCN,
		// total_fei_daxie. The watchers call this only while specialPayMeth is empty, and the
		// result must parse as a BigDecimal or the constructor throws.
		String total_F = Utility.CalculaTotal(trans_fei.getText().toString(), other_fei.getText().toString(),
				protect_fei.getText().toString());
		total_fei.setText(total_F);
		BigDecimal numberOfMoney = new BigDecimal(total_F);
		String Da_X = NumberToCN.number2CNMontrayUnit(numberOfMoney);
		total_fei_daxie.setText(Da_X);
	}

	/* 直接修改 费用合计 */
	private void calculaSpecial() {

		// Multi-part mode keeps total_fei fixed and derives freight from it: the total minus other
		// fees, and also minus the insurance fee when insured. With total 500, insurance 20 and
		// other fees 30, freight becomes 450 when insured and 470 when not. Values are parsed as
		// int, and empty other or insurance fields count as 0. Callers run this only when
		// total_fei is not empty. Writing trans_fei fires its watcher, which leaves the total
		// alone in this mode, so the update does not loop.
		if (!protect_checkbox.isChecked()) {
			// 运费
			trans_fei.setText(""
					+ (Integer.parseInt(total_fei.getText().toString())
					  - Integer.parseInt(other_fei.getText().toString().equals("") ? "0"
							: other_fei.getText().toString())));
		} else {
			// 运费
			trans_fei.setText(""
					+ (Integer.parseInt(total_fei.getText().toString().equals("") ? "0" : total_fei.getText()
							.toString())
							- Integer.parseInt(protect_fei.getText().toString().equals("") ? "0" : protect_fei
									.getText().toString()) - Integer.parseInt(other_fei.getText().toString()
							.equals("") ? "0" : other_fei.getText().toString())));
		}

	}

	/**
	 * Attaches the fee watchers and the insurance checkbox listener. All work happens in
	 * onTextChanged, where the field already holds the new text. A write inside one watcher fires
	 * the others at once, so a new freight can update total_fei, total_fei_daxie and protect_edit
	 * in one pass.
	 */
	private void EditTextChange() {

		/* 监听运费输入 */
		trans_fei.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// In ordinary mode a freight change recomputes the total. In multi-part mode the
				// total is fixed and freight is the derived value, so nothing is recalculated.
				// When uninsured, the liability limit in protect_edit then follows freight through
				// NOTPro_BEI.
				if (specialPayMeth.equals("")) {
					UserCalculaTotal();
				}
				if (!protect_checkbox.isChecked()) {
					if (trans_fei.getText().toString().length() > 0 && NOTPro_BEI != null) {
						int pro = Integer.valueOf(trans_fei.getText().toString()) * Integer.valueOf(NOTPro_BEI);
						protect_edit.setText(pro + "");
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		/* 监听其它费用输入 */
		other_fei.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Other-fee changes recompute the total in ordinary mode. In multi-part mode they
				// re-derive freight from the fixed total, provided total_fei is not empty.
				if (specialPayMeth.equals("")) {
					UserCalculaTotal();
				} else {
					if (total_fei.getText().toString().length() > 0) {
						calculaSpecial();
					}
				}
				if (!protect_checkbox.isChecked()) {
					if (trans_fei.getText().toString().length() > 0 && NOTPro_BEI != null) {
						int pro = Integer.valueOf(trans_fei.getText().toString()) * Integer.valueOf(NOTPro_BEI);
						protect_edit.setText(pro + "");
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		/* 监听保险费用输入 */
		protect_fei.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Same rule as other_fei, because the insurance fee is one of the amounts
				// subtracted from the fixed total in multi-part mode.
				if (specialPayMeth.equals("")) {
					UserCalculaTotal();
				} else {
					if (total_fei.getText().toString().length() > 0) {
						calculaSpecial();
					}
				}
				if (!protect_checkbox.isChecked()) {
					if (trans_fei.getText().toString().length() > 0 && NOTPro_BEI != null) {
						int pro = Integer.valueOf(trans_fei.getText().toString()) * Integer.valueOf(NOTPro_BEI);
						protect_edit.setText(pro + "");
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		/* 监听保价金额输入 */
		protect_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Recomputes the insurance fee only while insured and with a known rate. Amount
				// 20000 at rate 3 gives 20000 × 3 / 1000 = 60, and int division truncates, so
				// amount 300 at rate 3 gives 0. An empty amount, "0" or a hidden fee row clears
				// the fee to "", which calculaSpecial reads as 0.
				if (protect_checkbox.isChecked() && YESPro_BEI != null) {
					if (protect_edit.getText().toString().length() > 0 && !protect_edit.getText().toString().equals("0")
							&& protect_fei_layout.isShown()) {
						int pro = Integer.valueOf(protect_edit.getText().toString()) * Integer.valueOf(YESPro_BEI)
								/ 1000;
						protect_fei.setText(pro + "");
					} else {
						protect_fei.setText("");
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Runs after the checked state has changed, so the watchers fired by its writes already
		// see the new state.
		protect_checkbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Ticking clears protect_edit, and through its watcher that also clears the fee
				// until a new amount is typed. The amount then drives the fee via YESPro_BEI.
				if (isChecked) {
					protect_fei_layout.setVisibility(View.VISIBLE);
					protect_checkbox.setText("是");
					protect_edit_text.setText("保价金额");
					protect_edit.setText("");
					protect_edit.requestFocus();
					protect_edit.setFocusable(true);
					protect_edit.setFocusableInTouchMode(true);

					if (protect_edit.getText().toString().length() > 0) {
						int pros = Integer.valueOf(protect_edit.getText().toString()) * Integer.valueOf(YESPro_BEI)
								/ 1000;
						protect_fei.setText(pros + "");
					}
				} else {
					// Unticking restores the liability limit from freight × NOTPro_BEI, hides the
					// fee row and sets the fee to "0", whose watcher updates the total or freight.
					// protect_edit is written while unchecked, so its own watcher does nothing.
					protect_checkbox.setText("否");
					if (trans_fei.getText().toString().length() > 0 && NOTPro_BEI != null) {
						int pro = Integer.valueOf(trans_fei.getText().toString()) * Integer.valueOf(NOTPro_BEI);
						protect_edit.setText(pro + "");
					}
					protect_fei_layout.setVisibility(View.GONE);
					protect_edit_text.setText("本次运输承运责任赔偿限额");
					protect_edit.setFocusable(false);
					protect_fei.setText("0");
				}

			}
		});

	}

	/* 付费方式选择 */
	private void showPayMatheDialog() {
		// Lists the PAYWAY options. Picking 多项付费 opens showDuoXianDialog and locks freight, and
		// pay_fei_edit changes only if that dialog's checks pass. 免费 and every other method reset
		// the three parts to "0" and clear specialPayMeth, which returns the watchers to ordinary
		// mode.
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setTitle("请选择付费方式");
		builder1.setItems(payMethArr, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (payMethArr[which].equals("多项付费")) {
					showDuoXianDialog();
					trans_fei.setFocusable(false);
				} else if (payMethArr[which].equals("免费")) {
                    tifu = "0";
                    xianfu = "0";
                    huifu = "0";
                    specialPayMeth = "";
					// specialPayMeth is cleared before freight is set to "0", so the watcher
					// recomputes the total from the new freight.
					trans_fei.setText("0");
					trans_fei.setFocusable(false);
					pay_fei_edit.setText(payMethArr[which]);
				} else {
                    tifu ="0";
                    xianfu="0";
                    huifu="0";
                    specialPayMeth = "";
					// Any other single method unlocks freight for typing and records the choice;
					// the total then follows whatever freight is entered.
					trans_fei.requestFocus();
					trans_fei.setFocusable(true);
					trans_fei.setFocusableInTouchMode(true);
					pay_fei_edit.setText(payMethArr[which]);
				}
			}
		});
		builder1.create().show();
	}

	/* 多项费用选择 */
	@SuppressLint("InflateParams")
	private void showDuoXianDialog() {
		// The three inputs map to tifu, xianfu and huifu in that order. Parts equal to "0" are
		// prefilled as empty, so only the used parts show.
		View textEntryView = LayoutInflater.from(this).inflate(R.layout.dialog_view, null);
		final EditText dialog_textView_1 = (EditText) textEntryView.findViewById(R.id.dialog_textView_1);
		final EditText dialog_textView_2 = (EditText) textEntryView.findViewById(R.id.dialog_textView_2);
		final EditText dialog_textView_3 = (EditText) textEntryView.findViewById(R.id.dialog_textView_3);

		dialog_textView_1.setText(tifu.equals("0") ? "" : tifu);
		dialog_textView_2.setText(xianfu.equals("0") ? "" : xianfu);
		dialog_textView_3.setText(huifu.equals("0") ? "" : huifu);

		AlertDialog.Builder ad1 = new AlertDialog.Builder(this);
		ad1.setTitle("请输入多项付费:");
		ad1.setIcon(android.R.drawable.ic_dialog_info);
		ad1.setView(textEntryView);
		ad1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try {
					// mShowing is the private showing flag of the Dialog superclass. Setting it
					// false makes the dismiss calls after a click do nothing, so the dialog stays
					// open after a rejected entry. Setting it true lets the dialog close again.
					Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
					field.setAccessible(true);
					// At least two of the three inputs must be filled. With only one filled, a
					// toast asks for two and the dialog stays open.
					if ((dialog_textView_1.getText().toString().length() > 0 && dialog_textView_2.getText().toString()
							.length() > 0)
							|| (dialog_textView_1.getText().toString().length() > 0 && dialog_textView_3.getText()
									.toString().length() > 0)
							|| (dialog_textView_2.getText().toString().length() > 0 && dialog_textView_3.getText()
									.toString().length() > 0)) {

						// An empty input keeps the part's current value, so clearing a prefilled
						// part does not set it to 0.
						String local_tifu = tifu;
						String local_xianfu = xianfu;
						String local_huifu = huifu;

						if (dialog_textView_1.getText().toString().length() > 0) {
							local_tifu = dialog_textView_1.getText().toString();
						}
						if (dialog_textView_2.getText().toString().length() > 0) {
							local_xianfu = dialog_textView_2.getText().toString();
						}
						if (dialog_textView_3.getText().toString().length() > 0) {
							local_huifu = dialog_textView_3.getText().toString();
						}

						// Checks before committing: the parts must add up to the current
						// total_fei, and the freight left after subtracting insurance and other
						// fees must not be negative. With total 500, parts 300 and 200, insurance
						// 20 and other fees 30, the sum matches and freight becomes 450. A failed
						// check keeps the dialog open and returns before any field changes.
						int mytotale = Integer.parseInt(local_tifu) + Integer.parseInt(local_xianfu)
								+ Integer.parseInt(local_huifu);
						int mytrans_fei = mytotale
								- Integer.parseInt(protect_fei.getText().toString().equals("") ? "0" : protect_fei
										.getText().toString())
								- Integer.parseInt(other_fei.getText().toString().equals("") ? "0" : other_fei
										.getText().toString());

						if (mytotale != Integer.parseInt(total_fei.getText().toString())) {
							field.set(dialog, false);
							Toast.makeText(InfoBakWayBillActivity.this, "修改多项付费费用必须等于费用合计", Toast.LENGTH_SHORT).show();
							return;
						}
						if (mytrans_fei < 0) {
							field.set(dialog, false);
							Toast.makeText(InfoBakWayBillActivity.this, "多项付费费用少于其他费用，请重新输入", Toast.LENGTH_SHORT).show();
							return;
						}
						// The parts are committed only after both checks pass.
						tifu = local_tifu;
						xianfu = local_xianfu;
						huifu = local_huifu;

						total_fei.setText("" + mytotale);
						// specialPayMeth still holds its previous value here, so this write runs
						// the freight watcher under the earlier mode. The new string is stored
						// just below.
						trans_fei.setText("" + mytrans_fei);
						trans_fei.setCompoundDrawables(null, null, null, null);
						pay_fei_edit.setText(Utility.getString(tifu, xianfu, huifu));

						field.set(dialog, true);
						specialPayMeth = xianfu + ";" + tifu + ";" + huifu + ";0";

					} else {
						field.set(dialog, false);
						Toast.makeText(InfoBakWayBillActivity.this, "多项付费必须输入两项", Toast.LENGTH_SHORT).show();
					}
					// 执行Dialog的消失
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
		});
		// Cancel sets mShowing back to true, because an earlier rejected confirm may have left it
		// false and the dialog would then not close.
		ad1.setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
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
		ad1.show();// 显示对话框
	}

	/* 其他费用选择 */
	@SuppressLint("InflateParams")
	private void showOtherFeiDialog() {
		// Shows twelve fee inputs prefilled from the fee fields. Confirming with at least one
		// positive amount rebuilds OtherFetList from the positive entries and resets the others to
		// "0". It then writes the numeric total to other_fei and the itemised text to
		// othefei_edit. Confirming with none positive resets everything to "0" and shows 无. All
		// amounts are parsed as int.
		LayoutInflater factory = LayoutInflater.from(this);
		View textEntryView = factory.inflate(R.layout.dialog_view_other_pl, null);

		final EditText dialog_jiehuofei = (EditText) textEntryView.findViewById(R.id.dialog_jiehuofei);
		final EditText dialog_songhuofei = (EditText) textEntryView.findViewById(R.id.dialog_songhuofei);
		final EditText dialog_chadiaofei = (EditText) textEntryView.findViewById(R.id.dialog_chadiaofei);
		final EditText dialog_baozhuangfei = (EditText) textEntryView.findViewById(R.id.dialog_baozhuangfei);
		final EditText dialog_daibanfei = (EditText) textEntryView.findViewById(R.id.dialog_daibanfei);
		final EditText dialog_duanxinfei = (EditText) textEntryView.findViewById(R.id.dialog_duanxinfei);
		final EditText dialog_tuozhanyifu = (EditText) textEntryView.findViewById(R.id.dialog_tuozhanyifu);
		final EditText dialog_tuozhanweifu = (EditText) textEntryView.findViewById(R.id.dialog_tuozhanweifu);
		final EditText dialog_zhongzhuanyifu = (EditText) textEntryView.findViewById(R.id.dialog_zhongzhuanyifu);
		final EditText dialog_zhongzhuanweifu = (EditText) textEntryView.findViewById(R.id.dialog_zhongzhuanweifu);
		final EditText dialog_chugangcangchu = (EditText) textEntryView.findViewById(R.id.dialog_chugangcangchu);
		final EditText dialog_daogangcangchu = (EditText) textEntryView.findViewById(R.id.dialog_daogangcangchu);

		dialog_jiehuofei.setText(JieHuo_Fei);
		dialog_songhuofei.setText(SongHuo_Fei);
		dialog_chadiaofei.setText(ChaDiao_Fei);
		dialog_baozhuangfei.setText(BaoZhuang_Fei);
		dialog_daibanfei.setText(DaiBan_Fei);
		dialog_duanxinfei.setText(Duanxin_Fei);
		dialog_tuozhanyifu.setText(Huikou_YiFei);
		dialog_tuozhanweifu.setText(Huikou_WeiFei);
		dialog_zhongzhuanyifu.setText(DianFu_Fei);
		dialog_zhongzhuanweifu.setText(ZhongZhuan_Fei);
		dialog_chugangcangchu.setText(ChuGangCangChu_Fei);
		dialog_daogangcangchu.setText(DaoGangCangChu_Fei);

		AlertDialog.Builder ad1 = new AlertDialog.Builder(this);
		ad1.setTitle("请输入多项付费:");
		ad1.setIcon(android.R.drawable.ic_dialog_info);
		ad1.setView(textEntryView);

		ad1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				try {
					Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
					field.setAccessible(true);
					int my_other_feiTotle_dialog = 0;
					String other_feiMeth_dialog = "";
					// True as soon as any input holds a positive whole number. The length check
					// skips an empty input before it is parsed.
					if ((dialog_jiehuofei.getText().toString().length() > 0 && Integer.parseInt(dialog_jiehuofei
							.getText().toString()) > 0)
							|| (dialog_songhuofei.getText().toString().length() > 0 && Integer.parseInt(dialog_songhuofei
									.getText().toString()) > 0)
							|| (dialog_chadiaofei.getText().toString().length() > 0 && Integer.parseInt(dialog_chadiaofei
									.getText().toString()) > 0)
							|| (dialog_baozhuangfei.getText().toString().length() > 0 && Integer.parseInt(dialog_baozhuangfei
									.getText().toString()) > 0)
							|| (dialog_daibanfei.getText().toString().length() > 0 && Integer.parseInt(dialog_daibanfei
									.getText().toString()) > 0)
							|| (dialog_duanxinfei.getText().toString().length() > 0 && Integer.parseInt(dialog_duanxinfei
									.getText().toString()) > 0)

							|| (dialog_tuozhanyifu.getText().toString().length() > 0 && Integer.parseInt(dialog_tuozhanyifu
									.getText().toString()) > 0)

							|| (dialog_tuozhanweifu.getText().toString().length() > 0 && Integer.parseInt(dialog_tuozhanweifu
									.getText().toString()) > 0)

							|| (dialog_zhongzhuanyifu.getText().toString().length() > 0 && Integer.parseInt(dialog_zhongzhuanyifu
									.getText().toString()) > 0)
							|| (dialog_zhongzhuanweifu.getText().toString().length() > 0 && Integer.parseInt(dialog_zhongzhuanweifu
									.getText().toString()) > 0)

							|| (dialog_chugangcangchu.getText().toString().length() > 0 && Integer.parseInt(dialog_chugangcangchu
									.getText().toString()) > 0)
							|| (dialog_daogangcangchu.getText().toString().length() > 0 && Integer.parseInt(dialog_daogangcangchu
									.getText().toString()) > 0)

					) {

						// Cleared so that each confirm rebuilds the list from the current inputs
						// instead of adding to the last one.
						if (OtherFetList != null) {
							OtherFetList.clear();
						}

						// Reset so that only the 拓展 amounts entered now can set it.
						huikou = "";

						if (dialog_jiehuofei.getText().toString().length() > 0
								&& Integer.parseInt(dialog_jiehuofei.getText().toString()) > 0) {

							// Each positive input becomes an OtherFet_Info with a full name, a
							// short label used in the itemised text, and the int amount. A blank
							// or non-positive input stores "0" in its field instead.
							JieHuo_Fei = dialog_jiehuofei.getText().toString();
							OtherFet_Info other_info = new OtherFet_Info();
							other_info.setName("接货费");
							other_info.setJname("接");
							other_info.setFei(Integer.parseInt(JieHuo_Fei));
							OtherFetList.add(other_info);

						} else {
							JieHuo_Fei = "0";
						}

						if (dialog_songhuofei.getText().toString().length() > 0
								&& Integer.parseInt(dialog_songhuofei.getText().toString()) > 0) {

							SongHuo_Fei = dialog_songhuofei.getText().toString();
							OtherFet_Info other_info = new OtherFet_Info();
							other_info.setName("送货费");
							other_info.setJname("送");
							other_info.setFei(Integer.parseInt(dialog_songhuofei.getText().toString()));
							OtherFetList.add(other_info);

						} else {
							SongHuo_Fei = "0";
						}

						if (dialog_chadiaofei.getText().toString().length() > 0
								&& Integer.parseInt(dialog_chadiaofei.getText().toString()) > 0) {

							ChaDiao_Fei = dialog_chadiaofei.getText().toString();
							OtherFet_Info other_info = new OtherFet_Info();
							other_info.setName("叉吊费");
							other_info.setJname("叉吊");
							other_info.setFei(Integer.parseInt(dialog_chadiaofei.getText().toString()));
							OtherFetList.add(other_info);

						} else {
							ChaDiao_Fei = "0";
						}

						if (dialog_baozhuangfei.getText().toString().length() > 0
								&& Integer.parseInt(dialog_baozhuangfei.getText().toString()) > 0) {

							BaoZhuang_Fei = dialog_baozhuangfei.getText().toString();
							OtherFet_Info other_info = new OtherFet_Info();
							other_info.setName("包装费");
							other_info.setJname("包装");
							other_info.setFei(Integer.parseInt(dialog_baozhuangfei.getText().toString()));
							OtherFetList.add(other_info);

						} else {
							BaoZhuang_Fei = "0";
						}

						if (dialog_daibanfei.getText().toString().length() > 0
								&& Integer.parseInt(dialog_daibanfei.getText().toString()) > 0) {

							DaiBan_Fei = dialog_daibanfei.getText().toString();
							OtherFet_Info other_info = new OtherFet_Info();
							other_info.setName("代办费");
							other_info.setJname("代办");
							other_info.setFei(Integer.parseInt(dialog_daibanfei.getText().toString()));
							OtherFetList.add(other_info);

						} else {
							DaiBan_Fei = "0";
						}

						if (dialog_duanxinfei.getText().toString().length() > 0
								&& Integer.parseInt(dialog_duanxinfei.getText().toString()) > 0) {

							Duanxin_Fei = dialog_duanxinfei.getText().toString();
							OtherFet_Info other_info = new OtherFet_Info();
							other_info.setName("短信费");
							other_info.setJname("短信");
							other_info.setFei(Integer.parseInt(dialog_duanxinfei.getText().toString()));
							OtherFetList.add(other_info);

						} else {
							Duanxin_Fei = "0";
						}

						if (dialog_tuozhanyifu.getText().toString().length() > 0
								&& Integer.parseInt(dialog_tuozhanyifu.getText().toString()) > 0) {

							Huikou_YiFei = dialog_tuozhanyifu.getText().toString();
							OtherFet_Info other_info = new OtherFet_Info();
							other_info.setName("拓展已付");
							other_info.setJname("拓已");
							other_info.setFei(Integer.parseInt(dialog_tuozhanyifu.getText().toString()));
							OtherFetList.add(other_info);
							huikou = "-" + dialog_tuozhanyifu.getText().toString();
							if (waybill_count.getText().toString().length() > 0)
								;

						} else {
							Huikou_YiFei = "0";
						}

						if (dialog_tuozhanweifu.getText().toString().length() > 0
								&& Integer.parseInt(dialog_tuozhanweifu.getText().toString()) > 0) {

							Huikou_WeiFei = dialog_tuozhanweifu.getText().toString();
							OtherFet_Info other_info = new OtherFet_Info();
							other_info.setName("拓展未付");
							other_info.setJname("拓未");
							other_info.setFei(Integer.parseInt(dialog_tuozhanweifu.getText().toString()));
							OtherFetList.add(other_info);
							// Overwrites any value set by the 拓展已付 branch just above.
							huikou = "+" + dialog_tuozhanweifu.getText().toString();
						} else {
							Huikou_WeiFei = "0";
						}

						if (dialog_zhongzhuanyifu.getText().toString().length() > 0
								&& Integer.parseInt(dialog_zhongzhuanyifu.getText().toString()) > 0) {

							DianFu_Fei = dialog_zhongzhuanyifu.getText().toString();
							OtherFet_Info other_info = new OtherFet_Info();
							other_info.setName("垫付费");
							other_info.setJname("垫");
							other_info.setFei(Integer.parseInt(dialog_zhongzhuanyifu.getText().toString()));
							OtherFetList.add(other_info);

						} else {
							DianFu_Fei = "0";
						}

						if (dialog_zhongzhuanweifu.getText().toString().length() > 0
								&& Integer.parseInt(dialog_zhongzhuanweifu.getText().toString()) > 0) {

							ZhongZhuan_Fei = dialog_zhongzhuanweifu.getText().toString();
							OtherFet_Info other_info = new OtherFet_Info();

							other_info.setJname("分拨");
							other_info.setName("分拨费");
							other_info.setFei(Integer.parseInt(dialog_zhongzhuanweifu.getText().toString()));
							OtherFetList.add(other_info);

						} else {
							ZhongZhuan_Fei = "0";
						}

						if (dialog_chugangcangchu.getText().toString().length() > 0
								&& Integer.parseInt(dialog_chugangcangchu.getText().toString()) > 0) {

							ChuGangCangChu_Fei = dialog_chugangcangchu.getText().toString();
							OtherFet_Info other_info = new OtherFet_Info();

							other_info.setJname("出储");
							other_info.setName("出港仓储");
							other_info.setFei(Integer.parseInt(dialog_chugangcangchu.getText().toString()));
							OtherFetList.add(other_info);

						} else {
							ChuGangCangChu_Fei = "0";
						}

						if (dialog_daogangcangchu.getText().toString().length() > 0
								&& Integer.parseInt(dialog_daogangcangchu.getText().toString()) > 0) {

							DaoGangCangChu_Fei = dialog_daogangcangchu.getText().toString();
							OtherFet_Info other_info = new OtherFet_Info();

							other_info.setJname("到储");
							other_info.setName("到港仓储");
							other_info.setFei(Integer.parseInt(dialog_daogangcangchu.getText().toString()));
							OtherFetList.add(other_info);

						} else {
							DaoGangCangChu_Fei = "0";
						}

						my_other_feiMeth_dialog = "";
						for (int j = 0; j < OtherFetList.size(); j++) {

							// The two 拓展 entries are left out of the numeric total and the stored
							// text, but they still appear in the displayed text. With 接货费 10 and
							// 拓展已付 5, other_fei becomes "10", my_other_feiMeth_dialog "接10" and
							// othefei_edit "接10拓已5".
							if (!OtherFetList.get(j).getName().equals("拓展已付")
                                    && !OtherFetList.get(j).getName().equals("拓展未付")) {

								my_other_feiTotle_dialog += OtherFetList.get(j).getFei();
								my_other_feiMeth_dialog = my_other_feiMeth_dialog + OtherFetList.get(j).getJname()
										+ OtherFetList.get(j).getFei();

							}
							other_feiMeth_dialog = other_feiMeth_dialog + OtherFetList.get(j).getJname()
							+ OtherFetList.get(j).getFei();

						}

						// Setting other_fei fires its watcher, which recomputes the total or, in
						// multi-part mode, re-derives freight.
						other_fei.setText("" + my_other_feiTotle_dialog);
						othefei_edit.setText(other_feiMeth_dialog);
						field.set(dialog, true);

					} else {
						// No positive amount: every fee and the list are reset, other_fei becomes
						// "0" and the text shows 无.
						JieHuo_Fei = "0";
						SongHuo_Fei = "0";
						ChaDiao_Fei = "0";
						BaoZhuang_Fei = "0";
						DaiBan_Fei = "0";
						Duanxin_Fei = "0";
						Huikou_YiFei = "0";
						Huikou_WeiFei = "0";
						DianFu_Fei = "0";
						ZhongZhuan_Fei = "0";
						ChuGangCangChu_Fei = "0";
						DaoGangCangChu_Fei = "0";
						OtherFetList.clear();
						other_fei.setText("0");
						othefei_edit.setText("无");
						field.set(dialog, true);

					}
					// 执行Dialog的消失
					dialog.dismiss();

				} catch (Exception e) {
				}
			}
		});
		// Cancel leaves every fee field unchanged; it only sets mShowing to true before the dialog
		// closes.
		ad1.setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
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
		ad1.show();// 显示对话框
	}

	/* 显示选择列表 */
	private void showCheckDialog(int id) {
		// Opens a full-screen tick list for one of three ids. Id 1 writes HUOWUNAME options into
		// GoodsName_edit, id 3 FUJIATEYUE options into Additional_special_edit, and id 4 SERVICE
		// options into service_edit. Each case wraps the option names and their saved flags in new
		// CheckName_Info rows. OK copies the adapter's flags back by index and joins the ticked
		// names. Any other id shows the dialog with no list and no OK handler.
		LayoutInflater factory = LayoutInflater.from(this);
		View PackSelectView = factory.inflate(R.layout.dialog_view_check, null);
		final ListView pack_listView = (ListView) PackSelectView.findViewById(R.id.pack_list);
		Button pack_btn_ok = (Button) PackSelectView.findViewById(R.id.pack_btn_ok);
		Button pack_btn_cancel = (Button) PackSelectView.findViewById(R.id.pack_btn_cancel);
		final TextView pack_btn_title = (TextView) PackSelectView.findViewById(R.id.pack_btn_title);
		final Dialog reNameDialog = new Dialog(this, R.style.FullScreenDialog);
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// The dialog takes the display's full width and its height less 50 pixels.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height - 50);

		switch (id) {
		case 1:// 货物名称列表
			// 设置显示的对话框标题
			pack_btn_title.setText("请选择");
			ArrayList<CheckName_Info> PackNameList_o = new ArrayList<CheckName_Info>();
			for (int j = 0; j < GoodsName.length; j++) {
				CheckName_Info one = new CheckName_Info();
				one.setName(GoodsName[j]);
				one.setIs_Select(GoodsNameSelected[j]);
				PackNameList_o.add(one);
			}
			final CheckDialogListViewAdapt myAdapter = new CheckDialogListViewAdapt(InfoBakWayBillActivity.this,
					PackNameList_o);
			pack_listView.setAdapter(myAdapter);

			pack_btn_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String selectedStr = "";
					// Flags are copied back by position, which relies on the adapter's list
					// keeping the order and length it was built with.
					ArrayList<CheckName_Info> PackNameList_t = myAdapter.GetMyList();
					for (int i = 0; i < PackNameList_t.size(); i++) {
						GoodsNameSelected[i] = PackNameList_t.get(i).isIs_Select();
					}
					for (int i = 0; i < GoodsNameSelected.length; i++) {
						if (GoodsNameSelected[i]) {
							// The first checked name starts the string without a space. Choosing B and C
							// from A, B, C gives "B C".
							if (selectedStr.equals("")) {
								selectedStr = GoodsName[i];
							} else
								selectedStr += " " + GoodsName[i];
						}
					}
					GoodsName_edit.setText(selectedStr);
					reNameDialog.dismiss();
				}
			});
			break;
		case 3:// 附加特约列表
			pack_btn_title.setText("请选择");
			ArrayList<CheckName_Info> PackNameList_add = new ArrayList<CheckName_Info>();
			for (int j = 0; j < Additionalspecial.length; j++) {
				CheckName_Info one = new CheckName_Info();
				one.setName(Additionalspecial[j]);
				one.setIs_Select(AdditionSelected[j]);
				PackNameList_add.add(one);
			}
			final CheckDialogListViewAdapt myAdapter_add = new CheckDialogListViewAdapt(this, PackNameList_add);
			pack_listView.setAdapter(myAdapter_add);

			pack_btn_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String selectedStr = "";
					ArrayList<CheckName_Info> PackNameList_t_add = myAdapter_add.GetMyList();
					for (int i = 0; i < PackNameList_t_add.size(); i++) {
						AdditionSelected[i] = PackNameList_t_add.get(i).isIs_Select();
					}
					for (int i = 0; i < AdditionSelected.length; i++) {
						if (AdditionSelected[i]) {
							if (selectedStr.equals("")) {
								selectedStr = Additionalspecial[i];
							} else
								selectedStr += " " + Additionalspecial[i];
						}
					}
					// 设置显示的文本框
					Additional_special_edit.setText(selectedStr);
					reNameDialog.dismiss();
				}
			});
			break;
		case 4:// 服务列表
			pack_btn_title.setText("请选择");
			ArrayList<CheckName_Info> PackNameList_se = new ArrayList<CheckName_Info>();
			for (int j = 0; j < ServiceSelected.length; j++) {
				CheckName_Info one = new CheckName_Info();
				one.setName(Service[j]);
				one.setIs_Select(ServiceSelected[j]);
				PackNameList_se.add(one);
			}
			final CheckDialogListViewAdapt myAdapter_se = new CheckDialogListViewAdapt(this, PackNameList_se);
			pack_listView.setAdapter(myAdapter_se);

			pack_btn_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String selectedStr = "";
					ArrayList<CheckName_Info> PackNameList_t_se = myAdapter_se.GetMyList();
					for (int i = 0; i < PackNameList_t_se.size(); i++) {
						ServiceSelected[i] = PackNameList_t_se.get(i).isIs_Select();
					}
					for (int i = 0; i < ServiceSelected.length; i++) {
						if (ServiceSelected[i]) {
							if (selectedStr.equals("")) {
								selectedStr = Service[i];
							} else
								selectedStr += " " + Service[i];
						}
					}
					service_edit.setText(selectedStr);
					reNameDialog.dismiss();
				}
			});
			break;
		default:
			break;
		}

		// The content view is added after the switch so every case gets the same size. Cancel only
		// closes the dialog without copying flags, so unconfirmed ticks are dropped when the rows
		// are rebuilt next time.
		reNameDialog.addContentView(PackSelectView, params);
		reNameDialog.show();
		pack_btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				reNameDialog.dismiss();
			}
		});
	}

	/* 货物包装 */
	private void showPackDialog() {

		// Shows PackNameList in a full-screen dialog through PackDialogListViewAdapt. Unlike
		// showCheckDialog, the adapter gets the long-lived field rather than fresh rows.
		View PackSelectView = LayoutInflater.from(this).inflate(R.layout.dialog_view_pack, null);
		final ListView pack_listView = (ListView) PackSelectView.findViewById(R.id.pack_list);

		final PackDialogListViewAdapt myAdapter = new PackDialogListViewAdapt(this, PackNameList);

		pack_listView.setAdapter(myAdapter);
		Button pack_btn_ok = (Button) PackSelectView.findViewById(R.id.pack_btn_ok);
		Button pack_btn_cancel = (Button) PackSelectView.findViewById(R.id.pack_btn_cancel);
		final Dialog reNameDialog = new Dialog(this, R.style.FullScreenDialog);

		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height - 50);

		reNameDialog.addContentView(PackSelectView, params);
		reNameDialog.show();
		pack_btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				reNameDialog.dismiss();
			}
		});

		pack_btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Joins the name and count of each ticked entry with no separator, so Box with
				// count 3 and Crate with an empty count give "Box3Crate". With nothing ticked,
				// GoodsPack_edit becomes empty.
				if (myAdapter.GetMyList() != null && myAdapter.GetMyList().size() > 0) {
					String GoodStr = "";
					for (int i = 0; i < myAdapter.GetMyList().size(); i++) {
						if (myAdapter.GetMyList().get(i).isIs_Select()) {
							GoodStr += (myAdapter.GetMyList().get(i).getPackName() + myAdapter.GetMyList().get(i)
									.getPackNum());
						}
					}
					GoodsPack_edit.setText(GoodStr);
				}
				reNameDialog.dismiss();

			}
		});
	}

	/* 收货人托盘 */
	private void TanChuViewCon(String keyword, String column, String values) {

		// Consignee lookup that merges two queries. The first takes saved MyCustom_Info rows for
		// the waybill's from and to accounts whose phone or name contains the keyword. The second
		// takes Custom_Info rows whose column contains values, narrowed by the keyword. An empty
		// keyword drops the keyword filters. Custom_Info rows are converted, with the phone also
		// stored as the number, and appended.
		tanchu_listview.setVisibility(View.VISIBLE);
		tanchu_view.setVisibility(View.VISIBLE);
		no_msg.setVisibility(View.GONE);
		if (myList != null) {
			myList.clear();
		}
		try {

			/* 判断长度是否大于0 */
			if (keyword.length() > 0) {
				myList = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(Selector.from(MyCustom_Info.class)
						.where("net_account", "=", gLocalMap.getWaybill_from_account())
						.and("Custom_Shounetaccounts", "=", gLocalMap.getWaybill_to_account())
						.and("Custom_Cellphone ", "like", "%" + keyword + "%")
						.or("net_account", "=", gLocalMap.getWaybill_from_account())
						.and("Custom_Shounetaccounts", "=", gLocalMap.getWaybill_to_account())
						.and("Custom_Name", "like", "%" + keyword + "%"));

			} else {// 关键字为空
				myList = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(Selector.from(MyCustom_Info.class)
						.where("net_account", "=", gLocalMap.getWaybill_from_account())
						.and("Custom_Shounetaccounts", "=", gLocalMap.getWaybill_to_account()));
			}
			ArrayList<Custom_Info> MyCustomListIm = null;
			if (keyword.length() > 0) {
				MyCustomListIm = (ArrayList<Custom_Info>) HomeActivity.st_mDb.findAll(Selector.from(Custom_Info.class)
						.where(column, "like", "%" + values + "%").and("Custom_Cellphone", "like", "%" + keyword + "%")
						.or("Custom_Name", "like", "%" + keyword + "%"));
			} else {
				MyCustomListIm = (ArrayList<Custom_Info>) HomeActivity.st_mDb.findAll(Selector.from(Custom_Info.class)
						.where(column, "like", "%" + values + "%"));
			}

			/* 判断MyCustomListIm是否是0 */
			if (MyCustomListIm != null && MyCustomListIm.size() > 0) {
				// If the first query left myList null, a new list is made before the converted
				// rows are appended.
				if (myList == null) {
					myList = new ArrayList<MyCustom_Info>();
				}
				for (int i = 0; i < MyCustomListIm.size(); i++) {
					MyCustom_Info imI = new MyCustom_Info();
					imI.setCustom_Number(MyCustomListIm.get(i).getCustom_Cellphone());
					imI.setCustom_Cellphone(MyCustomListIm.get(i).getCustom_Cellphone());
					imI.setCustom_Name(MyCustomListIm.get(i).getCustom_Name());
					myList.add(imI);
				}
			}
			// CustomList is refilled rather than replaced, so the adapter and the item listener
			// both read the same list object.
			if (myList != null && myList.size() > 0) {
				if (CustomList != null) {
					CustomList.clear();
				}
				CustomList.addAll(myList);

				TanChuListViewAdapt mTanchuAdapt = new TanChuListViewAdapt(this, CustomList);
				tanchu_listview.setAdapter(mTanchuAdapt);

				tanchu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (ReOrPoFlag == 0) {
							re_people.setText(CustomList.get(position).getCustom_Name());
							edit_phone.setText(CustomList.get(position).getCustom_Cellphone());
							// Only rows saved as MyCustom_Info carry goods name and pack;
							// converted Custom_Info rows set only name, number and phone.
							GoodsName_edit.setText(CustomList.get(position).getCustom_GoodsName());
							GoodsPack_edit.setText(CustomList.get(position).getCustom_GoodsPack());
						} else {
							waybill_people_post.setText(CustomList.get(position).getCustom_Name());
							waybill_people_phone.setText(CustomList.get(position).getCustom_Cellphone());
						}
						tanchu_view.setVisibility(View.GONE);

					}
				});

			} else {
				// With no results the list hides and no_msg shows, while the panel stays open for
				// another search.
				tanchu_listview.setVisibility(View.GONE);
				no_msg.setVisibility(View.VISIBLE);
			}
		} catch (DbException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Consignor lookup that mirrors TanChuViewCon with the sources swapped. Custom_Info rows whose
	 * column contains values come first. MyCustom_Info rows whose net_account and
	 * Custom_Fanetaccounts both equal the from account are then converted to Custom_Info and
	 * appended. A tapped row fills only name and phone, into the fields chosen by ReOrPoFlag.
	 */
	private void FTanChuViewCon(String keyword, String column, String values) {

		tanchu_listview.setVisibility(View.VISIBLE);
		tanchu_view.setVisibility(View.VISIBLE);
		no_msg.setVisibility(View.GONE);
		if (FList != null) {
			FList.clear();
		}
		try {

			if (keyword.length() > 0) {
				FList = (ArrayList<Custom_Info>) HomeActivity.st_mDb.findAll(Selector.from(Custom_Info.class)
						.where(column, "like", "%" + values + "%").and("Custom_Number", "like", "%" + keyword + "%")
						.or("Custom_Name", "like", "%" + keyword + "%"));

			} else {
				FList = (ArrayList<Custom_Info>) HomeActivity.st_mDb.findAll(Selector.from(Custom_Info.class)
						.where(column, "like", "%" + values + "%"));
			}
			ArrayList<MyCustom_Info> MY_MyCustomListIm = null;
			if (keyword.length() > 0) {
				MY_MyCustomListIm = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(Selector
						.from(MyCustom_Info.class).where("net_account", "=", gLocalMap.getWaybill_from_account())
						.and("Custom_Fanetaccounts", "=", gLocalMap.getWaybill_from_account())
						.and("Custom_Cellphone", "like", "%" + keyword + "%")
						.or("Custom_Name", "like", "%" + keyword + "%"));
			} else {
				MY_MyCustomListIm = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(Selector
						.from(MyCustom_Info.class).where("net_account", "=", gLocalMap.getWaybill_from_account())
						.and("Custom_Fanetaccounts", "=", gLocalMap.getWaybill_from_account()));
			}

			/* 判断MY_MyCustomListIm是否是0 */
			if (MY_MyCustomListIm != null && MY_MyCustomListIm.size() > 0) {
				if (FList == null) {
					FList = new ArrayList<Custom_Info>();
				}
				for (int i = 0; i < MY_MyCustomListIm.size(); i++) {
					Custom_Info imI = new Custom_Info();
					imI.setCustom_Number(MY_MyCustomListIm.get(i).getCustom_Cellphone());
					imI.setCustom_Cellphone(MY_MyCustomListIm.get(i).getCustom_Cellphone());
					imI.setCustom_Name(MY_MyCustomListIm.get(i).getCustom_Name());
					FList.add(imI);
				}
			}
			if (FList != null && FList.size() > 0) {
				if (FCustomList != null) {
					FCustomList.clear();
				}
				FCustomList.addAll(FList);

				FanChuListViewAdapt mTanchuAdapt = new FanChuListViewAdapt(this, FCustomList);
				tanchu_listview.setAdapter(mTanchuAdapt);

				tanchu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (ReOrPoFlag == 0) {
							re_people.setText(FCustomList.get(position).getCustom_Name());
							edit_phone.setText(FCustomList.get(position).getCustom_Cellphone());
						} else {
							waybill_people_post.setText(FCustomList.get(position).getCustom_Name());
							waybill_people_phone.setText(FCustomList.get(position).getCustom_Cellphone());
						}
						tanchu_view.setVisibility(View.GONE);

					}
				});

			} else {
				tanchu_listview.setVisibility(View.GONE);
				no_msg.setVisibility(View.VISIBLE);
			}
		} catch (DbException e) {

			e.printStackTrace();
		}
	}

	/* 保存至收货人 */
	private void SaveRePeople_click() {
		// Clears the snapshot, then requires both the consignee name and the mobile number. With
		// both present it snapshots name, phone, goods name and pack and asks for confirmation;
		// otherwise it shows a notice.
		Savephone = "";
		Savere_people = "";
		Savere_goodname = "";
		Savere_goodpack = "";
		if (!re_people.getText().toString().equals("") && !edit_phone.getText().toString().equals("")) {
			Savere_people = re_people.getText().toString();
			Savephone = edit_phone.getText().toString();
			Savere_goodname = GoodsName_edit.getText().toString();
			Savere_goodpack = GoodsPack_edit.getText().toString();
			Save_pepleDialog("您是否确认保存  " + re_people.getText().toString() + "  的信息？");
		} else {
			NotifyDialog("请先输入收货人信息（收货人+电话）！");
		}
	}

	private void Save_pepleDialog(String Msg) {

		// Not cancellable, so one of the two buttons must be used. Both reset mShowing to true
		// before closing, and only confirm calls SaveRePeople with the snapshot.
		new AlertDialog.Builder(InfoBakWayBillActivity.this).setTitle("消息提示").setMessage(Msg)
				.setCancelable(false)
				.setPositiveButton("确定保存", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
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
						SaveRePeople(Savere_people, Savephone, Savere_goodname, Savere_goodpack);
						dialog.dismiss();
					}
				})
				.setNegativeButton("取消保存", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						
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
				}).show();
	}

	private void NotifyDialog(String Msg) {

		// Non-cancellable message box whose single button closes it.
		new AlertDialog.Builder(InfoBakWayBillActivity.this).setTitle("消息提示").setMessage(Msg)
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * Looks for an existing MyCustom_Info with the same from account, to account and mobile
	 * number. If one exists it reports that; otherwise it saves a new row with the given name,
	 * phone, goods name and pack under that account pair. Nothing happens while
	 * HomeActivity.st_mDb is null, and a database error shows a failure notice.
	 */
	private void SaveRePeople(String people, String phone, String goodsname, String goodsPack) {

		try {
			if (HomeActivity.st_mDb != null) {
				if (MyCustomList != null) {
					MyCustomList.clear();
					MyCustomList = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(Selector
							.from(MyCustom_Info.class).where("net_account", "=", gLocalMap.getWaybill_from_account())
							.and("Custom_Shounetaccounts", "=", gLocalMap.getWaybill_to_account())
							.and("Custom_Cellphone", "=", phone));
				}
				if (MyCustomList != null && MyCustomList.size() != 0) {
					NotifyDialog("收货人信息已存在！");
				} else {
					MyCustom_Info info = new MyCustom_Info();
					info.setCustom_Name(people);
					info.setCustom_Cellphone(phone);
					info.setCustom_GoodsName(goodsname);
					info.setCustom_GoodsPack(goodsPack);
					info.setCustom_Shounetaccounts(gLocalMap.getWaybill_to_account());
					info.setNet_account(gLocalMap.getWaybill_from_account());
					HomeActivity.st_mDb.save(info);
					NotifyDialog("保存成功！");
				}

			}
		} catch (DbException e) {
			NotifyDialog("保存用户信息失败！");
			e.printStackTrace();
		}
	}

	/**
	 * Same duplicate check and insert as SaveRePeople, but with no dialog, so an existing match or
	 * a database error gives no visible result.
	 */
	private void SaveRePeopleNo(String people, String phone, String goodsname, String goodsPack) {
		try {
			if (HomeActivity.st_mDb != null) {
				if (MyCustomList != null) {
					MyCustomList.clear();
					MyCustomList = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(Selector
							.from(MyCustom_Info.class).where("net_account", "=", gLocalMap.getWaybill_from_account())
							.and("Custom_Shounetaccounts", "=", gLocalMap.getWaybill_to_account())
							.and("Custom_Cellphone", "=", phone));
				}
				if (MyCustomList == null || MyCustomList.size() == 0) {
					MyCustom_Info info = new MyCustom_Info();
					info.setCustom_Name(people);
					info.setCustom_Cellphone(phone);
					info.setCustom_GoodsName(goodsname);
					info.setCustom_GoodsPack(goodsPack);
					info.setCustom_Shounetaccounts(gLocalMap.getWaybill_to_account());
					info.setNet_account(gLocalMap.getWaybill_from_account());
					HomeActivity.st_mDb.save(info);
				}

			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Routes every wired button. btn_down_new, btn_down_sure and btn_waybll switch between the
	 * read-only and edit views; the other cases act on the edit form.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		
		
		
		
		case R.id.btn_down_new:
			// From the read-only view this opens the edit view and relabels both buttons. In the
			// edit view it only shows the 提交修改 toast, and no field is written back to the
			// read-only texts.
			if (show_Scroll.getVisibility() == View.VISIBLE) {
				show_Scroll.setVisibility(View.GONE);
				edit_Scroll.setVisibility(View.VISIBLE);
				btn_down_new.setText("确认修改");
				btn_down_sure.setText("取消");
			} else {
				Toast.makeText(InfoBakWayBillActivity.this, "提交修改", Toast.LENGTH_LONG).show();
				
			}
			break;
		case R.id.btn_down_sure:
			// In the read-only view this only shows a toast. In the edit view it acts as cancel
			// and returns to the read-only view with the read-only labels.
			if (show_Scroll.getVisibility() == View.VISIBLE) {
				
				Toast.makeText(InfoBakWayBillActivity.this, "提交异常", Toast.LENGTH_LONG).show();
			} else {

				show_Scroll.setVisibility(View.VISIBLE);
				edit_Scroll.setVisibility(View.GONE);
				btn_down_new.setText("修改运单");
				btn_down_sure.setText("提交异常");
			}
			// btn_waybll closes the activity from the read-only view and returns to that view from
			// the edit view; edits stay in the form fields.
			break;case R.id.btn_waybll:
				if (show_Scroll.getVisibility() == View.VISIBLE) {

					finish();
				} else {

					show_Scroll.setVisibility(View.VISIBLE);
					edit_Scroll.setVisibility(View.GONE);
					btn_down_new.setText("修改运单");
					btn_down_sure.setText("提交异常");
				}
				break;
			
				
		// Passes the from account under "MYMSG" with request code 0; onActivityResult handles the
		// answer.
		case R.id.btn_zhuanyun:// 转运
			Intent tranintent = new Intent();
			tranintent.putExtra("MYMSG", gLocalMap.getWaybill_from_account());
			tranintent.setClass(InfoBakWayBillActivity.this, TransportActivity.class);
			startActivityForResult(tranintent, 0);
			break;
		// Consignee lookup with the current consignee name as keyword and Custom_Shounetaccounts
		// matched against the from account.
		case R.id.waybill_btn_tanchu:// 托盘查询
			ReOrPoFlag = 0;
			TanChuViewCon(re_people.getText().toString(), "Custom_Shounetaccounts", gLocalMap.getWaybill_from_account());
			break;
		case R.id.waybill_btn_save_people:// 保存至收货人
			SaveRePeople_click();
			break;
		case R.id.GoodsName_btn:// 货物名称
			if (GoodsName.length > 0) {
				showCheckDialog(1);
			}
			break;
		case R.id.GoodsPack_btn:// 货物包装
			if (GoodsPack.length > 0) {
				showPackDialog();
			}
			break;
		case R.id.paymeth_btn:// 付费方法
			showPayMatheDialog();
			break;
		case R.id.othefei_btn:// 其它费用
			showOtherFeiDialog();
			break;
		case R.id.Additional_special_btn:// 附加特约
			if (Additionalspecial.length > 0) {
				showCheckDialog(3);
			}
			break;
		case R.id.service_btn:// 服务
			if (Service.length > 0) {
				showCheckDialog(4);
			}
			break;
		case R.id.waybill_btn_post:// 托运人托盘查询
			ReOrPoFlag = 1;
			FTanChuViewCon(waybill_people_post.getText().toString(), "Custom_Fanetaccounts", gLocalMap.getWaybill_from_account());
			break;
		case R.id.tanchu_btn_back:// 托盘返回
			tanchu_view.setVisibility(View.GONE);
			break;
		// Reruns the lookup for the current ReOrPoFlag with the panel's own keyword.
		case R.id.tanchu_btn_find:// 托盘查询
			if (ReOrPoFlag == 0) {
				TanChuViewCon(tanchu_editext.getText().toString(), "Custom_Shounetaccounts",gLocalMap.getWaybill_from_account());
			} else if (ReOrPoFlag == 1) {
				FTanChuViewCon(tanchu_editext.getText().toString(), "Custom_Fanetaccounts",gLocalMap.getWaybill_from_account());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Acts only on result code 0 with extras. An empty trans_name restores the loaded destination
	 * and clears IsTrans. Otherwise any "转" plus the record's transfer name is cut from the loaded
	 * destination and the new name is appended, so "A转B" with old name B and new name C becomes
	 * "A转C". Working from gLocalMap rather than the current text keeps repeated choices from
	 * stacking.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 0) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					TransName = bundle.getString("trans_name");
					TransAccount = bundle.getString("trans_account");
					if (TransName.equals("")) {
						waybill_to_edit.setText(gLocalMap.getWaybill_to());
						IsTrans = false;
					} else {
						String sLocal = gLocalMap.getWaybill_to();
						String zLocal = gLocalMap.getTranName();
						if (!zLocal.equals("") && sLocal.indexOf("转" + zLocal) != -1) {
							sLocal = sLocal.split("转" + zLocal)[0];
						}
						waybill_to_edit.setText(sLocal + "转" + TransName);
						IsTrans = true;
					}

				}
			}
		}

	}
}
