package com.qg.freight.activity.waybill;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.adapt.SeeGridThriftViewAdapt;
import com.qg.freight.info.Custom_Info;
import com.qg.freight.info.MyCustom_Info;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.info.OtherFet_Info;
import com.qg.freight.info.PackName_Info;
import com.qg.freight.widget.MainView;
import java.util.ArrayList;

/**
 * Screen for changing an existing waybill. The activity is its own click listener, so every button
 * registered in initUi is handled by this class's onClick and must be told apart there by its view
 * id.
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
	private EditText othefei_edit;// 其它费用
	private EditText Query_suggestion_edit;// 查询建议
	private EditText Additional_special_edit; // 附加服务

	private EditText sing_no_edit;// 开单编号
	private EditText shouhuo_address;// 收货方地址
	private EditText Pickup_address;// 发货地址
	private EditText other_fei;// 其他费用
	private EditText total_fei;// 合计金额
	private TextView waybill_num;// 运单号
	private TextView waybill_vip;
	private TextView goods_num;// 物品号
	private int goods_Id;
	private TextView waybill_from;// 从哪里
	private TextView waybill_to;// 到哪里
	private TextView waybill_goodtitle;// 货物通知单
	private TextView no_msg;// 没有通知单

	private TextView protect_edit_text;// 声明价值
	private EditText GoodsPack_edit; // 包装
	private EditText GoodsName_edit;// 货物品名
	private ImageView qrImgImageView;// 电子面单二维码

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

	private View tanchu_view, canves_view, protect_fei_layout; // 开单弹出，签字页面，保价费布局

	private CheckBox protect_checkbox;// 价值百元计费

	private String[] payMethArr,// 提付，派送方式
	GoodsName, // 货物名称
			GoodsPack; // 包装

	private boolean[] GoodsNameSelected, GoodsPackSelected;

	/**
	 * huikou and specialPayMeth start as empty strings, while wayillnum, goodsnum and
	 * other_fei_mystr start as null, so code reading the latter three must allow for null.
	 */
	private String wayillnum, goodsnum, huikou = "",
	// 运单号,物品号,回扣备注,回扣备用
			other_fei_mystr, specialPayMeth = "";
	// 其它费用,付款方式(提付)备注,
	private String Intent_WayBill_Num;
	// tifu=提付,xianfu=现返,huifu=后返
	private String tifu = "0", xianfu = "0", huifu = "0",
			my_other_feiMeth_dialog = "";

	private int ReOrPoFlag; // 重打，催打的标志

	private String NOTPro_BEI; // 货物通知单备注

	/** 以下是各项费用。 */
	private String JieHuo_Fei = "0", SongHuo_Fei = "0", ChaDiao_Fei = "0",
			BaoZhuang_Fei = "0", DaiBan_Fei = "0", Duanxin_Fei = "0",
			Huikou_YiFei = "0", Huikou_WeiFei = "0", DianFu_Fei = "0",
			ZhongZhuan_Fei = "0", ChuGangCangChu_Fei = "0",
			DaoGangCangChu_Fei = "0";

	private String Shippers_confirmation = "";// 货主开票备注

	private EditText total_fei_daxie;// 总额保留 转为大写

	private String have_photo = ""; // 判断是否拍照的标志

	/**
	 * 服务方式，备注，发货人收货人信息，短信，回执单等
	 */
	private String YESPro_BEI;
	private String[] Service; // 服务方式
	private boolean[] ServiceSelected; // 服务方式选择

	private String[] Additionalspecial; // 附加服务
	private boolean[] AdditionSelected; // 附加服务选择
	private String[] CfgArray;

	private ImageView show_qianm;
	private ImageView rightbtn; // 右边手机按钮

	private String Savephone = "", Savere_people = "", Savere_goodname = "",
			Savere_goodpack = "";
	// 自定义弹出框返回的收发货人和货物的姓名和电话
	private String TransName = "", TransAccount = "";// 转运信息和转运账号
	private String beizu = "", ZLbeizu = "", LSbeizu = "";// 备注
	private EditText tanchu_editext, trans_fei;// 弹出框输入框,转运运费

	private ImageView tuoyun_ok_image; // 签字后确定保存

	private ListView tanchu_listview; // 声明价值的列表框控件

	/**
	 * These lists are created together with the field, so they are never null unless reassigned;
	 * an empty list simply means nothing has been added yet.
	 */
	private ArrayList<OtherFet_Info> OtherFetList = new ArrayList<OtherFet_Info>();

	private ArrayList<Custom_Info> FList = new ArrayList<Custom_Info>();
	private ArrayList<Custom_Info> FCustomList=new ArrayList<Custom_Info>();
	private ArrayList<MyCustom_Info> CustomList = new ArrayList<MyCustom_Info>(),
			myList = new ArrayList<MyCustom_Info>(),
			MyCustomList = new ArrayList<MyCustom_Info>();
	// 通用数组

	private ArrayList<NeWaybilly_Info> MyWayBillList = new ArrayList<NeWaybilly_Info>(); // 所有的单据
	private ArrayList<NeWaybilly_Info> SelectWaybillList = new ArrayList<NeWaybilly_Info>(); // 选中的单据

	private GridView mNetInfo_Grid;

	private View mSelect_View; // 运单选择框

	private SeeGridThriftViewAdapt mAdapter_one; // 用于取件，送货，终端实体列表

	ArrayList<MyCustom_Info> cMyListShou = new ArrayList<MyCustom_Info>();
	ArrayList<Custom_Info> cMyListFa = new ArrayList<Custom_Info>();

	private boolean IsTrans = false; // 是否可以转运

	private boolean printeflag = false; // 判断是否打印

	private boolean saveflag = true;

	private boolean otherflag = false;

	/**
	 * Starts as null, so code reading it must allow for no original waybill having been stored.
	 */
	private NeWaybilly_Info OldWayBillInfo = null; // 存放原始单据

	private ArrayList<PackName_Info> PackNameList = new ArrayList<PackName_Info>();

	private boolean hor = false;// 判断滚动条是否在最右边

	/**
	 * Starts at 1, not 0.
	 */
	private int mZhongLiangJsuan = 1;// 判断重量体积计算的标志

	private String cTmpShouPhone = "", cTmpFaPhone = "";// 收货人，发货人电话暂存

	private WindowManager wm;
	private WindowManager.LayoutParams wmParams;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initUi, because every findViewById there searches this
		// content view; called earlier, each lookup would return null.
		setContentView(R.layout.activity_waybill_modify);
		initUi();
		// initData decides whether the text watchers and the sender/receiver auto-fill are
		// attached at all. When it returns false the fields are still shown but neither is wired,
		// so code added after this point must not assume they exist.
		if (initData()) { // 当运单数据为空是，不加载一些数据
			EditTextChange();
			SetRenAuto();// 设置收发货人自动填充
		}

	}

	/**
	 * void 初始化ui全部控件变量
	 */
	private void initUi() {
		// Each id must exist in activity_waybill_modify; a missing one leaves its field null, and
		// the first setOnClickListener or setEnabled call on it throws a NullPointerException.
		mNetInfo_Grid = (GridView) findViewById(R.id.data_select_gridview);
		mSelect_View = findViewById(R.id.select_home_view); // 由GRIDVIEW代替的弹出框
		// These two buttons are kept only as locals, so after initUi they are reachable only
		// through the view passed to onClick.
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
		// DigitsKeyListener accepts only the characters in this string, so spaces, hyphens and
		// other punctuation cannot be typed into the ID number field; any character not listed is
		// dropped as it is entered.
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
			// Only the first entry under the key is read, and only a "Value" exactly equal to
			// "true" enables editing; "TRUE", "1" or any other text disables it. When the key is
			// absent or its list is empty, neither branch runs and the field keeps the enabled
			// state the layout gives it. HomeActivity.mThriftConfig_info must already be loaded
			// before this screen opens.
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
			// Same rule as the transfer freight switch above, applied to the cash-on-delivery
			// amount field.
			if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get(
					"PHONECHANGEDAISHOU").get(0)
					.get("Value").equals("true")) {
				The_cod_edit.setEnabled(true);
			} else {
				The_cod_edit.setEnabled(false);
			}
		}
	}

}
