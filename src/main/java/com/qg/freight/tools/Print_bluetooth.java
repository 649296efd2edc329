/*
 * Drives a Bluetooth label printer through a wrapped JQPrinter: it switches the phone's Bluetooth
 * adapter on or off, opens the printer connection by address, and then issues JPL page, line,
 * text, Code 128 barcode and bitmap commands. A label is built by starting a page with
 * label_create, adding drawing calls, and sending it with label_print. Line, text, barcode and
 * image calls add posY to their vertical coordinate, so one offset shifts every element placed
 * after page start. When no printer is passed in, a JLP351 printer is created and stored in
 * HomeActivity.printer, so later instances can share it.
 */
package com.qg.freight.tools;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.jq.printer.JQPrinter;
import com.jq.printer.Printer_define;
import com.jq.printer.jpl.Barcode;
import com.jq.printer.jpl.Image;
import com.jq.printer.jpl.JPL;
import com.jq.printer.jpl.Page;
import com.jq.printer.jpl.Text;
import com.qg.freight.activity.home.HomeActivity;

public class Print_bluetooth {

	JQPrinter mPrinter = null;
	/**
	 * Compared with the first colon-separated part of the printer address in GetStyle.
	 */
	String zkStr = "98";
	/**
	 * Result of the last GetStyle call; reset to false at the start of each call.
	 */
	boolean isZhiKe = false;
	// 打印时错位置偏移
	int posY = 0;

	/**
	 * A null printer is replaced by a new JLP351 printer that is also published to
	 * HomeActivity.printer.
	 */
	public Print_bluetooth(JQPrinter printer) {
		if (printer == null) {
			HomeActivity.printer = new JQPrinter(
					Printer_define.PRINTER_MODEL.JLP351);
			printer = HomeActivity.printer;
		}
		this.mPrinter = printer;
	}

	/**
	 * Same as the one-argument constructor, but also sets posY, which every later draw call adds
	 * to its y value.
	 */
	public Print_bluetooth(JQPrinter printer, int tposy) {
		if (printer == null) {
			HomeActivity.printer = new JQPrinter(
					Printer_define.PRINTER_MODEL.JLP351);
			printer = HomeActivity.printer;
		}
		this.posY = tposy;
		this.mPrinter = printer;
	}

	String mbtMent = "";

	public boolean Open_Bluetooth() {
		BluetoothAdapter mBluetoothAdapter = null;
		boolean bret = true;
		// 检测蓝牙设备是否存在
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// 蓝牙设备不存在，返回false
		if (mBluetoothAdapter == null) {

			bret = false;
		} else {
			// The result of enable() is ignored, so true only means the adapter exists and was
			// asked to turn on, not that it is on yet.
			mBluetoothAdapter.enable();
			bret = true;
		}
		return bret;
	}

	/**
	 * Mirrors Open_Bluetooth: false only when the device has no adapter; the result of disable()
	 * is not checked.
	 */
	public boolean Close_Bluetooth() {
		BluetoothAdapter mBluetoothAdapter = null;
		boolean bret = true;
		// 检测蓝牙设备是否存在
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// 蓝牙设备不存在，返回false
		if (mBluetoothAdapter == null) {
			bret = false;
		} else {
			mBluetoothAdapter.disable();
			bret = true;
		}
		return bret;
	}

	/**
	 * For example, "98:1D:..." splits so that the first part is "98", which matches zkStr and
	 * returns true; a string with no colon is compared whole.
	 */
	public Boolean GetStyle(String mBtManagement) {
		isZhiKe = false;
		String[] btMent = mBtManagement.split(":");
		if (btMent[0].equals(zkStr)) {
			isZhiKe = true;
		}
		return isZhiKe;
	}

	/**
	 * The address is kept in mbtMent even when opening fails.
	 */
	public boolean Open_Print(String mBtManagement) {
		boolean ret = false;
		mbtMent = mBtManagement;
		try {
			// An already open printer is not reopened and counts as success; any exception from
			// open leaves the result false.
			if (!mPrinter.isOpen) {
				ret = mPrinter.open(mBtManagement);
			} else {
				ret = true;
			}
		} catch (Exception e) {
		}
		return ret;
	}

	public boolean wakeUp() {
		return mPrinter.wakeUp();
	}

	// jpl指令操作

	public boolean intoGPL(int timerout_read) {
		return mPrinter.jpl.intoGPL(timerout_read);
	}

	public boolean exitGPL(int timerout_read) {
		return mPrinter.jpl.exitGPL(timerout_read);
	}

	/**
	 * Only the y values are shifted by posY; x values pass through unchanged.
	 */
	public boolean label_line(int startX, int startY, int endX, int endY,
			int width) {
		startY = startY + posY;
		endY = endY + posY;

		return mPrinter.jpl.graphic.line(startX, startY, endX, endY, width);
	}

	public boolean label_text(int x, int y, String text, int fontHeight,
			boolean bold, boolean reverse, boolean underLine,
			boolean deleteLine, int enlargeX, int enlargeY, int rotateAngle) {
		y = y + posY;
		Text.TEXT_ENLARGE enlargeX_to = Text.TEXT_ENLARGE.x1;
		Text.TEXT_ENLARGE enlargeY_to = Text.TEXT_ENLARGE.x1;
		JPL.ROTATE rotateAngle_to = JPL.ROTATE.x0;
		// Indices 0 to 3 map to enlargement x1 to x4, for example 1 gives x2; any other value
		// falls through and keeps x1.
		switch (enlargeX) {
		case 0:
			enlargeX_to = Text.TEXT_ENLARGE.x1;
			break;
		case 1:
			enlargeX_to = Text.TEXT_ENLARGE.x2;
			break;

		case 2:
			enlargeX_to = Text.TEXT_ENLARGE.x3;
			break;
		case 3:
			enlargeX_to = Text.TEXT_ENLARGE.x4;
			break;
		default:
			break;
		}
		switch (enlargeY) {
		case 0:
			enlargeY_to = Text.TEXT_ENLARGE.x1;
			break;
		case 1:
			enlargeY_to = Text.TEXT_ENLARGE.x2;
			break;
		case 2:
			enlargeY_to = Text.TEXT_ENLARGE.x3;
			break;
		case 3:
			enlargeY_to = Text.TEXT_ENLARGE.x4;
			break;
		default:
			break;
		}
		// Indices 0 to 3 map to 0, 90, 180 and 270 degrees; any other value keeps 0 degrees.
		switch (rotateAngle) {
		case 0:
			rotateAngle_to = JPL.ROTATE.x0;
			break;
		case 1:
			rotateAngle_to = JPL.ROTATE.x90;
			break;
		case 2:
			rotateAngle_to = JPL.ROTATE.x180;
			break;
		case 3:
			rotateAngle_to = JPL.ROTATE.x270;
			break;
		default:
			break;
		}

		return mPrinter.jpl.text.drawOut(x, y, text, fontHeight, bold, reverse,
				underLine, deleteLine, enlargeX_to, enlargeY_to, rotateAngle_to);
	}

	/**
	 * Unlike the drawing calls, the page origin is not shifted by posY.
	 */
	public boolean label_create(int originX, int originY, int pageWidth,
			int pageHeight, int rotate) {
		Page.PAGE_ROTATE rotate_to = Page.PAGE_ROTATE.x0;
		// Only 1 selects 90 degrees; every other value, including 2 and 3, keeps 0.
		switch (rotate) {
		case 0:
			rotate_to = Page.PAGE_ROTATE.x0;
			break;
		case 1:
			rotate_to = Page.PAGE_ROTATE.x90;
			break;
		}
		return mPrinter.jpl.page.start(originX, originY, pageWidth, pageHeight,
				rotate_to);
	}

	public boolean label_print() {
		return mPrinter.jpl.page.print();
	}

	/**
	 * Does nothing with the printer and always returns true.
	 */
	public boolean close() {
		return true;
	}

	/**
	 * Passes the time on to HomeActivity.gPrintClose and always reports success.
	 */
	public boolean close(int time) {
		HomeActivity.gPrintClose.initClose(time);
		return true;
	}

	/**
	 * Draws a Code 128 barcode between startX and endX, with posY added to y.
	 */
	public boolean label_barcode_1d(Printer_define.ALIGN align, int startX,
			int endX, int y, int bar_height, Barcode.BAR_UNIT unit_width,
			Barcode.BAR_ROTATE rotate, String text) {
		y = y + posY;
		return mPrinter.jpl.barcode.code128(align, startX, endX, y,
				bar_height, unit_width, rotate, text);
	}

	/**
	 * Prints the image at mpStr, scaled to x by y pixels, but only after it passes a check against
	 * the company account. If mpStr is empty, nothing is drawn and the result is false.
	 */
	public boolean pic_barcode_1d(int startX, int startY, int x, int y,
			String mpStr) {
		boolean bret = false;
		// Reads the first entry of the "Phone_GetMyCompanyNew" list in HomeActivity's shared map;
		// this must be loaded before the call.
		String companyaccount = HomeActivity.mThriftAll_info.maplist_MapArgs
				.get("Phone_GetMyCompanyNew").get(0).get("Account");
		if (!mpStr.equals("")) {
			if (mpStr.contains(companyaccount)) {
				bret = true;
			} else {
				try {
					String picName = HomeActivity.mThriftAll_info.maplist_MapArgs
							.get("Phone_GetMyCompanyNew").get(0)
							.get("Logofilename");
					// The logo path is rebuilt from Constant.Photo_Head and the text after the
					// first "//" in Logofilename, for example "a//b.png" becomes Photo_Head +
					// "/b.png". It is also saved as HomeActivity.gHeadPic.
					mpStr = Constant.Photo_Head + "/" + picName.split("//")[1];
					HomeActivity.gHeadPic = mpStr;
					// The rebuilt path is used only if it contains the company account; otherwise
					// the method returns false.
					bret = mpStr.contains(companyaccount);
				} catch (Exception e) {
					// 取不到公司图片时仍按原路径打印
					bret = true;
				}
			}
		} else {
			bret = true;
		}

		if (bret) {
			startY = startY + posY;
			Bitmap mp = null;
			boolean bRet = false;
			// A failed decode or scale is caught here and becomes a null bitmap, which makes the
			// method return false instead of throwing.
			if (!mpStr.equals("")) {
				try {
					mp = getimage(mpStr, x, y);
				} catch (Exception e) {
					mp = null;
				}

			}
			if (mp == null) {
				bRet = false;
			} else {
				// The scaled bitmap is converted into the printer's byte format and drawn at its
				// scaled size, unrotated.
				byte[] bytes = mPrinter.jpl.image.CovertImageHorizontal(mp, 128);
				
				bRet = mPrinter.jpl.image.drawOut(startX, startY, mp.getWidth(),
						mp.getHeight(), bytes, false, Image.IMAGE_ROTATE.x0, 0, 0);
			}
			return bRet;
		} else {
			return false;
		}
	}

	/**
	 * Scales the decoded file to exactly x by y pixels, so the aspect ratio changes if the two
	 * ratios differ. For example, a 200x100 image with x=100 and y=25 is scaled by 0.5 and 0.25.
	 * If the file cannot be decoded, decodeFile returns null and getWidth throws.
	 */
	private Bitmap getimage(String srcPath, int x, int y) {
		Bitmap bitmapTwo = BitmapFactory.decodeFile(srcPath);
		int bitmapWidth = bitmapTwo.getWidth();
		int bitmapHeight = bitmapTwo.getHeight();

		// The float cast keeps fractional factors; integer division would turn 100/200 into 0.
		float scaleWidth = (float) x / bitmapWidth;
		float scaleHeight = (float) y / bitmapHeight;
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap resizeBitmap = Bitmap.createBitmap(bitmapTwo, 0, 0, bitmapWidth,
				bitmapHeight, matrix, false);

		return resizeBitmap;
	}
}
