/*
 * Wraps the shared Bluetooth label printer driver held in HomeActivity.zpSDK in a label-style API.
 * A print job runs Open_Print to connect, label_create to set the page size, then drawing calls
 * for lines, text, barcodes and images, then label_print, then close. Every drawing call adds
 * posY, set by the constructor, to its y coordinates, so one label layout can be shifted down the
 * page. Apart from pic_barcode_1d, the drawing methods return true whatever the driver does.
 */
package com.qg.freight.tools;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.example.demo_ad_sdk.zpBluetoothPrinter;
import com.jq.printer.Printer_define;
import com.jq.printer.jpl.Barcode;
import com.qg.freight.activity.home.HomeActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZKPrint_bluetooth {
    zpBluetoothPrinter mPrinter = null;
    /**
     * Vertical offset added to every y coordinate sent to the driver; 0 unless set by the
     * one-argument constructor.
     */
    int posY = 0;
    String mbtMent = "";

    public ZKPrint_bluetooth() {
        mPrinter = HomeActivity.zpSDK;
    }

    public ZKPrint_bluetooth(int tposy) {
        posY = tposy;
        mPrinter = HomeActivity.zpSDK;
    }

    /**
     * 打开蓝牙
     */
    public boolean Open_Bluetooth() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return false;
        } else {
            // enable() only requests that the adapter turn on and returns before it is on, so true
            // means the request was made.
            mBluetoothAdapter.enable();
        }
        return true;

    }

    /**
     * 关闭蓝牙
     */
    public boolean Close_Bluetooth() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return false;
        } else {
            mBluetoothAdapter.disable();
        }
        return true;
    }

    /**
     * 根据蓝牙物理地址链接打印机
     */
    public boolean Open_Print(String mBtManagement) {
        mbtMent = mBtManagement;
        // Returns the driver's connect result for the given Bluetooth address, which is also kept
        // in mbtMent.
        return mPrinter.connect(mBtManagement);
    }


    public boolean intoGPL(int timerout_read) {

        // Returns true without calling the driver.
        return true;
    }

    public boolean exitGPL(int timerout_read) {
        return true;
    }


    /**
     * 打印横线
     */
    public boolean label_line(int startX, int startY, int endX, int endY, int width) {

        int startYAbs = startY + posY;
        int endYAbs = endY + posY;

        // The driver takes the line width first, then the two end points.
        mPrinter.drawLine(width, startX, startYAbs, endX, endYAbs, true);

        return true;
    }

    /**
     * 打印文字
     */
    public boolean label_text(int x, int y, String text, int fontHeight, boolean bold, boolean reverse, boolean underLine, boolean deleteLine, int enlargeX, int enlargeY, int rotateAngle) {
        int yAbs = y + posY;
        // Base mode from the font size: fontHeight 16 gives mode 1, 29 gives 3, 28 gives 28, 24
        // gives 2.
        int fontMode;
        // 根据字号选择打印字体模式
        if (fontHeight < 20)
            fontMode = 1;
        else if (fontHeight == 29)
            fontMode = 3;
        else if (fontHeight == 28)
            fontMode = 28;
        else
            fontMode = 2;

        int boldInt = bold ? 1 : 0;

        // When either enlargement is 1, non-digit text uses mode 3, and digit-only text uses 4 if
        // the base mode was 28, else 3; an empty string matches [0-9]* and counts as digit-only.
        // Example: fontHeight 28, enlargeX 1, enlargeY 0 with "12345" gives 4, with "AB" gives 3.
        if ((enlargeX == 1) || (enlargeY == 1)) {
            Pattern pattern = Pattern.compile("[0-9]*");    //判断是否为数字
            Matcher isNum = pattern.matcher(text);
            if (!isNum.matches())
                fontMode = 3;
            else {
                if (fontMode == 28)
                    fontMode = 4;
                else
                    fontMode = 3;
            }
        }

        // Both enlargements at 1 override everything above with mode 4.
        if ((enlargeX == 1) && (enlargeY == 1))
            fontMode = 4;

        mPrinter.drawText(x, yAbs, text, fontMode, rotateAngle, boldInt, reverse, underLine);

        return true;
    }

    /**
     * 创建
     */
    public boolean label_create(int originX, int originY, int pageWidth, int pageHeight, int rotate) {
        // Only page width and height reach the driver; originX, originY and rotate are not used.
        mPrinter.pageSetup(pageWidth, pageHeight);
        return true;
    }

    /**
     * 打印
     */
    public boolean label_print() {
        mPrinter.print(0, 0);

        return true;
    }

    public boolean close()
    {

        mPrinter.disconnect();
        return true;
    }

    public boolean close(int time)
    {

        // The time argument is not used; this behaves like close().
        mPrinter.disconnect();
        return true;
    }

    public boolean label_barcode_1d(Printer_define.ALIGN align, int startX, int endX, int y, int bar_height, Barcode.BAR_UNIT unit_width, Barcode.BAR_ROTATE rotate, String text) {
        int barY = y + posY;
        // Only y (offset by posY), bar_height and text come from the arguments; x is fixed at 90,
        // and align, startX, endX, unit_width and rotate are not passed on.
        mPrinter.drawBarCode(90, barY, text, 128, false, 3, bar_height);


        return true;
    }

    public boolean pic_barcode_1d(int startX, int startY, int x, int y, String mpStr) {
        int startYAbs = startY + posY;
        Bitmap mp = null;
        // An empty path, or any exception while loading, leaves mp null, so the method returns
        // false without drawing.
        if (!mpStr.equals("")) {
            try {

                mp = getimage(mpStr, x, y);
            } catch (Exception ex) {
            }
        }


        if (mp == null)
            return false;

        mPrinter.drawGraphic(startX, startYAbs, x, y, mp);
        return true;
    }

    private Bitmap getimage(String srcPath, int x, int y) {

        // Scales the decoded file to exactly x by y pixels: a 400x200 image with x 200 and y 100
        // gets scale factors 0.5 and 0.5. If the file cannot be decoded, decodeFile returns null
        // and getWidth throws, which pic_barcode_1d catches.
        Bitmap bitmapTwo = BitmapFactory.decodeFile(srcPath);
        int bitmapWidth = bitmapTwo.getWidth();
        int bitmapHeight = bitmapTwo.getHeight();
        float scaleWidth = (float) ((float) x / bitmapWidth);
        float scaleHeight = (float) ((float) y / bitmapHeight);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmapTwo, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
        return resizeBitmap;
    }


}
