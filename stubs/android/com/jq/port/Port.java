// Stand-in for the JQ printer SDK's Port (com.jq.port.Port): the Bluetooth link to a printer. No device is
// reached: open() succeeds for any non-empty address, and each write is logged (tag "PrinterStub") as GBK text.
package com.jq.port;

import android.util.Log;

import java.nio.charset.Charset;

public class Port {

	private static final String TAG = "PrinterStub";

	/** 已连接的蓝牙地址，未连接时为 null */
	private String address;

	public boolean open(String btAddress, int timeout) {
		if (btAddress == null || btAddress.length() == 0) {
			return false;
		}
		address = btAddress;
		Log.i(TAG, "Port open " + address);
		return true;
	}

	public void close() {
		Log.i(TAG, "Port close " + address);
		address = null;
	}

	/** 等蓝牙打开：总是就绪 */
	public boolean getBluetoothStateON(int maxWait_ms) {
		return true;
	}

	/** 发一个空字节唤醒打印机 */
	public boolean writeNULL() {
		return write(new byte[] { 0 }, 0, 1);
	}

	public boolean write(byte[] buffer, int offset, int count) {
		if (address == null) {
			return false;
		}
		Log.i(TAG, new String(buffer, offset, count, Charset.forName("GBK")));
		return true;
	}
}
