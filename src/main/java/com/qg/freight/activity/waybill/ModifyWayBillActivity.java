/*
 * Loads one stored waybill, picked by the number passed in the launching Intent, from the local
 * xUtils database into an edit form, and writes the edited values back over the same row. Users
 * can change people, goods, fees, insurance, destination, signature and photo. initData fills the
 * widgets and parses the record's configuration strings first; only then do EditTextChange and
 * SetRenAuto attach the text watchers and autocomplete adapters, so loading triggers no
 * recalculation. Freight, other fee and insurance fee feed the total through watchers, unless a
 * multi-part payment is set, in which case the total stays fixed and freight is derived from it.
 * Pop-up dialogs for other fees, weight, volume, packing, goods names and payment write back into
 * form fields and shared String fields; SaveWaybill then compares everything with a copy of the
 * loaded record, appends a change note, updates the row and offers to print it.
 */
package com.qg.freight.activity.waybill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.zxing.WriterException;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.adapt.AutoFaListViewAdapt;
import com.qg.freight.adapt.AutoShouListViewAdapt;
import com.qg.freight.adapt.CheckDialogListViewAdapt;
import com.qg.freight.adapt.FanChuListViewAdapt;
import com.qg.freight.adapt.PackDialogListViewAdapt;
import com.qg.freight.adapt.SeeGridThriftViewAdapt;
import com.qg.freight.adapt.TanChuListViewAdapt;
import com.qg.freight.adapt.TiJIDialogListViewAdapt;
import com.qg.freight.adapt.ZhongLiangDialogListViewAdapt;
import com.qg.freight.info.CheckName_Info;
import com.qg.freight.info.Custom_Info;
import com.qg.freight.info.MyCustom_Info;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.info.OtherFet_Info;
import com.qg.freight.info.PackName_Info;
import com.qg.freight.info.TiJIName_Info;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.BackupTask;
import com.qg.freight.tools.ChineseToPin;
import com.qg.freight.tools.Constant;
import com.qg.freight.tools.MyUtility;
import com.qg.freight.tools.NumberToCN;
import com.qg.freight.tools.Utility;
import com.qg.freight.widget.MainView;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Every button of the form and its overlays reports to the single onClick below, which tells them
 * apart by view id; the dialogs opened from it install their own listeners instead.
 */
public class ModifyWayBillActivity extends Activity implements View.OnClickListener {

	/**
	 * 保存的电话，物品名称和包装 日期 单据号 发货人 电话 to 收货人 货物品名 包装 单据编号 代收货款 提付运费
	 * 计件数量，重量，体积 声明价值 回扣 等全局变量
	 */
	private MainView canv_views;
	private TextView waybill_date;// 日期
	private TextView waybill_opeople;// 经办人

	private AutoCompleteTextView waybill_people_post;// 发货人
	private AutoCompleteTextView waybill_people_phone;// 发货人电话
	private AutoCompleteTextView re_people;// 收货人
	private AutoCompleteTextView edit_phone;// 收货人电话

	private EditText waybill_Weight;// 重量
	private EditText waybill_Volume;// 体积
	private EditText waybill_count;// 计件数量

	private EditText waybill_people_account;// 信用代码
	private EditText waybill_people_cid;// 身份证号码
	private EditText service_edit;// 声明价值
	private EditText protect_edit;// 数字文件
	private EditText pay_fei_edit;// 提付运费
	private EditText The_cod_edit;// 代收货款
	private EditText protect_fei;// 保价费
	//其它费的描述
	private EditText othefei_edit;// 其它费用
	private EditText Query_suggestion_edit;// 查询建议
	private EditText Additional_special_edit; // 附加服务

	private EditText sing_no_edit;// 开单编号
	private EditText shouhuo_address;// 收货方地址
	private EditText Pickup_address;// 发货地址
	//总其它费
	private EditText other_fei;// 其他费用
	private EditText total_fei;// 合计金额
	private TextView waybill_num;// 运单号
	private TextView waybill_vip;
	private TextView goods_num;// 物品号
	/**
	 * Parsed from the record's Goods_Id text in initData. getGoodsNum zero-pads it to eight digits
	 * and keeps the last four of those, so 123 becomes "00000123" and contributes "0123".
	 */
	private int goods_Id;
	private TextView waybill_from;// 从哪里
	private TextView waybill_to;// 到哪里
	private TextView waybill_goodtitle;// 货物通知单
	private TextView no_msg;// 没有通知单

	private TextView protect_edit_text;// 声明价值
	private EditText GoodsPack_edit; // 包装
	private EditText GoodsName_edit;// 货物品名
	private ImageView qrImgImageView;// 电子面单二维码

	/**
	 * Holds the signature picture loaded from the Shippers_confirmation path, both for the small
	 * preview and for the full-size view opened by tapping it.
	 */
	private Bitmap imageBitap;// 手机二维码照片

	private Button waybill_btn_post;// 确定改单
	private Button waybill_btn_tanchu;// 经办人弹出框
	private Button Additional_special_btn;// 附加服务

	private Button waybill_btn_save_people;// 保存收发货人信息
	/**
	 * 页面上的按钮，备用，回扣等 拖运 提付 到付
	 */
	private Button tanchu_btn_back, tanchu_btn_find;// 开单封面弹出
	private Button btn_canv_back, btn_cancelyd;// 返回 您选单
	private Button btn_goodsnum, paymeth_btn, service_btn;// 计件数量 支付方式 服务方式
	private Button btn_canv_ok, btn_qianzi, btn_zhuanyun;// 签字等 确认 取消 转运
	private Button btn_scyd, othefei_btn;// 擦除运单

	private Button GoodsName_btn, GoodsPack_btn;
	private Button btn_canv_clean; // 擦除

	private Button btn_photo_mo;
	private Button btn_tiji, btn_zhongliang;// 体积计算，重量计算

	/**
	 * 改单开单页面
	 */
	private View btn_select_waybill_from; // 选运单开始样式

	/**
	 * tanchu_view is the in-page contact search panel, canves_view holds the signature pad, and
	 * protect_fei_layout is shown only while the insurance box is checked.
	 */
	private View tanchu_view, canves_view, protect_fei_layout; // 开单弹出，签字页面，保价费布局

	private CheckBox protect_checkbox;// 价值百元计费

	/**
	 * Filled in initData from the fifth, first and second '+'-separated parts of the record's
	 * configuration string; they remain null when no waybill was found.
	 */
	private String[] payMethArr,// 提付，派送方式
	GoodsName, // 货物名称
			GoodsPack; // 包装

	/**
	 * Parallel to GoodsName and GoodsPack, one flag per entry, all false after initData, so no
	 * name or packing starts selected.
	 */
	private boolean[] GoodsNameSelected, GoodsPackSelected;

	/**
	 * huikou and specialPayMeth start as empty strings, while wayillnum, goodsnum and
	 * other_fei_mystr start as null, so code reading the latter three must allow for null.
	 *
	 * huikou:
	 * Empty when neither extension fee is set. Otherwise "-n" from 拓展已付 or "+n" from 拓展未付, set
	 * when the dialog is confirmed.
	 *
	 * specialPayMeth:
	 * Empty means the total is summed from the fee fields; otherwise the total stays fixed and
	 * calculaSpecial derives the transport fee from it.
	 */
	private String wayillnum, goodsnum, huikou = "",
	// 运单号,物品号,回扣备注,回扣备用
			other_fei_mystr, specialPayMeth = "";
	// 其它费用,付款方式(提付)备注,
	//运单ID
	private String Intent_WayBill_Num;
	/**
	 * Payment-split values are kept as strings and default to "0". They are copied into the saved
	 * record as they are, so a split left unset still saves as "0" rather than as an empty value.
	 */
	// tifu=提付,xianfu=现返,huifu=后返
	private String tifu = "0", xianfu = "0", huifu = "0",
			my_other_feiMeth_dialog = "";

	// 0: 收货人弹出查询, 1: 发货人弹出查询
	private int ReOrPoFlag; // 重打，催打的标志

	/**
	 * NOTPro_BEI and YESPro_BEI:
	 * Both must hold plain integer strings, since Integer.valueOf parses them on each fee change
	 * and throws otherwise.
	 */
	private String NOTPro_BEI; // 货物通知单备注

	/** 以下是各项费用。 */
	private String JieHuo_Fei = "0", SongHuo_Fei = "0", ChaDiao_Fei = "0",
			BaoZhuang_Fei = "0", DaiBan_Fei = "0", Duanxin_Fei = "0",
			Huikou_YiFei = "0", Huikou_WeiFei = "0", DianFu_Fei = "0",
			ZhongZhuan_Fei = "0", ChuGangCangChu_Fei = "0",
			DaoGangCangChu_Fei = "0";

	/**
	 * Path of the saved signature PNG; empty or null means no signature, and the preview and
	 * viewer load a bitmap from it only when it is non-empty.
	 */
	private String Shippers_confirmation = "";// 货主开票备注

	private EditText total_fei_daxie;// 总额保留 转为大写

	/**
	 * Receives the saved photo path from compressImage and is copied into the record unchanged by
	 * SaveWaybill.
	 */
	private String have_photo = ""; // 判断是否拍照的标志

	/**
	 * 服务方式，备注，发货人收货人信息，短信，回执单等
	 */
	private String YESPro_BEI;
	/**
	 * Service comes from the third configuration part and Additionalspecial from the fourth; their
	 * flag arrays keep the choices made in the selection dialogs between openings.
	 */
	private String[] Service; // 服务方式
	private boolean[] ServiceSelected; // 服务方式选择

	private String[] Additionalspecial; // 附加服务
	private boolean[] AdditionSelected; // 附加服务选择
	/**
	 * The raw '+'-separated parts of the record's configuration string, kept after initData has
	 * split each part into its ';' list.
	 */
	private String[] CfgArray;

	private ImageView show_qianm;
	/**
	 * Stays null unless createRightFloatView runs, which is why each place that hides or shows it
	 * checks for null first.
	 */
	private ImageView rightbtn; // 右边手机按钮

	/**
	 * Snapshot of the receiver taken by SaveRePeople_click before the confirm dialog opens, so the
	 * values saved are those present when the save button was pressed.
	 */
	private String Savephone = "", Savere_people = "", Savere_goodname = "",
			Savere_goodpack = "";
	// 自定义弹出框返回的收发货人和货物的姓名和电话
	private String TransName = "", TransAccount = "";// 转运信息和转运账号
	// ZLbeizu: 查看重量备注, LSbeizu: 体积计算临时备注
	private String beizu = "", ZLbeizu = "", LSbeizu = "";// 备注
	/**
	 * tanchu_editext is the query box of the contact search panel; FTanChuViewCon writes its query
	 * into it so the find button can repeat the search.
	 */
	private EditText tanchu_editext, trans_fei;// 弹出框输入框,转运运费

	private ImageView tuoyun_ok_image; // 签字后确定保存

	private ListView tanchu_listview; // 声明价值的列表框控件

	/**
	 * These lists are created together with the field, so they are never null unless reassigned;
	 * an empty list simply means nothing has been added yet.
	 *
	 * OtherFetList:
	 * Rebuilt on every successful OK, with one entry per positive fee in the dialog's field order.
	 */
	private ArrayList<OtherFet_Info> OtherFetList = new ArrayList<OtherFet_Info>();

	/**
	 * Replaced by each sender search in FTanChuViewCon with the query result plus the converted
	 * saved contacts.
	 */
	private ArrayList<Custom_Info> FList = new ArrayList<Custom_Info>();
	/**
	 * Backing list of the sender search adapter; it is cleared and refilled on each search so an
	 * item click's position indexes exactly the rows shown.
	 */
	private ArrayList<Custom_Info> FCustomList=new ArrayList<Custom_Info>();
	/**
	 * CustomList backs the receiver search adapter the same way, and myList receives the receiver
	 * query result before it is copied into CustomList.
	 */
	private ArrayList<MyCustom_Info> CustomList = new ArrayList<MyCustom_Info>(),
			myList = new ArrayList<MyCustom_Info>(),
			MyCustomList = new ArrayList<MyCustom_Info>();
	// 通用数组

	private ArrayList<NeWaybilly_Info> MyWayBillList = new ArrayList<NeWaybilly_Info>(); // 所有的单据
	/**
	 * Its first element is the working record: SetRenAuto and the searches read its accounts, the
	 * destination picker writes into it, and SaveWaybill copies every field the form does not edit
	 * from it.
	 */
	private ArrayList<NeWaybilly_Info> SelectWaybillList = new ArrayList<NeWaybilly_Info>(); // 选中的单据

	private GridView mNetInfo_Grid;

	private View mSelect_View; // 运单选择框

	/**
	 * Created by ShowGoodNameDialog and read by ShowGoodNameSure, so the grid must have been
	 * opened before its confirm button is handled.
	 */
	private SeeGridThriftViewAdapt mAdapter_one; // 用于取件，送货，终端实体列表

	//自动匹配联系人信息
	ArrayList<MyCustom_Info> cMyListShou = new ArrayList<MyCustom_Info>();
	/**
	 * Sender suggestions for both sender fields; the sender watchers also scan it to set the VIP
	 * label.
	 */
	ArrayList<Custom_Info> cMyListFa = new ArrayList<Custom_Info>();

	/**
	 * True after the transport screen returns a non-empty name; saved with the record and reset to
	 * false by the destination picker.
	 */
	private boolean IsTrans = false; // 是否可以转运

	/**
	 * Set to the result of the last print attempt; once a print succeeds, PrintYunDan returns at
	 * once on any later call.
	 */
	private boolean printeflag = false; // 判断是否打印

	/**
	 * True while a save may start. SaveWaybill clears it on entry, resets it on every validation
	 * or database failure, and leaves it false after a successful update so a second tap does
	 * nothing.
	 */
	private boolean saveflag = true;

	/**
	 * Becomes true once the other-fee dialog is confirmed; only then does SaveWaybill rebuild
	 * other_fei_mystr from OtherFetList instead of keeping the loaded value.
	 */
	private boolean otherflag = false;

	// 当是为修改运单时获取旧的运单信息变量
	/**
	 * Starts as null, so code reading it must allow for no original waybill having been stored.
	 * Must be set before SaveWaybill runs. Every change check dereferences it.
	 */
	private NeWaybilly_Info OldWayBillInfo = null; // 存放原始单据

	//内外包装列表
	private ArrayList<PackName_Info> PackNameList = new ArrayList<PackName_Info>();

	/**
	 * Passed unchanged to both autocomplete adapters; nothing in this class changes it.
	 */
	private boolean hor = false;// 判断滚动条是否在最右边

	/**
	 * Starts at 1, not 0.
	 * 1按吨计价，2按千克计价
	 */
	private int mZhongLiangJsuan = 1;// 判断重量体积计算的标志

	// 最近一次从联系人列表选中的收、发货人手机号
	private String cTmpShouPhone = "", cTmpFaPhone = "";// 收货人，发货人电话暂存

	/**
	 * Window manager and layout parameters of the floating camera button, set up by initFloatView.
	 */
	private WindowManager wm;
	private WindowManager.LayoutParams wmParams;

	/**
	 * initData must run before EditTextChange: the form is filled while no watcher is attached, so
	 * the stored total, insured amount and VIP mark are shown as saved rather than recomputed.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waybill_modify);
		initUi();
		// When no row matches the number, the form stays empty and neither watchers nor
		// autocomplete are attached, because both read the first element of SelectWaybillList.
		if (initData()) { // 当运单数据为空是，不加载一些数据
			EditTextChange();
			SetRenAuto();// 设置收发货人自动填充
		}

	}

	/**
	 * void 初始化ui全部控件变量
	 */
	private void initUi() {
		// Looks up every widget by id and routes clicks to onClick; the two buttons of the
		// goods-name grid overlay are locals because nothing else refers to them.
		mNetInfo_Grid = (GridView) findViewById(R.id.data_select_gridview);
		mSelect_View = findViewById(R.id.select_home_view); // 由GRIDVIEW代替的弹出框
		Button lselectback_btn, lselectSure;
		lselectback_btn = (Button) findViewById(R.id.btn_selectback);
		lselectSure = (Button) findViewById(R.id.btn_selectSure);
		// 查询备注，和附加服务
		Additional_special_btn = (Button) findViewById(R.id.Additional_special_btn);

		// 保存收发货人
		waybill_btn_save_people = (Button) findViewById(R.id.waybill_btn_save_people);
		// 运单选择和返回
		waybill_btn_tanchu = (Button) findViewById(R.id.waybill_btn_tanchu);
		waybill_btn_post = (Button) findViewById(R.id.waybill_btn_post);
		// 弹出框确定取消
		tanchu_btn_back = (Button) findViewById(R.id.tanchu_btn_back);
		tanchu_btn_find = (Button) findViewById(R.id.tanchu_btn_find);
		// 返回 ,您选单,取消,计件数量,支付方式,服务方式

		btn_canv_clean = (Button) findViewById(R.id.btn_canv_clean);
		GoodsName_btn = (Button) findViewById(R.id.GoodsName_btn);
		GoodsPack_btn = (Button) findViewById(R.id.GoodsPack_btn);
		btn_canv_back = (Button) findViewById(R.id.btn_canv_back);
		btn_cancelyd = (Button) findViewById(R.id.btn_cancelyd);
		btn_goodsnum = (Button) findViewById(R.id.btn_goodsnum);
		paymeth_btn = (Button) findViewById(R.id.paymeth_btn);
		service_btn = (Button) findViewById(R.id.service_btn);
		// 确认取消签字转运和擦除
		btn_canv_ok = (Button) findViewById(R.id.btn_canv_ok);
		btn_qianzi = (Button) findViewById(R.id.btn_qianzi);
		btn_zhuanyun = (Button) findViewById(R.id.btn_zhuanyun);
		btn_scyd = (Button) findViewById(R.id.btn_scyd);
		// 其它费用
		othefei_btn = (Button) findViewById(R.id.othefei_btn);
		// 图片按钮
		btn_photo_mo = (Button) findViewById(R.id.btn_photo_mo);
		btn_tiji = (Button) findViewById(R.id.btn_tiji);

		btn_zhongliang = (Button) findViewById(R.id.btn_zhongliang);
		// 转文
		total_fei_daxie = (EditText) findViewById(R.id.total_fei_daxie);
		// 弹出框输入框
		tanchu_editext = (EditText) findViewById(R.id.tanchu_editext);
		// 发货地址
		Pickup_address = (EditText) findViewById(R.id.Pickup_address);
		// 包装 品名 计件数 信用代码 身份证号 声明价值 数字文件 提付费用 附加费用
		GoodsPack_edit = (EditText) findViewById(R.id.GoodsPack_edit);
		GoodsName_edit = (EditText) findViewById(R.id.GoodsName_edit);
		waybill_count = (EditText) findViewById(R.id.waybill_count);

		The_cod_edit = (EditText) findViewById(R.id.The_cod_edit); // 代收款

		protect_edit = (EditText) findViewById(R.id.protect_edit);
		service_edit = (EditText) findViewById(R.id.service_edit);
		pay_fei_edit = (EditText) findViewById(R.id.pay_fei_edit);
		othefei_edit = (EditText) findViewById(R.id.othefei_edit);
		// 电话
		waybill_people_phone = (AutoCompleteTextView) findViewById(R.id.waybill_people_phone); // 发货人电话
		waybill_people_post = (AutoCompleteTextView) findViewById(R.id.waybill_people_post); // 发货人
		re_people = (AutoCompleteTextView) findViewById(R.id.re_people); // 收货人
		edit_phone = (AutoCompleteTextView) findViewById(R.id.edit_phone); // 收货人电话

		other_fei = (EditText) findViewById(R.id.other_fei); // 其实按钮备用
		total_fei = (EditText) findViewById(R.id.total_fei); // 合计金额
		trans_fei = (EditText) findViewById(R.id.trans_fei); // 转运运费
		sing_no_edit = (EditText) findViewById(R.id.sing_no_edit); // 开单编号

		shouhuo_address = (EditText) findViewById(R.id.shouhuo_address); // 收货地址

		waybill_Weight = (EditText) findViewById(R.id.waybill_Weight);
		waybill_Volume = (EditText) findViewById(R.id.waybill_Volume);
		/** 转运费 保价费 信用代码和身份证 */
		protect_fei = (EditText) findViewById(R.id.protect_fei);
		waybill_people_account = (EditText) findViewById(R.id.waybill_people_account);
		waybill_people_cid = (EditText) findViewById(R.id.waybill_people_cid);
		// 15位身份证号处理
		String digists = "0123456789abcdefghigklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		waybill_people_cid
				.setKeyListener(DigitsKeyListener.getInstance(digists));

		// 设置关键词
		Query_suggestion_edit = (EditText) findViewById(R.id.Query_suggestion_edit);
		Additional_special_edit = (EditText) findViewById(R.id.Additional_special_edit);
		protect_checkbox = (CheckBox) findViewById(R.id.protect_checkbox);

		protect_fei_layout = findViewById(R.id.protect_fei_layout);

		btn_select_waybill_from = findViewById(R.id.btn_select_waybill_from);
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
		waybill_vip = (TextView) findViewById(R.id.waybill_vip);

		tanchu_listview = (ListView) findViewById(R.id.tanchu_listview);

		canv_views = (MainView) findViewById(R.id.canv_views);

		show_qianm = (ImageView) findViewById(R.id.show_qianm);

		qrImgImageView = (ImageView) findViewById(R.id.iv_qr_image);
		tuoyun_ok_image = (ImageView) findViewById(R.id.tuoyun_ok_image);

		// 按钮事件监听器
		lselectSure.setOnClickListener(this); // 选择确定
		lselectback_btn.setOnClickListener(this); // 返回

		// 重打催单
		btn_scyd.setOnClickListener(this);
		// 签字
		btn_qianzi.setOnClickListener(this);
		// 签字返回图片点击之后是显示的返回
		show_qianm.setOnClickListener(this);
		// 保存开单
		btn_canv_ok.setOnClickListener(this);

		// 付款方式按钮，服务方式按钮
		paymeth_btn.setOnClickListener(this);
		service_btn.setOnClickListener(this);

		// 其它费用的加载的界面和逻辑
		othefei_btn.setOnClickListener(this);

		// 存取快递信息返回
		btn_cancelyd.setOnClickListener(this);
		// 转运按钮监听事件
		btn_zhuanyun.setOnClickListener(this);
		// 返回和计数
		btn_canv_back.setOnClickListener(this);
		// 货物姓名和包装姓名的弹出菜单
		GoodsName_btn.setOnClickListener(this);
		GoodsPack_btn.setOnClickListener(this);
		// 清除按钮
		btn_canv_clean.setOnClickListener(this);
		// 整个屏幕的点击时间为输入法的显示和隐藏的监听
		tuoyun_ok_image.setOnClickListener(this);

		// 弹出框中的返回和查找
		tanchu_btn_back.setOnClickListener(this);
		tanchu_btn_find.setOnClickListener(this);
		// 确定修改的异步
		waybill_btn_post.setOnClickListener(this);
		// 按钮点击 单号弹出框
		waybill_btn_tanchu.setOnClickListener(this);
		// 备注程序启动和改单
		Additional_special_btn.setOnClickListener(this);
		// 保存收发货人信息
		waybill_btn_save_people.setOnClickListener(this);

		btn_select_waybill_from.setOnClickListener(this);

		btn_photo_mo.setOnClickListener(this);
		// 体积计算
		btn_tiji.setOnClickListener(this);
		btn_zhongliang.setOnClickListener(this);

		// 根据配置决定是否允许修改转运运费
		if (HomeActivity.mThriftConfig_info.maplist_MapArgs
				.get("PHONECHANGEYUNFEI") != null
				&& HomeActivity.mThriftConfig_info.maplist_MapArgs.get(
						"PHONECHANGEYUNFEI").size() > 0) {
			if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get(
					"PHONECHANGEYUNFEI").get(0)
					.get("Value").equals("true")) {
				trans_fei.setEnabled(true);
			} else {
				trans_fei.setEnabled(false);
			}
		}
		// 根据配置决定是否允许修改代收货款
		if (HomeActivity.mThriftConfig_info.maplist_MapArgs
				.get("PHONECHANGEDAISHOU") != null
				&& HomeActivity.mThriftConfig_info.maplist_MapArgs.get(
						"PHONECHANGEDAISHOU").size() > 0) {
			if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get(
					"PHONECHANGEDAISHOU").get(0)
					.get("Value").equals("true")) {
				The_cod_edit.setEnabled(true);
			} else {
				The_cod_edit.setEnabled(false);
			}
		}
	}

	/*
	 * 开单界面
	 */
	private void SetRenAuto() {
		//收发货人自动匹配
		String fromV =SelectWaybillList.get(0).getWaybill_from_account();//发货人账号
		String toV = SelectWaybillList.get(0).getWaybill_to_account();//收货人账号
		//首先查询常用联系人
		try {
			// Receiver suggestions are built in two steps. First come the saved contacts of this
			// sender whose receiver account matches exactly. Then come all customers whose
			// receiver accounts contain the destination account as a substring. Those customers are
			// copied into MyCustom_Info so one adapter type serves the whole list.
			cMyListShou = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(
					Selector.from(MyCustom_Info.class).where("net_account", "=", fromV).and(
							"Custom_Shounetaccounts", "=", toV));;
			ArrayList<Custom_Info>	 MyCustomListIm = (ArrayList<Custom_Info>) HomeActivity.st_mDb.findAll(
					Selector.from(Custom_Info.class).where(
							"Custom_Shounetaccounts", "like", "%" + toV + "%"));
			if (MyCustomListIm != null && MyCustomListIm.size() > 0) {
				if (cMyListShou  == null)
					cMyListShou = new ArrayList<MyCustom_Info>();
				int cLen = MyCustomListIm.size();
				for (int i = 0; i < cLen; i++) {
					MyCustom_Info imI = new MyCustom_Info();
					imI.setCustom_Number(MyCustomListIm.get(i)
							.getCustom_Number());
					imI.setCustom_Cellphone(MyCustomListIm.get(i)
							.getCustom_Cellphone());
					imI.setCustom_Name(MyCustomListIm.get(i).getCustom_Name());
					imI.setCustom_GoodsName(MyCustomListIm.get(i)
							.getCustom_GoodsName());
					imI.setCustom_GoodsPack(MyCustomListIm.get(i)
							.getCustom_GoodsPack());
					imI.setStr_Kuozhan_One(MyCustomListIm.get(i)
							.getStr_Kuozhan_One());
					imI.setStr_Kuozhan_Two(MyCustomListIm.get(i)
							.getStr_Kuozhan_Two());
					cMyListShou.add(imI);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		//发货人自动匹配
		try {
			// Sender suggestions are built the other way round: first all customers whose sender
			// accounts contain this network's account, then this network's saved contacts whose
			// sender account equals it, converted to Custom_Info including the ID number.
			cMyListFa = (ArrayList<Custom_Info>) HomeActivity.st_mDb.findAll(
					Selector.from(Custom_Info.class).where(
							"Custom_Fanetaccounts", "like", "%" + fromV + "%"));
			ArrayList<MyCustom_Info>	 MyCustomListIm = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(
					Selector.from(MyCustom_Info.class).where("net_account", "=", fromV).and(
							"Custom_Fanetaccounts", "=", fromV));
			if (MyCustomListIm != null && MyCustomListIm.size() > 0) {
				if (cMyListFa  == null)
					cMyListFa = new ArrayList<Custom_Info>();
				int cLen = MyCustomListIm.size();
				for (int i = 0; i < cLen; i++) {
					Custom_Info imI = new Custom_Info();
					imI.setCustom_Number(MyCustomListIm.get(i).getCustom_Number());
					imI.setCustom_Cellphone(MyCustomListIm.get(i).getCustom_Cellphone());
					imI.setCustom_Name(MyCustomListIm.get(i).getCustom_Name());
					imI.setStr_Kuozhan_One(MyCustomListIm.get(i).getStr_Kuozhan_One());
					imI.setStr_Kuozhan_Two(MyCustomListIm.get(i).getStr_Kuozhan_Two());
					imI.setCustom_Cid(MyCustomListIm.get(i).getCustom_Cid());
					cMyListFa.add(imI);
				}
			}
		} catch (DbException e) {	
		}
			
		// A null query result is replaced by an empty list so the adapter is always built on a
		// list.
		if (cMyListShou  == null)
			cMyListShou = new ArrayList<MyCustom_Info>();
		// One adapter serves both the receiver name and receiver phone fields, so typing in either
		// searches the same suggestions.
		final AutoShouListViewAdapt mShouAdapter = new AutoShouListViewAdapt(
				cMyListShou, getApplicationContext(), hor);
		re_people.setAdapter(mShouAdapter);
		re_people.setThreshold(1);   //输入1字符后开始检索
		re_people.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position refers to the adapter's filtered list, not to cMyListShou, so the
				// item is fetched from getFilteredList; indexing the source list would pick the
				// wrong contact once typing has narrowed it.
				MyCustom_Info pc = (MyCustom_Info) mShouAdapter.getFilteredList().get(position);
				re_people.setText(pc.getCustom_Name());
				edit_phone.setText(pc.getCustom_Cellphone());
				// Goods name and packing are filled only while those fields are empty, so a pick
				// never overwrites goods already typed; the delivery address is replaced whenever
				// the contact has one.
				if (pc.getCustom_GoodsName() != null) {
					if (GoodsName_edit.getText().toString().equals(""))
						GoodsName_edit.setText(pc.getCustom_GoodsName());
				}
				if (pc.getCustom_GoodsPack() != null) {
					if (GoodsPack_edit.getText().toString().equals(""))
						GoodsPack_edit.setText(pc.getCustom_GoodsPack());
				}
				if (pc.getStr_Kuozhan_One() != null) {
					shouhuo_address.setText(pc.getStr_Kuozhan_One());
				}
				// Remembered so that clearing the receiver name later also clears the phone, but
				// only while the phone still equals this value.
				cTmpShouPhone = pc.getCustom_Cellphone();
			}
		});
		
		// The phone field repeats the name field's fill logic exactly, so a pick from either field
		// fills both.
		edit_phone.setAdapter(mShouAdapter);
		edit_phone.setThreshold(1);   //输入1字符后开始检索
		edit_phone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MyCustom_Info pc = (MyCustom_Info) mShouAdapter.getFilteredList().get(position);
				re_people.setText(pc.getCustom_Name());
				edit_phone.setText(pc.getCustom_Cellphone());
				if (pc.getCustom_GoodsName() != null) {
					if (GoodsName_edit.getText().toString().equals(""))
						GoodsName_edit.setText(pc.getCustom_GoodsName());
				}
				if (pc.getCustom_GoodsPack() != null) {
					if (GoodsPack_edit.getText().toString().equals(""))
						GoodsPack_edit.setText(pc.getCustom_GoodsPack());
				}
				if (pc.getStr_Kuozhan_One() != null) {
					shouhuo_address.setText(pc.getStr_Kuozhan_One());
				}
				cTmpShouPhone = pc.getCustom_Cellphone();
			}
		});
		// ---------------------------------------------------------------
		if (cMyListFa  == null)
			cMyListFa = new ArrayList<Custom_Info>();
		final AutoFaListViewAdapt mFaAdapter = new AutoFaListViewAdapt(
				cMyListFa, getApplicationContext(), hor);
		// The sender fields share one adapter built on cMyListFa, mirroring the receiver pair.
		waybill_people_post.setAdapter(mFaAdapter);
		waybill_people_post.setThreshold(1);   //输入1字符后开始检索
		// 设置监听器,选中后填充其那两个文本框
		waybill_people_post.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Custom_Info pc = (Custom_Info) mFaAdapter.getFilteredList().get(position);
				waybill_people_post.setText(pc.getCustom_Name());
				waybill_people_phone.setText(pc.getCustom_Cellphone());
				// The ID number is overwritten only when the contact carries one; otherwise the
				// typed or loaded ID stays.
				if (pc.getCustom_Cid() != null) {
					waybill_people_cid.setText(pc.getCustom_Cid());
				}
				// Remembered so that clearing the sender name also clears this phone while it is
				// unchanged.
				cTmpFaPhone =pc.getCustom_Cellphone();
			}
		});

		waybill_people_phone.setAdapter(mFaAdapter);
		waybill_people_phone.setThreshold(1);   //输入1字符后开始检索
		// 设置监听器,选中后填充其那两个文本框
		waybill_people_phone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Custom_Info pc = (Custom_Info) mFaAdapter.getFilteredList().get(position);
				waybill_people_post.setText(pc.getCustom_Name());
				waybill_people_phone.setText(pc.getCustom_Cellphone());
				if (pc.getCustom_Cid() != null) {
					waybill_people_cid.setText(pc.getCustom_Cid());
				}
				cTmpFaPhone =pc.getCustom_Cellphone();
			}
		});
		
		
	}

	private boolean initData() {
		// The waybill number passed by the launching screen; it is also the key in SaveWaybill's
		// update WHERE clause.
		Intent_WayBill_Num = getIntent().getStringExtra("Intent_WayBill_Num");
		//专为开单界面修改运单使用
		try {
			// The number is handed to HomeActivity.gCommitHelp here and set back to "" in
			// onDestroy; any exception from that call is ignored so loading continues.
			if (HomeActivity.gCommitHelp!=null) HomeActivity.gCommitHelp.SetOnEditWayBill(Intent_WayBill_Num);
		} catch (Exception e) {}
		
		// A null or empty number skips the query, and a DbException leaves the list as it was; in
		// both cases the empty list makes this method return false.
		if (Intent_WayBill_Num != null&&!Intent_WayBill_Num.equals("")) {
			try {
				SelectWaybillList = (ArrayList<NeWaybilly_Info>) HomeActivity.st_mDb.findAll(Selector
						.from(NeWaybilly_Info.class).where("waybill_num", "=",
								Intent_WayBill_Num));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		
		//获取当前重量计算
		String zhongliangjisuanfs = AppUtils.readPreferences(ModifyWayBillActivity.this, "ZHONGLIANG_NAME", "ZHONGLIANG_KEY");
		// Mode 2 (per kilogram) is chosen only when the stored preference equals the second entry
		// of the zhongliangji array; any other value keeps mode 1, per ton.
		if (zhongliangjisuanfs.equals(getResources().getStringArray(R.array.zhongliangji)[1])){
			mZhongLiangJsuan=2;//总计
        }
		
		//运单号为空即未查到运单
		if (SelectWaybillList!=null&&SelectWaybillList.size()>0){
			// Only the first matching row is used if several rows share the waybill number.
			// A copy, so that the destination picker's change to the row still shows against it.
			OldWayBillInfo = Utility.GPostServicesByWay(SelectWaybillList.get(0));
			// Payment split and the twelve separate fees are taken from the record so that an
			// untouched dialog saves them back unchanged.
			tifu=SelectWaybillList.get(0).getTiFu();//借款中体付
			xianfu=SelectWaybillList.get(0).getXianFu();//借款中现付
			huifu=SelectWaybillList.get(0).getHuiFu();//借款中回付
			specialPayMeth = SelectWaybillList.get(0).getSpecial_paymeth();// 定制运费
			other_fei_mystr=SelectWaybillList.get(0).getOther_fei_mystr();//其他费用指定项目
			my_other_feiMeth_dialog=SelectWaybillList.get(0).getOther_Fei_Meth();//指定项目金额
			JieHuo_Fei=SelectWaybillList.get(0).getJieHuo_Fei();
			SongHuo_Fei=SelectWaybillList.get(0).getSongHuo_Fei();
			ChaDiao_Fei=SelectWaybillList.get(0).getChaDiao_Fei();
			BaoZhuang_Fei=SelectWaybillList.get(0).getBaoZhuang_Fei();
			DaiBan_Fei=SelectWaybillList.get(0).getDaiBan_Fei();
			Duanxin_Fei=SelectWaybillList.get(0).getDuanxin_Fei();
			Huikou_YiFei=SelectWaybillList.get(0).getHuikou_YiFei();
			Huikou_WeiFei=SelectWaybillList.get(0).getHuikou_WeiFei();
			DianFu_Fei=SelectWaybillList.get(0).getDianFu_Fei();
			ZhongZhuan_Fei=SelectWaybillList.get(0).getZhongZhuan_Fei();
			ChuGangCangChu_Fei=SelectWaybillList.get(0).getChuGangCangChu_Fei();
			DaoGangCangChu_Fei=SelectWaybillList.get(0).getDaoGangCangChu_Fei();
			
			Shippers_confirmation = SelectWaybillList.get(0).getShippers_confirmation();
			// The signature preview is loaded only when a path is stored; an empty path leaves the
			// image view as the layout set it.
			if (Shippers_confirmation != null
					&& !Shippers_confirmation.equals("")) {
				imageBitap = Utility.getLoacalBitmap(Shippers_confirmation);
				tuoyun_ok_image.setImageBitmap(imageBitap);
			}
			have_photo = SelectWaybillList.get(0).getHave_Photo();
			
			/*vip判断*/
			if (SelectWaybillList.get(0).getKuoZhanTwo_Fei().equals("1")){
				waybill_vip.setText("VIP");
			}
			
			re_people.setText(SelectWaybillList.get(0).getConsignee());
			edit_phone.setText(SelectWaybillList.get(0).getConsignee_mobile());
			waybill_count.setText(SelectWaybillList.get(0)
					.getGoods_Number());
			
			trans_fei.setText(SelectWaybillList.get(0).getTran_fei());
			
			GoodsName_edit.setText(SelectWaybillList.get(0).getGoods_Name());
			GoodsPack_edit.setText(SelectWaybillList.get(0).getGoods_Pack());
			service_edit.setText(SelectWaybillList.get(0).getGoods_Service());
			pay_fei_edit.setText(SelectWaybillList.get(0).getPay_meth());
			Additional_special_edit.setText(SelectWaybillList.get(0)
					.getAdditional_treaty());
			other_fei.setText(SelectWaybillList.get(0).getOther_Fei());
			othefei_edit.setText(SelectWaybillList.get(0).getOther_Fei_Meth());
			The_cod_edit.setText(SelectWaybillList.get(0).getThe_cod());
			total_fei.setText(SelectWaybillList.get(0)
					.getAggregate_expenses());
			waybill_goodtitle.setText(SelectWaybillList.get(0).getGoodsTitle());
			Query_suggestion_edit.setText(SelectWaybillList.get(0)
					.getQuery_suggestion());
			waybill_from.setText(SelectWaybillList.get(0).getWaybill_from());
			TransName = SelectWaybillList.get(0).getTranName();
			TransAccount =SelectWaybillList.get(0).getTranAccount();
			// While in transit, the destination label shows the destination followed by 转 and the
			// transfer name, matching what onActivityResult shows after a new transfer pick.
			IsTrans = SelectWaybillList.get(0).isIs_Transit();
			if (IsTrans) 
				waybill_to.setText(SelectWaybillList.get(0).getWaybill_to()+"转"+TransName);
			else
				waybill_to.setText(SelectWaybillList.get(0).getWaybill_to());
			
			Pickup_address.setText(SelectWaybillList.get(0)
					.getPickups_address());
			waybill_opeople
					.setText(SelectWaybillList.get(0).getChengyunpeople());
			total_fei_daxie.setText(SelectWaybillList.get(0).getUppercase());
			waybill_people_post.setText(SelectWaybillList.get(0)
					.getConsignor());
			waybill_people_phone.setText(SelectWaybillList.get(0)
					.getConsignor_phone());
			waybill_people_account.setText(SelectWaybillList.get(0)
					.getConsignor_account());
			waybill_people_cid.setText(SelectWaybillList.get(0)
					.getcTuoYunRenID());
			waybill_Volume.setText(SelectWaybillList.get(0).getVolume());
			waybill_Weight.setText(SelectWaybillList.get(0).getWeight());
			shouhuo_address.setText(SelectWaybillList.get(0)
					.getDelivery_address());
			sing_no_edit.setText(SelectWaybillList.get(0).getSign_No());
			waybill_num.setText(SelectWaybillList.get(0).getWaybill_num());
			wayillnum = SelectWaybillList.get(0).getWaybill_num();
			// The stored goods number is shown as is; getGoodsNum rebuilds it only when count,
			// destination or extension fee change later.
			String nm_goodString = SelectWaybillList.get(0).getGoods_num();
			if (SelectWaybillList.get(0).getStr_Kuozhan_Three() != null){
				beizu = SelectWaybillList.get(0).getStr_Kuozhan_Three();
			}
			if (SelectWaybillList.get(0).getStr_Kuozhan_Two() != null){
				ZLbeizu = SelectWaybillList.get(0).getStr_Kuozhan_Two();
			}
			goods_num.setText(nm_goodString);
			btn_goodsnum.setText(nm_goodString);
			// The checkbox's text, the insured-amount label, the fee row and the editability of
			// the amount are set here by hand because the checkbox listener does not exist yet.
			if (SelectWaybillList.get(0).isInsured_transport() == true) {
				protect_fei_layout.setVisibility(View.VISIBLE);
				protect_checkbox.setText("是");
				protect_edit_text.setText("保价金额");
				protect_fei.setText(SelectWaybillList.get(0)
						.getInsured_transport_fei());
				protect_edit.setFocusable(true);// 使文本可编辑
				protect_edit.setFocusableInTouchMode(true);
			} else {
				protect_checkbox.setText("否");
				protect_fei_layout.setVisibility(View.GONE);
				protect_edit_text.setText("本次运输承运责任赔偿限额");
				protect_edit.setFocusable(false);
				protect_fei.setText("0");
			}
			protect_edit.setText(SelectWaybillList.get(0)
					.getInsured_transport_jine());

			// Checked after the amount is filled and before EditTextChange registers its listener,
			// so the listener's clearing of the insured amount does not run during loading.
			protect_checkbox.setChecked(SelectWaybillList.get(0)
					.isInsured_transport());
			
			// The '+' is escaped because split takes a regular expression. At least five parts are
			// read, in order goods names, packing, services, additional services and payment
			// methods, each a ';' list; fewer parts throw ArrayIndexOutOfBoundsException out of
			// initData.
			CfgArray = SelectWaybillList.get(0)
					.getConfiguration_info().split("\\+");
			if (CfgArray != null && CfgArray.length > 0) {
				// 项目1，项目2，项目3,项目4,运费
				GoodsName = CfgArray[0].split(";");
				if (GoodsName.length > 0) {
					GoodsNameSelected = new boolean[GoodsName.length];
					for (int i = 0; i < GoodsName.length; i++) {
						GoodsNameSelected[i] = false;
					}
				}
				
				GoodsPack = CfgArray[1].split(";");
				if(GoodsPack.length > 0) {
					// PackNameList is rebuilt with one entry per packing name and an empty count;
					// the packing dialog edits these entries.
					if (PackNameList!=null){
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
			
				Service = CfgArray[2].split(";");
				if (Service.length > 0) {
					ServiceSelected = new boolean[Service.length];
					for (int i = 0; i < Service.length; i++) {

						ServiceSelected[i] = false;
					}
				}
				Additionalspecial = CfgArray[3]
						.split(";");
				if (Additionalspecial.length > 0) {
					AdditionSelected = new boolean[Additionalspecial.length];
					for (int i = 0; i < Additionalspecial.length; i++) {

						AdditionSelected[i] = false;
					}
				}
				payMethArr =CfgArray[4].split(";");
			}

			// The financial string must hold at least two '+' parts; the first is the per-thousand
			// rate on the insured amount, the second the multiplier applied to freight when not
			// insured, and both are later parsed as int.
			String[] mybeivalue = null;
			mybeivalue = SelectWaybillList.get(0)
					.getFinancial_Configuration_Info().split("\\+");
			if (mybeivalue != null && mybeivalue.length > 0) {// 财务备注
				YESPro_BEI = mybeivalue[0];
				NOTPro_BEI = mybeivalue[1];
			}

			waybill_date.setText(SelectWaybillList.get(0).getOpdate());

			// Goods_Id must be integer text, since parseInt throws otherwise and loading stops.
			goods_Id = Integer.parseInt(SelectWaybillList.get(0).getGoods_Id());
			// A barcode image is drawn only for a non-empty number; a WriterException is printed
			// and leaves the image view empty.
			try {
				if(wayillnum!=null&&!"".equals(wayillnum)){
					Bitmap bmp = Utility.CreateOneDCode(wayillnum);
					if (bmp != null){
						qrImgImageView.setImageBitmap(bmp);
					}
				}
			} catch (WriterException e) {
				e.printStackTrace();
			}
			// true tells onCreate that a record is on screen and the watchers and autocomplete can
			// be attached.
			return true;
		}		
		return false;
	}

    private void getGoodsNum() {
        // Destination short name, last four of the eight-digit padded goods id, a dash, the piece
        // count, huikou and origin short name. Example: short names X and Y, id 123, count 5,
        // huikou "-20" give "X0123-5-20Y".
        goodsnum = SelectWaybillList.get(0).getWaybill_to_short()+String.format("%08d", goods_Id).substring(4, 8)+"-"+waybill_count.getText()+huikou+SelectWaybillList.get(0).getWaybill_from_short();

        try {
            // With NUMBERNOTUOZHAN set to "true" the number is built without the huikou part
            if(HomeActivity.mThriftConfig_info.maplist_MapArgs.get("NUMBERNOTUOZHAN") != null && HomeActivity.mThriftConfig_info.maplist_MapArgs.get("NUMBERNOTUOZHAN").size()>0){
                Object obj = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("NUMBERNOTUOZHAN").get(0).get("Value");
                if(obj.equals("true")){
                    goodsnum = SelectWaybillList.get(0).getWaybill_to_short()+String.format("%08d", goods_Id).substring(4, 8)+"-"+waybill_count.getText()+SelectWaybillList.get(0).getWaybill_from_short();
                }
            }
        } catch (Exception e) {
        }
        // The same number is shown in the label and on the goods-number button.
        goods_num.setText(goodsnum);
        btn_goodsnum.setText(goodsnum);
    }

    private void EditTextChange() {
        // Only a non-empty count rebuilds the goods number, so clearing the count keeps the last
        // number shown.
        waybill_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                if (arg0.length() > 0) {
                    getGoodsNum();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        // Receiver watcher: a phone the user typed by hand is kept when the name is cleared; only
        // the phone last filled from a contact is removed with it.
        re_people.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                //若收货人被清空且收货人手机号为创建或默认选取收货人时自动填充的手机号
                if (re_people.getText().toString().equals("") && edit_phone.getText().toString().equals(cTmpShouPhone))
                {
                    edit_phone.setText("");//则清空收货人手机号
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        waybill_people_post.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                // Clearing the sender name removes the VIP mark and, when the phone still equals
                // the one filled from a contact, that phone too.
                if (waybill_people_post.getText().toString().equals(""))
                {   //若清空订单寄件人，且当前寄件人手机号是由当前寄件人填入的，则手机号也清空
                    if (waybill_people_phone.getText().toString().equals(cTmpFaPhone))
                    {
                        waybill_people_phone.setText("");
                    }
                    waybill_vip.setText("");
                }
                else
                {
                    //默认为空
                    waybill_vip.setText("");
                    // The VIP lookup runs only once the phone has eleven characters, so partial
                    // numbers always leave the label empty.
                    if (waybill_people_phone.getText().toString().length() == 11)
                    {
                        String tuoPeople = waybill_people_post.getText().toString();
                        String tuoTel = waybill_people_phone.getText().toString();

                        //查找手机号与姓名都相同的寄件人
                        Iterator it = cMyListFa.iterator();
                        while (it.hasNext())
                        {
                            Custom_Info itm = (Custom_Info)(it.next());
                            // Name and phone must both match one suggestion exactly; the loop
                            // stops at the first such entry whether or not it is VIP.
                            if (itm.getCustom_Cellphone().equals(tuoTel) && itm.getCustom_Name().equals(tuoPeople))
                            {
                                //若为VIP客户
                                String vipCk = itm.getStr_Kuozhan_Two();
                                if(vipCk != null&&vipCk != ""){
                                    // The entry's Str_Kuozhan_Two holds parts separated by "_VC_";
                                    // only a first part of exactly "VIP客户" sets the label.
                                    String [] vipArr = vipCk.split("_VC_");
                                    if(vipArr.length>0){

                                        if(vipArr[0].equals("VIP客户")){
                                            waybill_vip.setText("VIP");
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        // Phone watcher: same VIP lookup as the name watcher, but the label is reset on every
        // change and nothing is cleared.
        waybill_people_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                //默认为空
                waybill_vip.setText("");
                if (waybill_people_phone.getText().toString().length() == 11)
                {
                    String tuoPeople = waybill_people_post.getText().toString();
                    String tuoTel = waybill_people_phone.getText().toString();

                    //查找手机号与姓名都相同的寄件人
                    Iterator it = cMyListFa.iterator();
                    while (it.hasNext())
                    {
                        Custom_Info itm = (Custom_Info)(it.next());
                        if (itm.getCustom_Cellphone().equals(tuoTel) && itm.getCustom_Name().equals(tuoPeople))
                        {
                            String vipCk = itm.getStr_Kuozhan_Two();
                            if(vipCk != null&&vipCk != ""){
                                String [] vipArr = vipCk.split("_VC_");
                                if(vipArr.length>0){

                                    if(vipArr[0].equals("VIP客户")){

                                        waybill_vip.setText("VIP");
                                    }
                                }
                            }
                            break;
                        }
                    }


                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Freight changes drive two things: the total, when no split payment is set, and the
        // liability limit shown in the amount field, when insurance is off.
        trans_fei.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // With specialPayMeth set, freight is derived by calculaSpecial and the total is
                // left alone, so this watcher does not fight that writer.
                if (specialPayMeth.equals("")) {
                    UserCalculaTotal();
                }
                if(!protect_checkbox.isChecked())
                {   if(trans_fei.getText().toString().length()>0)
                {	double pro = Math.ceil(Double.parseDouble(trans_fei.getText().toString()))*Integer.valueOf(NOTPro_BEI);
                    protect_edit.setText(Utility.ChangeStr(String.valueOf(pro)));

                }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        // With a split payment, a change in other fee keeps the total and recomputes freight
        // instead; calculaSpecial needs a non-empty total, hence the length check.
        other_fei.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                if (specialPayMeth.equals("")) {

                    UserCalculaTotal();
                } else {
                    if (total_fei.getText().toString().length() > 0) {
                        // calculaSpecial writes freight, whose watcher sees specialPayMeth set and
                        // skips the total, so the chain ends there.
                        calculaSpecial();
                    }
                }
                if(!protect_checkbox.isChecked())
                {   if(trans_fei.getText().toString().length()>0)
                {	double pro = Math.ceil(Double.parseDouble(trans_fei.getText().toString()))*Integer.valueOf(NOTPro_BEI);
                    protect_edit.setText(Utility.ChangeStr(String.valueOf(pro)));

                }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        // Insurance fee changes follow the same two paths as other fee: resum the total, or keep
        // it and rederive freight.
        protect_fei.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

                if (specialPayMeth.equals("")) {
                    UserCalculaTotal();
                } else {
                    if (total_fei.getText().toString().length() > 0) {
                        calculaSpecial();
                    }
                }
                if(!protect_checkbox.isChecked())
                {   if(trans_fei.getText().toString().length()>0)
                {	double pro = Math.ceil(Double.parseDouble(trans_fei.getText().toString()))*Integer.valueOf(NOTPro_BEI);
                    protect_edit.setText(Utility.ChangeStr(String.valueOf(pro)));

                }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        // Only while insured: the fee is the amount times YESPro_BEI divided by 1000 in integer
        // arithmetic, e.g. 5000 × 3 / 1000 = 15, while 200 × 3 / 1000 = 0; the amount must be
        // integer text.
        protect_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                if (protect_checkbox.isChecked()) {
                    // Empty text, "0", or a hidden fee row all leave the fee empty, which the
                    // total calculation then treats through Utility.CalculaTotal.
                    if( protect_edit.getText().toString().length()>0&& !protect_edit.getText().toString().equals("0")&& protect_fei_layout.isShown()){

                        int pro = (Integer.valueOf(protect_edit.getText().toString()))*Integer.valueOf(YESPro_BEI)/1000;
                        protect_fei.setText("" + pro);

                    }
                    else
                    {
                        protect_fei.setText("");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // Toggling insurance swaps the meaning of the amount field between insured amount and
        // liability limit, so each branch rewrites label, editability and fee.
        protect_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if(arg1){
                    protect_fei_layout.setVisibility(View.VISIBLE);
                    protect_checkbox.setText("是");
                    protect_edit_text.setText("保价金额");

                    // Clearing the amount fires its watcher with the box already checked, which
                    // empties the insurance fee and so recomputes the total.
                    protect_edit.setText("");
                    protect_edit.requestFocus();
                    protect_edit.setFocusable(true); //设置输入框可聚集
                    protect_edit.setFocusableInTouchMode(true);//设置触摸聚焦
                    if( protect_edit.getText().toString().length()>0){
                        int pros = (Integer.valueOf(protect_edit.getText().toString()))*Integer.valueOf(YESPro_BEI)/1000;
                        protect_fei.setText("" + pros);
                    }
                }
                else{
                    // When unchecked, the limit is recomputed from freight while the amount
                    // watcher is inactive, so it is not turned into a fee.
                    protect_checkbox.setText("否");
                    if(trans_fei.getText().toString().length()>0)
                    {	double pro = Math.ceil(Double.parseDouble(trans_fei.getText().toString()))*Integer.valueOf(NOTPro_BEI);
                        protect_edit.setText(Utility.ChangeStr(String.valueOf(pro)));

                    }

                    protect_fei_layout.setVisibility(View.GONE);
                    protect_edit_text.setText("本次运输承运责任赔偿限额");

                    protect_edit.setFocusable(false);
                    // Setting the fee to "0" last fires the fee watcher, which brings the total
                    // back without insurance.
                    protect_fei.setText("0");
                }

            }
        });
    }

    private void UserCalculaTotal() {
        // Passes the three field texts to Utility.CalculaTotal and shows its result both as digits
        // and, via BigDecimal, as the Chinese uppercase amount used on the printed waybill.
        String total_F = Utility.CalculaTotal(trans_fei.getText().toString(),
                other_fei.getText().toString(), protect_fei.getText()
                        .toString());
        total_fei.setText(total_F);
        BigDecimal numberOfMoney = new BigDecimal(total_F);
        String Da_X = NumberToCN.number2CNMontrayUnit(numberOfMoney);
        total_fei_daxie.setText(Da_X);
    }

    /**
     * 特殊情况下的计算运费的方法。
     */
    private void calculaSpecial() {
        // Freight is whatever remains of the fixed total: not insured, total 100 and other 15 give
        // 85.0; insured with fee 5 gives 100 − 5 − 15 = 80.0. Empty other fee counts as 0.
        if (!protect_checkbox.isChecked()) {

            String allkkk = "" + (Double.parseDouble(total_fei.getText().toString()) -
                    Double.parseDouble(other_fei.getText().toString().equals("") ? "0" : other_fei.getText().toString()));
            trans_fei.setText(Utility.ChangeStr(allkkk));
        } else {
            // In the insured branch empty total and fee also count as 0, so only non-numeric text
            // can make a parse throw.
            String allkkke = (Double.parseDouble(total_fei.getText().toString().equals("") ? "0"
                    : total_fei.getText().toString())
                    - Double.parseDouble(protect_fei.getText().toString()
                    .equals("") ? "0"
                    : protect_fei.getText().toString())
                    - Double.parseDouble(other_fei.getText().toString()
                    .equals("") ? "0"
                    : other_fei.getText().toString()))
                    + "";
            trans_fei.setText(Utility.ChangeStr(allkkke));
        }
    }

    @Override
    public void onClick(View v) {
        // Each case handles one view id; unknown ids fall to the empty default.
        switch (v.getId()) {
            case R.id.btn_selectback:
                // Fast repeated taps are ignored for closing the grid, saving and confirming goods
                // names, so one tap cannot run them twice.
                if (!Utility.isFastDoubleClick()) {
                    if (mSelect_View.isShown()) {
                        mSelect_View.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.btn_scyd:
                // SaveWaybill itself also refuses to run while a save is pending, via saveflag.
                if (!Utility.isFastDoubleClick()) {
                    SaveWaybill();
                }
                break;
            case R.id.btn_cancelyd:
                finish();
                break;
            case R.id.btn_zhuanyun:
                // The transport picker gets the destination account; its reply arrives in
                // onActivityResult with result code 0, which is the branch that reads the transfer
                // extras.
                Intent tranintent = new Intent();
                tranintent.putExtra("MYMSG", SelectWaybillList.get(0).getWaybill_to_account());
                tranintent.setClass(this, TransportActivity.class);
                startActivityForResult(tranintent, 0);
                break;
            case R.id.waybill_btn_tanchu:
                // Flag 0 tells the search panel's item click and its find button to fill the
                // receiver fields.
                ReOrPoFlag = 0;
                TanChuViewCon(re_people.getText().toString(),"Custom_Shounetaccounts", SelectWaybillList.get(0).getWaybill_from_account());
                break;
            case R.id.waybill_btn_save_people:
                SaveRePeople_click();
                break;
            case R.id.GoodsName_btn:
                // A blank goods-name list in the configuration still yields one empty entry from
                // split, so the length check only guards against an empty array.
                if (GoodsName.length > 0) {
                    ShowGoodNameDialog();
                }
                break;
            case R.id.GoodsPack_btn:
                if (GoodsPack.length > 0) {
                    showPackDialog();
                }
                break;
            case R.id.paymeth_btn:
                showPayMatheDialog();
                break;
            case R.id.othefei_btn:
                showOtherFeiDialog();
                break;
            case R.id.Additional_special_btn:
                // Only ids 3 and 4 of showCheckDialog are used from here; names go through the
                // grid overlay instead.
                if (Additionalspecial.length > 0) {
                    showCheckDialog(3);
                }
                break;
            case R.id.service_btn:
                if (Service.length > 0) {
                    showCheckDialog(4);
                }
                break;
            case R.id.waybill_btn_post:
                // This button opens the sender search: flag 1 makes the panel's item click fill
                // the sender fields, and the query runs on the sender's name.
                ReOrPoFlag = 1;
                FTanChuViewCon(waybill_people_post.getText().toString(), "Custom_Fanetaccounts", SelectWaybillList.get(0).getWaybill_from_account());
                break;
            case R.id.btn_tiji:
                showTijiJIsuanDialog();
                break;
            case R.id.btn_zhongliang:
                showzhongliangJIsuanDialog();
                break;
            case R.id.btn_qianzi:

                // Opening the signature pad hides the floating camera button, if one exists;
                // closing the pad shows it again.
                canves_view.setVisibility(View.VISIBLE);
                if (rightbtn != null) {
                    rightbtn.setVisibility(View.GONE);
                }
                break;
            case R.id.tuoyun_ok_image:
                // The bitmap is reloaded from the stored path on each tap, so a signature saved
                // since the last load is shown.
                if (Shippers_confirmation != null && !Shippers_confirmation.equals("")) {
                    imageBitap = Utility.getLoacalBitmap(Shippers_confirmation);
                }
                if (imageBitap != null) {
                    show_qianm.setImageBitmap(imageBitap);
                    show_qianm.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.tanchu_btn_back:
                tanchu_view.setVisibility(View.GONE);
                if (rightbtn != null) {
                    rightbtn.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tanchu_btn_find:
                // The find button repeats the search of the panel last opened, using whatever is
                // now in the query box.
                if(ReOrPoFlag == 0) {
                    TanChuViewCon(tanchu_editext.getText().toString(), "Custom_Shounetaccounts", SelectWaybillList.get(0).getWaybill_from_account());
                }else if(ReOrPoFlag == 1){
                    FTanChuViewCon(tanchu_editext.getText().toString(),"Custom_Fanetaccounts", SelectWaybillList.get(0).getWaybill_from_account());
                }
                break;
            case R.id.btn_canv_back:
                // Leaving the pad discards the drawing; only btn_canv_ok saves it.
                canv_views.clear();
                canves_view.setVisibility(View.GONE);
                if (rightbtn != null) {
                    rightbtn.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_canv_ok:
                QianZiQueren();
                break;
            case R.id.btn_canv_clean:
                canv_views.clear();
                break;
            case R.id.show_qianm:
                show_qianm.setVisibility(View.GONE);
                if (rightbtn != null) {
                    rightbtn.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_selectSure:
                if (!Utility.isFastDoubleClick()) {
                    ShowGoodNameSure();
                }
                break;
            case R.id.btn_photo_mo:
                // The camera writes its picture to temp.jpg in the photo folder; onActivityResult
                // reads that file back and compresses it into the dated folder.
                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri mUri;
                File appDir = new File(Constant.Photo_save);
                // 创建Photo目录
                if (!appDir.exists()) {
                    appDir.mkdir();
                }
                // 创建temp.jpg文件
                mUri = Uri.fromFile(new File(Constant.Photo_save + "/", "temp.jpg"));
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
                try {
                    intent1.putExtra("return-data", true);
                    startActivityForResult(intent1, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.btn_select_waybill_from:
                // Destination choices are the entries of Phone_GetMyOtherNetsNew; nothing opens
                // when that list is missing or empty.
                if (HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew") != null
                        && HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").size() > 0) {
                    String[] OthreArray = new String[HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").size()];
                    for (int i = 0; i < HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").size(); i++) {
                        OthreArray[i] = HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").get(i).get("Name");
                    }
                    // 创建选择框
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                    builder1.setTitle("请选择收货地点");
                    builder1.setItems(OthreArray, new DialogInterface.OnClickListener() { // 设置一个下拉的列表选择项
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The choice is written into the working record, not into
                            // OldWayBillInfo, so SaveWaybill can report the destination change.
                            SelectWaybillList
                                    .get(0)
                                    .setWaybill_to(
                                            HomeActivity.mThriftAll_info.maplist_MapArgs
                                                    .get("Phone_GetMyOtherNetsNew").get(which).get("Name"));
                            SelectWaybillList
                                    .get(0)
                                    .setWaybill_to_account(
                                            HomeActivity.mThriftAll_info.maplist_MapArgs
                                                    .get("Phone_GetMyOtherNetsNew").get(which).get("Account"));
                            SelectWaybillList
                                    .get(0)
                                    .setWaybill_to_phone(
                                            HomeActivity.mThriftAll_info.maplist_MapArgs
                                                    .get("Phone_GetMyOtherNetsNew").get(which).get("Telephone"));
                            SelectWaybillList
                                    .get(0)
                                    .setWaybill_to_short(
                                            HomeActivity.mThriftAll_info.maplist_MapArgs
                                                    .get("Phone_GetMyOtherNetsNew").get(which).get("Shortname"));
                            SelectWaybillList
                                    .get(0)
                                    .setPickups_address(
                                            HomeActivity.mThriftAll_info.maplist_MapArgs
                                                    .get("Phone_GetMyOtherNetsNew").get(which).get("Place"));

                            // Picking a new destination cancels any transfer, both in the record
                            // and in the fields SaveWaybill saves.
                            SelectWaybillList.get(0).setIs_Transit(false);
                            SelectWaybillList.get(0).setTranName("");
                            SelectWaybillList.get(0).setTranAccount("");

                            waybill_to
                                    .setText(SelectWaybillList.get(0).getWaybill_to());
                            Pickup_address
                                    .setText(SelectWaybillList.get(0).getPickups_address());
                            TransName = "";
                            TransAccount = "";
                            IsTrans = false;
                            // 重新获取货物件数
                            getGoodsNum();
                        }
                    });
                    // 创建选择框
                    AlertDialog waybill_from = builder1.create();
                    waybill_from.show(); // 进行显示
                }

                break;
            default:
                break;

        }

    }

	/**
	 * Reads the edited waybill form, records every changed value in a change note
	 * and writes the updated waybill to the local database.
	 */
	private void SaveWaybill(){
		// Only one save runs at a time: the flag is cleared here and every early return below sets
		// it back to true.
		if(saveflag){
			saveflag=false;
			NeWaybilly_Info waybilly=new NeWaybilly_Info();
			String bzStr="";
	    	// Receiver name, piece count and freight are required; each missing value shows a
	    	// message and stops the save before anything is written.
	    	if(re_people.getText().toString().length()>0){
	    		waybilly.setConsignee(re_people.getText().toString());
	    		// Every changed value adds one part to the change note, e.g. "收货人姓名A改为B | ".
	    		// Comparing against OldWayBillInfo needs it loaded, which initData does.
	    		if(!waybilly.getConsignee().equals(OldWayBillInfo.getConsignee())){
	    			bzStr+="收货人姓名"+OldWayBillInfo.getConsignee()+"改为"+waybilly.getConsignee()+" | ";
	    		}
	    	}else{
	    		NotifyDialog("请输入收货人姓名!");
     			saveflag=true;
	    		return;
	    	}
			
	    	if(waybill_count.getText().toString().length()>0){
	    		waybilly.setGoods_Number(waybill_count.getText().toString());
	    		if(!waybilly.getGoods_Number().equals(OldWayBillInfo.getGoods_Number())){
	    			bzStr+="货物数量"+OldWayBillInfo.getGoods_Number()+"改为"+waybilly.getGoods_Number()+" | ";
	    		}
	    	}else{
	    		NotifyDialog("请输入货物数量!");
     			saveflag=true;
	    		return;
	    	}


	    	if(trans_fei.getText().toString().length()>0){
	    		waybilly.setTran_fei(trans_fei.getText().toString());
	    		if(!waybilly.getTran_fei().equals(OldWayBillInfo.getTran_fei())){
	    			bzStr+="运输费用"+OldWayBillInfo.getTran_fei()+"改为"+waybilly.getTran_fei()+" | ";
	    		}
	    	}else{
	    		NotifyDialog("请输入运输费用!");
     			saveflag=true;
	    		return;
	    	}


	    	// When insured, an amount is required; when not, the limit is saved only if present,
	    	// so an empty limit leaves the new record's insured fields at their defaults.
	    	if(protect_checkbox.isChecked()){
	    		if(protect_edit.getText().toString().length()>0){
		    		waybilly.setInsured_transport(true);
		    		waybilly.setInsured_transport_jine(protect_edit.getText().toString());
		    		if(!waybilly.getInsured_transport_jine().equals(OldWayBillInfo.getInsured_transport_jine())){
		    			bzStr+="保价金额"+OldWayBillInfo.getInsured_transport_jine()+"改为"+waybilly.getInsured_transport_jine()+" | ";
		    		}
	    		}else{
	    			NotifyDialog("请输入保价金额！");
     			    saveflag=true;
		    		return;
	    		}
	    	}else{
	    		if(protect_edit.getText().toString().length()>0){
		    		waybilly.setInsured_transport(false);
		    		waybilly.setInsured_transport_jine(protect_edit.getText().toString());
	    		}
	    	}
	    	
    		// An empty insurance fee is saved as "0" rather than as empty text.
    		if(protect_fei.getText().toString().equals("")){
	    		waybilly.setInsured_transport_fei("0");
	    	}else{
	    		waybilly.setInsured_transport_fei(protect_fei.getText().toString());
	    	}


	    		// The receiver phone is not required and is always compared, so clearing it is
	    		// recorded in the note too.
	    		waybilly.setConsignee_mobile(edit_phone.getText().toString());	    		
		    		if(!waybilly.getConsignee_mobile().equals(OldWayBillInfo.getConsignee_mobile())){
		    			bzStr+="收货人手机"+OldWayBillInfo.getConsignee_mobile()+"改为"+waybilly.getConsignee_mobile()+" | ";
		    		}
    		// The receiver landline is always saved empty from this screen.
    		waybilly.setConsignee_phone("");
	    	
	    	//货物名
	    	waybilly.setGoods_Name(GoodsName_edit.getText().toString());
	    	if(!waybilly.getGoods_Name().equals(OldWayBillInfo.getGoods_Name())){
    			bzStr+="货物名"+OldWayBillInfo.getGoods_Name()+"改为"+waybilly.getGoods_Name()+" | ";
    		}
	    	
	    	//货物包装
	    	waybilly.setGoods_Pack(GoodsPack_edit.getText().toString());
	    	if(!waybilly.getGoods_Pack().equals(OldWayBillInfo.getGoods_Pack())){
    			bzStr+="货物包装"+OldWayBillInfo.getGoods_Pack()+"改为"+waybilly.getGoods_Pack()+" | ";
    		}
	    	
	    	//付费方式
	    	waybilly.setPay_meth(pay_fei_edit.getText().toString());
	    	if(!waybilly.getPay_meth().equals(OldWayBillInfo.getPay_meth())){
    			bzStr+="付费方式"+OldWayBillInfo.getPay_meth()+"改为"+waybilly.getPay_meth()+" | ";
    		}
	    	//多项付费
	    	
	    	waybilly.setSpecial_paymeth(specialPayMeth);
	    	// The split and its three amounts are saved as held in memory: "0" and empty
	    	// specialPayMeth unless a split was loaded or accepted in the split dialog.
	    	if(!waybilly.getSpecial_paymeth().equals(OldWayBillInfo.getSpecial_paymeth())){
    			bzStr+="多项付费"+OldWayBillInfo.getSpecial_paymeth()+"改为"+waybilly.getSpecial_paymeth()+" | ";
    		}

	    	
	    	waybilly.setTiFu(tifu);
	    	if(!waybilly.getTiFu().equals(OldWayBillInfo.getTiFu())){
    			bzStr+="提付"+OldWayBillInfo.getTiFu()+"改为"+waybilly.getTiFu()+" | ";
    		}

	    	waybilly.setXianFu(xianfu);
	    	if(!waybilly.getXianFu().equals(OldWayBillInfo.getXianFu())){
    			bzStr+="现付"+OldWayBillInfo.getXianFu()+"改为"+waybilly.getXianFu()+" | ";
    		}

	    	waybilly.setHuiFu(huifu);
	    	if(!waybilly.getHuiFu().equals(OldWayBillInfo.getHuiFu())){
    			bzStr+="回付"+OldWayBillInfo.getHuiFu()+"改为"+waybilly.getHuiFu()+" | ";
    		}

	    	if(other_fei.getText().toString().equals("")){
	    		// setText fires the other-fee watcher at once, so with no split the total is
	    		// recomputed before its text is copied into the record.
	    		other_fei.setText("0");
	    	}
	    	//合计运费
	    	waybilly.setAggregate_expenses(total_fei.getText().toString());
	    	
	    	// An empty collect-on-delivery amount is saved, and compared, as "0".
	    	if(The_cod_edit.getText().toString().equals("")){
	    		The_cod_edit.setText("0");
	    	}
	    	
	    	//代收货款
	    	waybilly.setThe_cod(The_cod_edit.getText().toString());
	    	if(!waybilly.getThe_cod().equals(OldWayBillInfo.getThe_cod())){
    			bzStr+="代收货款"+OldWayBillInfo.getThe_cod()+"改为"+waybilly.getThe_cod()+" | ";
    		}
	    	
	    	//附加特约
	    	waybilly.setAdditional_treaty(Additional_special_edit.getText().toString());
	    	if(!waybilly.getAdditional_treaty().equals(OldWayBillInfo.getAdditional_treaty())){
    			bzStr+="附加特约"+OldWayBillInfo.getAdditional_treaty()+"改为"+waybilly.getAdditional_treaty()+" | ";
    		}
	    	
	    	//货运服务
	    	waybilly.setGoods_Service(service_edit.getText().toString());
	    	if(!waybilly.getGoods_Service().equals(OldWayBillInfo.getGoods_Service())){
    			bzStr+="货运服务"+OldWayBillInfo.getGoods_Service()+"改为"+waybilly.getGoods_Service()+" | ";
    		}
	    	
	    	// The uppercase amount is copied without comparison; it follows the total, which is
	    	// also not compared.
	    	waybilly.setUppercase(total_fei_daxie.getText().toString());

	    	//发货人	    	
	    		waybilly.setConsignor(waybill_people_post.getText().toString());
		    		if(!waybilly.getConsignor().equals(OldWayBillInfo.getConsignor())){
		    			bzStr+="发货人"+OldWayBillInfo.getConsignor()+"改为"+waybilly.getConsignor()+" | ";
		    		}
	    	
	    		waybilly.setConsignor_phone(waybill_people_phone.getText().toString());
		    		if(!waybilly.getConsignor_phone().equals(OldWayBillInfo.getConsignor_phone())){
		    			bzStr+="发货人电话"+OldWayBillInfo.getConsignor_phone()+"改为"+waybilly.getConsignor_phone()+" | ";
		    		}
	    	
	    	
	    		waybilly.setConsignor_account(waybill_people_account.getText().toString());
		    		if(!waybilly.getConsignor_account().equals(OldWayBillInfo.getConsignor_account())){
		    			bzStr+="发货人账号"+OldWayBillInfo.getConsignor_account()+"改为"+waybilly.getConsignor_account()+" | ";
		    		}
	    	// The ID number is saved without a note entry, like the uppercase amount and the
	    	// signature.
	    	waybilly.setcTuoYunRenID(waybill_people_cid.getText().toString());
	    	
	    	waybilly.setVolume(waybill_Volume.getText().toString());
	    	if(!waybilly.getVolume().equals(OldWayBillInfo.getVolume())){
    			bzStr+="体积"+OldWayBillInfo.getVolume()+"改为"+waybilly.getVolume()+" | ";
    		}
	    	
	    	waybilly.setWeight(waybill_Weight.getText().toString());
	    	if(!waybilly.getWeight().equals(OldWayBillInfo.getWeight())){
    			bzStr+="重量"+OldWayBillInfo.getWeight()+"改为"+waybilly.getWeight()+" | ";
    		}

	    		waybilly.setDelivery_address(shouhuo_address.getText().toString());
		    		if(!waybilly.getDelivery_address().equals(OldWayBillInfo.getDelivery_address())){
		    			bzStr+="收货地址"+OldWayBillInfo.getDelivery_address()+"改为"+waybilly.getDelivery_address()+" | ";
		    		}

	    		waybilly.setPickups_address(Pickup_address.getText().toString());
		    		if(!waybilly.getPickups_address().equals(OldWayBillInfo.getPickups_address())){
		    			bzStr+="取货地址"+OldWayBillInfo.getPickups_address()+"改为"+waybilly.getPickups_address()+" | ";
		    		}

	    	waybilly.setSign_No(sing_no_edit.getText().toString());
	    	if(!waybilly.getSign_No().equals(OldWayBillInfo.getSign_No())){
    			bzStr+="签收证号"+OldWayBillInfo.getSign_No()+"改为"+waybilly.getSign_No()+" | ";
    		}
	    	
	    	// Fields this screen cannot edit are copied from the working record, so the update
	    	// does not blank them.
	    	waybilly.setGoods_Id(SelectWaybillList.get(0).getGoods_Id());
	    	waybilly.setOpdate(SelectWaybillList.get(0).getOpdate());
	    	waybilly.setGoodsTitle(SelectWaybillList.get(0).getGoodsTitle());
	    	waybilly.setCompanyNum(SelectWaybillList.get(0).getCompanyNum());
	    	waybilly.setQuery_suggestion(SelectWaybillList.get(0).getQuery_suggestion());
	    	waybilly.setCompany_account(SelectWaybillList.get(0).getCompany_account());
	    	waybilly.setCompanyName(SelectWaybillList.get(0).getCompanyName());
	    	waybilly.setWaybill_from(SelectWaybillList.get(0).getWaybill_from());
	    	waybilly.setWaybill_from_short(SelectWaybillList.get(0).getWaybill_from_short());
	    	waybilly.setWaybill_from_account(SelectWaybillList.get(0).getWaybill_from_account());
	    	waybilly.setWaybill_from_phone(SelectWaybillList.get(0).getWaybill_from_phone());
	    	
	    		// The destination comes from the working record, which the destination picker may
	    		// have changed, and is noted like the typed fields.
	    		waybilly.setWaybill_to(SelectWaybillList.get(0).getWaybill_to());
		    		if(!waybilly.getWaybill_to().equals(OldWayBillInfo.getWaybill_to())){
		    			bzStr+="收货门市"+OldWayBillInfo.getWaybill_to()+"改为"+waybilly.getWaybill_to()+" | ";
		    		}
	    	
	    	waybilly.setWaybill_to_short(SelectWaybillList.get(0).getWaybill_to_short());
	    	waybilly.setWaybill_to_account(SelectWaybillList.get(0).getWaybill_to_account());
	    	waybilly.setWaybill_to_phone(SelectWaybillList.get(0).getWaybill_to_phone());
	    	waybilly.setChengyunpeople(SelectWaybillList.get(0).getChengyunpeople());
	    	waybilly.setChengyunpeople_phone(SelectWaybillList.get(0).getChengyunpeople_phone());
	    	waybilly.setConfiguration_info(SelectWaybillList.get(0).getConfiguration_info());
	    	waybilly.setFinancial_Configuration_Info(SelectWaybillList.get(0).getFinancial_Configuration_Info());
	    	waybilly.setNet_account(SelectWaybillList.get(0).getNet_account());
	    	waybilly.setUser_account(SelectWaybillList.get(0).getUser_account());
	    	waybilly.setKuoZhanOne_Fei(SelectWaybillList.get(0).getKuoZhanOne_Fei());
	    	
	    	// Waybill and goods numbers are read from their labels, so a goods number rebuilt by
	    	// getGoodsNum is what gets saved.
	    	waybilly.setWaybill_num(waybill_num.getText().toString());
	    	waybilly.setGoods_num(goods_num.getText().toString());
	    	
	    	waybilly.setHave_Photo(have_photo);
	    	waybilly.setShippers_confirmation(Shippers_confirmation);
	    	// Without otherflag the loaded other_fei_mystr is kept. An empty list gives ";;0;无".
	    	// Fees 接货费 10 and 送货费 5 with description "接10送5" give "接货费,送货费,;10,5,;15;接10送5".
	    	if(otherflag){
				if(OtherFetList.size()==0){
					other_fei.setText("0");
					my_other_feiMeth_dialog="无";
					other_fei_mystr=";;"+other_fei.getText().toString()+";"+my_other_feiMeth_dialog;
				}else{
					String other_fei_dialog="";
		    		String other_feiMeth_dialog="";
		    		for(int j=0;j<OtherFetList.size();j++){						
		    			other_fei_dialog+=OtherFetList.get(j).getFei()+",";
		    			other_feiMeth_dialog+=OtherFetList.get(j).getName()+",";
		    		}
		    		// When only extension fees were entered, the description is empty and the
		    		// string ends in ";0;无", e.g. "拓展已付,;20,;0;无".
		    		if(!my_other_feiMeth_dialog.equals("")){
		    			other_fei_mystr=other_feiMeth_dialog+";"+other_fei_dialog+";"+other_fei.getText().toString()+";"+my_other_feiMeth_dialog;
		    		}else{
		    			other_fei_mystr=other_feiMeth_dialog+";"+other_fei_dialog+";0;无";
		    		}   				
				}
			}
	    	// Other fee and its description are both compared and noted, so confirming the
	    	// other-fee dialog with new values shows up in the history.
	    	waybilly.setOther_Fei(other_fei.getText().toString());
	    	if(!waybilly.getOther_Fei().equals(OldWayBillInfo.getOther_Fei())){
    			bzStr+="其他费"+OldWayBillInfo.getOther_Fei()+"改为"+waybilly.getOther_Fei()+" | ";
    		}
	    	
	    	waybilly.setOther_Fei_Meth(my_other_feiMeth_dialog);
	    	if(!waybilly.getOther_Fei_Meth().equals(OldWayBillInfo.getOther_Fei_Meth())){
    			bzStr+="其他费说明"+OldWayBillInfo.getOther_Fei_Meth()+"改为"+waybilly.getOther_Fei_Meth()+" | ";
    		}
	    	
	    	waybilly.setOther_fei_mystr(other_fei_mystr);

	    	// The transfer name is noted; account and transit flag are saved silently.
	    	waybilly.setTranName(TransName);
	    	if(!waybilly.getTranName().equals(OldWayBillInfo.getTranName())){
    			bzStr+="中转地点"+OldWayBillInfo.getTranName()+"改为"+waybilly.getTranName()+" | ";
    		}
	    		    	
	    	waybilly.setTranAccount(TransAccount);
	    	waybilly.setIs_Transit(IsTrans);
	    	
	    	// The twelve separate fees come from the last confirmed other-fee dialog or, if it was
	    	// never confirmed, from the loaded record.
	    	waybilly.setJieHuo_Fei(JieHuo_Fei);
	    	waybilly.setSongHuo_Fei(SongHuo_Fei);
	    	waybilly.setChaDiao_Fei(ChaDiao_Fei);
	    	waybilly.setBaoZhuang_Fei(BaoZhuang_Fei);
	    	waybilly.setDaiBan_Fei(DaiBan_Fei);
	    	waybilly.setDuanxin_Fei(Duanxin_Fei);
	    	waybilly.setHuikou_YiFei(Huikou_YiFei);
	    	waybilly.setHuikou_WeiFei(Huikou_WeiFei);
	    	waybilly.setDianFu_Fei(DianFu_Fei);
	    	waybilly.setZhongZhuan_Fei(ZhongZhuan_Fei);
	    	waybilly.setChuGangCangChu_Fei(ChuGangCangChu_Fei);
	    	waybilly.setDaoGangCangChu_Fei(DaoGangCangChu_Fei);
	    	waybilly.setStr_Kuozhan_Three(beizu);
	    	
	    	waybilly.setStr_Kuozhan_Two(ZLbeizu);  	
	    	// Only the VIP label sets KuoZhanTwo_Fei to "1"; otherwise this method does not set
	    	// it.
	    	if(waybill_vip.getText().toString().equals("VIP")){
	    		waybilly.setKuoZhanTwo_Fei("1");
	    	}
	    	
	    	// Change history: appended to the previous note, or started fresh
	    	String setJL="";
	    	// A non-empty previous note gets the new parts appended; an empty one is restarted
	    	// with the prefix even when nothing changed; a null one gets a note only when
	    	// something changed.
	    	if(OldWayBillInfo.getStr_Kuozhan_One()!=null){
	    		if(OldWayBillInfo.getStr_Kuozhan_One().equals("")){
	    			setJL="手机修改运单详情."+bzStr;
	    		}else{
	    			setJL=OldWayBillInfo.getStr_Kuozhan_One()+bzStr;
	    		}	    		
	    	}else{
		    	if(!bzStr.equals("")){
		    		setJL="手机修改运单详情."+bzStr;
		    	}
	    	}
	    	waybilly.setStr_Kuozhan_One(setJL);
	    	
	    	
	    	try {	    		
	    		if(HomeActivity.st_mDb!=null){
	    			// The row is matched by the number the screen was opened with; a null column
	    			// list is passed to xUtils' update.
	    			HomeActivity.st_mDb.update(waybilly, WhereBuilder.b("waybill_num", "=", Intent_WayBill_Num),(String[]) null);
	    			// The saved record becomes the only entry of MyWayBillList, which is what
	    			// PrintYunDan prints.
	    			if(MyWayBillList!=null){
	    				MyWayBillList.clear();
	    			}else{
	    				MyWayBillList=new ArrayList<NeWaybilly_Info>();
	    			}
	    			MyWayBillList.add(waybilly);
					creatwayBillDialog("运单修改成功");
					// After the update succeeds, a BackupTask is started with "backupDatabase".
					BackupTask backuptask=new BackupTask(this);
					backuptask.execute("backupDatabase");
	    		}else{
	    			saveflag=true;
	    			NotifyDialog("获取数据库失败，运单修改失败,请重新进入软件！！");
	    		}			
			} catch (DbException e) {
				// On a database error saveflag is reset, so the user can try again from the same
				// form.
				saveflag=true;
				NotifyDialog("数据库异常，运单修改失败!");
				e.printStackTrace();
				
			}
		}
	}

	private void creatwayBillDialog(String Msg) {
		// Not cancelable, so the user must choose: return closes the screen, print sends the
		// just-saved record to the printer.
		new AlertDialog.Builder(ModifyWayBillActivity.this)
				.setTitle("消息提示")
				.setMessage(Msg)
				.setCancelable(false)
				.setPositiveButton("返回", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Field field;
						try {
							// Reads the private mShowing flag declared on the dialog's superclass;
							// any of the three reflection failures is only printed, and the
							// dismiss and finish that follow still run.
							field = dialog.getClass().getSuperclass()
									.getDeclaredField("mShowing");
							field.setAccessible(true);
							// 将mShowing变量设为true，使对话框照常关闭
							field.set(dialog, true);
						} catch (NoSuchFieldException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
						dialog.dismiss();
						ModifyWayBillActivity.this.finish();
					}
				})
				.setNegativeButton("打印运单", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Field field;
						try {
							field = dialog.getClass().getSuperclass()
									.getDeclaredField("mShowing");
							field.setAccessible(true);
							// 将mShowing变量设为true，使对话框照常关闭
							field.set(dialog, true);
						} catch (NoSuchFieldException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
						// PrintYunDan finishes the activity itself after printing.
						PrintYunDan();
					}
				}).show();
	}

	private void PrintYunDan() {
		// After one successful print the flag stays true, so repeated taps cannot print again.
		if (!printeflag) {
			ArrayList<NeWaybilly_Info> MyNewWayBillList = new ArrayList<NeWaybilly_Info>();
			// st_Print_Lian must be integer text. With 3 copies each waybill is cloned three times
			// with labels "1", "2" and "3"; with 1 or less one clone with an empty label is
			// printed.
			int lianshu = Integer.parseInt(HomeActivity.st_Print_Lian);
			if (lianshu > 1) {// 判断是否大于一联
				for (int i = 0; i < MyWayBillList.size(); i++) {// 这层遍历每一票运单
					for (int j = 1; j <= lianshu; j++) {// 这层循环用来增加联数
						NeWaybilly_Info myitem = Utility.GPostServicesByWay(MyWayBillList
								.get(i));
						myitem.setLabels_num(String.valueOf(j));// 标签联的联数
						MyNewWayBillList.add(myitem);
					}
				}
			} else {
				for (int i = 0; i < MyWayBillList.size(); i++) {
					NeWaybilly_Info myitem = Utility
							.GPostServicesByWay(MyWayBillList.get(i));
					myitem.setLabels_num("");// 标签联的联数
					MyNewWayBillList.add(myitem);
				}
			}

			final String geshi = AppUtils.readPreferences(ModifyWayBillActivity.this,
					"LABLE_NAME", "GESHILABLE_KEY");
			String dyfsstyle = AppUtils.readPreferences(
					ModifyWayBillActivity.this, "LABLE_NAME", "DAYINFS_KEY");

			// Direct printing from the phone is chosen when the saved method equals the first
			// dyxpstyle entry; every other method goes through the network print service.
			if (dyfsstyle.equals(getResources().getStringArray(R.array.dyxpstyle)[0])) {
				// 本手机直接打印
				if (AppUtils.readPreferences(ModifyWayBillActivity.this, "PRINT_NAME",
						"MACHINE_KEY").contains("A型")) {
					// For printer type A a missing Bluetooth address shows a message and closes
					// the screen without printing or counting.
					if (HomeActivity.mBtAddress == null
							|| HomeActivity.mBtAddress.equals("")) {
						Toast.makeText(ModifyWayBillActivity.this,
								"未绑定打印机,请先绑定打印机，到运单查询界面中打印此单！！", Toast.LENGTH_LONG)
								.show();
						finish();
						return;
					}
					// 手机直连打印
					// 打印运单打印机
					if (geshi.equals("大字体")) {
						printeflag = MyUtility.PrintWayBill_Newone(MyNewWayBillList,
								NOTPro_BEI, HomeActivity.mBtAddress, AppUtils
										.readPreferences(ModifyWayBillActivity.this,
												"LABLE_NAME", "YUNFEI_KEY"),
								ModifyWayBillActivity.this, false, true);

					} else {
						printeflag = MyUtility.PrintWayBill_Newone(MyNewWayBillList,
								NOTPro_BEI, HomeActivity.mBtAddress, AppUtils
										.readPreferences(ModifyWayBillActivity.this,
												"LABLE_NAME", "YUNFEI_KEY"),
								ModifyWayBillActivity.this, false, true);

					}
				} else if (AppUtils.readPreferences(ModifyWayBillActivity.this,
						"PRINT_NAME", "MACHINE_KEY").contains("B型")) {
					// Types B and C treat a missing address or "No Bonded Devices" as a failed
					// print, which shows the failure message below.
					if (HomeActivity.mBtAddress == null
							|| HomeActivity.mBtAddress.equals("")
							|| HomeActivity.mBtAddress.equals("No Bonded Devices")) {
						printeflag = false;
					} else {
						if (geshi.equals("大字体")) {
							printeflag = MyUtility.PrintWayBill_Newone_Pos(
									MyNewWayBillList, NOTPro_BEI,
									HomeActivity.mBtAddress, AppUtils
											.readPreferences(
													ModifyWayBillActivity.this,
													"LABLE_NAME", "YUNFEI_KEY"),
									ModifyWayBillActivity.this, false, true);
						} else {
							printeflag = MyUtility.PrintWayBill_Newone_Pos(
									MyNewWayBillList, NOTPro_BEI,
									HomeActivity.mBtAddress, AppUtils
											.readPreferences(
													ModifyWayBillActivity.this,
													"LABLE_NAME", "YUNFEI_KEY"),
									ModifyWayBillActivity.this, false, true);
						}
					}
				} else if (AppUtils.readPreferences(ModifyWayBillActivity.this,
						"PRINT_NAME", "MACHINE_KEY").contains("C型")) {
					if (HomeActivity.mBtAddress == null
							|| HomeActivity.mBtAddress.equals("")
							|| HomeActivity.mBtAddress.equals("No Bonded Devices")) {
						printeflag = false;
					} else {
						if (geshi.equals("大字体")) {
							printeflag = MyUtility.PrintWayBill_Newone_Zhi(
									MyNewWayBillList, NOTPro_BEI,
									HomeActivity.mBtAddress, AppUtils
											.readPreferences(
													ModifyWayBillActivity.this,
													"LABLE_NAME", "YUNFEI_KEY"),
									ModifyWayBillActivity.this, false, true);
						} else {
							printeflag = MyUtility.PrintWayBill_Newone_Zhi(
									MyNewWayBillList, NOTPro_BEI,
									HomeActivity.mBtAddress, AppUtils
											.readPreferences(
													ModifyWayBillActivity.this,
													"LABLE_NAME", "YUNFEI_KEY"),
									ModifyWayBillActivity.this, false, true);
						}
					}
				}
				// 判断打印情况
				if (printeflag) {
					// A machine type matching none of A, B or C leaves printeflag false, so it
					// ends in the failure message.
					Toast.makeText(ModifyWayBillActivity.this, "打印完成",
							Toast.LENGTH_SHORT).show();
					// The print count in KuoZhanOne_Fei grows by the number of copies: empty
					// becomes 3 with three copies, and "2" becomes "5".
					for (int i = 0; i < MyWayBillList.size(); i++) {
						String num = MyWayBillList.get(i).getKuoZhanOne_Fei();// 打印次数
						// 这个保存的是打印次数
						if (lianshu > 1) {// 打印联数大于一
							if (num.equals("")) {
								num = String.valueOf(lianshu);// 多联打印时按联数累加
							} else {
								num = String.valueOf(Integer.parseInt(num)
										+ lianshu);// 在打印的内容中加上打印次数
							}
						} else {
							if (num.equals("")) {
								num = "1";
							} else {
								num = String.valueOf(Integer.parseInt(num) + 1);// 在打印的内容中加上打印次数
							}
						}
						MyWayBillList.get(i).setKuoZhanOne_Fei(num);
						// Only the kuoZhanOne_Fei column is updated, and a database error is
						// ignored so the remaining waybills are still counted.
						try {
							HomeActivity.st_mDb.update(MyWayBillList.get(i),
									WhereBuilder.b("waybill_num", "=",
											MyWayBillList.get(i).getWaybill_num()),
									"kuoZhanOne_Fei");
						} catch (DbException e) {
						}
					}
				} else {
					Toast.makeText(ModifyWayBillActivity.this,
							"打印失败，请检查是否已连接打印机", Toast.LENGTH_LONG).show();
				}
			} else {
				// 网络打印
				printeflag = Utility.PrintWayBill_Newone_All(MyNewWayBillList,
						NOTPro_BEI, HomeActivity.mBtAddress,
						AppUtils.readPreferences(ModifyWayBillActivity.this,
								"LABLE_NAME", "YUNFEI_KEY"),
						AppUtils.readPreferences(ModifyWayBillActivity.this,
								"LABLE_NAME", "DAYINFS_KEY"),
						ModifyWayBillActivity.this, HomeActivity.mSocketService, false,
						true, "1");
				// The network branch counts prints the same way once the job is handed over
				// successfully.
				if (printeflag) {
					Toast.makeText(ModifyWayBillActivity.this, "网络打印已发送",
							Toast.LENGTH_SHORT).show();
					for (int i = 0; i < MyWayBillList.size(); i++) {
						String num = MyWayBillList.get(i).getKuoZhanOne_Fei();// 打印次数
						// 这个保存的是打印次数
						if (lianshu > 1) {// 打印联数大于一
							if (num.equals("")) {
								num = String.valueOf(lianshu);// 多联打印时按联数累加
							} else {
								num = String.valueOf(Integer.parseInt(num)
										+ lianshu);// 在打印的内容中加上打印次数
							}
						} else {
							if (num.equals("")) {
								num = "1";
							} else {
								num = String.valueOf(Integer.parseInt(num) + 1);// 在打印的内容中加上打印次数
							}
						}
						MyWayBillList.get(i).setKuoZhanOne_Fei(num);
						try {
							HomeActivity.st_mDb.update(MyWayBillList.get(i),
									WhereBuilder.b("waybill_num", "=",
											MyWayBillList.get(i).getWaybill_num()),
									"kuoZhanOne_Fei");
						} catch (DbException e) {
						}
					}
				} else {
					Toast.makeText(ModifyWayBillActivity.this,
							"网络打印失败，请检查打印服务是否绑定", Toast.LENGTH_LONG).show();
				}
			}
			// The screen closes after any attempt, successful or not.
			finish();
		}
	}

	private Bitmap compressImage(Bitmap image) {

		// First encodes at quality 100 only to measure the size.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int quality = 90;
		int lenth = baos.toByteArray().length / 1024;
		// Sizes are whole kilobytes by integer division, so 15.9 KB counts as 15 and ends the
		// loop; a larger picture is re-encoded at quality 90, 80 and so on until one fits.
		while (lenth > 15) {//循环判断如果压缩后图片是否大于15kb,大于继续压缩
			baos.reset();//重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, quality,
					baos);//这里压缩quality%，把压缩后的数据存放到baos中
			quality -= 10;//每次都减少10
			lenth = baos.toByteArray().length / 1024;
		}
		FileOutputStream fos = null;
		// The picture goes to a folder named by the current date and is named after the waybill
		// number.
		String FilePate = Utility.GetNowDateYYMMDD();
		File file = new File(Constant.Photo_save + FilePate + "/");
		file.mkdirs();
		String fileName = Constant.Photo_save + FilePate + "/"+ wayillnum + ".jpg";
		try {
			fos = new FileOutputStream(fileName);
			if (fos != null) {
				fos.write(baos.toByteArray());
				// have_photo is set only after the bytes are written; any failure is caught
				// silently and leaves it unchanged.
				have_photo = fileName;
				Toast.makeText(this, "照片已存储到" + fileName, Toast.LENGTH_SHORT).show();
				// temp.jpg from the camera is deleted once the compressed copy is written.
				File temp = new File(Constant.Photo_save + "/temp.jpg");
				temp.delete();
			}
		} catch (Exception e) {
		} finally {
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The result is always null; callers use only the file written and the have_photo path.
		return null;
	}

	// 图片等比例压缩之后，再压缩大小
	private Bitmap getimage(String srcPath) {
		// First pass reads only the image size; decodeFile returns no bitmap while
		// inJustDecodeBounds is true.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设为true了
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 480f;//这里设置高度为480f
		float ww = 320f;//这里设置宽度为320f
		//缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// 1表示不缩放
		// The sample size divides the longer side by 320 or 480: 3264 × 2448 gives 3264 / 320 =
		// 10, 2448 × 3264 gives 3264 / 480 = 6; a square image takes neither branch and stays 1.
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;//设置缩放比例
		//重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		// The second decode uses the sample size, then compressImage re-encodes and saves the
		// smaller bitmap.
		return compressImage(bitmap);//压缩好比例大小后再进行质量压缩

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 0 is where the transport picker's reply is read; result code -1 is handled
		// below as a photo.
		if (0 == resultCode) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					TransName = bundle.getString("trans_name");
					TransAccount = bundle.getString("trans_account");
					// An empty transfer name restores the plain destination and clears transit; a
					// non-empty one appends 转 and the name.
					if (!TransName.equals("")) {
						waybill_to
								.setText(SelectWaybillList.get(0).getWaybill_to() + "转" + TransName);
						IsTrans = true;
					} else {
						waybill_to.setText(SelectWaybillList.get(0).getWaybill_to());
						IsTrans = false;
					}
				}
			}
			switch (requestCode) {
			// A request-code 1 reply with result 0 still tries to process temp.jpg; any failure
			// there is swallowed.
			case 1:// 照相获取图片

				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					try {
						getimage(Constant.Photo_save + "/temp.jpg");
					} catch (Exception e2) {
					}

				} else {
					Toast.makeText(ModifyWayBillActivity.this, "没有检测到SD卡",
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		} else if (-1 == resultCode) {
			// 读取拍摄的照片
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// Both photo paths need mounted external storage, otherwise only a message is
				// shown.
				try {
					getimage(Constant.Photo_save + "/temp.jpg");
				} catch (Exception e2) {
				}
			} else {
				Toast.makeText(ModifyWayBillActivity.this, "没有检测到SD卡",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void SaveRePeople_click() {
		// The snapshot is cleared first, so a rejected attempt leaves nothing from an earlier one
		// to be saved.
		Savephone = "";
		Savere_people = "";
		Savere_goodname = "";
		Savere_goodpack = "";
		// Name and phone are both required before the confirm dialog appears.
		if (!re_people.getText().toString().equals("")
				&& !edit_phone.getText().toString().equals("")) {
			// 收货人和电话都不为空的时候才能使用保存功能
			Savere_people = re_people.getText().toString();
			Savephone = edit_phone.getText().toString();
			Savere_goodname = GoodsName_edit.getText().toString();
			Savere_goodpack = GoodsPack_edit.getText().toString();
			Save_pepleDialog("您是否确认保存  "
					+ re_people.getText().toString() + "  的信息？");
		} else {
			NotifyDialog("请先输入收货人信息（收货人+电话）！");
		}
	}
	/**
	 * 保存收货人信息
	 */
	private void SaveRePeople(String people, String phone, String goodsname,
			String goodsPack, String shouhuoaddress) {
		try {
			if (HomeActivity.st_mDb != null) {
				// A contact counts as existing when any saved phone contains the new one, e.g. a
				// saved "02112345678" blocks saving "12345678".
				boolean rephone = false;
					if (cMyListShou != null) {
						for (int i = 0; i < cMyListShou.size(); i++) {
							if (cMyListShou.get(i).getCustom_Cellphone().contains(phone)) {
								rephone = true;
								break;
							}
						}
					} else {
						cMyListShou=new ArrayList<MyCustom_Info>();
					}
				// 记录不存在
				if (!rephone) {
					// The new contact gets the name's pinyin initials as its number and is tied to
					// this network and this destination account, the same keys the receiver
					// searches use.
					MyCustom_Info info = new MyCustom_Info();
					info.setCustom_Name(people);
					info.setCustom_Number(ChineseToPin.getInstance()
							.getFristSelling(people));
					info.setCustom_Cellphone(phone);
					info.setCustom_GoodsName(goodsname);
					info.setCustom_GoodsPack(goodsPack);
					info.setStr_Kuozhan_One(shouhuoaddress);
					info.setCustom_Shounetaccounts(SelectWaybillList.get(0).getWaybill_to_account());
					info.setNet_account(SelectWaybillList.get(0).getWaybill_from_account());
					HomeActivity.st_mDb.save(info);
					// The saved contact is also added to cMyListShou, the list behind the receiver
					// suggestions.
					cMyListShou.add(info);
					NotifyDialog("保存成功！");
				} else {
					NotifyDialog("收货人信息已存在！");
				}
			}
		} catch (DbException e) {
			NotifyDialog("保存用户信息失败！");
			e.printStackTrace();
		}

	}

	// 保存签字确认
	private void QianZiQueren() {
		try {
			// Without mounted external storage the pad is closed and nothing is saved.
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Toast.makeText(ModifyWayBillActivity.this, "SD卡未准备好！",
						Toast.LENGTH_SHORT).show();
				canves_view.setVisibility(View.GONE);
				return;
			}
			String FilePate = "createbill";
			File file = new File(Constant.Qianzi_queren + FilePate + "/");
			file.mkdirs();
			// The signature file is named after the waybill number inside the createbill folder.
			String savedPath = Constant.Qianzi_queren + FilePate + "/" + wayillnum + ".png";
			canv_views.saveToFile(savedPath);
			// The path is set only after the write succeeds.
			Shippers_confirmation = savedPath;
			imageBitap = Utility.getLoacalBitmap(savedPath);
			tuoyun_ok_image.setImageBitmap(imageBitap);
			Toast.makeText(ModifyWayBillActivity.this, "保存成功！\n文件保存在：" + savedPath,
					Toast.LENGTH_LONG).show();
		} catch (FileNotFoundException e) {
			Toast.makeText(ModifyWayBillActivity.this, "保存失败！\n" + e,
					Toast.LENGTH_LONG).show();
		}
		// The pad is hidden after both success and a FileNotFoundException.
		canves_view.setVisibility(View.GONE);
	}

	private void initFloatView() {
		// Sets up an 80 by 80 overlay at the top-left corner that neither takes focus nor blocks
		// touches outside itself.
		wm = (WindowManager) getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		wmParams = new WindowManager.LayoutParams();
		wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		wmParams.format = 1;
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// 以屏幕左上角为原点，设置x、y初始值，相对于gravity
		wmParams.x = 0;
		wmParams.y = 0;
		// 设置悬浮窗口长宽数据
		wmParams.width = 80;
		wmParams.height = 80;
		createRightFloatView();
	}

	@SuppressLint("RtlHardcoded")
	private void createRightFloatView() {
		// Tapping the overlay starts the camera with request code 1 but no output file, so
		// onActivityResult still looks for temp.jpg.
		rightbtn = new ImageView(this);
		rightbtn.setImageResource(R.drawable.personactivity_takephoto_icon_normal);
		rightbtn.setAlpha(255);
		rightbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, 1);// 启动相机程序
			}
		});
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		wm.addView(rightbtn, wmParams);
	}

	/*  按输入内容查询客户
	 * 本地数据库查询,查询数据显示在自定义TanCh 内的ListView中的AdaPter中，点击item段添加数据
	 */
	private void TanChuViewCon( String str, String emlute, String values){
		// The panel and its list are shown at once, and the no-result text is hidden until the
		// query comes back empty.
		tanchu_listview.setVisibility(View.VISIBLE);
		tanchu_view.setVisibility(View.VISIBLE);
		no_msg.setVisibility(View.GONE);
		
		if(myList !=null)
			myList.clear();
		
		try {
			// The query text is matched as a substring of phone, name or number among this
			// network's saved contacts for the current destination; an empty query lists all of
			// them.
			if(str.length() >0){
				myList = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(Selector.from(MyCustom_Info.class)
						.where("net_account","=", SelectWaybillList.get(0).getWaybill_from_account())
						.and("Custom_Shounetaccounts", "=", SelectWaybillList.get(0).getWaybill_to_account())
						.and(WhereBuilder.b("Custom_Cellphone", "like", "%"+str+"%").or("Custom_Name", "like", "%"+str+"%").or("Custom_Number", "like", "%"+str+"%")));
			}else{
				myList = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(Selector.from(MyCustom_Info.class)
						.where("net_account","=", SelectWaybillList.get(0).getWaybill_from_account())
						.and("Custom_Shounetaccounts", "=", SelectWaybillList.get(0).getWaybill_to_account()));
			}
			
		  	ArrayList<Custom_Info> MyCustomListIm;
			if(str.length() >0){
				// Then customers whose receiver accounts contain the destination account are
				// added, filtered the same way.
				MyCustomListIm = (ArrayList<Custom_Info>) HomeActivity.st_mDb.findAll(Selector.from(Custom_Info.class)
						.where("Custom_Shounetaccounts","like", "%"+this.SelectWaybillList.get(0).getWaybill_to_account()+"%")
						.and(WhereBuilder.b("Custom_Cellphone", "like", "%"+str+"%").or("Custom_Name", "like", "%"+str+"%").or("Custom_Number", "like", "%"+str+"%")));
			}else{ 
				MyCustomListIm = (ArrayList<Custom_Info>) HomeActivity.st_mDb.findAll(Selector.from(Custom_Info.class)
						.where("Custom_Shounetaccounts","like", "%"+this.SelectWaybillList.get(0).getWaybill_to_account()+"%"));
			}
			if(MyCustomListIm != null && MyCustomListIm.size()>0){
				if(myList==null)
					myList  = new ArrayList<MyCustom_Info>();
				for(int  i = 0 ; i<MyCustomListIm.size();i++){
					MyCustom_Info imI = new MyCustom_Info();
					// In these converted entries Custom_Number is filled with the cellphone.
					imI.setCustom_Number(MyCustomListIm.get(i).getCustom_Cellphone());
					imI.setCustom_Cellphone(MyCustomListIm.get(i).getCustom_Cellphone());
					imI.setCustom_Name(MyCustomListIm.get(i).getCustom_Name());
					imI.setStr_Kuozhan_One(MyCustomListIm.get(i).getStr_Kuozhan_One());
					imI.setStr_Kuozhan_Two(MyCustomListIm.get(i).getStr_Kuozhan_Two());
					myList.add(imI);
				}
			}
			
			// CustomList is cleared and refilled so the click handler's positions match the
			// adapter's rows.
			if(myList != null&&myList.size()>0){
				if(CustomList!=null)
					CustomList.clear();
				CustomList.addAll(myList);
				final TanChuListViewAdapt mTanchuAdapt  = new TanChuListViewAdapt(ModifyWayBillActivity.this,CustomList);
				
				tanchu_listview.setAdapter(mTanchuAdapt);
				
				tanchu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The item fills receiver fields under flag 0 and sender fields otherwise,
						// then closes the panel.
						if(ReOrPoFlag == 0){
							re_people.setText(CustomList.get(position).getCustom_Name());
							edit_phone.setText(CustomList.get(position).getCustom_Cellphone());
							GoodsName_edit.setText(CustomList.get(position).getCustom_GoodsName());
							GoodsPack_edit.setText(CustomList.get(position).getCustom_GoodsPack());
							if(CustomList.get(position).getStr_Kuozhan_One()!=null){
								shouhuo_address.setText(CustomList.get(position).getStr_Kuozhan_One());
							}
						}else{
							waybill_people_post.setText(CustomList.get(position).getCustom_Name());
							waybill_people_phone.setText(CustomList.get(position).getCustom_Cellphone());
							if(CustomList.get(position).getCustom_Cid()!=null){
								waybill_people_cid.setText(CustomList.get(position).getCustom_Cid());
							}
						}
							
						tanchu_view.setVisibility(View.GONE);
					}
				});
			}else{
				// An empty result hides the list and shows the no-result text, leaving the panel
				// open.
				tanchu_listview.setVisibility(View.GONE);
				no_msg.setVisibility(View.VISIBLE);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/* 输入发货人查询发货人 
	 * 本地数据库查询,查询数据显示在自定义TanCh 内的ListView中的AdaPter中，点击item段添加数据
	 */
	private void FTanChuViewCon(String str, String emlute, String values){
		tanchu_listview.setVisibility(View.VISIBLE);
		tanchu_view.setVisibility(View.VISIBLE);
		no_msg.setVisibility(View.GONE);
		
		// The query is echoed into the search box, so tanchu_btn_find repeats this search with any
		// edits made there.
		tanchu_editext.setText(str);
		
		if(FList !=null)
			FList.clear();
		
		try {
			if(str.length() >0){
				// Customers are matched where the given column contains values, filtered by number
				// or name; saved contacts below are filtered by phone or name instead.
				FList = (ArrayList<Custom_Info>) HomeActivity.st_mDb.findAll(Selector.from(Custom_Info.class)
						.where(emlute, "like", "%"+values+"%").and(WhereBuilder.b("Custom_Number", "like", "%"+str+"%")
						.or("Custom_Name", "like", "%"+str+"%")));
			}else{
				FList = (ArrayList<Custom_Info>) HomeActivity.st_mDb.findAll(Selector.from(Custom_Info.class)
						.where(emlute, "like", "%"+values+"%"));
			}
			
		  	ArrayList<MyCustom_Info> MyCustomListIm;
			if(str.length() >0){
				MyCustomListIm = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(Selector.from(MyCustom_Info.class)
						.where("net_account","=", SelectWaybillList.get(0).getWaybill_from_account())
						.and("Custom_Fanetaccounts", "=", SelectWaybillList.get(0).getWaybill_from_account())
						.and(WhereBuilder.b("Custom_Cellphone","like", "%"+str+"%").or("Custom_Name", "like", "%"+str+"%")));
			}else{ 
				MyCustomListIm = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(Selector.from(MyCustom_Info.class)
						.where("net_account","=", SelectWaybillList.get(0).getWaybill_from_account())
						.and("Custom_Fanetaccounts", "=", SelectWaybillList.get(0).getWaybill_from_account()));
			}
			if(MyCustomListIm != null && MyCustomListIm.size()>0){
				if(FList==null)
					FList  = new ArrayList<Custom_Info>();
				for(int  i = 0 ; i<MyCustomListIm.size();i++){
					Custom_Info imI = new Custom_Info();
					// Saved contacts are converted to Custom_Info with the cellphone as their
					// number, so one adapter type lists both sources.
					imI.setCustom_Number(MyCustomListIm.get(i).getCustom_Cellphone());
					imI.setCustom_Cellphone(MyCustomListIm.get(i).getCustom_Cellphone());
					imI.setCustom_Name(MyCustomListIm.get(i).getCustom_Name());
					imI.setStr_Kuozhan_One(MyCustomListIm.get(i).getStr_Kuozhan_One());
					imI.setStr_Kuozhan_Two(MyCustomListIm.get(i).getStr_Kuozhan_Two());
					FList.add(imI);
				}
			}
			
			// FCustomList is cleared and refilled for the same position reason as the receiver
			// search.
			if(FList != null&&FList.size()>0){
				if(FCustomList!=null)
					FCustomList.clear();
				FCustomList.addAll(FList);
				final FanChuListViewAdapt mTanchuAdapt  = new FanChuListViewAdapt(ModifyWayBillActivity.this,FCustomList);
				
				tanchu_listview.setAdapter(mTanchuAdapt);
				
				tanchu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Sender results fill receiver fields under flag 0, without goods; under
						// flag 1 they fill sender name and phone only.
						if(ReOrPoFlag == 0){
							re_people.setText(FCustomList.get(position).getCustom_Name());
							edit_phone.setText(FCustomList.get(position).getCustom_Cellphone());
							if(FCustomList.get(position).getStr_Kuozhan_One()!=null){
								shouhuo_address.setText(FCustomList.get(position).getStr_Kuozhan_One());
							}
						}else{
							waybill_people_post.setText(FCustomList.get(position).getCustom_Name());
							waybill_people_phone.setText(FCustomList.get(position).getCustom_Cellphone());
						}
							
						tanchu_view.setVisibility(View.GONE);
					}
				});
			}else{
				tanchu_listview.setVisibility(View.GONE);
				no_msg.setVisibility(View.VISIBLE);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	private void Save_pepleDialog(String Msg) {
    	// The dialog cannot be cancelled by tapping outside; one of its two buttons must be
    	// pressed.
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle("消息提示");
    	builder.setMessage(Msg);
    	builder.setCancelable(false);
    	builder.setPositiveButton("确定保存", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 通过反射修改 mShowing，控制点击按钮后对话框是否关闭
				try {
					Field field = dialog.getClass().getSuperclass()
							.getDeclaredField("mShowing");
		            field.setAccessible(true);
		            field.set(dialog, true);
				} catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
				
				// The address is read when saving is confirmed, not when the button was pressed,
				// unlike the other snapshot fields.
				String shouhuoaddress = shouhuo_address.getText().toString();
				SaveRePeople(Savere_people,Savephone,Savere_goodname,Savere_goodpack,shouhuoaddress);
				dialog.dismiss();
			}
		});
    	builder.setNegativeButton("取消保存", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					Field field = dialog.getClass().getSuperclass()
							.getDeclaredField("mShowing");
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
    	builder.show();
	}
	 private void NotifyDialog(String Msg) {
    	 	// A one-button message used for validation and save results; it closes only through
    	 	// 确定.
    	 	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	builder.setTitle("消息提示");
	    	builder.setMessage(Msg);
	    	builder.setCancelable(false);
	    	builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
	    	builder.show();
		}
	  //多项付费输入对话框
    @SuppressLint("InflateParams")
    private void showDuoXianDialog() {
    	// The split dialog edits tifu, xianfu and huifu; a field left blank keeps the current
    	// value, and "0" values show as empty.
    	LayoutInflater factory = LayoutInflater.from(ModifyWayBillActivity.this);                  //提示框
		final View textEntryView = factory.inflate(R.layout.dialog_view, null);           //添加布局文件到 Dialog 空间
		final EditText dialog_textView_1 = (EditText) textEntryView.findViewById(R.id.dialog_textView_1);
		final EditText dialog_textView_2 = (EditText) textEntryView.findViewById(R.id.dialog_textView_2);
		final EditText dialog_textView_3 = (EditText) textEntryView.findViewById(R.id.dialog_textView_3);
		dialog_textView_1.setText(tifu.equals("0") ? "" : tifu);
		dialog_textView_2.setText(xianfu.equals("0") ? "" : xianfu);
		dialog_textView_3.setText(huifu.equals("0") ? "" : huifu);
		
    	AlertDialog.Builder ad1=new AlertDialog.Builder( ModifyWayBillActivity.this );         //创建消息框
    	ad1.setTitle("请输入多项付费:");
    	ad1.setIcon(android.R.drawable.ic_dialog_info);
    	ad1.setView(textEntryView);
     	ad1.setPositiveButton("确定", new DialogInterface.OnClickListener(){       //确定按钮事件监听

    		@Override
			public void onClick(DialogInterface dialog,int i){
				try {
					Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
					field.setAccessible(true);
					// At least two of the three fields must be filled; otherwise the dialog stays
					// open with a message.
					if((dialog_textView_1.getText().toString().length()>0 && dialog_textView_2.getText().toString().length()>0 )
						|| ((dialog_textView_1.getText().toString().length()>0 && dialog_textView_3.getText().toString().length()>0))  
						|| ((dialog_textView_2.getText().toString().length()>0 && dialog_textView_3.getText().toString().length()>0))){
						String local_tifu = tifu;
						String local_xianfu = xianfu;
						String local_huifu = huifu;
						if(dialog_textView_1.getText().toString().length()>0)
							local_tifu = dialog_textView_1.getText().toString();
						
						if(dialog_textView_2.getText().toString().length()>0)
							local_xianfu = dialog_textView_2.getText().toString();
						
						if(dialog_textView_3.getText().toString().length()>0)
							local_huifu = dialog_textView_3.getText().toString();
						
						// All amounts are parsed as int, so decimal or non-numeric text throws
						// into the catch before any field is changed.
						int  mytotale = Integer.parseInt(local_tifu)+
								Integer.parseInt(local_xianfu)+ 
								Integer.parseInt(local_huifu);
					
						// Freight is the split sum minus insurance fee and other fee, empty ones
						// counting as 0.
						int  mytrans_fei = mytotale- Integer.parseInt(protect_fei.getText().toString().equals("")? "0":protect_fei.getText().toString())-
								Integer.parseInt(other_fei.getText().toString().equals("")? "0":other_fei.getText().toString());
						
						
						// The entry is accepted only when the split sum equals the current
						// total field. Otherwise the dialog stays open.
						if(mytotale !=  Integer.parseInt(total_fei.getText().toString())){
							// Setting mShowing to false makes the dialog's own dismissal after
							// this click do nothing, so the dialog stays open for correction.
							field.set(dialog, false);
							Toast.makeText(ModifyWayBillActivity.this,"修改多项付费费用必须等于费用合计",Toast.LENGTH_SHORT).show();
							return;
						}else{
						
							if(mytrans_fei < 0){
								field.set(dialog, false);
								Toast.makeText(ModifyWayBillActivity.this,"多项付费费用少于其他费用，请重新输入",Toast.LENGTH_SHORT).show();
								return;
							}else{
								// Example: total 100, insurance 5, other 15, entries 60 and 40
								// leave huifu "0"; the sum 100 matches, freight becomes 80 and
								// specialPayMeth "40;60;0;0", ordered xianfu, tifu, huifu, 0.
								tifu = local_tifu;
								xianfu = local_xianfu;
								huifu = local_huifu;
								total_fei.setText(mytotale+"");
								// specialPayMeth is set only after freight, so this freight change
								// still passes through the watcher's summing branch if no split
								// was active before.
								trans_fei.setText(mytrans_fei+"");
								trans_fei.setCompoundDrawables(null, null, null, null);
								pay_fei_edit.setText(Utility.getString(tifu, xianfu, huifu));
								field.set(dialog, true);
								specialPayMeth = xianfu+";"+tifu+";"+huifu+";0";
							}
						}
					}else{
						field.set(dialog, false);
						Toast.makeText(ModifyWayBillActivity.this,"多项付费必须输入两项",Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();
				} catch (Exception e) { 
				}
				
			}
			});
     	// Cancelling leaves every split value unchanged.
     	ad1.setNegativeButton("否",new DialogInterface.OnClickListener(){ 

    		@Override
			public void onClick(DialogInterface dialog,int i){
				try {
					Field field = dialog.getClass().getSuperclass()
							.getDeclaredField("mShowing");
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
      	ad1.show();//显示对话框  
    	
    }
    
    
 // 付费方式选择事件
 	private void showPayMatheDialog() {
 		AlertDialog.Builder builder1 = new AlertDialog.Builder(ModifyWayBillActivity.this);
 		builder1.setTitle("请选择付费方式");
 		builder1.setItems(payMethArr, new DialogInterface.OnClickListener() {
 			@Override
 			public void onClick(DialogInterface dialog, int which) {
 				// Choosing 多项付费 only opens the split dialog; the amounts and specialPayMeth change
 				// only if that dialog accepts them.
 				if(payMethArr[which].equals("多项付费")){
 					showDuoXianDialog() ;
 					// This disables editing of freight until a single payment method is picked.
 					trans_fei.setFocusable(false);
 				}else if (payMethArr[which].equals("免费")){
 					// 免费不做处理
 				}
 				else{
 					// Any single method clears the split back to "0" and empties specialPayMeth,
 					// which returns the fee watchers to summing the total from the fields.
 					tifu = "0";
 					xianfu = "0";
 					huifu = "0";
 					specialPayMeth = "";
 					pay_fei_edit.setText(payMethArr[which]);
 					trans_fei.setFocusable(true);
 					trans_fei.setFocusableInTouchMode(true);
 				}
 			}
 		});
 		builder1.create().show(); // 创建并展示
 	}

	@SuppressLint("InflateParams") 
	private void showOtherFeiDialog(){
		LayoutInflater factory = LayoutInflater.from(this);
	     final View textEntryView = factory.inflate(R.layout.dialog_view_other, null);
	     //自定义dialog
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
	     final Button dialog_btn_ok = (Button) textEntryView.findViewById(R.id.dialog_btn_ok);
	     final Button dialog_btn_cancel = (Button) textEntryView.findViewById(R.id.dialog_btn_cancel);
	     // The dialog opens with the twelve stored fees, so confirming without edits keeps them.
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
	     // The dialog is shown before its buttons get listeners; clicks can only arrive after this
	     // method returns.
	     final Dialog dialog = new Dialog(this,R.style.dialog);
	     dialog.setContentView(textEntryView);
		 dialog.show();
		  
		     dialog_btn_ok.setOnClickListener(new View.OnClickListener(){
		        public void onClick(View arg0) {
		        	
		        	 try{
		        		 for (EditText feeEdit : new EditText[] { dialog_jiehuofei, dialog_songhuofei, dialog_chadiaofei, dialog_baozhuangfei, dialog_daibanfei, dialog_duanxinfei, dialog_tuozhanyifu, dialog_tuozhanweifu, dialog_zhongzhuanyifu, dialog_zhongzhuanweifu, dialog_chugangcangchu, dialog_daogangcangchu }) {
		        			 if (feeEdit.getText().toString().length() > 0) {
		        				 Integer.parseInt(feeEdit.getText().toString());
		        			 }
		        		 }
		        		 // Every field is parsed above, so text that is not a number in any
		        		 // field throws before any fee is changed. Any
		        		 // value that is not a number, or is above Integer.MAX_VALUE, throws
		        		 // NumberFormatException into the catch. Fields that are all empty, zero
		        		 // or negative lead to the reset branch.
		        		 if((dialog_jiehuofei.getText().toString().length()>0&&Integer.parseInt(dialog_jiehuofei.getText().toString())>0)
		        			||(dialog_songhuofei.getText().toString().length()>0&&Integer.parseInt(dialog_songhuofei.getText().toString())>0)
		        			||(dialog_chadiaofei.getText().toString().length()>0&&Integer.parseInt(dialog_chadiaofei.getText().toString())>0)
		        			||(dialog_baozhuangfei.getText().toString().length()>0&&Integer.parseInt(dialog_baozhuangfei.getText().toString())>0)
		        			||(dialog_daibanfei.getText().toString().length()>0&&Integer.parseInt(dialog_daibanfei.getText().toString())>0)
		        			||(dialog_duanxinfei.getText().toString().length()>0&&Integer.parseInt(dialog_duanxinfei.getText().toString())>0)
		        			||(dialog_tuozhanyifu.getText().toString().length()>0&&Integer.parseInt(dialog_tuozhanyifu.getText().toString())>0)
		        			||(dialog_tuozhanweifu.getText().toString().length()>0&&Integer.parseInt(dialog_tuozhanweifu.getText().toString())>0)
		        			||(dialog_zhongzhuanyifu.getText().toString().length()>0&&Integer.parseInt(dialog_zhongzhuanyifu.getText().toString())>0)
		        			||(dialog_zhongzhuanweifu.getText().toString().length()>0&&Integer.parseInt(dialog_zhongzhuanweifu.getText().toString())>0)
		        			||(dialog_chugangcangchu.getText().toString().length()>0&&Integer.parseInt(dialog_chugangcangchu.getText().toString())>0)
		        			||(dialog_daogangcangchu.getText().toString().length()>0&&Integer.parseInt(dialog_daogangcangchu.getText().toString())>0)){
		        			 
		        			 // At least one fee is positive here; the list is rebuilt from
		        			 // scratch, one entry per positive fee in field order, and every other
		        			 // fee is reset to "0".
		        			 if(OtherFetList!=null){
		        				 OtherFetList.clear();
		        			 }
		        			 // huikou is reset before the two extension fees are read; if both are
		        			 // positive, the 拓展未付 assignment comes second and is the one kept.
		        			 com.qg.freight.activity.waybill.ModifyWayBillActivity.this.huikou = "";
		        			 if(dialog_jiehuofei.getText().toString().length()>0&&Integer.parseInt(dialog_jiehuofei.getText().toString())>0){
		        				 JieHuo_Fei = dialog_jiehuofei.getText().toString();
		        				 OtherFet_Info other_info = new OtherFet_Info();
		        				 other_info.setName("接货费");
		        				 other_info.setJname("接");
		        				 other_info.setFei(Integer.parseInt(JieHuo_Fei));
		        				 OtherFetList.add(other_info);
		        			 }else{
		        				 JieHuo_Fei = "0";
		        			 }
		        			 if(dialog_songhuofei.getText().toString().length()>0&&Integer.parseInt(dialog_songhuofei.getText().toString())>0){
		        				 SongHuo_Fei = dialog_songhuofei.getText().toString();
		        				 OtherFet_Info other_info = new OtherFet_Info();
		        				 other_info.setName("送货费");
		        				 other_info.setJname("送");
		        				 other_info.setFei(Integer.parseInt(dialog_songhuofei.getText().toString()));
		        				 OtherFetList.add(other_info);
		        			 }else{
		        				 SongHuo_Fei = "0";
		        			 }
		        			 if(dialog_chadiaofei.getText().toString().length()>0&&Integer.parseInt(dialog_chadiaofei.getText().toString())>0){
		        				 ChaDiao_Fei = dialog_chadiaofei.getText().toString();
		        				 OtherFet_Info other_info = new OtherFet_Info();
		        				 other_info.setName("叉吊费");
		        				 other_info.setJname("叉吊");
		        				 other_info.setFei(Integer.parseInt(dialog_chadiaofei.getText().toString()));
		        				 OtherFetList.add(other_info);
		        			 }else{
		        				 ChaDiao_Fei = "0";
		        			 }
		        			 if(dialog_baozhuangfei.getText().toString().length()>0&&Integer.parseInt(dialog_baozhuangfei.getText().toString())>0){
		        				 BaoZhuang_Fei = dialog_baozhuangfei.getText().toString();
		        				 OtherFet_Info other_info = new OtherFet_Info();
		        				 other_info.setName("包装费");
		        				 other_info.setJname("包装");
		        				 other_info.setFei(Integer.parseInt(dialog_baozhuangfei.getText().toString()));
		        				 OtherFetList.add(other_info);
		        			 }else{
		        				 BaoZhuang_Fei = "0";
		        			 }
		        			 if(dialog_daibanfei.getText().toString().length()>0&&Integer.parseInt(dialog_daibanfei.getText().toString())>0){
		        				 DaiBan_Fei = dialog_daibanfei.getText().toString();
		        				 OtherFet_Info other_info = new OtherFet_Info();
		        				 other_info.setName("代办费");
		        				 other_info.setJname("代办");
		        				 other_info.setFei(Integer.parseInt(dialog_daibanfei.getText().toString()));
		        				 OtherFetList.add(other_info);
		        			 }else{
		        				 DaiBan_Fei = "0";
		        			 }
		        			 if(dialog_duanxinfei.getText().toString().length()>0&&Integer.parseInt(dialog_duanxinfei.getText().toString())>0){
		        				 Duanxin_Fei = dialog_duanxinfei.getText().toString();
		        				 OtherFet_Info other_info = new OtherFet_Info();
		        				 other_info.setName("短信费");
		        				 other_info.setJname("短信");
		        				 other_info.setFei(Integer.parseInt(dialog_duanxinfei.getText().toString()));
		        				 OtherFetList.add(other_info);
		        			 }else{
		        				 Duanxin_Fei = "0";
		        			 }
		        			 if(dialog_tuozhanyifu.getText().toString().length()>0&&Integer.parseInt(dialog_tuozhanyifu.getText().toString())>0){
		        				 Huikou_YiFei = dialog_tuozhanyifu.getText().toString();
		        				 OtherFet_Info other_info = new OtherFet_Info();
		        				 other_info.setName("拓展已付");
		        				 other_info.setJname("拓已");
		        				 other_info.setFei(Integer.parseInt(dialog_tuozhanyifu.getText().toString()));
		        				 OtherFetList.add(other_info);
		        				 
		        				 // Example: 拓展已付 20 makes huikou "-20", and the goods number is
		        				 // rebuilt so the mark appears in it.
		        				 com.qg.freight.activity.waybill.ModifyWayBillActivity.this.huikou = "-"+dialog_tuozhanyifu.getText().toString();
		        				 if(waybill_count.getText().toString().length()>0){
		        					 getGoodsNum(); 
		        				 }
		        				 
		        			 }else{
		        				 Huikou_YiFei = "0";
		        				 getGoodsNum();
		        			 }
		        			 if(dialog_tuozhanweifu.getText().toString().length()>0&&Integer.parseInt(dialog_tuozhanweifu.getText().toString())>0){
		        				 Huikou_WeiFei = dialog_tuozhanweifu.getText().toString();
		        				 OtherFet_Info other_info = new OtherFet_Info();
		        				 other_info.setName("拓展未付");
		        				 other_info.setJname("拓未");
		        				 other_info.setFei(Integer.parseInt(dialog_tuozhanweifu.getText().toString()));

		        				 OtherFetList.add(other_info);
		        				 
		        				 com.qg.freight.activity.waybill.ModifyWayBillActivity.this.huikou = "+"+dialog_tuozhanweifu.getText().toString();
		        				 if(waybill_count.getText().toString().length()>0){
		        					 getGoodsNum(); 
		        				 }
		        				 
		        			 }else{
		        				 Huikou_WeiFei = "0";
		        				 getGoodsNum();
		        			 }
		        			 if(dialog_zhongzhuanyifu.getText().toString().length()>0&&Integer.parseInt(dialog_zhongzhuanyifu.getText().toString())>0){
		        				 DianFu_Fei = dialog_zhongzhuanyifu.getText().toString();
		        				 OtherFet_Info other_info = new OtherFet_Info();
		        				 other_info.setName("垫付费");
		        				 other_info.setJname("垫");
		        				 other_info.setFei(Integer.parseInt(dialog_zhongzhuanyifu.getText().toString()));
		        				 OtherFetList.add(other_info);
		        			 }else{
		        				 DianFu_Fei = "0";
		        			 }
		        			 if(dialog_zhongzhuanweifu.getText().toString().length()>0&&Integer.parseInt(dialog_zhongzhuanweifu.getText().toString())>0){
		        				 
		        				 ZhongZhuan_Fei = dialog_zhongzhuanweifu.getText().toString();
		        				 OtherFet_Info other_info = new OtherFet_Info();
		        				 other_info.setJname("分拨");
		        				 other_info.setName("分拨费");
		        				 other_info.setFei(Integer.parseInt(dialog_zhongzhuanweifu.getText().toString()));

		        				 OtherFetList.add(other_info);
		        			 }else{
		        				 ZhongZhuan_Fei = "0";
		        			 }
		        			 if(dialog_chugangcangchu.getText().toString().length()>0&&Integer.parseInt(dialog_chugangcangchu.getText().toString())>0){
		        				 
		        				 ChuGangCangChu_Fei = dialog_chugangcangchu.getText().toString();
		        				 OtherFet_Info other_info = new OtherFet_Info();
		        				 other_info.setJname("出储");
		        				 other_info.setName("出港仓储");
		        				 other_info.setFei(Integer.parseInt(dialog_chugangcangchu.getText().toString()));

		        				 OtherFetList.add(other_info);
		        			 }else{
		        				 ChuGangCangChu_Fei = "0";
		        			 }
		        			 if(dialog_daogangcangchu.getText().toString().length()>0&&Integer.parseInt(dialog_daogangcangchu.getText().toString())>0){
		        				 DaoGangCangChu_Fei = dialog_daogangcangchu.getText().toString();
		        				 OtherFet_Info other_info = new OtherFet_Info();
		        				 other_info.setJname("到储");
		        				 other_info.setName("到港仓储");
		        				 other_info.setFei(Integer.parseInt(dialog_daogangcangchu.getText().toString()));

		        				 OtherFetList.add(other_info);
		        			 }else{
		        				 DaoGangCangChu_Fei = "0";
		        			 }
		        			 // The other-fee total leaves out the two extension fees while the
		        			 // on-screen description lists all fees: 接货费 10 and 拓展已付 20 give other
		        			 // fee "10", saved description "接10" and shown text "接10拓已20".
		        			 int other_fei_dialog = 0;
		        			 String other_feiMeth_dialog = "";
		        			 my_other_feiMeth_dialog = "";
		        			 for(int j=0 ; j<OtherFetList.size() ;j++){
		        				 if(!OtherFetList.get(j).getName().equals("拓展已付")&&!OtherFetList.get(j).getName().equals("拓展未付")){
			        				 other_fei_dialog += OtherFetList.get(j).getFei();
			        				 
			        				 
			        				 my_other_feiMeth_dialog += OtherFetList.get(j).getJname()+""+OtherFetList.get(j).getFei();
		        				 }
		        				 
		        				 other_feiMeth_dialog += OtherFetList.get(j).getJname()+""+OtherFetList.get(j).getFei();
		        			 }
		        			 
		        			 // Writing the other fee fires its watcher, which resums the total or,
		        			 // with a split, rederives freight.
		        			 other_fei.setText(""+other_fei_dialog);
		        			 othefei_edit.setText(other_feiMeth_dialog);
		        		 }else{
		        			 	// No positive fee: all are reset to "0", the list is emptied and
		        			 	// the fields show 0 and 无.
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
		        		 }
		        		 // Both branches mark the dialog as confirmed, so SaveWaybill rebuilds
		        		 // other_fei_mystr from the new list.
		        		 otherflag = true;
		        		 dialog.dismiss();
		        	 }catch (Exception e) {
		        		 // The dialog stays open when any fee is not an integer.
		        		 Toast.makeText(ModifyWayBillActivity.this, "费用请输入整数", Toast.LENGTH_SHORT).show();
					}
		         
		        }
		        });
		     dialog_btn_cancel.setOnClickListener(new View.OnClickListener(){
			        public void onClick(View arg0) {
			            dialog.dismiss();
			        }
			        });
	}

	// Dialog for entering weight lines; the computed totals are written back to the form.
	private void showzhongliangJIsuanDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		final View tijiSelectView = factory.inflate(
				R.layout.dialog_view_zhongliang, null);
		final ListView tjinfo_list = (ListView) tijiSelectView
				.findViewById(R.id.tjinfo_list);
		final Button btn_jieguo = (Button) tijiSelectView
				.findViewById(R.id.btn_jieguo);
		final TextView jieguodanwei_text = (TextView) tijiSelectView
				.findViewById(R.id.jieguodanwei_text);
		final EditText danjia_edit = (EditText) tijiSelectView
				.findViewById(R.id.danjia_edit);
		final Button pack_ok = (Button) tijiSelectView
				.findViewById(R.id.dialog_ok);
		final Button pack_cancel = (Button) tijiSelectView
				.findViewById(R.id.dialog_cancel);
		// Only the hint changes in per-kilogram mode; the divisor used in the calculation is
		// chosen later from the same flag.
		if(this.mZhongLiangJsuan==2) {
			danjia_edit.setHint("每kg运价");
		}
		// Up to 26 weight lines, labelled A to Z.
		final String[] ggsl = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
				"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
				"V", "W", "X", "Y", "Z" };
		ArrayList<TiJIName_Info> mListAll = new ArrayList<TiJIName_Info>();
		try {
			// A saved weight note reads like "500kg*2=1000.0kg，300kg*1=300.0kg，每吨运价：200，共1300千克
			// 共3件  运费260元": lines, then the optional rate, then the result text, separated by the
			// full-width comma.
			if (ZLbeizu.contains("千克")) {
				String[] beizuinfo = ZLbeizu.split("[，]");
				jieguodanwei_text.setText(beizuinfo[beizuinfo.length - 1]);

				int length_beiz = beizuinfo.length - 1;
				if (ZLbeizu.contains("运价")) {
					// The rate is the text after the full-width colon in the second-to-last part,
					// and that part is excluded from the rows.
					danjia_edit
							.setText(beizuinfo[beizuinfo.length - 2].split("：")[1]);
					length_beiz = beizuinfo.length - 2;
				}
				for (int l = 0; l < length_beiz; l++) {
					String inf = beizuinfo[l];
					TiJIName_Info mitem = new TiJIName_Info();
					mitem.setChang(inf.split("kg")[0]);
					// split takes a regular expression, so "kg*" matches k followed by any g's:
					// "500kg*2=1000.0kg" yields "500" and "*2=1000.0", and the leftover "*" is
					// stripped to give the count "2".
					mitem.setShuliang(inf.split("kg*")[1].split("=")[0]
							.replace("*", "").replace(" ", ""));
					mitem.setTijiName(ggsl[l]);
					mListAll.add(mitem);
				}

				// Rows after the restored ones are blank, keeping the list at 26.
				for (int i = length_beiz; i < ggsl.length; i++) {
					TiJIName_Info mitemTj = new TiJIName_Info();

					mitemTj.setChang("");
					mitemTj.setShuliang("");
					mitemTj.setTijiName(ggsl[i]);
					mListAll.add(mitemTj);
				}
			} else {
				// Without a note, a non-zero form weight is shown as the result so it can be
				// priced without entering lines.
				if (!waybill_Weight.getText().toString().equals("")
						&& !waybill_Weight.getText().toString().equals("0")) {
					jieguodanwei_text.setText("共"
							+ waybill_Weight.getText().toString() + "千克");
				}

				String tjyj = AppUtils.readPreferences(
						ModifyWayBillActivity.this, "LABLE_NAME",
						"ZHONGLIANGYUNJIA");
				if (!tjyj.equals("")){
					danjia_edit.setText(tjyj);
				}
				for (int i = 0; i < ggsl.length; i++) {
					TiJIName_Info mitemTj = new TiJIName_Info();

					mitemTj.setChang("");
					mitemTj.setShuliang("");
					mitemTj.setTijiName(ggsl[i]);
					mListAll.add(mitemTj);
				}
			}
		
		}
		catch (Exception e1) {
			// Any parse failure of the note ends here: blank rows and the saved rate are added.
			String tjyj = AppUtils.readPreferences(
					ModifyWayBillActivity.this, "LABLE_NAME",
					"ZHONGLIANGYUNJIA");
			if (!tjyj.equals("")){
				danjia_edit.setText(tjyj);
			}
			for (int i = 0; i < ggsl.length; i++) {
				TiJIName_Info mitemTj = new TiJIName_Info();

				mitemTj.setChang("");
				mitemTj.setShuliang("");
				mitemTj.setTijiName(ggsl[i]);
				mListAll.add(mitemTj);
			}
		}
		final ZhongLiangDialogListViewAdapt mTanchuAdapt = new ZhongLiangDialogListViewAdapt(
				ModifyWayBillActivity.this, mListAll);
		tjinfo_list.setAdapter(mTanchuAdapt);
		final Dialog reNameDialog = new Dialog(ModifyWayBillActivity.this,
				R.style.FullScreenDialog);
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height - 50);
		reNameDialog.addContentView(tijiSelectView, params);
		reNameDialog.show();
		btn_jieguo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Weight per line is value times count, count defaulting to 1; lines with an empty
				// weight are skipped.
				BigDecimal tijiB = new BigDecimal("0");
				BigDecimal shuliangB = new BigDecimal("0");

				ArrayList<TiJIName_Info> tijiList = mTanchuAdapt.GetMyList();
				LSbeizu = "";
				for (TiJIName_Info itemTiJI : tijiList) {
					if (!itemTiJI.getChang().equals("")) {
						BigDecimal change = new BigDecimal(
								itemTiJI.getChang());
						BigDecimal shuliang = new BigDecimal(1);
						if (!itemTiJI.getShuliang().equals("")) {
							shuliang = new BigDecimal(itemTiJI.getShuliang());
						}
						BigDecimal mianji = change.multiply(shuliang);
						tijiB = tijiB.add(mianji);
						shuliangB = shuliangB.add(shuliang);
						if (!LSbeizu.equals(""))
							LSbeizu += "，";
						LSbeizu += itemTiJI.getChang() + "kg*"
								+ shuliang.toString() + "="
								+ mianji.setScale(1, BigDecimal.ROUND_UP).toString()
								+ "kg";
					}
				}
				if (!LSbeizu.equals("")) {
					if (!danjia_edit.getText().toString().equals("")) {
						
						BigDecimal chushu=new BigDecimal(1000);
						String bzname="每吨运价：";
						if(mZhongLiangJsuan==2)
						{
							chushu=new BigDecimal(1);
							bzname="每千克运价：";
						}
						// Dividing by 1000 or by 1 always has an exact decimal result, so divide
						// without a rounding mode cannot throw here.
						BigDecimal danjdun = tijiB.divide(chushu);
						// The weight is rounded for display only after danjdun is taken, so the
						// price uses the unrounded sum.
						tijiB = tijiB.setScale(0,BigDecimal.ROUND_HALF_UP);				
						
						BigDecimal danjia = new BigDecimal(danjia_edit
								.getText().toString());
						BigDecimal jiageall = danjia.multiply(danjdun);
						jiageall = jiageall.setScale(0,
								BigDecimal.ROUND_HALF_UP);
						// Example: 500 × 2 and 300 × 1 with rate 200 per ton give 1300 kg, 1.3 t
						// and freight 260, shown as "共1300千克  共3件  运费260元"; per kilogram, rate 0.3
						// gives 390.
						jieguodanwei_text.setText("共" + tijiB.toString()
								+ "千克  共" + shuliangB.toString() + "件  运费"
								+ jiageall.toString() + "元");
						LSbeizu += "，";
						LSbeizu += ""+bzname+""+ danjia.toString();
						// An entered rate is stored as the default for the next weight dialog.
						AppUtils.writePreferences(
								ModifyWayBillActivity.this, "LABLE_NAME",
								"ZHONGLIANGYUNJIA", danjia.toString());
					}else{
						tijiB = tijiB.setScale(0,BigDecimal.ROUND_HALF_UP);	
						jieguodanwei_text.setText("共" + tijiB.toString()
								+ "千克  共" + shuliangB.toString() + "件");

					}
				} else {
					// With no lines, only an existing "共…千克" result can be priced, using the
					// weight between 共 and 千克.
					String fangshu = jieguodanwei_text.getText().toString();
					// Without any total shown yet there is nothing to price
					if (fangshu.contains("共")) {
						String Fangshu_oool = fangshu.split("千克")[0].split("共")[1];
						if (!Fangshu_oool.equals("0")&&!danjia_edit.getText().toString().equals("")) {
							BigDecimal danjia = new BigDecimal(danjia_edit.getText()
									.toString());
							BigDecimal fangInfo = new BigDecimal(Fangshu_oool);
							BigDecimal chushu=new BigDecimal(1000);
							String bzname="每吨运价：";
							if(mZhongLiangJsuan==2)
							{
								chushu=new BigDecimal(1);
								bzname="每千克运价：";
							}
							BigDecimal danjdun = fangInfo.divide(chushu);
							BigDecimal jiageall = danjia.multiply(danjdun);
							jiageall = jiageall.setScale(0,
									BigDecimal.ROUND_HALF_UP);
							jieguodanwei_text
									.setText("共"
											+ Fangshu_oool.toString() + "千克  运费"
											+ jiageall.toString() + "元");
							LSbeizu += ""+bzname+""+ danjia.toString();
						}
					}
				}
				// Every filled note ends with the result text, which is what the next parse reads
				// as the last part.
				if (!LSbeizu.equals("")) {
					LSbeizu += "，";
					LSbeizu += jieguodanwei_text.getText();
				}
			}
		});
		pack_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reNameDialog.dismiss();
			}
		});
		pack_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty result leaves the form unchanged and just closes the dialog.
				if (!jieguodanwei_text.getText().toString().equals("")) {
					int JianShu_Fang = 0;
					int Yuan_Fang = 0;
					String GoodStr = jieguodanwei_text.getText().toString();
					// Counts and freight from the volume note are added to those from weight, so
					// pieces and freight cover both calculations.
					if (beizu.contains("方")) {
						String[] beizuinfo = beizu.split("[，]");
						String allFang = beizuinfo[beizuinfo.length - 1];
						String[] allFangList = allFang.split("方");
						if (allFang.contains("件")) {
							// From "共2.00方  共3件  运费100元" the part after 方 gives 3 pieces via 共…件
							// and 100 yuan via 运费…元.
							String jianshu_Fang = allFangList[1].split("共")[1]
									.split("件")[0];
							JianShu_Fang = Integer.parseInt(jianshu_Fang);
						}
						if (allFang.contains("元")) {
							String yuan_Fang = allFangList[1].split("运费")[1]
									.split("元")[0];
							Yuan_Fang = Integer.parseInt(yuan_Fang);
						}
					}

					// The weight is the text between 共 and 千克 of the result; "0" writes nothing
					// and leaves ZLbeizu unchanged.
					String[] mGoodList = GoodStr.split("千克");
					String fangshuzhi=mGoodList[0].split("共")[1];
					if(!fangshuzhi.equals("0"))
					{
						waybill_Weight.setText(mGoodList[0].split("共")[1]);
						waybill_Weight.setFocusable(true);
						waybill_Weight.requestFocus();

						// Setting the count rebuilds the goods number through its watcher; setting
						// freight, below, recomputes the total or liability limit.
						if (GoodStr.contains("件")) {
							String jianshu = mGoodList[1].split("共")[1].split("件")[0];
							JianShu_Fang = JianShu_Fang + Integer.parseInt(jianshu);
							waybill_count.setText(String.valueOf(JianShu_Fang));
						}
						if (GoodStr.contains("元")) {
							String yuan = mGoodList[1].split("运费")[1].split("元")[0];
							Yuan_Fang = Yuan_Fang + Integer.parseInt(yuan);
							trans_fei.setText(String.valueOf(Yuan_Fang));
						}
						// The note is replaced only when a non-zero weight is accepted.
						ZLbeizu = LSbeizu;
					}
				}
				reNameDialog.dismiss();
			}
		});
	}

	/**
	 * 设置体积提示框
	 */
	private void showTijiJIsuanDialog() {
		// Same structure as the weight dialog, with length, width and height in centimetres per
		// line.
		LayoutInflater factory = LayoutInflater.from(this);
		// 得到自定义对话框
		final View tijiSelectView = factory.inflate(R.layout.dialog_view_tiji,
				null);
		ListView tjinfo_list = (ListView) tijiSelectView
				.findViewById(R.id.tjinfo_list);
		
		final Button btn_jieguo =(Button) tijiSelectView.findViewById(R.id.btn_jieguo);
		final TextView jieguodanwei_text =(TextView) tijiSelectView.findViewById(R.id.jieguodanwei_text);
		
		final EditText danjia_edit = (EditText) tijiSelectView.findViewById(R.id.danjia_edit);
		Button pack_ok = (Button) tijiSelectView.findViewById(R.id.dialog_ok);
		Button pack_cancel = (Button) tijiSelectView
				.findViewById(R.id.dialog_cancel);

		//体积单独编号
		final String[] ggsl = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
				"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
				"X", "Y", "Z" };
		//最终列表展示需 26行
		final ArrayList<TiJIName_Info> mListAll = new ArrayList<TiJIName_Info>();
		try
		{
			if(beizu.contains("方"))
			{
				//解析体积算式
				//27cm*22cm*17cm*20=20.106方，每立方米运价：5，共20.11方  共20件  运费101元
				String[] beizuinfo= beizu.split("[，]");
				// A saved volume note ends with the result, optionally preceded by "每立方米运价：rate",
				// after lines like "27cm*22cm*17cm*20=0.202方".
				jieguodanwei_text.setText(beizuinfo[beizuinfo.length-1]);
				
				/////重新赋值
				int length_beiz = beizuinfo.length-1;
				if(beizu.contains("运价"))
				{
					String danjia = beizuinfo[beizuinfo.length-2].split("：")[1];
					danjia_edit.setText(danjia);
					length_beiz = beizuinfo.length-2;
				}
				//已有体积自动填入
				for(int l=0;l<length_beiz;l++)
				{
					String inf = beizuinfo[l];
					TiJIName_Info mitem = new TiJIName_Info();
					//(长cm*)(宽cm*)(高cm*)(数量)(=)(体积方)
					mitem.setChang(inf.split("cm*")[0]);
					// "cm*" is a regular expression, c followed by any m's:
					// "27cm*22cm*17cm*20=0.202方" splits into "27", "*22", "*17" and "*20=0.202方",
					// and the stars are stripped.
					mitem.setKuan(inf.split("cm*")[1].replace("*","").replace(" ",""));
					mitem.setGao(inf.split("cm*")[2].replace("*","").replace(" ",""));
					mitem.setShuliang(inf.split("cm*")[3].split("=")[0].replace("*","").replace(" ",""));
					mitem.setTijiName(ggsl[l]);
					mListAll.add(mitem);
				}
				for(int i = length_beiz;i<ggsl.length;i++)
				{
					TiJIName_Info mitemTj = new TiJIName_Info();
					mitemTj.setChang("");
					mitemTj.setGao("");
					mitemTj.setKuan("");
					mitemTj.setShuliang("");
					mitemTj.setTijiName(ggsl[i]);
					mListAll.add(mitemTj);
				}
			}else {
				// Without a note, a non-zero form volume is shown as the result so it can be
				// priced directly.
				if(!waybill_Volume.getText().toString().equals("") && !waybill_Volume.getText().toString().equals("0"))
				{
					String Tiji_oo = waybill_Volume.getText().toString();
					jieguodanwei_text.setText("共"+Tiji_oo+"方");
				}
				//获取体积运价
				String tjyj =AppUtils.readPreferences(ModifyWayBillActivity.this,
						"LABLE_NAME", "TIJIYUNJIA");
				if(!tjyj.equals(""))
				{
					danjia_edit.setText(tjyj);
				}
				for(int i = 0;i<ggsl.length;i++)
				{
					TiJIName_Info mitemTj = new TiJIName_Info();
					mitemTj.setChang("");
					mitemTj.setGao("");
					mitemTj.setKuan("");
					mitemTj.setShuliang("");
					mitemTj.setTijiName(ggsl[i]);
					mListAll.add(mitemTj);
				}
			}
		}catch(Exception e1)
		{
			// Any parse failure falls back to blank rows and the saved rate.
			String tjyj =AppUtils.readPreferences(ModifyWayBillActivity.this,
					"LABLE_NAME", "TIJIYUNJIA");
			if(!tjyj.equals(""))
			{
				danjia_edit.setText(tjyj);
			}
			for(int i = 0;i<ggsl.length;i++)
			{
				TiJIName_Info mitemTj = new TiJIName_Info();
				mitemTj.setChang("");
				mitemTj.setGao("");
				mitemTj.setKuan("");
				mitemTj.setShuliang("");
				mitemTj.setTijiName(ggsl[i]);
				mListAll.add(mitemTj);
			}
		}
		//26行体积列表
		final TiJIDialogListViewAdapt mTanchuAdapt = new TiJIDialogListViewAdapt(
				this, mListAll);
		tjinfo_list.setAdapter(mTanchuAdapt);

		final Dialog reNameDialog = new Dialog(this, R.style.FullScreenDialog);
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height - 50);
		reNameDialog.addContentView(tijiSelectView, params);
		reNameDialog.show();
		
		
		btn_jieguo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				//计算列表合计体积结果
				BigDecimal tijiB = new BigDecimal("0");
				BigDecimal shuliangB = new BigDecimal("0");
				
				ArrayList<TiJIName_Info> tijiList = mTanchuAdapt.GetMyList();
				
				LSbeizu = "";
				
				for(TiJIName_Info itemTiJI : tijiList)
				{
					// A line counts only when length, width and height are all filled; count
					// defaults to 1.
					if(!itemTiJI.getChang().equals("")  && !itemTiJI.getKuan().equals("") &&!itemTiJI.getGao().equals(""))
					{
						//计算体积
						//体积=长*宽*高*数量
						BigDecimal change = new BigDecimal(itemTiJI.getChang());//长
						BigDecimal kuan = new BigDecimal(itemTiJI.getKuan());//宽
						BigDecimal gao = new BigDecimal(itemTiJI.getGao());//高
						BigDecimal shuliang = new BigDecimal("1");//数量
						BigDecimal chushu = new BigDecimal("100");//除数
						if(!itemTiJI.getShuliang().equals(""))
						{
							shuliang = new BigDecimal(itemTiJI.getShuliang());
						}
						change = change.divide(chushu);
						kuan = kuan.divide(chushu);
						gao = gao.divide(chushu);
						
						// Centimetres become metres before multiplying: 27, 22 and 17 give 0.27 ×
						// 0.22 × 0.17 = 0.010098, times 20 gives 0.20196, noted rounded up as
						// 0.202.
						BigDecimal tiji = change.multiply(kuan).multiply(gao);
						BigDecimal tijizS = tiji.multiply(shuliang);// 体积
						
						//体积测终结果加入
						tijiB = tijiB.add(tijizS);
						
						shuliangB = shuliangB.add(shuliang);
						//运价体积加入备注
						if(!LSbeizu.equals(""))
						{
							LSbeizu += "，";	
						}
						//27cm*22cm*17cm*20=20.106方
						LSbeizu += itemTiJI.getChang()+"cm*"+itemTiJI.getKuan()+"cm*"+itemTiJI.getGao()+"cm*"+shuliang.toString()+"="+tijizS.setScale(3, BigDecimal.ROUND_UP).toString()+"方";
					}
				}
				//列表若有使用
				if(!LSbeizu.equals(""))
				{
					//运价判断
					if(!danjia_edit.getText().toString().equals(""))
					{
						// Unlike weight, the price uses the volume rounded to two places: 0.20 ×
						// rate 500 = 100.
						tijiB = tijiB.setScale(2, BigDecimal.ROUND_HALF_UP);
						BigDecimal danjia = new BigDecimal(danjia_edit.getText().toString());
						BigDecimal jiageall = danjia.multiply(tijiB);
						jiageall = jiageall.setScale(0, BigDecimal.ROUND_HALF_UP);
						
						jieguodanwei_text.setText(
								"共"+tijiB.toString()+"方  共"+shuliangB.toString()+"件  运费"+
								jiageall.toString()+"元");
						
						LSbeizu += "，";
						LSbeizu += "每立方米运价："+danjia.toString();
						
						// An entered rate is stored as the default for the next volume dialog.
						AppUtils.writePreferences(ModifyWayBillActivity.this,
								"LABLE_NAME", "TIJIYUNJIA", danjia.toString());
					}else {
						//体积数保存两位小数，
						tijiB = tijiB.setScale(2, BigDecimal.ROUND_HALF_UP);
						jieguodanwei_text.setText("共"+tijiB.toString()+"方  共"+shuliangB.toString()+"件");
					}
				}else {
					//列表如果为空，则看主界面有无方数
					String fangshu = jieguodanwei_text.getText().toString();
					
					// With no lines, only a result starting with 共 can be priced, using the number
					// before 方.
					if(fangshu.startsWith("共"))
					{
						String Fangshu_oool = fangshu.split("方")[0].split("共")[1];
						if(!Fangshu_oool.equals("0") && !danjia_edit.getText().toString().equals(""))
						{
							BigDecimal danjia = new BigDecimal(danjia_edit.getText().toString());
							BigDecimal FangInfo = new BigDecimal(Fangshu_oool);
							
							BigDecimal jiageall = danjia.multiply(FangInfo);
							jiageall = jiageall.setScale(0, BigDecimal.ROUND_HALF_UP);
							
							jieguodanwei_text.setText(
									"共"+Fangshu_oool.toString()+"方  运费"+
									jiageall.toString()+"元");
							
							LSbeizu += "每立方米运价："+danjia.toString();
						}
					}
				}
				
				// The result text is appended last so the next parse finds it in the last part.
				if(!LSbeizu.equals(""))
				{
					LSbeizu += "，";
					LSbeizu += jieguodanwei_text.getText();
				}
			}
		});

		pack_cancel.setOnClickListener(new View.OnClickListener() {// 取消
					@Override
					public void onClick(View v) {
						reNameDialog.dismiss();
					}
				});
		
		pack_ok.setOnClickListener(new View.OnClickListener() {// 确定
					@Override
					public void onClick(View v) {
						
						// Nothing is written when the result is empty.
						if(!jieguodanwei_text.getText().toString().equals(""))
						{
							String GoodStr = jieguodanwei_text.getText().toString();

							int JianShu_Fang=0;
							int Yuan_Fang=0;
							
							// The weight note's last part supplies its pieces and freight, which
							// are added to the volume figures before they are written.
							if(ZLbeizu.contains("千克"))
							{
								String[] beizuinfo= ZLbeizu.split("[，]");
								String allZHong = beizuinfo[beizuinfo.length-1];
								String[] allZHongList = allZHong.split("千克");
								if(allZHong.contains("件"))
								{
									String jianshu_ZHong = allZHongList[1].split("共")[1].split("件")[0];
									JianShu_Fang += Integer.parseInt(jianshu_ZHong);
								}
								if(allZHong.contains("元"))
								{
									String yuan_ZHong = allZHongList[1].split("运费")[1].split("元")[0];
									Yuan_Fang += Integer.parseInt(yuan_ZHong);
								}
							}
							
							//体积   "共x方"
							String[] mGoodList = GoodStr.split("方");
							//赋值体积
							String fangshuzhi= mGoodList[0].split("共")[1];
							
							// The volume is the number between 共 and 方; "0" leaves the form and
							// beizu unchanged.
							if(!fangshuzhi.equals("0"))
							{
								waybill_Volume.setText(fangshuzhi);
								waybill_Volume.setFocusable(true);
								waybill_Volume.requestFocus();
								
								//件数和运费
								if(GoodStr.contains("件"))
								{
									String jianshu = mGoodList[1].split("共")[1].split("件")[0];
									
									// Pieces and freight, when present in the result, overwrite
									// the form fields with the combined weight and volume values.
									JianShu_Fang+= Integer.parseInt(jianshu);
									waybill_count.setText(String.valueOf(JianShu_Fang));
								
								}
								if(GoodStr.contains("元"))
								{
									String yuan = mGoodList[1].split("运费")[1].split("元")[0];
									Yuan_Fang += Integer.parseInt(yuan);
									trans_fei.setText(String.valueOf(Yuan_Fang));
								}

								//赋值beizu后台备注
								beizu = LSbeizu;
							}
						}
						// The dialog closes whether or not anything was written.
						reNameDialog.dismiss();
					}
				});
	}

	/**
	 * 包装
	 */
	private void showPackDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		// 得到自定义对话框
		View PackSelectView = factory.inflate(R.layout.dialog_view_pack, null);
		ListView pack_listView = (ListView) PackSelectView
				.findViewById(R.id.pack_list);
		// The adapter works on PackNameList itself, so marks and counts made here remain for the
		// next opening.
		final PackDialogListViewAdapt myAdapter = new PackDialogListViewAdapt(
				this, PackNameList);
		pack_listView.setAdapter(myAdapter);

		Button pack_btn_ok = (Button) PackSelectView
				.findViewById(R.id.pack_btn_ok);
		Button pack_btn_cancel = (Button) PackSelectView
				.findViewById(R.id.pack_btn_cancel);

		final Dialog reNameDialog = new Dialog(this, R.style.FullScreenDialog);
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height - 50);
		reNameDialog.addContentView(PackSelectView, params);
		reNameDialog.show();

		pack_btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reNameDialog.dismiss();
			}
		});

		// Selected packings are joined without separators as name then count, e.g. names X and Y
		// with counts 3 and 1 give "X3Y1".
		pack_btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (myAdapter.GetMyList() != null
						&& myAdapter.GetMyList().size() > 0) {
					String GoodStr = "";
					for (int i = 0; i < myAdapter.GetMyList().size(); i++) {

						//(包装名称+数量)
						if (((PackName_Info) myAdapter.GetMyList().get(i)).isIs_Select()) {
							GoodStr += ((PackName_Info) myAdapter.GetMyList().get(i)).getPackName()
									+ ((PackName_Info) myAdapter.GetMyList().get(i)).getPackNum();
						}
					}
					// An empty or null adapter list leaves the packing field as it was.
					GoodsPack_edit.setText(GoodStr);
				}
				reNameDialog.dismiss();
			}
		});
	}

	

	/**
	 * 显示品名框
	 */
	private void ShowGoodNameDialog(){
		// Shows the grid overlay with one checkbox per configured goods name, pre-marked from
		// GoodsNameSelected.
		mSelect_View.setVisibility(View.VISIBLE);
		
		ArrayList<CheckName_Info> PackNameList_o = new ArrayList<CheckName_Info>();
		for (int j = 0; j < GoodsName.length; j++) {
			CheckName_Info one = new CheckName_Info();
			one.setName(GoodsName[j]);
			one.setIs_Select(GoodsNameSelected[j]);
			PackNameList_o.add(one);
		}

		// The adapter is kept in a field because ShowGoodNameSure reads it when the overlay's
		// confirm button is pressed.
		mAdapter_one = new SeeGridThriftViewAdapt(this,
				PackNameList_o);
		mNetInfo_Grid.setAdapter(mAdapter_one);
	}

	/**
	 * 赋值品名框
	 */
	private void ShowGoodNameSure() {

		ArrayList<CheckName_Info> PackNameList_t = mAdapter_one.GetMyList();
		int i;
		// Both lists come from GoodsName, so their lengths match and each index maps to the same
		// name.
		for (i = 0; i < PackNameList_t.size(); i++) {
			GoodsNameSelected[i] = PackNameList_t.get(i).isIs_Select();
		}
		/* 将选中的物品显示出来 */
		String selectedStr = "";
		for (i = 0; i < GoodsNameSelected.length; i++) {
			if (GoodsNameSelected[i] == true) {
				if (selectedStr == "") {
					selectedStr = GoodsName[i];
				} else {
					selectedStr = selectedStr + " " + GoodsName[i];
				}
			}
		}
		// Checked names are joined with single spaces in configuration order, then the overlay
		// closes.
		GoodsName_edit.setText(selectedStr);
		mSelect_View.setVisibility(View.GONE);
	}

	/**
	 * 弹出选择框
	 */
	private void showCheckDialog(int mydialogid) {
		// 填充布局
		LayoutInflater factory = LayoutInflater.from(this);
		// Builds a full-screen checklist; choices are copied back to the flag arrays only when OK
		// is pressed, so cancelling discards them.
		final View PackSelectView = factory.inflate(
				R.layout.dialog_view_check, null);

		final ListView pack_listView = (ListView) PackSelectView
				.findViewById(R.id.pack_list);
		final Button pack_btn_ok = (Button) PackSelectView
				.findViewById(R.id.pack_btn_ok), pack_btn_cancel = (Button) PackSelectView
				.findViewById(R.id.pack_btn_cancel);
		final TextView pack_btn_title = (TextView) PackSelectView
				.findViewById(R.id.pack_btn_title);

		// 自定义对话框
		final Dialog reNameDialog = new Dialog(this, R.style.FullScreenDialog);
		// 获取屏幕宽、高
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height - 50);

		// An id other than 1, 3 or 4 leaves the list empty and the OK button without a listener.
		switch (mydialogid) {
		case 1:// 货物名称
			pack_btn_title.setText("请选择");
			ArrayList<CheckName_Info> PackNameList_o = new ArrayList<CheckName_Info>();
			for (int j = 0; j < GoodsName.length; j++) {
				CheckName_Info one = new CheckName_Info();
				one.setName(GoodsName[j]);
				one.setIs_Select(GoodsNameSelected[j]);
				PackNameList_o.add(one);
			}
			final CheckDialogListViewAdapt myAdapter = new CheckDialogListViewAdapt(
					this, PackNameList_o);
			pack_listView.setAdapter(myAdapter);
			pack_btn_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int i;
					ArrayList<CheckName_Info> PackNameList_t = myAdapter
							.GetMyList();
					for (i = 0; i < PackNameList_t.size(); i++)
						GoodsNameSelected[i] = PackNameList_t.get(i)
								.isIs_Select();
					String selectedStr = "";
					for (i = 0; i < GoodsNameSelected.length; i++) {
						if (GoodsNameSelected[i] == true) {
							// The first checked name sets the text outright, and every later checked name is
							// appended after one space, in array order.
							if (selectedStr.equals(""))
								selectedStr = GoodsName[i];
							else
								selectedStr += " " + GoodsName[i];
						}
					}
					GoodsName_edit.setText(selectedStr);
					reNameDialog.dismiss();
				}
			});
			break;

		case 3:// 附加特殊要求
			pack_btn_title.setText("请选择");
			ArrayList<CheckName_Info> PackNameList_add = new ArrayList<CheckName_Info>();
			for (int j = 0; j < Additionalspecial.length; j++) {
				CheckName_Info one = new CheckName_Info();
				one.setName(Additionalspecial[j]);
				one.setIs_Select(AdditionSelected[j]);
				PackNameList_add.add(one);
			}
			final CheckDialogListViewAdapt myAdapter_add = new CheckDialogListViewAdapt(
					this, PackNameList_add);
			pack_listView.setAdapter(myAdapter_add);
			pack_btn_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int i;
					ArrayList<CheckName_Info> PackNameList_t_add = myAdapter_add
							.GetMyList();
					for (i = 0; i < PackNameList_t_add.size(); i++)
						AdditionSelected[i] = PackNameList_t_add.get(i)
								.isIs_Select();
					String selectedStr = "";
					for (i = 0; i < AdditionSelected.length; i++) {
						if (AdditionSelected[i] == true) {
							if (selectedStr.equals(""))
								selectedStr = Additionalspecial[i];
							else
								selectedStr += " " + Additionalspecial[i];
						}
					}
					Additional_special_edit.setText(selectedStr);
					reNameDialog.dismiss();
				}
			});
			break;

		case 4:// 服务选择
			pack_btn_title.setText("请选择");
			ArrayList<CheckName_Info> PackNameList_se = new ArrayList<CheckName_Info>();
			// The service list length comes from ServiceSelected, which initData created with the
			// same length as Service.
			for (int j = 0; j < ServiceSelected.length; j++) {
				CheckName_Info one = new CheckName_Info();
				one.setName(Service[j]);
				one.setIs_Select(ServiceSelected[j]);
				PackNameList_se.add(one);
			}
			final CheckDialogListViewAdapt myAdapter_se = new CheckDialogListViewAdapt(
					this, PackNameList_se);
			pack_listView.setAdapter(myAdapter_se);
			pack_btn_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int i;
					ArrayList<CheckName_Info> PackNameList_t_se = myAdapter_se
							.GetMyList();
					for (i = 0; i < PackNameList_t_se.size(); i++)
						ServiceSelected[i] = PackNameList_t_se.get(i)
								.isIs_Select();
					String selectedStr = "";
					for (i = 0; i < ServiceSelected.length; i++) {
						if (ServiceSelected[i] == true) {
							if (selectedStr.equals(""))
								selectedStr = Service[i];
							else
								selectedStr += " " + Service[i];
						}
					}
					service_edit.setText(selectedStr);
					reNameDialog.dismiss();
				}
			});
			break;
		}
		// Content and cancel listener are attached after the switch, for every id.
		reNameDialog.addContentView(PackSelectView, params);
		reNameDialog.show();
		pack_btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				reNameDialog.dismiss();
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Managed multi-choice dialogs for ids 1 to 4. The selection arrays are passed directly,
		// and each checkbox toggle writes into them at once, so a change remains even if the
		// dialog is closed without 确定.
		AlertDialog.Builder builder1, builder2, builder3, builder4;
		DialogInterface.OnMultiChoiceClickListener mutiListener;
		DialogInterface.OnClickListener btnListener;
		Dialog dialog = null;

		switch (id) {
		case 1:// 货物名称
			builder1 = new AlertDialog.Builder(this);
			builder1.setTitle("请选择");
			mutiListener = new DialogInterface.OnMultiChoiceClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which,
						boolean isChecked) {
					GoodsNameSelected[which] = isChecked;
				}
			};
			// 确定 only rebuilds the text field from the arrays, joining checked entries with single
			// spaces.
			builder1.setMultiChoiceItems(GoodsName, GoodsNameSelected,
					mutiListener);
			btnListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					int i;
					String selectedStr = "";
					for (i = 0; i < GoodsNameSelected.length; i++) {
						if (GoodsNameSelected[i] == true) {
							if (selectedStr.equals(""))
								selectedStr = GoodsName[i];
							else
								selectedStr += " " + GoodsName[i];
						}
					}
					GoodsName_edit.setText(selectedStr);
				}
			};
			builder1.setPositiveButton("确定", btnListener);
			dialog = builder1.create();
			break;

		case 2:// 包装
			builder2 = new AlertDialog.Builder(this);
			builder2.setTitle("请选择");
			mutiListener = new DialogInterface.OnMultiChoiceClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which,
						boolean isChecked) {
					GoodsPackSelected[which] = isChecked;
				}
			};
			builder2.setMultiChoiceItems(GoodsPack, GoodsPackSelected,
					mutiListener);
			btnListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					int i;
					String selectedStr = "";
					for (i = 0; i < GoodsPackSelected.length; i++) {
						if (GoodsPackSelected[i] == true) {
							if (selectedStr.equals(""))
								selectedStr = GoodsPack[i];
							else
								selectedStr += " " + GoodsPack[i];
						}
					}
					GoodsPack_edit.setText(selectedStr);
				}
			};
			builder2.setPositiveButton("确定", btnListener);
			dialog = builder2.create();
			break;

		case 3:// 附加特殊要求
			builder3 = new AlertDialog.Builder(this);
			builder3.setTitle("请选择");
			mutiListener = new DialogInterface.OnMultiChoiceClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which,
						boolean isChecked) {
					AdditionSelected[which] = isChecked;
				}
			};
			builder3.setMultiChoiceItems(Additionalspecial, AdditionSelected,
					mutiListener);
			btnListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					int i;
					String selectedStr = "";
					for (i = 0; i < AdditionSelected.length; i++) {
						if (AdditionSelected[i] == true) {
							if (selectedStr.equals(""))
								selectedStr = Additionalspecial[i];
							else
								selectedStr += " " + Additionalspecial[i];
						}
					}
					Additional_special_edit.setText(selectedStr);
				}
			};
			builder3.setPositiveButton("确定", btnListener);
			dialog = builder3.create();
			break;

		case 4:// 服务选择
			builder4 = new AlertDialog.Builder(this);
			builder4.setTitle("请选择");
			mutiListener = new DialogInterface.OnMultiChoiceClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which,
						boolean isChecked) {
					ServiceSelected[which] = isChecked;
				}
			};
			builder4.setMultiChoiceItems(Service, ServiceSelected, mutiListener);
			btnListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					int i;
					String selectedStr = "";
					for (i = 0; i < ServiceSelected.length; i++) {
						if (ServiceSelected[i] == true) {
							if (selectedStr.equals(""))
								selectedStr = Service[i];
							else
								selectedStr += " " + Service[i];
						}
					}
					service_edit.setText(selectedStr);
				}
			};
			builder4.setPositiveButton("确定", btnListener);
			dialog = builder4.create();
			break;
		}
		return dialog;
	}

	@Override
	public void onBackPressed() {
		// Fast repeated back presses are ignored.
		if (Utility.isFastDoubleClick())
			return;
		// Back closes the topmost overlay first, in this order: search panel, signature pad, goods
		// grid; only when none is showing does it finish the activity.
		if (tanchu_view.isShown()) {
			tanchu_view.setVisibility(View.GONE);
			if (rightbtn != null) {
				rightbtn.setVisibility(View.VISIBLE);
			}
		} else if (canv_views.isShown()) {
			canv_views.clear();
			canves_view.setVisibility(View.GONE);
			if (rightbtn != null) {
				rightbtn.setVisibility(View.VISIBLE);
			}
		} else if (mSelect_View.isShown()) {
			mSelect_View.setVisibility(View.GONE);
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Clears the number handed to HomeActivity.gCommitHelp in initData; failures are
			// ignored.
			if (HomeActivity.gCommitHelp != null)
				HomeActivity.gCommitHelp.SetOnEditWayBill("");
		} catch (Exception e) {
		}
	}

}
