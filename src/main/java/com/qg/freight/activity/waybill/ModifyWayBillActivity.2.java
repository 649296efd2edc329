package com.qg.freight.activity.waybill;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.adapt.AutoFaListViewAdapt;
import com.qg.freight.adapt.AutoShouListViewAdapt;
import com.qg.freight.info.Custom_Info;
import com.qg.freight.info.MyCustom_Info;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.info.PackName_Info;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.Utility;
import java.util.ArrayList;

/**
 * 开单界面
 */
public class ModifyWayBillActivity extends Activity implements View.OnClickListener {
	private String Intent_WayBill_Num;//运单ID
	private String[] Service;	//服务方法
	private String[] Additionalspecial;	//附加项
	private String[] payMethArr;	//付款方式
	private String specialPayMeth="";	//运费
	private String tifu = "0";	//借款中体付
	private String xianfu = "0";	//借款中现付
	private String huifu = "0";	//借款中回付
	private String[] GoodsName;	//商品名称
	private String[] GoodsPack;	//商品规格
	private String[] CfgArray;
	private String YESPro_BEI;
	private String NOTPro_BEI;
	private ArrayList<NeWaybilly_Info> SelectWaybillList = new ArrayList<NeWaybilly_Info>();
	private boolean[] GoodsNameSelected, GoodsPackSelected, ServiceSelected,
			AdditionSelected;	//商品名称、商品规格、服务方法、附加项
	private String other_fei_mystr;	//其他费用指定项目
	private String my_other_feiMeth_dialog="";	//其他费用
	private String JieHuo_Fei = "0";	//接货费
	private String SongHuo_Fei = "0";	//送货费
	private String ChaDiao_Fei = "0";	//查货费
	private String BaoZhuang_Fei = "0";	//包装费
	private String DaiBan_Fei = "0";	//代办费
	private String Duanxin_Fei = "0";	//短信费
	private String Huikou_YiFei = "0";	//回扣已付
	private String Huikou_WeiFei = "0";	//回扣未付
	private String DianFu_Fei = "0";	//垫付费
	private String ZhongZhuan_Fei = "0";	//中转费
	private String ChuGangCangChu_Fei = "0";	//出港仓储费
	private String DaoGangCangChu_Fei = "0";	//到港仓储费
	private String Shippers_confirmation = "";
	private String have_photo = "";
	private String TransName = "";
	private String TransAccount="";	//中转单位账号
	private boolean IsTrans=false;	//是否为转单
	private String beizu = "";
	private String ZLbeizu = "";	//商品重量、体积备注
	private Button btn_goodsnum;	//先发后返的数量
	private CheckBox protect_checkbox;	//是否保价
	private TextView protect_edit_text;
	private AutoCompleteTextView edit_phone;	//收货人手机号
	private AutoCompleteTextView re_people;	//收货人姓名
	private EditText waybill_count;	//件数
	private EditText sing_no_edit;	//卡号标签
	private EditText waybill_Volume;	//体积
	private EditText waybill_Weight;	//重量
	private EditText trans_fei;	//运费
	private EditText GoodsName_edit;	//商品名称
	private EditText GoodsPack_edit;	//商品规格
	private EditText service_edit;	//服务方法
	private EditText pay_fei_edit;	//付款方式
	private EditText Additional_special_edit;	//附加项
	private EditText other_fei;	//其他费用指定项目
	private EditText othefei_edit;	//其他费用输入
	private EditText The_cod_edit;	//到付款
	private EditText total_fei;	//合计金额(小写)
	private EditText total_fei_daxie;	//合计金额(大写)
	private EditText Query_suggestion_edit;	//查询留
	private EditText shouhuo_address;	//送达地址
	private EditText Pickup_address;	//收货人地址
	private EditText protect_edit, protect_fei;	//保价
	private AutoCompleteTextView waybill_people_post;
	private AutoCompleteTextView waybill_people_phone;
	private EditText waybill_people_account;
	private EditText waybill_people_cid;
	private TextView goods_num;	//件数
	private TextView waybill_goodtitle;
	private TextView waybill_from;
	private TextView waybill_to;
	private TextView waybill_num;
	private TextView waybill_vip;	//vip
	private View protect_fei_layout;
	private ImageView qrImgImageView;	//运单二维码
	private Bitmap imageBitap;
	private String wayillnum;
	private int goods_Id;
	private ImageView tuoyun_ok_image;
	private TextView waybill_date;	//开单时间
	private int mZhongLiangJsuan = 1;	//重量计算法
	// 开单操作人员
	private TextView waybill_opeople;	//开单人员
	// 当是为修改运单时获取旧的运单信息变量
	private NeWaybilly_Info OldWayBillInfo = null;
	private ArrayList<PackName_Info> PackNameList = new ArrayList<PackName_Info>();	//商品规格列表
	private boolean hor = false;
	//自动匹配联系人信息	
	ArrayList<MyCustom_Info> cMyListShou = new ArrayList<MyCustom_Info>();
	ArrayList<Custom_Info> cMyListFa = new ArrayList<Custom_Info>();	
	// 最近一次从联系人列表选中的收、发货人手机号
	private String cTmpShouPhone="";
	private String cTmpFaPhone="";

	/**
	 * This reads SelectWaybillList.get(0), so it must run only after initData has returned true.
	 * With an empty list it throws.
	 */
	private void SetRenAuto() {
		//收发货人自动匹配
		String fromV =SelectWaybillList.get(0).getWaybill_from_account();//发货人账号
		String toV = SelectWaybillList.get(0).getWaybill_to_account();//收货人账号
		//首先查询常用联系人
		try {
			// Receiver suggestions are built in two steps. First come the saved contacts of this
			// sender whose receiver account matches exactly. Then come all customers whose
			// receiver accounts contain the sender account as a substring. Those customers are
			// copied into MyCustom_Info so one adapter type serves the whole list.
			cMyListShou = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(
					Selector.from(MyCustom_Info.class).where("net_account", "=", fromV).and(
							"Custom_Shounetaccounts", "=", toV));;
			ArrayList<Custom_Info>	 MyCustomListIm = (ArrayList<Custom_Info>) HomeActivity.st_mDb.findAll(
					Selector.from(Custom_Info.class).where(
							"Custom_Shounetaccounts", "like", "%" + fromV + "%"));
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
			// If either query throws, the rest of the block is skipped and cMyListShou keeps
			// whatever it held. A null list is replaced with an empty one further down.
			e.printStackTrace();
		}
		//发货人自动匹配
		try {
			// Sender suggestions come in the opposite order. First come customers whose sender
			// accounts contain fromV, then saved contacts whose sender account equals fromV. Only
			// this copy carries the ID number (Cid); goods name and pack are not copied.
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
			
		// The adapters need a non-null list, so a failed or empty lookup gives an empty suggestion
		// list.
		if (cMyListShou  == null)
			cMyListShou = new ArrayList<MyCustom_Info>();
		// The name field and the phone field share one adapter and the same handler body, so a
		// pick from either fills both fields the same way.
		final AutoShouListViewAdapt mShouAdapter = new AutoShouListViewAdapt(
				cMyListShou, getApplicationContext(), hor);
		re_people.setAdapter(mShouAdapter);
		re_people.setThreshold(1);   //输入1字符后开始检索
		re_people.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the adapter's filtered list, not cMyListShou, so the item must
				// come from getFilteredList().
				MyCustom_Info pc = (MyCustom_Info) mShouAdapter.getFilteredList().get(position);
				re_people.setText(pc.getCustom_Name());
				edit_phone.setText(pc.getCustom_Cellphone());
				if (pc.getCustom_GoodsName() != null) {
					// Goods name and pack are filled only when the user has left them blank. The
					// delivery address, by contrast, is overwritten whenever the contact has one.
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
				// This keeps the phone of the last picked receiver contact, apart from whatever is
				// typed into edit_phone afterwards.
				cTmpShouPhone = pc.getCustom_Cellphone();
			}
		});
		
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
				// The ID field is overwritten only when the picked sender has an ID; otherwise the
				// earlier value stays.
				if (pc.getCustom_Cid() != null) {
					waybill_people_cid.setText(pc.getCustom_Cid());
				}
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
		// An absent or empty waybill number leaves SelectWaybillList as its initial empty list, so
		// the method returns false.
		Intent_WayBill_Num = getIntent().getStringExtra("Intent_WayBill_Num");
		//专为开单界面修改运单使用
		try {
			// Any exception from this call is swallowed, so loading the waybill still goes ahead.
			if (HomeActivity.gCommitHelp!=null) HomeActivity.gCommitHelp.SetOnEditWayBill(Intent_WayBill_Num);
		} catch (Exception e) {}
		
		if (Intent_WayBill_Num != null&&!Intent_WayBill_Num.equals("")) {
			try {
				SelectWaybillList = (ArrayList<NeWaybilly_Info>) HomeActivity.st_mDb.findAll(Selector
						.from(NeWaybilly_Info.class).where("waybill_num", "=",
								Intent_WayBill_Num));
			} catch (DbException e) {
				// On a database error the list keeps its earlier contents. A null result from
				// findAll is caught by the check below.
				e.printStackTrace();
			}
		}
		
		//获取当前重量计算
		String zhongliangjisuanfs = AppUtils.readPreferences(ModifyWayBillActivity.this, "ZHONGLIANG_NAME", "ZHONGLIANG_KEY");
		// Weight mode becomes 2 only when the saved preference equals the second entry of
		// R.array.zhongliangji; anything else keeps the default of 1. This runs whether or not a
		// waybill is found.
		if (zhongliangjisuanfs.equals(getResources().getStringArray(R.array.zhongliangji)[1])){
			mZhongLiangJsuan=2;//总计
        }
		
		//运单号为空即未查到运单
		if (SelectWaybillList!=null&&SelectWaybillList.size()>0){
			// Only the first matching row is used if several rows share the waybill number.
			OldWayBillInfo = SelectWaybillList.get(0);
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
			if (Shippers_confirmation != null
					&& !Shippers_confirmation.equals("")) {
				// The confirmation image is loaded only when a non-empty path is stored.
				imageBitap = Utility.getLoacalBitmap(Shippers_confirmation);
				tuoyun_ok_image.setImageBitmap(imageBitap);
			}
			have_photo = SelectWaybillList.get(0).getHave_Photo();
			
			/*vip判断*/
			if (SelectWaybillList.get(0).getKuoZhanTwo_Fei().equals("1")){
				// VIP is shown only when the field is exactly "1"; otherwise the label is left as
				// it was.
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
			IsTrans = SelectWaybillList.get(0).isIs_Transit();
			// For a transfer waybill the destination reads "<to>转<transfer unit>". For example,
			// destination A and unit B give "A转B".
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
			String nm_goodString = SelectWaybillList.get(0).getGoods_num();
			// beizu and ZLbeizu keep their empty-string defaults when the stored values are null.
			if (SelectWaybillList.get(0).getStr_Kuozhan_Three() != null){
				beizu = SelectWaybillList.get(0).getStr_Kuozhan_Three();
			}
			if (SelectWaybillList.get(0).getStr_Kuozhan_Two() != null){
				ZLbeizu = SelectWaybillList.get(0).getStr_Kuozhan_Two();
			}
			goods_num.setText(nm_goodString);
			btn_goodsnum.setText(nm_goodString);
			// When insured, the fee row is shown and the amount field is editable. When not
			// insured, the row is hidden, the fee is set to "0", and the amount field is read-only
			// and labelled as a liability limit. The amount text is loaded in both cases right
			// after.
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

			protect_checkbox.setChecked(SelectWaybillList.get(0)
					.isInsured_transport());
			
			// The configuration string is split on a literal plus sign, escaped because split
			// takes a regex. It must give at least five parts (goods names, packs, services,
			// extras, pay methods), since indexes 1 to 4 are read without a length check. Split
			// also drops trailing empty parts, so "a+b+c+d+" gives only four. Example:
			// "米;面+袋+送货+易碎+现付" gives GoodsName {"米","面"} and payMethArr {"现付"}.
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
				
				// PackNameList is cleared and rebuilt so it holds exactly one entry per pack name,
				// each with an empty count.
				GoodsPack = CfgArray[1].split(";");
				if(GoodsPack.length > 0) {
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

			String[] mybeivalue = null;
			// The financial notes string must hold at least two plus-separated parts: part 0 goes
			// to YESPro_BEI and part 1 to NOTPro_BEI.
			mybeivalue = SelectWaybillList.get(0)
					.getFinancial_Configuration_Info().split("\\+");
			if (mybeivalue != null && mybeivalue.length > 0) {// 财务备注
				YESPro_BEI = mybeivalue[0];
				NOTPro_BEI = mybeivalue[1];
			}

			waybill_date.setText(SelectWaybillList.get(0).getOpdate());

			// The stored goods id must be a decimal integer string, or parseInt throws
			// NumberFormatException.
			goods_Id = Integer.parseInt(SelectWaybillList.get(0).getGoods_Id());
			try {
				if(wayillnum!=null&&!"".equals(wayillnum)){
					// If the number cannot be encoded, only the WriterException is logged. If
					// encoding fails or gives a null bitmap, the image view keeps its earlier
					// content.
					Bitmap bmp = Utility.CreateOneDCode(wayillnum);
					if (bmp != null){
						qrImgImageView.setImageBitmap(bmp);
					}
				}
			} catch (WriterException e) {
				e.printStackTrace();
			}
			// true means a waybill was found and the screen was filled from it.
			return true;
		}		
		return false;
	}

}
