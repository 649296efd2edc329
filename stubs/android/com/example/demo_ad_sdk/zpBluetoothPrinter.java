// Stand-in for the label printer SDK's zpBluetoothPrinter (com.example.demo_ad_sdk.zpBluetoothPrinter). No
// device is reached: connect() succeeds for any non-empty Bluetooth address, and each command is logged
// (tag "PrinterStub").
package com.example.demo_ad_sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

public class zpBluetoothPrinter {

	private static final String TAG = "PrinterStub";

	public zpBluetoothPrinter(Context context) {
	}

	public boolean connect(String btAddress) {
		boolean ok = btAddress != null && btAddress.length() > 0;
		Log.i(TAG, "zp connect " + btAddress + (ok ? "" : " failed"));
		return ok;
	}

	public void disconnect() {
		Log.i(TAG, "zp disconnect");
	}

	public void pageSetup(int width, int height) {
		Log.i(TAG, "PAGE " + width + "x" + height);
	}

	public void drawLine(int width, int startX, int startY, int endX, int endY, boolean fullLine) {
		Log.i(TAG, "LINE " + startX + "," + startY + "," + endX + "," + endY + " width " + width);
	}

	public void drawText(int x, int y, String text, int fontSize, int rotate, int bold, boolean reverse, boolean underline) {
		Log.i(TAG, "TEXT " + x + "," + y + " font " + fontSize + " rotate " + rotate + " bold " + bold
				+ (reverse ? " reverse" : "") + (underline ? " underline" : "") + ": " + text);
	}

	public void drawBarCode(int x, int y, String text, int type, boolean rotate, int unitWidth, int height) {
		Log.i(TAG, "BARCODE " + type + " " + x + "," + y + (rotate ? " rotated" : "") + " unit " + unitWidth + " height "
				+ height + ": " + text);
	}

	/**
	 * The bitmap is neither sent nor checked here and only its box is logged, while the SDK prints
	 * the image.
	 */
	public void drawGraphic(int x, int y, int width, int height, Bitmap bitmap) {
		Log.i(TAG, "GRAPHIC " + x + "," + y + " " + width + "x" + height);
	}

	public void print(int horizontal, int skip) {
		Log.i(TAG, "PRINT " + horizontal + " " + skip);
	}
}
