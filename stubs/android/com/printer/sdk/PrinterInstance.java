// Stand-in for the printer SDK's PrinterInstance (com.printer.sdk.PrinterInstance): a label printer on a
// Bluetooth device. No device is reached: the connection opens for any device with an address, the status is
// ready (0) while it is open, and each command is logged (tag "PrinterStub").
package com.printer.sdk;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.util.Log;

import com.printer.sdk.PrinterConstants.LableFontSize;
import com.printer.sdk.PrinterConstants.LablePaperType;
import com.printer.sdk.PrinterConstants.PBarcodeType;
import com.printer.sdk.PrinterConstants.PRotate;

public class PrinterInstance {

	private static final String TAG = "PrinterStub";

	private final String address;
	private boolean open;

	private PrinterInstance(String address) {
		this.address = address;
	}

	/** handler 不用：这里不发消息 */
	public static PrinterInstance getPrinterInstance(BluetoothDevice device, Handler handler) {
		return new PrinterInstance(device.getAddress());
	}

	public boolean openConnection() {
		open = address != null && address.length() > 0;
		Log.i(TAG, "PrinterInstance open " + address + (open ? "" : " failed"));
		return open;
	}

	public void closeConnection() {
		open = false;
		Log.i(TAG, "PrinterInstance close " + address);
	}

	/** 0 为就绪 */
	public int getCurrentStatus() {
		return open ? 0 : -1;
	}

	public void pageSetup(LablePaperType paperType, int width, int height) {
		Log.i(TAG, "PAGE " + paperType + " " + width + "x" + height);
	}

	public void drawText(int x, int y, String text, LableFontSize fontSize, PRotate rotate, int bold, int underline, int reverse) {
		Log.i(TAG, "TEXT " + x + "," + y + " " + fontSize + " " + rotate + " bold " + bold + " underline " + underline
				+ " reverse " + reverse + ": " + text);
	}

	public void drawLine(int width, int startX, int startY, int endX, int endY, boolean fullLine) {
		Log.i(TAG, "LINE " + startX + "," + startY + "," + endX + "," + endY + " width " + width);
	}

	public void drawBarCode(int x, int y, String text, PBarcodeType type, int unitWidth, int height, PRotate rotate) {
		Log.i(TAG, "BARCODE " + type + " " + x + "," + y + " unit " + unitWidth + " height " + height + " " + rotate + ": " + text);
	}

	public void print(PRotate rotate, int skip) {
		Log.i(TAG, "PRINT " + rotate + " " + skip);
	}

	public void cutPaper(int mode, int distance) {
		Log.i(TAG, "CUT " + mode + " " + distance);
	}
}
