/*
 * Maps a row of the WayBillnum_Info table through xUtils annotations, each field stored under a
 * column of its own name. Accessors only read or write fields.
 */
package com.qg.freight.info;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "WayBillnum_Info")
public class WayBillnum_Info extends EntityBase{
	
	/**
	 * The waybill number and company are Strings with no initializer and stay null until set.
	 */
	@Column(column = "waybill_num")
	private String waybill_num;
	
	/**
	 * The count is a primitive int, so an instance never set reads 0 rather than null, and on a
	 * fresh object a 0 cannot be told apart from an unset count.
	 */
	@Column(column = "waybill_count")
	private int waybill_count;
	
	@Column(column = "waybill_company")
	private String waybill_company;
	
	@Column(column = "Str_Kuozhan_One")
	private String Str_Kuozhan_One;
	
	@Column(column = "Str_Kuozhan_Two")
	private String Str_Kuozhan_Two;
	
	@Column(column = "Str_Kuozhan_Three")
	private String Str_Kuozhan_Three;
	
	
	/**
	 * Creates an empty record: null Strings and a count of 0.
	 */
	public WayBillnum_Info(){}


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


	public String getWaybill_num() {
		return waybill_num;
	}


	public void setWaybill_num(String waybill_num) {
		this.waybill_num = waybill_num;
	}


	public int getWaybill_count() {
		return waybill_count;
	}


	public void setWaybill_count(int waybill_count) {
		this.waybill_count = waybill_count;
	}


	public String getWaybill_company() {
		return waybill_company;
	}


	public void setWaybill_company(String waybill_company) {
		this.waybill_company = waybill_company;
	}
	
}
