/*
 * Plain bean for one multi-select entry: a name, plus a selection flag that starts false until
 * setIs_Select changes it.
 */
package com.qg.freight.info;

/**
 * 多选对话框的一项：名称和是否选中。
 */
public class CheckName_Info {

	private String Name;

	private boolean Is_Select = false;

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
