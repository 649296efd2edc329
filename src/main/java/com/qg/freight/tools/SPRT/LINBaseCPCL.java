package com.qg.freight.tools.SPRT;

import java.nio.charset.Charset;

/**
 * CPCL 命令的基类：每条命令以 "\r\n" 结尾、按 GBK 编码，经 PrinterParam 的 Port 发给打印机。
 */
public class LINBaseCPCL {

	protected PrinterParam param;

	public LINBaseCPCL(PrinterParam param) {
		this.param = param;
	}

	/**
	 * 发送一条命令
	 * @return Port 写入的结果
	 */
	protected boolean portSendCmd(String cmd) {
		byte[] data = (cmd + "\r\n").getBytes(Charset.forName("GBK"));
		return param.port.write(data, 0, data.length);
	}

	/**
	 * 把同一条命令发送 times 次（在同一位置重复打印，使字、线颜色更深）
	 * @return 每次都写入成功时为 true
	 */
	protected boolean portSendCmd(String cmd, int times) {
		boolean ret = true;
		for (int i = 0; i < times; i++) {
			ret &= portSendCmd(cmd);
		}
		return ret;
	}
}
