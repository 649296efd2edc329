package com.qg.freight.tools.SPRT;

/**
 * PIPILUPrinter 的 CPCL 命令对象，与打印机共用同一个 Port。
 */
public class LINCPCL extends LINBaseCPCL {

	public LINCPCL(PrinterParam param) {
		super(param);
	}
}
