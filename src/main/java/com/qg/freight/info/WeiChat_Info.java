/*
 * Collects 32 public String fields and one private selection flag into a record marked with the
 * xUtils @Table annotation for the WeiChat_Info table, though no field carries @Column. Every
 * accessor only returns or assigns its field, so direct field access and the getters and setters
 * always see the same value. The class declares no constructor, so Java supplies the default
 * no-argument one, leaving every String null and the flag false. Accessors appear in no fixed
 * order relative to the field declarations.
 */
package com.qg.freight.info;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "WeiChat_Info")
public class WeiChat_Info extends EntityBase{


	
	/**
	 * The first 25 fields and the two smaller groups below differ only in position; each has its
	 * own getter and setter pair.
	 */
	public String SendPlace;
	public String SendPlaceNumber;
	public String ArrivePlace;
	public String ArrivePlaceNumber;
	public String YunCompany;
	public String YunCompanyAccount;
	public String YunArrivePlace;
	public String YunArrivePlaceAccount;
	public String SpName;
	public String SpBaoZhuang;
	public String FaHuoRen;
	public String FaHuoRenPhone;
	public String FaHuoRenAds;
	public String ShouHuoRen;
	public String ShouHuoRenPhone;
	public String ShouHuoRenAds;
	public String PayWay;
	public String TiaoYue;
	public String DaiShou;
	public String Phone;
	public String JianShu;
	public String Status;
	public String Number;
	public String Time;
	public String Type;
	
	
	/**
	 * YunBing, FaHuoRenID and FuWu are Strings with no initializer, like every other text field
	 * here.
	 */
	public String YunBing;
	public String FaHuoRenID;
	public String FuWu;
	
	public String CreateCompany;
	public String CreateName;
	public String CreateAccount;
	public String BaoJiaJine;
	
	/**
	 * The selection flag is the only private field and the only non-String one; it starts false
	 * and is reachable only through is_Select and setIs_Select.
	 */
	private boolean Is_Select=false;
	
	
	/**
	 * Type and the accessors that follow are plain pass-throughs; none normalises, trims or
	 * validates its argument.
	 */
	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	/**
	 * Named is_Select, not isIs_Select as in PackName_Info, so callers must use this exact name to
	 * read the flag.
	 */
	public boolean is_Select() {
		return Is_Select;
	}

	public void setIs_Select(boolean is_Select) {
		Is_Select = is_Select;
	}

	/**
	 * Number and Time are held as Strings, so any ordering or arithmetic on them needs parsing by
	 * the caller.
	 */
	public String getNumber() {
		return Number;
	}

	public void setNumber(String number) {
		Number = number;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getYunBing() {
		return YunBing;
	}

	public void setYunBing(String yunBing) {
		YunBing = yunBing;
	}

	public String getFaHuoRenID() {
		return FaHuoRenID;
	}

	public void setFaHuoRenID(String faHuoRenID) {
		FaHuoRenID = faHuoRenID;
	}

	public String getFuWu() {
		return FuWu;
	}

	public void setFuWu(String fuWu) {
		FuWu = fuWu;
	}

	/**
	 * The Create fields have setters like every other field; nothing here fills them automatically
	 * when an instance is created.
	 */
	public String getCreateCompany() {
		return CreateCompany;
	}

	public void setCreateCompany(String createCompany) {
		CreateCompany = createCompany;
	}

	public String getCreateName() {
		return CreateName;
	}

	public void setCreateName(String createName) {
		CreateName = createName;
	}

	public String getCreateAccount() {
		return CreateAccount;
	}

	public void setCreateAccount(String createAccount) {
		CreateAccount = createAccount;
	}

	public String getSendPlace() {
		return SendPlace;
	}

	/**
	 * The BaoJiaJine pair sits between getSendPlace and setSendPlace; the SendPlace setter follows
	 * it.
	 */
	public String getBaoJiaJine() {
		return BaoJiaJine;
	}

	public void setBaoJiaJine(String baoJiaJine) {
		BaoJiaJine = baoJiaJine;
	}

	public void setSendPlace(String sendPlace) {
		SendPlace = sendPlace;
	}
 
	public String getSendPlaceNumber() {
		return SendPlaceNumber;
	}

	public void setSendPlaceNumber(String sendPlaceNumber) {
		SendPlaceNumber = sendPlaceNumber;
	}

	public String getArrivePlace() {
		return ArrivePlace;
	}

	public void setArrivePlace(String arrivePlace) {
		ArrivePlace = arrivePlace;
	}

	public String getArrivePlaceNumber() {
		return ArrivePlaceNumber;
	}

	public void setArrivePlaceNumber(String arrivePlaceNumber) {
		ArrivePlaceNumber = arrivePlaceNumber;
	}

	public String getYunCompany() {
		return YunCompany;
	}

	public void setYunCompany(String yunCompany) {
		YunCompany = yunCompany;
	}

	public String getYunCompanyAccount() {
		return YunCompanyAccount;
	}

	public void setYunCompanyAccount(String yunCompanyAccount) {
		YunCompanyAccount = yunCompanyAccount;
	}

	public String getYunArrivePlace() {
		return YunArrivePlace;
	}

	public void setYunArrivePlace(String yunArrivePlace) {
		YunArrivePlace = yunArrivePlace;
	}

	public String getYunArrivePlaceAccount() {
		return YunArrivePlaceAccount;
	}

	public void setYunArrivePlaceAccount(String yunArrivePlaceAccount) {
		YunArrivePlaceAccount = yunArrivePlaceAccount;
	}

	public String getSpName() {
		return SpName;
	}

	public void setSpName(String spName) {
		SpName = spName;
	}

	public String getSpBaoZhuang() {
		return SpBaoZhuang;
	}

	public void setSpBaoZhuang(String spBaoZhuang) {
		SpBaoZhuang = spBaoZhuang;
	}

	public String getFaHuoRen() {
		return FaHuoRen;
	}

	public void setFaHuoRen(String faHuoRen) {
		FaHuoRen = faHuoRen;
	}

	public String getFaHuoRenPhone() {
		return FaHuoRenPhone;
	}

	public void setFaHuoRenPhone(String faHuoRenPhone) {
		FaHuoRenPhone = faHuoRenPhone;
	}

	public String getFaHuoRenAds() {
		return FaHuoRenAds;
	}

	public void setFaHuoRenAds(String faHuoRenAds) {
		FaHuoRenAds = faHuoRenAds;
	}

	public String getShouHuoRen() {
		return ShouHuoRen;
	}

	public void setShouHuoRen(String shouHuoRen) {
		ShouHuoRen = shouHuoRen;
	}

	public String getShouHuoRenPhone() {
		return ShouHuoRenPhone;
	}

	public void setShouHuoRenPhone(String shouHuoRenPhone) {
		ShouHuoRenPhone = shouHuoRenPhone;
	}

	public String getShouHuoRenAds() {
		return ShouHuoRenAds;
	}

	public void setShouHuoRenAds(String shouHuoRenAds) {
		ShouHuoRenAds = shouHuoRenAds;
	}

	public String getPayWay() {
		return PayWay;
	}

	public void setPayWay(String payWay) {
		PayWay = payWay;
	}

	public String getTiaoYue() {
		return TiaoYue;
	}

	public void setTiaoYue(String tiaoYue) {
		TiaoYue = tiaoYue;
	}

	public String getDaiShou() {
		return DaiShou;
	}

	public void setDaiShou(String daiShou) {
		DaiShou = daiShou;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getJianShu() {
		return JianShu;
	}

	public void setJianShu(String jianShu) {
		JianShu = jianShu;
	}

	/**
	 * Status is a free-form String; the class assigns no default and checks no value.
	 */
	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	
	
}
