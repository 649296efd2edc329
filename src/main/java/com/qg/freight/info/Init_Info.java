/*
 * Holds six String values behind getter and setter pairs with no checks, conversion or table
 * annotations; every field stays null until its setter runs.
 */
package com.qg.freight.info;

public class Init_Info {
	private String Company_Name;
	private String User_Name;
	private String Flag;
	private String Kuozhan_One;
	private String Kuozhan_Two;
	private String FlagTime;
	public Init_Info(){}
	/**
	 * The login-time accessors read and write the FlagTime field, so a value set here is the one
	 * any FlagTime reader sees; no accessor carries the FlagTime name.
	 */
	public String getLoginTime() {
		return FlagTime;
	}
	public void setLoginTime(String loginTime) {
		this.FlagTime = loginTime;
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
