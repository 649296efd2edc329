/*
 * Plain holder for one collection-ledger row. It holds shipping parties and places, payment
 * method, and amount and status values such as advance, received, fee, paid, remitted and
 * credited. Fields are public and also have matching getters and setters, so either route reads
 * and writes the same value. Two booleans track list state, selection and successful collection,
 * and both start false.
 */
package com.qg.freight.info;

public class HuiZ_info {

	/**
	 * No setter checks its input. Amounts are kept as text, so any parsing or arithmetic happens
	 * in calling code, and null passes straight through.
	 */
	public String Biao_id;
	public String Biao_Createaccount;// 开单帐号
	public String Biao_Number; // 客户编号
	public String Biao_Time; // 日期
	public String Biao_Sendplace; // 收货地点
	public String Biao_Fromplace; // 发货地点
	public String Biao_Sender; // 发货人
	public String Biao_Senderphone; // 发货人电话
	public String Biao_Fromer; // 收货人
	public String Biao_Fromerphone; // 收货人电话
	public String Biao_Goodsname; // 票数
	public String Biao_Goodscount;// 价格
	/**
	 * Payment method and collection service are free text, and no set of codes is enforced here.
	 */
	public String Biao_Goodspayway; // 付款方式
	public String Biao_Goodsservice; // 代收服务
	/**
	 * Each amount is stored on its own, and the class derives none of them from another.
	 */
	public String Biao_YushouData;// 预收
	public String Biao_ShishouData; // 实收
	public String Biao_ShouxuData; // 手续
	public String Biao_ShifuData; // 实付
	public String Biao_Status; // 状态
	public String Biao_YishouData; // 已收
	public String Biao_DakuanData; // 打款
	public String Biao_DaozhangData; // 到账
	public String Biao_HuanpiaoData; // 欠票
	public String Biao_FukuanData; // 付款
	public String Biao_FukuanRen; // 付款人
	public String Biao_FukuanPhone; // 付款电话
	public String Biao_FukuanShuoming; // 付款说明
	public String Biao_Default;// 数据库记录使用
	public String Biao_Foraccount; // 记录托运人
	/**
	 * A new row is neither selected nor submitted until a caller sets these flags.
	 */
	public boolean Is_Select = false; // 是否选择
	public boolean Is_Submit = false; // 收款成功
	public String Sid;

	public String getBiao_id() {
		return Biao_id;
	}

	public void setBiao_id(String biao_id) {
		Biao_id = biao_id;
	}

	public String getBiao_Createaccount() {
		return Biao_Createaccount;
	}

	public void setBiao_Createaccount(String biao_Createaccount) {
		Biao_Createaccount = biao_Createaccount;
	}

	public String getBiao_Foraccount() {
		return Biao_Foraccount;
	}

	public void setBiao_Foraccount(String biao_Foraccount) {
		Biao_Foraccount = biao_Foraccount;
	}

	public String getBiao_Number() {
		return Biao_Number;
	}

	public void setBiao_Number(String biao_Number) {
		Biao_Number = biao_Number;
	}

	public String getBiao_Time() {
		return Biao_Time;
	}

	public void setBiao_Time(String biao_Time) {
		Biao_Time = biao_Time;
	}

	public String getBiao_Sendplace() {
		return Biao_Sendplace;
	}

	public void setBiao_Sendplace(String biao_Sendplace) {
		Biao_Sendplace = biao_Sendplace;
	}

	public String getBiao_Fromplace() {
		return Biao_Fromplace;
	}

	public void setBiao_Fromplace(String biao_Fromplace) {
		Biao_Fromplace = biao_Fromplace;
	}

	public String getBiao_Sender() {
		return Biao_Sender;
	}

	public void setBiao_Sender(String biao_Sender) {
		Biao_Sender = biao_Sender;
	}

	public String getBiao_Senderphone() {
		return Biao_Senderphone;
	}

	public void setBiao_Senderphone(String biao_Senderphone) {
		Biao_Senderphone = biao_Senderphone;
	}

	public String getBiao_Fromer() {
		return Biao_Fromer;
	}

	public void setBiao_Fromer(String biao_Fromer) {
		Biao_Fromer = biao_Fromer;
	}

	public String getBiao_Fromerphone() {
		return Biao_Fromerphone;
	}

	public void setBiao_Fromerphone(String biao_Fromerphone) {
		Biao_Fromerphone = biao_Fromerphone;
	}

	public String getBiao_Goodsname() {
		return Biao_Goodsname;
	}

	public void setBiao_Goodsname(String biao_Goodsname) {
		Biao_Goodsname = biao_Goodsname;
	}

	public String getBiao_Goodscount() {
		return Biao_Goodscount;
	}

	public void setBiao_Goodscount(String biao_Goodscount) {
		Biao_Goodscount = biao_Goodscount;
	}

	public String getBiao_Goodspayway() {
		return Biao_Goodspayway;
	}

	public void setBiao_Goodspayway(String biao_Goodspayway) {
		Biao_Goodspayway = biao_Goodspayway;
	}

	public String getBiao_Goodsservice() {
		return Biao_Goodsservice;
	}

	public void setBiao_Goodsservice(String biao_Goodsservice) {
		Biao_Goodsservice = biao_Goodsservice;
	}

	public String getBiao_YushouData() {
		return Biao_YushouData;
	}

	public void setBiao_YushouData(String biao_YushouData) {
		Biao_YushouData = biao_YushouData;
	}

	public String getBiao_ShishouData() {
		return Biao_ShishouData;
	}

	public void setBiao_ShishouData(String biao_ShishouData) {
		Biao_ShishouData = biao_ShishouData;
	}

	public String getBiao_ShouxuData() {
		return Biao_ShouxuData;
	}

	public void setBiao_ShouxuData(String biao_ShouxuData) {
		Biao_ShouxuData = biao_ShouxuData;
	}

	public String getBiao_ShifuData() {
		return Biao_ShifuData;
	}

	public void setBiao_ShifuData(String biao_ShifuData) {
		Biao_ShifuData = biao_ShifuData;
	}

	public String getBiao_Status() {
		return Biao_Status;
	}

	public void setBiao_Status(String biao_Status) {
		Biao_Status = biao_Status;
	}

	public String getBiao_YishouData() {
		return Biao_YishouData;
	}

	public void setBiao_YishouData(String biao_YishouData) {
		Biao_YishouData = biao_YishouData;
	}

	public String getBiao_DakuanData() {
		return Biao_DakuanData;
	}

	public void setBiao_DakuanData(String biao_DakuanData) {
		Biao_DakuanData = biao_DakuanData;
	}

	public String getBiao_DaozhangData() {
		return Biao_DaozhangData;
	}

	public void setBiao_DaozhangData(String biao_DaozhangData) {
		Biao_DaozhangData = biao_DaozhangData;
	}

	public String getBiao_HuanpiaoData() {
		return Biao_HuanpiaoData;
	}

	public void setBiao_HuanpiaoData(String biao_HuanpiaoData) {
		Biao_HuanpiaoData = biao_HuanpiaoData;
	}

	public String getBiao_FukuanData() {
		return Biao_FukuanData;
	}

	public void setBiao_FukuanData(String biao_FukuanData) {
		Biao_FukuanData = biao_FukuanData;
	}

	public String getBiao_FukuanRen() {
		return Biao_FukuanRen;
	}

	public void setBiao_FukuanRen(String biao_FukuanRen) {
		Biao_FukuanRen = biao_FukuanRen;
	}

	public String getBiao_FukuanPhone() {
		return Biao_FukuanPhone;
	}

	public void setBiao_FukuanPhone(String biao_FukuanPhone) {
		Biao_FukuanPhone = biao_FukuanPhone;
	}

	public String getBiao_FukuanShuoming() {
		return Biao_FukuanShuoming;
	}

	public void setBiao_FukuanShuoming(String biao_FukuanShuoming) {
		Biao_FukuanShuoming = biao_FukuanShuoming;
	}

	public String getBiao_Default() {
		return Biao_Default;
	}

	public void setBiao_Default(String biao_Default) {
		Biao_Default = biao_Default;
	}

	public String getSid() {
		return Sid;
	}

	/**
	 * The parameter shares the field's name, so "this." is needed. Without it the assignment would
	 * only change the parameter.
	 */
	public void setSid(String Sid) {
		this.Sid = Sid;
	}

	/**
	 * Returns the same flag that the public field exposes, so a list can toggle selection through
	 * either.
	 */
	public boolean is_Select() {
		return Is_Select;
	}

	public void setIs_Select(boolean is_Select) {
		Is_Select = is_Select;
	}

	/**
	 * Reads the collection-success flag, the same value as the public Is_Submit field.
	 */
	public boolean is_Submit() {
		return Is_Submit;
	}

	public void setIs_Submit(boolean is_Submit) {
		Is_Submit = is_Submit;
	}

}
