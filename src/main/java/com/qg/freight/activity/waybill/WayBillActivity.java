/*
 * Drives the waybill entry screen. onCreate reads the MYMSG string array and the Style extra,
 * binds the views, and builds receiver and shipper autocompletes from the local xUtils database.
 * It then fills the form defaults and a fresh waybill number, and only after that registers the
 * text watchers that keep freight, insurance and totals in step. The weight, volume, other-fee and
 * split-payment dialogs write back into the same fields and remark strings that the watchers and
 * SaveWaybill read. SaveWaybill validates the form, saves a NeWaybilly_Info together with the
 * updated number-pool row, adds the bill to the session totals in TempUtil, and opens a result
 * dialog whose buttons print the waybill or its labels, or finish the screen. Background Runnables
 * report to myHandler by message code, and code 10 leads to SavaToDb.
 */
package com.qg.freight.activity.waybill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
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
import com.qg.freight.adapt.AutoFaListViewAdapt;
import com.qg.freight.adapt.AutoShouListViewAdapt;
import com.qg.freight.adapt.CheckDialogListViewAdapt;
import com.qg.freight.adapt.FanChuListViewAdapt;
import com.qg.freight.adapt.HomeGridThriftViewAdapt;
import com.qg.freight.adapt.PackDialogListViewAdapt;
import com.qg.freight.adapt.SeeGridThriftViewAdapt;
import com.qg.freight.adapt.TanChuListViewAdapt;
import com.qg.freight.adapt.TiJIDialogListViewAdapt;
import com.qg.freight.adapt.ZhongLiangDialogListViewAdapt;
import com.qg.freight.analysis.WebService;
import com.qg.freight.info.CheckName_Info;
import com.qg.freight.info.Custom_Info;
import com.qg.freight.info.MyCustom_Info;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.info.OtherFet_Info;
import com.qg.freight.info.PData;
import com.qg.freight.info.PackName_Info;
import com.qg.freight.info.TiJIName_Info;
import com.qg.freight.info.WayBillnum_Info;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.BackupTask;
import com.qg.freight.tools.ChineseToPin;
import com.qg.freight.tools.Constant;
import com.qg.freight.tools.MyUtility;
import com.qg.freight.tools.NumberToCN;
import com.qg.freight.tools.TempUtil;
import com.qg.freight.tools.Utility;
import com.qg.freight.widget.MainView;
import com.fenrivan.ComThriftMsg;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Waybill entry screen. It uploads the first pending waybill, prints its label through the socket
 * print service, and saves locally once the upload result is known.
 *
 * Waybill entry screen. Every button registered in initUi sends its click to this activity's
 * onClick. The lint suppression covers the whole class.
 *
 * A form for entering a new waybill. It is filled from the value array, from local customer and
 * numbering tables, and optionally from WeChat data in TempUtil.gWeiChatCreateInfo.
 *
 * 运单录入
 *
 * Screen that saves a freshly filled waybill, keeps running totals for the session, and prints the
 * waybill and its labels either over Bluetooth or through a network print service.
 *
 * Waybill entry screen: receiver and shipper forms, a customer lookup popup, signature capture and
 * camera photo decoding.
 *
 * The dialog layout is inflated with a null root, as a Dialog has no parent view to pass.
 *
 * Waybill entry screen. Each multi-select field keeps a name array and a boolean array of the same
 * length, and index i of one always refers to index i of the other.
 */
@SuppressLint("InflateParams") public class WayBillActivity extends Activity implements View.OnClickListener {

	/**
	 * Buttons of the signature overlay: OK saves the drawing through QianZiQueren, and back clears
	 * the canvas and hides the overlay without saving.
	 */
	private Button btn_canv_ok, btn_canv_back;
	// qrImgImageView: 二维码
	private ImageView tuoyun_ok_image, qrImgImageView, show_qianm;
	/**
	 * btn_scyd saves the waybill and btn_cancelyd leaves the screen. btn_tiji and btn_zhongliang
	 * open the volume and weight calculators. btn_goodsnum is given no click listener and only
	 * displays the goods number that getGoodsNum writes.
	 */
	private Button btn_canv_clean, btn_photo, btn_tiji, btn_zhongliang, btn_zhuanyun, btn_qianzi, btn_goodsnum,
			btn_scyd, btn_cancelyd;

	// 保价开关
	private CheckBox protect_checkbox;
	/**
	 * Waybill number: value[1] followed by goods_Id zero-padded to eight digits. It also names the
	 * signature PNG and the photo JPEG, so both files share the waybill's number.
	 */
	private String wayillnum;
	/**
	 * Number-pool rows for the company in value[18]. initData takes the first row whose remaining
	 * count is positive and parses its number as goods_Id.
	 */
	private ArrayList<WayBillnum_Info> WayBillnumList;
	/**
	 * Set to 0 when the search popup is opened for the receiver and to 1 for the shipper.
	 * tanchu_btn_find and the result-list click handlers read it to choose which query to rerun
	 * and which form fields to fill.
	 */
	private int ReOrPoFlag;
	/**
	 * Goods-number suffix built by the other-fee dialog: "-amount" for extension paid and
	 * "+amount" for extension unpaid, in that order. It is reset to empty on each confirm, and
	 * getGoodsNum leaves it out when the NUMBERNOTUOZHAN config value is "true".
	 */
	private String huikou = "";
	/**
	 * Second part of value[17]; YESPro_BEI is the first part.
	 */
	// 保价开关关闭以默认的保价倍数算
	private String NOTPro_BEI;
	// 保价费率（按千分比计算保价费）
	// 保价开关打开以默认的保价倍数算
	private String YESPro_BEI;
	/**
	 * 多项付费备注信息
	 */
	private String specialPayMeth = "";
	/**
	 * Payment and fee amounts are held as text and start at "0" rather than empty.
	 * 提付、现付、回付
	 */
	private String tifu = "0";// 提付
	/**
	 * The three payment shares change together. showDuoXianDialog sets them from its inputs, and
	 * any other choice in showPayMatheDialog sets all three back to "0". SaveWaybill copies them
	 * into the record, and the totals code then overrides them from the grand total for
	 * single-method payments.
	 */
	private String xianfu = "0";// 现付
	/**
	 * Share collected on return. It is shown as blank in the split-payment dialog while it is "0".
	 */
	private String huifu = "0";// 回付
	/**
	 * Summary of the other fees excluding the extension fees, for example "接20". It is set to "无"
	 * when SaveWaybill finds no fee lines, and it forms the fourth ';' field of other_fei_mystr.
	 */
	private String my_other_feiMeth_dialog = "";// 其他费用数据信息
	/**
	 * Built in SaveWaybill from four ';'-separated fields: fee names, fee amounts, the other-fee
	 * total, and the summary. With no fee lines it becomes ";;0;无".
	 */
	private String other_fei_mystr;
	/**
	 * Each of these strings holds the last confirmed amount for one other-fee line and is "0" when
	 * that line was blank. The dialog pre-fills only the non-"0" ones, and SaveWaybill stores each
	 * one in its own record field.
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
	// 运单配置：货物名称、包装、服务、附加要求、付款方式、其他费用
	private String[] CfgArray;
	/**
	 * Path of the shipper's signature PNG. It stays empty until QianZiQueren succeeds and is saved
	 * with the waybill.
	 */
	private String Shippers_confirmation = "";
	/**
	 * Path of the compressed photo JPEG. compressImage sets it after the file is written and it is
	 * saved with the waybill.
	 */
	private String have_photo = "";// 是否有图片
	private MainView canv_views;   //手签布
	/**
	 * Waybill number taken from the pool. It stays 0 when no pool row has a positive count and a
	 * parseable number.
	 */
	private int goods_Id;// 商品种类ID
	/**
	 * Numbers left in the pool row that goods_Id came from. Each save lowers it by one, and the
	 * result also decides which number the row holds next.
	 */
	private int goods_Count;// 商品数量
	/**
	 * Goods number shown in goods_num and btn_goodsnum. initData sets it first and getGoodsNum
	 * rebuilds it whenever the piece count or huikou changes.
	 */
	private String goodsnum;// 商品件数

	/**
	 * Indices read here include 1 (waybill prefix), 6 (own account), 7 and 11 (goods number
	 * parts), 10 (receiving account), 16 (form config), 17 (insurance rates), and 18 (company used
	 * for numbering).
	 * value[6] is stored as net_account (and as Custom_Fanetaccounts for shippers), value[10] as
	 * Custom_Shounetaccounts, and value[9] is the base text of waybill_to.
	 */
	private String[] value;
	// select_zhuan_view: 转运网点相关
	private View mSelect_View, select_zhuan_view;
	/**
	 * The first grid lists the configured goods names for multi-select. The second lists possible
	 * transfer targets and is filled by InitZhuanData.
	 */
	private GridView mNetInfo_Grid, mNetInfo_zhuan_Grid;
	/**
	 * Adapter of the goods-name grid. ShowGoodNameSure reads its list, so ShowGoodNameDialog must
	 * have run first to create it.
	 */
	private SeeGridThriftViewAdapt mAdapter_one;//网点
	private PopupWindow pop;
	// count_mywaybill: 运单个数
	private TextView count_mywaybill, no_msg;
	/**
	 * Style "1" selects activity_waybill and writes a chosen transfer into waybill_to. Any other
	 * value selects activity_newwaybill, which shows the transfer in its own waybill_transtext.
	 */
	private String Style;//运单类型
	/**
	 * Fifth part of the waybill config, split on ';'. It is only tested for being non-empty before
	 * service_edit gets its default.
	 */
	private String[] OtherFeiArr;
	/**
	 * Payment choices from the config. The first entry becomes the default pay method, and the
	 * full list feeds showPayMatheDialog.
	 */
	private String[] payMethArr;
	/**
	 * Selectable service and special-requirement names from the config. Each index lines up with
	 * the same index in ServiceSelected or AdditionSelected.
	 */
	private String[] Service, Additionalspecial;
	/**
	 * Check states that the selection dialogs both read and write, so a choice survives reopening
	 * the dialog.
	 */
	private boolean[] ServiceSelected, AdditionSelected;
	/**
	 * Goods names and package names from the first two config parts, split on ';'.
	 */
	private String[] GoodsName, GoodsPack;
	// GoodsNameSelected: 货物名字是否被选中的标记数组
	private boolean[] GoodsNameSelected, GoodsPackSelected;

	/**
	 * Free-text sign number that SaveWaybill stores as Sign_No.
	 */
	private EditText sing_no_edit;
	// edit_phone: 收货人电话
	// re_people: 收货人姓名
	private AutoCompleteTextView edit_phone, re_people;
	/**
	 * Shows value[12], then the literal "电话：", then value[13]. SaveWaybill rebuilds the same
	 * string for Pickups_address.
	 */
	private EditText Pickup_address;
	// waybill_count: 运单件数
	// waybill_count: 件数 (piece count)
	private EditText waybill_count, shouhuo_address;
	// protect_edit: 保价金额
	// service_edit: 提货费用
	// waybill_Volume, waybill_Volume_danjia: 体积,体积单价
	// waybill_Weight, waybill_Weight_danjia: 重量,重量单价
	// total_fei, GoodsName_edit, GoodsPack_edit: 总费用,货物名称,货物包装
	// GoodsPack_edit: 包装
	// waybill_Volume: 方数 (cubic-metre count)
	private EditText waybill_Volume, waybill_Weight, protect_edit, waybill_Volume_danjia, waybill_Weight_danjia,
			service_edit, GoodsName_edit, GoodsPack_edit;
	// othefei_edit: 其他费用
	// Additional_special_edit: 特殊要求
	// pay_fei_edit: 付款方式
	private EditText Additional_special_edit, othefei_edit, pay_fei_edit, Query_suggestion_edit;
	// protect_fei: 保价费
	// trans_fei: 运费
	// total_fei, protect_fei, trans_fei, other_fei: 总费用 保价 运费 其他费用
	// trans_fei: 运费 (freight fee)
	private EditText total_fei_daxie, total_fei, trans_fei, protect_fei, The_cod_edit;// 总费用，大写总费用, 运费,
	// 赔偿费,代收费
	// 运输物品名称，物品包装按钮
	private Button GoodsName_btn;
	/**
	 * Buttons that open the try-price, payment, service, package, other-fee and
	 * special-requirement pickers. Each is registered in initUi and handled in onClick.
	 */
	private Button price_show_btn, paymeth_btn, service_btn, GoodsPack_btn, othefei_btn, Additional_special_btn;// 按钮
	// pay_fei_text: 金额输入框相关
	// pay_fei_text: 提货方式
	// protect_edit_text: 保价
	// protect_edit_text: 保价金额
	private TextView protect_edit_text, pay_fei_text, trans_fei_text;
	// waybill_people_post: 姓名
	// waybill_people_phone: 手机
	// waybill_people_post, waybill_people_phone: 寄货人姓名,寄货人电话
	private AutoCompleteTextView waybill_people_phone, waybill_people_post;
	// waybill_people_account, waybill_people_cid: 开单客户账号，性名
	// other_fei: 附加费用
	private EditText waybill_people_cid, waybill_people_account, other_fei;

	/**
	 * Unit price for the try-price feature. ToPriceGet multiplies it by the piece count.
	 */
	private EditText price_show_num;
	// price_show: 运费试算效果
	private View protect_fei_layout, price_show;// 整体费用显示，(赔偿费，代收费)
	// tanchu_btn_find: 弹出提取按钮
	private Button tanchu_btn_back, tanchu_btn_find;
	/**
	 * Search text of the customer popup. It is pre-filled with the current name when the popup
	 * opens, and the find button reruns the query with whatever it then holds.
	 */
	private EditText tanchu_editext;

	// waybill_vip: 类型
	private TextView waybill_date, waybill_vip, waybill_opeople, waybill_to, waybill_from, waybill_num;// 时间
	// ，客户服务热线，
	// 操作人,
	// 到，发,id
	// 号码
	private TextView waybill_goodtitle;

	// waybill_btn_tanchu: 弹出查询运费界面按钮
	// waybill_btn_save_people: 保存开单客户按钮
	private Button waybill_btn_tanchu, waybill_btn_post, waybill_btn_save_people;
	// waybill_text, dianhuatext: 电话标签
	private TextView waybill_text, huowumingchengdan, waybill_transtext;;
	private TextView huowubaozhuangtext, dianhuatext;
	/**
	 * Result list shared by the receiver and shipper searches. Each search replaces its adapter
	 * and its click listener.
	 */
	private ListView tanchu_listview;
	/**
	 * Signature bitmap read back from the saved PNG. It appears as a thumbnail, and tapping the
	 * thumbnail shows it full size in show_qianm.
	 */
	private Bitmap imageBitap;// 签名的位图
	// canves_view: 手写画布相关
	private View tanchu_view, canves_view;
	/**
	 * Label data built when "打印标签" is pressed. Both label paths read it, so it must be set before
	 * PrintBiaoQianLabel runs or t_LablePrint starts.
	 */
	private PData pdimpl;
	/**
	 * Shipper search results. FCustomList is the copy the adapter shows, so click positions index
	 * into FCustomList.
	 */
	private ArrayList<Custom_Info> FList = new ArrayList<Custom_Info>();
	/**
	 * Adapter-backed copy of FList. It is cleared and refilled on each shipper search.
	 */
	private ArrayList<Custom_Info> FCustomList = new ArrayList<Custom_Info>();
	/**
	 * Receiver search and phone-lookup results. It is reassigned on each query, so a later query
	 * replaces the earlier list.
	 */
	private ArrayList<MyCustom_Info> myList = new ArrayList<MyCustom_Info>();
	/**
	 * Adapter-backed copy of myList for the receiver popup, indexed by click position.
	 */
	private ArrayList<MyCustom_Info> CustomList = new ArrayList<MyCustom_Info>();
	/**
	 * Reused by SaveRePeople to look for an existing receiver with the same phone before saving.
	 */
	private ArrayList<MyCustom_Info> MyCustomList = new ArrayList<MyCustom_Info>();
	// 按电话选择可模糊选择收货人中的客户
	private ArrayList<Custom_Info> SelectCustomList = new ArrayList<Custom_Info>();
	/**
	 * Other-fee lines rebuilt each time the other-fee dialog is confirmed. The extension lines are
	 * included here but not in the sum.
	 */
	private ArrayList<OtherFet_Info> OtherFetList = new ArrayList<OtherFet_Info>(); // 其它费用
	/**
	 * One entry per configured package name with an empty count. It is the data behind
	 * showPackDialog's list.
	 */
	private ArrayList<PackName_Info> PackNameList = new ArrayList<PackName_Info>();
	/**
	 * Element 0 is the waybill just saved. SavaToDb, printing and both background Runnables read
	 * it. SaveWaybill first loads it with any stored waybill of the same number to detect a
	 * duplicate save.
	 */
	private ArrayList<NeWaybilly_Info> MyWayBillList = new ArrayList<NeWaybilly_Info>();
	/**
	 * Receiver suggestions for the name and phone autocompletes. SaveRePeopleNo checks this list
	 * for duplicates and appends new entries to it.
	 */
	private ArrayList<MyCustom_Info> cMyListShou = new ArrayList<MyCustom_Info>();// 保存添加的收件人
	/**
	 * Shipper suggestions. The VIP check scans it for a matching name and phone, and
	 * SaveFaPeopleNo appends to it.
	 */
	private ArrayList<Custom_Info> cMyListFa = new ArrayList<Custom_Info>();// 保存添加的发件人
	/**
	 * True while the receiver-phone watcher may auto-fill from the database. It turns false after
	 * a fill, so the watcher's own setText does not query again, and turns true again once the
	 * text is not 11 characters.
	 */
	private boolean mSelect_Phone = true;// 标注“收货人电话”输入框是否选择客户
	/**
	 * Passed to both autocomplete adapters and stays false in this class.
	 */
	private boolean hor = false;
	/**
	 * True once a non-empty transfer target has been chosen. SaveWaybill saves it as Is_Transit.
	 */
	private boolean IsTrans = false;

	/**
	 * 1 by default; 2 when weight pricing is per kilogram.
	 * 1 means the rate is per tonne, and weight in kg is divided by 1000. 2 means per kg.
	 * 重量计算规则
	 */
	//1为吨 2为千克
	private int mZhongLiangJsuan = 1;// 1是按吨计算，2是按千克计算
	/**
	 * Displays the goods number. SaveWaybill reads this view's text, not the goodsnum field, when
	 * it stores Goods_num.
	 */
	private TextView goods_num;
	/**
	 * cTmpShouPhone: The phone last filled in together with a receiver name, used to decide whether clearing the
	 * name also clears the phone.
	 */
	// cTmpShouPhone: 收货人电话
	// cTmpFaPhone: 寄货人电话
	private String cTmpShouPhone = "", cTmpFaPhone = "";
	/**
	 * Hand-off values from SaveRePeople_click to the confirm dialog. SaveWaybill also reuses them
	 * when it auto-saves customers.
	 */
	private String Savephone = "";
	private String Savere_people = "";
	private String Savere_goodname = "";
	private String Savere_goodpack = "";
	/**
	 * An empty name, an empty account and IsTrans false together mean no transfer until one is
	 * picked from the grid.
	 */
	// 中转快递公司
	private String TransName = "";//转运名称
	// 中转单号
	private String TransAccount = "";//转运账号
	/**
	 * True after a waybill print succeeds. PrintYunDan then returns at once, so a waybill is
	 * printed at most once per screen.
	 */
	private boolean printeflag = false;
	/**
	 * Guards SaveWaybill against re-entry. It is cleared on entry and set back on every failure
	 * path and in SavaToDb, but it stays false after an offline save succeeds, so later save taps
	 * do nothing.
	 */
	private boolean saveflag = true;
	// for lableprint
	private boolean bLablePrint = true;
	/**
	 * Web-service client used by the upload Runnable and the chat-binding Runnable.
	 */
	private WebService Iwb_s = new WebService();
	/**
	 * volume remark saved from the volume dialog
	 */
	private String beizu = "";
	/**
	 * weight remark
	 */
	private String ZLbeizu = "";
	/**
	 * temporary volume remark built by the dialog's calculation
	 */
	private String LSbeizu = "";
	/**
	 * Set when the screen is opened to create a waybill from a chat. It controls whether
	 * onBackPressed returns a result.
	 */
	// 为true表示由微信传来的信息创建运单
	private boolean gChatTrue = false;//聊天创建标识
	/**
	 * Chooses the label style sent over the socket: 0 sends "0" and any other value sends "3".
	 */
	private int mLablestyle;
	/**
	 * Result code shown by handler message 6: "1" is a print failure and "-1" to "-4" are the
	 * error texts listed in myHandler.
	 */
	private String mLablePrinter;

	/**
	 * Uploads MyWayBillList element 0. It starts from the serialized message stored in
	 * HomeActivity.st_mMap under "uesrKey", replaces the message's list with this single waybill,
	 * posts it, and reports the outcome to myHandler with message 10.
	 */
	Runnable t_ServicePostWBByItemInfo = new Runnable() {
		public void run() {

			// Deserializing a stored copy gives each upload a fresh message that carries the
			// session's other fields.
			ComThriftMsg mpostThrftLJ = Utility.UnSerializationUnGzipMsg(HomeActivity.st_mMap.get("uesrKey"));

			// A new list ensures the batch holds only this waybill and nothing left over from the
			// stored message.
			mpostThrftLJ.list_MapArgs = new ArrayList<Map<String, String>>();
			mpostThrftLJ.list_MapArgs.add(Utility.SPostServices(MyWayBillList.get(0)));

			if (mpostThrftLJ.list_MapArgs != null && mpostThrftLJ.list_MapArgs.size() > 0) {

				// The message is gzip-compressed and AES-serialized before posting, and the reply
				// string is deserialized the same way.
				String result = Iwb_s.webService_UploadGoodsBatchInfo(HomeActivity.st_mServices_IpAddress,
						Utility.SerializationgZipAES(mpostThrftLJ));

				// A null reply empties MyWayBillList, so SavaToDb shows its upload-failure dialog
				// instead of saving.
				if (result == null) {
					MyWayBillList.clear();
					myHandler.sendEmptyMessage(10);
				} else {
					ComThriftMsg All_info = Utility.UnSerializationUnGzipMsg(result);
					// The reply counts as accepted only when byte_Flag is set to 0 and map_Args
					// maps this waybill number to "s". Any other flag or value empties the list
					// and reaches the same failure dialog.
					if (All_info.isSetByte_Flag()) {

						if (Byte.valueOf(All_info.byte_Flag).toString().equals("0")) {

							// When map_Args lacks this waybill number, no message is sent, so
							// nothing is saved and no dialog appears.
							if (All_info.isSetMap_Args()
									&& All_info.map_Args.get(MyWayBillList.get(0).getWaybill_num()) != null
									&& All_info.map_Args.containsKey(MyWayBillList.get(0).getWaybill_num())) {

								if (All_info.map_Args.get(MyWayBillList.get(0).getWaybill_num()).equals("s")) {
									// Is_Submit is marked before message 10, so the local save
									// records the waybill as already uploaded.
									MyWayBillList.get(0).setIs_Submit(true);
									myHandler.sendEmptyMessage(10);
								} else {
									MyWayBillList.clear();
									myHandler.sendEmptyMessage(10);
								}
							}
						} else {
							MyWayBillList.clear();
							myHandler.sendEmptyMessage(10);
						}
					} else {
						MyWayBillList.clear();
						myHandler.sendEmptyMessage(10);
					}
				}
			} else {
				MyWayBillList.clear();
				myHandler.sendEmptyMessage(10);
			}
		}
	};

	/**
	 * Tells the server which waybill was created for a chat order: "ddid" carries the chat order
	 * number and "biao_id" carries the saved waybill number, with byte_Flag 1. The reply is not
	 * read. creatwayBillDialog starts it only when gChatTrue is set.
	 */
	Runnable t_GetBingGoodsInfo = new Runnable() {
		public void run() {

			ComThriftMsg thrftinfoy = new ComThriftMsg();
			thrftinfoy.map_Args = new HashMap<String, String>();
			thrftinfoy.byte_Flag = 1;
			thrftinfoy.map_Args.put("ddid", TempUtil.gWeiChatCreateInfo.getNumber());
			thrftinfoy.map_Args.put("biao_id", MyWayBillList.get(0).getWaybill_num());

			// This call uses plain AES serialization, without the gzip step the upload path uses.
			String msg = Utility.SerializationAES(thrftinfoy);
			Iwb_s.YongHu_CompanyCeateGoods("http://freight-service.example:10657/MyService.asmx", msg);

		}
	};

	/**
	 * Sends one label job through HomeActivity.mSocketService on a worker thread and reports the
	 * result through myHandler codes 5 (printed), 4 (send failed) and 6 (no service).
	 */
	Runnable t_LablePrint = new Runnable() {
		public void run() {
			// Without a socket service nothing is sent; mLablePrinter is set to "1" so message 6
			// shows "打印失败！".
			if (HomeActivity.mSocketService != null) {
				ComThriftMsg jData = new ComThriftMsg();
				jData.map_Args = new HashMap<String, String>();
				// "type" "1" marks a label job, and "style" follows mLablestyle.
				jData.map_Args.put("type", "1");// 标签
				if (mLablestyle == 0) {
					jData.map_Args.put("style", "0");// 0联
				} else {
					jData.map_Args.put("style", "3");// 3联
				}
				jData.list_MapArgs = new ArrayList<Map<String, String>>();
				Map<String, String> itemMap = new HashMap<String, String>();
				itemMap.put("company", pdimpl.company);// 公司
				itemMap.put("reciver", pdimpl.reciver);
				itemMap.put("recivertel", pdimpl.recivertel);// 电话
				itemMap.put("gid", pdimpl.gid);// 目的站点
				itemMap.put("fullgid", pdimpl.fullgid);// 目的站点全号
				itemMap.put("ztel", pdimpl.ztel);// 专线电话
				itemMap.put("cnt", pdimpl.cnt + "");// 件数
				// Extra keys from Utility.GetMapByBiaoQian are copied after the base keys, so any
				// key present in both takes the extra map's value.
				Map<String, String> itemAddMap = Utility.GetMapByBiaoQian(MyWayBillList.get(0), NOTPro_BEI,
						AppUtils.readPreferences(WayBillActivity.this, "LABLE_NAME", "YUNFEI_KEY"),
						WayBillActivity.this);
				for (Map.Entry<String, String> entry : itemAddMap.entrySet()) {
					itemMap.put(entry.getKey(), entry.getValue());
				}

				jData.list_MapArgs.add(itemMap);
				// The send runs here on the worker thread. Only the toast is posted back to the UI
				// thread.
				boolean isPrintBool = HomeActivity.mSocketService.SendComThriftMsg(jData);
				// Reset before the result is reported, so the label button works again whether or
				// not the print succeeded.
				bLablePrint = true;
				if (isPrintBool) {
					myHandler.sendEmptyMessage(5);// 打印完成
				} else {
					myHandler.sendEmptyMessage(4);// 无法打印
				}
			} else {
				mLablePrinter = "1";
				myHandler.sendEmptyMessage(6);// 无法打印
			}
		}
	};

	/**
	 * Builds the screen in a fixed order: layout, view binding, autocomplete lists, form defaults,
	 * then watchers.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();// Activity与activity通信;
		// SetRenAuto and InitZhuanData index this array directly, so the caller must supply MYMSG.
		// The null check in initData guards only the form defaults.
		value = intent.getStringArrayExtra("MYMSG");
		// Style must be present, because the layout choice calls equals on it.
		Style = intent.getStringExtra("Style");

		// 设置View
		if (Style.equals("1")) {
			setContentView(R.layout.activity_waybill);
		} else {
			setContentView(R.layout.activity_newwaybill);
			// This view exists only in the second layout. Every later use is guarded by a Style
			// test.
			waybill_transtext = (TextView) findViewById(R.id.waybill_transtext);
		}
		// 初始化控件
		initUi();

		SetRenAuto();
		// Watchers are registered only after initData has filled the form, so the defaults and
		// chat values set there do not trigger fee or goods-number recalculation. initData calls
		// getGoodsNum itself when it needs to.
		if (initData()) {
			// Edittext监听输入事件
			EditTextChange();
		}
	}

	/**
	 * Created on the UI thread, so the Runnables' messages are handled on it and may touch views
	 * and show dialogs.
	 */
	@SuppressLint("HandlerLeak") Handler myHandler = new Handler() {
		// 复写handleMessage()方法，处理来自于子线程的Message
		@Override public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 4:
				Toast.makeText(WayBillActivity.this, "打印失败，请检查打印服务是否绑定！", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(WayBillActivity.this, "打印成功", Toast.LENGTH_SHORT).show();
				break;
			case 6:
				// Only the codes listed here produce a toast. Any other mLablePrinter value shows
				// nothing.
				if (mLablePrinter.equals("1")) {
					Toast.makeText(WayBillActivity.this, "打印失败！", Toast.LENGTH_SHORT).show();
				} else if (mLablePrinter.equals("-1")) {
					Toast.makeText(WayBillActivity.this, "参数错误！", Toast.LENGTH_SHORT).show();
				} else if (mLablePrinter.equals("-2")) {
					Toast.makeText(WayBillActivity.this, "设置的打印机不存在！", Toast.LENGTH_SHORT).show();
				} else if (mLablePrinter.equals("-3")) {
					Toast.makeText(WayBillActivity.this, "设置的打印机正处于脱机状态！", Toast.LENGTH_SHORT).show();
				} else if (mLablePrinter.equals("-4")) {
					Toast.makeText(WayBillActivity.this, "打印时出现异常！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 10: // 数据到位,保存本地
				// Message 10 is the hand-off from the upload Runnable. SavaToDb decides between
				// saving and the failure dialog by whether MyWayBillList is empty.
				SavaToDb();
				break;

			}
		}
	};


    /**
     * 初始化UI
     */
    private void initUi() {
        // 1,数据来源
        mNetInfo_Grid = (GridView) findViewById(R.id.data_select_gridview);

        // 2,数据选择视图
        mSelect_View = findViewById(R.id.select_home_view);

        // 3,转运视图
        select_zhuan_view = findViewById(R.id.select_zhuan_view);

        //转运网格选项
        mNetInfo_zhuan_Grid = (GridView) findViewById(R.id.zhuan_select_gridview);

        // 二,点击事件
        Button lselectzhuanback_btn = (Button) findViewById(R.id.btn_zhuan_selectback);
        Button lselectback_btn = (Button) findViewById(R.id.btn_selectback);
        Button lselectSure = (Button) findViewById(R.id.btn_selectSure);
        Additional_special_btn = (Button) findViewById(R.id.Additional_special_btn); // 特殊要求
        waybill_btn_save_people = (Button) findViewById(R.id.waybill_btn_save_people);// 保存开单客户
        waybill_btn_tanchu = (Button) findViewById(R.id.waybill_btn_tanchu);//查询试算
        waybill_btn_post = (Button) findViewById(R.id.waybill_btn_post);// 发布
        tanchu_btn_back = (Button) findViewById(R.id.tanchu_btn_back);// 弹出返回按钮
        tanchu_btn_find = (Button) findViewById(R.id.tanchu_btn_find);// 弹出提取按钮
        btn_canv_clean = (Button) findViewById(R.id.btn_canv_clean);// 手签板清除按钮
        GoodsName_btn = (Button) findViewById(R.id.GoodsName_btn);// 运送物品名称
        GoodsPack_btn = (Button) findViewById(R.id.GoodsPack_btn);// 物品包装
        btn_canv_back = (Button) findViewById(R.id.btn_canv_back); //手签板返回按钮
        btn_cancelyd = (Button) findViewById(R.id.btn_cancelyd);/*cancel*/
        btn_goodsnum = (Button) findViewById(R.id.btn_goodsnum);/*商品条形码*/
        btn_zhuanyun = (Button) findViewById(R.id.btn_zhuanyun);
        paymeth_btn = (Button) findViewById(R.id.paymeth_btn);/*支付方式*/
        service_btn = (Button) findViewById(R.id.service_btn);/*托运服务*/
        othefei_btn = (Button) findViewById(R.id.othefei_btn);/*其他*/
        btn_canv_ok = (Button) findViewById(R.id.btn_canv_ok);
        btn_qianzi = (Button) findViewById(R.id.btn_qianzi);// 签字
        btn_photo = (Button) findViewById(R.id.btn_photo); //拍照
        btn_scyd = (Button) findViewById(R.id.btn_scyd);// 识别条形码
        btn_tiji = (Button) findViewById(R.id.btn_tiji);
        btn_zhongliang = (Button) findViewById(R.id.btn_zhongliang);
        // 三,EditText
        total_fei_daxie = (EditText) findViewById(R.id.total_fei_daxie);// 总费用大写
        shouhuo_address = (EditText) findViewById(R.id.shouhuo_address);// 收货地址
        waybill_Weight = (EditText) findViewById(R.id.waybill_Weight);// 重量
        waybill_Weight_danjia = (EditText) findViewById(R.id.waybill_Weight_danjia);// 重量单价
        waybill_Volume_danjia = (EditText) findViewById(R.id.waybill_Volume_danjia);          //体积单价
        tanchu_editext = (EditText) findViewById(R.id.tanchu_editext);// 弹出输入编码或电话号码查询
        Pickup_address = (EditText) findViewById(R.id.Pickup_address);// 提货地址
        waybill_Volume = (EditText) findViewById(R.id.waybill_Volume);// 体积
        GoodsPack_edit = (EditText) findViewById(R.id.GoodsPack_edit);// 物品包装
        GoodsName_edit = (EditText) findViewById(R.id.GoodsName_edit);// 运送物品名称
        waybill_count = (EditText) findViewById(R.id.waybill_count);// 件数
        The_cod_edit = (EditText) findViewById(R.id.The_cod_edit);// 代收货款
        protect_edit = (EditText) findViewById(R.id.protect_edit);// 保价金额
        service_edit = (EditText) findViewById(R.id.service_edit);// 托运服务
        pay_fei_edit = (EditText) findViewById(R.id.pay_fei_edit);// 支付方式
        othefei_edit = (EditText) findViewById(R.id.othefei_edit);// 其他
        sing_no_edit = (EditText) findViewById(R.id.sing_no_edit);// 扫描条形码

        // 四,TextView
        count_mywaybill = (TextView) findViewById(R.id.count_mywaybill);// 运单个数
        waybill_text = (TextView) findViewById(R.id.waybill_text);// 电话标签
        dianhuatext = (TextView) findViewById(R.id.dianhuatext);//电话输入框
        pay_fei_text = (TextView) findViewById(R.id.pay_fei_text);// 提货方式
        trans_fei_text = (TextView) findViewById(R.id.trans_fei_text);// 转运费
        huowumingchengdan = (TextView) findViewById(R.id.huowumingchengdan);    //运送的物品货币
        huowubaozhuangtext = (TextView) findViewById(R.id.huowubaozhuangtext);    //物品包装
        // 五,AutoCompleteTextView
        waybill_people_phone = (AutoCompleteTextView) findViewById(R.id.waybill_people_phone);// 电话
        waybill_people_post = (AutoCompleteTextView) findViewById(R.id.waybill_people_post);// 手机号
        re_people = (AutoCompleteTextView) findViewById(R.id.re_people);
        edit_phone = (AutoCompleteTextView) findViewById(R.id.edit_phone);
        other_fei = (EditText) findViewById(R.id.other_fei);//其他费用
        total_fei = (EditText) findViewById(R.id.total_fei); //总费用
        trans_fei = (EditText) findViewById(R.id.trans_fei);//转运费
        price_show_num = (EditText) findViewById(R.id.price_show_num);
        price_show_btn = (Button) findViewById(R.id.price_show_btn);//试算
        price_show_btn.setOnClickListener(this);
        price_show = findViewById(R.id.price_show);//试算费用显示界面
        protect_fei = (EditText) findViewById(R.id.protect_fei);//保价费用
        Query_suggestion_edit = (EditText) findViewById(R.id.Query_suggestion_edit);//运送物品查询建议
        waybill_people_account = (EditText) findViewById(R.id.waybill_people_account);
        waybill_people_cid = (EditText) findViewById(R.id.waybill_people_cid);
        // DigitsKeyListener accepts only these characters, so the shipper ID field takes ASCII
        // letters and digits only.
        String digists = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // Typed text and pasted text are both filtered by the same listener.
        waybill_people_cid.setKeyListener(DigitsKeyListener.getInstance(digists));
        Additional_special_edit = (EditText) findViewById(R.id.Additional_special_edit);
        protect_checkbox = (CheckBox) findViewById(R.id.protect_checkbox);//保价
        protect_fei_layout = findViewById(R.id.protect_fei_layout);
        tanchu_view = findViewById(R.id.tanchu_view);
        canves_view = findViewById(R.id.canves_view);
        waybill_vip = (TextView) findViewById(R.id.waybill_vip);
        protect_edit_text = (TextView) findViewById(R.id.protect_edit_text);// 保价金额
        waybill_goodtitle = (TextView) findViewById(R.id.waybill_goodtitle);// 运送物品标签
        waybill_opeople = (TextView) findViewById(R.id.waybill_opeople);//标签
        waybill_from = (TextView) findViewById(R.id.waybill_from);
        waybill_date = (TextView) findViewById(R.id.waybill_date);
        waybill_num = (TextView) findViewById(R.id.waybill_num);
        waybill_to = (TextView) findViewById(R.id.waybill_to);
        goods_num = (TextView) findViewById(R.id.goods_num);
        no_msg = (TextView) findViewById(R.id.no_msg);
        tanchu_listview = (ListView) findViewById(R.id.tanchu_listview);
        canv_views = (MainView) findViewById(R.id.canv_views);
        show_qianm = (ImageView) findViewById(R.id.show_qianm);// 显示电子签字
        qrImgImageView = (ImageView) findViewById(R.id.iv_qr_image);//二维码
        tuoyun_ok_image = (ImageView) findViewById(R.id.tuoyun_ok_image);
        // 点击事件
        lselectSure.setOnClickListener(this);
        // Every button registered below sends its click to onClick, which switches on the view id.
        lselectzhuanback_btn.setOnClickListener(this);
        lselectback_btn.setOnClickListener(this);
        btn_scyd.setOnClickListener(this);
        btn_photo.setOnClickListener(this);
        btn_qianzi.setOnClickListener(this);
        show_qianm.setOnClickListener(this);
        btn_canv_ok.setOnClickListener(this);
        paymeth_btn.setOnClickListener(this);
        service_btn.setOnClickListener(this);
        othefei_btn.setOnClickListener(this);
        btn_cancelyd.setOnClickListener(this);/*cancle*/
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
        btn_tiji.setOnClickListener(this);/*体积*/
        btn_zhongliang.setOnClickListener(this);/*重量*/
		/*初始化转运网点*/
        InitZhuanData();
    }

    /**
     * 初始化转运数据
     */
    private void InitZhuanData() {
        // When the st_show_waizhuan flag is off, the transfer grid stays hidden and TransName
        // stays empty.
        if (!HomeActivity.st_show_waizhuan) {
            // 1,隐藏转运内容界面
            select_zhuan_view.setVisibility(View.GONE);
        } else {
            // 2,查找转运账号
            final List<Map<String, String>> mAllThriftWaizhuan_info = new ArrayList<Map<String, String>>();
            // Entry 0 is the screen's own destination, value[9]. The click handler treats position
            // 0 as "no transfer" and only hides the grid.
            Map<String, String> zfnewMap = new HashMap<String, String>();
            String ValueZ = value[10];
            // 2.1添加自己账号
            zfnewMap.put("Name", value[9]);
            mAllThriftWaizhuan_info.add(zfnewMap);
            // The transfer lookup is skipped when value[10] is empty or when the
            // Phone_GetMyOtherNetsNew list is missing or empty, which leaves only entry 0.
            if (!"".equals(ValueZ) && HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew") != null
                    && (HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").size() > 0)) {
                List<Map<String, String>> MapWaiZhuan = HomeActivity.mThriftAll_info.maplist_MapArgs
                        .get("Phone_GetMyOtherNetsNew");
                for (int i = 0; i < MapWaiZhuan.size(); i++) {
                    // Only the first row whose Account equals value[10] is used, and the break
                    // below ends the search.
                    if (MapWaiZhuan.get(i).get("Account").equals(ValueZ)) {
                        try {
                            String mWaiZhuan_Str = MapWaiZhuan.get(i).get("Waizhuanlineaccount");
                            // A missing value and the literal text "null" are both treated as
                            // having no transfer targets.
                            if ((mWaiZhuan_Str != null && !mWaiZhuan_Str.equals("null"))) {
                                // Comma-separated target names, with empty pieces skipped. For
                                // example, "A,,B" adds A and B after entry 0.
                                String[] mZhuanwanglist = mWaiZhuan_Str.split(",");
                                for (int j = 0; j < mZhuanwanglist.length; j++) {
                                    if (!mZhuanwanglist[j].equals("")) {
                                        Map<String, String> newMap = new HashMap<String, String>();
                                        newMap.put("Name", mZhuanwanglist[j]);
                                        mAllThriftWaizhuan_info.add(newMap);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Any error while reading the row is ignored and ends the search with
                        // whatever targets were already added.
                        break;
                    }
                }
            }
            //不显示转运网点
            if (mAllThriftWaizhuan_info.size() <= 1) {
                // 隐藏转运内容界面
                select_zhuan_view.setVisibility(View.GONE);
            } else {
                // With two or more entries the grid is shown. The final copy is what the click
                // listener indexes.
                final List<Map<String, String>> zhuanlist = mAllThriftWaizhuan_info;
                // 显示转运内容界面
                select_zhuan_view.setVisibility(View.VISIBLE);
                HomeGridThriftViewAdapt mAdapter_one = new HomeGridThriftViewAdapt(WayBillActivity.this,
                        zhuanlist);
                mNetInfo_zhuan_Grid.setAdapter(mAdapter_one);
                mNetInfo_zhuan_Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String name = zhuanlist.get(position).get("Name");
                        // Position 0 leaves TransName, TransAccount and IsTrans unchanged and only
                        // closes the grid.
                        if (position > 0) {
                            TransName = name;
                            // A transfer picked from this grid never carries an account number,
                            // unlike one returned from TransportActivity.
                            TransAccount = "";
                            // An empty name resets the destination text and clears IsTrans.
                            if (TransName.equals("")) {
                                waybill_to.setText(value[9]);
                                if (!Style.equals("1")) {
                                    waybill_transtext.setText(TransName);
                                }
                                IsTrans = false;
                            } else {
                                if (TransName != null) {
                                    // Style "1" shows the transfer inside waybill_to after
                                    // value[9]. The other layout shows only the name in
                                    // waybill_transtext.
                                    if (Style.equals("1")) {
                                        waybill_to.setText(value[9] + "\u8f6c" + TransName);
                                    } else {
                                        waybill_transtext.setText(TransName);
                                    }
                                    IsTrans = true;
                                }
                            }
                        }
                        // The grid closes after every click, including a click on entry 0.
                        select_zhuan_view.setVisibility(View.GONE);
                    }

                });
            }
        }

    }

    /**
     * Builds the receiver and shipper suggestion lists by merging rows from the own-customer table
     * MyCustom_Info with rows from the shared Custom_Info table, then wires four autocompletes to
     * two adapters.
     */
    private void SetRenAuto() {
        try {
            // Own receivers: rows owned by account value[6] whose receiving account equals
            // value[10] exactly.
            cMyListShou = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb
                    .findAll(Selector.from(MyCustom_Info.class)
                            .where("net_account", "=", value[6])
                            .and("Custom_Shounetaccounts", "=", value[10]));

            // 得到"我的客户"中发给此帐号的客户。

            ArrayList<Custom_Info> MyCustomListIm = (ArrayList<Custom_Info>) HomeActivity.st_mDb
                    .findAll(Selector
                            .from(Custom_Info.class)
                            .where("Custom_Shounetaccounts", "like",
                                    "%" + value[10] + "%"));
            // Shared rows whose receiving account contains value[10] are copied into MyCustom_Info
            // objects so one adapter can show both sources.
            if (MyCustomListIm != null && MyCustomListIm.size() > 0) {
                if (cMyListShou == null) {
                    cMyListShou = new ArrayList<MyCustom_Info>();
                }

                for (int i = 0; i < MyCustomListIm.size(); i++) {
                    MyCustom_Info imI = new MyCustom_Info();
                    imI.setCustom_Number(MyCustomListIm.get(i)
                            .getCustom_Number());
                    imI.setCustom_Cellphone(MyCustomListIm.get(i)
                            .getCustom_Cellphone());
                    imI.setCustom_GoodsName(MyCustomListIm.get(i)
                            .getCustom_GoodsName());
                    imI.setCustom_GoodsPack(MyCustomListIm.get(i)
                            .getCustom_GoodsPack());
                    imI.setCustom_Name(MyCustomListIm.get(i).getCustom_Name());
                    imI.setStr_Kuozhan_One(MyCustomListIm.get(i)
                            .getStr_Kuozhan_One());
                    imI.setStr_Kuozhan_Two(MyCustomListIm.get(i)
                            .getStr_Kuozhan_Two());
                    cMyListShou.add(imI);
                }
            }

        } catch (DbException e) {
            // A database error in the receiver part is printed, and the shipper part still runs.
            e.printStackTrace();
        }
        try {
            // Shippers: shared rows whose sending account contains value[6], plus own rows whose
            // owner and sending account are both value[6].
            cMyListFa = (ArrayList<Custom_Info>) HomeActivity.st_mDb
                    .findAll(Selector.from(Custom_Info.class)
                            .where("Custom_Fanetaccounts", "like",
                                    "%" + value[6] + "%"));
            ArrayList<MyCustom_Info> MyCustomListIm = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb
                    .findAll(Selector
                            .from(MyCustom_Info.class)
                            .where("net_account", "=", value[6])
                            .and("Custom_Fanetaccounts", "=", value[6]));
            // Own shippers are copied into Custom_Info objects, including the ID number, so the
            // shipper adapter has one element type.
            if (MyCustomListIm != null && MyCustomListIm.size() > 0) {
                if (cMyListFa == null) {
                    cMyListFa = new ArrayList<Custom_Info>();
                }
                for (int i = 0; i < MyCustomListIm.size(); i++) {
                    Custom_Info imI = new Custom_Info();
                    imI.setCustom_Number(MyCustomListIm.get(i)
                            .getCustom_Number());
                    imI.setCustom_Cellphone(MyCustomListIm.get(i)
                            .getCustom_Cellphone());
                    imI.setCustom_Name(MyCustomListIm.get(i).getCustom_Name());
                    imI.setStr_Kuozhan_One(MyCustomListIm.get(i)
                            .getStr_Kuozhan_One());
                    imI.setStr_Kuozhan_Two(MyCustomListIm.get(i)
                            .getStr_Kuozhan_Two());
                    imI.setCustom_Cid(MyCustomListIm.get(i).getCustom_Cid());
                    cMyListFa.add(imI);
                }
            }

        } catch (DbException e1) {

        }

        // The list is kept non-null so the adapters and the later duplicate checks can iterate it.
        if (cMyListShou == null) {
            cMyListShou = new ArrayList<MyCustom_Info>();
        }

        final AutoShouListViewAdapt mShouAdapter = new AutoShouListViewAdapt(cMyListShou,
                getApplicationContext(), hor);
        re_people.setAdapter(mShouAdapter);
        // A threshold of 1 shows suggestions from the first typed character.
        re_people.setThreshold(1);
        re_people
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Position counts within the adapter's filtered list, so the item is taken
                        // from getFilteredList and not from cMyListShou.
                        MyCustom_Info pc = (MyCustom_Info) mShouAdapter.getFilteredList().get(
                                position);
                        re_people.setText(pc.getCustom_Name());
                        edit_phone.setText(pc.getCustom_Cellphone());

                        // Goods name and package are filled only while their fields are blank, so
                        // values the user already typed are kept.
                        if (pc.getCustom_GoodsName() != null) {
                            if (GoodsName_edit.getText().toString().trim()
                                    .equals("")) {
                                GoodsName_edit.setText(pc.getCustom_GoodsName());
                            }
                        }
                        if (pc.getCustom_GoodsPack() != null) {
                            if (GoodsPack_edit.getText().toString().trim()
                                    .equals("")) {
                                GoodsPack_edit.setText(pc.getCustom_GoodsPack());
                            }
                        }

                        // The saved receiver address lives in Str_Kuozhan_One and replaces the
                        // address field whenever it is present.
                        if (pc.getStr_Kuozhan_One() != null) {
                            shouhuo_address.setText(pc.getStr_Kuozhan_One());
                        }
                        // The auto-filled phone is remembered, so clearing the receiver name later
                        // clears only this phone and not one typed by hand.
                        cTmpShouPhone = pc.getCustom_Cellphone();
                    }

                });
        edit_phone.setAdapter(mShouAdapter);
        edit_phone.setThreshold(1);
        edit_phone
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        MyCustom_Info pc = (MyCustom_Info) mShouAdapter.getFilteredList().get(
                                position);
                        re_people.setText(pc.getCustom_Name());
                        edit_phone.setText(pc.getCustom_Cellphone());
                        // Unlike the name picker above, the blank tests here do not trim, so a
                        // field holding only spaces counts as filled.
                        if (pc.getCustom_GoodsName() != null) {
                            if (GoodsName_edit.getText().toString().equals("")) {
                                GoodsName_edit.setText(pc.getCustom_GoodsName());
                            }
                        }
                        if (pc.getCustom_GoodsPack() != null) {
                            if (GoodsPack_edit.getText().toString().equals("")) {
                                GoodsPack_edit.setText(pc.getCustom_GoodsPack());
                            }
                        }

                        if (pc.getStr_Kuozhan_One() != null) {
                            shouhuo_address.setText(pc.getStr_Kuozhan_One());
                        }
                        cTmpShouPhone = pc.getCustom_Cellphone();
                    }
                });

        // Kept non-null for the adapter, the VIP scan and SaveFaPeopleNo.
        if (cMyListFa == null) {
            cMyListFa = new ArrayList<Custom_Info>();
        }

        final AutoFaListViewAdapt mFaAdapter = new AutoFaListViewAdapt(cMyListFa,
                getApplicationContext(), hor);
        waybill_people_post.setAdapter(mFaAdapter);
        waybill_people_post.setThreshold(1);
        waybill_people_post
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Taken from the filtered list for the same reason as the receiver
                        // pickers.
                        Custom_Info pc = (Custom_Info) mFaAdapter.getFilteredList().get(position);
                        waybill_people_post.setText(pc.getCustom_Name());
                        waybill_people_phone.setText(pc.getCustom_Cellphone());

                        // The shipper ID number is filled only when the saved row has one.
                        if (pc.getCustom_Cid() != null) {
                            waybill_people_cid.setText(pc.getCustom_Cid());
                        }
                        // Remembered so that clearing the shipper name clears only this
                        // auto-filled phone.
                        cTmpFaPhone = pc.getCustom_Cellphone();
                    }

                });

        waybill_people_phone.setAdapter(mFaAdapter);
        waybill_people_phone.setThreshold(1);
        waybill_people_phone
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Custom_Info pc = (Custom_Info) mFaAdapter.getFilteredList()
                                .get(position);
                        waybill_people_post.setText(pc.getCustom_Name());
                        waybill_people_phone.setText(pc.getCustom_Cellphone());

                        if (pc.getCustom_Cid() != null) {
                            waybill_people_cid.setText(pc.getCustom_Cid());
                        }
                        cTmpFaPhone = pc.getCustom_Cellphone();
                    }

                });

    }

    /**
     * Fills every default the form needs from value and local tables. It returns false only when
     * value is null, and onCreate then registers no watchers.
     */
    private boolean initData() {

        if (value != null) {

            // 读取重量计算方式
            String zhongliangjisuanfs = AppUtils.readPreferences(this,
                    "ZHONGLIANG_NAME", "ZHONGLIANG_KEY");
            // The weight-pricing preference is compared with the second entry of
            // R.array.zhongliangji. A match switches pricing to per kilogram, and anything else
            // keeps per tonne.
            String[] NormalArray = getResources().getStringArray(
                    R.array.zhongliangji);
            if (zhongliangjisuanfs.equals(NormalArray[1])) {
                //千克算钱
                mZhongLiangJsuan = 2;
                waybill_Weight_danjia.setHint("每千克运价");
            }
            // value[0] is the goods title and value[2] the query suggestion. Both are saved again
            // by SaveWaybill.
            waybill_goodtitle.setText(value[0]);
            Query_suggestion_edit.setText(value[2]);

            waybill_from.setText(value[5]);
            waybill_to.setText(value[9]);

            // Same composition that SaveWaybill later writes to Pickups_address.
            Pickup_address.setText(value[12] + "电话：" + value[13]);
            waybill_opeople.setText(value[14]);

            // 运单配置：货物名称、包装、服务、附加要求、付款方式、其他费用
            CfgArray = value[16].split("\\+");
            // value[16] is split on '+', escaped because split takes a regex, into six parts:
            // goods names, packages, services, special requirements, payment methods and other
            // fees. Each part is then split on ';'.
            if (CfgArray != null && CfgArray.length > 0) {
                // //////GoodsName
                GoodsName = CfgArray[0].split(";");
                if (GoodsName.length > 0) {

                    // Every check array is created with exactly its name array's length, so index
                    // i of one always refers to index i of the other.
                    GoodsNameSelected = new boolean[GoodsName.length];
                    for (int i = 0; i < GoodsName.length; i++) {
                        GoodsNameSelected[i] = false;
                    }
                }
                // ////GoodsPack
                GoodsPack = CfgArray[1].split(";");
                if (GoodsPack.length > 0) {

                    // 将包装配置保存到集合中
                    if (PackNameList != null) {
                        // The package list is cleared before it is rebuilt, so each package
                        // appears once per initData run.
                        PackNameList.clear();
                    }


                    GoodsPackSelected = new boolean[GoodsPack.length];
                    for (int i = 0; i < GoodsPack.length; i++) {
                        GoodsPackSelected[i] = false;
                        PackName_Info info = new PackName_Info();
                        info.setPackName(GoodsPack[i]);
                        // Each package starts with an empty count. showPackDialog appends whatever
                        // count the user enters after the name.
                        info.setPackNum("");
                        PackNameList.add(info);
                    }
                    if (PackNameList != null && PackNameList.size() > 0) {
                        showGoodPackDialog();
                    }
                }
                // //////Service
                Service = CfgArray[2].split(";");
                if (Service.length > 0) {
                    ServiceSelected = new boolean[Service.length];
                    for (int i = 0; i < Service.length; i++) {
                        ServiceSelected[i] = false;
                    }
                }
                // //////Additionalspecial
                Additionalspecial = CfgArray[3].split(";");
                if (Additionalspecial.length > 0) {
                    // The first special requirement is pre-filled as text, but its check flag
                    // stays false until the user ticks it.
                    Additional_special_edit.setText(Additionalspecial[0]);
                    AdditionSelected = new boolean[Additionalspecial.length];
                    for (int i = 0; i < Additionalspecial.length; i++) {
                        AdditionSelected[i] = false;
                    }

                }

                payMethArr = CfgArray[4].split(";");
                if (payMethArr.length > 0) {
                    // The first configured payment method is the default shown in pay_fei_edit.
                    pay_fei_edit.setText(payMethArr[0]);
                }
                OtherFeiArr = CfgArray[5].split(";");
                if (OtherFeiArr.length > 0) {
                    service_edit.setText(Service[0]);
                }
            }
            // value[17] split on '+': the first part, YESPro_BEI, is a per-thousand rate on the
            // declared value, and the second, NOTPro_BEI, multiplies the freight for the liability
            // limit. With "3+10", a declared 5000 gives a fee of 15, and freight 12.3 gives a
            // limit of 130.
            String[] mybeivalue = value[17].split("\\+");
            if (mybeivalue != null && mybeivalue.length > 0) {
                YESPro_BEI = mybeivalue[0];
                NOTPro_BEI = mybeivalue[1];
            }

            // The date shown here is read again at save time, so the saved Opdate can differ from
            // it.
            waybill_date.setText(Utility.GetNowDate());

            // ///////////////////运单号
            //01、取出运单编号

            try {
                // Pool rows for company value[18]. A database error leaves WayBillnumList null,
                // the loop is skipped, and goods_Id stays 0.
                WayBillnumList = (ArrayList<WayBillnum_Info>) HomeActivity.st_mDb
                        .findAll(Selector
                                .from(WayBillnum_Info.class)
                                .where("waybill_company", "=", value[18]));
            } catch (DbException e1) {
                e1.printStackTrace();
            }

            if (WayBillnumList != null) {
                //02、循环直到有个waybill_count大于0
                //在某一条里面取出Waybill_num和waybill_count赋值给全局变量。
                for (int i = 0; i < WayBillnumList.size(); i++) {
                    // Exhausted rows are skipped, and the first row with a positive count wins.
                    if (WayBillnumList.get(i).getWaybill_count() > 0) {
                        try {
                            // A number that does not parse makes the row's count 0 in the
                            // database, so this and later starts skip it and the loop moves on to
                            // the next row.
                            goods_Id = Integer.parseInt(WayBillnumList.get(i)
                                    .getWaybill_num());
                            goods_Count = WayBillnumList.get(i)
                                    .getWaybill_count();
                            break;
                        } catch (Exception err) {
                            if (HomeActivity.st_mDb != null) {
                                //如果有异常，将waybill_count = 0存入数据库。
                                try {
                                    WayBillnumList.get(i).setWaybill_count(0);
                                    HomeActivity.st_mDb.update(
                                            WayBillnumList.get(i),
                                            "waybill_count");
                                } catch (DbException e1) {
                                }
                            }

                        }
                    }
                }
            }

            // Example: prefix "AB" with goods_Id 123 gives "AB00000123".
            wayillnum = value[1]
                    + String.format("%08d", goods_Id);

            // Takes characters 4 to 7 of the padded id. For 123 that is "0123", so the initial
            // goods number is value[11] + "0123-" + value[7].
            goodsnum =  value[11]+ String.format("%08d", goods_Id).substring(4,8)+"-"+value[7];

            waybill_num.setText(wayillnum);
            goods_num.setText(goodsnum);
            btn_goodsnum.setText(goodsnum);
            try {

                if (wayillnum != null && !"".equals(wayillnum)) {
                    // Utility.CreateOneDCode turns the waybill number into a bitmap for
                    // qrImgImageView. A WriterException only leaves the image empty.
                    Bitmap bmp = Utility.CreateOneDCode(wayillnum);
                    if (bmp != null) {
                        qrImgImageView.setImageBitmap(bmp);
                    }
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }
            // Chat-created waybill: fields are copied from TempUtil.gWeiChatCreateInfo, and
            // gChatTrue makes the exit paths return the chat order number as the activity result.
            if (TempUtil.gWeiChatCreateInfo != null) {
                //如果微信传过来新建运单信息。将对应数据显示在控件上
                String colorsitem = "#FF8000";
                // colorsitem highlights values that came from the chat data, and colorstextitem
                // recolours the labels.
                String colorstextitem = "#000000";
                //由微信传来的信息创建运单
                gChatTrue = true;

                //件数
                waybill_count.setText(TempUtil.gWeiChatCreateInfo
                        .getJianShu());
                // The watchers are not registered yet, so the goods number has to be rebuilt here
                // by hand after the piece count is set.
                if (TempUtil.gWeiChatCreateInfo
                        .getJianShu().length() > 0) {
                    //件数变化后重新生成货号
                    getGoodsNum();
                }
                //收件人
                re_people
                        .setText(TempUtil.gWeiChatCreateInfo
                                .getShouHuoRen());

                //收件人电话
                edit_phone.setText(TempUtil.gWeiChatCreateInfo
                        .getShouHuoRenPhone());

                //货物名称
                GoodsName_edit
                        .setText(TempUtil.gWeiChatCreateInfo
                                .getSpName());

                //包装
                GoodsPack_edit
                        .setText(TempUtil.gWeiChatCreateInfo
                                .getSpBaoZhuang());

                //付款方式
                if (!TempUtil.gWeiChatCreateInfo
                        .getPayWay().equals("")) {
                    // The payment method is taken from the chat only when it is non-empty, so the
                    // configured default stays otherwise.
                    pay_fei_edit.setTextColor(Color
                            .parseColor(colorsitem));
                    pay_fei_edit.setText(TempUtil.gWeiChatCreateInfo
                            .getPayWay());
                }

                //代收
                The_cod_edit.setText(TempUtil.gWeiChatCreateInfo
                        .getDaiShou());

                //要求
                if (!TempUtil.gWeiChatCreateInfo
                        .getTiaoYue().equals("")) {
                    // The special requirement is likewise overwritten only by a non-empty chat
                    // value.
                    Additional_special_edit
                            .setTextColor(Color
                                    .parseColor(colorsitem));
                    Additional_special_edit
                            .setText(TempUtil.gWeiChatCreateInfo
                                    .getTiaoYue());
                }

                //发货人
                waybill_people_post
                        .setText(TempUtil.gWeiChatCreateInfo
                                .getFaHuoRen());

                //发货人电话
                waybill_people_phone
                        .setText(TempUtil.gWeiChatCreateInfo
                                .getFaHuoRenPhone());

                //收货人地址
                shouhuo_address
                        .setText(TempUtil.gWeiChatCreateInfo
                                .getShouHuoRenAds());

                //服务
                service_edit
                        .setText(TempUtil.gWeiChatCreateInfo
                                .getFuWu());
                //发货人id
                waybill_people_cid
                        .setText(TempUtil.gWeiChatCreateInfo
                                .getFaHuoRenID());

                // The chat shipper is stored as a local customer at once. Any error is ignored, so
                // the form still opens.
                try {
                    //保存发货人信息
                    SaveFaPeopleNo(
                            TempUtil.gWeiChatCreateInfo
                                    .getFaHuoRen(),
                            TempUtil.gWeiChatCreateInfo
                                    .getFaHuoRenPhone(),
                            TempUtil.gWeiChatCreateInfo
                                    .getFaHuoRenID(),
                            TempUtil.gWeiChatCreateInfo
                                    .getShouHuoRenAds());
                } catch (Exception err) {

                }

                // Labels are set to a fixed text colour, while the chat-filled fields below get
                // the highlight colour.
                int colorstext = Color.parseColor(colorstextitem);
                count_mywaybill.setTextColor(colorstext);
                waybill_text.setTextColor(colorstext);
                dianhuatext.setTextColor(colorstext);
                pay_fei_text.setTextColor(colorstext);
                trans_fei_text.setTextColor(colorstext);
                huowumingchengdan.setTextColor(colorstext);
                huowubaozhuangtext.setTextColor(colorstext);

                // Each field is highlighted only when the chat supplied a non-empty value for it.
                int colorsread = Color.parseColor(colorsitem);
                if (!TempUtil.gWeiChatCreateInfo
                        .getJianShu().equals("")) {
                    waybill_count
                            .setTextColor(colorsread);
                }
                if (!TempUtil.gWeiChatCreateInfo
                        .getShouHuoRen().equals("")) {
                    re_people.setTextColor(colorsread);
                }
                if (!TempUtil.gWeiChatCreateInfo
                        .getShouHuoRenPhone()
                        .equals("")) {
                    edit_phone
                            .setTextColor(colorsread);
                }
                if (!TempUtil.gWeiChatCreateInfo
                        .getSpName().equals("")) {
                    GoodsName_edit
                            .setTextColor(colorsread);
                }
                if (!TempUtil.gWeiChatCreateInfo
                        .getSpBaoZhuang().equals("")) {
                    GoodsPack_edit
                            .setTextColor(colorsread);
                }
                if (!TempUtil.gWeiChatCreateInfo
                        .getDaiShou().equals("")) {
                    The_cod_edit
                            .setTextColor(colorsread);
                }
                if (!TempUtil.gWeiChatCreateInfo
                        .getFaHuoRen().equals("")) {
                    waybill_people_post
                            .setTextColor(colorsread);
                }
                if (!TempUtil.gWeiChatCreateInfo
                        .getFaHuoRenPhone()
                        .equals("")) {
                    waybill_people_phone
                            .setTextColor(colorsread);
                }
                if (!TempUtil.gWeiChatCreateInfo
                        .getShouHuoRenAds()
                        .equals("")) {
                    shouhuo_address
                            .setTextColor(colorsread);
                }
                if (!TempUtil.gWeiChatCreateInfo
                        .getFuWu().equals("")) {
                    service_edit
                            .setTextColor(colorsread);
                }

                if (!TempUtil.gWeiChatCreateInfo
                        .getFaHuoRenID().equals("")
                ) {
                    waybill_people_cid.setTextColor(colorsread);
                }
            }
            return true;
        }
        return false;
    }

    //微信传运单过来时，给保价金额赋值并计算保价费
    private void InitBaoJiaJinE() {
        // Called at the end of EditTextChange, after all watchers exist, so ticking the insurance
        // box runs its listener.
        if (TempUtil.gWeiChatCreateInfo != null) {
            // Nothing happens unless the chat supplied a declared value.
            if (TempUtil.gWeiChatCreateInfo.BaoJiaJine != null && !TempUtil.gWeiChatCreateInfo.BaoJiaJine.equals("")) {
                try {
                    String colorsitem = "#FF8000";
                    // The checkbox listener clears protect_edit, so the declared amount must be
                    // set after setChecked.
                    protect_checkbox.setChecked(true);
                    protect_edit.setText(TempUtil.gWeiChatCreateInfo.BaoJiaJine);//保价
                    // The fee is computed here directly instead of relying on the amount watcher,
                    // whose rule also requires protect_fei_layout to be on screen. Example:
                    // declared 2000 at YESPro_BEI 3 gives 6000 / 1000 = 6.
                    int pro = (Integer.valueOf(protect_edit.getText()
                            .toString()).intValue())
                            * (Integer.valueOf(YESPro_BEI).intValue())
                            / 1000;
                    // A declared value that is not an integer throws inside the try and is
                    // ignored, leaving the form as the listener left it.
                    protect_fei.setText("" + pro);
                    protect_edit.setTextColor(Color
                            .parseColor(colorsitem));
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * Layout: value[11], four id digits, "-", the piece count, huikou, value[7]. With id 123, 5
     * pieces and huikou "-20+10" this gives value[11] + "0123-5-20+10" + value[7].
     */
    private void getGoodsNum() {
        goodsnum = value[11] + String.format("%08d", goods_Id).substring(4,8)+"-"+waybill_count.getText()
                + huikou + value[7];
        try {
            // When the NUMBERNOTUOZHAN config value is "true", the number is rebuilt without
            // huikou. Any error reading the config keeps the version with huikou.
            if (HomeActivity.mThriftConfig_info != null
                    && HomeActivity.mThriftConfig_info.maplist_MapArgs != null) {
                if (HomeActivity.mThriftConfig_info.maplist_MapArgs
                        .get("NUMBERNOTUOZHAN") != null
                        && HomeActivity.mThriftConfig_info.maplist_MapArgs
                        .get("NUMBERNOTUOZHAN").size() > 0) {
                    String NUMBERNOTUOZHAN = HomeActivity.mThriftConfig_info.maplist_MapArgs
                            .get("NUMBERNOTUOZHAN").get(0).get("Value");
                    if (NUMBERNOTUOZHAN != null) {
                        if (NUMBERNOTUOZHAN.equals("true")) {
                            goodsnum = value[11] + String.format("%08d", goods_Id).substring(4,8)+"-"+waybill_count.getText()
                                    + value[7];
                        }
                    }
                }
            }
        } catch (Exception err) {

        }
        // Both displays are updated. SaveWaybill stores the goods_num text.
        goods_num.setText(goodsnum);
        btn_goodsnum.setText(goodsnum);
    }

	// 各修改框的变化和运费改变的监听事件
	private void EditTextChange() {
		// 获取重量变化以计算要收的总运费
		waybill_Weight.addTextChangedListener(new TextWatcher() {

			// Weight watcher: freight = unit price × weight divided by 1000 for per-tonne pricing
			// or by 1 for per-kg pricing.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Both weight and unit price must be non-empty, otherwise freight is left as it
				// is.
				if (!waybill_Weight.getText().toString().equals("")
						&& !waybill_Weight_danjia.getText().toString().equals("")) {
					BigDecimal tijiB = new BigDecimal(waybill_Weight.getText()
							.toString());
					BigDecimal danjdun;
					// Weight is entered in kilograms, so per-tonne pricing divides by 1000.
					BigDecimal chushu = new BigDecimal(1000);
					String bzname = "每吨运价：";
					if (mZhongLiangJsuan == 2) {
						chushu = new BigDecimal(1);
						bzname = "每千克运价：";
					}
					// Dividing by 1000 or by 1 always gives an exact decimal, so divide needs no
					// rounding mode.
					danjdun = tijiB.divide(chushu);
					BigDecimal danjia = new BigDecimal(waybill_Weight_danjia
							.getText().toString());
					// Rounding mode 4 is BigDecimal.ROUND_HALF_UP. Example: 2500 kg at 300 per
					// tonne gives 2.5 × 300 = 750. At 2 per kg it gives 5000.
					BigDecimal jiageall = ((BigDecimal) danjia
							.multiply(danjdun)).setScale(0, 4);
					trans_fei.setText(String.valueOf(jiageall));
					// The remark always states the weight in 千克. The weight dialog later parses
					// ZLbeizu by splitting on "，" and "千克".
					LSbeizu = bzname + danjia + "，共" + tijiB.toString() + "千克" + "  运费"
							+ jiageall.toString() + "元";
					ZLbeizu = LSbeizu;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Same calculation on unit-price changes, so editing either field updates the freight.
		waybill_Weight_danjia.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (!waybill_Weight.getText().toString().equals("")
						&& !waybill_Weight_danjia.getText().toString().equals("")) {
					BigDecimal tijiB = new BigDecimal(waybill_Weight.getText()
							.toString());
					BigDecimal danjdun;
					BigDecimal chushu = new BigDecimal(1000);
					String bzname = "每吨运价：";
					if (mZhongLiangJsuan == 2) {
						chushu = new BigDecimal(1);
						bzname = "每千克运价：";
					}
					danjdun = tijiB.divide(chushu);
					BigDecimal danjia = new BigDecimal(waybill_Weight_danjia
							.getText().toString());
					BigDecimal jiageall = ((BigDecimal) danjia
							.multiply(danjdun)).setScale(0, 4);
					trans_fei.setText(String.valueOf(jiageall));
					LSbeizu = bzname + danjia + "，共" + tijiB.toString() + "千克" + "  运费"
							+ jiageall.toString() + "元";
					ZLbeizu = LSbeizu;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 体积变化及体积单价的变化
		waybill_Volume.addTextChangedListener(new TextWatcher() {

			// Volume watcher: freight = unit price × cubic metres, with no unit conversion.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (!waybill_Volume.getText().toString().equals("")
						&& !waybill_Volume_danjia.getText().toString().equals("")) {
					BigDecimal tijiB = new BigDecimal(waybill_Volume.getText()
							.toString());
					BigDecimal danjdun;
					String bzname = "每立方米运价：";
					danjdun = tijiB;
					BigDecimal danjia = new BigDecimal(waybill_Volume_danjia
							.getText().toString());
					// Example: 1.25 m³ at 180 gives 225.00, which rounds half-up to 225.
					BigDecimal jiageall = ((BigDecimal) danjia
							.multiply(danjdun)).setScale(0, 4);
					trans_fei.setText(String.valueOf(jiageall));
					LSbeizu = bzname + danjia + "，共" + tijiB.toString() + "方" + "  运费"
							+ jiageall.toString() + "元";
					// Stored in beizu. The weight dialog reads its last "，" part to add the
					// volume's pieces and freight.
					beizu = LSbeizu;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Same calculation when the volume unit price changes.
		waybill_Volume_danjia.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (!waybill_Volume.getText().toString().equals("")
						&& !waybill_Volume_danjia.getText().toString().equals("")) {
					BigDecimal tijiB = new BigDecimal(waybill_Volume.getText()
							.toString());
					BigDecimal danjdun;
					String bzname = "每立方米运价：";
					danjdun = tijiB;
					BigDecimal danjia = new BigDecimal(waybill_Volume_danjia
							.getText().toString());
					BigDecimal jiageall = ((BigDecimal) danjia
							.multiply(danjdun)).setScale(0, 4);
					trans_fei.setText(String.valueOf(jiageall));
					LSbeizu = bzname + danjia + "，共" + tijiB.toString() + "方" + "  运费"
							+ jiageall.toString() + "元";
					beizu = LSbeizu;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 运单件数的返回事件大于0开始计算，进行费用运算
		waybill_count.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// The goods number embeds the piece count, so every non-empty change rebuilds it.
				// Clearing the field leaves the old number.
				if (s.length() > 0) {
					getGoodsNum();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 监听收货人姓名是否修改清空收货人电话框（只在自己的客户中有效）
		re_people.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// The phone is cleared only if it still equals the phone auto-filled with a
				// selected receiver, so a hand-typed phone survives.
				if (re_people.getText().toString().equals("")) {
					if (edit_phone.getText().toString().equals(cTmpShouPhone)) {
						edit_phone.setText("");
					}
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 寄货人姓名清空时清空电话，否则在寄货人客户列表中查找是否为VIP
		waybill_people_post.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Clearing the shipper name clears the phone only when it equals the auto-filled
				// shipper phone.
				if (waybill_people_post.getText().toString().equals("")) {
					if (waybill_people_phone.getText().toString()
							.equals(cTmpFaPhone)) {
						waybill_people_phone.setText("");
					}
				} else {
					// The VIP mark is cleared before every non-empty change and set again only if
					// a saved shipper matches.
					waybill_vip.setText("");
					// The lookup runs only when the phone has exactly 11 characters.
					if (waybill_people_phone.getText().toString().length() == 11) {
						String tuoPeople = waybill_people_post.getText()
								.toString();
						String tuoTel = waybill_people_phone.getText()
								.toString();
						// Name and phone must both match exactly, and the first match ends the
						// watcher.
						for (Custom_Info itm : cMyListFa) {
							if (itm.getCustom_Cellphone().equals(tuoTel)
									&& itm.getCustom_Name().equals(tuoPeople)) {
								String vipCk = itm.getStr_Kuozhan_Two();
								if (vipCk != null && vipCk != "") {
									// Str_Kuozhan_Two is split on "_VC_", and a first part equal
									// to "VIP客户" marks the shipper as VIP.
									String[] vipArr = vipCk.split("_VC_");
									if (vipArr.length > 0
											&& vipArr[0].equals("VIP客户")) {
										waybill_vip.setText("VIP");
									}
								}
								return;
							}
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 监听运费变化计算总费用
		trans_fei.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// A lone "." is cleared at once, so the parsing below never sees it.
				if (trans_fei.getText().toString().equals(".")) {
					trans_fei.setText("");
				} else {
					// specialPayMeth is non-empty only while split payment is active. Then the
					// total is fixed by the split, and changing freight must not recompute it.
					if (specialPayMeth.equals("")) {
						UserCalculaTotal();
					}
					// With insurance off, the liability limit follows the freight: ceil(freight) ×
					// NOTPro_BEI.
					if (protect_checkbox.isChecked() == false) {
						// Values of 9 or more characters are skipped, which keeps the product
						// within a sane size for parsing.
						if (trans_fei.getText().toString().length() > 0
								&& trans_fei.getText().toString().length() < 9) {
							// Example: freight "12.3" with NOTPro_BEI "10" gives 13 × 10 = 130.0,
							// which Utility.ChangeStr formats for protect_edit.
							double pro = (Math.ceil(Double.parseDouble(trans_fei
									.getText().toString())))
									* Integer.valueOf(NOTPro_BEI);
							protect_edit.setText(Utility
									.ChangeStr(String.valueOf(pro)));
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 监听附加运费变化计算总费用
		other_fei.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Normal mode recomputes the total. In split-payment mode the total is fixed, so
				// the freight is derived from it instead.
				if (specialPayMeth.equals("")) {
					UserCalculaTotal();
				} else {
					// calculaSpecial sets trans_fei, whose watcher skips the total while
					// specialPayMeth is set, so the two watchers do not loop.
					if (total_fei.getText().toString().length() > 0) {
						calculaSpecial();
					}
				}
				// The liability limit is refreshed from the freight here too, because
				// calculaSpecial may have changed it.
				if (protect_checkbox.isChecked() == false) {
					if (trans_fei.getText().toString().length() > 0
							&& trans_fei.getText().toString().length() < 9) {
						double pro = (Math.ceil(Double.parseDouble(trans_fei
								.getText().toString())))
								* Integer.valueOf(NOTPro_BEI);
						protect_edit.setText(Utility.ChangeStr(String
								.valueOf(pro)));
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 监听保险变化计算总费用
		protect_fei.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Same rule as other_fei: an insurance-fee change updates the total, or in
				// split-payment mode the freight.
				if (specialPayMeth.equals("")) {
					UserCalculaTotal();
				} else {
					if (total_fei.getText().toString().length() > 0) {
						calculaSpecial();
					}

				}
				if (protect_checkbox.isChecked() == false) {
					if (trans_fei.getText().toString().length() > 0
							&& trans_fei.getText().toString().length() < 9) {
						double pro = (Math.ceil(Double.parseDouble(trans_fei
								.getText().toString())))
								* Integer.valueOf(NOTPro_BEI);
						protect_edit.setText(Utility.ChangeStr(String
								.valueOf(pro)));
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 监听保价金额变化计算保价费用
		protect_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				// Only with insurance on does the declared amount drive the fee.
				if (protect_checkbox.isChecked() == true) {
					// The fee is computed only for 1 to 8 characters, a value other than "0", and
					// a visible fee row. Otherwise the fee is blanked.
					if (protect_edit.getText().toString().length() > 0
							&& protect_edit.getText().toString().length() < 9
							&& !protect_edit.getText().toString().equals("0")
							&& protect_fei_layout.isShown()) {
						// Integer per-thousand fee with truncation. 5000 × 3 / 1000 = 15, and 300
						// × 3 / 1000 = 0.
						int pro = (Integer.valueOf(protect_edit.getText()
								.toString()) * (Integer.valueOf(YESPro_BEI)))
								/ 1000;
						protect_fei.setText("" + pro);
					} else {
						protect_fei.setText("");
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 保价开关
		protect_checkbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						// Turning insurance on shows the fee row, relabels the amount as a
						// declared value, clears it and focuses it for entry.
						if (isChecked == true) {
							protect_fei_layout.setVisibility(View.VISIBLE);
							protect_checkbox.setText("是");
							protect_edit_text.setText("保价金额");
							// Clearing the amount fires its watcher, which blanks the fee until a
							// new amount is typed.
							protect_edit.setText("");
							protect_edit.requestFocus();
							protect_edit.setFocusable(true);
							protect_edit.setFocusableInTouchMode(true);
							if (protect_edit.getText().toString().length() > 0) {
								int pros = (Integer.valueOf(protect_edit
										.getText().toString()))
										* (Integer.valueOf(YESPro_BEI)) / 1000;
								protect_fei.setText("" + pros);
							}
						} else {
							// Turning insurance off makes the amount the liability limit derived
							// from freight, hides the fee row and sets the fee to "0".
							protect_checkbox.setText("否");
							if (trans_fei.getText().toString().length() > 0) {
								double pro = (Math.ceil(Double
										.parseDouble(trans_fei.getText()
												.toString())))
										* Integer.valueOf(NOTPro_BEI);
								protect_edit.setText(Utility.ChangeStr(String
										.valueOf(pro)));
							}
							protect_fei_layout.setVisibility(View.GONE);
							protect_edit_text.setText("本次运输承运责任赔偿限额");
							protect_edit.setFocusable(false);
							// Setting the fee to "0" fires its watcher, so the total drops the
							// insurance fee.
							protect_fei.setText("0");
						}
					}
				});

		// 按电话选择可模糊选择收货人中的客户
		edit_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				// The lookup runs at exactly 11 characters. Any other length re-arms it by setting
				// mSelect_Phone to true.
				if (edit_phone.getText().toString().length() == 11) {
					// The flag turns false before the fields are filled, so this watcher's own
					// edit_phone.setText does not query again.
					if (mSelect_Phone == true) {
						if (myList != null) {
							myList.clear();
						}

						try {
							// Own receivers first, matching the receiving account value[10] and
							// this phone exactly.
							myList = (ArrayList) HomeActivity.st_mDb.findAll(Selector
									.from(MyCustom_Info.class)
									.where("Custom_Shounetaccounts",
											"=", value[10])
									.and("Custom_Cellphone", "=",
											edit_phone.getText()
													.toString()));
						} catch (DbException e) {
							e.printStackTrace();
						}
						if (myList != null && myList.size() != 0) {
							// The first match fills name, phone, goods name and package, then
							// moves focus to the piece count.
							mSelect_Phone = false;
							re_people.setText(myList.get(0).getCustom_Name());
							edit_phone.setText(myList.get(0)
									.getCustom_Cellphone());
							GoodsName_edit.setText(myList.get(0)
									.getCustom_GoodsName());
							GoodsPack_edit.setText(myList.get(0)
									.getCustom_GoodsPack());
							waybill_count.requestFocus();
						} else {
							if (SelectCustomList != null) {
								SelectCustomList.clear();
							}
							try {
								// Fallback to the shared table, where the receiving account need
								// only contain value[10]. Its null fields are skipped rather than
								// written.
								SelectCustomList = (ArrayList) HomeActivity.st_mDb.findAll(Selector
										.from(Custom_Info.class)
										.where("Custom_Shounetaccounts",
												"like",
												("%" + value[10] + "%"))
										.and("Custom_Cellphone", "=",
												edit_phone.getText()
														.toString()));
							} catch (DbException e) {
								e.printStackTrace();
							}
							if (SelectCustomList != null
									&& SelectCustomList.size() != 0) {
								mSelect_Phone = false;
								if (SelectCustomList.get(0) != null) {
									if (SelectCustomList.get(0)
											.getCustom_Name() != null) {
										re_people
												.setText(SelectCustomList
														.get(0).getCustom_Name());
									}
									if (SelectCustomList.get(0)
											.getCustom_Cellphone() != null) {
										edit_phone
												.setText(SelectCustomList
														.get(0)
														.getCustom_Cellphone());
									}
									if (SelectCustomList.get(0)
											.getCustom_GoodsName() != null) {
										GoodsName_edit
												.setText(SelectCustomList
														.get(0)
														.getCustom_GoodsName());
									}
									if (SelectCustomList.get(0)
											.getCustom_GoodsPack() != null) {
										GoodsPack_edit
												.setText(SelectCustomList
														.get(0)
														.getCustom_GoodsPack());
									}
								}
								waybill_count.requestFocus();
							}
						}
					}
				} else {
					mSelect_Phone = true;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 寄货人电话满11位时在寄货人客户列表中查找是否为VIP
		waybill_people_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// The VIP mark is cleared on every phone change and set again below only for a
				// matching saved shipper.
				waybill_vip.setText("");
				// The same exact name-and-phone match as the shipper-name watcher, so VIP can
				// appear whichever field is typed last.
				if (waybill_people_phone.getText().toString().length() == 11) {
					String tuoPeople = waybill_people_post.getText().toString();
					String tuoTel = waybill_people_phone.getText().toString();
					Iterator<Custom_Info> iterator = cMyListFa.iterator();
					while (iterator.hasNext()) {
						Custom_Info itm = iterator.next();
						if (itm.getCustom_Cellphone().equals(tuoTel)
								&& itm.getCustom_Name().equals(tuoPeople)) {
							String vipCk = itm.getStr_Kuozhan_Two();
							if (vipCk != null && vipCk != "") {
								String[] vipArr = vipCk.split("_VC_");
								if (vipArr.length > 0
										&& vipArr[0].equals("VIP客户")) {
									waybill_vip.setText("VIP");
								}
							}
							return;
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Runs after every watcher is registered, so the insurance listener and amount watcher
		// react to the chat's declared value.
		InitBaoJiaJinE();
	}
	
	
	/**
	 * 总计费用的计算
	 */
	private void UserCalculaTotal() {
		// Any of the three fee fields longer than 9 characters stops the calculation with a
		// warning dialog, and the total keeps its previous value.
		if (trans_fei.getText().toString().length() > 9
				|| other_fei.getText().toString().length() > 9
				|| protect_fei.getText().toString().length() > 9) {
			NotifyDialog("输入费用过大，请检查！");
		} else {
			// Utility.CalculaTotal combines the freight, other-fee and insurance-fee texts into
			// the total string.
			String total_F = Utility.CalculaTotal(trans_fei.getText().toString(),
					other_fei.getText().toString(), protect_fei.getText()
							.toString());
			// 设置总计费用
			total_fei.setText(total_F);

			// 大写钱数设置
			BigDecimal numberOfMoney = new BigDecimal(total_F);
			// The total is parsed as a BigDecimal and written in Chinese monetary words to
			// total_fei_daxie.
			String Da_X = NumberToCN.number2CNMontrayUnit(numberOfMoney);
			total_fei_daxie.setText(Da_X);
		}
		
	}
	
	
	/**
	 * 通过总计费用减去其他费用（及保价费）计算得到运费
	 */
	private void calculaSpecial() {
		// Derives freight backwards from a fixed total. Without insurance: total − other. With
		// insurance: total − insurance fee − other. Blank fields count as 0.
		if (protect_checkbox.isChecked() == false) {
			// With 9 or more characters in any operand the freight is left unchanged and no dialog
			// is shown.
			if (total_fei.getText().toString().length() >= 9
					|| other_fei.getText().toString().length() >= 9) {
				
			} else {
				// Example: total 500 with other 35 gives 465.0, which Utility.ChangeStr formats
				// before it is written to trans_fei.
				String allkkk = ("" + (Double
						.parseDouble(total_fei.getText().toString().equals("") ? "0"
								: total_fei.getText().toString()) - Double
						.parseDouble(other_fei.getText().toString().equals("") ? "0"
								: other_fei.getText().toString())));
				allkkk = Utility.ChangeStr(allkkk);
				trans_fei.setText(allkkk);
			}
		} else {
			if (total_fei.getText().toString().length() >= 9
					|| protect_fei.getText().toString().length() >= 9
					|| other_fei.getText().toString().length() >= 9) {
			} else {
				// Example: total 500, insurance fee 15 and other 35 give 450.0.
				String allkkke = ("" + (Double
						.parseDouble(total_fei.getText().toString().equals("") ? "0"
								: total_fei.getText().toString())
						- Double.parseDouble(protect_fei.getText().toString()
								.equals("") ? "0" : protect_fei.getText()
								.toString()) - Double
						.parseDouble(other_fei.getText().toString().equals("") ? "0"
								: other_fei.getText().toString())));

				allkkke = Utility.ChangeStr(allkkke);
				trans_fei.setText(allkkke);

			}

		}
	}

	/**
	 * 控件的单击事件
	 */
	@Override
	public void onClick(View v) {
		
		// Single click handler for every button registered in initUi. Each case is independent and
		// ends in break.
		switch (v.getId()) {
		
		// 保存运单
		case R.id.btn_scyd:
			//防止双击
			if (Utility.isFastDoubleClick()) {
				// A second tap within Utility.isFastDoubleClick's window is ignored, so one tap
				// cannot start two saves.
				break;
			}
			// 添加
			{
				SaveWaybill();

			}
			break;
	
		// 取消运单
		case R.id.btn_cancelyd:
			//聊天界面进来判断是否传值回去
			if(gChatTrue){
				// The keyboard is hidden from the focused view's window before leaving.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(WayBillActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				 //运单取消且为微信创建运单的情况下 返回微信号 ......
				 Intent resultIntent = new Intent();	
				 Bundle bundle = new Bundle();  
				 // For chat-created waybills, the chat order number is returned as "result" with
				 // RESULT_OK even though the waybill is cancelled.
				 bundle.putString("result", TempUtil.gWeiChatCreateInfo.getNumber());
				 resultIntent.putExtras(bundle);  
				 this.setResult(RESULT_OK, resultIntent);  
	                
			}
			finish();
			break;

		// 转运
		case R.id.btn_zhuanyun: {
			Intent tranintent = new Intent();
			// TransportActivity receives the receiving account value[10]. Its reply is read in
			// onActivityResult.
			String Value = value[10];
			tranintent.putExtra("MYMSG", Value);
			tranintent.setClass(WayBillActivity.this, TransportActivity.class);

			// Request code 0. The transfer name and account come back in the RESULT_CANCELED
			// branch of onActivityResult.
			startActivityForResult(tranintent, 0);
		}
			break;
		//通过本地相机拍照
		case R.id.btn_photo:

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//打开相机

			// Without mounted external storage the camera is not started and nothing is shown.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// 保存拍照到SD卡
				String mSavePath = Constant.Photo_save;
				// 存放照片的文件夹
				File file = new File(mSavePath);
				if (!file.exists()) {// 文件夹不存在时创建该文件夹
					file.mkdirs();
				}
				// 拍照图片的保存路径
				Uri mUri = Uri.fromFile(new File(Constant.Photo_save + "/", "temp.jpg"));
				// The camera writes to a fixed temp.jpg, which onActivityResult decodes and
				// compressImage deletes after copying.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);	
				try {
					intent.putExtra("return-data", true);
					// Request code 1 tells onActivityResult to decode the photo.
					startActivityForResult(intent, 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;
			
			
		// 查找收件人资料
		case R.id.waybill_btn_tanchu:
			// Marks the popup as a receiver search. The current name is used as the first query.
			ReOrPoFlag = 0;
			TanChuViewCon(re_people.getText().toString(),
					"Custom_Shounetaccounts", value[6]);
			  
			break;
			
		// 保存收货客户
		case R.id.waybill_btn_save_people:
			// Asks for confirmation before saving the current receiver as a customer.
			SaveRePeople_click();
			
			break;
			
			
			// 货物名称选择
		case R.id.GoodsName_btn:
				// Opens the goods-name grid only when the config has at least one name.
				if(GoodsName.length >0){
					ShowGoodNameDialog();	           			
				}		
			break;
			
		// 货物包装选择
		case R.id.GoodsPack_btn:
			if(GoodsPack.length >0){
				showPackDialog();
				
			}
			break;
			
		// 支付方式
		case R.id.paymeth_btn:
			showPayMatheDialog();
			
			break;
			
			
			// 计价方式
		case R.id.price_show_btn:
			// Computes unit price × piece count. The result is not shown anywhere.
			if(ToPriceGet() > 0){
			}else{
			}
			break;
			
			
			// 其他费用
		case R.id.othefei_btn:
			showOtherFeiDialog();
			break;
			
		// 特殊服务
		case R.id.Additional_special_btn:
			if(Additionalspecial.length >0){
				 // Opens the shared check dialog for special requirements, which is case 3 of
				 // showCheckDialog.
				 showCheckDialog(3);
			}
			break;
			
			// 增值服务
		case R.id.service_btn:
			if(Service.length >0){	
				// Opens the check dialog for services, which is case 4 of showCheckDialog.
				showCheckDialog(4);
			}
			break;
			
		case R.id.waybill_btn_post:
			// Marks the popup as a shipper search. The current shipper name is used as the first
			// query.
			ReOrPoFlag = 1;
			FTanChuViewCon(waybill_people_post.getText().toString(),
					"Custom_Fanetaccounts", value[6]);
			  
			break;
			
			//尺寸计算
		case R.id.btn_tiji:
			showTijiJIsuanDialog();
			break;
			
		//重量计算	
		case R.id.btn_zhongliang:
			showzhongliangJIsuanDialog();
			break;
		
		case R.id.btn_qianzi:
			// Shows the signature overlay. Drawing is kept until OK, clean or back.
			canves_view.setVisibility(View.VISIBLE);

			break;
			
		case R.id.tuoyun_ok_image:
			// Tapping the thumbnail shows the saved signature full size, and tapping the large
			// view hides it again.
			if (imageBitap != null) {
				show_qianm.setImageBitmap(imageBitap);
				show_qianm.setVisibility(View.VISIBLE);			
			}
			break;
		// 弹出界面的返回按钮
			
		case R.id.tanchu_btn_back:
			tanchu_view.setVisibility(View.GONE);
			break;
			
		// 弹出界面的查找按钮
		case R.id.tanchu_btn_find:
			// Reruns whichever search opened the popup, using the text now in the search box.
			if (ReOrPoFlag == 0) {
				TanChuViewCon(tanchu_editext.getText().toString(),
						"Custom_Shounetaccounts", value[6]);
			} else if (ReOrPoFlag == 1) {
				FTanChuViewCon(tanchu_editext.getText().toString(),
						"Custom_Fanetaccounts", value[6]);
			}
			break;
		//签字的返回按钮
		case R.id.btn_canv_back:
			 // Back discards the drawing and hides the overlay without saving a file.
			 canv_views.clear();
			 canves_view.setVisibility(View.GONE);		
			break;
		//确认签字
		case R.id.btn_canv_ok:
			// Writes the drawing to a PNG and records its path for the waybill.
			QianZiQueren();		
			break;
		//签字的清除按钮
		case R.id.btn_canv_clean:
			canv_views.clear();// 清除
			
			break;
		//显示的签名
		case R.id.show_qianm:
			// Hides the full-size signature opened from the thumbnail.
			show_qianm.setVisibility(View.GONE);
			break;	
			
		//货物名称选择  确认选定货物名称
		case R.id.btn_selectSure:
			//防止双击
			if (Utility.isFastDoubleClick()) {
				break;
			}
			// Copies the grid's check states back into GoodsNameSelected and writes the joined
			// names into GoodsName_edit.
			ShowGoodNameSure();
			
		  break;
		  
		  //货物名称选择  返回
		case R.id.btn_selectback:
			//防止双击
			if (Utility.isFastDoubleClick()) {
				break;
			}
			// Closes the goods-name grid without applying the changes.
			if(mSelect_View.isShown()){
				mSelect_View.setVisibility(View.GONE);
			}
			 
		  break;
		  
		//寄件人信息转运界面返回值
		case R.id.btn_zhuan_selectback:
			// Same exit as cancel: the chat order number is returned for chat-created waybills,
			// then the screen finishes.
			if(gChatTrue){
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(WayBillActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				
				 //运单取消且为微信创建运单的情况下 返回微信号 ......
				 Intent resultIntent = new Intent();	
				 Bundle bundle = new Bundle();  
				 bundle.putString("result", TempUtil.gWeiChatCreateInfo.getNumber());
				 resultIntent.putExtras(bundle);  
				 this.setResult(RESULT_OK, resultIntent);  
	                
			}		
			finish();
			
	      break;
		default:
			break;
		}

	}

	/**
	 * 保存运单
	 */
	private void SaveWaybill() {
		// Only one save runs at a time. Every failure branch sets saveflag back to true so the
		// user can retry.
		if (saveflag) {
			saveflag = false;
			try {
				// Loads any stored waybill with the displayed number. A hit means the bill was
				// saved already and the save is refused.
				MyWayBillList = (ArrayList<NeWaybilly_Info>) HomeActivity.st_mDb.findAll(Selector.from(NeWaybilly_Info.class).where("waybill_num", "=", waybill_num.getText().toString())); // 按运单号查询是否已保存该运单
			} catch (DbException e1) {
				e1.printStackTrace();
			}
			if (MyWayBillList == null || MyWayBillList.size() == 0) {
				NeWaybilly_Info info = new NeWaybilly_Info();
				// Validation order: receiver name, then piece count, then freight. The first
				// missing item shows its message and stops.
				if (re_people.getText().toString().length() > 0) {
					info.setConsignee(re_people.getText().toString());
					if (waybill_count.getText().toString().length() > 0) {
						info.setGoods_Number(waybill_count.getText().toString());
						// When freight is blank and the NOTCOSTSAVE config value is "true",
						// freight becomes "0" so the save can go on.
						if (trans_fei.getText().toString().length() <= 0 && HomeActivity.mThriftConfig_info.maplist_MapArgs.get("NOTCOSTSAVE") != null && HomeActivity.mThriftConfig_info.maplist_MapArgs.get("NOTCOSTSAVE").size() > 0) {
							String st_strLabNum = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("NOTCOSTSAVE").get(0).get("Value");
							if (st_strLabNum.equals("true")) {
								// 判断配置文件里面的NOTCOSTSAVE是否为True
								trans_fei.setText("0");
							}
						}
						if (trans_fei.getText().toString().length() > 0) {
							// For methods other than "免费", a freight of exactly "0" is rejected
							// unless NOTCOSTSAVE is "true".
							if (!pay_fei_edit.getText().toString().equals("免费")) {
								if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get("NOTCOSTSAVE") != null && HomeActivity.mThriftConfig_info.maplist_MapArgs.get("NOTCOSTSAVE").size() > 0) {
									String st_strLabNum = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("NOTCOSTSAVE").get(0).get("Value");
									if (!st_strLabNum.equals("true") && trans_fei.getText().toString().equals("0")) {
										NotifyDialog("运输费用不能为0!");
										saveflag = true;
										return;
									}
								}
							}
							info.setTran_fei(trans_fei.getText().toString());
							// With insurance on, a declared amount is required. With it off, the
							// liability limit is saved only when present.
							if (protect_checkbox.isChecked()) {
								if (protect_edit.getText().toString().length() > 0) {
									info.setInsured_transport(true);
									info.setInsured_transport_jine(protect_edit.getText().toString());
								} else {
									NotifyDialog("请输入保价金额！");
									saveflag = true;
									return;
								}
							} else {
								if (protect_edit.getText().toString().length() > 0) {
									info.setInsured_transport(false);
									info.setInsured_transport_jine(protect_edit.getText().toString());
								}
							}
							// A blank insurance fee is saved as "0".
							if (protect_fei.getText().toString().equals("")) {
								info.setInsured_transport_fei("0");
							} else {
								info.setInsured_transport_fei(protect_fei.getText().toString());
							}
							info.setConsignee_mobile(edit_phone.getText().toString());
							// The landline field is always saved empty, and the typed phone goes
							// to Consignee_mobile.
							info.setConsignee_phone(""); // 收货电话
							info.setGoods_Name(GoodsName_edit.getText().toString());
							info.setGoods_Pack(GoodsPack_edit.getText().toString());
							info.setPay_meth(pay_fei_edit.getText().toString());
							info.setSpecial_paymeth(specialPayMeth);
							info.setTiFu(tifu);
							info.setXianFu(xianfu);
							info.setHuiFu(huifu);
							// Setting other_fei fires its watcher, which recomputes the total
							// before the next line reads total_fei.
							if (other_fei.getText().toString().equals("")) {
								other_fei.setText("0");
							}
							info.setAggregate_expenses(total_fei.getText().toString());
							// Filled with "0" so the record and the BigDecimal addition in the
							// session totals see a number.
							if (The_cod_edit.getText().toString().equals("")) {
								The_cod_edit.setText("0");
							}
							info.setThe_cod(The_cod_edit.getText().toString());
							info.setAdditional_treaty(Additional_special_edit.getText().toString());
							info.setGoods_Service(service_edit.getText().toString());
							info.setUppercase(total_fei_daxie.getText().toString());
							info.setConsignor(waybill_people_post.getText().toString());
							info.setConsignor_phone(waybill_people_phone.getText().toString());
							info.setConsignor_account(waybill_people_account.getText().toString());
							info.setcTuoYunRenID(waybill_people_cid.getText().toString());
							info.setVolume(waybill_Volume.getText().toString());
							info.setWeight(waybill_Weight.getText().toString());
							info.setDelivery_address(shouhuo_address.getText().toString());
							info.setSign_No(sing_no_edit.getText().toString());
							info.setOpdate(Utility.GetNowDate());
							// value indices map to record fields: 0 title, 1 company number, 2
							// query suggestion, 3 company account, 4 company name, 5 from, 6 from
							// account, 7 from short, 8 from phone, 9 to, 10 to account, 11 to
							// short, 13 to phone, 14 carrier person, 15 carrier phone, 16 config,
							// 17 financial config.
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
							// Rebuilt from value[12] and value[13] the same way initData fills the
							// pickup address.
							info.setPickups_address(value[12] + "电话：" + value[13]);
							info.setWaybill_to_phone(value[13]);
							info.setChengyunpeople(value[14]);
							info.setChengyunpeople_phone(value[15]);
							info.setConfiguration_info(value[16]);
							info.setFinancial_Configuration_Info(value[17]);
							// value[18] goes in as the net account and value[19] as the user
							// account.
							info.setNet_account(value[18]); // 网点账号
							info.setUser_account(value[19]); // 用户账号
							// The number and goods number are read from the views, which are what
							// the user saw.
							info.setWaybill_num(waybill_num.getText().toString());
							info.setGoods_num(goods_num.getText().toString());
							info.setHave_Photo(have_photo);
							info.setShippers_confirmation(Shippers_confirmation);
							// 拼接其他费用字符串：费用名称;费用金额;其他费用;其他费用名称
							if (OtherFetList.size() == 0) {
								// With no fee lines, other_fei is forced to "0" and the string
								// becomes ";;0;无".
								other_fei.setText("0");
								my_other_feiMeth_dialog = "无";
								other_fei_mystr = ";;" + other_fei.getText().toString() + ";" + my_other_feiMeth_dialog;
							} else {
								String other_fei_dialog = "";
								String other_feiMeth_dialog = "";
								// Names and amounts are each joined with a trailing comma. One
								// pick-up fee of 20 gives "接货费,;20,;20;接20".
								for (int j = 0; j < OtherFetList.size(); j++) {
									other_fei_dialog = other_fei_dialog + OtherFetList.get(j).getFei() + ",";
									other_feiMeth_dialog = other_feiMeth_dialog + OtherFetList.get(j).getName() + ",";
								}
								// The summary decides between the real total and the fallback "0"
								// and "无".
								if (!my_other_feiMeth_dialog.equals("")) {
									other_fei_mystr = other_feiMeth_dialog + ";" + other_fei_dialog + ";" + other_fei.getText().toString() + ";" + my_other_feiMeth_dialog;
								} else {
									other_fei_mystr = other_feiMeth_dialog + ";" + other_fei_dialog + ";" + "0" + ";" + "无";
								}
							}
							info.setOther_Fei(other_fei.getText().toString());
							info.setOther_Fei_Meth(my_other_feiMeth_dialog);
							info.setOther_fei_mystr(other_fei_mystr);

							// 中转快递公司
							info.setTranName(TransName);
							// 中转单号
							info.setTranAccount(TransAccount);
							// 是否中转
							info.setIs_Transit(IsTrans);
							// 拓展费用
							info.setJieHuo_Fei(JieHuo_Fei);
							// Each other-fee amount is stored in its own field as well as in the
							// combined string.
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
							// Saving the pool id lets the record be matched to its number row.
							info.setGoods_Id(String.valueOf(goods_Id));
							// The volume remark goes to Str_Kuozhan_Three and the weight remark to
							// Str_Kuozhan_Two, so both calculators can be reconstructed from the
							// record.
							info.setStr_Kuozhan_Three(beizu);// 备注
							info.setStr_Kuozhan_Two(ZLbeizu);
							// A VIP shipper is marked by KuoZhanTwo_Fei "1". Other shippers leave
							// that field untouched.
							if (waybill_vip.getText().toString().equals("VIP")) {
								info.setKuoZhanTwo_Fei("1");
							}
							// When SAVESHOUHUOREN is "true", a receiver with both name and phone
							// is added to the local customers unless a saved phone already
							// contains this one.
							if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get("SAVESHOUHUOREN") != null && HomeActivity.mThriftConfig_info.maplist_MapArgs.get("SAVESHOUHUOREN").size() > 0) {
								String st_sava_shou = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("SAVESHOUHUOREN").get(0).get("Value");
								if (st_sava_shou.equals("true")) {
									// 判断配置文件里面的SAVESHOUHUOREN是否为True
									Savephone = "";
									Savere_people = "";
									Savere_goodname = "";
									Savere_goodpack = "";
									if (!re_people.getText().toString().equals("") && !edit_phone.getText().toString().equals("")) {
										Savere_people = re_people.getText().toString();
										Savephone = edit_phone.getText().toString();
										Savere_goodname = GoodsName_edit.getText().toString();
										Savere_goodpack = GoodsPack_edit.getText().toString();
										String shouhuoaddress = shouhuo_address.getText().toString();
										SaveRePeopleNo(Savere_people, Savephone, Savere_goodname, Savere_goodpack, shouhuoaddress);
									}
								}
							}

							// SAVEFAHUOREN does the same for the shipper, storing the ID number
							// and the receiver address field.
							if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get("SAVEFAHUOREN") != null && HomeActivity.mThriftConfig_info.maplist_MapArgs.get("SAVEFAHUOREN").size() > 0) {
								String st_fa_shou = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("SAVEFAHUOREN").get(0).get("Value");
								if (st_fa_shou.equals("true")) {
									Savephone = "";
									Savere_people = "";
									if (!waybill_people_post.getText().toString().equals("") && !waybill_people_phone.getText().toString().equals("")) {
										Savere_people = waybill_people_post.getText().toString();
										Savephone = waybill_people_phone.getText().toString();
										String savacid = waybill_people_cid.getText().toString();
										String shouhuoaddress = shouhuo_address.getText().toString();
										SaveFaPeopleNo(Savere_people, Savephone, savacid, shouhuoaddress);
									}
								}
							}

							// Online mode saves through SavaToDb and also hands the bill to
							// HomeActivity.gCommitHelp for upload.
							if (HomeActivity.gNeedNet) {
								int netApn = Utility.getAPNType(this);
								// An APN type of -1 means no network. The save is refused and
								// saveflag is set back.
								if (netApn == -1) {
									// 无网
									Toast.makeText(this, "请检查手机网络设置，确保已连接网络！", Toast.LENGTH_SHORT).show();
									saveflag = true;
								} else {
									if (MyWayBillList != null) {
										MyWayBillList.clear();
									} else {
										MyWayBillList = new ArrayList<NeWaybilly_Info>();
									}
									MyWayBillList.add(info);
									// SavaToDb saves the pool row and the record, updates the
									// session totals and shows the result dialog.
									SavaToDb();
									if (HomeActivity.gCommitHelp != null) {
										HomeActivity.gCommitHelp.CommitYDByBill(info);
									}
								}

							} else {

								try {
									// Same pool step as SavaToDb. With count 5 and id 123 the row
									// becomes number 124 with count 4. With count 1 it keeps 123
									// with count 0, which initData then skips.
									int newGoodsId = goods_Id;
									if (goods_Count > 1) {
										newGoodsId = goods_Id + 1;
									} else if (goods_Count == 1) {
										newGoodsId = goods_Id;
									}
									goods_Count = goods_Count - 1;
									WayBillnum_Info myinfo = new WayBillnum_Info(); // 运单编号表的对象
									myinfo.setWaybill_num(String.valueOf(newGoodsId));
									myinfo.setWaybill_count(goods_Count);
									if (HomeActivity.st_mDb != null) {
										// The row is found by its old number and both columns are
										// rewritten, so the row moves on to the next number.
										HomeActivity.st_mDb.update(myinfo, WhereBuilder.b("waybill_num", "=", String.valueOf(goods_Id)), "waybill_count", "waybill_num");
										HomeActivity.st_mDb.save(info);
										if (MyWayBillList != null) {
											MyWayBillList.clear();
										} else {
											MyWayBillList = new ArrayList<NeWaybilly_Info>();
										}
										MyWayBillList.add(info);
										String xianfu = info.getXianFu();
										String tifu = info.getTiFu();
										String huifu = info.getHuiFu();
										String huiyi = info.getHuikou_YiFei();
										String dianfu = info.getDianFu_Fei();

										// The session totals take the whole total under the chosen
										// single method. Monthly and free add zero, and other text
										// keeps the saved split shares.
										if (info.getPay_meth().equals("现付")) {
											xianfu = info.getAggregate_expenses();
											tifu = "0";
											huifu = "0";
										} else if (info.getPay_meth().equals("提付")) {
											xianfu = "0";
											tifu = info.getAggregate_expenses();
											huifu = "0";
										} else if (info.getPay_meth().equals("回付")) {
											xianfu = "0";
											tifu = "0";
											huifu = info.getAggregate_expenses();
										} else if (info.getPay_meth().equals("收货月结")) {
											xianfu = "0";
											tifu = "0";
											huifu = "0";
											info.getAggregate_expenses();
										} else if (info.getPay_meth().equals("发货月结")) {
											xianfu = "0";
											tifu = "0";
											huifu = "0";
											info.getAggregate_expenses();
										} else if (info.getPay_meth().equals("免费")) {
											xianfu = "0";
											tifu = "0";
											huifu = "0";
										}
										// Totals are kept as strings and added as BigDecimal. A 提付
										// bill of 480 adds 1 to the count and 480 to gTempTiFu.
										TempUtil.gTempDan = String.valueOf(new BigDecimal(TempUtil.gTempDan).add(new BigDecimal("1"))); // 单数
										TempUtil.gTempTiFu = String.valueOf(new BigDecimal(TempUtil.gTempTiFu).add(new BigDecimal(tifu)));
										TempUtil.gTempXianFu = String.valueOf(new BigDecimal(TempUtil.gTempXianFu).add(new BigDecimal(xianfu)));
										TempUtil.gTempHuiFu = String.valueOf(new BigDecimal(TempUtil.gTempHuiFu).add(new BigDecimal(huifu)));
										// The collect-on-delivery amount was forced to a number
										// earlier, so it can be added here.
										TempUtil.gTempDaiShou = String.valueOf(new BigDecimal(TempUtil.gTempDaiShou).add(new BigDecimal(The_cod_edit.getText().toString())));
										TempUtil.gTempDianFu = String.valueOf(new BigDecimal(TempUtil.gTempDianFu).add(new BigDecimal(dianfu)));
										TempUtil.gTempTuoYi = String.valueOf(new BigDecimal(TempUtil.gTempTuoYi).add(new BigDecimal(huiyi)));
										// The result dialog reports the session's running totals
										// and offers continue, print label and print waybill.
										creatwayBillDialog("运单保存成功（此次连续开单:" + TempUtil.gTempDan + "单 | 提付:" + TempUtil.gTempTiFu + " | 现付:" + TempUtil.gTempXianFu + " | 回付:" + TempUtil.gTempHuiFu + " | 委托代收:"
												+ TempUtil.gTempDaiShou + " | 垫付:" + TempUtil.gTempDianFu + " | 拓展已付:" + TempUtil.gTempTuoYi + "）");
										// The database is backed up after each successful offline
										// save.
										new BackupTask(this).execute("backupDatabase");
										// Offline saves are also submitted when the st_autoUpload
										// setting is "5".
										if (HomeActivity.st_autoUpload.equals("5")) {
											if (HomeActivity.gCommitHelp != null) {
												HomeActivity.gCommitHelp.CommitYDByBill(info);
											}
										}

									} else {
										// A null database means nothing was saved. The flag is
										// reset so the user can retry.
										saveflag = true;
										NotifyDialog("获取数据库失败，运单保存失败,请重新进入软件！！");
									}
								} catch (DbException e) {
									// A database error is shown to the user and the save can be
									// retried.
									saveflag = true;
									NotifyDialog("数据库异常，运单保存失败!");
									e.printStackTrace();
								}
							}
						} else {
							// Missing freight, pieces or receiver each stop the save with their
							// own message and re-enable saving.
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
			} else {
				// The number is already stored, so the bill is not saved twice.
				saveflag = true;
				NotifyDialog("该运单已保存！！");
			}
		}

	}

    /**
     * Saves MyWayBillList element 0 locally and updates the number pool and session totals. It is
     * called from SaveWaybill in online mode and from handler message 10.
     */
    private void SavaToDb() {
        // Reset first, so later save taps work again even after this method fails.
        saveflag = true;
        // An empty list means the upload failed, or nothing was queued, so only the failure dialog
        // is shown.
        if (MyWayBillList == null || MyWayBillList.size() == 0) {
            NotifyDialog("数据上传失败!请退出重新登录开单");
            return;
        }
        int nGoods_Id;

        try {
            // Next pool number: count above 1 advances to id + 1, and a count of 1 keeps the id
            // with count 0.
            nGoods_Id = goods_Id;
            // 通过判断运单剩余数目确定 注入数据库运单号
            if (goods_Count > 1) {
                nGoods_Id = goods_Id + 1;
            } else if (goods_Count == 1) {
                nGoods_Id = goods_Id;
            }

            // 运单剩余数目减一
            goods_Count = goods_Count - 1;
            WayBillnum_Info myinfo = new WayBillnum_Info();
            myinfo.setWaybill_num(String.valueOf(nGoods_Id));
            myinfo.setWaybill_count(goods_Count);
            // The record was fully built by SaveWaybill. This method only persists it.
            NeWaybilly_Info info = MyWayBillList.get(0);
            // 保存运单所需要的数据
            if (HomeActivity.st_mDb != null) {
                // 更新剩余运单数和下一个运单号
                HomeActivity.st_mDb.update(myinfo,
                        WhereBuilder.b("waybill_num", "=",
                                String.valueOf(goods_Id)), "waybill_count",
                        "waybill_num");
                // 将运单数据保存到数据库中
                HomeActivity.st_mDb.save(info);
                String xianfu = info.getXianFu();
                String tifu = info.getTiFu();
                String huifu = info.getHuiFu();
                String huiyi = info.getHuikou_YiFei();
                String dianfu = info.getDianFu_Fei();

                // Same pay-method mapping as the offline branch of SaveWaybill. The whole total
                // goes to one share and the other two become "0".
                if (info.getPay_meth().equals("现付")) {
                    // 获取付款方式来判断 提付费、回付费、现付费的值

                    xianfu = info.getAggregate_expenses();
                    tifu = "0";
                    huifu = "0";

                } else if (info.getPay_meth().equals("提付")) {

                    xianfu = "0";
                    tifu = info.getAggregate_expenses();
                    huifu = "0";

                } else if (info.getPay_meth().equals("回付")) {

                    xianfu = "0";
                    huifu = info.getAggregate_expenses();
                    tifu = "0";

                } else if (info.getPay_meth().equals("收货月结")) {

                    xianfu = "0";
                    huifu = "0";
                    tifu = "0";
                    info.getAggregate_expenses();

                } else if (info.getPay_meth().equals("发货月结")) {

                    xianfu = "0";
                    huifu = "0";
                    tifu = "0";
                    info.getAggregate_expenses();

                } else if (info.getPay_meth().equals("免费")) {

                    xianfu = "0";
                    huifu = "0";
                    tifu = "0";
                }

                // Each counter string is parsed, incremented and written back, so the totals
                // persist across screens through TempUtil.
                TempUtil.gTempDan = String.valueOf(new BigDecimal(TempUtil.gTempDan)
                        .add(new BigDecimal("1")));
                TempUtil.gTempTiFu = String.valueOf(new BigDecimal(TempUtil.gTempTiFu)
                        .add(new BigDecimal(tifu)));
                TempUtil.gTempXianFu = String.valueOf(new BigDecimal(TempUtil.gTempXianFu)
                        .add(new BigDecimal(xianfu)));
                TempUtil.gTempHuiFu = String.valueOf(new BigDecimal(TempUtil.gTempHuiFu)
                        .add(new BigDecimal(huifu)));
                TempUtil.gTempDaiShou = String.valueOf(new BigDecimal(TempUtil.gTempDaiShou)
                        .add(new BigDecimal(The_cod_edit.getText().toString())));
                TempUtil.gTempDianFu = String.valueOf(new BigDecimal(TempUtil.gTempDianFu)
                        .add(new BigDecimal(dianfu)));
                TempUtil.gTempTuoYi = String.valueOf(new BigDecimal(TempUtil.gTempTuoYi)
                        .add(new BigDecimal(huiyi)));

                String xiadanRet = "运单保存成功（此次连续开单:" + TempUtil.gTempDan + "单"
                        + " | 提付:" + TempUtil.gTempTiFu + " | 现付:" + TempUtil.gTempXianFu
                        + " | 回付:" + TempUtil.gTempHuiFu + " | 委托代收:"
                        + TempUtil.gTempDaiShou + " | 垫付:" + TempUtil.gTempDianFu + " | 拓展已付:" + TempUtil.gTempTuoYi + "）";
                // The dialog also starts the chat binding when gChatTrue is set.
                creatwayBillDialog(xiadanRet);
                // 备份数据库
                new BackupTask(this).execute("backupDatabase");

            } else {
                saveflag = true;
                NotifyDialog("获取数据库失败，运单保存失败,请重新进入软件！！");
            }

        } catch (DbException e1) {
            // A database error is only printed. saveflag was already reset at the top.
            e1.printStackTrace();
        }
    }

    /**
     * Shows the save result and its three actions. For chat-created waybills it first starts the
     * binding Runnable on a new thread.
     */
    private void creatwayBillDialog(String Msg) {
        if (gChatTrue)  new Thread(t_GetBingGoodsInfo).start();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the user must pick one of the three buttons.
        builder.setTitle("消息提示").setMessage(Msg).setCancelable(false)
                .setPositiveButton("继续开单", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        try {
                            // mShowing is declared in Dialog, the superclass. Writing it changes
                            // whether the dismiss that follows a button click takes effect.
                            Field field = arg0.getClass().getSuperclass()
                                    .getDeclaredField("mShowing");
                            field.setAccessible(true);
                            // 将mShowing变量设为true，使对话框可以正常关闭
                            field.set(arg0, true);
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        // "继续开单" restores mShowing to true so this dismiss closes the dialog, then
                        // refreshes the bill count and finishes.
                        arg0.dismiss();
                        HomeActivity.SetShowAllDanShu();
                        if (gChatTrue) {
                            // The chat order is marked "已承运" and its number is returned, the same
                            // way as the other exits.
                            TempUtil.gWeiChatCreateInfo.setStatus("已承运");
                            InputMethodManager imm = (InputMethodManager) getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                            Intent resultIntent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("result", TempUtil.gWeiChatCreateInfo.getNumber());
                            resultIntent.putExtras(bundle);
                            setResult(RESULT_OK, resultIntent);
                        }
                        WayBillActivity.this.finish();// 退出当前Activity

                    }
                }).setNeutralButton("打印标签", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                try {
                    Field field = arg0.getClass().getSuperclass()
                            .getDeclaredField("mShowing");
                    field.setAccessible(true);
                    // 将mShowing变量设为false，点击后对话框不会关闭
                    field.set(arg0, false);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                // Label data is built only when bLablePrint allows it. The piece count must parse
                // as an integer.
                if (bLablePrint) {
                    int count = Integer.parseInt(waybill_count.getText().toString());
                    int mLableNumber;
                    // A missing, "0" or non-digit label limit becomes "10" and is written back to
                    // HomeActivity.st_strLabNum.
                    if (HomeActivity.st_strLabNum == null || HomeActivity.st_strLabNum.equals("") || HomeActivity.st_strLabNum.equals("0") || !Utility.isDigit(HomeActivity.st_strLabNum))
                        HomeActivity.st_strLabNum = "10";
                    // Labels printed = min(pieces, limit). 25 pieces with limit 10 print 10, and 3
                    // pieces print 3.
                    if (count > Integer.parseInt(HomeActivity.st_strLabNum))
                        mLableNumber = Integer.parseInt(HomeActivity.st_strLabNum);
                    else
                        mLableNumber = count;
                    // The company field joins value[4], the date and TransName with '#'. value[8]
                    // and the label count complete the label data.
                    pdimpl = new PData(value[4] + "#" + Utility.GetNowDate() + "#"
                            + TransName, re_people.getText().toString(), GoodsName_edit
                            .getText().toString(), goods_num.getText().toString(),
                            waybill_num.getText().toString(),
                            value[8], mLableNumber);
                    // mShowing was set to false above, so the dialog stays open for further
                    // prints.
                    PrintBiaoQianLabel();
                }
            }
        }).setNegativeButton("打印运单", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                try {
                    Field field = arg0.getClass().getSuperclass()
                            .getDeclaredField("mShowing");
                    field.setAccessible(true);
                    // 将mShowing变量设为false，点击后对话框不会关闭
                    field.set(arg0, false);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // Kept open in the same way, so the user can still print labels or continue
                // afterwards.
                PrintYunDan();
            }
        }).show();
    }

    private void PrintYunDan() {
        // After one successful print, further presses do nothing.
        if (!printeflag) {
            String dyfsstyle = AppUtils.readPreferences(WayBillActivity.this,
                    "LABLE_NAME", "DAYINFS_KEY");
            ArrayList<NeWaybilly_Info> MyNewWayBillList = new ArrayList<NeWaybilly_Info>();
            // The copy count comes from HomeActivity.st_Print_Lian. With 3, each waybill is
            // expanded into three copies numbered "1", "2" and "3".
            int lianshu = Integer.parseInt(HomeActivity.st_Print_Lian);
            NeWaybilly_Info myitem;
            if (lianshu > 1) {
                for (int i = 0; i < MyWayBillList.size(); i++) {
                    for (int j = 1; j <= lianshu; j++) {
                        myitem = Utility.GPostServicesByWay(MyWayBillList
                                .get(i));
                        myitem.setLabels_num(String.valueOf(j));
                        MyNewWayBillList.add(myitem);
                    }
                }
            } else {
                // A single copy gets an empty copy number.
                for (int i = 0; i < MyWayBillList.size(); i++) {
                    myitem = Utility.GPostServicesByWay(MyWayBillList.get(i));
                    myitem.setLabels_num("");
                    MyNewWayBillList.add(myitem);
                }
            }
            // The font-style setting is passed along, but both branches below make the same call.
            String geshi = AppUtils.readPreferences(WayBillActivity.this,
                    "LABLE_NAME", "GESHILABLE_KEY");

            // The first entry of R.array.dyxpstyle selects printing to the bound device at
            // HomeActivity.mBtAddress. Any other setting uses the network print path.
            if (dyfsstyle.equals(getResources().getStringArray(R.array.dyxpstyle)[0])) {
                // The machine type text picks the printer routine: "A型" uses PrintWayBill_Newone,
                // "B型" uses _Pos, and "C型" uses _Zhi.
                if (AppUtils.readPreferences(this, "PRINT_NAME", "MACHINE_KEY").contains("A型")) {
                    // 运单调用打印逻辑（根据打印机型号、打印风格分别进行打印）
                    if (HomeActivity.mBtAddress == null || HomeActivity.mBtAddress.equals("")) {// 检测是否绑定打印机
                        // Type A with no bound address shows a long toast and returns without the
                        // failure toast.
                        Toast.makeText(WayBillActivity.this, "未绑定打印机,请先绑定打印机，到运单查询界面中打印此单！！", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Both formats print through the MyUtility printers.
                    if (geshi.equals("大字体")) {
                        printeflag = MyUtility.PrintWayBill_Newone(
                                MyNewWayBillList, NOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(WayBillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), this, true, true);
                    } else {
                        printeflag = MyUtility.PrintWayBill_Newone(
                                MyNewWayBillList, NOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(WayBillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), this, true, true);
                    }
                } else if (AppUtils.readPreferences(this, "PRINT_NAME", "MACHINE_KEY").contains("B型")) {
                    // Types B and C treat an empty address or "No Bonded Devices" as a plain print
                    // failure.
                    if (HomeActivity.mBtAddress == null || HomeActivity.mBtAddress.equals("") || HomeActivity.mBtAddress.equals("No Bonded Devices")) {// 检测是否绑定打印机
                        printeflag = false;
                    } else {
                        if (geshi.equals("大字体")) {
                            printeflag = MyUtility.PrintWayBill_Newone_Pos(
                                    MyNewWayBillList, NOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(WayBillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), this, true, true);
                        } else {
                            printeflag = MyUtility.PrintWayBill_Newone_Pos(
                                    MyNewWayBillList, NOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(WayBillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), this, true, true);
                        }
                    }
                } else if (AppUtils.readPreferences(this, "PRINT_NAME", "MACHINE_KEY").contains("C型")) {
                    if (HomeActivity.mBtAddress == null || HomeActivity.mBtAddress.equals("") || HomeActivity.mBtAddress.equals("No Bonded Devices")) {// 检测是否绑定打印机
                        printeflag = false;
                    } else {
                        if (geshi.equals("大字体")) {
                            printeflag = MyUtility.PrintWayBill_Newone_Zhi(
                                    MyNewWayBillList, NOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(WayBillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), this, true, true);
                        } else {
                            printeflag = MyUtility.PrintWayBill_Newone_Zhi(
                                    MyNewWayBillList, NOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(WayBillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), this, true, true);
                        }
                    }
                }

                // After a successful print, KuoZhanOne_Fei counts the copies printed so far for
                // each waybill.
                if (printeflag) {
                    Toast.makeText(this, "打印完成", Toast.LENGTH_SHORT).show();

                    for (int i = 0; i < MyWayBillList.size(); i++) {
                        String num = MyWayBillList.get(i).getKuoZhanOne_Fei();
                        // At least 1 is counted per print, even when st_Print_Lian is 0 or 1.
                        if (lianshu <= 1)
                            lianshu = 1;
                        // Example: empty becomes "3" after a three-copy print. "3" becomes "6"
                        // after another.
                        if (num.equals(""))
                            num = String.valueOf(lianshu);
                        else
                            num = String.valueOf(Integer.parseInt(num) + lianshu);
                        MyWayBillList.get(i).setKuoZhanOne_Fei(num);
                        try {
                            // Only the kuoZhanOne_Fei column is written. Update errors are
                            // ignored.
                            HomeActivity.st_mDb
                                    .update(MyWayBillList
                                                    .get(i),
                                            WhereBuilder
                                                    .b("waybill_num",
                                                            "=",
                                                            MyWayBillList
                                                                    .get(i)
                                                                    .getWaybill_num()),
                                            "kuoZhanOne_Fei");
                        } catch (DbException e) {
                        }
                    }
                } else {
                    Toast.makeText(this,
                            "打印失败，请检查是否已连接打印机", Toast.LENGTH_LONG)
                            .show();
                }
            } else {// 网络打印
                // Network printing hands the copies to Utility with the socket service. Success
                // means the job was sent.
                printeflag = Utility.PrintWayBill_Newone_All(
                        MyNewWayBillList, NOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(WayBillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), AppUtils.readPreferences(
                                WayBillActivity.this, "LABLE_NAME", "DAYINFS_KEY"), this, HomeActivity.mSocketService, true, true,
                        "1");
                if (printeflag) {
                    Toast.makeText(this, "网络打印已发送", Toast.LENGTH_SHORT).show();

                    for (int i = 0; i < MyWayBillList.size(); i++) {
                        String num = MyWayBillList.get(i).getKuoZhanOne_Fei();
                        if (lianshu <= 1)
                            lianshu = 1;
                        if (num.equals(""))
                            num = String.valueOf(lianshu);
                        else
                            num = String.valueOf(Integer.parseInt(num) + lianshu);
                        MyWayBillList.get(i).setKuoZhanOne_Fei(num);
                        try {
                            HomeActivity.st_mDb
                                    .update(MyWayBillList
                                                    .get(i),
                                            WhereBuilder
                                                    .b("waybill_num",
                                                            "=",
                                                            MyWayBillList
                                                                    .get(i)
                                                                    .getWaybill_num()),
                                            "kuoZhanOne_Fei");
                        } catch (DbException e) {
                        }

                    }
                } else {
                    Toast.makeText(this,
                            "网络打印失败，请检查打印服务是否绑定",
                            Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    /**
     * Label printing. The DAYINBIAOFS_KEY setting chooses the bound label printer or the socket
     * print service.
     */
    private void PrintBiaoQianLabel() {
        String dyfsstyle = AppUtils.readPreferences(WayBillActivity.this,
                "LABLE_NAME", "DAYINBIAOFS_KEY");

        if (dyfsstyle.equals(getResources().getStringArray(R.array.dyxpstyle)[0])) {
            // The direct path needs a bound label printer address. Otherwise a failure toast is
            // shown.
            if (HomeActivity.mBQBtAddress == null || HomeActivity.mBQBtAddress.equals("") || HomeActivity.mBQBtAddress.equals("No Bonded Devices")) {// 检测是否绑定打印机
                Toast.makeText(this,
                        "打印失败，请检查是否已连接打印机", Toast.LENGTH_LONG).show();
                return;
            }
            List<Map<String, String>> list_MapArgs = new ArrayList<Map<String, String>>();
            Map<String, String> itemMap = new HashMap<String, String>();
            itemMap.put("company", pdimpl.company);
            itemMap.put("reciver", pdimpl.reciver);
            itemMap.put("recivertel", pdimpl.recivertel);
            itemMap.put("gid", pdimpl.gid);
            itemMap.put("fullgid", pdimpl.fullgid);
            itemMap.put("ztel", pdimpl.ztel);
            // The same base keys as t_LablePrint, so both paths print the same label content.
            itemMap.put("cnt", String.valueOf(pdimpl.cnt));
            try {
                // An error building the extra keys is ignored, and the label prints with the base
                // keys only.
                Map<String, String> itemAddMap = Utility
                        .GetMapByBiaoQian(
                                MyWayBillList.get(0),
                                NOTPro_BEI,
                                AppUtils.readPreferences(WayBillActivity.this, "LABLE_NAME", "YUNFEI_KEY"),
                                this);
                for (Map.Entry<String, String> entry : itemAddMap.entrySet()) {
                    itemMap.put(entry.getKey(), entry.getValue());
                }
            } catch (Exception e) {
            }

            list_MapArgs.add(itemMap);
            // Prints synchronously on the UI thread to HomeActivity.mBQBtAddress.
            boolean dayinret = MyUtility.PrintBiaoQian(list_MapArgs,
                    HomeActivity.mBQBtAddress);
            // Set back to true regardless of the result, so labels can be printed again.
            bLablePrint = true;
            if (dayinret) {
                Toast.makeText(this, "打印完成", Toast.LENGTH_LONG)
                        .show();
            } else {
                Toast.makeText(this, "打印失败", Toast.LENGTH_LONG)
                        .show();

            }
        } else {// 网络打印
            // The network path runs on a worker thread and reports through myHandler.
            new Thread(t_LablePrint).start();
        }
    }

    /**
     * 黑白灰度化
     */
    public Bitmap convertGreyImg(Bitmap img) {
        // Returns a new opaque RGB_565 bitmap in which each pixel is the weighted grey of the
        // source pixel.
        int width = img.getWidth(); // 获取位图的宽
        int height = img.getHeight(); // 获取位图的高
        int[] pixels = new int[width * height]; // 通过位图的大小创建像素点数组
        img.getPixels(pixels, 0, width, 0, 0, width, height);
        // Alpha is forced to 0xFF, so transparency in the source is dropped.
        int alpha = 0xFF << 24;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int grey = pixels[width * i + j];

                // Channels are taken from the packed ARGB int: red is bits 16 to 23, green bits 8
                // to 15, blue bits 0 to 7.
                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);

                // Weights 0.30, 0.59 and 0.11. Example: (200, 100, 50) gives 60 + 59 + 5.5 =
                // 124.5, truncated to 124.
                grey = (int) ((float) red * 0.3 + (float) green * 0.59 + (float) blue * 0.11);
                // The same grey value is written into all three colour channels.
                grey = alpha | (grey << 16) | (grey << 8) | grey;
                pixels[width * i + j] = grey;
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * 压缩图片并存储到照片目录
     *
     * @param image image对象
     */
    private Bitmap compressImage(Bitmap image) {
        // Re-encodes the bitmap as JPEG until it is at most about 15 KB, then writes it under the
        // photo folder named after the waybill.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 90;
        // Quality steps 100, 90, 80 and so on. length / 1024 > 15 is integer division, so
        // compression continues while the data is 16 KB or more, and the last attempt uses quality
        // 0.
        while (baos.toByteArray().length / 1024 > 15 && options >= 0) { // 循环判断如果压缩后图片是否大于15kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }

        // Photos go into a sub-folder named by Utility.GetNowDateYYMMDD, one file per waybill
        // number.
        String FilePate = Utility.GetNowDateYYMMDD();
        File file = new File(Constant.Photo_save + FilePate + "/");
        file.mkdirs();
        String fileName = Constant.Photo_save + FilePate + "/" + wayillnum + ".jpg";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileName);
            if (null != fos) {
                fos.write(baos.toByteArray());
                // have_photo is set only after the bytes are written, so a failed write leaves it
                // unchanged.
                have_photo = fileName;
                Toast.makeText(this, "照片已存储到" + fileName, Toast.LENGTH_SHORT).show();
                // The camera's temp.jpg is deleted only after a successful copy.
                File f = new File(Constant.Photo_save + "/temp.jpg");
                f.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "照片存储失败！", Toast.LENGTH_SHORT).show();
        } finally {
            // The stream is flushed and closed in all cases. Close errors are only printed.
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
	
	/**
	 * Decodes a photo down to roughly 320×480 and passes it to compressImage.
	 */
	private Bitmap getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设为true，即只读边不读内容
		newOpts.inJustDecodeBounds = true;
		// With inJustDecodeBounds only the size is read, so outWidth and outHeight are filled
		// without decoding pixels.
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 480f;// 这里设置高度为480f
		float ww = 320f;// 这里设置宽度为320f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个就行
		int be = 1;// be=1表示不缩放
		// The sample size comes from the larger side. 3264×2448 landscape gives 3264 / 320 = 10.
		// 2448×3264 portrait gives 3264 / 480 = 6. A square image keeps 1.
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Images already smaller than the target give 0, which is raised to 1.
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		// The decoded bitmap is compressed and saved. The returned value is not used by callers.
		return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The RESULT_CANCELED branch carries the transfer reply from TransportActivity, and for
		// request code 1 it still tries to decode the photo.
		if (resultCode == RESULT_CANCELED) {
			
			if (data != null) {
				Bundle bundle = data.getExtras();
				// The reply bundle holds "trans_name" and "trans_account".
				if (bundle != null && bundle != null) {// 拿到回传的数据
					TransName = bundle.getString("trans_name");
					TransAccount = bundle.getString("trans_account");
					// An empty name restores the plain destination and clears IsTrans.
					if ("".equals(TransName)) {
						waybill_to.setText(value[9]);// 编辑货运方式
						if(!Style.equals("1")){
							waybill_transtext.setText(TransName);
						}
						IsTrans = false;
					} else if (TransName != null && TransName != null) {// 不为空
						if(Style.equals("1")){
							waybill_to.setText(value[9] + "转" + TransName);// 编辑货运方式
						}else{
							waybill_transtext.setText(TransName);
						}
						IsTrans = true;
					}
				}
			}
			// temp.jpg is decoded even when the camera reported cancellation. Any error is
			// ignored.
			if (requestCode == 1) {//相机照片获取
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					Toast.makeText(this, "没有检测到SD卡", Toast.LENGTH_SHORT).show();
				} else {
					try {
						this.getimage(Constant.Photo_save + "/temp.jpg");
					} catch (Exception e) {
					}	
				}
			}
		} else if (resultCode == RESULT_OK) {
			// Any RESULT_OK reply, whatever the request code, decodes temp.jpg.
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Toast.makeText(this, "没有检测到SD卡", Toast.LENGTH_SHORT).show();
			} else {
				try {
					this.getimage(Constant.Photo_save + "/temp.jpg");
				} catch (Exception e) {
				}
			}
		}

	}

	/***
	 * 快速保存收货人信息
	 */
	private void SaveRePeople_click() {
		// The hand-off fields are cleared first, so the confirm dialog never saves a previous
		// customer.
		Savephone = "";
		Savere_people = "";
		Savere_goodname = "";
		Savere_goodpack = "";

		// Both name and phone are required. Goods name and package are optional extras.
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

	/**
	 * 保存客户信息
	 */
	private void SaveRePeople(final String people, final String phone, final String goodsname, final String goodsPack,
			final String shouhuoaddress) {
		try {

			// Nothing is saved and no message is shown when the database is null.
			if (HomeActivity.st_mDb != null) {

				// The duplicate check matches on owner value[6], receiving account value[10] and
				// the exact phone.
				if (MyCustomList != null) {
					MyCustomList.clear();
					MyCustomList = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb
							.findAll(Selector.from(MyCustom_Info.class).where("net_account", "=", value[6])
									.and("Custom_Shounetaccounts", "=", value[10])
									.and("Custom_Cellphone", "=", phone));
				}
				// A new receiver is saved only when no row has this phone. Otherwise the user is
				// told it already exists.
				if (MyCustomList == null || MyCustomList.size() == 0) {// 手机号码不存在，就保存进去
					MyCustom_Info info = new MyCustom_Info();
					info.setCustom_Name(people);
					info.setCustom_Cellphone(phone);
					info.setCustom_GoodsName(goodsname);
					info.setCustom_GoodsPack(goodsPack);
					info.setCustom_Shounetaccounts(value[10]);
					info.setNet_account(value[6]);
					info.setStr_Kuozhan_One(shouhuoaddress);
					HomeActivity.st_mDb.save(info);
					NotifyDialog("保存成功！");
				}else{
					NotifyDialog("收货人信息已存在！");
				}
			}
		} catch (DbException e) {
			NotifyDialog("保存用户信息失败！");
			e.printStackTrace();
		}
	}

	/**
	 * 不带对话框保存
	 */
	private void SaveRePeopleNo(final String people, final String phone, final String goodsname, final String goodsPack,
			final String shouhuoaddress) {
		// Silent receiver save used by SaveWaybill. It checks the in-memory list instead of
		// querying the database.
		try {
			if (HomeActivity.st_mDb != null) {
			
				boolean ishava = false;
				if (cMyListShou != null) {
					for (int i = 0; i < cMyListShou.size(); i++) {
						// contains is a substring test, so a new phone "12345" counts as known
						// when "0012345" is already listed.
						if(cMyListShou.get(i).getCustom_Cellphone().contains(phone)){
							ishava = true;
							break;
						}
					}
				}else{
							// A null list is replaced with an empty one, and the new receiver is
							// then saved.
							cMyListShou = new ArrayList<MyCustom_Info>();
						}
				

				if (!ishava) {// 手机号码不存在，就保存进去
					MyCustom_Info info = new MyCustom_Info();
					info.setCustom_Name(people);
					// Custom_Number comes from ChineseToPin.getFristSelling of the name.
					info.setCustom_Number(ChineseToPin.getInstance().getFristSelling(people));
					info.setCustom_Cellphone(phone);
					info.setCustom_GoodsName(goodsname);
					info.setCustom_GoodsPack(goodsPack);
					info.setStr_Kuozhan_One(shouhuoaddress);
					info.setCustom_Shounetaccounts(value[10]);// 收货人网络账号
					info.setNet_account(value[6]);// 网络账户
					HomeActivity.st_mDb.save(info);
					// Appended to cMyListShou so the same phone is treated as known for the rest
					// of this screen.
					cMyListShou.add(info);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存发货人信息
	 */
	private void SaveFaPeopleNo(final String people, final String phone, final String cid, final String shouhuoaddress) {
		// Silent shipper save used by SaveWaybill and the chat path. It stores an own-customer row
		// with the sending account value[6].
		try {

			if (HomeActivity.st_mDb != null) {

				boolean ishava = false;
				if (cMyListFa != null) {
					for (int i = 0; i < cMyListFa.size(); i++) {
						// The same substring test on phone as for receivers.
						if(cMyListFa.get(i).getCustom_Cellphone().contains(phone)){
							ishava = true;
							break;
						}
					}
				}else{
							cMyListFa = new ArrayList<Custom_Info>();
						}

				if (!ishava) {// 手机号码不存在，就保存进去
					MyCustom_Info info = new MyCustom_Info();
					info.setCustom_Name(people);
					info.setCustom_Number(ChineseToPin.getInstance().getFristSelling(people));
					info.setCustom_Cellphone(phone);
					// value[6] is both the owner and the sending account, which is what the
					// shipper queries select on.
					info.setCustom_Fanetaccounts(value[6]);
					info.setCustom_Cid(cid);
					info.setNet_account(value[6]);// 网络账户
					HomeActivity.st_mDb.save(info);

					// The in-memory shipper list gets a Custom_Info copy whose Custom_Number is
					// set to the phone.
					Custom_Info info2 = new Custom_Info();
					info2.setCustom_Cellphone(phone);
					info2.setCustom_Cid(cid);
					info2.setCustom_Name(people);
					info2.setCustom_Number(phone);
					cMyListFa.add(info2);
				}
			
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	
	
	/**
	 * 保存签字确认
	 */
	private void QianZiQueren() {
		// Saves the canvas as PNG under Constant.Qianzi_queren + "createbill/" + waybill number,
		// then shows it as a thumbnail.
		try {
			// Without mounted storage nothing is saved and the overlay closes.
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Toast.makeText(this, "SD卡未准备好！", Toast.LENGTH_SHORT).show();
				canves_view.setVisibility(View.GONE);
				return;
			}
			String FilePate = "createbill";
			File file = new File(Constant.Qianzi_queren + FilePate + "/");
			file.mkdirs();
			String string = Constant.Qianzi_queren + FilePate + "/" + wayillnum + ".png";
			// The path is recorded before the write, so Shippers_confirmation holds it even if
			// saveToFile throws.
			Shippers_confirmation = string;
			canv_views.saveToFile(string);
			// The file is read back through Utility.getLoacalBitmap to show exactly what was
			// saved.
			imageBitap = Utility.getLoacalBitmap(string);
			tuoyun_ok_image.setImageBitmap(imageBitap);
			Toast.makeText(this, "保存成功！\n文件保存在：" + string, Toast.LENGTH_LONG).show();
		} catch (FileNotFoundException e) {
			Toast.makeText(this, "保存失败！\n" + e, Toast.LENGTH_LONG).show();
		}
		// The overlay closes on both success and failure.
		canves_view.setVisibility(View.GONE);
	}

	/**
	 * 收货人  弹出框
	 * 查找客户的弹出框
	 */
	private void TanChuViewCon(String str, final String emlute, String values) {
		// Receiver search: shows the popup and lists own and shared customers matching the text by
		// phone, name or number. Empty text lists all of them.
		tanchu_listview.setVisibility(View.VISIBLE);
		tanchu_view.setVisibility(View.VISIBLE);
		no_msg.setVisibility(View.GONE);
		tanchu_editext.setText(str);

		if (myList != null) {
			myList.clear();
		}

		// A database error is only printed. The popup stays open with whatever list it had.
		try {
			if (str.length() > 0) {
				// Own receivers must match owner value[6] and receiving account value[10]. The OR
				// group applies a substring match to phone, name and number.
				myList = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb
						.findAll(Selector.from(MyCustom_Info.class).where("net_account", "=", value[6])
								.and("Custom_Shounetaccounts", "=", value[10])
								.and(WhereBuilder.b("Custom_Cellphone", "like", "%" + str + "%")
										.or("Custom_Name", "like", "%" + str + "%")
										.or("Custom_Number", "like", "%" + str + "%")));
			} else {
				myList = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(Selector.from(MyCustom_Info.class)
						.where("net_account", "=", value[6]).and("Custom_Shounetaccounts", "=", value[10]));
			}
			
			ArrayList<Custom_Info> MyCustomListIm;
			if (str.length() > 0) {
				// Shared rows only need a receiving account containing value[10].
				MyCustomListIm = (ArrayList<Custom_Info>) HomeActivity.st_mDb.findAll(Selector.from(Custom_Info.class)
						.where("Custom_Shounetaccounts", "like", "%" + value[10] + "%")
						.and(WhereBuilder.b("Custom_Cellphone", "like", "%" + str + "%")
								.or("Custom_Name", "like", "%" + str + "%")
								.or("Custom_Number", "like", "%" + str + "%")));
			} else {
				MyCustomListIm = (ArrayList<Custom_Info>) HomeActivity.st_mDb.findAll(
						Selector.from(Custom_Info.class).where("Custom_Shounetaccounts", "like", "%" + value[10] + "%"));
			}
			if (MyCustomListIm != null && MyCustomListIm.size() > 0) {
				if (myList == null) {
					myList = new ArrayList<MyCustom_Info>();
				}
				for (int i = 0; i < MyCustomListIm.size(); i++) {
					MyCustom_Info imI = new MyCustom_Info();
					// Shared rows use the phone as Custom_Number and carry no goods name or
					// package.
					imI.setCustom_Number(MyCustomListIm.get(i).getCustom_Cellphone());
					imI.setCustom_Cellphone(MyCustomListIm.get(i).getCustom_Cellphone());
					imI.setCustom_Name(MyCustomListIm.get(i).getCustom_Name());
					imI.setStr_Kuozhan_One(MyCustomListIm.get(i).getStr_Kuozhan_One());
					imI.setStr_Kuozhan_Two(MyCustomListIm.get(i).getStr_Kuozhan_Two());
					myList.add(imI);
				}

			}

			if (myList != null && myList.size() > 0) {
				if (CustomList != null) {
					CustomList.clear();
				}
				// The adapter shows CustomList, so click positions index this copy.
				CustomList.addAll(myList);
				TanChuListViewAdapt mTanchuAdapt = new TanChuListViewAdapt(WayBillActivity.this, CustomList);
				tanchu_listview.setAdapter(mTanchuAdapt);
				// The listener fills receiver fields when ReOrPoFlag is 0 and shipper fields
				// otherwise, then closes the popup.
				tanchu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
								if (ReOrPoFlag == 0) {// 收货人
									re_people.setText(CustomList.get(position).getCustom_Name());
									edit_phone.setText(CustomList.get(position).getCustom_Cellphone());
									GoodsName_edit.setText(CustomList.get(position).getCustom_GoodsName());
									GoodsPack_edit.setText(CustomList.get(position).getCustom_GoodsPack());
									if (CustomList.get(position).getStr_Kuozhan_One() != null) {//收货人地址
										shouhuo_address.setText(CustomList.get(position).getStr_Kuozhan_One());
									}
								} else {//发货人
									waybill_people_post.setText(CustomList.get(position).getCustom_Name());
									waybill_people_phone.setText(CustomList.get(position).getCustom_Cellphone());
									if (CustomList.get(position).getCustom_Cid() != null) {//发货人身份证号
										waybill_people_cid.setText(CustomList.get(position).getCustom_Cid());
									}
								}
								tanchu_view.setVisibility(View.GONE);
							}
						});
			} else {
				// With no results the list is hidden and the "no message" text is shown instead.
				tanchu_listview.setVisibility(View.GONE);
				no_msg.setVisibility(View.VISIBLE);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发货人   弹出框
	 * 查找客户的弹出框
	 */
	private void FTanChuViewCon(String str, final String emlute, String values) {
		// Shipper search: the same layout as the receiver search, but over shared rows whose
		// sending account contains value[6] plus own shippers of value[6].
		tanchu_listview.setVisibility(View.VISIBLE);
		tanchu_view.setVisibility(View.VISIBLE);
		no_msg.setVisibility(View.GONE);
		tanchu_editext.setText(str);
		
		if (FList != null) {
			FList.clear();
		}
		
		try {
			if (str.length() > 0) {
				// The OR group applies a substring match to phone, name and number, as in the
				// receiver search.
				FList = (ArrayList<Custom_Info>) HomeActivity.st_mDb.findAll(Selector.from(Custom_Info.class)
						.where("Custom_Fanetaccounts", "like", "%" + value[6] + "%")
						.and(WhereBuilder.b("Custom_Cellphone", "like", "%" + str + "%")
								.or("Custom_Name", "like", "%" + str + "%")
								.or("Custom_Number", "like", "%" + str + "%")));
			} else {
				FList = (ArrayList<Custom_Info>) HomeActivity.st_mDb
						.findAll(Selector.from(Custom_Info.class).where("Custom_Fanetaccounts", "like", "%" + value[6] + "%"));
			}
			
			ArrayList<MyCustom_Info> MyCustomListIm;
			if (str.length() > 0) {
				MyCustomListIm = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(Selector.from(MyCustom_Info.class)
						.where("net_account", "=",value[6]).and("Custom_Fanetaccounts", "=", value[6])
						.and(WhereBuilder.b("Custom_Cellphone", "like", "%" + str + "%")
								.or("Custom_Name", "like", "%" + str + "%")
								.or("Custom_Number", "like", "%" + str + "%")));
			} else {
				MyCustomListIm = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(
						Selector.from(MyCustom_Info.class).where("net_account", "=",value[6]).and("Custom_Fanetaccounts", "=", value[6]));
			}
			if (MyCustomListIm != null && MyCustomListIm.size() > 0) {
				if (FList == null) {
					FList = new ArrayList<Custom_Info>();
				}
				for (int i = 0; i < MyCustomListIm.size(); i++) {
					Custom_Info imI = new Custom_Info();
					// Own shippers are copied with the phone as Custom_Number and keep the ID
					// number.
					imI.setCustom_Number(MyCustomListIm.get(i).getCustom_Cellphone());
					imI.setCustom_Cellphone(MyCustomListIm.get(i).getCustom_Cellphone());
					imI.setCustom_Name(MyCustomListIm.get(i).getCustom_Name());
					imI.setStr_Kuozhan_One(MyCustomListIm.get(i).getStr_Kuozhan_One());
					imI.setStr_Kuozhan_Two(MyCustomListIm.get(i).getStr_Kuozhan_Two());
					imI.setCustom_Cid(MyCustomListIm.get(i).getCustom_Cid());
					FList.add(imI);
				}

			}
			
			if (FList != null && FList.size() > 0) {
				if (FCustomList != null) {
					FCustomList.clear();
				}
				// The adapter shows FCustomList, so click positions index this copy.
				FCustomList.addAll(FList);
				FanChuListViewAdapt mTanchuAdapt = new FanChuListViewAdapt(WayBillActivity.this, FCustomList);
				tanchu_listview.setAdapter(mTanchuAdapt);
				tanchu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					
								// Receiver fields get name, phone and address. Shipper fields get
								// name, phone and ID number.
								if (ReOrPoFlag == 0) {
									re_people.setText(FCustomList.get(position).getCustom_Name());
									edit_phone.setText(FCustomList.get(position).getCustom_Cellphone());
									if (FCustomList.get(position).getStr_Kuozhan_One() != null) {
										shouhuo_address.setText(FCustomList.get(position).getStr_Kuozhan_One());
									}
								} else {
									waybill_people_post.setText(FCustomList.get(position).getCustom_Name());
									waybill_people_phone.setText(FCustomList.get(position).getCustom_Cellphone());
									if (FCustomList.get(position).getCustom_Cid() != null) {
										waybill_people_cid.setText(FCustomList.get(position).getCustom_Cid());
									}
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

    /****
     * 快速保存用户信息
     */
    private void Save_pepleDialog(String Msg){
        // Confirm dialog for saving the receiver collected by SaveRePeople_click. Not cancelable,
        // so a button must be pressed.
        new AlertDialog.Builder(this)
                .setTitle("消息提示")
                .setMessage(Msg)
                .setCancelable(false)
                .setPositiveButton("确定保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        try {
                            // mShowing is forced true so the dismiss after a click closes the
                            // dialog even if an earlier handler had set it false.
                            Field field = arg0.getClass().getSuperclass().getDeclaredField("mShowing");
                            field.setAccessible(true);
                            // 将mShowing变量设为true
                            field.set(arg0, true);
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        // The address is read when confirming, while the other fields were
                        // captured when the button was pressed.
                        String shouhuoaddress = shouhuo_address.getText().toString();
                        SaveRePeople(Savere_people, Savephone,Savere_goodname,Savere_goodpack,shouhuoaddress);
                        arg0.dismiss();
                    }
                })
                .setNegativeButton("取消保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        try {
                            Field field = arg0.getClass().getSuperclass().getDeclaredField("mShowing");
                            field.setAccessible(true);
                            // 将mShowing变量设为true
                            field.set(arg0, true);
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }

                })
                .show();
    }
	
	
	/**
	 * Simple modal message with a single OK that dismisses it.
	 */
	private void NotifyDialog(String Msg){
		new AlertDialog.Builder(WayBillActivity.this)
		.setTitle("消息提示")
		.setMessage(Msg)
		.setCancelable(false)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			    arg0.dismiss();
			}
			})
		.show();
	}


	/**
	 * Full-screen package picker. OK joins each selected package name with its entered count.
	 */
	private void showPackDialog(){
		LayoutInflater factory = LayoutInflater.from(WayBillActivity.this);  
		View PackSelectView = factory.inflate(R.layout.dialog_view_pack, null);
		ListView	pack_listView=(ListView)PackSelectView.findViewById(R.id.pack_list);
			//把数据源传递给适配器
		final    PackDialogListViewAdapt myAdapter = new PackDialogListViewAdapt(this, PackNameList);
		pack_listView.setAdapter(myAdapter);
		 final  Button pack_btn_ok=(Button)PackSelectView.findViewById(R.id.pack_btn_ok);
		 final  Button pack_btn_cancel=(Button)PackSelectView.findViewById(R.id.pack_btn_cancel);
 
		// 对话框     设置全屏
		   final Dialog reNameDialog = new Dialog(WayBillActivity.this, R.style.FullScreenDialog);
			//得到屏幕的宽和高
			  Display display =WayBillActivity.this.getWindowManager().getDefaultDisplay();
			  int dispW = display.getWidth();
			  int dispH = display.getHeight();
			  // The dialog content is the screen size minus 50 pixels of height.
			  android.view.ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dispW, dispH-50);
		 reNameDialog.addContentView(PackSelectView, params);	
		  reNameDialog.show();
		  pack_btn_cancel.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
						reNameDialog.dismiss();
				}
				});
		  pack_btn_ok.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// An empty adapter list leaves the package text unchanged.
				if(myAdapter.GetMyList()!=null &&myAdapter.GetMyList().size()>0 )
				{
					String GoodStr="";
					for(int i=0;i<myAdapter.GetMyList().size();i++)
					{
						if(myAdapter.GetMyList().get(i).isIs_Select())
						{
							// Name and count are joined without separators. Box "木箱" count "2"
							// plus "纸箱" with no count gives "木箱2纸箱".
							GoodStr+=myAdapter.GetMyList().get(i).getPackName()+myAdapter.GetMyList().get(i).getPackNum();
						}
					}
					GoodsPack_edit.setText(GoodStr);
				}
 				reNameDialog.dismiss();
			}
			});  
	}
	
	private void showGoodPackDialog(){
	}

	/**
	 * 多项付费对话框
	 */
	private void showDuoXianDialog(){
		
		//定义对话框使用的布局
		LayoutInflater factory = LayoutInflater.from(this);  
		// Split payment: at least two of 提付, 现付 and 回付 must be filled with integers. The freight
		// is then derived from their sum.
		View textEntryView = factory.inflate(R.layout.dialog_view, null);
		final EditText dialog_textView_1 = (EditText) textEntryView.findViewById(R.id.dialog_textView_1);
		final EditText dialog_textView_2 = (EditText) textEntryView.findViewById(R.id.dialog_textView_2);
		final EditText dialog_textView_3 = (EditText) textEntryView.findViewById(R.id.dialog_textView_3);
		
		// Current shares are pre-filled, with "0" shown as blank.
		dialog_textView_1.setText(tifu.equals("0")?"":tifu);
		dialog_textView_2.setText(xianfu.equals("0")?"":xianfu);
		dialog_textView_3.setText(huifu.equals("0")?"":huifu);
		 
		//设置布局额弹出信息     
		AlertDialog.Builder ad1=new AlertDialog.Builder(this);  
		ad1.setTitle("请输入多项付费:");   //标题
		ad1.setIcon(android.R.drawable.ic_dialog_info);  
		ad1.setView(textEntryView);
		ad1.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
			
			@Override  
			public void onClick(DialogInterface dialog, int i) {  
			
				try
				{
					// Holding mShowing lets the OK handler keep the dialog open on bad input by
					// setting it false before dismissing.
					Field field =dialog.getClass().getSuperclass().getDeclaredField(
							 "mShowing");
					 //目的：设置成false 对话框不关闭
					field.setAccessible(true);
					// True when at least two of the three fields are non-empty.
					if(dialog_textView_1.getText().toString().length()>0&&dialog_textView_2.getText().toString().length()>0
							||dialog_textView_1.getText().toString().length()>0&&dialog_textView_3.getText().toString().length()>0
							||dialog_textView_2.getText().toString().length()>0&&dialog_textView_3.getText().toString().length()>0)
					{
						
							// A blank field keeps its current share, which is "0" unless set
							// before.
							String  local_tifu=tifu,local_xianfu=xianfu,local_huifu=huifu;
				
							if(dialog_textView_1.getText().toString().length()>0)
								local_tifu=dialog_textView_1.getText().toString();
							if(dialog_textView_2.getText().toString().length()>0)
								local_xianfu=dialog_textView_2.getText().toString();
							if(dialog_textView_3.getText().toString().length()>0)
								local_huifu=dialog_textView_3.getText().toString();
							//临时多项总费用
							int   mytotale=Integer.parseInt(local_tifu)+Integer.parseInt(local_xianfu)+Integer.parseInt(local_huifu);
							// Freight = sum − insurance fee − other fee. 100 + 200 + 0 − 15 − 35
							// gives 250.
							int mytrans_fei=mytotale-Integer.parseInt(protect_fei.getText().toString().equals("")?"0":protect_fei.getText().toString())
									-Integer.parseInt(other_fei.getText().toString().equals("")?"0":other_fei.getText().toString()) ;
				
							// A negative freight keeps the dialog open with a message, and no
							// state changes.
							if(mytrans_fei<0)
							{
								field.set(dialog, false);
								Toast.makeText(WayBillActivity.this, "多项付费费用少于其他费用，请重新输入", Toast.LENGTH_SHORT).show();
								return;
							}
							else
							{
								// Shares are stored only after the check passes.
								tifu=local_tifu;
								xianfu=local_xianfu;
								huifu=local_huifu;
								// The total is set before the freight, so the freight watcher sees
								// the new total while specialPayMeth still holds its previous
								// value.
								total_fei.setText(mytotale+"");
							 
								trans_fei.setText(mytrans_fei+"");
								trans_fei.setCompoundDrawables(null,null,null,null);
								// The pay-method text is built by Utility.getString from the three
								// shares.
								pay_fei_edit.setText(Utility.getString(tifu, xianfu, huifu));
								field.set(dialog, true);
								// Order is 现付;提付;回付;0. Setting it switches the fee watchers to
								// split-payment mode.
								specialPayMeth=xianfu+";"+tifu+";"+huifu+";0";
							}
					}
					else
					{
						// Fewer than two fields keeps the dialog open with a message.
						field.set(dialog, false);
						Toast.makeText(WayBillActivity.this, "多项付费必须输入两项", Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();
					}
					catch(Exception ex)
					{
						// Non-integer input ends here with a message. The shares are left
						// unchanged.
						Toast.makeText(WayBillActivity.this, "请输入整数金额", Toast.LENGTH_SHORT).show();
					}
				
			}  
	    });  
		ad1.setNegativeButton("否", new DialogInterface.OnClickListener() {  
			  
			@Override  
			public void onClick(DialogInterface dialog, int i) {      
			
				Field field =null;
				try {
					field = dialog.getClass().getSuperclass().getDeclaredField(
							 "mShowing");
					
					// On "否", when fewer than two fields are filled, focus returns to the freight
					// field so it can be typed.
					if(!(dialog_textView_1.getText().toString().length()>0&&dialog_textView_2.getText().toString().length()>0
							||dialog_textView_1.getText().toString().length()>0&&dialog_textView_3.getText().toString().length()>0
							||dialog_textView_2.getText().toString().length()>0&&dialog_textView_3.getText().toString().length()>0))
					{
						//设置取消之后，默认选择运费
					 
						trans_fei.requestFocus();
						trans_fei. setFocusable(true);
						trans_fei.setFocusableInTouchMode(true);
					
				}
					// mShowing is reset to true so the dismiss after "否" closes the dialog.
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
	 * 付费方式对话框
	 */
	private void showPayMatheDialog(){
		// Lists payMethArr. The item chosen decides which freight mode applies.
		AlertDialog.Builder builder1 =new AlertDialog.Builder(this);
		 builder1.setTitle("请选择付费方式");
		builder1.setItems(payMethArr,new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			  // "多项付费" opens the split dialog. Freight becomes non-focusable because it is
			  // derived.
			  if(payMethArr[which].equals("多项付费"))
				{
						showDuoXianDialog();
						 trans_fei.setFocusable(false);
			 
				}
				else
				{
					// "免费" zeroes the three shares, leaves split mode, sets freight "0" and locks
					// the freight field.
					if(payMethArr[which].equals("免费"))
					{
						//选择免费后，默认所有费用为零
						tifu="0";
						xianfu="0";
						huifu="0";
						specialPayMeth="";
						trans_fei.setText("0");
						trans_fei.setFocusable(false);
						pay_fei_edit.setText(payMethArr[which]);
					}
					else
					{ 
						// Any other method clears split mode and focuses freight for typing.
						// Re-requesting focus keeps repeated choices of the same method effective.
						tifu="0";
						xianfu="0";
						huifu="0";
						specialPayMeth="";
						//运费的特殊获得焦点方式，防止多次点击同一付款信息无效
						trans_fei.requestFocus();
						trans_fei. setFocusable(true);
						trans_fei.setFocusableInTouchMode(true);
						
						//付款方式文本框
						pay_fei_edit.setText(payMethArr[which]);
					}
				}
			}
		});
 		builder1.create().show();
	}

	/**
	 * 重量计算对话框
	 */
	
	private void showzhongliangJIsuanDialog()
	{
		//定义对话框使用的布局
		LayoutInflater factory = LayoutInflater.from(this);  
		// Weight calculator with rows A to Z of weight × count. It rebuilds its rows from ZLbeizu
		// so an earlier calculation can be edited.
		View tijiSelectView = factory.inflate(R.layout.dialog_view_zhongliang, null);
		ListView tjinfo_list= (ListView) tijiSelectView.findViewById(R.id.tjinfo_list);//重量列表
		final Button btn_jieguo=(Button)tijiSelectView.findViewById(R.id.btn_jieguo);
		final TextView jieguodanwei_text=(TextView) tijiSelectView.findViewById(R.id.jieguodanwei_text);
		final EditText danjia_edit=(EditText) tijiSelectView.findViewById(R.id.danjia_edit);
		final Button pack_ok=(Button)tijiSelectView.findViewById(R.id.dialog_ok);
		final Button pack_cancel=(Button)tijiSelectView.findViewById(R.id.dialog_cancel);
	 
	    // In per-kg mode the unit-price hint changes to per kg.
	    if(mZhongLiangJsuan==2)//千克计算时提示每kg运价
		danjia_edit.setHint("每kg运价");
		// Row labels. There are 26, so at most 26 rows can be entered.
		String[] ggsl={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	    final  ArrayList<TiJIName_Info>  mListAll=new  ArrayList<TiJIName_Info>();
	    try
	    { 
	    	// A stored weight remark contains "千克", so the rows are restored from it.
	    	if( ZLbeizu.contains("千克"))//已有计算备注时，从备注还原列表
	    	{
	    		// The remark is split on "，". The last part is the summary and is shown again as
	    		// the result.
	    		String[] beizuinfo=ZLbeizu.split("[，]");
	    		jieguodanwei_text.setText(beizuinfo[beizuinfo.length-1]);
	    		int  length_beiz=beizuinfo.length-1;
	    		// If a unit price was saved, the second-to-last part is "每吨运价：p" or "每千克运价：p". Its
	    		// value after "：" refills the price and is excluded from the rows.
	    		if( ZLbeizu.contains("运价"))
	    		{
	    			danjia_edit.setText(beizuinfo[beizuinfo.length-2].split("：")[1]);
	     			length_beiz=beizuinfo.length-2;
	    		}
	    		for(int l=0;l< length_beiz;l++)
	    		{
	    			 String  inf=  beizuinfo[l]; 
		    	    	 TiJIName_Info  mitem=new  TiJIName_Info();
		    	    	 mitem.setChang(inf.split("kg")[0]);
		    	    	 // split("kg*") is a regex meaning k followed by any number of g. For
		    	    	 // "12kg*3=36.0kg" element 1 is "*3=36.0", and the replace calls leave
		    	    	 // "3".
		    	    	 mitem.setShuliang(inf.split("kg*")[1].split("=")[0].replace("*","").replace(" ",""));
 	 	    	    	 mitem.setTijiName(ggsl[l]);
		    	    	 mListAll.add(mitem);
	    		}
	    		    // The remaining letters are added as empty rows up to Z.
	    		    for(int i=length_beiz;i<ggsl.length;i++)
		    	    {
		    	    	 TiJIName_Info  mitemTj=new  TiJIName_Info();
		    	    	 mitemTj.setChang("");
		    	    	 mitemTj.setShuliang("");
	 	    	    	 mitemTj.setTijiName(ggsl[i]);
		    	    	 mListAll.add(mitemTj);
		    	    }
	    	   
	    	}
    	    else//正常流程
    	    {
				// Without a remark, a non-zero main-form weight is shown as the starting result.
				if(!(waybill_Weight.getText().toString().equals("")||waybill_Weight.getText().toString().equals("0")))
		    		jieguodanwei_text.setText("共"+waybill_Weight.getText().toString()+"千克"); 
				// The unit price last used in this dialog is restored from the ZHONGLIANGYUNJIA
				// preference.
				String   tjyj=AppUtils.readPreferences(WayBillActivity.this, "LABLE_NAME", "ZHONGLIANGYUNJIA");
	    		if(!tjyj.equals(""))
	    		{
	    			danjia_edit.setText(tjyj);
	    		}
		    	for(int i=0;i<ggsl.length;i++)
		    	{
		    	    	 TiJIName_Info  mitemTj=new  TiJIName_Info();
		    	    	 mitemTj.setChang("");
		    	    	 mitemTj.setShuliang("");
		    	    	 mitemTj.setTijiName(ggsl[i]);
		    	    	 mListAll.add(mitemTj);
		    	    }
	    	   
	    			 
	    	}
	    	} catch(Exception ex)
	    	{
	    	   	// A malformed remark falls back to empty rows and the saved unit price. Rows added
	    	   	// before the error stay in the list.
	    	   	String   tjyj=AppUtils.readPreferences(WayBillActivity.this, "LABLE_NAME", "ZHONGLIANGYUNJIA");
	    		if(!tjyj.equals(""))
	    		{
	    			danjia_edit.setText(tjyj);
	    		}
		    	for(int i=0;i<ggsl.length;i++)
		    	{
		    	    	 TiJIName_Info  mitemTj=new  TiJIName_Info();
		    	    	 mitemTj.setChang("");
		    	    	 mitemTj.setShuliang("");
		    	    	 mitemTj.setTijiName(ggsl[i]);
		    	    	 mListAll.add(mitemTj);
		    	 }
	    	    
	    	}
	    final ZhongLiangDialogListViewAdapt       mTanchuAdapt = new ZhongLiangDialogListViewAdapt(this, mListAll);
 	    tjinfo_list.setAdapter(mTanchuAdapt);
	    //设置全屏对话框
	      final Dialog reNameDialog = new Dialog(this, R.style.FullScreenDialog);
			//得到屏幕的宽和高
			  Display display = WayBillActivity.this.getWindowManager().getDefaultDisplay();
			  int dispW = display.getWidth();
			  int dispH = display.getHeight();
			  // Full-screen dialog sized to the screen minus 50 pixels of height.
			  WindowManager.LayoutParams params = new WindowManager.LayoutParams(dispW, dispH-50);
			  reNameDialog.addContentView(tijiSelectView, params); 
			  reNameDialog.show();
			 btn_jieguo.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// Calculate: sums weight × count over rows with a weight, rebuilds LSbeizu
						// and shows the result. Nothing is written to the form yet.
						BigDecimal   tijiB=new BigDecimal("0");
						BigDecimal   shuliangB=new BigDecimal("0");
 						   ArrayList<TiJIName_Info>  tijiList=mTanchuAdapt.GetMyList();
				   		    LSbeizu="";
							for(TiJIName_Info itemTiJI:tijiList)
							{
								// Rows with no weight are ignored. A blank count counts as 1.
								if(!itemTiJI.getChang().equals(""))//重量不为空时才有效
								{
								 	BigDecimal   change=new BigDecimal(itemTiJI.getChang());
								 	BigDecimal  shuliang=new BigDecimal(1);
								 	if(!itemTiJI.getShuliang().equals(""))
								 		shuliang=new BigDecimal(itemTiJI.getShuliang());
								 	BigDecimal  mianji=change.multiply(shuliang);
								    tijiB= tijiB.add(mianji);
								    shuliangB=shuliangB.add(shuliang);
								   	if(!LSbeizu.equals(""))
								    	LSbeizu+="，";
								   	// Each row adds "w kg*n=t kg" with t rounded up to one
								   	// decimal. 12 × 3 gives "12kg*3=36.0kg".
								   	LSbeizu+=itemTiJI.getChang()+"kg*"+shuliang.toString()+"="+
													mianji.setScale(1,BigDecimal.ROUND_UP).toString()+"kg";
								}
							}
							if(!LSbeizu.equals(""))//存在重量信息
							{
								if(!danjia_edit.getText().toString().equals(""))//存在  单价信息
								{
									// Per-tonne pricing divides the kg total by 1000. Per-kg
									// pricing divides by 1.
									BigDecimal   chushu=new BigDecimal(1000);
									String    bzname="每吨运价：";
										if(mZhongLiangJsuan==2) //千克，按照公斤计算运费
									    { 
									    	chushu=new BigDecimal(1);
									    	bzname="每千克运价：";
										}
									// The price uses the unrounded weight. Only the displayed
									// weight is rounded to an integer.
									BigDecimal danjdun=tijiB.divide(chushu);
									//先保留整数
									tijiB=tijiB.setScale(0,BigDecimal.ROUND_HALF_UP);
									BigDecimal   danjia=new BigDecimal(danjia_edit.getText().toString());
									BigDecimal   jiageall=danjia.multiply(danjdun);
									jiageall=jiageall.setScale(0,BigDecimal.ROUND_HALF_UP);
									// Example: rows 12×3 and 5.5×2 give 47 kg and 5 pieces. At 400
									// per tonne the freight is 18.8, rounded to 19, and the text
									// is "共47千克  共5件  运费19元".
									jieguodanwei_text.setText("共"+tijiB.toString()+"千克"+"  共"+shuliangB.toString()+"件"+"  运费"+jiageall.toString()+"元");
									LSbeizu+="，";
									LSbeizu+=bzname+danjia.toString();
									// The unit price is remembered for the next time the dialog
									// opens.
									AppUtils.writePreferences(WayBillActivity.this, "LABLE_NAME", "ZHONGLIANGYUNJIA",danjia.toString());
								}
								else
								{
									// Without a unit price only the weight and piece totals are
									// shown.
									tijiB=tijiB.setScale(0,BigDecimal.ROUND_HALF_UP);
									jieguodanwei_text.setText("共"+tijiB.toString()+"千克"+"  共"+shuliangB.toString()+"件");
								}
							}
							else
							{
							  // With no rows filled, the existing result text is re-priced. The
							  // number between "共" and "千克" is taken as the weight.
							  String   fangshu = jieguodanwei_text.getText().toString();
								   String   Fangshu_oool=fangshu.split("千克")[0].split("共")[1];
								if(!Fangshu_oool.equals("0")&&!danjia_edit.getText().toString().equals(""))//重量不为0 且存在单价信息
								{
									BigDecimal   danjia=new BigDecimal(danjia_edit.getText().toString());
									BigDecimal   fangInfo=new BigDecimal(Fangshu_oool);
									BigDecimal   chushu=new BigDecimal(1000);
									String    bzname="每吨运价：";
									if(mZhongLiangJsuan==2) //千克，按照公斤计算运费
								    { 
								    	chushu=new BigDecimal(1);
								    	bzname="每千克运价：";
									}
									BigDecimal danjdun=fangInfo.divide(chushu);
									BigDecimal   jiageall=danjia.multiply(danjdun);
									jiageall=jiageall.setScale(0,BigDecimal.ROUND_HALF_UP);
									jieguodanwei_text.setText("共"+Fangshu_oool.toString()+"千克"+"  运费"+jiageall.toString()+"元");
									LSbeizu+=bzname+danjia.toString();
								}
									
							}
							// The result text is appended as the last "，" part, which is the
							// format the restore code and the volume dialog parse.
							if(!LSbeizu.equals(""))
							{
								LSbeizu+="，"; 
								LSbeizu+=jieguodanwei_text.getText();
 							}
								
							}
					});		  
			 pack_cancel.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
 							reNameDialog.dismiss();
					}
					});
					 // OK: recalculates, then copies weight, pieces and freight to the form,
					 // adding the volume dialog's pieces and freight from beizu.
					 pack_ok.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
 							btn_jieguo.performClick();
							
							
							
							if(!(jieguodanwei_text.getText().toString().equals("")))
							{
								String  GoodStr=jieguodanwei_text.getText().toString();
								int JianShu_Fang=0;//件数 临时 初始化0 方 
								int Yuan_Fang=0;
								// The volume remark's last part looks like "共1.20方  共4件  运费300元".
								// Its pieces and freight are added to this dialog's.
								if(beizu.contains("方"))//存在件数和运费  否则 0
								{
									String[] beizuinfo=beizu.split("[，]");
									String   allFang=beizuinfo[beizuinfo.length-1];
									String[]  allFangList= allFang.split("方");
									if(allFang.contains("件"))
									{
										String jianshu_Fang=allFangList[1].split("共")[1].split("件")[0];
										JianShu_Fang=Integer.parseInt(jianshu_Fang);
									}
									if(allFang.contains("元"))
									{
										String  yuan_Fang=allFangList[1].split("运费")[1].split("元")[0];
										Yuan_Fang=Integer.parseInt( yuan_Fang);
									}
									
								}
								// The result text is split on "千克", and the number after "共" is
								// the total weight.
								String[] mGoodList=GoodStr.split("千克");
								String fangshuzhi=mGoodList[0].split("共")[1];
								// A total of "0" leaves the form and ZLbeizu unchanged.
								if(!fangshuzhi.equals("0"))
								{
									// Setting the weight fires the weight watcher. The freight set
									// below is written afterwards and is the value that remains.
									waybill_Weight.setText(mGoodList[0].split("共")[1]);
									waybill_Weight.setFocusable(true);
									waybill_Weight.requestFocus();
									// The piece count is written only when the result includes
									// pieces. 5 here plus 4 from volume gives 9.
									if(GoodStr.contains("件"))
									{
										String jianshu=mGoodList[1].split("共")[1].split("件")[0];
										JianShu_Fang+=Integer.parseInt(jianshu);
										waybill_count.setText(String.valueOf(JianShu_Fang));
									}
									// The freight is the sum of both calculators. 19 plus 300
									// gives 319.
									if(GoodStr.contains("元"))
									{
										String yuan=mGoodList[1].split("运费")[1].split("元")[0];
										Yuan_Fang+=Integer.parseInt(yuan);
										 trans_fei.setText(String.valueOf(Yuan_Fang));
									}
									// The remark is kept so the dialog can be restored next time.
									ZLbeizu=LSbeizu;
								}
								
	 						}
 							reNameDialog.dismiss();
						}
						});
					  
		   
	}
	
	/**
	 * popup window where the size dimensions are entered
	 */
	private void showTijiJIsuanDialog(){
		// Volume calculator with rows A to Z of length × width × height in cm × count. It mirrors
		// the weight dialog and stores its remark in beizu.
		LayoutInflater factory = LayoutInflater.from(this);  
		final View tijiSelectView = factory.inflate(R.layout.dialog_view_tiji,null);
		
		ListView tjinfo_list = (ListView) tijiSelectView.findViewById(R.id.tjinfo_list);
		final Button btn_jieguo = (Button)tijiSelectView.findViewById(R.id.btn_jieguo);
		/*
		 * 运费显示文本
		 * */
		final TextView jieguodanwei_text = (TextView)tijiSelectView.findViewById(R.id.jieguodanwei_text);
		final EditText danjia_edit = (EditText)tijiSelectView.findViewById(R.id.danjia_edit);
		
		Button pack_ok = (Button)tijiSelectView.findViewById(R.id.dialog_ok);
		Button pack_cancel = (Button)tijiSelectView.findViewById(R.id.dialog_cancel);
		/*
		 * 生成体积对象名称集 用于Item显示体积序号
		 * */
		String[] ggsl = new String[] { "A","B" ,"C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
		ArrayList<TiJIName_Info> mListAll = new ArrayList<TiJIName_Info>();
		
		/*
		 * 尝试识别已保存的体积信息
		 * */
		try {
			
			/*
			 * 存在“方”为关键字，判断为体积显示信息
			 * */
			if (beizu.contains("方")) {
				/*
				 * 信息以“，”为分割点 最后一项为总体积显示
				 * */
				String[] beizuinfo = beizu.split("[，]");
				/*
				 * 总体积
				 * */
				jieguodanwei_text.setText(beizuinfo[beizuinfo.length - 1]);
				/*
				 * 运费计算前部数据是每个体积的信息，最后一位是文字显示，不加入运算
				 * */
				int length_beiz = beizuinfo.length-1;
				if (beizu.contains("运价")) {
					// As in the weight dialog, the second-to-last part holds the saved unit price
					// after "：".
					danjia_edit.setText(beizuinfo[beizuinfo.length - 2].split("：")[1]);
					length_beiz = beizuinfo.length-2;
				}
				
				/*
				 * 将自定义类构造加入总list
				 * */
				for (int l = 0; l < length_beiz; l++) {
					String inf = beizuinfo[l];
					TiJIName_Info mitem = new TiJIName_Info();
					// split("cm*") is a regex meaning c followed by any number of m.
					// "120cm*80cm*50cm*2=0.960方" splits into "120", "*80", "*50" and "*2=0.960方".
					mitem.setChang(inf.split("cm*")[0]);
					mitem.setKuan(inf.split("cm*")[1].replace("*", "")
							.replace(" ", ""));
					mitem.setGao(inf.split("cm*")[2].replace("*", "").replace(
							" ", ""));
					// The count is the part before "=" with '*' and spaces removed.
					mitem.setShuliang(inf.split("cm*")[3].split("=")[0].replace("*", "")
									.replace(" ", ""));
					mitem.setTijiName(ggsl[l]);
					/*
					 * 添加项目
					 * */
					mListAll.add(mitem);
				}
				// Unused letters become empty rows, so all 26 are always listed.
				for(int i=length_beiz;i<ggsl.length;i++){
					TiJIName_Info mitemTj = new TiJIName_Info();
					mitemTj.setChang("");
					mitemTj.setGao("");
					mitemTj.setKuan("");
					mitemTj.setShuliang("");
					mitemTj.setTijiName(ggsl[i]);
					/*
					 * 添加项目
					 * */
					mListAll.add(mitemTj);
				}
				
			}

		else {
			/*
			 * 是否存在主信息中填写方数信息
			 * */
			if (!waybill_Volume.getText().toString().equals("") && !waybill_Volume.getText().toString().equals("0")) {
				
				// Without a remark, a non-zero main-form volume is shown as the starting result.
				jieguodanwei_text.setText("共"+ waybill_Volume.getText().toString() + "方");

			}
			
			/*
			 * 应用设置中存储过运价
			 * */
			String tjyj = AppUtils.readPreferences(this, "LABLE_NAME","TIJIYUNJIA");
			// The unit price last used is restored from the TIJIYUNJIA preference.
			if (!tjyj.equals("")) {
				danjia_edit.setText(tjyj);
			}
			
			for(int i=0;i<ggsl.length;i++){
				TiJIName_Info mitemTj = new TiJIName_Info();
				mitemTj.setChang("");
				mitemTj.setGao("");
				mitemTj.setKuan("");
				mitemTj.setShuliang("");
				mitemTj.setTijiName(ggsl[i]);
				/*
				 * 添加项目
				 * */
				mListAll.add(mitemTj);
			}

		}

		} catch (Exception e1) {
		
			/*
			 * 应用设置中存储过运价
			 * */
			String tjyj = AppUtils.readPreferences(this, "LABLE_NAME","TIJIYUNJIA");
			// A malformed remark falls back to empty rows plus the saved unit price.
			if (!tjyj.equals("")) {
				danjia_edit.setText(tjyj);
			}
			for(int i=0;i<ggsl.length;i++){
				TiJIName_Info mitemTj = new TiJIName_Info();
				mitemTj.setChang("");
				mitemTj.setGao("");
				mitemTj.setKuan("");
				mitemTj.setShuliang("");
				mitemTj.setTijiName(ggsl[i]);
				mListAll.add(mitemTj);
			}
		}		
		final TiJIDialogListViewAdapt mTanchuAdapt = new TiJIDialogListViewAdapt(WayBillActivity.this, mListAll);
		tjinfo_list.setAdapter(mTanchuAdapt);
		final Dialog reNameDialog = new Dialog(this, R.style.FullScreenDialog);
		Display display = WayBillActivity.this.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				width, height - 50);
		reNameDialog.addContentView(tijiSelectView, params);
		reNameDialog.show();
		btn_jieguo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calculate: sums the volumes of rows that have all three dimensions and shows the
				// result without touching the form.
				BigDecimal tijiB = new BigDecimal("0");
				BigDecimal shuliangB = new BigDecimal("0");
				ArrayList<TiJIName_Info>  tijiList = mTanchuAdapt.GetMyList();
				LSbeizu = "";
			
				for (TiJIName_Info itemTiJI : tijiList) {
					/*
					 * 计算体积 有长宽高
					 * */
					if (!itemTiJI.getChang().equals("") && !itemTiJI.getKuan().equals("") && !itemTiJI.getGao().equals("")) {
						BigDecimal change = new BigDecimal(itemTiJI.getChang());
						BigDecimal kuan = new BigDecimal(itemTiJI.getKuan());
						BigDecimal gao = new BigDecimal(itemTiJI.getGao());
						// A blank count counts as 1. Rows missing any dimension are ignored.
						BigDecimal shuliang = new BigDecimal(1); 
						BigDecimal chushu = new BigDecimal(100);
						if(!itemTiJI.getShuliang().equals("")){
							shuliang = new BigDecimal(itemTiJI.getShuliang());
						}
						/*
						 * 体积=长cm/100*宽cm/100*高cm/100
						 * */
						change = change.divide(chushu);
						// Each dimension is converted from cm to m by dividing by 100, which is
						// exact.
						kuan = kuan.divide(chushu);
						gao = gao.divide(chushu);
						
						/*
						 * 单体积（长宽高相乘）
						 * */
						BigDecimal tiji = change.multiply(kuan).multiply(gao);
						/*
						 * 总体积(件数体积相乘取得总体积、件数总和累加)
						 * */
						BigDecimal tijizS = tiji.multiply(shuliang);
						// Example: 120×80×50 cm gives 0.48 m³. With count 2 that is 0.96 m³,
						// written in the remark as "0.960方", rounded up to three decimals.
						tijiB = tijiB.add(tijizS);
						shuliangB = shuliangB.add(shuliang);
						
						/*
						 * 保存此次弹窗计算结果（以便在以后使用弹窗继续此次计算）
						 * */
						if (!LSbeizu.equals("")) {
							LSbeizu = LSbeizu + "，";
						}
						LSbeizu = LSbeizu + itemTiJI.getChang()+"cm*"+itemTiJI.getKuan()+"cm*"+itemTiJI.getGao()+"cm*"+shuliang.toString()+"="+tijizS.setScale(3, BigDecimal.ROUND_UP).toString()+"方";

					}
				}
				/*
				 * 以此次计算结果运费结果为主
				 * */
				if (!LSbeizu.equals("")) {
					if (!danjia_edit.getText().toString().equals("")) {
						// Unlike the weight dialog, the volume is rounded to two decimals before
						// pricing.
						tijiB = tijiB.setScale(2, BigDecimal.ROUND_HALF_UP);
						BigDecimal danjia = new BigDecimal(
								danjia_edit.getText()
										.toString());
						BigDecimal jiageall = danjia.multiply(tijiB);
						jiageall = jiageall.setScale(0, BigDecimal.ROUND_HALF_UP);
						// 0.96 m³ at 250 gives 240, and the text reads "共0.96方  共2件  运费240元".
						jieguodanwei_text.setText("共" + tijiB.toString() + "方  共" +shuliangB.toString() + "件  运费" + jiageall.toString()+ "元");
						LSbeizu = LSbeizu+ "，";
						LSbeizu = LSbeizu+ "每立方米运价：" + danjia.toString();
						// The unit price is remembered for the next opening.
						AppUtils.writePreferences(WayBillActivity.this, "LABLE_NAME", "TIJIYUNJIA",danjia.toString());
					} else {
						/*
						 * 无单价时显示
						 * */
						tijiB = tijiB.setScale(2, BigDecimal.ROUND_HALF_UP);
						jieguodanwei_text.setText("共" + tijiB.toString()+ "方" +"  共" +shuliangB.toString() + "件");
					}
					
				}
				/*
				 * 此次计算中无有效体积信息
				 * */
				else{
					/*
					 * 计算之前存在方数信息
					 * */
					String fangshu = jieguodanwei_text.getText().toString();
					// With no rows filled, an existing non-zero result is re-priced from its "共…方"
					// number.
					if (!fangshu.equals("")) {
						String Fangshu_oool = fangshu.split("方")[0].split("共")[1];
						if (!Fangshu_oool.equals("0")) {
							/*
							 * 以现存体积信息、运费结果为主
							 * */
							if (!danjia_edit.getText().toString().equals("")) {
								BigDecimal danjia = new BigDecimal(danjia_edit.getText().toString());
								BigDecimal fangInfo = new BigDecimal(Fangshu_oool);
								BigDecimal jiageall = danjia.multiply(fangInfo);
								jiageall = jiageall.setScale(0, BigDecimal.ROUND_HALF_UP);
								jieguodanwei_text.setText("共" + Fangshu_oool.toString()+ "方"+  "  运费" + jiageall.toString()+ "元");
								LSbeizu = LSbeizu+ "每立方米运价：" + danjia.toString();
							}
						}
					}
				}
				// The result text becomes the last "，" part, which the restore code and the weight
				// dialog parse.
				if (!LSbeizu.equals("")) {
					LSbeizu = LSbeizu+ "，";
					LSbeizu = LSbeizu + jieguodanwei_text.getText();
				}
			
			}
		});
	
		pack_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reNameDialog.dismiss();
			}
		});
		// OK: recalculates, then writes volume, pieces and freight to the form, adding the weight
		// calculator's pieces and freight read from ZLbeizu.
		pack_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
				btn_jieguo.performClick();
				if (!jieguodanwei_text.getText().toString().equals("")) {
					String GoodStr = jieguodanwei_text.getText().toString();
					int JianShu_Fang = 0;
					int Yuan_Fang = 0;
					// The weight remark's last part, split on "千克", supplies its piece count and
					// freight.
					if(ZLbeizu.contains("千克")){
						String[] beizuinfo = ZLbeizu.split("[，]");
						String allZHong = beizuinfo[beizuinfo.length-1];
						String[] allZHongList = allZHong.split("千克");
					
						if(allZHong.contains("件")){
							String jianshu_ZHong = allZHongList[1].split("共")[1].split("件")[0];
							JianShu_Fang = JianShu_Fang+Integer.parseInt(jianshu_ZHong);
					
						}
						if(allZHong.contains("元")){
							String yuan_ZHong = allZHongList[1].split("运费")[1].split("元")[0];
							Yuan_Fang = Yuan_Fang+Integer.parseInt(yuan_ZHong);
						}
					}
					String[] mGoodList = GoodStr.split("方");
					String fangshuzhi = mGoodList[0].split("共")[1];
					
					// A volume of "0" leaves the form and beizu unchanged.
					if(!fangshuzhi.equals("0")){
					
						// Setting the volume fires the volume watcher. The freight written below
						// comes later and is the value that remains.
						waybill_Volume.setText(fangshuzhi);
					
						waybill_Volume.setFocusable(true);
						waybill_Volume.requestFocus();
					
						if(GoodStr.contains("件")){
							String jianshu = mGoodList[1].split("共")[1].split("件")[0];
							JianShu_Fang = JianShu_Fang+Integer.parseInt(jianshu);
							// The piece count is written only when this result includes pieces.
							waybill_count.setText(String.valueOf(JianShu_Fang));
						}
						if(GoodStr.contains("元"))
						{
							String yuan = mGoodList[1].split("运费")[1].split("元")[0];
							Yuan_Fang = Yuan_Fang+Integer.parseInt(yuan);
							trans_fei.setText(String.valueOf(Yuan_Fang));		
						}
						// The remark is kept so the dialog can be restored next time.
						beizu = LSbeizu;
					}
					
				}
				reNameDialog.dismiss();
			}
		});
	
			
	}

	/**
	 * Shows the in-layout goods-name grid built from GoodsName and the current check flags. A new
	 * adapter is made on every opening.
	 */
	private void ShowGoodNameDialog() {
		mSelect_View.setVisibility(View.VISIBLE);
		ArrayList<CheckName_Info> PackNameList_o = new ArrayList<CheckName_Info>();
		for (int j = 0; j < GoodsName.length; j++) {
			CheckName_Info one = new CheckName_Info();
			one.setName(GoodsName[j]);
			one.setIs_Select(GoodsNameSelected[j]);
			PackNameList_o.add(one);
		}
		mAdapter_one = new SeeGridThriftViewAdapt(WayBillActivity.this,
				PackNameList_o);
		mNetInfo_Grid.setAdapter(mAdapter_one);
	}

	private void ShowGoodNameSure() {
		// The adapter list is in GoodsName order, so index i updates GoodsNameSelected[i].
		ArrayList<CheckName_Info> PackNameList_t = mAdapter_one.GetMyList();

		for (int i = 0; i < PackNameList_t.size(); i++) {
			GoodsNameSelected[i] = PackNameList_t.get(i).isIs_Select();
		}

		String selectedStr = "";
		// Checked names are joined with single spaces in config order.
		for (int i = 0; i < GoodsNameSelected.length; i++) {
			if (GoodsNameSelected[i] == true) {
				if (selectedStr == "")
					selectedStr = GoodsName[i];
				else
					selectedStr = selectedStr + " " + GoodsName[i];
			}
		}
		GoodsName_edit.setText(selectedStr);
		mSelect_View.setVisibility(View.GONE);
	}

	/** 手动输入其他费用对话框 **/
	private void showOtherFeiDialog() {
		// Other-fee editor with twelve amount fields. OK rebuilds OtherFetList, other_fei, the
		// summary texts and huikou.
		LayoutInflater factory = LayoutInflater.from(WayBillActivity.this);
		final View textEntryView = factory.inflate(
				R.layout.dialog_view_other, null);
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

		final Button dialog_btn_ok = (Button) textEntryView
				.findViewById(R.id.dialog_btn_ok);
		Button dialog_btn_cancel = (Button) textEntryView
				.findViewById(R.id.dialog_btn_cancel);

		// 若之前有弹出此dialog则显示之前填写的费用
		if (!JieHuo_Fei.equals("0")) {
			// Only non-"0" amounts are pre-filled, so unused lines start blank.
			dialog_jiehuofei.setText(JieHuo_Fei);
		}
		if (!SongHuo_Fei.equals("0")) {
			dialog_songhuofei.setText(SongHuo_Fei);
		}
		if (!ChaDiao_Fei.equals("0")) {
			dialog_chadiaofei.setText(ChaDiao_Fei);
		}
		if (!BaoZhuang_Fei.equals("0")) {
			dialog_baozhuangfei.setText(BaoZhuang_Fei);
		}
		if (!DaiBan_Fei.equals("0")) {
			dialog_daibanfei.setText(DaiBan_Fei);
		}
		if (!Duanxin_Fei.equals("0")) {
			dialog_duanxinfei.setText(Duanxin_Fei);
		}
		if (!Huikou_YiFei.equals("0")) {
			dialog_tuozhanyifu.setText(Huikou_YiFei);
		}
		if (!Huikou_WeiFei.equals("0")) {
			dialog_tuozhanweifu.setText(Huikou_WeiFei);
		}
		if (!DianFu_Fei.equals("0")) {
			dialog_zhongzhuanyifu.setText(DianFu_Fei);
		}
		if (!ZhongZhuan_Fei.equals("0")) {
			dialog_zhongzhuanweifu.setText(ZhongZhuan_Fei);
		}
		if (!ChuGangCangChu_Fei.equals("0")) {
			dialog_chugangcangchu.setText(ChuGangCangChu_Fei);
		}
		if (!DaoGangCangChu_Fei.equals("0")) {
			dialog_daogangcangchu.setText(DaoGangCangChu_Fei);
		}
		// Uses R.style.dialog instead of the full-screen style the pickers use.
		final Dialog dialog = new Dialog(WayBillActivity.this, R.style.dialog);

		dialog.setContentView(textEntryView);
		dialog.show();
		dialog_btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Valid only when at least one field has 1 to 8 characters and a positive integer.
				// The length limit keeps parseInt within int range.
				if (!((dialog_jiehuofei.getText().toString().length() > 0
						&& dialog_jiehuofei.getText().toString().length() < 9 && Integer
						.parseInt(dialog_jiehuofei.getText().toString()) > 0)
						|| (dialog_songhuofei.getText().toString().length() > 0
								&& dialog_songhuofei.getText().toString()
										.length() < 9 && Integer
								.parseInt(dialog_songhuofei.getText()
										.toString()) > 0)
						|| (dialog_chadiaofei.getText().toString().length() > 0
								&& dialog_chadiaofei.getText().toString()
										.length() < 9 && Integer
								.parseInt(dialog_chadiaofei.getText()
										.toString()) > 0)
						|| (dialog_baozhuangfei.getText().toString().length() > 0
								&& dialog_baozhuangfei.getText().toString()
										.length() < 9 && Integer
								.parseInt(dialog_baozhuangfei.getText()
										.toString()) > 0)
						|| (dialog_daibanfei.getText().toString().length() > 0
								&& dialog_daibanfei.getText().toString()
										.length() < 9 && Integer
								.parseInt(dialog_daibanfei.getText()
										.toString()) > 0)
						|| (dialog_duanxinfei.getText().toString().length() > 0
								&& dialog_duanxinfei.getText().toString()
										.length() < 9 && Integer
								.parseInt(dialog_duanxinfei.getText()
										.toString()) > 0)
						|| (dialog_tuozhanyifu.getText().toString().length() > 0
								&& dialog_tuozhanyifu.getText().toString()
										.length() < 9 && Integer
								.parseInt(dialog_tuozhanyifu.getText()
										.toString()) > 0)
						|| (dialog_tuozhanweifu.getText().toString().length() > 0
								&& dialog_tuozhanweifu.getText().toString()
										.length() < 9 && Integer
								.parseInt(dialog_tuozhanweifu.getText()
										.toString()) > 0)
						|| (dialog_zhongzhuanyifu.getText().toString()
								.length() > 0
								&& dialog_zhongzhuanyifu.getText().toString()
										.length() < 9 && Integer
								.parseInt(dialog_zhongzhuanyifu.getText()
										.toString()) > 0)
						|| (dialog_zhongzhuanweifu.getText().toString()
								.length() > 0
								&& dialog_zhongzhuanweifu.getText().toString()
										.length() < 9 && Integer
								.parseInt(dialog_zhongzhuanweifu.getText()
										.toString()) > 0)
						|| (dialog_chugangcangchu.getText().toString()
								.length() > 0
								&& dialog_chugangcangchu.getText().toString()
										.length() < 9 && Integer
								.parseInt(dialog_chugangcangchu.getText()
										.toString()) > 0) || (dialog_daogangcangchu
						.getText().toString().length() > 0
						&& dialog_daogangcangchu.getText().toString().length() < 9 && Integer
						.parseInt(dialog_daogangcangchu.getText().toString()) > 0))) {
					// 恢复最初的值
					JieHuo_Fei = "0";
					// With no valid field every line resets to "0", huikou empties, and other_fei
					// becomes "0" with the summary "无".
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
					huikou = "";

					// The goods number is rebuilt so the cleared huikou takes effect.
					if (waybill_count.getText().toString().length() > 0) {
						getGoodsNum();
					}

					OtherFetList.clear();
					other_fei.setText(0+"");
					othefei_edit.setText("无");
					dialog.dismiss();
					return;
				} else {
					// The list is rebuilt from scratch on each confirm, so removed lines
					// disappear.
					if (OtherFetList != null) {
						OtherFetList.clear();
					}
				}
				// huikou is rebuilt below from the two extension lines only.
				huikou = "";

				// Each positive field adds a line with its full name, short name and amount. A
				// blank or non-positive field becomes "0".
				if (dialog_jiehuofei.getText().toString().length() > 0
						&& Integer.parseInt(dialog_jiehuofei.getText()
								.toString()) > 0) {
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
						&& Integer.parseInt(dialog_songhuofei.getText()
								.toString()) > 0) {
					SongHuo_Fei = dialog_songhuofei.getText().toString();
					OtherFet_Info other_info = new OtherFet_Info();
					other_info.setName("送货费");
					other_info.setJname("送");
					other_info.setFei(Integer
							.parseInt(dialog_songhuofei.getText().toString()));
					OtherFetList.add(other_info);
				} else {
					SongHuo_Fei = "0";
				}

				if (dialog_chadiaofei.getText().toString().length() > 0
						&& Integer.parseInt(dialog_chadiaofei.getText()
								.toString()) > 0) {
					ChaDiao_Fei = dialog_chadiaofei.getText().toString();
					OtherFet_Info other_info = new OtherFet_Info();
					other_info.setName("叉吊费");
					other_info.setJname("叉吊");
					other_info.setFei(Integer.parseInt(dialog_chadiaofei
							.getText().toString()));
					OtherFetList.add(other_info);
				} else {
					ChaDiao_Fei = "0";
				}

				if (dialog_baozhuangfei.getText().toString().length() > 0
						&& Integer.parseInt(dialog_baozhuangfei.getText()
								.toString()) > 0) {
					BaoZhuang_Fei = dialog_baozhuangfei.getText().toString();
					OtherFet_Info other_info = new OtherFet_Info();
					other_info.setName("包装费");
					other_info.setJname("包装");
					other_info.setFei(Integer.parseInt(dialog_baozhuangfei
							.getText().toString()));
					OtherFetList.add(other_info);
				} else {
					BaoZhuang_Fei = "0";
				}

				if (dialog_daibanfei.getText().toString().length() > 0
						&& Integer.parseInt(dialog_daibanfei.getText()
								.toString()) > 0) {
					DaiBan_Fei = dialog_daibanfei.getText().toString();
					OtherFet_Info other_info = new OtherFet_Info();
					other_info.setName("代办费");
					other_info.setJname("代办");
					other_info.setFei(Integer.parseInt(dialog_daibanfei
							.getText().toString()));
					OtherFetList.add(other_info);
				} else {
					DaiBan_Fei = "0";
				}

				if (dialog_duanxinfei.getText().toString().length() > 0
						&& Integer.parseInt(dialog_duanxinfei.getText()
								.toString()) > 0) {
					Duanxin_Fei = dialog_duanxinfei.getText().toString();
					OtherFet_Info other_info = new OtherFet_Info();
					other_info.setName("短信费");
					other_info.setJname("短信");
					other_info.setFei(Integer.parseInt(dialog_duanxinfei
							.getText().toString()));
					OtherFetList.add(other_info);
				} else {
					Duanxin_Fei = "0";
				}

				if (dialog_tuozhanyifu.getText().toString().length() > 0
						&& Integer.parseInt(dialog_tuozhanyifu.getText()
								.toString()) > 0) {
					Huikou_YiFei = dialog_tuozhanyifu.getText().toString();
					OtherFet_Info other_info = new OtherFet_Info();
					other_info.setName("拓展已付");
					other_info.setJname("拓已");
					other_info.setFei(Integer.parseInt(dialog_tuozhanyifu
							.getText().toString()));
					OtherFetList.add(other_info);

					// Extension paid adds "-amount" to huikou, so 50 gives "-50".
					huikou = huikou + "-"
							+ dialog_tuozhanyifu.getText().toString();
				} else {
					Huikou_YiFei = "0";
				}

				if (dialog_tuozhanweifu.getText().toString().length() > 0
						&& Integer.parseInt(dialog_tuozhanweifu.getText()
								.toString()) > 0) {
					Huikou_WeiFei = dialog_tuozhanweifu.getText().toString();
					OtherFet_Info other_info = new OtherFet_Info();
					other_info.setName("拓展未付");
					other_info.setJname("拓未");
					other_info.setFei(Integer.parseInt(dialog_tuozhanweifu
							.getText().toString()));
					OtherFetList.add(other_info);

					// Extension unpaid adds "+amount" after it, so paid 50 and unpaid 30 give
					// "-50+30".
					huikou = huikou + "+"
							+ dialog_tuozhanweifu.getText().toString();
				} else {
					Huikou_WeiFei = "0";
				}

				// The goods number is rebuilt after huikou is complete and before the remaining
				// lines.
				if (waybill_count.getText().toString().length() > 0) {
					getGoodsNum();
				}

				if (dialog_zhongzhuanyifu.getText().toString().length() > 0
						&& Integer.parseInt(dialog_zhongzhuanyifu.getText()
								.toString()) > 0) {
					DianFu_Fei = dialog_zhongzhuanyifu.getText().toString();
					OtherFet_Info other_info = new OtherFet_Info();
					other_info.setName("垫付费");
					other_info.setJname("垫");
					other_info.setFei(Integer.parseInt(dialog_zhongzhuanyifu
							.getText().toString()));
					OtherFetList.add(other_info);
				} else {
					DianFu_Fei = "0";
				}

				if (dialog_zhongzhuanweifu.getText().toString().length() > 0
						&& Integer.parseInt(dialog_zhongzhuanweifu.getText()
								.toString()) > 0) {
					ZhongZhuan_Fei = dialog_zhongzhuanweifu.getText()
							.toString();
					OtherFet_Info other_info = new OtherFet_Info();
					other_info.setJname("分拨");
					other_info.setName("分拨费");
					other_info.setFei(Integer.parseInt(dialog_zhongzhuanweifu
							.getText().toString()));
					OtherFetList.add(other_info);
				} else {
					ZhongZhuan_Fei = "0";
				}

				if (dialog_chugangcangchu.getText().toString().length() > 0
						&& Integer.parseInt(dialog_chugangcangchu.getText()
								.toString()) > 0) {
					ChuGangCangChu_Fei = dialog_chugangcangchu.getText()
							.toString();
					OtherFet_Info other_info = new OtherFet_Info();
					other_info.setJname("出储");
					other_info.setName("出港仓储");
					other_info.setFei(Integer.parseInt(dialog_chugangcangchu
							.getText().toString()));
					OtherFetList.add(other_info);
				} else {
					ChuGangCangChu_Fei = "0";
				}

				if (dialog_daogangcangchu.getText().toString().length() > 0
						&& Integer.parseInt(dialog_daogangcangchu.getText()
								.toString()) > 0) {
					DaoGangCangChu_Fei = dialog_daogangcangchu.getText()
							.toString();
					OtherFet_Info other_info = new OtherFet_Info();
					other_info.setJname("到储");
					other_info.setName("到港仓储");
					other_info.setFei(Integer.parseInt(dialog_daogangcangchu
							.getText().toString()));
					OtherFetList.add(other_info);
				} else {
					DaoGangCangChu_Fei = "0";
				}

				int other_fei_dialog = 0;
				String other_feiMeth_dialog = "";
				my_other_feiMeth_dialog = "";
				// Extension lines are shown in othefei_edit but kept out of the sum and out of
				// my_other_feiMeth_dialog.
				for (int j = 0; j < OtherFetList.size(); j++) {
					// 拓展费用不计入其他费用合计
					if (!OtherFetList.get(j).getName().equals("拓展已付")
							&& !OtherFetList.get(j).getName().equals("拓展未付")) {
						other_fei_dialog = other_fei_dialog
								+ OtherFetList.get(j).getFei();
						my_other_feiMeth_dialog = my_other_feiMeth_dialog
								+ OtherFetList.get(j).getJname()
								+ OtherFetList.get(j).getFei();
					}
					// Display text joins short name and amount for every line, so 接 20 and 拓已 50
					// give "接20拓已50" while the sum is 20.
					other_feiMeth_dialog = other_feiMeth_dialog
							+ OtherFetList.get(j).getJname()
							+ OtherFetList.get(j).getFei();
				}
				// Setting other_fei fires its watcher, which updates the total, or the freight in
				// split-payment mode.
				other_fei.setText(other_fei_dialog + "");
				othefei_edit.setText(other_feiMeth_dialog);
				dialog.dismiss();
				return;
			}
		});

		dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

    /**
     * Shared full-screen multi-select dialog. Index 1 is goods names, 3 special requirements and 4
     * services. Each case reads and writes its own name and flag arrays.
     */
    private void showCheckDialog(int index) {
        LayoutInflater factory = LayoutInflater.from(this);
        View PackSelectView = factory.inflate(R.layout.dialog_view_check, null);
        ListView pack_listView = (ListView) PackSelectView.findViewById(R.id.pack_list);
        Button pack_btn_ok = (Button) PackSelectView.findViewById(R.id.pack_btn_ok);
        Button pack_btn_cancel = (Button) PackSelectView.findViewById(R.id.pack_btn_cancel);
        TextView pack_btn_title = (TextView) PackSelectView.findViewById(R.id.pack_btn_title);
        final Dialog reNameDialog = new Dialog(WayBillActivity.this, R.style.FullScreenDialog);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height - 50);
        // An index other than 1, 3 or 4 shows the dialog with an empty list and an OK button that
        // does nothing.
        switch (index) {
            case 1:
                pack_btn_title.setText("请选择");
                // 构建Dialog的Item
                ArrayList<CheckName_Info> PackNameList_o = new ArrayList<CheckName_Info>();
                // Items are built from the name array and its flags at the same index.
                for (int j = 0; j < GoodsName.length; j++) {
                    CheckName_Info one = new CheckName_Info();
                    one.setName(GoodsName[j]);
                    one.setIs_Select(GoodsNameSelected[j]);
                    PackNameList_o.add(one);
                }
                final CheckDialogListViewAdapt myAdapter = new CheckDialogListViewAdapt(WayBillActivity.this, PackNameList_o);
                pack_listView.setAdapter(myAdapter);

                pack_btn_ok.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i;
                        ArrayList<CheckName_Info> PackNameList_t = myAdapter.GetMyList();
                        // The adapter list is in config order, so position i updates flag i.
                        for (i = 0; i < PackNameList_t.size(); i++) {
                            GoodsNameSelected[i] = PackNameList_t.get(i).isIs_Select();
                        }
                        String selectedStr = "";
                        // Checked names are joined with single spaces and written to the matching
                        // field.
                        for (i = 0; i < GoodsNameSelected.length; i++) {
                            if (GoodsNameSelected[i] == true) {
                                if (selectedStr.equals("")) {
                                    selectedStr = GoodsName[i];
                                } else {
                                    selectedStr += " " + GoodsName[i];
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
                // 构建Dialog的Item
                ArrayList<CheckName_Info> PackNameList_add = new ArrayList<CheckName_Info>();
                for (int j = 0; j < Additionalspecial.length; j++) {
                    CheckName_Info one = new CheckName_Info();
                    one.setName(Additionalspecial[j]);
                    one.setIs_Select(AdditionSelected[j]);
                    PackNameList_add.add(one);
                }
                final CheckDialogListViewAdapt myAdapter_add = new CheckDialogListViewAdapt(WayBillActivity.this, PackNameList_add);
                pack_listView.setAdapter(myAdapter_add);

                pack_btn_ok.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i;
                        ArrayList<CheckName_Info> PackNameList_t_add = myAdapter_add.GetMyList();
                        for (i = 0; i < PackNameList_t_add.size(); i++) {
                            AdditionSelected[i] = PackNameList_t_add.get(i).isIs_Select();
                        }
                        String selectedStr = "";
                        for (i = 0; i < AdditionSelected.length; i++) {
                            if (AdditionSelected[i] == true) {
                                if (selectedStr.equals("")) {
                                    selectedStr = Additionalspecial[i];
                                } else {
                                    selectedStr += " " + Additionalspecial[i];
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
                // 构建Dialog的Item
                ArrayList<CheckName_Info> PackNameList_se = new ArrayList<CheckName_Info>();
                // This loop runs over ServiceSelected's length, which equals Service's length
                // since both are created together in initData.
                for (int j = 0; j < ServiceSelected.length; j++) {
                    CheckName_Info one = new CheckName_Info();
                    one.setName(Service[j]);
                    one.setIs_Select(ServiceSelected[j]);
                    PackNameList_se.add(one);
                }
                final CheckDialogListViewAdapt myAdapter_se = new CheckDialogListViewAdapt(WayBillActivity.this, PackNameList_se);
                pack_listView.setAdapter(myAdapter_se);

                pack_btn_ok.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i;
                        ArrayList<CheckName_Info> PackNameList_t_se = myAdapter_se.GetMyList();
                        for (i = 0; i < PackNameList_t_se.size(); i++) {
                            ServiceSelected[i] = PackNameList_t_se.get(i).isIs_Select();
                        }
                        String selectedStr = "";
                        for (i = 0; i < ServiceSelected.length; i++) {
                            if (ServiceSelected[i] == true) {
                                if (selectedStr.equals("")) {
                                    selectedStr = Service[i];
                                } else {
                                    selectedStr += " " + Service[i];
                                }
                            }
                        }

                        service_edit.setText(selectedStr);
                        reNameDialog.dismiss();
                    }
                });
                break;
        }
        // The content view and cancel handler are attached after the switch, so every index gets
        // them.
        reNameDialog.addContentView(PackSelectView, params);
        reNameDialog.show();
        pack_btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reNameDialog.dismiss();
            }
        });
    }

    /**
     * Legacy managed dialogs for ids 1 to 4 with platform multi-choice lists. Ticks write straight
     * into the flag arrays.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        AlertDialog.Builder builder = null;
        switch (id) {
            case 1:
                builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择");
                // The platform list starts from the current flags and each tick updates
                // GoodsNameSelected at once, before OK is pressed.
                builder.setMultiChoiceItems(GoodsName,GoodsNameSelected,new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which,boolean isChecked) {
                        GoodsNameSelected[which] = isChecked;
                    }
                });

                builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // On OK the checked names are joined with spaces and written to
                        // GoodsName_edit.
                        String selectedStr = "";
                        for (int i = 0; i < GoodsNameSelected.length; i++) {
                            if (GoodsNameSelected[i] == true) {

                                if (selectedStr.equals("")) {
                                    selectedStr = GoodsName[i];
                                    continue;
                                }
                                selectedStr += " " + GoodsName[i];
                            }
                        }
                        GoodsName_edit.setText(selectedStr);
                    }
                });
                dialog = builder.create();
                break;
            case 2:
                builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择");
                // The same as id 1 for packages, writing to GoodsPack_edit.
                builder.setMultiChoiceItems(GoodsPack,GoodsPackSelected,new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which,boolean isChecked) {
                        GoodsPackSelected[which] = isChecked;
                    }
                });

                builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        String selectedStr = "";
                        for (int i = 0; i < GoodsPackSelected.length; i++) {
                            if (GoodsPackSelected[i] == true) {

                                if (selectedStr.equals("")) {
                                    selectedStr = GoodsPack[i];
                                    continue;
                                }
                                selectedStr += " " + GoodsPack[i];
                            }
                        }
                        GoodsPack_edit.setText(selectedStr);
                    }
                });
                dialog = builder.create();
                break;
                case 3:
                    builder=new AlertDialog.Builder(this);
                    builder.setTitle("请选择");
                    // Special requirements: flags update on tick, and OK writes the joined text to
                    // Additional_special_edit.
                    builder.setMultiChoiceItems(this.Additionalspecial, this.AdditionSelected, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                            AdditionSelected[i] = b;
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String selectedstr="";
                            for (int j = 0; j < AdditionSelected.length; j++) {
                                if (AdditionSelected[j] == true) {
                                    if (j== 0) {
                                        selectedstr=Additionalspecial[j];
                                        continue;
                                    }
                                    selectedstr += " " + Additionalspecial[j];
                                }
                            }
                            Additional_special_edit.setText(selectedstr);
                        }
                    });
                    dialog=builder.create();
                    break;
            case 4:
                builder=new AlertDialog.Builder(this);
                builder.setTitle("请选择");
                // Services: flags update on tick, and OK writes the joined text to service_edit.
                builder.setMultiChoiceItems(this.Service, this.ServiceSelected, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                        ServiceSelected[i] = b;
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String selectedstr="";
                        for (int j = 0; j < ServiceSelected.length; j++) {
                            if (ServiceSelected[j] == true) {
                                if (j== 0) {
                                    selectedstr=Service[j];
                                    continue;
                                }
                                selectedstr += " " + Service[j];
                            }
                        }
                        service_edit.setText(selectedstr);
                    }
                });
                dialog=builder.create();
                break;
        }
        return dialog;
    }

    @Override
    public void onBackPressed() {
        // Fast repeated back presses are ignored.
        if(!Utility.isFastDoubleClick()) {//此方法判断防重复按键
            // Back closes the topmost overlay first, in the order search popup, signature canvas,
            // goods grid. Only with none open does it leave the screen.
            if (tanchu_view.isShown()) {
                tanchu_view.setVisibility(View.GONE);
            } else if (canv_views.isShown()) {
                // Closing the signature canvas with back discards the drawing.
                canv_views.clear();
                canves_view.setVisibility(View.GONE);
            } else if(mSelect_View.isShown()){
                mSelect_View.setVisibility(View.GONE);
            } else {
                // Leaving a chat-created waybill returns its chat order number with RESULT_OK.
                if (gChatTrue) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    Intent resultIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("result", TempUtil.gWeiChatCreateInfo.getNumber());
                    resultIntent.putExtras(bundle);
                    this.setResult(RESULT_OK, resultIntent);
                }
                finish();
            }
        }
    }

    //计算总价
    private Double ToPriceGet(){
        // Returns 0.0 when either the unit price or the piece count is blank.
        Double count=0.0;
        String str= price_show_num.getText().toString();
        String num=waybill_count.getText().toString();
        if(!str.trim().equals("") && !num.trim().equals(""))
        {
            // Unit price as a double times the piece count as an integer: 12.5 × 4 gives 50.0.
            count=Double.parseDouble(str)*Integer.parseInt(num);
        }
        return count;}
}
