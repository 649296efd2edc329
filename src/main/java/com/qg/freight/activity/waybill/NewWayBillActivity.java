/*
 * Android screen for filling in and saving one freight waybill. onCreate binds the views, and
 * initData unpacks the "MYMSG" string array from the launching Intent (entries 0 to 19 are read)
 * into header fields, option lists and fee ratios, then takes the next free number from the
 * WayBillnum_Info table. Text watchers keep the freight, other-fee, insured-fee and total fields
 * in step: they either sum the parts into the total or, once a multi-payment split is set, derive
 * freight back from a fixed total. Dialogs and a shared popup list fill receiver, sender, goods,
 * payment and extra-fee values, which live in activity fields that SaveWaybill reads. SaveWaybill
 * validates the form, advances the number range, stores a NeWaybilly_Info record through
 * HomeActivity.st_mDb, and then offers to start a new waybill or print this one over Bluetooth or
 * the network.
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
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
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
import com.qg.freight.info.WayBillnum_Info;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.Constant;
import com.qg.freight.tools.MyUtility;
import com.qg.freight.tools.NumberToCN;
import com.qg.freight.tools.Utility;
import com.qg.freight.widget.MainView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Suppresses the lint warning for inflating dialog layouts with a null parent, which every custom
 * dialog below does. The class is its own OnClickListener: initUi registers it on each button and
 * onClick dispatches by view id.
 */
@SuppressLint("InflateParams")
public class NewWayBillActivity extends Activity implements View.OnClickListener {
	/**
	 * Form inputs. The watchers, calculaSpecial and the multi-payment dialog parse the fee fields
	 * trans_fei, other_fei, protect_fei and total_fei as int, so those fields are expected to hold
	 * whole-number text.
	 */
	private EditText trans_fei, other_fei, protect_fei, total_fei,
			Query_suggestion_edit, sing_no_edit, The_cod_edit,
			GoodsPack_edit, GoodsName_edit, total_fei_daxie, protect_edit,
			service_edit, othefei_edit, Additional_special_edit, waybill_Volume,
			waybill_Weight, waybill_count, shouhuo_address, Pickup_address,
			pay_fei_edit, re_people, edit_phone, zuoji_edit, tanchu_editext,
			waybill_people_post, waybill_people_phone,
			waybill_people_account;
	/**
	 * Insured-transport switch. Its state decides which finance ratio applies, and whether
	 * protect_edit holds a declared value or a liability limit derived from freight.
	 */
	private CheckBox protect_checkbox;
	/**
	 * tanchu_view is the in-layout contact picker panel, shared by the receiver and sender
	 * searches. canves_view holds the signature pad.
	 */
	private View tanchu_view, protect_fei_layout, canves_view;
	private ImageView tuoyun_ok_image;
	/**
	 * waybill_num and goods_num show the numbers composed in initData. SaveWaybill reads
	 * waybill_num back for its duplicate check and for the stored record.
	 */
	private TextView waybill_to, waybill_from, waybill_date,
			goods_num, waybill_num, protect_edit_text,
			waybill_goodtitle, waybill_opeople;
	/**
	 * Option arrays split from the configuration string in initData. value is the raw Intent
	 * array, and its fixed positions are read throughout the class.
	 */
	private String[] GoodsName, GoodsPack, Service, payMethArr, value,
			Additionalspecial, CfgArray, OtherFeiArr;
	private ListView tanchu_listview;
	/**
	 * YESPro_BEI and NOTPro_BEI are the two parts of value[17]. Both must be integer text, because
	 * the fee watchers pass them to Integer.valueOf.
	 */
	private String YESPro_BEI, NOTPro_BEI,other_fei_mystr;
	private Button GoodsName_btn, GoodsPack_btn, Additional_special_btn,
			service_btn, btn_qianzi, waybill_btn_save_people,
			waybill_btn_tanchu, waybill_btn_post, tanchu_btn_back,
			tanchu_btn_find, btn_canv_clean, btn_canv_back, btn_canv_ok,btn_goodsnum,
			btn_cancelyd, btn_scyd, btn_zhuanyun, paymeth_btn, othefei_btn;
	private PopupWindow pop;
	/**
	 * Only the other-fee dialog builds this: "-" plus the extension-paid amount, then "+" plus the
	 * extension-unpaid amount, for example "-5+8". getGoodsNum appends it after the piece count.
	 */
	private String huikou = "";//拓展费用，拼接到货号中
	/**
	 * One flag per entry of the matching option array. initData creates them all false;
	 * showCheckDialog and onCreateDialog share them, so ticks survive between openings.
	 */
	private boolean[] GoodsNameSelected, GoodsPackSelected,
			ServiceSelected, AdditionSelected;
	/**
	 * Empty means the total is summed from its parts. A value such as "50;100;0;0"
	 * (xianfu;tifu;huifu;0) means the total is fixed and trans_fei is derived from it. Only
	 * showDuoXianDialog sets this field, and the pay-method dialog clears it.
	 */
	private String specialPayMeth = "";//多项付费汇总
    /**
     * The three amounts of the multi-payment split, kept as text. "0" marks an unused part, and
     * showDuoXianDialog shows it as an empty box.
     */
    private String tifu="0",xianfu="0",huifu="0",my_other_feiMeth_dialog="";
	/**
	 * ReOrPoFlag is 0 while the contact panel serves the receiver and 1 while it serves the
	 * sender. goods_Count is how many numbers are left in the range goods_Id came from;
	 * SaveWaybill decrements it.
	 */
	private int ReOrPoFlag,goods_Id,goods_Count;//goods_Id为有效的连续运单号
	/**
	 * Per-category extra fees from the other-fee dialog, "0" when not entered.
	 * Shippers_confirmation and have_photo hold the file paths of the signature and the photo, and
	 * stay empty until one is saved.
	 */
	private String JieHuo_Fei = "0", SongHuo_Fei = "0", ChaDiao_Fei = "0",
			BaoZhuang_Fei = "0", DaiBan_Fei = "0", Duanxin_Fei = "0",
			Huikou_YiFei = "0", Huikou_WeiFei = "0", DianFu_Fei = "0",
			ZhongZhuan_Fei = "0", ChuGangCangChu_Fei = "0",
			DaoGangCangChu_Fei = "0",Shippers_confirmation="",have_photo="";
	/**
	 * Copies of the receiver details taken when the save-contact dialog opens; its confirm button
	 * reads them later. goodsnum and wayillnum hold the composed goods number and waybill number.
	 */
	private String Savephone = "", Savere_people = "", Savere_goodname = "",goodsnum,wayillnum,
			Savere_goodpack = "",TransName = "",TransAccount="";
	/**
	 * IsTrans, TransName and TransAccount come from the transport screen. saveflag drops to false
	 * when SaveWaybill starts and returns to true on every rejection path; it stays false after a
	 * successful save. printeflag becomes true once a print call reports success.
	 */
	private boolean IsTrans = false,printeflag = false, saveflag = true;//防止多次生成运单的标志位
	/**
	 * myList and CustomList hold rows of MyCustom_Info, and FList and FCustomList hold rows of
	 * Custom_Info. The list adapters and item clicks index the Custom* copies, so a tapped
	 * position maps to the row shown.
	 */
	private ArrayList<MyCustom_Info> myList = new ArrayList<MyCustom_Info>();
	private ArrayList<Custom_Info> FList = new ArrayList<Custom_Info>();
	private ArrayList<Custom_Info> FCustomList = new ArrayList<Custom_Info>();
	private ArrayList<MyCustom_Info> CustomList = new ArrayList<MyCustom_Info>();
	private ArrayList<MyCustom_Info> MyCustomList = new ArrayList<MyCustom_Info>();
	/**
	 * Receiver rows matched by exact phone in Custom_Info, used when MyCustom_Info has no match.
	 */
	private ArrayList<Custom_Info> SelectCustomList = new ArrayList<Custom_Info>();
	/**
	 * One entry per extra fee above zero, rebuilt each time the other-fee dialog is confirmed.
	 * SaveWaybill turns it into the stored other-fee summary string.
	 */
	private ArrayList<OtherFet_Info> OtherFetList = new ArrayList<OtherFet_Info>();
	/**
	 * One entry per configured packaging name, each with an empty count; showPackDialog displays
	 * this list.
	 */
	private ArrayList<PackName_Info> PackNameList = new ArrayList<PackName_Info>();
	/**
	 * First holds the result of the duplicate check. After a successful save it holds only the new
	 * record, and that list is what the print helpers receive.
	 */
	private ArrayList<NeWaybilly_Info> MyWayBillList = new ArrayList<NeWaybilly_Info>();
	/**
	 * Number ranges of this company from WayBillnum_Info; initData takes the first range with a
	 * positive count.
	 */
	private ArrayList<WayBillnum_Info> WayBillnumList;

	/**
	 * Shown in place of the contact list when a search returns no rows.
	 */
	private TextView no_msg;
	/**
	 * Allows one phone lookup each time the phone reaches 11 characters. It is cleared after a
	 * hit, so the lookup's own setText calls do not query again, and set back to true once the
	 * length leaves 11.
	 */
	private boolean mSelect_Phone = true;
	// 签名部分
	private ImageView show_qianm, qrImgImageView;
	/**
	 * Drawing surface of the signature pad. imageBitap is the signature reloaded from its saved
	 * PNG; tapping the thumbnail shows it full size.
	 */
	private MainView canv_views;
	private Bitmap imageBitap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waybill);
		initUi();
		// The watchers are attached only when initData found the Intent array, because they read
		// value, the ratios and the option arrays it sets up. Without the array the form stays
		// unwired.
		if(initData()){
			EditTextChange();
		}
		
	}

	/**
	 * 找到ID等信息
	 */
	private void initUi() {
		Additional_special_btn = (Button) findViewById(R.id.Additional_special_btn);
		waybill_btn_save_people = (Button) findViewById(R.id.waybill_btn_save_people);
		waybill_btn_tanchu = (Button) findViewById(R.id.waybill_btn_tanchu);
		waybill_btn_post = (Button) findViewById(R.id.waybill_btn_post);
		tanchu_btn_back = (Button) findViewById(R.id.tanchu_btn_back);
		tanchu_btn_find = (Button) findViewById(R.id.tanchu_btn_find);
		btn_canv_clean = (Button) findViewById(R.id.btn_canv_clean);
		GoodsName_btn = (Button) findViewById(R.id.GoodsName_btn);
		GoodsPack_btn = (Button) findViewById(R.id.GoodsPack_btn);
		btn_canv_back = (Button) findViewById(R.id.btn_canv_back);
		btn_cancelyd = (Button) findViewById(R.id.btn_cancelyd);
		btn_goodsnum = (Button) findViewById(R.id.btn_goodsnum);
		btn_zhuanyun = (Button) findViewById(R.id.btn_zhuanyun);
		paymeth_btn = (Button) findViewById(R.id.paymeth_btn);
		service_btn = (Button) findViewById(R.id.service_btn);
		othefei_btn = (Button) findViewById(R.id.othefei_btn);
		btn_canv_ok = (Button) findViewById(R.id.btn_canv_ok);
		btn_qianzi = (Button) findViewById(R.id.btn_qianzi);
		btn_scyd = (Button) findViewById(R.id.btn_scyd);
		total_fei_daxie = (EditText) findViewById(R.id.total_fei_daxie);
		shouhuo_address = (EditText) findViewById(R.id.shouhuo_address);
		waybill_Weight = (EditText) findViewById(R.id.waybill_Weight);
		tanchu_editext = (EditText) findViewById(R.id.tanchu_editext);
		Pickup_address = (EditText) findViewById(R.id.Pickup_address);
		waybill_Volume = (EditText) findViewById(R.id.waybill_Volume);
		GoodsPack_edit = (EditText) findViewById(R.id.GoodsPack_edit);
		GoodsName_edit = (EditText) findViewById(R.id.GoodsName_edit);
		waybill_count = (EditText) findViewById(R.id.waybill_count);
		The_cod_edit = (EditText) findViewById(R.id.The_cod_edit);
		protect_edit = (EditText) findViewById(R.id.protect_edit);
		service_edit = (EditText) findViewById(R.id.service_edit);
		pay_fei_edit = (EditText) findViewById(R.id.pay_fei_edit);
		// 其它费用
		othefei_edit = (EditText) findViewById(R.id.othefei_edit);
		sing_no_edit = (EditText) findViewById(R.id.sing_no_edit);
		zuoji_edit = (EditText) findViewById(R.id.zuoji_edit);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		re_people = (EditText) findViewById(R.id.re_people);
		other_fei = (EditText) findViewById(R.id.other_fei);
		total_fei = (EditText) findViewById(R.id.total_fei);
		trans_fei = (EditText) findViewById(R.id.trans_fei);
		protect_fei = (EditText) findViewById(R.id.protect_fei);
		waybill_people_post = (EditText) findViewById(R.id.waybill_people_post);
		waybill_people_phone = (EditText) findViewById(R.id.waybill_people_phone);
		Query_suggestion_edit = (EditText) findViewById(R.id.Query_suggestion_edit);
		waybill_people_account = (EditText) findViewById(R.id.waybill_people_account);
		Additional_special_edit = (EditText) findViewById(R.id.Additional_special_edit);
		protect_checkbox = (CheckBox) findViewById(R.id.protect_checkbox);
		// 保价布局
		protect_fei_layout = findViewById(R.id.protect_fei_layout);
		tanchu_view = findViewById(R.id.tanchu_view);
		canves_view = findViewById(R.id.canves_view);
		protect_edit_text = (TextView) findViewById(R.id.protect_edit_text);
		waybill_goodtitle = (TextView) findViewById(R.id.waybill_goodtitle);
		waybill_opeople = (TextView) findViewById(R.id.waybill_opeople);
		waybill_from = (TextView) findViewById(R.id.waybill_from);
		waybill_date = (TextView) findViewById(R.id.waybill_date);
		waybill_num = (TextView) findViewById(R.id.waybill_num);
		waybill_to = (TextView) findViewById(R.id.waybill_to);
		goods_num = (TextView) findViewById(R.id.goods_num);
		no_msg = (TextView) findViewById(R.id.no_msg);
		tanchu_listview = (ListView) findViewById(R.id.tanchu_listview);
		canv_views = (MainView) findViewById(R.id.canv_views);
		show_qianm = (ImageView) findViewById(R.id.show_qianm);
		qrImgImageView = (ImageView) findViewById(R.id.iv_qr_image);
		tuoyun_ok_image = (ImageView) findViewById(R.id.tuoyun_ok_image);
		// 以下进行相应的监听
		btn_scyd.setOnClickListener(this);
		btn_qianzi.setOnClickListener(this);
		show_qianm.setOnClickListener(this);
		btn_canv_ok.setOnClickListener(this);
		paymeth_btn.setOnClickListener(this);
		service_btn.setOnClickListener(this);
		othefei_btn.setOnClickListener(this);
		btn_cancelyd.setOnClickListener(this);
		btn_zhuanyun.setOnClickListener(this);
		btn_canv_back.setOnClickListener(this);
		GoodsName_btn.setOnClickListener(this);
		GoodsPack_btn.setOnClickListener(this);
		btn_canv_clean.setOnClickListener(this);
		tuoyun_ok_image.setOnClickListener(this);
		tanchu_btn_back.setOnClickListener(this);
		tanchu_btn_find.setOnClickListener(this);
		waybill_btn_post.setOnClickListener(this);
		waybill_btn_tanchu.setOnClickListener(this);
		Additional_special_btn.setOnClickListener(this);
		waybill_btn_save_people.setOnClickListener(this);
		
	}

	/**
	 * 初始化相应的数据
	 */
	private boolean initData() {
		boolean flag = false;
		// The array positions match the setters in SaveWaybill. For example: 1 is the prefix of
		// the waybill number, 6 and 10 are the sending and receiving accounts, 7 and 11 are the
		// short names in the goods number, 16 is the option configuration, 17 holds the finance
		// ratios, and 18 selects the number ranges.
		value = getIntent().getStringArrayExtra("MYMSG");
		if (value != null) {
			flag = true;
			waybill_goodtitle.setText(value[0]);
			Query_suggestion_edit.setText(value[2]);
			waybill_from.setText(value[5]);
			waybill_to.setText(value[9]);
			Pickup_address.setText(value[12]);
			waybill_opeople.setText(value[14]);
			// 对配置信息进行相应的处理
			CfgArray = value[16].split("\\+");
			if (CfgArray != null && CfgArray.length > 0) {
				// 初始化货物名称选择项
				GoodsName = CfgArray[0].split(";");
				if (GoodsName.length > 0) {
					GoodsNameSelected = new boolean[GoodsName.length];
					for (int i = 0; i < GoodsName.length; i++) {
						GoodsNameSelected[i] = false;
					}
				}
				GoodsPack = CfgArray[1].split(";");
				if (GoodsPack.length > 0) {
					if (PackNameList != null) {
						PackNameList.clear();
					}
					// Each packaging option also becomes a PackName_Info with an empty count,
					// which gives showPackDialog a list it can tick and fill.
					GoodsPackSelected = new boolean[GoodsPack.length];
					for (int i = 0; i < GoodsPack.length; i++) {
						GoodsPackSelected[i] = false;
						PackName_Info info = new PackName_Info();
						info.setPackName(GoodsPack[i]);
						info.setPackNum("");
						PackNameList.add(info);
					}
					if (PackNameList != null && PackNameList.size() > 0) {
						showGoodPackDialog();
					}
				}
				Service = CfgArray[2].split(";");
				if (Service.length > 0) {
					ServiceSelected = new boolean[Service.length];
					for (int i = 0; i < Service.length; i++) {
						ServiceSelected[i] = false;
					}
				}
				Additionalspecial = CfgArray[3].split(";");
				if (Additionalspecial.length > 0) {
					// The first additional term and the first pay method are shown as defaults
					// before any dialog is used.
					Additional_special_edit.setText(Additionalspecial[0]);
					AdditionSelected = new boolean[Additionalspecial.length];
					for (int i = 0; i < Additionalspecial.length; i++) {
						AdditionSelected[i] = false;
					}
				}
				payMethArr = CfgArray[4].split(";");
				if (payMethArr.length > 0) {
					pay_fei_edit.setText(payMethArr[0]);
				}
				OtherFeiArr = CfgArray[5].split(";");
				if (OtherFeiArr.length > 0) {
					service_edit.setText(Service[0]);
				}
			}
			// 财务配置信息
			String[] mybeivalue = value[17].split("\\+");
			if (mybeivalue != null && mybeivalue.length > 0) {
				YESPro_BEI = mybeivalue[0];
				NOTPro_BEI = mybeivalue[1];
			}
			// Date shown on the form only; SaveWaybill stamps the record with a fresh GetNowDate
			// call.
			waybill_date.setText(Utility.GetNowDate());
			// 从数据库中获取可用的运单号
			try {
				WayBillnumList = (ArrayList<WayBillnum_Info>) HomeActivity.st_mDb
						.findAll(Selector
								.from(WayBillnum_Info.class)
								.where("waybill_company", "=",
										value[18]));
			} catch (DbException e1) {
				e1.printStackTrace();
			}
			if (WayBillnumList != null) {
				// The first range with numbers left supplies goods_Id (its stored start, parsed as
				// an int) and goods_Count. Ranges with count 0 were used up by earlier saves.
				for (int i = 0; i < WayBillnumList.size(); i++) {
					if (WayBillnumList.get(i).getWaybill_count() > 0) {
						goods_Id = Integer.parseInt(WayBillnumList.get(i)
								.getWaybill_num());
						goods_Count = WayBillnumList.get(i).getWaybill_count();
						break;
					}
				}
			}
			// Example: goods_Id 1234567 pads to "01234567". The waybill number is value[1] +
			// "01234567". The goods number is value[11] + "4567" + "-" + value[7], using the last
			// four digits of the padded counter.
			wayillnum = value[1] + String.format("%08d", goods_Id);
            goodsnum=value[11]+String.format("%08d", goods_Id).substring(4, 8)
						+ "-" + value[7];
			waybill_num.setText(wayillnum);
			goods_num.setText(goodsnum);
			btn_goodsnum.setText(goodsnum);
			// The waybill number is drawn as a one-dimensional barcode into qrImgImageView. A
			// WriterException only leaves the image empty.
			try {
				if(wayillnum!=null&&!"".equals(wayillnum)){
					Bitmap bmp = Utility.CreateOneDCode(wayillnum);
					if(bmp!=null){
					qrImgImageView.setImageBitmap(bmp);
				}	
			   } 
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}else{
			return flag;
		}	
		return flag;
	}

	/**
	 * 货号的组成
	 */
	private void getGoodsNum() {
		// Rebuilds the goods number from the counter's last four digits, the piece count and
		// huikou. Example: goods_Id 1234567, count "3" and huikou "-5+2" give value[11] +
		// "4567-3-5+2" + value[7]. The count watcher and the other-fee dialog both call this, so a
		// change in either refreshes both displays.
		goodsnum=value[11]+String.format("%08d", goods_Id).substring(4, 8)
				+ "-" + waybill_count.getText()+huikou + value[7];
		goods_num.setText(goodsnum);
		btn_goodsnum.setText(goodsnum);
	}

	/**
	 * EditText的相关监控
	 */
	private void EditTextChange() {
		// 收货数量的监听
		waybill_count.addTextChangedListener(new TextWatcher() {

			// Only a non-empty count rebuilds the goods number; clearing the field keeps the
			// previous text.
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					getGoodsNum();//货号的组成
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}

		});
		// 轮询计算各项费用的问题
	
		trans_fei.addTextChangedListener(new TextWatcher() {

			// Freight is summed into the total only in normal mode. In multi-payment mode the
			// total is fixed and calculaSpecial writes trans_fei, so summing here would undo that
			// write. Not calling calculaSpecial here also stops that write from looping back.
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (specialPayMeth.equals("")) {
					UserCalculaTotal();
				}
				// While uninsured, protect_edit shows the liability limit, freight × NOTPro_BEI;
				// for example 200 × 5 = 1000. Integer.valueOf throws on non-integer or overflowing
				// text.
				if (!protect_checkbox.isChecked() && trans_fei.getText().toString().length() > 0) {
					int pro = Integer.valueOf(trans_fei
							.getText().toString())
							* Integer.valueOf(NOTPro_BEI);
					protect_edit.setText(pro + "");
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}

		});
		other_fei.addTextChangedListener(new TextWatcher() {

			// A change to other fees either re-sums the total or, in multi-payment mode with a
			// total present, comes out of the fixed total through a freight recomputation.
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				if (specialPayMeth.equals("")) {
					UserCalculaTotal();
				}else{
					// 当输入主动改变总运费的时候，重新计算运费
					if (total_fei.getText().toString().length() > 0) {
						calculaSpecial(); // 重新计算运费
					}
				}
				if (!protect_checkbox.isChecked() && trans_fei.getText().toString().length() > 0) {
					int pro = Integer.valueOf(trans_fei.getText().toString())
							* Integer.valueOf(NOTPro_BEI);	
					protect_edit.setText(pro + "");
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}

		});
		protect_fei.addTextChangedListener(new TextWatcher() {

			// Works in the same two modes as the other-fee watcher: the insured fee is added into
			// the total, or subtracted from the fixed total when freight is derived.
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (specialPayMeth.equals("")) {
					UserCalculaTotal();
				}else{
					// 当输入主动改变总运费的时候，重新计算运费
					if (total_fei.getText().toString().length() > 0) {
						calculaSpecial(); // 重新计算运费
					}
				}
				if (!protect_checkbox.isChecked() && trans_fei.getText().toString().length() > 0) {
					int pro = Integer.valueOf(trans_fei.getText().toString())
							* Integer.valueOf(NOTPro_BEI);
	
					protect_edit.setText(pro + "");
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}

		});
		// 保价金额的监听
		protect_edit.addTextChangedListener(new TextWatcher() {

			// Acts only when insured and the fee row is visible. The fee is declared value ×
			// YESPro_BEI / 1000 in integer arithmetic, so 5000 × 3 / 1000 = 15 while 300 × 3 /
			// 1000 = 0. An empty value or "0" clears the fee, and the protect_fei watcher carries
			// that into the total.
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (protect_checkbox.isChecked()) {
					if (protect_edit.getText().toString().length() > 0
							&& !protect_edit.getText().toString().equals("0")
							&& protect_fei_layout.isShown()) {
						int pro = Integer.valueOf(protect_edit.getText()
								.toString())
								* Integer.valueOf(YESPro_BEI) / 1000;
						protect_fei.setText(pro + "");
					} else {
						protect_fei.setText("");
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}

		});
		// 保价按钮的点击事件
		protect_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// Turning insurance on clears protect_edit so the user types a declared value;
					// the protect_edit watcher then fills protect_fei.
					protect_fei_layout.setVisibility(View.VISIBLE);
					protect_checkbox.setText("是");
					protect_edit_text.setText("保价金额");
					protect_edit.setText("");
					protect_edit.requestFocus();
					protect_edit.setFocusable(true);
					protect_edit.setFocusableInTouchMode(true);
					// 已有保价金额时计算保价费
					if (protect_edit.getText().toString().length() > 0) {
						int pros = Integer.valueOf(protect_edit.getText()
								.toString())
								* Integer.valueOf(YESPro_BEI) / 1000;
						protect_fei.setText(pros + "");
					}
				} else {
					// Turning insurance off restores the liability limit from freight and hides
					// the fee row. It also writes "0" to protect_fei, which fires that field's
					// watcher and removes any earlier insured fee from the total.
					protect_checkbox.setText("否");
					if (trans_fei.getText().toString().length() > 0) {
						int pro = Integer.valueOf(trans_fei.getText()
								.toString())
								* Integer.valueOf(NOTPro_BEI);
						protect_edit.setText(pro + "");
					}
					protect_fei_layout.setVisibility(View.GONE);
					protect_edit_text.setText("本次运输承运责任赔偿限额");
					protect_edit.setFocusable(false);
					protect_fei.setText("0");
				}
			}

		});
		// 监听收件人电话输入框
		edit_phone.addTextChangedListener(new TextWatcher() {

			// Looks up a receiver once the phone reaches 11 characters. It searches the operator's
			// own contacts (MyCustom_Info) first, then the general receiver table (Custom_Info),
			// each filtered by receiving account value[10] and exact phone. The first hit fills
			// name, phone, goods name and packing, and moves focus to the count.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 手机号为11位时查询相应的收件人信息
				if (edit_phone.getText().toString().length() == 11) {
					// 此时可以进行查询相应的收件人信息，完善部分收件人的信息
					if (mSelect_Phone) {

						// 查询自定义的用户信息
						if (myList != null) {
							myList.clear();
						}
						try {
							myList = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb
									.findAll(Selector
											.from(MyCustom_Info.class)
											.where("Custom_Shounetaccounts",
													"=",
													value[10])
											.and("Custom_Cellphone",
													"=",
													edit_phone.getText()
															.toString()));
						} catch (DbException e) {
							e.printStackTrace();
						}
						// mSelect_Phone is cleared before the setText calls, because setting
						// edit_phone re-enters this watcher with 11 characters again.
						if (myList != null && myList.size() != 0) {
							// 在自定义用户信息表中存在
							mSelect_Phone = false;
							re_people.setText(myList.get(0)
									.getCustom_Name());
							edit_phone.setText(myList.get(0)
									.getCustom_Cellphone());
							GoodsName_edit.setText(myList.get(0)
									.getCustom_GoodsName());
							GoodsPack_edit.setText(myList.get(0)
									.getCustom_GoodsPack());
							waybill_count.requestFocus();
						} else {
							// 查询所有收件人信息
							if (SelectCustomList != null) {
								SelectCustomList.clear();
							}
							try {
								SelectCustomList = (ArrayList<Custom_Info>) HomeActivity.st_mDb
										.findAll(Selector
												.from(Custom_Info.class)
												.where("Custom_Shounetaccounts",
														"=",
														value[10])
												.and("Custom_Cellphone",
														"=",
														edit_phone.getText()
																.toString()));
							} catch (DbException e) {
								e.printStackTrace();
							}
							if (SelectCustomList != null
									&& SelectCustomList.size() != 0) {
								// 在收件人集合中查询到该数据
								mSelect_Phone = false;
								re_people.setText(SelectCustomList
										.get(0).getCustom_Name());
								edit_phone.setText(SelectCustomList
										.get(0).getCustom_Cellphone());
								GoodsName_edit.setText(SelectCustomList
										.get(0).getCustom_GoodsName());
								GoodsPack_edit.setText(SelectCustomList
										.get(0).getCustom_GoodsPack());
								waybill_count.requestFocus();
							}
						}
					}

				} else {
					// Any length other than 11 re-arms the lookup, so deleting one digit and
					// retyping it queries again.
					mSelect_Phone = true;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

		});
	}

	/**
	 * 自主决定费用，定制费用计数
	 */
	private void UserCalculaTotal() {
		// Normal-mode total: Utility.CalculaTotal combines the freight, other-fee and insured-fee
		// texts. NumberToCN.number2CNMontrayUnit converts the result into total_fei_daxie, which
		// SaveWaybill stores as the uppercase amount. The BigDecimal constructor throws
		// NumberFormatException on text it cannot parse.
		String total_F = Utility.CalculaTotal(trans_fei.getText().toString(),
				other_fei.getText().toString(),
				protect_fei.getText().toString());
		total_fei.setText(total_F);
		BigDecimal numberOfMoney = new BigDecimal(total_F);
		String Da_X = NumberToCN.number2CNMontrayUnit(numberOfMoney);
		total_fei_daxie.setText(Da_X);
	}

	/**
	 * 多项付费时计算运费
	 */
	private void calculaSpecial() {
		// Derives freight from the fixed multi-payment total: total − other when uninsured, total
		// − insured fee − other when insured, with empty fields counted as 0. Example: total 150,
		// insured fee 10 and other 20 give 120. The uninsured branch parses total_fei without an
		// empty check, so callers reach this only with a non-empty total.
		if (!protect_checkbox.isChecked()) {
			trans_fei.setText(""
					+ (Integer.parseInt(total_fei.getText().toString()) - Integer
							.parseInt(other_fei.getText()
									.toString().equals("") ? "0" : other_fei
									.getText().toString())));
		} else {
			trans_fei.setText(""
					+ (Integer.parseInt(total_fei.getText().toString()
							.equals("") ? "0" : total_fei.getText().toString())
							- Integer.parseInt(protect_fei.getText()
									.toString().equals("") ? "0" : protect_fei
									.getText().toString()) - Integer
							.parseInt(other_fei.getText().toString()
									.equals("") ? "0" : other_fei.getText()
									.toString())));
		}
	}

	/**
	 * 各项点击事件的监听
	 */
	@Override
	public void onClick(View v) {
		// Single dispatcher for every button registered in initUi, keyed by view id.
		switch (v.getId()) {
		case R.id.btn_scyd:
			// 生成运单按钮的点击事件
			if (!Utility.isFastDoubleClick()) {
				SaveWaybill();
			}
			break;
		case R.id.btn_cancelyd:
			// 注销运单
			finish();
			break;
		case R.id.btn_zhuanyun:
			// 转运
			Intent intent = new Intent();
			// Passes the receiving account value[10] to TransportActivity. The choice returns
			// through onActivityResult.
			intent.putExtra("MYMSG", value[10]);
			intent.setClass(NewWayBillActivity.this,
					TransportActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.waybill_btn_tanchu:
			// 收货人
			ReOrPoFlag = 0;
			TanChuViewCon(re_people.getText().toString(),
					"net_account", value[6]);
			break;
		case R.id.waybill_btn_save_people:
			// 保存联系人
			SaveRePeople_click();
			break;
		case R.id.GoodsName_btn:
			// 货物名称选项
			if (GoodsName.length > 0) {
				// showCheckDialog ids 1, 3 and 4 select the goods-name, additional-term and
				// service lists.
				showCheckDialog(1);
			}
			break;
		case R.id.GoodsPack_btn:
			// 包装详情
			if (GoodsPack.length > 0) {
				showPackDialog();
			}
			break;
		case R.id.paymeth_btn:
			// 付费方式
			showPayMatheDialog();
			break;
		case R.id.othefei_btn:
			// 其他费用
			showOtherFeiDialog();
			break;
		case R.id.Additional_special_btn:
			// 附加条款
			if (Additionalspecial.length > 0) {
				showCheckDialog(3);
			}
			break;
		case R.id.service_btn:
			// 其他服务
			if (Service.length > 0) {
				showCheckDialog(4);
			}
			break;
		case R.id.waybill_btn_post:
			// 发货人
			ReOrPoFlag = 1;
			FTanChuViewCon(waybill_people_post.getText()
					.toString(), "Custom_Fanetaccounts", value[6]);
			break;
		case R.id.btn_qianzi:
			// 托运人签名确认
			canves_view.setVisibility(View.VISIBLE);
			break;
		case R.id.tuoyun_ok_image:
			// 签名确认完成后展开该图片显示整个签名
			if (imageBitap != null) {
				show_qianm.setImageBitmap(imageBitap);
				show_qianm.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.tanchu_btn_back:
			// 弹出收件框中的返回按钮
			tanchu_view.setVisibility(View.GONE);
			break;
		case R.id.tanchu_btn_find:
			// 弹出收件框中的查询按钮
			if (ReOrPoFlag == 0) {
				TanChuViewCon(tanchu_editext.getText().toString(),
						"net_account", value[6]);
			} else if (ReOrPoFlag == 1) {
				FTanChuViewCon(tanchu_editext.getText().toString(),
						"Custom_Fanetaccounts", value[6]);
			}
			break;
		case R.id.btn_canv_back:
			// 签名输入界面的返回按钮
			canv_views.clear();
			canves_view.setVisibility(View.GONE);
			break;
		case R.id.btn_canv_ok:
			// 签名确认完成
			QianZiQueren();
			break;
		case R.id.btn_canv_clean:
			// 清除相关签名板中的图片
			canv_views.clear();
			break;
		case R.id.show_qianm:
			// 隐藏签名区
			show_qianm.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 保存运单
	 */
	private void SaveWaybill() {
		// Checks run in this order: duplicate waybill number, receiver name, piece count, freight
		// present, zero-freight rule, then insured value. The first failure shows a message and
		// re-arms saveflag. On success the number range is advanced, the record is saved and the
		// continue-or-print dialog appears, with saveflag left false.
		if (saveflag) {
			saveflag = false;
			try {
				// A record with the same waybill number means this form was already saved. The
				// check uses the number on screen, which initData composed.
				MyWayBillList = (ArrayList<NeWaybilly_Info>) HomeActivity.st_mDb
						.findAll(Selector
								.from(NeWaybilly_Info.class)
								.where("waybill_num", "=", waybill_num
										.getText().toString()));//查询数据库，看运单号是否已存在
			} catch (DbException e1) {
				e1.printStackTrace();
			}
			if (MyWayBillList != null && MyWayBillList.size() != 0) {
				// 数据库存在该运单
				saveflag = true;
				NotifyDialog("该运单已保存！！");
			} else {
				NeWaybilly_Info info = new NeWaybilly_Info();
				if (re_people.getText().toString().length() > 0) {
					info.setConsignee(re_people.getText().toString());
					if (waybill_count.getText().toString().length() > 0) {
						info.setGoods_Number(waybill_count
								.getText().toString());
						// 配置允许不填运费保存时，运费为空则设置为0
						if (trans_fei.getText().toString().length() <= 0
								&& HomeActivity.mThriftConfig_info.maplist_MapArgs.get("NOTCOSTSAVE") != null
								&& HomeActivity.mThriftConfig_info.maplist_MapArgs.get("NOTCOSTSAVE").size() > 0
								&& HomeActivity.mThriftConfig_info.maplist_MapArgs
										.get("NOTCOSTSAVE").get(0).get("Value")
										.equals("true")) {
							trans_fei.setText("0");
						}
						
						// 配置不允许零运费保存且不是免费时，运费为0就不允许保存信息
						if (trans_fei.getText().toString().length() > 0) {
							if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get("NOTCOSTSAVE") != null
									&& HomeActivity.mThriftConfig_info.maplist_MapArgs.get("NOTCOSTSAVE").size() > 0
									&& !HomeActivity.mThriftConfig_info.maplist_MapArgs.get("NOTCOSTSAVE").get(0).get("Value").equals("true")
									&& !pay_fei_edit.getText().toString().equals("免费")
									&& trans_fei.getText().toString()
											.equals("0")) {
								NotifyDialog("运输费用不能为0!");
								saveflag = true;
							} else {
								info.setTran_fei(trans_fei.getText()
										.toString());
								// When insured, a declared value is required. When uninsured,
								// whatever protect_edit holds (normally the liability limit) is
								// stored with the insured flag false.
								if (protect_checkbox.isChecked()) {
									if (protect_edit.getText().toString()
											.length() > 0) {
										info.setInsured_transport(true);
										info.setInsured_transport_jine(protect_edit
												.getText().toString());
									} else {
										NotifyDialog("请输入保价金额！");
										saveflag = true;
										return;
									}
								} else {
									if (protect_edit.getText().toString()
											.length() > 0) {
										info.setInsured_transport(false);
										info.setInsured_transport_jine(protect_edit
												.getText().toString());
									}
								}
								if (protect_fei.getText().toString()
										.equals("")) {
									info.setInsured_transport_fei("0");
								} else {
									info.setInsured_transport_fei(protect_fei
											.getText().toString());
								}
								// Utility.isMobile decides which slot each number takes. A mobile
								// number in edit_phone is stored as mobile, with zuoji_edit as
								// landline; otherwise the two fields are stored the other way
								// round.
								if (Utility.isMobile(edit_phone
										.getText().toString())) {
									info.setConsignee_mobile(edit_phone
											.getText().toString());
									info.setConsignee_phone(zuoji_edit
											.getText().toString());
								} else {
									info.setConsignee_mobile(zuoji_edit
											.getText().toString());
									info.setConsignee_phone(edit_phone
											.getText().toString());
								}
								info.setGoods_Name(GoodsName_edit
										.getText().toString());
								info.setGoods_Pack(GoodsPack_edit
										.getText().toString());
								info.setPay_meth(pay_fei_edit.getText()
										.toString());
								info.setSpecial_paymeth(specialPayMeth);
								info.setTiFu(tifu);
								info.setXianFu(xianfu);
								info.setHuiFu(huifu);
								// Empty other-fee and COD fields are written back on screen as "0"
								// before being stored. Setting other_fei fires its watcher, which
								// recomputes the total before total_fei is read next.
								if (other_fei.getText().toString()
										.equals("")) {
									other_fei.setText("0");
								}
								info.setAggregate_expenses(total_fei
										.getText().toString());
								if (The_cod_edit.getText().toString()
										.equals("")) {
									The_cod_edit.setText("0");
								}
								info.setThe_cod(The_cod_edit.getText()
										.toString());
								info.setAdditional_treaty(Additional_special_edit.getText()
										.toString());
								info.setGoods_Service(service_edit
										.getText().toString());
								info.setUppercase(total_fei_daxie
										.getText().toString());
								info.setConsignor(waybill_people_post
										.getText().toString());
								info.setConsignor_phone(waybill_people_phone
										.getText().toString());
								info.setConsignor_account(waybill_people_account
										.getText().toString());
								info.setVolume(waybill_Volume.getText()
										.toString());
								info.setWeight(waybill_Weight.getText()
										.toString());
								info.setDelivery_address(shouhuo_address
										.getText().toString());
								info.setSign_No(sing_no_edit.getText()
										.toString());
								info.setOpdate(Utility.GetNowDate());
								// Entries 0 to 19 of the Intent array are copied into the record
								// position by position, so the array's order must match these
								// setters.
								info.setGoodsTitle(value[0]);
								info.setCompanyNum(value[1]);
								info.setQuery_suggestion(value[2]);
								info.setCompany_account(value[3]);
								info.setCompanyName(value[4]);
								info.setWaybill_from(value[5]);
								info.setWaybill_from_account(value[6]);
								info.setWaybill_from_short(value[7]);
								info.setWaybill_from_phone(value[8]);
								info.setWaybill_to(value[9]);
								info.setWaybill_to_account(value[10]);
								info.setWaybill_to_short(value[11]);
								info.setPickups_address(value[12]);
								info.setWaybill_to_phone(value[13]);
								info.setChengyunpeople(value[14]);
								info.setChengyunpeople_phone(value[15]);
								info.setConfiguration_info(value[16]);
								info.setFinancial_Configuration_Info(value[17]);
								info.setNet_account(value[18]);
								info.setUser_account(value[19]);
								info.setWaybill_num(waybill_num.getText()
										.toString());
								info.setGoods_num(goods_num.getText()
										.toString());
								info.setHave_Photo(have_photo);
								info.setShippers_confirmation(Shippers_confirmation);
								// 没有其它费用时默认为0
								if (OtherFetList.size() == 0) {
									other_fei.setText("0");
									my_other_feiMeth_dialog = "无";
									other_fei_mystr=";;"+other_fei.getText().toString() + ";" + my_other_feiMeth_dialog;
								} else {
									String other_fei_dialog = "";
									String other_feiMeth_dialog = "";
									for (int j = 0; j < OtherFetList
											.size(); j++) {
										other_fei_dialog = other_fei_dialog
												+ OtherFetList.get(j)
														.getFei() + ",";
										other_feiMeth_dialog = other_feiMeth_dialog
												+ OtherFetList.get(j)
														.getName() + ",";
									}
									// my_other_feiMeth_dialog is empty when the list holds only
									// the two extension fees, which are left out of the total; the
									// summary then records 0 and 无.
									if(!my_other_feiMeth_dialog.equals("")){
										other_fei_mystr=other_feiMeth_dialog + ";"
											+ other_fei_dialog + ";"
											+other_fei.getText().toString() + ";" + my_other_feiMeth_dialog;
									}else{
									    other_fei_mystr=other_feiMeth_dialog + ";"
										+ other_fei_dialog + ";"
										+0 + ";" + "无";
									}
								}
								info.setOther_Fei(other_fei.getText()
										.toString());
								info.setOther_Fei_Meth(my_other_feiMeth_dialog);
								info.setOther_fei_mystr(other_fei_mystr);
								info.setTranName(TransName);
								info.setTranAccount(TransAccount);
								info.setIs_Transit(IsTrans);
								info.setJieHuo_Fei(JieHuo_Fei);
								info.setSongHuo_Fei(SongHuo_Fei);
								info.setChaDiao_Fei(ChaDiao_Fei);
								info.setBaoZhuang_Fei(BaoZhuang_Fei);
								info.setDaiBan_Fei(DaiBan_Fei);
								info.setDuanxin_Fei(Duanxin_Fei);
								info.setHuikou_YiFei(Huikou_YiFei);
								info.setHuikou_WeiFei(Huikou_WeiFei);
								info.setDianFu_Fei(DianFu_Fei);
								info.setZhongZhuan_Fei(ZhongZhuan_Fei);
								info.setChuGangCangChu_Fei(ChuGangCangChu_Fei);
								info.setDaoGangCangChu_Fei(DaoGangCangChu_Fei);
								// The numeric counter behind both numbers is stored as text.
								info.setGoods_Id(String.valueOf(goods_Id));
								// 开始保存运单号等信息
								try {
									// 更新相应的运单号
									int updata_id = 0;
								    updata_id=goods_Id;
	                                if(goods_Count>1){
	                                	updata_id=goods_Id+1;
	                                }else if(goods_Count==1){
	                                	updata_id=goods_Id;
	                                }
									goods_Count=goods_Count-1;
									WayBillnum_Info myinfo = new WayBillnum_Info();
									myinfo.setWaybill_num(String.valueOf(updata_id));
									myinfo.setWaybill_count(goods_Count);
									// The range row is updated before the record is saved. A
									// DbException from either call shows the failure message and
									// re-arms saveflag.
									if (HomeActivity.st_mDb != null) {
										HomeActivity.st_mDb
												.update(myinfo,
														WhereBuilder
																.b("waybill_num",
																		"=",
																		String.valueOf(goods_Id)),
														"waybill_count",
														"waybill_num");
										HomeActivity.st_mDb.save(info);
										// After saving, MyWayBillList holds only the new record,
										// the single item PrintYunDan prints.
										if (MyWayBillList != null) {
											MyWayBillList.clear();
										} else {
											MyWayBillList = new ArrayList<NeWaybilly_Info>();
										}
										MyWayBillList.add(info);
										creatwayBillDialog("运单保存成功");// 保存成功后创建打印运单的遮罩层
									} else {
										saveflag = true;
										NotifyDialog("获取数据库失败，运单保存失败,请重新进入软件！！");
									}
								} catch (DbException e) {
									saveflag = true;
									NotifyDialog("数据库异常，运单保存失败!");
									e.printStackTrace();
								}
							}
						} else {
							NotifyDialog("请输入运输费用!");
							saveflag = true;
						}
					} else {
						NotifyDialog("请输入货物数量!");
						saveflag = true;
					}
				} else {
					NotifyDialog("请输入收货人姓名!");
					saveflag = true;
				}
			}
		}
	}

	/**
	 * 保存运单后，继续开单或者打印运单的遮罩层
	 * 
	 * @param Msg
	 */
	private void creatwayBillDialog(String Msg) {
		// The dialog cannot be cancelled, so the user must choose. 继续开单 finishes this screen so a
		// new waybill can be opened; 打印运单 prints and then finishes. Each button sets the private
		// Dialog field mShowing to true through reflection so the normal dismiss closes the
		// dialog; if the field is absent the exception is only logged.
		new AlertDialog.Builder(NewWayBillActivity.this)
				.setTitle("消息提示").setMessage(Msg)
				.setCancelable(false)
				.setPositiveButton("继续开单",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								try {
									Field field = dialog
											.getClass()
											.getSuperclass()
											.getDeclaredField(
													"mShowing");
									field.setAccessible(true);
									field.set(dialog, true);
								} catch (NoSuchFieldException e) {
									e.printStackTrace();
								} catch (IllegalAccessException e) {
									e.printStackTrace();
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								}
								dialog.dismiss();
								finish();//关闭本页面以继续开单
							}
						})
				.setNegativeButton("打印运单",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								try {
									Field field = dialog
											.getClass()
											.getSuperclass()
											.getDeclaredField(
													"mShowing");
									field.setAccessible(true);
									field.set(dialog, true);
								} catch (NoSuchFieldException e) {
									e.printStackTrace();
								} catch (IllegalAccessException e) {
									e.printStackTrace();
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								}
								PrintYunDan();
							}
						}).show();
	}

	/**
	 * 保存完运单并确认后打印运单
	 */
	private void PrintYunDan() {
		// printeflag blocks a second print once a call has reported success; a failed print leaves
		// it false. In every path the screen finishes afterwards.
		if(!printeflag){
			// DAYINFS_KEY in preference group LABLE_NAME holds the chosen print mode. A match with
			// the first entry of R.array.dyxpstyle selects Bluetooth; anything else selects the
			// network path.
			String dyfsstyle=AppUtils.readPreferences(this, "LABLE_NAME", "DAYINFS_KEY");
			if(dyfsstyle.equals(getResources().getStringArray(R.array.dyxpstyle)[0])){
		    //蓝牙打印方式
			if (HomeActivity.mBtAddress == null||HomeActivity.mBtAddress.equals("")) {
					// Without a bound Bluetooth address nothing is printed and the screen closes.
					// The record is already saved, so it can be printed from the query screen.
					Toast.makeText(NewWayBillActivity.this,
							"未绑定打印机,请先绑定打印机，到运单查询界面中打印此单！！", Toast.LENGTH_LONG).show();
					finish();
				return;
			}
		 // The print helper receives the saved record, the uninsured ratio, the YUNFEI_KEY
		 // preference and the Bluetooth address.
		 printeflag = MyUtility.PrintWayBill_Newone(MyWayBillList, NOTPro_BEI, HomeActivity.mBtAddress,
		 AppUtils.readPreferences(NewWayBillActivity.this, "LABLE_NAME","YUNFEI_KEY"), NewWayBillActivity.this, true, true);
		 if (printeflag) {
		 Toast.makeText(NewWayBillActivity.this, "打印完成", Toast.LENGTH_SHORT)
		 .show();
		 } else {
		 Toast.makeText(NewWayBillActivity.this, "打印失败，请检查是否已连接打印机",
		 Toast.LENGTH_LONG).show();
		 }
			}else{
				//网络打印的方式
				 printeflag = Utility.PrintWayBill_Newone_All(MyWayBillList, NOTPro_BEI, HomeActivity.mBtAddress,
						 AppUtils.readPreferences(NewWayBillActivity.this, "LABLE_NAME","YUNFEI_KEY"),
						 AppUtils.readPreferences(NewWayBillActivity.this, "LABLE_NAME","DAYINFS_KEY"),
								 NewWayBillActivity.this,HomeActivity.mSocketService,true,true,"1");
						 if (printeflag) {
						 Toast.makeText(NewWayBillActivity.this, "网络打印已发送", Toast.LENGTH_SHORT)
						 .show();
						 } else {
						 Toast.makeText(NewWayBillActivity.this, "网络打印失败，请检查打印服务是否绑定",
						 Toast.LENGTH_LONG).show();
						 }
			}
		finish();
		}
	
	}

	/**
	 * 处理转运选择和拍照返回的结果
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code, not the request code, selects the branch. 0 (Activity.RESULT_CANCELED)
		// carries the transport choice, and -1 (Activity.RESULT_OK) carries a Bitmap under the
		// "data" extra.
		if(resultCode==0){
			//转运
			if(data!=null){
			Bundle bundle=data.getExtras();
			if(bundle!=null){
				TransName=bundle.getString("trans_name");
				TransAccount=bundle.getString("trans_account");
				// An empty trans_name restores the original destination and clears IsTrans. A name
				// shows the destination as value[9] + 转 + name and sets IsTrans. SaveWaybill
				// stores both.
				if(TransName.equals("")){
					//取消转运后恢复原始目的地信息
					waybill_to.setText(value[9]);
					IsTrans=false;
				}else{
				if(TransName!=null){
					//确定转运
					waybill_to.setText(value[9]+"转"+TransName);
					IsTrans=true;
				}
				}
			}
		   }
		}else if(resultCode==-1){
			//拍照
			String storageState=Environment.getExternalStorageState();
			if(!storageState.equals(Environment.MEDIA_MOUNTED)){
				//没有检测到SD卡
				Toast.makeText(NewWayBillActivity.this,"没有检测到SD卡", Toast.LENGTH_SHORT).show();
				return;
			}
			if(data!=null){
				FileOutputStream fileOutputStream=null;
				Bundle bundle=data.getExtras();
				if(bundle!=null){
					Bitmap bitmap=(Bitmap) bundle.get("data");
					if(bitmap!=null){
						// The photo is written to Constant.Photo_save + date folder + "/" +
						// waybill number + ".jpg" as JPEG at quality 100, so a second photo of the
						// same waybill on the same day replaces the file. have_photo gets the path
						// only after the stream opens.
						String FilePate=Utility.GetNowDateYYMMDD();
						File file=new File(Constant.Photo_save+FilePate+"/");
						file.mkdirs();
						String fileName=Constant.Photo_save+FilePate+"/"+wayillnum+".jpg";//图片路径
						try {
							fileOutputStream=new FileOutputStream(fileName);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
							have_photo=fileName;
							Toast.makeText(NewWayBillActivity.this,"照片已存储到"+fileName, Toast.LENGTH_SHORT).show();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}finally{
							// The stream is flushed and closed whether or not compress succeeded.
							if(fileOutputStream!=null){
								try {
									fileOutputStream.flush();
									fileOutputStream.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 保存收件人的姓名和手机号
	 */
	private void SaveRePeople_click() {
		// The fields are reset first, so a rejected attempt keeps nothing from an earlier one. A
		// phone in edit_phone wins over the one in zuoji_edit, and a name with neither phone is
		// refused. The values are kept in fields because the confirm dialog's button reads them
		// later.
		Savephone = "";
		Savere_people = "";
		Savere_goodname = "";
		Savere_goodpack = "";
		if (!re_people.getText().toString().equals("")
				&& !edit_phone.getText().toString().equals("")) {
			Savere_people = re_people.getText().toString();
			Savephone = edit_phone.getText().toString();
			Savere_goodname = GoodsName_edit.getText().toString();
			Savere_goodpack = GoodsPack_edit.getText().toString();
			Save_pepleDialog("您是否确认保存  "
					+ re_people.getText().toString()
					+ "  的信息？");
		} else if (!re_people.getText().toString().equals("")
				&& !zuoji_edit.getText().toString().equals("")) {
			Savere_people = re_people.getText().toString();
			Savephone = zuoji_edit.getText().toString();
			Savere_goodname = GoodsName_edit.getText().toString();
			Savere_goodpack = GoodsPack_edit.getText().toString();
			Save_pepleDialog("您是否确认保存  "
					+ re_people.getText().toString()
					+ "  的信息？");
		} else {
			NotifyDialog("请先输入收货人信息（收货人+电话）！");
		}
	}

	/**
	 * 实现保存收件人信息的具体方法
	 * 
	 * @param people
	 */
	private void SaveRePeople(String people, String phone,
			String goodsname, String goodsPack) {
		// 目前只有手机号
		try {
			// Saves to MyCustom_Info unless a row with the same sending account value[6],
			// receiving account value[10] and phone already exists. Nothing happens when the
			// database handle is null.
			if (HomeActivity.st_mDb != null) {
				if (MyCustomList != null) {
					MyCustomList.clear();
					MyCustomList = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb
							.findAll(Selector.from(MyCustom_Info.class).where("net_account", "=", value[6])
									.and("Custom_Shounetaccounts", "=", value[10])
									.and("Custom_Cellphone", "=", phone));
				}
				// 收件人信息存在的时候
				if (MyCustomList != null && MyCustomList.size() != 0) {
					NotifyDialog("收货人信息已存在！");
				} else {
					MyCustom_Info info = new MyCustom_Info();
					info.setCustom_Name(people);
					info.setCustom_Cellphone(phone);
					info.setCustom_GoodsName(goodsname);
					info.setCustom_GoodsPack(goodsPack);
					info.setCustom_Shounetaccounts(value[10]);
					info.setNet_account(value[6]);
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
	 * 挂载ｓｄ卡，保存托运人的签名
	 */
	private void QianZiQueren() {
		// Saves the pad to Constant.Qianzi_queren + date folder + "/" + waybill number + ".png",
		// records the path for SaveWaybill, reloads it as the thumbnail and closes the pad.
		// Without mounted storage it only closes the pad.
		try {
			String state = Environment.getExternalStorageState();
			if (!state.equals(Environment.MEDIA_MOUNTED)) {
				Toast.makeText(NewWayBillActivity.this, "SD卡未准备好！", Toast.LENGTH_SHORT).show();
				canves_view.setVisibility(View.GONE);
				return;
			}
			String FilePate = Utility.GetNowDateYYMMDD();
			File file = new File(Constant.Qianzi_queren + FilePate + "/");
			file.mkdirs();
			// 根据实际情况进行路径存放
			String filePath = Constant.Qianzi_queren + FilePate + "/"
					+ wayillnum
					+ ".png";
			Shippers_confirmation = filePath;
			canv_views.saveToFile(filePath);
			imageBitap = Utility.getLoacalBitmap(filePath);
			tuoyun_ok_image.setImageBitmap(imageBitap);
			Toast.makeText(NewWayBillActivity.this,
					"保存成功！\n文件保存在：" + filePath,
					Toast.LENGTH_LONG).show();
		} catch (FileNotFoundException e) {
			// On failure the message includes the exception text, and the pad still closes below.
			Toast.makeText(NewWayBillActivity.this, "保存失败！\n" + e,
					Toast.LENGTH_LONG).show();
		}
		canves_view.setVisibility(View.GONE);
	}

	/**
	 * 收货人弹窗中显示数据以及点击相应的控件，动态获取收货人相应的数据
	 * 
	 */
	private void TanChuViewCon(String keyword, String column,
			String accountValue) {
		// Opens the shared panel and lists MyCustom_Info rows for sending account value[6] and
		// receiving account value[10]. A non-empty keyword also requires Custom_Number or
		// Custom_Name to contain it. A DbException is only logged.
		tanchu_listview.setVisibility(View.VISIBLE);
		tanchu_view.setVisibility(View.VISIBLE);
		no_msg.setVisibility(View.GONE);
		if (myList != null) {
			myList.clear();
		}
		try {
			if (keyword.length() > 0) {
				myList = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb
						.findAll(Selector
								.from(MyCustom_Info.class)
								.where("net_account", "=", value[6])
								.and("Custom_Shounetaccounts",
										"=", value[10])
								.and(WhereBuilder.b("Custom_Number",
										"like", "%" + keyword
												+ "%")
								.or("Custom_Name", "like",
										"%" + keyword + "%")));
			} else {
				myList = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb
						.findAll(Selector
								.from(MyCustom_Info.class)
								.where("net_account", "=", value[6])
								.and("Custom_Shounetaccounts",
										"=", value[10]));
			}
			if (myList != null && myList.size() > 0) {
				if (CustomList != null) {
					CustomList.clear();
				}
				// The adapter and the click handler both use CustomList, refilled here, so a
				// tapped position indexes the row shown. Receiver picks fill name, phone, goods
				// name and packing; sender picks fill name and phone.
				CustomList.addAll(myList);
				TanChuListViewAdapt mTanchuAdapt = new TanChuListViewAdapt(
						NewWayBillActivity.this, CustomList);
				tanchu_listview.setAdapter(mTanchuAdapt);
				tanchu_listview
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(
									AdapterView<?> parent,
									View view, int position,
									long id) {
								if (ReOrPoFlag == 0) {
									// 添加收货人信息
									re_people.setText(CustomList
											.get(position)
											.getCustom_Name());
									edit_phone
											.setText(CustomList
													.get(position)
													.getCustom_Cellphone());
									GoodsName_edit
											.setText(CustomList
													.get(position)
													.getCustom_GoodsName());
									GoodsPack_edit
											.setText(CustomList
													.get(position)
													.getCustom_GoodsPack());
								} else {
									// 添加发货人的信息
									waybill_people_post.setText(CustomList.get(position).getCustom_Name());
									waybill_people_phone.setText(CustomList.get(position).getCustom_Cellphone());
								}
								tanchu_view
										.setVisibility(View.GONE);
							}
						});
			} else {
				// An empty result swaps the list for no_msg.
				tanchu_listview.setVisibility(View.GONE);
				no_msg.setVisibility(View.VISIBLE);
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发货人弹窗中显示数据以及点击相应的控件，动态获取发货人相应的数据
	 * 
	 */
	private void FTanChuViewCon(String keyword, String column,
			String accountValue) {
		// Shows the same panel for Custom_Info rows whose column contains accountValue (LIKE %…%);
		// a keyword narrows the rows by number or name. Here receiver picks fill only name and
		// phone.
		tanchu_listview.setVisibility(View.VISIBLE);
		tanchu_view.setVisibility(View.VISIBLE);
		no_msg.setVisibility(View.GONE);
		if (FList != null) {
			FList.clear();
		}
		try {
			if (keyword.length() > 0) {
				FList = (ArrayList<Custom_Info>) HomeActivity.st_mDb
						.findAll(Selector
								.from(Custom_Info.class)
								.where(column, "like",
										"%" + accountValue + "%")
								.and(WhereBuilder.b("Custom_Number",
										"like", "%" + keyword
												+ "%")
								.or("Custom_Name", "like",
										"%" + keyword + "%")));
			} else {
				FList = (ArrayList<Custom_Info>) HomeActivity.st_mDb
						.findAll(Selector.from(Custom_Info.class)
								.where(column, "like",
										"%" + accountValue + "%"));
			}
			if (FList != null && FList.size() > 0) {
				if (FCustomList != null) {
					FCustomList.clear();
				}
				FCustomList.addAll(FList);
				FanChuListViewAdapt mTanchuAdapt = new FanChuListViewAdapt(
						NewWayBillActivity.this, FCustomList);
				tanchu_listview.setAdapter(mTanchuAdapt);
				tanchu_listview
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(
									AdapterView<?> parent,
									View view, int position,
									long id) {
								if (ReOrPoFlag == 0) {
									// 收件人的时候
									re_people
											.setText(FCustomList
													.get(position)
													.getCustom_Name());
									edit_phone
											.setText(FCustomList
													.get(position)
													.getCustom_Cellphone());
								} else {
									// 发货人的时候
									waybill_people_post
											.setText(FCustomList
													.get(position)
													.getCustom_Name());
									waybill_people_phone
											.setText(FCustomList
													.get(position)
													.getCustom_Cellphone());
								}
								tanchu_view
										.setVisibility(View.GONE);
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

	/**
	 * 确定保存收件人信息对话框
	 * 
	 * @param Msg
	 */
	private void Save_pepleDialog(String Msg) {
		// Confirm saves the values captured by SaveRePeople_click, and cancel only closes the
		// dialog. Both handlers set mShowing to true through reflection before the dialog closes.
		new AlertDialog.Builder(NewWayBillActivity.this)
				.setTitle("消息提示").setMessage(Msg)
				.setCancelable(false)
				.setPositiveButton("确定保存",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								try {
									Field field = dialog
											.getClass()
											.getSuperclass()
											.getDeclaredField(
													"mShowing");
									field.setAccessible(true);
									field.set(dialog, true);
								} catch (NoSuchFieldException e) {
									e.printStackTrace();
								} catch (IllegalAccessException e) {
									e.printStackTrace();
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								}

								SaveRePeople(Savere_people,
										Savephone,
										Savere_goodname,
										Savere_goodpack);
								dialog.dismiss();
							}
						}).setNegativeButton("取消保存",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								try {
									Field field = dialog
											.getClass()
											.getSuperclass()
											.getDeclaredField(
													"mShowing");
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

	/**
	 * 一般提示信息的对话框
	 * 
	 * @param Msg
	 */
	private void NotifyDialog(String Msg) {
		// Single-button message used by every validation and result path. It cannot be cancelled,
		// so it stays until 确定 is tapped.
		new AlertDialog.Builder(NewWayBillActivity.this)
				.setTitle("消息提示").setMessage(Msg)
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	private void showGoodPackDialog() {
	}

	/**
	 * 多项付费的遮罩层
	 */
	private void showDuoXianDialog() {
		// Multi-payment editor with three boxes for tifu, xianfu and huifu. Confirm needs at least
		// two boxes filled; otherwise it sets mShowing false, so the automatic dismiss leaves the
		// dialog open.
		LayoutInflater factory = LayoutInflater.from(NewWayBillActivity.this);
		View textEntryView = factory.inflate(R.layout.dialog_view, null);
		final EditText dialog_textView_1 = (EditText) textEntryView
				.findViewById(R.id.dialog_textView_1);
		final EditText dialog_textView_2 = (EditText) textEntryView
				.findViewById(R.id.dialog_textView_2);
		final EditText dialog_textView_3 = (EditText) textEntryView
				.findViewById(R.id.dialog_textView_3);
		// Amounts of "0" appear as empty boxes, so the two-box rule counts only real entries.
		dialog_textView_1.setText(tifu.equals("0")?"":tifu);
		dialog_textView_2.setText(xianfu.equals("0")?"":xianfu);
		dialog_textView_3.setText(huifu.equals("0")?"":huifu);
		AlertDialog.Builder ad1 = new AlertDialog.Builder(NewWayBillActivity.this);
		ad1.setTitle("请输入多项付费:");
		ad1.setIcon(android.R.drawable.ic_dialog_info);
		ad1.setView(textEntryView);
		ad1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) {
				try {
					Field field = dialog
							.getClass()
							.getSuperclass()
							.getDeclaredField(
									"mShowing");
					field.setAccessible(true);
					if (!(dialog_textView_1.getText().toString()
							.length() > 0
							&& dialog_textView_2.getText().toString()
									.length() > 0
							|| dialog_textView_1.getText()
									.toString().length() > 0
							&& dialog_textView_3.getText().toString()
									.length() > 0 || dialog_textView_2
							.getText().toString().length() > 0
							&& dialog_textView_3.getText().toString()
									.length() > 0)) {
						field.set(dialog, false);// 当输入不合法时，是无法关闭对话框的
						Toast.makeText(NewWayBillActivity.this,
								"多项付费必须输入两项", Toast.LENGTH_SHORT)
								.show();
					} else {
						//运费 等于总费用减去保价费用再减去其他费用
						String local_tifu=tifu,local_xianfu=xianfu,local_huifu=huifu;
						if (dialog_textView_1.getText().toString().length() > 0) {
							local_tifu = dialog_textView_1.getText()
									.toString();
						} 
						if (dialog_textView_2.getText()
								.toString().length() > 0) {
							local_xianfu = dialog_textView_2.getText()
									.toString();
						} 
						if (dialog_textView_3.getText()
								.toString().length() > 0) {
							local_huifu = dialog_textView_3.getText()
									.toString();
						}
						// A non-integer amount makes parseInt throw. The empty catch ignores it,
						// nothing is assigned, and the button's automatic dismiss closes the
						// dialog.
						int mytotale=Integer.parseInt(local_tifu)+Integer.parseInt(local_xianfu)+Integer.parseInt(local_huifu);
						int mytrans_fei=mytotale-Integer.parseInt(protect_fei.getText().toString()
								.equals("") ? "0" : protect_fei
								.getText().toString())-Integer.parseInt(other_fei.getText()
										.toString().equals("") ? "0" : other_fei
										.getText().toString());
						// A negative freight keeps the dialog open and changes nothing, because
						// the fields are assigned only after this check.
						if(mytrans_fei<0){
							field.set(dialog, false);// 当输入不合法时，是无法关闭对话框的
							Toast.makeText(NewWayBillActivity.this,
									"多项付费费用少于其他费用，请重新输入",
									Toast.LENGTH_SHORT).show();
							return;
						}
						// On first use, specialPayMeth is still empty when trans_fei is set, so
						// its watcher runs UserCalculaTotal once before the form switches to
						// derived-freight mode.
						tifu=local_tifu;xianfu=local_xianfu;huifu=local_huifu;
						total_fei.setText(""+mytotale);
						trans_fei.setText(""+mytrans_fei);
						trans_fei.setCompoundDrawables(null,null, null, null);//强制显示为空
						pay_fei_edit.setText(Utility.getString(tifu,xianfu,
								huifu));
						field.set(dialog, true);
						// The order in this string is xianfu, tifu, huifu, then a fixed "0"; for
						// example "50;100;0;0".
						specialPayMeth=xianfu+";"+tifu+";"+huifu+";"+"0";
					}
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
		});
		ad1.setNegativeButton("否", new DialogInterface.OnClickListener() {
			// 否 closes the dialog without changing amounts. When fewer than two boxes are filled,
			// it also makes freight focusable again and focuses it, which undoes the lock set by
			// showPayMatheDialog.
			public void onClick(DialogInterface dialog, int i) {
				try {
					Field field = dialog
							.getClass()
							.getSuperclass()
							.getDeclaredField(
									"mShowing");
					if (dialog_textView_1.getText().toString()
							.length() > 0
							&& dialog_textView_2.getText().toString()
									.length() > 0
							|| dialog_textView_1.getText()
									.toString().length() > 0
							&& dialog_textView_3.getText().toString()
									.length() > 0 || dialog_textView_2
							.getText().toString().length() > 0
							&& dialog_textView_3.getText().toString()
									.length() > 0) {

					}else{
						trans_fei
						.requestFocus();
				trans_fei.setFocusable(true);
				trans_fei
						.setFocusableInTouchMode(true);
					}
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
	 * 选择付费方式的弹窗
	 */
	private void showPayMatheDialog() {
		// Lists the configured pay methods. 多项付费 opens the split editor and locks freight. 免费
		// resets the split, sets freight to "0" and locks it. Any other method resets the split
		// and unlocks freight. Resetting specialPayMeth switches the watchers back to summing
		// mode.
		AlertDialog.Builder builder1 = new AlertDialog.Builder(
				NewWayBillActivity.this);
		builder1.setTitle("请选择付费方式");
		builder1.setItems(payMethArr, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (payMethArr[which].equals("多项付费")) {
					showDuoXianDialog();
					trans_fei.setFocusable(false); // 设置为不可编辑
				} else if (payMethArr[which].equals("免费")) {
					tifu = "0";
					xianfu = "0";
					huifu = "0";
					specialPayMeth = "";
					trans_fei.setText("0");
					trans_fei.setFocusable(false);
					pay_fei_edit.setText(payMethArr[which]);
				} else {
					tifu = "0";
					xianfu = "0";
					huifu = "0";
					specialPayMeth = "";
					trans_fei.requestFocus();
					trans_fei.setFocusable(true);
					trans_fei
							.setFocusableInTouchMode(true);
					pay_fei_edit.setText(payMethArr[which]);
				}
			}
		});
		builder1.create().show();
	}
	
	/**
	 * 其他费用的弹窗选项
	 */
	private void showOtherFeiDialog() {
		// Editor for twelve extra-fee categories. Confirm rebuilds OtherFetList from every box
		// holding a positive integer and sets the rest to "0". It then recomputes huikou and the
		// goods number, and writes the fee total and summary.
		LayoutInflater factory = LayoutInflater.from(NewWayBillActivity.this);
		View textEntryView = factory
				.inflate(R.layout.dialog_view_other, null);
		final EditText dialog_jiehuofei = (EditText) textEntryView
				.findViewById(R.id.dialog_jiehuofei);
		final EditText dialog_songhuofei = (EditText) textEntryView
				.findViewById(R.id.dialog_songhuofei);
		final EditText dialog_chadiaofei = (EditText) textEntryView
				.findViewById(R.id.dialog_chadiaofei);
		final EditText dialog_baozhuangfei = (EditText) textEntryView
				.findViewById(R.id.dialog_baozhuangfei);
		final EditText dialog_daibanfei = (EditText) textEntryView
				.findViewById(R.id.dialog_daibanfei);
		final EditText dialog_duanxinfei = (EditText) textEntryView
				.findViewById(R.id.dialog_duanxinfei);
		final EditText dialog_tuozhanyifu = (EditText) textEntryView
				.findViewById(R.id.dialog_tuozhanyifu);
		final EditText dialog_tuozhanweifu = (EditText) textEntryView
				.findViewById(R.id.dialog_tuozhanweifu);
		final EditText dialog_zhongzhuanyifu = (EditText) textEntryView
				.findViewById(R.id.dialog_zhongzhuanyifu);
		final EditText dialog_zhongzhuanweifu = (EditText) textEntryView
				.findViewById(R.id.dialog_zhongzhuanweifu);
		final EditText dialog_chugangcangchu = (EditText) textEntryView
				.findViewById(R.id.dialog_chugangcangchu);
		final EditText dialog_daogangcangchu = (EditText) textEntryView
				.findViewById(R.id.dialog_daogangcangchu);
		// Saved amounts of "0" are left blank, so untouched boxes read as empty on confirm.
		if(!JieHuo_Fei.equals("0")){
			dialog_jiehuofei.setText(JieHuo_Fei);
		}
		if(!SongHuo_Fei.equals("0")){
			dialog_songhuofei.setText(SongHuo_Fei);
		}
		if(!ChaDiao_Fei.equals("0")){
			dialog_chadiaofei.setText(ChaDiao_Fei);
		}
		if(!BaoZhuang_Fei.equals("0")){
			dialog_baozhuangfei.setText(BaoZhuang_Fei);
		}
		if(!DaiBan_Fei.equals("0")){
			dialog_daibanfei.setText(DaiBan_Fei);
		}
		if(!Duanxin_Fei.equals("0")){
			dialog_duanxinfei.setText(Duanxin_Fei);
		}
		if(!Huikou_YiFei.equals("0")){
			dialog_tuozhanyifu.setText(Huikou_YiFei);
		}
		if(!Huikou_WeiFei.equals("0")){
			dialog_tuozhanweifu.setText(Huikou_WeiFei);
		}
		if(!DianFu_Fei.equals("0")){
			dialog_zhongzhuanyifu.setText(DianFu_Fei);
		}
		if(!ZhongZhuan_Fei.equals("0")){
			dialog_zhongzhuanweifu.setText(ZhongZhuan_Fei);
		}
		if(!ChuGangCangChu_Fei.equals("0")){
			dialog_chugangcangchu.setText(ChuGangCangChu_Fei);
		}
		if(!DaoGangCangChu_Fei.equals("0")){
			dialog_daogangcangchu.setText(DaoGangCangChu_Fei);
		}
		AlertDialog.Builder ad1 = new AlertDialog.Builder(
				NewWayBillActivity.this);
		ad1.setTitle("请输入多项付费:");
		ad1.setIcon(android.R.drawable.ic_dialog_info);
		ad1.setView(textEntryView);
		ad1.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int i) {
						try {
							Field field = dialog
									.getClass()
									.getSuperclass()
									.getDeclaredField(
											"mShowing");
							field.setAccessible(true);
							for (EditText et : new EditText[] { dialog_jiehuofei,
									dialog_songhuofei, dialog_chadiaofei,
									dialog_baozhuangfei, dialog_daibanfei,
									dialog_duanxinfei, dialog_tuozhanyifu,
									dialog_tuozhanweifu, dialog_zhongzhuanyifu,
									dialog_zhongzhuanweifu, dialog_chugangcangchu,
									dialog_daogangcangchu }) {
								if (et.getText().toString().length() > 0) {
									Integer.parseInt(et.getText().toString());
								}
							}
							// A non-integer entry makes parseInt throw before any fee changes. The
							// catch at the end shows a message, and the button's automatic dismiss
							// closes the dialog.
							if (!(dialog_jiehuofei.getText()
									.toString().length() > 0
									&& Integer
											.parseInt(dialog_jiehuofei
													.getText()
													.toString()) > 0
									|| dialog_songhuofei.getText()
											.toString().length() > 0
									&& Integer
											.parseInt(dialog_songhuofei
													.getText()
													.toString()) > 0
									|| dialog_chadiaofei.getText()
											.toString().length() > 0
									&& Integer
											.parseInt(dialog_chadiaofei
													.getText()
													.toString()) > 0
									|| dialog_baozhuangfei.getText()
											.toString().length() > 0
									&& Integer
											.parseInt(dialog_baozhuangfei
													.getText()
													.toString()) > 0
									|| dialog_daibanfei.getText()
											.toString().length() > 0
									&& Integer
											.parseInt(dialog_daibanfei
													.getText()
													.toString()) > 0
									|| dialog_duanxinfei.getText()
											.toString().length() > 0
									&& Integer
											.parseInt(dialog_duanxinfei
													.getText()
													.toString()) > 0
									|| dialog_tuozhanyifu.getText()
											.toString().length() > 0
									&& Integer
											.parseInt(dialog_tuozhanyifu
													.getText()
													.toString()) > 0
									|| dialog_tuozhanweifu
											.getText().toString()
											.length() > 0
									&& Integer
											.parseInt(dialog_tuozhanweifu
													.getText()
													.toString()) > 0
									|| dialog_zhongzhuanyifu.getText()
											.toString().length() > 0
									&& Integer
											.parseInt(dialog_zhongzhuanyifu
													.getText()
													.toString()) > 0
									|| dialog_zhongzhuanweifu
											.getText().toString()
											.length() > 0
									&& Integer
											.parseInt(dialog_zhongzhuanweifu
													.getText()
													.toString()) > 0
									|| dialog_chugangcangchu
											.getText().toString()
											.length() > 0
									&& Integer
											.parseInt(dialog_chugangcangchu
													.getText()
													.toString()) > 0 || dialog_daogangcangchu
									.getText().toString()
									.length() > 0
									&& Integer
											.parseInt(dialog_daogangcangchu
													.getText()
													.toString()) > 0)) {
								// 没有输入任何费用时全部清零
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
								// Clearing huikou and rebuilding the goods number removes any
								// extension amounts from it. Setting other_fei to "0" fires its
								// watcher and updates the total.
								huikou="";
								if(waybill_count.getText().toString().length()>0){
									getGoodsNum();//货号的组成
								}
								OtherFetList.clear();
								other_fei.setText("0");
								othefei_edit.setText("无");
								field.set(dialog, true);
							} else {
								// Every confirm starts from an empty list and an empty huikou, so
								// the result reflects only the boxes as they are now. Zero or
								// negative amounts count as not entered.
								huikou="";
								if (OtherFetList != null) {
									OtherFetList.clear();
								}							
								if (dialog_jiehuofei.getText()
										.toString().length() > 0
										&& Integer
												.parseInt(dialog_jiehuofei
														.getText()
														.toString()) > 0) {
									JieHuo_Fei = dialog_jiehuofei
											.getText().toString();
									OtherFet_Info other_info = new OtherFet_Info();
									other_info.setName("接货费");
									other_info.setJname("接");
									other_info.setFei(Integer
											.parseInt(JieHuo_Fei));
									OtherFetList.add(other_info);
								} else {
									JieHuo_Fei = "0";
								}
								if (dialog_songhuofei.getText()
										.toString().length() > 0
										&& Integer
												.parseInt(dialog_songhuofei
														.getText()
														.toString()) > 0) {
									SongHuo_Fei = dialog_songhuofei
											.getText().toString();
									OtherFet_Info other_info = new OtherFet_Info();
									other_info.setName("送货费");
									other_info.setJname("送");
									other_info.setFei(Integer
											.parseInt(dialog_songhuofei
													.getText()
													.toString()));
									OtherFetList.add(other_info);
								} else {
									SongHuo_Fei = "0";
								}
								if (dialog_chadiaofei.getText()
										.toString().length() > 0
										&& Integer
												.parseInt(dialog_chadiaofei
														.getText()
														.toString()) > 0) {
									ChaDiao_Fei = dialog_chadiaofei
											.getText().toString();
									OtherFet_Info other_info = new OtherFet_Info();
									other_info.setName("叉吊费");
									other_info.setJname("叉吊");
									other_info.setFei(Integer
											.parseInt(dialog_chadiaofei
													.getText()
													.toString()));
									OtherFetList.add(other_info);
								} else {
									ChaDiao_Fei = "0";
								}
								if (dialog_baozhuangfei.getText()
										.toString().length() > 0
										&& Integer
												.parseInt(dialog_baozhuangfei
														.getText()
														.toString()) > 0) {
									BaoZhuang_Fei = dialog_baozhuangfei
											.getText().toString();
									OtherFet_Info other_info = new OtherFet_Info();
									other_info.setName("包装费");
									other_info.setJname("包装");
									other_info.setFei(Integer
											.parseInt(dialog_baozhuangfei
													.getText()
													.toString()));
									OtherFetList.add(other_info);
								} else {
									BaoZhuang_Fei = "0";
								}
								if (dialog_daibanfei.getText()
										.toString().length() > 0
										&& Integer
												.parseInt(dialog_daibanfei
														.getText()
														.toString()) > 0) {
									DaiBan_Fei = dialog_daibanfei
											.getText().toString();
									OtherFet_Info other_info = new OtherFet_Info();
									other_info.setName("代办费");
									other_info.setJname("代办");
									other_info.setFei(Integer
											.parseInt(dialog_daibanfei
													.getText()
													.toString()));
									OtherFetList.add(other_info);
								} else {
									DaiBan_Fei = "0";
								}
								if (dialog_duanxinfei.getText()
										.toString().length() > 0
										&& Integer
												.parseInt(dialog_duanxinfei
														.getText()
														.toString()) > 0) {
									Duanxin_Fei = dialog_duanxinfei
											.getText().toString();
									OtherFet_Info other_info = new OtherFet_Info();
									other_info.setName("短信费");
									other_info.setJname("短信");
									other_info.setFei(Integer
											.parseInt(dialog_duanxinfei
													.getText()
													.toString()));
									OtherFetList.add(other_info);
								} else {
									Duanxin_Fei = "0";
								}
								if (dialog_tuozhanyifu.getText()
										.toString().length() > 0
										&& Integer
												.parseInt(dialog_tuozhanyifu
														.getText()
														.toString()) > 0) {
									Huikou_YiFei = dialog_tuozhanyifu
											.getText().toString();
									OtherFet_Info other_info = new OtherFet_Info();
									other_info.setName("拓展已付");
									other_info.setJname("拓已");
									other_info.setFei(Integer
											.parseInt(dialog_tuozhanyifu
													.getText()
													.toString()));
									OtherFetList.add(other_info);
									// Extension amounts go into huikou rather than into the fee
									// total: the paid amount with "-", the unpaid amount with "+".
									// For example, paid 5 and unpaid 8 give "-5+8".
									huikou=huikou+"-"+dialog_tuozhanyifu.getText().toString();
								} else {
									Huikou_YiFei = "0";
								}
								if (dialog_tuozhanweifu.getText()
										.toString().length() > 0
										&& Integer
												.parseInt(dialog_tuozhanweifu
														.getText()
														.toString()) > 0) {
									Huikou_WeiFei = dialog_tuozhanweifu
											.getText().toString();
									OtherFet_Info other_info = new OtherFet_Info();
									other_info.setName("拓展未付");
									other_info.setJname("拓未");
									other_info.setFei(Integer
											.parseInt(dialog_tuozhanweifu
													.getText()
													.toString()));
									OtherFetList.add(other_info);
									huikou=huikou+"+"+dialog_tuozhanweifu.getText().toString();
								} else {
									Huikou_WeiFei = "0";
								}
								// The goods number is rebuilt after both extension fees are read,
								// and only when a count is present.
								if(waybill_count.getText().toString().length()>0){
									getGoodsNum();//货号的组成
								}
								if (dialog_zhongzhuanyifu.getText()
										.toString().length() > 0
										&& Integer
												.parseInt(dialog_zhongzhuanyifu
														.getText()
														.toString()) > 0) {
									DianFu_Fei = dialog_zhongzhuanyifu
											.getText().toString();
									OtherFet_Info other_info = new OtherFet_Info();
									other_info.setName("垫付费");
									other_info.setJname("垫");
									other_info.setFei(Integer
											.parseInt(dialog_zhongzhuanyifu
													.getText()
													.toString()));
									OtherFetList.add(other_info);
								} else {
									DianFu_Fei = "0";
								}
								if (dialog_zhongzhuanweifu
										.getText().toString()
										.length() > 0
										&& Integer
												.parseInt(dialog_zhongzhuanweifu
														.getText()
														.toString()) > 0) {
									ZhongZhuan_Fei = dialog_zhongzhuanweifu
											.getText().toString();
									OtherFet_Info other_info = new OtherFet_Info();
									other_info.setJname("分拨");
									other_info.setName("分拨费");
									other_info.setFei(Integer
											.parseInt(dialog_zhongzhuanweifu
													.getText()
													.toString()));
									OtherFetList.add(other_info);
								} else {
									ZhongZhuan_Fei = "0";
								}
								if (dialog_chugangcangchu
										.getText().toString()
										.length() > 0
										&& Integer
												.parseInt(dialog_chugangcangchu
														.getText()
														.toString()) > 0) {
									ChuGangCangChu_Fei = dialog_chugangcangchu
											.getText().toString();
									OtherFet_Info other_info = new OtherFet_Info();
									other_info.setJname("出储");
									other_info.setName("出港仓储");
									other_info.setFei(Integer
											.parseInt(dialog_chugangcangchu
													.getText()
													.toString()));
									OtherFetList.add(other_info);
								} else {
									ChuGangCangChu_Fei = "0";
								}
								if (dialog_daogangcangchu
										.getText().toString()
										.length() > 0
										&& Integer
												.parseInt(dialog_daogangcangchu
														.getText()
														.toString()) > 0) {
									DaoGangCangChu_Fei = dialog_daogangcangchu
											.getText().toString();
									OtherFet_Info other_info = new OtherFet_Info();
									other_info.setJname("到储");
									other_info.setName("到港仓储");
									other_info.setFei(Integer
											.parseInt(dialog_daogangcangchu
													.getText()
													.toString()));
									OtherFetList.add(other_info);
								} else {
									DaoGangCangChu_Fei = "0";
								}
								// Example: 接 20, 送 10 and 拓已 5 give other_fei 30,
								// my_other_feiMeth_dialog "接20送10" and othefei_edit "接20送10拓已5".
								// Entries follow the order of the boxes.
								int other_fei_dialog = 0;
								String other_feiMeth_dialog = "";
								my_other_feiMeth_dialog = "";
								for (int j = 0; j < OtherFetList.size(); j++) {
									if (!OtherFetList.get(j).getName()
											.equals("拓展已付")
											&& !OtherFetList.get(j)
													.getName()
													.equals("拓展未付")) {
										other_fei_dialog = other_fei_dialog
												+ OtherFetList.get(j)
														.getFei();
										my_other_feiMeth_dialog = my_other_feiMeth_dialog
												+ OtherFetList.get(j)
														.getJname()
												+ OtherFetList.get(j)
														.getFei();
									}
									other_feiMeth_dialog = other_feiMeth_dialog
											+ OtherFetList.get(j)
													.getJname()
											+ OtherFetList.get(j)
													.getFei();
								}
								// Setting other_fei fires its watcher, which re-sums the total or,
								// in multi-payment mode, lowers the derived freight.
								other_fei
										.setText(""
												+ other_fei_dialog);
								othefei_edit
										.setText(other_feiMeth_dialog);
								field.set(dialog, true);
							}
							dialog.dismiss();
						} catch (Exception e) {
							Toast.makeText(NewWayBillActivity.this,
									"费用输入有误，请重新输入", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
		ad1.setNegativeButton("否",
				new DialogInterface.OnClickListener() {
					// 否 discards the boxes; the stored fees and OtherFetList stay as they were.
					public void onClick(DialogInterface dialog, int i) {
						try {
							Field field = dialog
									.getClass()
									.getSuperclass()
									.getDeclaredField(
											"mShowing");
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
	 * Full-screen packaging picker over PackNameList, the list built in initData, sized to the
	 * screen width and to the height less 50 pixels. Confirm joins the name and count of each
	 * ticked entry with no separator; for example "box" with "2" and "bag" with "1" give
	 * "box2bag1".
	 */
	private void showPackDialog() {
		View PackSelectView = LayoutInflater.from(NewWayBillActivity.this)
		.inflate(R.layout.dialog_view_pack, null);
		ListView pack_listView = (ListView) PackSelectView.findViewById(R.id.pack_list);
		final PackDialogListViewAdapt myAdapter = new PackDialogListViewAdapt(NewWayBillActivity.this, PackNameList);
		pack_listView.setAdapter(myAdapter);
		Button pack_btn_ok = (Button) PackSelectView.findViewById(R.id.pack_btn_ok);
		Button pack_btn_cancel = (Button) PackSelectView.findViewById(R.id.pack_btn_cancel);
		final Dialog reNameDialog = new Dialog(NewWayBillActivity.this, R.style.FullScreenDialog);
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height - 50);		
		reNameDialog.addContentView(PackSelectView, params);
		reNameDialog.show();
		pack_btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reNameDialog.dismiss();
			}
		});
		pack_btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty adapter list leaves GoodsPack_edit unchanged.
				if (myAdapter.GetMyList() != null
						&& myAdapter.GetMyList().size() > 0) {
					String GoodStr = "";
					for (int i = 0; i < myAdapter.GetMyList().size(); i++) {
						if (myAdapter.GetMyList().get(i).isIs_Select()) {
							GoodStr = GoodStr
									+ myAdapter.GetMyList().get(i)
											.getPackName()
									+ myAdapter.GetMyList().get(i)
											.getPackNum();
						}
					}
					GoodsPack_edit.setText(GoodStr);
				}
				reNameDialog.dismiss();
			}
		});
	}

	/**
	 * Full-screen multi-select for id 1 (goods names), 3 (additional terms) or 4 (services). Each
	 * case copies names and current ticks into CheckName_Info rows. Confirm copies the ticks back
	 * into the shared flag array and writes the ticked names joined by single spaces; for example,
	 * A and C of {A, B, C} give "A C". Any other id shows an empty list with no confirm action.
	 */
	private void showCheckDialog(int id) {
		LayoutInflater factory = LayoutInflater.from(NewWayBillActivity.this);
		View PackSelectView = factory.inflate(R.layout.dialog_view_check, null);
		ListView pack_listView = (ListView) PackSelectView
				.findViewById(R.id.pack_list);
		final Button pack_btn_ok = (Button) PackSelectView
				.findViewById(R.id.pack_btn_ok);
		final Button pack_btn_cancel = (Button) PackSelectView
				.findViewById(R.id.pack_btn_cancel);
		TextView pack_btn_title = (TextView) PackSelectView
				.findViewById(R.id.pack_btn_title);
		final Dialog reNameDialog = new Dialog(NewWayBillActivity.this,
				R.style.FullScreenDialog);
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height - 50);
		switch (id) {
		case 1:
			pack_btn_title.setText("请选择");
			final ArrayList<CheckName_Info> PackNameList_o = new ArrayList<CheckName_Info>();
			for (int j = 0; j < GoodsName.length; j++) {
				CheckName_Info one = new CheckName_Info();
				one.setName(GoodsName[j]);
				one.setIs_Select(GoodsNameSelected[j]);
				PackNameList_o.add(one);
			}
			final CheckDialogListViewAdapt myAdapter = new CheckDialogListViewAdapt(
					NewWayBillActivity.this, PackNameList_o);
			pack_listView.setAdapter(myAdapter);
			pack_btn_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<CheckName_Info> PackNameList_t = myAdapter
							.GetMyList();
					// Ticks are copied back by position, so the adapter must return rows in the
					// order it received them.
					for (int i = 0; i < PackNameList_t.size(); i++) {
						GoodsNameSelected[i] = PackNameList_t.get(i)
								.isIs_Select();
					}
					String selectedStr = "";
					for (int i = 0; i < GoodsNameSelected.length; i++) {
						if (GoodsNameSelected[i]) {
							if (selectedStr.equals("")) {
								selectedStr = GoodsName[i];
							} else {
								selectedStr = selectedStr + " " + GoodsName[i];
							}
						}
					}
					GoodsName_edit.setText(selectedStr);
					reNameDialog.dismiss();
				}
			});
			break;
		case 3:
			pack_btn_title.setText("请选择");
			final ArrayList<CheckName_Info> PackNameList_add = new ArrayList<CheckName_Info>();
			for (int j = 0; j < Additionalspecial.length; j++) {
				CheckName_Info one = new CheckName_Info();
				one.setName(Additionalspecial[j]);
				one.setIs_Select(AdditionSelected[j]);
				PackNameList_add.add(one);
			}
			final CheckDialogListViewAdapt myAdapter_add = new CheckDialogListViewAdapt(
					NewWayBillActivity.this, PackNameList_add);
			pack_listView.setAdapter(myAdapter_add);
			pack_btn_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<CheckName_Info> PackNameList_t_add = myAdapter_add
							.GetMyList();
					for (int i = 0; i < PackNameList_t_add.size(); i++) {
						AdditionSelected[i] = PackNameList_t_add.get(i)
								.isIs_Select();
					}
					String selectedStr = "";
					for (int i = 0; i < AdditionSelected.length; i++) {
						if (AdditionSelected[i]) {
							if (selectedStr.equals("")) {
								selectedStr = Additionalspecial[i];
							} else {
								selectedStr = selectedStr + " "
										+ Additionalspecial[i];
							}
						}
					}
					Additional_special_edit.setText(selectedStr);
					reNameDialog.dismiss();
				}
			});
			break;
		case 4:
			pack_btn_title.setText("请选择");
			final ArrayList<CheckName_Info> PackNameList_se = new ArrayList<CheckName_Info>();
			// The service case sizes its list by ServiceSelected, which initData created with the
			// length of Service.
			for (int j = 0; j < ServiceSelected.length; j++) {
				CheckName_Info one = new CheckName_Info();
				one.setName(Service[j]);
				one.setIs_Select(ServiceSelected[j]);
				PackNameList_se.add(one);
			}
			final CheckDialogListViewAdapt myAdapter_se = new CheckDialogListViewAdapt(
					NewWayBillActivity.this, PackNameList_se);
			pack_listView.setAdapter(myAdapter_se);
			pack_btn_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<CheckName_Info> PackNameList_t_se = myAdapter_se
							.GetMyList();
					for (int i = 0; i < PackNameList_t_se.size(); i++) {
						ServiceSelected[i] = PackNameList_t_se.get(i)
								.isIs_Select();
					}
					String selectedStr = "";
					for (int i = 0; i < ServiceSelected.length; i++) {
						if (ServiceSelected[i]) {
							if (selectedStr.equals("")) {
								selectedStr = Service[i];
							} else {
								selectedStr = selectedStr + " " + Service[i];
							}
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
		// The content view is added after the switch, so the chosen case's adapter and listener
		// are in place before show.
		reNameDialog.addContentView(PackSelectView, params);
		reNameDialog.show();
		pack_btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reNameDialog.dismiss();
			}
		});
	}

	/**
	 * Managed dialogs for ids 1 to 4 (goods names, packagings, additional terms, services), built
	 * with setMultiChoiceItems. Each tick writes straight into the shared flag array, so it
	 * remains even without 确定. 确定 joins the ticked names with spaces into the matching field.
	 * Other ids return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder;
		switch (id) {
		case 1: {
			builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择");
			// 为列表提供一个侦听器
			DialogInterface.OnMultiChoiceClickListener mutiListener = new DialogInterface.OnMultiChoiceClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which,
						boolean isChecked) {
					GoodsNameSelected[which] = isChecked;
				}
			};
			// 设置一系列的选择项，并设置选择项的选择情况，并且为每个复选框添加一个监听器
			builder.setMultiChoiceItems(GoodsName, GoodsNameSelected,
					mutiListener);
			// 在builder中设置按钮。当按下按钮时，把所选的项显示到输入框
			DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					String selectedStr = "";
					for (int i = 0; i < GoodsNameSelected.length; i++) {
						if (GoodsNameSelected[i]) {
							if (selectedStr.equals("")) {
								selectedStr = GoodsName[i];
							} else {
								selectedStr = selectedStr + " " + GoodsName[i];
							}
						}
					}
					GoodsName_edit.setText(selectedStr);
				}
			};
			builder.setPositiveButton("确定", btnListener);
			dialog = builder.create();
			break;
		}
		case 2: {
			builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择");
			// 为列表提供一个侦听器
			DialogInterface.OnMultiChoiceClickListener mutiListener = new DialogInterface.OnMultiChoiceClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which,
						boolean isChecked) {
					GoodsPackSelected[which] = isChecked;
				}
			};
			// 设置一系列的选择项，并设置选择项的选择情况，并且为每个复选框添加一个监听器
			builder.setMultiChoiceItems(GoodsPack, GoodsPackSelected,
					mutiListener);
			// 在builder中设置按钮。当按下按钮时，把所选的项显示到输入框
			DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					String selectedStr = "";
					for (int i = 0; i < GoodsPackSelected.length; i++) {
						if (GoodsPackSelected[i]) {
							if (selectedStr.equals("")) {
								selectedStr = GoodsPack[i];
							} else {
								selectedStr = selectedStr + " " + GoodsPack[i];
							}
						}
					}
					GoodsPack_edit.setText(selectedStr);
				}
			};
			builder.setPositiveButton("确定", btnListener);
			dialog = builder.create();
			break;
		}
		case 3:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择");
			// 为列表提供一个侦听器
			DialogInterface.OnMultiChoiceClickListener mutiListener = new DialogInterface.OnMultiChoiceClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which,
						boolean isChecked) {
					AdditionSelected[which] = isChecked;
				}
			};
			// 设置一系列的选择项，并设置选择项的选择情况，并且为每个复选框添加一个监听器
			builder.setMultiChoiceItems(Additionalspecial,
					AdditionSelected, mutiListener);
			// 在builder中设置按钮。当按下按钮时，把所选的项显示到输入框
			DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					String selectedStr = "";
					for (int i = 0; i < AdditionSelected.length; i++) {
						if (AdditionSelected[i]) {
							if (selectedStr.equals("")) {
								selectedStr = Additionalspecial[i];
							} else {
								selectedStr = selectedStr + " "
										+ Additionalspecial[i];
							}
						}
					}
					Additional_special_edit.setText(selectedStr);
				}
			};
			builder.setPositiveButton("确定", btnListener);
			dialog = builder.create();
			break;
		case 4:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择");
			// 为列表提供一个侦听器
			DialogInterface.OnMultiChoiceClickListener mutiListener3 = new DialogInterface.OnMultiChoiceClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which,
						boolean isChecked) {
					ServiceSelected[which] = isChecked;
				}
			};
			// 设置一系列的选择项，并设置选择项的选择情况，并且为每个复选框添加一个监听器
			builder.setMultiChoiceItems(Service, ServiceSelected,
					mutiListener3);
			// 在builder中设置按钮。当按下按钮时，把所选的项显示到输入框
			DialogInterface.OnClickListener btnListener3 = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					String selectedStr = "";
					for (int i = 0; i < ServiceSelected.length; i++) {
						if (ServiceSelected[i]) {
							if (selectedStr.equals("")) {
								selectedStr = Service[i];
							} else {
								selectedStr = selectedStr + " " + Service[i];
							}
						}
					}
					service_edit.setText(selectedStr);
				}
			};
			builder.setPositiveButton("确定", btnListener3);
			dialog = builder.create();
			break;
		}
		return dialog;
	}

	@Override
	public void onBackPressed() {
		// Back closes the innermost open layer first: the contact panel, then the signature pad
		// (cleared as it closes), and only otherwise the screen. Quick repeats are ignored.
		if (!Utility.isFastDoubleClick()) {
			if (tanchu_view.isShown()) {
				tanchu_view.setVisibility(View.GONE);
			} else if (canv_views.isShown()) {
				canv_views.clear();
				canves_view.setVisibility(View.GONE);
			} else {
				finish();
			}
		}
	}
}
