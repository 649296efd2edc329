/*
 * Maps a row of the MyFarvotesPeople_Info table through xUtils annotations, with a @Column on each
 * of its ten String fields. Accessors only return or assign fields. Unlike MyCustom_Info, six
 * fields start as the empty string, so a fresh instance mixes empty and null values depending on
 * the field.
 */
package com.qg.freight.info;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "MyFarvotesPeople_Info")
public class MyFarvotesPeople_Info extends EntityBase{
	
	/**
	 * The name, phone and three Bank_ fields default to an empty string, so reading them before
	 * any setter runs gives an empty string rather than null.
	 */
	@Column(column = "Custom_Name")
	private String Custom_Name="";
	
	@Column(column = "Custom_Cellphone")
	private String Custom_Cellphone="";
	
	@Column(column = "Bank_num")
	private String Bank_num="";
	
	@Column(column = "Bank_name")
	private String Bank_name="";
	
	@Column(column = "Bank_user")
	private String Bank_user="";

	/**
	 * The Str_Kuozhan fields have no initializer and read as null until set.
	 */
	@Column(column = "Str_Kuozhan_One")
	private String Str_Kuozhan_One;
	
	@Column(column = "Str_Kuozhan_Two")
	private String Str_Kuozhan_Two;
	
	@Column(column = "Str_Kuozhan_Three")
	private String Str_Kuozhan_Three;
	
	/**
	 * Custom_Fanetaccounts starts empty but Custom_Shounetaccounts below starts null, so code
	 * comparing the two must allow for both.
	 */
	@Column(column = "Custom_Fanetaccounts")
	private String Custom_Fanetaccounts="";
	
	@Column(column = "Custom_Shounetaccounts")
	private String Custom_Shounetaccounts;
	
	
	/**
	 * An instance built here already holds the empty-string defaults above.
	 */
	public MyFarvotesPeople_Info(){}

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


	public String getBank_num() {
		return Bank_num;
	}


	public void setBank_num(String bank_num) {
		Bank_num = bank_num;
	}


	public String getBank_name() {
		return Bank_name;
	}


	public void setBank_name(String bank_name) {
		Bank_name = bank_name;
	}


	public String getBank_user() {
		return Bank_user;
	}


	public void setBank_user(String bank_user) {
		Bank_user = bank_user;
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
	
}
