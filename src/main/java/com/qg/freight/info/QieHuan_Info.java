/*
 * Plain bean for one entry in the switch-branch list. It holds the login details and branch names
 * needed to switch to another branch, plus a flag marking the branch currently logged in. All
 * fields change only through the setters.
 */
package com.qg.freight.info;

/**
 * 切换网点列表的一项：公司、网点、账号、密码、网点名称，以及是否为当前登录的网点。
 */
public class QieHuan_Info {

	private String Company; // 公司名称
	private String Net; // 网点
	private String UserName; // 账号
	private String Pwd; // 密码
	private String Name; // 网点名称
	/**
	 * Defaults to false. Nothing in this class keeps only one entry selected, so whoever marks an
	 * entry must clear the others.
	 */
	private boolean Is_Select = false; // 当前网点

	public String getCompany() {
		return Company;
	}

	public void setCompany(String company) {
		Company = company;
	}

	public String getNet() {
		return Net;
	}

	public void setNet(String net) {
		Net = net;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getPwd() {
		return Pwd;
	}

	public void setPwd(String pwd) {
		Pwd = pwd;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public boolean isIs_Select() {
		return Is_Select;
	}

	public void setIs_Select(boolean is_Select) {
		Is_Select = is_Select;
	}
}
