/*
 * Bundles seven public fields, settable directly or all at once via the constructor.
 */
package com.qg.freight.info;

public class PData {
	public String company;	//客户名称
	public String reciver;	//收件人姓名
	public String recivertel;	//收件人电话
	public String ztel;		//发件人电话
	public String gid;		//运单编号
	public String fullgid;	//整单编号
	public int cnt;	//数量
	
	public PData() {}
	
	/**
	 * Argument order differs from field order: gid and fullgid come before ztel, so the sender
	 * phone is the sixth argument.
	 */
	public PData(String company, String reciver, String recivertel,
			String gid, String fullgid, String ztel, int cnt) {
		super();
		this.company = company;
		this.reciver = reciver;
		this.recivertel = recivertel;
		this.gid = gid;
		this.fullgid = fullgid;
		this.ztel = ztel;
		this.cnt = cnt;
	}
}
