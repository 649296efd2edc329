/*
 * Holds update data: a flag, a company name, a user name, a time and two extension strings, each
 * with a plain getter and setter and no checks. It extends EntityBase but, unlike Custom_Info,
 * carries no table or column annotations.
 */
package com.qg.freight.info;

public class InitUpdate_Info extends EntityBase {

	private String Flag; // 标志
	private String Company_Name; // 公司名称
	private String User_Name; // 手机名
	private String GetTime; // 时间
	private String Kuozhan_One; // 扩展一
	private String Kuozhan_Two; // 扩展2

	/**
	 * The time is kept as a String, so its format is whatever the caller stores.
	 */
	public String getGetTime() {
		return GetTime;
	}

	public void setGetTime(String getTime) {
		GetTime = getTime;
	}

	public String getCompany_Name() {
		return Company_Name;
	}

	public void setCompany_Name(String company_Name) {
		Company_Name = company_Name;
	}

	public String getUser_Name() {
		return User_Name;
	}

	public void setUser_Name(String user_Name) {
		User_Name = user_Name;
	}

	public String getFlag() {
		return Flag;
	}

	public void setFlag(String flag) {
		Flag = flag;
	}

	public String getKuozhan_One() {
		return Kuozhan_One;
	}

	public void setKuozhan_One(String kuozhan_One) {
		Kuozhan_One = kuozhan_One;
	}

	public String getKuozhan_Two() {
		return Kuozhan_Two;
	}

	public void setKuozhan_Two(String kuozhan_Two) {
		Kuozhan_Two = kuozhan_Two;
	}
}
