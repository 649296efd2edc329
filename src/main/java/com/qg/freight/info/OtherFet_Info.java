/*
 * Plain bean for one extra-fee entry with a name, a short name and an integer amount. The fields
 * start as null or 0 and change only through the setters.
 */
package com.qg.freight.info;

/**
 * 其它费用的一项：费用名称、简称和金额。
 */
public class OtherFet_Info {

	private String Name; // 费用名称
	private String Jname; // 简称
	private int Fei; // 金额

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getJname() {
		return Jname;
	}

	public void setJname(String jname) {
		Jname = jname;
	}

	public int getFei() {
		return Fei;
	}

	public void setFei(int fei) {
		Fei = fei;
	}
}
