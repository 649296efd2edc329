package com.qg.freight.activity.waybill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.adapt.SeeGridThriftViewAdapt;
import com.qg.freight.analysis.WebService;
import com.qg.freight.info.Custom_Info;
import com.qg.freight.info.MyCustom_Info;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.info.OtherFet_Info;
import com.qg.freight.info.PData;
import com.qg.freight.info.PackName_Info;
import com.qg.freight.info.WayBillnum_Info;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.TempUtil;
import com.qg.freight.tools.Utility;
import com.qg.freight.widget.MainView;
import com.fenrivan.ComThriftMsg;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Waybill entry screen. It uploads the first pending waybill, prints its label through the socket
 * print service, and saves locally once the upload result is known.
 */
@SuppressLint("InflateParams") public class WayBillActivity extends Activity implements View.OnClickListener {

	private Button btn_canv_ok, btn_canv_back;
	private ImageView tuoyun_ok_image, qrImgImageView, show_qianm;
	private Button btn_canv_clean, btn_photo, btn_tiji, btn_zhongliang, btn_zhuanyun, btn_qianzi, btn_goodsnum,
			btn_scyd, btn_cancelyd;

	private CheckBox protect_checkbox;
	private String wayillnum;
	private ArrayList<WayBillnum_Info> WayBillnumList;
	private int ReOrPoFlag;
	private String huikou = "";
	private String NOTPro_BEI;
	private String YESPro_BEI;
	private String specialPayMeth = "";
	/**
	 * Payment and fee amounts are held as text and start at "0" rather than empty.
	 */
	private String tifu = "0";// 提付
	private String xianfu = "0";// 现付
	private String huifu = "0";// 回付
	private String my_other_feiMeth_dialog = "";// 其他费用数据信息
	private String other_fei_mystr;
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
	private String[] CfgArray;
	private String Shippers_confirmation = "";
	private String have_photo = "";// 是否有图片
	private MainView canv_views;
	private int goods_Id;// 商品种类ID
	private int goods_Count;// 商品数量
	private String goodsnum;// 商品件数

	private String[] value;
	private View mSelect_View, select_zhuan_view;
	private GridView mNetInfo_Grid, mNetInfo_zhuan_Grid;
	private SeeGridThriftViewAdapt mAdapter_one;
	private PopupWindow pop;
	private TextView count_mywaybill, no_msg;
	private String Style;
	private String[] OtherFeiArr;
	private String[] payMethArr;
	private String[] Service, Additionalspecial;
	private boolean[] ServiceSelected, AdditionSelected;
	private String[] GoodsName, GoodsPack;
	private boolean[] GoodsNameSelected, GoodsPackSelected;

	private EditText sing_no_edit;
	private AutoCompleteTextView edit_phone, re_people;
	private EditText Pickup_address;
	private EditText waybill_count, shouhuo_address;
	private EditText waybill_Volume, waybill_Weight, protect_edit, waybill_Volume_danjia, waybill_Weight_danjia,
			service_edit, GoodsName_edit, GoodsPack_edit;
	private EditText Additional_special_edit, othefei_edit, pay_fei_edit, Query_suggestion_edit;
	private EditText total_fei_daxie, total_fei, trans_fei, protect_fei, The_cod_edit;// 总费用，大写总费用, 运费,
	// 赔偿费,代收费
	private Button GoodsName_btn;
	private Button price_show_btn, paymeth_btn, service_btn, GoodsPack_btn, othefei_btn, Additional_special_btn;// 按钮
	private TextView protect_edit_text, pay_fei_text, trans_fei_text;
	private AutoCompleteTextView waybill_people_phone, waybill_people_post;
	private EditText waybill_people_cid, waybill_people_account, other_fei;

	private EditText price_show_num;
	private View protect_fei_layout, price_show;// 整体费用显示，(赔偿费，代收费)
	private Button tanchu_btn_back, tanchu_btn_find;
	private EditText tanchu_editext;

	private TextView waybill_date, waybill_vip, waybill_opeople, waybill_to, waybill_from, waybill_num;// 时间
	// ，客户服务热线，
	// 操作人,
	// 到，发,id
	// 号码
	private TextView waybill_goodtitle;

	private Button waybill_btn_tanchu, waybill_btn_post, waybill_btn_save_people;
	private TextView waybill_text, huowumingchengdan, waybill_transtext;;
	private TextView huowubaozhuangtext, dianhuatext;
	private ListView tanchu_listview;
	private Bitmap imageBitap;
	private View tanchu_view, canves_view;
	private PData pdimpl;
	private ArrayList<Custom_Info> FList = new ArrayList<Custom_Info>();
	private ArrayList<Custom_Info> FCustomList = new ArrayList<Custom_Info>();
	private ArrayList<MyCustom_Info> myList = new ArrayList<MyCustom_Info>();
	private ArrayList<MyCustom_Info> CustomList = new ArrayList<MyCustom_Info>();
	private ArrayList<MyCustom_Info> MyCustomList = new ArrayList<MyCustom_Info>();
	private ArrayList<Custom_Info> SelectCustomList = new ArrayList<Custom_Info>();
	private ArrayList<OtherFet_Info> OtherFetList = new ArrayList<OtherFet_Info>();
	private ArrayList<PackName_Info> PackNameList = new ArrayList<PackName_Info>();
	private ArrayList<NeWaybilly_Info> MyWayBillList = new ArrayList<NeWaybilly_Info>();
	private ArrayList<MyCustom_Info> cMyListShou = new ArrayList<MyCustom_Info>();// 保存添加的收件人
	private ArrayList<Custom_Info> cMyListFa = new ArrayList<Custom_Info>();// 保存添加的发件人
	private boolean mSelect_Phone = true;
	private boolean hor = false;
	private boolean IsTrans = false;

	private int mZhongLiangJsuan = 1;
	private TextView goods_num;
	private String cTmpShouPhone = "", cTmpFaPhone = "";
	private String Savephone = "";
	private String Savere_people = "";
	private String Savere_goodname = "";
	private String Savere_goodpack = "";
	private String TransName = "";
	private String TransAccount = "";
	private boolean printeflag = false;
	private boolean saveflag = true;
	private boolean bLablePrint = true;
	private WebService Iwb_s = new WebService();
	private String beizu = "";
	private String ZLbeizu = "";
	private String LSbeizu = "";
	private boolean gChatTrue = false;
	private int mLablestyle;
	private String mLablePrinter;

	Runnable t_ServicePostWBByItemInfo = new Runnable() {
		public void run() {

			// Starts from the session message stored under "uesrKey" and replaces its argument
			// list, so only this one waybill is sent. Precondition: MyWayBillList holds at least
			// one entry, since get(0) is read here and below.
			ComThriftMsg mpostThrftLJ = Utility.UnSerializationUnGzipMsg(HomeActivity.st_mMap.get("uesrKey"));

			mpostThrftLJ.list_MapArgs = new ArrayList<Map<String, String>>();
			mpostThrftLJ.list_MapArgs.add(Utility.SPostServices(MyWayBillList.get(0)));

			if (mpostThrftLJ.list_MapArgs != null && mpostThrftLJ.list_MapArgs.size() > 0) {

				String result = Iwb_s.webService_UploadGoodsBatchInfo(HomeActivity.st_mServices_IpAddress,
						Utility.SerializationgZipAES(mpostThrftLJ));

				// Every failure path clears MyWayBillList and still sends message 10, so SavaToDb
				// runs after both success and failure. On success, the first item is marked as
				// submitted instead.
				if (result == null) {
					MyWayBillList.clear();
					myHandler.sendEmptyMessage(10);
				} else {
					ComThriftMsg All_info = Utility.UnSerializationUnGzipMsg(result);
					if (All_info.isSetByte_Flag()) {

						// The flag is a byte, so it is compared through its decimal text; only 0
						// counts as an accepted reply.
						if (Byte.valueOf(All_info.byte_Flag).toString().equals("0")) {

							if (All_info.isSetMap_Args()
									&& All_info.map_Args.get(MyWayBillList.get(0).getWaybill_num()) != null
									&& All_info.map_Args.containsKey(MyWayBillList.get(0).getWaybill_num())) {

								// The reply maps each waybill number to a status, and "s" is the
								// only value that keeps the waybill and marks it submitted.
								if (All_info.map_Args.get(MyWayBillList.get(0).getWaybill_num()).equals("s")) {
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

	Runnable t_GetBingGoodsInfo = new Runnable() {
		public void run() {

			ComThriftMsg thrftinfoy = new ComThriftMsg();
			thrftinfoy.map_Args = new HashMap<String, String>();
			// Unlike the upload, this message is AES-serialised without gzip, and the call's
			// result is not read.
			thrftinfoy.byte_Flag = 1;
			thrftinfoy.map_Args.put("ddid", TempUtil.gWeiChatCreateInfo.getNumber());
			thrftinfoy.map_Args.put("biao_id", MyWayBillList.get(0).getWaybill_num());

			String msg = Utility.SerializationAES(thrftinfoy);
			Iwb_s.YongHu_CompanyCeateGoods("http://freight-service.example:10657/MyService.asmx", msg);

		}
	};

	Runnable t_LablePrint = new Runnable() {
		public void run() {
			if (HomeActivity.mSocketService != null) {
				ComThriftMsg jData = new ComThriftMsg();
				jData.map_Args = new HashMap<String, String>();
				jData.map_Args.put("type", "1");// 标签
				// Only a label style of 0 prints style "0"; every other value is sent as style
				// "3".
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
				// These entries are copied after the fixed fields, so a key they share with those
				// fields overwrites it.
				Map<String, String> itemAddMap = Utility.GetMapByBiaoQian(MyWayBillList.get(0), NOTPro_BEI,
						AppUtils.readPreferences(WayBillActivity.this, "LABLE_NAME", "YUNFEI_KEY"),
						WayBillActivity.this);
				for (Map.Entry<String, String> entry : itemAddMap.entrySet()) {
					itemMap.put(entry.getKey(), entry.getValue());
				}

				jData.list_MapArgs.add(itemMap);
				boolean isPrintBool = HomeActivity.mSocketService.SendComThriftMsg(jData);
				// Reset whether or not the send succeeded, so another label print can be started
				// after a failure.
				bLablePrint = true;
				if (isPrintBool) {
					myHandler.sendEmptyMessage(5);// 打印完成
				} else {
					myHandler.sendEmptyMessage(4);// 无法打印
				}
			} else {
				// Without a bound socket service, "1" makes the handler show the generic
				// print-failure toast.
				mLablePrinter = "1";
				myHandler.sendEmptyMessage(6);// 无法打印
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();// Activity与activity通信;
		value = intent.getStringArrayExtra("MYMSG");
		Style = intent.getStringExtra("Style");

		// 设置View
		if (Style.equals("1")) {
			setContentView(R.layout.activity_waybill);
		} else {
			setContentView(R.layout.activity_newwaybill);
			waybill_transtext = (TextView) findViewById(R.id.waybill_transtext);
		}
		// 初始化控件
		initUi();

		SetRenAuto();
		// Input listeners are attached only when initData reports success.
		if (initData()) {
			// Edittext监听输入事件
			EditTextChange();
		}
	}

	/**
	 * Created during activity construction on the main thread, so messages from the worker
	 * runnables are handled on the UI thread. Codes: 4 send failed, 5 printed, 6 printer status in
	 * mLablePrinter, 10 save locally.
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
				// mLablePrinter must be set before code 6 is sent, because it is dereferenced
				// here. A code other than "1" to "-4" shows no toast.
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
				SavaToDb();
				break;

			}
		}
	};
}
