/*
 * Customer record stored through the xUtils database layer in the table "Custom_Info". It holds
 * customer number, name and phones, shipper and consignee accounts, a default goods name and
 * packing, and spare text columns. Every field is a String with a plain getter and setter and no
 * checks, so null or empty values are stored as given.
 */
package com.qg.freight.info;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "Custom_Info")
public class Custom_Info extends EntityBase {

	/**
	 * Column names are given explicitly and equal the field names, so renaming a field alone does
	 * not change the stored column name.
	 */
	@Column(column = "Custom_Number")
	private String Custom_Number; // 客户编号

	@Column(column = "Custom_Name")
	private String Custom_Name; // 客户名称

	@Column(column = "Custom_Cellphone")
	private String Custom_Cellphone; // 客户电话

	@Column(column = "Custom_Fanetaccounts")
	private String Custom_Fanetaccounts; // 托运人帐号
	
	@Column(column = "Custom_Shounetaccounts")
	private String Custom_Shounetaccounts; // 收货人帐号
	
	private String Custom_Cid; // 客户CID

	@Column(column = "Str_Kuozhan_One")
	private String Str_Kuozhan_One;// 记录电话开单状态
	
	@Column(column = "Custom_zuoji")
	private String Custom_zuoji;
	
	@Column(column = "Custom_GoodsName")
	private String Custom_GoodsName;
	
	@Column(column = "Custom_GoodsPack")
	private String Custom_GoodsPack;

	/**
	 * The second and third extension columns are plain text, and this class gives them no fixed
	 * meaning.
	 */
	@Column(column = "Str_Kuozhan_Two")
	private String Str_Kuozhan_Two;

	@Column(column = "Str_Kuozhan_Three")
	private String Str_Kuozhan_Three;

	public String getCustom_Number() {
		return Custom_Number;
	}

	public void setCustom_Number(String custom_Number) {
		Custom_Number = custom_Number;
	}

	public String getCustom_Name() {
		return Custom_Name;
	}

	public void setCustom_Name(String custom_Name) {
		Custom_Name = custom_Name;
	}

	public String getCustom_Cellphone() {
		return Custom_Cellphone;
	}

	public void setCustom_Cellphone(String custom_Cellphone) {
		Custom_Cellphone = custom_Cellphone;
	}

	public String getCustom_Fanetaccounts() {
		return Custom_Fanetaccounts;
	}

	public void setCustom_Fanetaccounts(String custom_Fanetaccounts) {
		Custom_Fanetaccounts = custom_Fanetaccounts;
	}

	public String getCustom_Shounetaccounts() {
		return Custom_Shounetaccounts;
	}

	public void setCustom_Shounetaccounts(String custom_Shounetaccounts) {
		Custom_Shounetaccounts = custom_Shounetaccounts;
	}

	public String getCustom_Cid() {
		return Custom_Cid;
	}

	public void setCustom_Cid(String custom_Cid) {
		Custom_Cid = custom_Cid;
	}

	public String getStr_Kuozhan_One() {
		return Str_Kuozhan_One;
	}

	public String getCustom_zuoji() {
		return Custom_zuoji;
	}

	public void setCustom_zuoji(String custom_zuoji) {
		Custom_zuoji = custom_zuoji;
	}

	public String getCustom_GoodsName() {
		return Custom_GoodsName;
	}

	public void setCustom_GoodsName(String custom_GoodsName) {
		Custom_GoodsName = custom_GoodsName;
	}

	public String getCustom_GoodsPack() {
		return Custom_GoodsPack;
	}

	public void setCustom_GoodsPack(String custom_GoodsPack) {
		Custom_GoodsPack = custom_GoodsPack;
	}

	/**
	 * The setter for the first extension column sits apart from its getter but writes the same
	 * field.
	 */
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

}
