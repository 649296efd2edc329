/*
 * Holds a package name and number as Strings plus a selection flag that starts false; accessors
 * only read or write fields.
 */
package com.qg.freight.info;

public class PackName_Info {
	
	
	
	private String packName;
	
	
	private String PackNum;
	
	
	private boolean Is_Select=false;


	public String getPackName() {
		return packName;
	}


	public void setPackName(String packName) {
		this.packName = packName;
	}


	public String getPackNum() {
		return PackNum;
	}


	public void setPackNum(String packNum) {
		PackNum = packNum;
	}


	/**
	 * The getter keeps the field name, hence isIs_Select.
	 */
	public boolean isIs_Select() {
		return Is_Select;
	}


	public void setIs_Select(boolean is_Select) {
		Is_Select = is_Select;
	}
	
	
}
