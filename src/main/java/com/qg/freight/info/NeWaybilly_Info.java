/*
 * Holds one waybill record as a flat set of String and boolean fields, which the xUtils
 * annotations map onto a local table, mostly one column per @Column field under the name given in
 * that annotation. Every amount, count, phone number, date and flag-like text is kept as a String,
 * so no arithmetic, parsing or format check happens here; callers parse and total values
 * themselves. Each setter replaces one field with no validation and each getter returns the
 * current value, so no call order is required. A new instance starts with "0" in fourteen fee
 * fields, "" in eight text fields, false in every boolean, and null in the rest.
 */
package com.qg.freight.info;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

/**
 * The table name is given explicitly rather than taken from the class, so renaming the class
 * leaves the stored table unchanged, while editing this string points every read and write at a
 * different table.
 */
@Table(name = "NeWaybilly_Info")
public class NeWaybilly_Info extends EntityBase {
	
	/**
	 * 企业的名称
	 */
	@Column(column = "companyName")
	private String companyName;
	
	/**
	 * 企业id
	 */
	@Column(column = "companyNum")
	private String companyNum;
	
	/**
	 * 企业的账号
	 */
	@Column(column = "company_account")
	private String company_account;
	/**
	 * 业务员的账号
	 */
	@Column(column = "user_account")
	private String user_account;
	/**
	 * 网点的账号
	 */
	@Column(column = "net_account")
	private String net_account;
	
	/**
	 * 货物的标题
	 */
	@Column(column = "goodsTitle")
	private String goodsTitle;
	
	/**
	 *寄货方的名称
	 */
	@Column(column = "waybill_from")
	private String waybill_from;
	
	/**
	 * 到货方的名称
	 */
	@Column(column = "waybill_to")
	private String waybill_to;
	
	/**
	 * 寄货方的账号
	 */
	@Column(column = "waybill_from_account")
	private String waybill_from_account;
	
	/**
	 * 到货方的账号
	 */
	@Column(column = "waybill_to_account")
	private String waybill_to_account;
	
	/**
	 * 寄货方电话
	 */
	@Column(column = "waybill_from_phone")
	private String waybill_from_phone;
	
	/**
	 * 到货方电话
	 */
	@Column(column = "waybill_to_phone")
	private String waybill_to_phone;
	
	/**
	 * 运单号
	 */
	@Column(column = "waybill_num")
	private String waybill_num;
	
	/**
	 * 标签号
	 */
	@Column(column = "goods_num")
	private String goods_num;
	
	/**
	 * 货物ID
	 */
	@Column(column = "goods_Id")
	private String goods_Id;
	
	/**
	 * 寄货方简写
	 */
	@Column(column = "waybill_from_short")
	private String waybill_from_short;
	
	/**
	 * 到货方简写
	 */
	@Column(column = "waybill_to_short")
	private String waybill_to_short;
	
	/**
	 * 收货人
	 */
	@Column(column = "Consignee")
	private String Consignee;
	
	/**
	 * 收货人固定电话
	 */
	@Column(column = "Consignee_phone")
	private String Consignee_phone;
	
	/**
	 * 收货人移动电话
	 */
	@Column(column = "Consignee_mobile")
	private String Consignee_mobile;
	
	/**
	 * 货物名称
	 */
	@Column(column = "Goods_Name")
	private String Goods_Name;
	
	/**
	 * 货物包装
	 */
	@Column(column = "Goods_Pack")
	private String Goods_Pack;
	
	/**
	 * 货物数量
	 */
	@Column(column = "Goods_Number")
	private String Goods_Number;
	
	/**
	 * 代收款
	 */
	@Column(column = "The_cod")
	private String The_cod;
	
	/**
	 * 运费
	 */
	@Column(column = "tran_fei")
	private String tran_fei;
	
	/**
	 * 付款方式（现付、到付、回付、临时）
	 */
	@Column(column = "pay_meth")
	private String pay_meth;
	
	/**
	 * 货物服务
	 */
	@Column(column = "Goods_Service")
	private String Goods_Service;
	
	/**
	 * 其他费
	 */
	@Column(column = "Other_Fei")
	private String Other_Fei;
	
	/**
	 * 其他费的费用和类型
	 */
	@Column(column = "Other_Fei_Meth")
	private String Other_Fei_Meth;
	
	/**
	 * 货物的特殊付款（买方付、卖方付）
	 */
	@Column(column = "special_paymeth")
	private String special_paymeth;
	
	/**
	 * 接货费
	 */
	@Column(column = "JieHuo_Fei")
	private String JieHuo_Fei = "0";
	
	/**
	 * 送货费
	 */
	@Column(column = "SongHuo_Fei")
	private String SongHuo_Fei = "0";
	
	/**
	 * 查调费
	 */
	@Column(column = "ChaDiao_Fei")
	private String ChaDiao_Fei = "0";
	
	/**
	 * 包装费
	 */
	@Column(column = "BaoZhuang_Fei")
	private String BaoZhuang_Fei = "0";
	
	/**
	 * 代办费
	 */
	@Column(column = "DaiBan_Fei")
	private String DaiBan_Fei = "0";
	
	/**
	 * 短信费
	 */
	@Column(column = "Duanxin_Fei")
	private String Duanxin_Fei = "0";
	
	/**
	 * 已付回扣
	 */
	@Column(column = "Huikou_YiFei")
	private String Huikou_YiFei = "0";
	
	/**
	 * 未付回扣
	 */
	@Column(column = "Huikou_WeiFei")
	private String Huikou_WeiFei = "0";
	
	/**
	 * 垫付费
	 */
	@Column(column = "DianFu_Fei")
	private String DianFu_Fei = "0";
	
	/**
	 * 中转费
	 */
	@Column(column = "ZhongZhuan_Fei")
	private String ZhongZhuan_Fei = "0";
	
	/**
	 * 出港仓储费
	 */
	@Column(column = "ChuGangCangChu_Fei")
	private String ChuGangCangChu_Fei = "0";
	
	/**
	 * 到港仓储费
	 */
	@Column(column = "DaoGangCangChu_Fei")
	private String DaoGangCangChu_Fei = "0";
	
	/**
	 * 扩展一费
	 */
	@Column(column = "kuoZhanOne_Fei")
	private String kuoZhanOne_Fei = "0";
	
	/**
	 * 扩展二费
	 */
	@Column(column = "kuoZhanTwo_Fei")
	private String kuoZhanTwo_Fei = "0";
	
	/**
	 * 是否投保运输
	 */
	@Column(column = "Insured_transport")
	private boolean Insured_transport;
	
	/**
	 * 投保运输费
	 */
	@Column(column = "Insured_transport_fei")
	private String Insured_transport_fei;
	
	/**
	 * 投保金额
	 */
	@Column(column = "Insured_transport_jine")
	private String Insured_transport_jine;
	
	/**
	 * 运费合计
	 */
	@Column(column = "Aggregate_expenses")
	private String Aggregate_expenses;
	
	/**
	 * 托运人
	 */
	@Column(column = "Consignor")
	private String Consignor;
	
	/**
	 * 托运人电话
	 */
	@Column(column = "Consignor_phone")
	private String Consignor_phone;
	
	/**
	 * 托运人账号
	 */
	@Column(column = "Consignor_account")
	private String Consignor_account;
	
	/**
	 * 体积
	 */
	@Column(column = "Volume")
	private String Volume = "";
	
	/**
	 * 重量
	 */
	@Column(column = "Weight")
	private String Weight = "";
	
	/**
	 * 大写
	 */
	@Column(column = "Uppercase")
	private String Uppercase;
	
	/**
	 * 送货地址
	 */
	@Column(column = "Delivery_address")
	private String Delivery_address;
	
	/**
	 * 取货地址
	 */
	@Column(column = "Pickups_address")
	private String Pickups_address;
	
	/**
	 * 协议
	 */
	@Column(column = "Additional_treaty")
	private String Additional_treaty;
	
	/**
	 * 签收号
	 */
	@Column(column = "Sign_No")
	private String Sign_No;
	
	/**
	 * 查询建议
	 */
	@Column(column = "Query_suggestion")
	private String Query_suggestion;
	
	/**
	 * 托运人确认
	 */
	@Column(column = "Shippers_confirmation")
	private String Shippers_confirmation = "";
	

	/**
	 * 承运人
	 */
	@Column(column = "chengyunpeople")
	private String chengyunpeople;
	
	/**
	 * 承运人电话
	 */
	@Column(column = "chengyunpeople_phone")
	private String chengyunpeople_phone;
	/**
	 * 其他费的费用和类型拼接在一起
	 */
	@Column(column = "other_fei_mystr")
	private String other_fei_mystr;
	/**
	 * 是否有图片
	 */
	@Column(column = "have_Photo")
	private String have_Photo = "";
	/**
	 * 托运人ID（不入库）
	 */
	private String cTuoYunRenID;
	/**
	 * 收货人ID（不入库）
	 */
	private String cShouHuoRenID;
	/**
	 * 账号名称
	 */
	@Column(column = "TranName")
	private String TranName;
	/**
	 * 账号
	 */
	@Column(column = "TranAccount")
	private String TranAccount;
	
	/**
	 * 货物的标签件数
	 */
	@Column(column = "labels_num")
	private String labels_num;
	/**
	 * 添加时间
	 */
	@Column(column = "opdate")
	private String opdate;
	
	/**
	 * 删除运单规定时间
	 */
	@Column(column = "DeleteTime")
	private String DeleteTime = "";
	
	/**
	 * 扩展一
	 */
	@Column(column = "Str_Kuozhan_One")
	private String Str_Kuozhan_One;
	
	/**
	 * 扩展二
	 */
	@Column(column = "Str_Kuozhan_Two")
	private String Str_Kuozhan_Two;
	
	/**
	 * 扩展三
	 */
	@Column(column = "Str_Kuozhan_Three")
	private String Str_Kuozhan_Three;
	
	/**
	 * 提付
	 */
	@Column(column = "TiFu")
	private String TiFu = "";
	
	/**
	 * 现付
	 */
	@Column(column = "XianFu")
	private String XianFu = "";
	
	/**
	 * 回付
	 */
	@Column(column = "HuiFu")
	private String HuiFu = "";
	
	/**
	 * 动态记录(已选中)
	 */
	@Transient
	private boolean Is_Select = false;
	
	/**
	 * 是否是中转的运单
	 */
	@Column(column = "Is_Transit")
	private boolean Is_Transit = false;
	
	/**
	 * 删除标记
	 */
	@Column(column = "Is_Delete")
	private boolean Is_Delete = false;
	
	/**
	 * 提交标记
	 */
	@Column(column = "Is_Submit")
	private boolean Is_Submit = false;
	
	/**
	 * 打印标签标记
	 */
	@Column(column = "Is_print_lables")
	private boolean Is_print_lables = false;
	
	/**
	 * 打印小票标记
	 */
	@Column(column = "Is_print_waybill")
	private boolean Is_print_waybill = false;
	
	/**
	 * 扩展一标记
	 */
	@Column(column = "Is_Kuozhan_One")
	private boolean Is_Kuozhan_One = false;
	
	/**
	 * 扩展二标记
	 */
	@Column(column = "Is_Kuozhan_Two")
	private boolean Is_Kuozhan_Two = false;
	
	/**
	 * 货物配置信息
	 */
	@Column(column = "Configuration_info")
	private String Configuration_info;
	
	/**
	 * 财务信息
	 */
	@Column(column = "Financial_Configuration_Info")
	private String  Financial_Configuration_Info;


	public String getCompanyName() {
		return companyName;
	}
	
	/**
	 * Setters in this class copy the argument as is, including null or empty text; nothing trims,
	 * checks or keeps the old value, so any rule about required fields must be enforced by the
	 * caller before the record is saved.
	 */
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	
	public String getCompany_account() {
		return company_account;
	}
	
	public void setCompany_account(String company_account) {
		this.company_account = company_account;
	}
	
	public String getUser_account() {
		return user_account;
	}
	
	public void setUser_account(String user_account) {
		this.user_account = user_account;
	}
	
	public String getNet_account() {
		return net_account;
	}
	
	public void setNet_account(String net_account) {
		this.net_account = net_account;
	}
	
	public String getGoodsTitle() {
		return goodsTitle;
	}
	
	public void setGoodsTitle(String goodsTitle) {
		this.goodsTitle = goodsTitle;
	}
	
	public String getWaybill_from() {
		return waybill_from;
	}
	
	public void setWaybill_from(String waybill_from) {
		this.waybill_from = waybill_from;
	}
	
	public String getWaybill_to() {
		return waybill_to;
	}
	
	public void setWaybill_to(String waybill_to) {
		this.waybill_to = waybill_to;
	}
	
	public String getWaybill_from_account() {
		return waybill_from_account;
	}
	
	public void setWaybill_from_account(String waybill_from_account) {
		this.waybill_from_account = waybill_from_account;
	}
	
	public String getWaybill_to_account() {
		return waybill_to_account;
	}
	
	public void setWaybill_to_account(String waybill_to_account) {
		this.waybill_to_account = waybill_to_account;
	}
	
	public String getWaybill_from_phone() {
		return waybill_from_phone;
	}
	
	public void setWaybill_from_phone(String waybill_from_phone) {
		this.waybill_from_phone = waybill_from_phone;
	}
	
	public String getWaybill_to_phone() {
		return waybill_to_phone;
	}
	
	public void setWaybill_to_phone(String waybill_to_phone) {
		this.waybill_to_phone = waybill_to_phone;
	}
	
	/**
	 * The waybill number is plain text with no format or uniqueness check in this class, so two
	 * instances can carry the same number unless something outside this class prevents it.
	 */
	public String getWaybill_num() {
		return waybill_num;
	}
	
	public void setWaybill_num(String waybill_num) {
		this.waybill_num = waybill_num;
	}
	
	/**
	 * goods_num is the label number for the goods, while labels_num holds the label count; both
	 * are free text and neither is derived from the other or from Goods_Number.
	 */
	public String getGoods_num() {
		return goods_num;
	}
	
	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}
	
	public String getConsignee() {
		return Consignee;
	}
	
	public void setConsignee(String consignee) {
		Consignee = consignee;
	}
	
	public String getConsignee_phone() {
		return Consignee_phone;
	}
	
	public void setConsignee_phone(String consignee_phone) {
		Consignee_phone = consignee_phone;
	}
	
	public String getConsignee_mobile() {
		return Consignee_mobile;
	}
	
	public void setConsignee_mobile(String consignee_mobile) {
		Consignee_mobile = consignee_mobile;
	}
	
	public String getGoods_Name() {
		return Goods_Name;
	}
	
	public void setGoods_Name(String goods_Name) {
		Goods_Name = goods_Name;
	}
	
	public String getGoods_Pack() {
		return Goods_Pack;
	}
	
	public void setGoods_Pack(String goods_Pack) {
		Goods_Pack = goods_Pack;
	}
	
	public String getGoods_Number() {
		return Goods_Number;
	}
	
	public void setGoods_Number(String goods_Number) {
		Goods_Number = goods_Number;
	}
	
	public String getThe_cod() {
		return The_cod;
	}
	
	public void setThe_cod(String the_cod) {
		The_cod = the_cod;
	}
	
	/**
	 * The freight fee is text and is not added into Aggregate_expenses here; changing this or any
	 * other fee leaves the stored total as it was until the caller writes a new one.
	 */
	public String getTran_fei() {
		return tran_fei;
	}
	
	public void setTran_fei(String tran_fei) {
		this.tran_fei = tran_fei;
	}
	
	public String getPay_meth() {
		return pay_meth;
	}
	
	/**
	 * The payment method is free text; the values listed on the field are not checked, and setting
	 * it does not touch TiFu, XianFu or HuiFu, which stay as they were.
	 */
	public void setPay_meth(String pay_meth) {
		this.pay_meth = pay_meth;
	}
	
	public String getGoods_Service() {
		return Goods_Service;
	}
	
	public void setGoods_Service(String goods_Service) {
		Goods_Service = goods_Service;
	}
	
	public String getOther_Fei() {
		return Other_Fei;
	}
	
	public void setOther_Fei(String other_Fei) {
		Other_Fei = other_Fei;
	}
	
	/**
	 * Other_Fei_Meth and other_fei_mystr are separate columns; setting one does not rebuild or
	 * clear the other, so a caller that edits the fee types must keep the combined string in step
	 * itself.
	 */
	public String getOther_Fei_Meth() {
		return Other_Fei_Meth;
	}
	
	public void setOther_Fei_Meth(String other_Fei_Meth) {
		Other_Fei_Meth = other_Fei_Meth;
	}
	
	public String getSpecial_paymeth() {
		return special_paymeth;
	}
	
	public void setSpecial_paymeth(String special_paymeth) {
		this.special_paymeth = special_paymeth;
	}
	
	/**
	 * The fee fields from here through kuoZhanTwo_Fei start as "0", so an unset fee reads as text
	 * that parses to zero. Passing null or "" to a setter replaces that default: after
	 * setJieHuo_Fei("") the getter returns "", and Double.parseDouble("") throws
	 * NumberFormatException.
	 */
	public String getJieHuo_Fei() {
		return JieHuo_Fei;
	}
	
	public void setJieHuo_Fei(String jieHuo_Fei) {
		JieHuo_Fei = jieHuo_Fei;
	}
	
	public String getSongHuo_Fei() {
		return SongHuo_Fei;
	}
	
	public void setSongHuo_Fei(String songHuo_Fei) {
		SongHuo_Fei = songHuo_Fei;
	}
	
	public String getChaDiao_Fei() {
		return ChaDiao_Fei;
	}
	
	public void setChaDiao_Fei(String chaDiao_Fei) {
		ChaDiao_Fei = chaDiao_Fei;
	}
	
	public String getBaoZhuang_Fei() {
		return BaoZhuang_Fei;
	}
	
	public void setBaoZhuang_Fei(String baoZhuang_Fei) {
		BaoZhuang_Fei = baoZhuang_Fei;
	}
	
	public String getDaiBan_Fei() {
		return DaiBan_Fei;
	}
	
	public void setDaiBan_Fei(String daiBan_Fei) {
		DaiBan_Fei = daiBan_Fei;
	}
	
	public String getDuanxin_Fei() {
		return Duanxin_Fei;
	}
	
	public void setDuanxin_Fei(String duanxin_Fei) {
		Duanxin_Fei = duanxin_Fei;
	}
	
	public String getHuikou_YiFei() {
		return Huikou_YiFei;
	}
	
	public void setHuikou_YiFei(String huikou_YiFei) {
		Huikou_YiFei = huikou_YiFei;
	}
	
	public String getHuikou_WeiFei() {
		return Huikou_WeiFei;
	}
	
	public void setHuikou_WeiFei(String huikou_WeiFei) {
		Huikou_WeiFei = huikou_WeiFei;
	}
	
	public String getDianFu_Fei() {
		return DianFu_Fei;
	}
	
	public void setDianFu_Fei(String dianFu_Fei) {
		DianFu_Fei = dianFu_Fei;
	}
	
	public String getZhongZhuan_Fei() {
		return ZhongZhuan_Fei;
	}
	
	public void setZhongZhuan_Fei(String zhongZhuan_Fei) {
		ZhongZhuan_Fei = zhongZhuan_Fei;
	}
	
	public String getChuGangCangChu_Fei() {
		return ChuGangCangChu_Fei;
	}
	
	public void setChuGangCangChu_Fei(String chuGangCangChu_Fei) {
		ChuGangCangChu_Fei = chuGangCangChu_Fei;
	}
	
	public String getDaoGangCangChu_Fei() {
		return DaoGangCangChu_Fei;
	}
	
	public void setDaoGangCangChu_Fei(String daoGangCangChu_Fei) {
		DaoGangCangChu_Fei = daoGangCangChu_Fei;
	}
	
	public String getKuoZhanOne_Fei() {
		return kuoZhanOne_Fei;
	}
	
	public void setKuoZhanOne_Fei(String kuoZhanOne_Fei) {
		this.kuoZhanOne_Fei = kuoZhanOne_Fei;
	}
	
	public String getKuoZhanTwo_Fei() {
		return kuoZhanTwo_Fei;
	}
	
	public void setKuoZhanTwo_Fei(String kuoZhanTwo_Fei) {
		this.kuoZhanTwo_Fei = kuoZhanTwo_Fei;
	}
	
	/**
	 * The insurance flag has no initializer and so starts false like the other booleans; turning
	 * it off does not clear Insured_transport_fei or Insured_transport_jine, which keep whatever
	 * was set.
	 */
	public boolean isInsured_transport() {
		return Insured_transport;
	}
	
	public void setInsured_transport(boolean insured_transport) {
		Insured_transport = insured_transport;
	}
	
	public String getInsured_transport_fei() {
		return Insured_transport_fei;
	}
	
	public void setInsured_transport_fei(String insured_transport_fei) {
		Insured_transport_fei = insured_transport_fei;
	}
	
	public String getInsured_transport_jine() {
		return Insured_transport_jine;
	}
	
	public void setInsured_transport_jine(String insured_transport_jine) {
		Insured_transport_jine = insured_transport_jine;
	}
	
	public String getAggregate_expenses() {
		return Aggregate_expenses;
	}
	
	public void setAggregate_expenses(String aggregate_expenses) {
		Aggregate_expenses = aggregate_expenses;
	}
	
	public String getConsignor() {
		return Consignor;
	}
	
	public void setConsignor(String consignor) {
		Consignor = consignor;
	}
	
	public String getConsignor_phone() {
		return Consignor_phone;
	}
	
	public void setConsignor_phone(String consignor_phone) {
		Consignor_phone = consignor_phone;
	}
	
	public String getConsignor_account() {
		return Consignor_account;
	}
	
	public void setConsignor_account(String consignor_account) {
		Consignor_account = consignor_account;
	}
	
	/**
	 * Volume and Weight start as "" rather than "0", so unlike the fee fields an unset value does
	 * not parse as a number; code that reads them has to treat the empty string as no value.
	 */
	public String getVolume() {
		return Volume;
	}
	
	public void setVolume(String volume) {
		Volume = volume;
	}
	
	public String getWeight() {
		return Weight;
	}
	
	public void setWeight(String weight) {
		Weight = weight;
	}
	
	/**
	 * The Uppercase text is stored independently of Aggregate_expenses and is never derived from
	 * it here, so the two can disagree if only one is updated.
	 */
	public String getUppercase() {
		return Uppercase;
	}
	
	public void setUppercase(String uppercase) {
		Uppercase = uppercase;
	}
	
	public String getDelivery_address() {
		return Delivery_address;
	}
	
	public void setDelivery_address(String delivery_address) {
		Delivery_address = delivery_address;
	}
	
	public String getPickups_address() {
		return Pickups_address;
	}
	
	public void setPickups_address(String pickups_address) {
		Pickups_address = pickups_address;
	}
	
	public String getAdditional_treaty() {
		return Additional_treaty;
	}
	
	public void setAdditional_treaty(String additional_treaty) {
		Additional_treaty = additional_treaty;
	}
	
	public String getSign_No() {
		return Sign_No;
	}
	
	public void setSign_No(String sign_No) {
		Sign_No = sign_No;
	}
	
	public String getQuery_suggestion() {
		return Query_suggestion;
	}
	
	public void setQuery_suggestion(String query_suggestion) {
		Query_suggestion = query_suggestion;
	}
	
	/**
	 * Shippers_confirmation starts as "" rather than null, so a fresh record returns empty text
	 * here while fields such as Sign_No and Query_suggestion return null.
	 */
	public String getShippers_confirmation() {
		return Shippers_confirmation;
	}
	
	public void setShippers_confirmation(String shippers_confirmation) {
		Shippers_confirmation = shippers_confirmation;
	}
	
	public String getChengyunpeople() {
		return chengyunpeople;
	}
	
	public void setChengyunpeople(String chengyunpeople) {
		this.chengyunpeople = chengyunpeople;
	}
	
	public String getChengyunpeople_phone() {
		return chengyunpeople_phone;
	}
	
	public void setChengyunpeople_phone(String chengyunpeople_phone) {
		this.chengyunpeople_phone = chengyunpeople_phone;
	}
	
	public String getOther_fei_mystr() {
		return other_fei_mystr;
	}
	
	public void setOther_fei_mystr(String other_fei_mystr) {
		this.other_fei_mystr = other_fei_mystr;
	}
	
	/**
	 * have_Photo is a String, not a boolean, and starts as ""; the values that mean a photo exists
	 * are not defined in this class.
	 */
	public String getHave_Photo() {
		return have_Photo;
	}
	
	public void setHave_Photo(String have_Photo) {
		this.have_Photo = have_Photo;
	}
	
	public String getTranName() {
		return TranName;
	}
	
	public void setTranName(String tranName) {
		TranName = tranName;
	}
	
	public String getTranAccount() {
		return TranAccount;
	}
	
	public void setTranAccount(String tranAccount) {
		TranAccount = tranAccount;
	}
	
	/**
	 * opdate is stored as text in whatever form the caller supplies; no date parsing or ordering
	 * is done here, so sorting or comparing by it depends on that form.
	 */
	public String getOpdate() {
		return opdate;
	}
	
	public void setOpdate(String opdate) {
		this.opdate = opdate;
	}
	
	/**
	 * TiFu, XianFu and HuiFu start as "" and are independent columns; none is filled from pay_meth
	 * or from the fee fields, so the caller decides which of the three holds an amount.
	 */
	public String getTiFu() {
		return TiFu;
	}
	
	public void setTiFu(String tiFu) {
		TiFu = tiFu;
	}
	
	public String getXianFu() {
		return XianFu;
	}
	
	public void setXianFu(String xianFu) {
		XianFu = xianFu;
	}
	
	public String getHuiFu() {
		return HuiFu;
	}
	
	public void setHuiFu(String huiFu) {
		HuiFu = huiFu;
	}
	
	public String getGoods_Id() {
		return goods_Id;
	}
	
	public void setGoods_Id(String goods_Id) {
		this.goods_Id = goods_Id;
	}
	
	public String getWaybill_from_short() {
		return waybill_from_short;
	}
	
	public void setWaybill_from_short(String waybill_from_short) {
		this.waybill_from_short = waybill_from_short;
	}
	
	public String getWaybill_to_short() {
		return waybill_to_short;
	}
	
	public void setWaybill_to_short(String waybill_to_short) {
		this.waybill_to_short = waybill_to_short;
	}
	
	/**
	 * companyNum is a stored column next to companyName, but toString leaves it out, so a printed
	 * record will not show it.
	 */
	public String getCompanyNum() {
		return companyNum;
	}
	
	public void setCompanyNum(String companyNum) {
		this.companyNum = companyNum;
	}
	
	public String getStr_Kuozhan_One() {
		return Str_Kuozhan_One;
	}
	
	public void setStr_Kuozhan_One(String str_Kuozhan_One) {
		Str_Kuozhan_One = str_Kuozhan_One;
	}
	
	public String getStr_Kuozhan_Two() {
		return Str_Kuozhan_Two;
	}
	
	public void setStr_Kuozhan_Two(String str_Kuozhan_Two) {
		Str_Kuozhan_Two = str_Kuozhan_Two;
	}
	
	public String getStr_Kuozhan_Three() {
		return Str_Kuozhan_Three;
	}
	
	public void setStr_Kuozhan_Three(String str_Kuozhan_Three) {
		Str_Kuozhan_Three = str_Kuozhan_Three;
	}
	
	public String getLabels_num() {
		return labels_num;
	}
	
	public void setLabels_num(String labels_num) {
		this.labels_num = labels_num;
	}
	
	public boolean isIs_Select() {
		return Is_Select;
	}
	
	public void setIs_Select(boolean is_Select) {
		Is_Select = is_Select;
	}
	
	/**
	 * Is_Transit is a stored column, unlike Is_Select, and is the only one of these boolean flags
	 * that toString prints.
	 */
	public boolean isIs_Transit() {
		return Is_Transit;
	}
	
	public void setIs_Transit(boolean is_Transit) {
		Is_Transit = is_Transit;
	}
	
	/**
	 * The submit flag is only a stored boolean; setting it true sends nothing and is not cleared
	 * by any other setter in this class.
	 */
	public boolean isIs_Submit() {
		return Is_Submit;
	}
	
	public void setIs_Submit(boolean is_Submit) {
		Is_Submit = is_Submit;
	}
	
	/**
	 * Setting the delete flag only changes this field's value; the row stays in the table until
	 * something else removes it, and code that lists records has to filter on this flag itself.
	 */
	public boolean isIs_Delete() {
		return Is_Delete;
	}
	
	public void setIs_Delete(boolean is_Delete) {
		Is_Delete = is_Delete;
	}
	
	/**
	 * The two print flags are set separately, so printing labels does not mark the waybill slip as
	 * printed or the reverse.
	 */
	public boolean isIs_print_lables() {
		return Is_print_lables;
	}
	
	public void setIs_print_lables(boolean is_print_lables) {
		Is_print_lables = is_print_lables;
	}
	
	public boolean isIs_print_waybill() {
		return Is_print_waybill;
	}
	
	public void setIs_print_waybill(boolean is_print_waybill) {
		Is_print_waybill = is_print_waybill;
	}
	
	/**
	 * The extension flags, the Str_Kuozhan texts and the kuoZhan fees are separate fields; turning
	 * a flag off does not clear the matching text or reset the fee to "0".
	 */
	public boolean isIs_Kuozhan_One() {
		return Is_Kuozhan_One;
	}
	
	public void setIs_Kuozhan_One(boolean is_Kuozhan_One) {
		Is_Kuozhan_One = is_Kuozhan_One;
	}
	
	public boolean isIs_Kuozhan_Two() {
		return Is_Kuozhan_Two;
	}
	
	public void setIs_Kuozhan_Two(boolean is_Kuozhan_Two) {
		Is_Kuozhan_Two = is_Kuozhan_Two;
	}
	
	/**
	 * Configuration_info and Financial_Configuration_Info are held as single opaque strings; no
	 * structure is parsed or checked here, so any format inside them is whatever the caller
	 * writes.
	 */
	public String getConfiguration_info() {
		return Configuration_info;
	}
	
	public void setConfiguration_info(String configuration_info) {
		Configuration_info = configuration_info;
	}
	
	public String getFinancial_Configuration_Info() {
		return Financial_Configuration_Info;
	}
	
	public void setFinancial_Configuration_Info(String financial_Configuration_Info) {
		Financial_Configuration_Info = financial_Configuration_Info;
	}
	
	public String getcTuoYunRenID() {
		return cTuoYunRenID;
	}
	
	public void setcTuoYunRenID(String cTuoYunRenID) {
		this.cTuoYunRenID = cTuoYunRenID;
	}
	
	public String getcShouHuoRenID() {
		return cShouHuoRenID;
	}
	
	public void setcShouHuoRenID(String cShouHuoRenID) {
		this.cShouHuoRenID = cShouHuoRenID;
	}
	
	/**
	 * DeleteTime starts as "" and is plain text; nothing in this class compares it with opdate or
	 * the current time, and toString leaves it out.
	 */
	public String getDeleteTime() {
		return DeleteTime;
	}
	
	public void setDeleteTime(String deleteTime) {
		DeleteTime = deleteTime;
	}
	
	/**
	 * toString joins field values with +, so a null field prints as "null" and booleans print as
	 * true or false. It leaves out companyNum, goods_Id, the two short names, labels_num,
	 * DeleteTime, the Str_Kuozhan texts, the two ID fields and every boolean flag except
	 * Insured_transport and Is_Transit.
	 */
	@Override
	public String toString() {
		// Labels here do not always match field names: TiFu, XianFu and HuiFu appear as tifu,
		// xianfu and huifu, and Configuration_info as Configuration_Info. Anything that searches
		// the output must use these labels, and a new field shows up only if it is added to this
		// expression by hand.
		return "NeWaybilly_Info [companyName=" + companyName + ", company_account=" + company_account
				+ ", user_account=" + user_account + ", net_account=" + net_account
				+ ", goodsTitle=" + goodsTitle + ", waybill_from=" + waybill_from
				+ ", waybill_to=" + waybill_to + ", waybill_from_account=" + waybill_from_account
				+ ", waybill_to_account=" + waybill_to_account + ", waybill_from_phone="
				+ waybill_from_phone + ", waybill_to_phone=" + waybill_to_phone + ", waybill_num="
				+ waybill_num + ", goods_num=" + goods_num + ", Consignee=" + Consignee
				+ ", Consignee_phone=" + Consignee_phone + ", Consignee_mobile="
				+ Consignee_mobile + ", Goods_Name=" + Goods_Name + ", Goods_Pack=" + Goods_Pack
				+ ", Goods_Number=" + Goods_Number + ", The_cod=" + The_cod + ", tran_fei="
				+ tran_fei + ", pay_meth=" + pay_meth + ", Goods_Service=" + Goods_Service
				+ ", Other_Fei=" + Other_Fei + ", Other_Fei_Meth=" + Other_Fei_Meth
				+ ", special_paymeth=" + special_paymeth + ", JieHuo_Fei=" + JieHuo_Fei
				+ ", SongHuo_Fei=" + SongHuo_Fei + ", ChaDiao_Fei=" + ChaDiao_Fei
				+ ", BaoZhuang_Fei=" + BaoZhuang_Fei + ", DaiBan_Fei=" + DaiBan_Fei
				+ ", Duanxin_Fei=" + Duanxin_Fei + ", Huikou_YiFei=" + Huikou_YiFei
				+ ", Huikou_WeiFei=" + Huikou_WeiFei + ", DianFu_Fei=" + DianFu_Fei
				+ ", ZhongZhuan_Fei=" + ZhongZhuan_Fei + ", ChuGangCangChu_Fei="
				+ ChuGangCangChu_Fei + ", DaoGangCangChu_Fei=" + DaoGangCangChu_Fei
				+ ", kuoZhanOne_Fei=" + kuoZhanOne_Fei + ", kuoZhanTwo_Fei=" + kuoZhanTwo_Fei
				+ ", Insured_transport=" + Insured_transport + ", Insured_transport_fei="
				+ Insured_transport_fei + ", Insured_transport_jine=" + Insured_transport_jine
				+ ", Aggregate_expenses=" + Aggregate_expenses + ", Consignor=" + Consignor
				+ ", Consignor_phone=" + Consignor_phone + ", Consignor_account="
				+ Consignor_account + ", Volume=" + Volume + ", Weight=" + Weight + ", Uppercase="
				+ Uppercase + ", Delivery_address=" + Delivery_address + ", Pickups_address="
				+ Pickups_address + ", Additional_treaty=" + Additional_treaty + ", Sign_No="
				+ Sign_No + ", Query_suggestion=" + Query_suggestion
				+ ", Shippers_confirmation=" + Shippers_confirmation + ", chengyunpeople="
				+ chengyunpeople + ", chengyunpeople_phone=" + chengyunpeople_phone
				+ ", other_fei_mystr=" + other_fei_mystr + ", have_Photo=" + have_Photo
				+ ", opdate=" + opdate + ", TranName=" + TranName + ", TranAccount="
				+ TranAccount + ", Is_Transit=" + Is_Transit + ", tifu=" + TiFu
				+ ", xianfu=" + XianFu + ", huifu=" + HuiFu
				+",Financial_Configuration_Info="+Financial_Configuration_Info+",Configuration_Info="+Configuration_info+"]";
	}
	
}
