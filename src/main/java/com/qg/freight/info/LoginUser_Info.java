/*
 * Pairs two public Strings, Value and Message, reachable directly or through the accessors; both
 * start null.
 */
package com.qg.freight.info;

public class LoginUser_Info {
	public String Value;
	public String Message;
	
	public LoginUser_Info(){}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}
	
}
